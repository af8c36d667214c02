/*
 * Shows one device's demand curve as a line chart for a date range. Setup fills both date fields
 * with today and at once queries the server with the device id and the stored user id and token.
 * Taps on the date icons open a picker whose listener gets a type telling which field to fill. The
 * static response handler parses the reply, replaces powerCharts, has buildLineData turn the
 * points into one dataset, then styles and redraws the chart.
 */
package ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.ApiClient;
import app.helper.DensityUtils;

import bean.MyPowerChart;
import bean.PowerChartData;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.loopj.android.http.RequestParams;
import com.solarqt.qtenergyapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import manager.DateUtils;
import manager.PrefsUtils;
import manager.ResponseUtils;
import manager.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import views.HeaderLayout;
import views.LoadingDialog;
import views.formatter.LabelAxisFormatter;

public class DemandCurveActivity extends BaseActivity implements HeaderLayout.OnHeaderClickListener {
    private HeaderLayout headerLayout;
    /**
     * 加载对话框
     */
    LoadingDialog loadingDialog;

    TextView startDateView, endDateView;

    private ImageView startDateIcon, endDateIcon;

    /**
     * Read from the "tempCurveDeviceId" intent extra in initView and sent as the device_id
     * parameter of every query.
     */
    private int deviceId;

    LineChart lineChart;

    /**
     * 曲线对象集合
     */
    List<MyPowerChart> powerCharts = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_demands;
    }

    @Override
    public void initView() {
        headerLayout = (HeaderLayout) findViewById(R.id.head_demands);
        headerLayout.setTitle(getResources().getString(R.string.tv_demand_curve));
        headerLayout.setLeftVisible(View.VISIBLE);
        headerLayout.setLeftTitleVisible(View.GONE);
        headerLayout.setRightVisible(View.GONE);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setTitle(getResources().getString(R.string.tv_loading));

        startDateView = (TextView) findViewById(R.id.tv_demand_startDate);
        startDateIcon = (ImageView) findViewById(R.id.im_demand_startDate);
        endDateView = (TextView) findViewById(R.id.tv_demand_endDate);
        endDateIcon = (ImageView) findViewById(R.id.im_demand_endDate);

        lineChart = (LineChart) findViewById(R.id.line_chart_demand);

        Intent intent = getIntent();
        // -1 when the extra is missing; the request still goes out, with device_id "-1".
        deviceId = intent.getIntExtra("tempCurveDeviceId", -1);

        // Both ends start at today, so the first query asks for a single day in yyyy-MM-dd form.
        startDateView.setText(formatDate(new Date()));
        endDateView.setText(formatDate(new Date()));

        String fromDate = startDateView.getText().toString();
        String toDate = endDateView.getText().toString();

        if (fromDate != null && toDate != null) {
            // Runs during setup, so the chart is requested without any user action.
            queryDemandCurve(fromDate, toDate);
        }
    }

    @Override
    public void initListener() {
        headerLayout.setOnHeaderListener(this);
        startDateIcon.setOnClickListener(this);
        endDateIcon.setOnClickListener(this);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onViewClick(View v) {
        // Tag 0 means the start date and 1 the end date; the tag is passed on to the date-select
        // listener.
        switch (v.getId()) {
            case R.id.im_demand_endDate:
                showDatePicker(1);
                break;
            case R.id.im_demand_startDate:
                showDatePicker(0);
                break;
            default:
                break;
        }
    }

    /**
     * 查询需量曲线
     */
    void queryDemandCurve(String fromDate, String toDate) {
        // User id and token come from preferences that LoginActivity writes on a successful login;
        // the int user id is sent as text, so 42 becomes "42".
        RequestParams params = new RequestParams();
        params.put("userid", "" + PrefsUtils.getInt(DemandCurveActivity.this, "user_id"));
        params.put("token", PrefsUtils.getString(this, "mToken"));
        params.put("device_id", "" + deviceId);
        params.put("begindate", fromDate);
        params.put("enddate", toDate);
        // The reply arrives later through the callback object; this method returns without waiting
        // for it.
        ApiClient.sendRequest(this, "https://api.example/index.php/Devices/demandView?", params, new DemandCurveCallback(this));
    }

    /**
     * Turns each point into an Entry whose x is its list index and whose y is its value. It also
     * installs, on lineChart's X axis, a label formatter holding one "date newline time" label per
     * index. For three points the entries get x 0, 1 and 2, and label i belongs to point i, so
     * both loops must walk the list in the same order. An empty list gives a dataset with no
     * entries.
     */
    private LineData buildLineData(List<MyPowerChart> myPowerCharts) {
        List<String> xValues = new ArrayList<String>();
        int pointCount = myPowerCharts.size();
        for (int i = 0; i < pointCount; i++) {
            String xValue = DateUtils.formatDate(myPowerCharts.get(i).getAt())
                    + "\n" + DateUtils.formatTime(myPowerCharts.get(i).getAt());
            xValues.add(xValue);
        }
        // Replaces any formatter from an earlier response, because these labels belong to this
        // list only.
        lineChart.getXAxis().setValueFormatter(new LabelAxisFormatter(xValues));

        List<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < pointCount; i++) {
            // getValue is cast to float, because chart entries hold float y values.
            float yValue = (float) myPowerCharts.get(i).getValue();
            yVals.add(new Entry(i, yValue));
        }

        // y轴的数据集合
        LineDataSet lineDataSet = new LineDataSet(yVals, "需量分析曲线(kW)");
        // 用y轴的集合来设置参数
        // 线宽
        lineDataSet.setLineWidth(2f);
        // 显示的圆形大小
        lineDataSet.setCircleSize(3f);
        // 显示颜色
        lineDataSet.setColor(getResources().getColor(R.color.red));
        // 圆形颜色
        lineDataSet.setCircleColor(Color.WHITE);
        // 高亮的线的颜色
        lineDataSet.setHighLightColor(Color.RED);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(false);

        lineDataSet.setCubicIntensity(0.4f);

        lineDataSet.setFillAlpha(205);

        // The chart gets a single dataset, and the label given to its constructor is the text the
        // legend shows.
        List<ILineDataSet> lineDataSets = new ArrayList<ILineDataSet>();

        // 添加到集合去
        lineDataSets.add(lineDataSet);

        return new LineData(lineDataSets);
    }

    /**
     * 时间选择器
     */
    private void showDatePicker(final int pickerType) {
        // Only the first three of the six column flags are on, and every column label is empty.
        // The listener is built with the picker type, 0 for start and 1 for end.
        new com.bigkoo.pickerview.TimePickerView.Builder(DemandCurveActivity.this, new DemandDateSelectListener(this, pickerType))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .b()
                .a()
                .a(getResources().getColor(R.color.color_31c27c))
                .b(getResources().getColor(R.color.color_31c27c))
                .build()
                .show();
    }

    /**
     * 格式化日期
     */
    private static String formatDate(Date date) {
        // A new SimpleDateFormat is made on each call, using the default locale and time zone. The
        // pattern gives a four-digit year, then a two-digit month and day joined by hyphens, the
        // form sent as begindate and enddate.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 供日期选择回调格式化日期
     */
    static String formatPickedDate(Date date) {
        // Gives code outside this class the same yyyy-MM-dd format as the initial fields, so
        // picked dates match what queryDemandCurve sends.
        return formatDate(date);
    }

    /**
     * 处理需量曲线请求结果
     */
    static void handleDemandCurveResponse(DemandCurveActivity activity, String response) {
        // Static, so it reaches the activity's fields only through the argument. The body is
        // parsed twice: once with org.json to read the status code, and again with fastjson into
        // PowerChartData.
        try {
            // Any code other than 200 falls through to the server-error toast; malformed JSON
            // lands in the catch and shows the same toast.
            if (ResponseUtils.getCode(new JSONObject(response)) == 200) {
                PowerChartData data = com.alibaba.fastjson.JSON.parseObject(response, PowerChartData.class);
                // A 200 reply that fastjson maps to null leaves the chart as it was and shows no
                // message.
                if (data != null) {
                    // Replaces the list reference rather than refilling the old list.
                    activity.powerCharts = data.getData();
                    LineData lineData = activity.buildLineData(activity.powerCharts);
                    LineChart lineChart = activity.lineChart;
                    lineChart.setDrawBorders(false);
                    lineChart.setNoDataText("暂无数据");
                    lineChart.setDrawGridBackground(false);
                    lineChart.setTouchEnabled(true);
                    lineChart.setDragEnabled(true);
                    lineChart.setScaleEnabled(false);
                    lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                    lineChart.getAxisLeft().setStartAtZero(true);
                    lineChart.getXAxis().setDrawGridLines(false);
                    lineChart.setPinchZoom(false);
                    lineChart.getAxisLeft().setStartAtZero(true);
                    lineChart.getAxisRight().setEnabled(false);
                    // Attaching the data replaces whatever the chart showed from an earlier query.
                    lineChart.setData(lineData);
                    Legend legend = lineChart.getLegend();
                    legend.setForm(Legend.LegendForm.LINE);
                    legend.setFormSize(10f);
                    legend.setTextColor(activity.getResources().getColor(R.color.black));
                    legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
                    legend.setTextSize(12f);
                    // Legend entry spacing is given in dp and converted to pixels for the screen
                    // density.
                    legend.setXEntrySpace(DensityUtils.dp2px(activity, 10f));
                    // Both axes animate for 1500 ms each, and invalidate then forces a redraw with
                    // the new data.
                    lineChart.animateXY(1500, 1500);
                    lineChart.invalidate();
                }
                return;
            }
            ToastUtils.show(activity, activity.getResources().getString(R.string.tv_sever_error));
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(activity, activity.getResources().getString(R.string.tv_sever_error));
        }
    }
}
