/*
 * Shows a line chart of demand curves for one device over a chosen date range. The two date text
 * fields are the only store of that range, and every request reads them back. lazyLoad, the date
 * picker listener and setDevice (through lazyLoad) all call requestDemand. Its handler passes the
 * reply to handleDemandResponse, which builds one series per returned group through buildChartData
 * and redraws the chart. The fields are package-private so the listener and the response handler
 * in this package can reach the views and the dialog.
 */
package app.demand;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bean.MyPowerChart;
import bean.NewDemandInfo;
import bean.NewDemandObject;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.loopj.android.http.RequestParams;
import com.solarqt.qtenergyapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.helper.ActivityUtil;
import app.helper.ApiClient;
import app.helper.LogUtil;
import manager.DateUtils;
import manager.PrefsUtils;
import manager.ResponseUtils;
import manager.ToastUtils;
import views.LoadingDialog;
import views.formatter.LabelAxisFormatter;
import views.formatter.XYMarkerView;

/**
 * @ClassName: DemandFragment
 * @Description:峰谷电需量
 */
@SuppressLint("ValidFragment")
public final class DemandFragment extends LazyFragment implements View.OnClickListener {
    /**
     * Created in onCreateView. DemandResponseHandler shows and dismisses it, so a request sent
     * before the view exists would find it null.
     */
    LoadingDialog loadingDialog;
    private ImageView startDateIcon;
    private ImageView endDateIcon;
    TextView startDateView;
    TextView endDateView;
    /**
     * 需量表图
     */
    LineChart lineChart;
    /**
     * Starts empty and is replaced as a whole by each successful reply.
     */
    List<NewDemandInfo> demandList = new ArrayList<>();
    private String[] timeLabels = new String[]{
            "00:00", "02:00", "04:00", "06:00", "08:00",
            "10:00", "12:00", "14:00", "16:00", "18:00",
            "20:00", "22:00"};
    /**
     * Set by the two-argument constructor or by setDevice. After no-argument construction it stays
     * null until setDevice runs.
     */
    String deviceId;
    private String deviceName;
    /**
     * Becomes true after the first lazyLoad. Until then setDevice only stores the new id.
     */
    private boolean hasLoaded;

    /**
     * Builds a new formatter on each call. The yyyy-MM-dd text it returns is what the date fields
     * hold and what requestDemand sends as begindate and enddate.
     */
    static String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    static void handleDemandResponse(DemandFragment fragment, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (ResponseUtils.getCode(jsonObject) == 200) {
                NewDemandObject newDemandObject = com.alibaba.fastjson.JSON.parseObject(response, NewDemandObject.class);
                if (newDemandObject != null) {
                    fragment.demandList = newDemandObject.getData();
                    // buildChartData returns null for an empty list after setting the no-data
                    // text, and that null is passed to setData as is.
                    LineData lineData = fragment.buildChartData(fragment.demandList, fragment.lineChart);
                    LineChart lineChart = fragment.lineChart;
                    // All chart, axis and legend styling is applied again on every successful
                    // reply, before the data is set.
                    lineChart.setDrawBorders(false);
                    lineChart.setDescription(null);
                    lineChart.setNoDataText("暂无数据");
                    lineChart.setDrawGridBackground(false);
                    lineChart.setTouchEnabled(true);
                    lineChart.setDragEnabled(true);//设置是否可以拖拽
                    lineChart.setScaleEnabled(false);//设置是否可以缩放
                    XAxis xax = lineChart.getXAxis();//x轴设置
                    // Forces exactly ten evenly spaced x-axis labels, whatever the number of
                    // points.
                    xax.setLabelCount(10, true);
                    xax.setPosition(XAxis.XAxisPosition.BOTTOM);
                    YAxis yax = lineChart.getAxisLeft();
                    yax.setStartAtZero(true);
                    lineChart.getXAxis().setDrawGridLines(false);// 设置x轴方向上的网格线是否显示
                    lineChart.setPinchZoom(false);//设置X轴缩放
                    lineChart.getAxisRight().setEnabled(false);//y轴右边的线
                    Legend l = lineChart.getLegend();
                    l.setPosition(Legend.LegendPosition.LEFT_OF_CHART);
                    l.setForm(Legend.LegendForm.LINE);
                    l.setFormSize(10f);
                    l.setTextColor(fragment.getResources().getColor(R.color.black));
                    l.setTextSize(9f);
                    l.setWordWrapEnabled(true);
                    l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                    l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
                    l.setOrientation(Legend.LegendOrientation.HORIZONTAL);//设置图标排列
                    l.setDrawInside(false);
                    lineChart.setData(lineData);
                    // Animates both axes over 1500 ms each before the chart redraws.
                    lineChart.animateXY(1500, 1500);
                    lineChart.invalidate();
                }

            } else if (ResponseUtils.getCode(jsonObject) == 405) {
                // Code 405 ends the session through ActivityUtil.logout instead of showing an
                // error.
                ActivityUtil.logout(fragment.getActivity());
            } else {
                ToastUtils.show(fragment.getActivity(), fragment.getResources().getString(R.string.tv_sever_error));
            }
        } catch (JSONException e) {
            // A malformed body is only printed: no toast is shown and the chart keeps its previous
            // state.
            e.printStackTrace();
        }
    }

    /**
     * Used when the system recreates the fragment. Fields passed to the other constructor are not
     * restored then, which is why setDevice treats a null old id as a change.
     */
    public DemandFragment() {
    }

    @SuppressLint("ValidFragment")
    public DemandFragment(String deviceId, String deviceName) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout parameters and the caller
        // adds the view.
        View v = inflater.inflate(R.layout.fragment_dw_demand, container, false);
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setTitle(getResources().getString(R.string.tv_loading));
        startDateView = v.findViewById(R.id.tv_demand_startDate);
        endDateView = v.findViewById(R.id.tv_demand_endDate);
        startDateIcon = v.findViewById(R.id.im_demand_startDate);
        endDateIcon = v.findViewById(R.id.im_demand_endDate);
        lineChart = v.findViewById(R.id.line_chart_demand);

        // Only the icons open the picker; tapping the date text itself does nothing.
        startDateIcon.setOnClickListener(this);
        endDateIcon.setOnClickListener(this);
        // Both fields start at today, so the first request covers a single day.
        startDateView.setText(formatDate(new Date()));//初始日期
        endDateView.setText(formatDate(new Date()));//初始日期
        return v;
    }

    @Override
    public final void lazyLoad() {
        LogUtil.logErrorWithTag("demand>>>>>", "fetchData");
        String startDate = startDateView.getText().toString();
        String endDate = endDateView.getText().toString();
        if (startDate != null && endDate != null) {
            // Sends the device id held at this moment, which may still be null after no-argument
            // construction.
            requestDemand(startDate, endDate, deviceId);
        }
        // Set after the first request, so later setDevice calls reload immediately.
        hasLoaded = true;
    }

    /**
     * Same id returns early, so reselecting a device sends no request. After a recreation the old
     * id is null, and any new id counts as a change.
     */
    public void setDevice(String deviceId, String deviceName) {
        if (TextUtils.equals(this.deviceId, deviceId)) {
            return;
        }
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        LogUtil.logErrorWithTag("refresh>>>>", "3");
        // Before the first load only the fields change, and the later lazyLoad picks up the new
        // id.
        if (hasLoaded) lazyLoad();

    }

    /**
     * 峰谷电，需量
     */
    void requestDemand(String beginDate, String endDate, String deviceId) {
        RequestParams params = new RequestParams();
        // The user id is stored as an int, and prefixing an empty string turns it into the text
        // form the request parameters take.
        params.put("userid", "" + PrefsUtils.getInt(getActivity(), "user_id"));
        params.put("token", PrefsUtils.getString(getActivity(), "mToken", ""));
        params.put("device_id", deviceId);
        params.put("begindate", beginDate);
        params.put("enddate", endDate);
        // The handler shows the loading dialog when the request starts, dismisses it on either
        // outcome, and passes a successful body to handleDemandResponse.
        ApiClient.sendRequest(getActivity(), "https://e.example/index.php/Devices/newDemandView?", params,
                new DemandResponseHandler(this));
    }

    /**
     * 初始化折线图适配器
     */
    LineData buildChartData(List<NewDemandInfo> demand, LineChart chart) {
        // An empty list ends here, so no series and no marker are set up.
        if (demand.size() <= 0) {
            chart.setNoDataText("暂无数据");
            return null;
        }
        HashMap<Integer, String> map = new HashMap<>();
        List<ILineDataSet> sets = new ArrayList<>();
        int[] mColors = new int[]{
                this.getResources().getColor(R.color.red),
                this.getResources().getColor(R.color.green_button),
                this.getResources().getColor(R.color.blue),
                this.getResources().getColor(R.color.orange),
                this.getResources().getColor(R.color.color_512da8),
                this.getResources().getColor(R.color.color_cd3e3a),
                this.getResources().getColor(R.color.blue_light),
                this.getResources().getColor(R.color.color_trough),
                this.getResources().getColor(R.color.blackgray),
                this.getResources().getColor(R.color.brown)
        };
        // Each group becomes one series. Its x values are point indexes, not times: a group of 96
        // points gets x values 0 to 95, and LabelAxisFormatter maps each index to its time text.
        for (int i = 0; i < demand.size(); i++) {
            NewDemandInfo byQuery = demand.get(i);
            List<MyPowerChart> peakDemand = byQuery.getData();
            List<String> labels = new ArrayList<>();
            ArrayList<String> xvalues = new ArrayList<>();
            List<Entry> yvalues = new ArrayList<>();
            for (int j = 0; j < peakDemand.size(); j++) {
                labels.add(DateUtils.formatDate(peakDemand.get(j).getAt()));
                xvalues.add(DateUtils.formatTime(peakDemand.get(j).getAt()));
                float value = (float) peakDemand.get(j).getValue();
                yvalues.add(new Entry(j, value));
            }
            LogUtil.logErrorWithTag("xvaluesSize======", "" + xvalues.size());
            LogUtil.logErrorWithTag("yvaluesSize======", "" + yvalues.size());
            for (String value : xvalues) {//打印x轴
                LogUtil.logError("x轴:" + i + "=======" + value);
            }
            //设置表格显示的位置
            XYMarkerView mv = new XYMarkerView(getActivity(), new LabelAxisFormatter(xvalues));
            mv.setChartView(chart);
            chart.setMarker(mv);
            //修改x轴
            chart.getXAxis().setValueFormatter(new LabelAxisFormatter(xvalues));
            LineDataSet set;
            // The legend label appends the group's title to the fixed caption.
            set = new LineDataSet(yvalues, "需量曲线(kW) " + byQuery.getTitle());
            //设置曲线的宽度
            set.setLineWidth(2f);
            //设置曲线颜色，超过十条时颜色循环使用
            set.setColor(mColors[i % mColors.length]);
            //设置曲线的圆点颜色
            set.setCircleColor(Color.WHITE);
            //设置曲线高亮颜色
            set.setHighLightColor(Color.RED);
            //不绘制数值
            set.setDrawValues(false);
            // Circles are turned off, so the circle colour and radius set around this line are not
            // drawn.
            set.setDrawCircles(false);
            //圆点半径
            set.setCircleSize(3);
            //设置曲线平滑强度
            set.setCubicIntensity(0.4f);

            //设置透明度（阴影区域）
            set.setFillAlpha(205);
            sets.add(set);
        }
        LineData lineData = new LineData(sets);

        return lineData;
    }

    /**
     * The picker shows only the year, month and day wheels, with blank labels. dateType goes to
     * DemandDateSelectListener to choose which field the result fills.
     */
    private void showDatePicker(int dateType) {
        new com.bigkoo.pickerview.TimePickerView.Builder(getActivity(),
                new DemandDateSelectListener(this, dateType))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .b()
                .a()
                .a(getResources().getColor(R.color.color_31c27c))
                .b(getResources().getColor(R.color.color_31c27c))
                .build()
                .show();
    }

    @Override
    public void onClick(View v) {
        // 0 selects the start field and 1 the end field; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.im_demand_startDate:
                showDatePicker(0);
                break;
            case R.id.im_demand_endDate:
                showDatePicker(1);
                break;
        }
    }

}
