/*
 * Shows one month's per-day energy as a bar chart placed in the header of a list. initView reads
 * the month from the intent, sets the title and requests daily values for the device id stored by
 * MainActivity. onDayEnergyResponse stores the result, fills the list adapter and builds the chart
 * through setupChart. The header's back action finishes the activity.
 */
package ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.DaysEnergyAdapter;

import bean.DaysEnergyData;
import bean.MyEnergy;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.solarqt.qtenergyapp.R;

import app.helper.ApiClient;
import app.helper.LogUtil;

import manager.DateUtils;
import manager.PrefsUtils;
import manager.ResponseUtils;
import manager.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import views.HeaderLayout;
import views.LoadStatusBox;
import views.formatter.LabelAxisFormatter;


public class MonthEnergyActivity extends BaseActivity implements HeaderLayout.OnHeaderClickListener {

  private HeaderLayout header;
  private View headerView;
  private TextView titleView;
  /**
   * Month text from the intent; the title replaces each "-" with 年 and appends 月, and without a
   * month no data is requested.
   */
  private String dateForMonth;

  ListView listView ;
  BarChart barChart;
  List<MyEnergy> energyList = new ArrayList<>();
  DaysEnergyAdapter adapter;
  LoadStatusBox loadStatusBox;
  /**
   * Two decimals with at least one integer digit, for example 3.14159 gives "3.14" and 0.5 gives
   * "0.50"; the adapter receives it.
   */
  DecimalFormat decimalFormat = new DecimalFormat("#####0.00");

  @Override public final int getLayoutResId() {
    return R.layout.activity_monthenergy;
  }

  @Override public final void initView() {

    listView = (ListView) findViewById(R.id.lv_month_energy);

    header = (HeaderLayout) findViewById(R.id.head_energy_top);
    header.setTitle(getResources().getString(R.string.tv_energy_analyse));
    header.setLeftTitleVisible(View.GONE);
    header.setRightVisible(View.GONE);
    header.setLeftVisible(View.VISIBLE);

    headerView = View.inflate(this, R.layout.head_daysenergy, null);
    // The header is added before any adapter is set, and it holds both the title and the chart, so
    // they scroll with the daily list.
    listView.addHeaderView(headerView);
    titleView = (TextView) headerView.findViewById(R.id.tv_days_energy_title);

    barChart = (BarChart) headerView.findViewById(R.id.bar_chart_daysEnergy);
    loadStatusBox = (LoadStatusBox) findViewById(R.id.loadStatusBox);

    dateForMonth = getIntent().getStringExtra("dateForMonth");
    titleView.setText(
      (dateForMonth != null && dateForMonth.length() > 0 ? dateForMonth.replace("-", "年") + "月": dateForMonth)
        + " 总用电量分布(kWh)");

    if (dateForMonth!=null) {
      RequestParams params = new RequestParams();
      params.put("userid",""+PrefsUtils.getInt(this,"user_id"));
      params.put("token",PrefsUtils.getString(this,"mToken"));
      // Only the text before the first comma of the stored device id is sent; for example "a,b"
      // sends "a".
      params.put("device_id",PrefsUtils.getString(this,"first_device_id").split(",")[0]);
      params.put("dt",dateForMonth);
      ApiClient.sendRequest(this, "https://api.example/index.php/Devices/getDayEnergyByMonth.html?",params,new MonthEnergyCallback(this));
    }
  }
  @Override public final void initListener() {
    header.setOnHeaderListener(this);
  }

  @Override public final void onViewClick(View view) {

  }

  @Override public final void onBackClick() {
    finish();
  }

//单柱状图

  private BarData setupChart(List<MyEnergy> list) {
    // Builds one bar per day at x = list index, with labels in the same order, so axis position i
    // is labelled with the formatted date of entry i; for example, three days give bars at x 0, 1
    // and 2.
    ArrayList<BarEntry> entries = new ArrayList<>();
    int size = list.size();
    for (int i = 0; i < size; i++) {
       float energy= (float) list.get(i).getEnergy();
      entries.add(new BarEntry(i, energy));
    }

    List<String> labels = new ArrayList<>();
    for (int i = 0; i < size; i++) {
      labels.add(DateUtils.formatDate(list.get(i).getDate()));
    }
    barChart.getXAxis().setValueFormatter(new LabelAxisFormatter(labels));
    BarDataSet dataSet = new BarDataSet(entries, "Data Set");
    dataSet.setColor(getResources().getColor(R.color.blue_light));
    dataSet.setDrawValues(false);
    ArrayList<IBarDataSet> dataSets = new ArrayList<>();
    dataSets.add(dataSet);

    return new BarData(dataSets);
  }

  // Called by the response handler with the raw body of the daily energy request.
  static void onDayEnergyResponse(MonthEnergyActivity activity, String response) {
    try {
      // Code 200 with a non-empty list fills the list and chart, and an empty list leaves the
      // screen unchanged. Other codes show the server-error toast, while a body that is not JSON
      // is only logged.
      if (ResponseUtils.getCode(new JSONObject(response)) == 200) {
        activity.energyList = JSON.parseObject(response, DaysEnergyData.class).getData();
        LogUtil.logErrorWithTag("daysList", "" + activity.energyList.size());
        if (activity.energyList.size() > 0) {
          // The adapter is created and attached on the first non-empty response; later responses
          // only notify it of a change.
          if (activity.adapter == null) {
            activity.adapter = new DaysEnergyAdapter(activity, activity.energyList, activity.decimalFormat, 1);
            activity.listView.setAdapter(activity.adapter);
          } else {
            activity.adapter.notifyDataSetChanged();
          }
          BarData barData = activity.setupChart(activity.energyList);
          BarChart chart = activity.barChart;
          // The chart is set up on every non-empty response: no pinch zoom, dragging or scaling,
          // grid lines and labels only on the left axis, dates along the bottom, no legend, and a
          // 2500 ms upward animation.
          chart.setMaxVisibleValueCount(60);
          chart.setNoDataText(activity.getResources().getString(R.string.tv_nodata));
          chart.setPinchZoom(false);
          chart.setDrawBarShadow(false);
          chart.setDrawGridBackground(false);
          chart.setDragEnabled(false);
          chart.setTouchEnabled(true);
          chart.setScaleEnabled(false);
          XAxis xAxis = chart.getXAxis();
          YAxis axisLeft = chart.getAxisLeft();
          chart.getAxisRight().setEnabled(false);
          axisLeft.setDrawGridLines(true);
          axisLeft.setDrawLabels(true);
          xAxis.setDrawGridLines(false);
          xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
          chart.setData(barData);
          chart.getLegend().setEnabled(false);
          chart.animateY(2500);
          chart.invalidate();
        }
        return;
      }
      ToastUtils.show(activity, activity.getResources().getString(R.string.tv_sever_error));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
