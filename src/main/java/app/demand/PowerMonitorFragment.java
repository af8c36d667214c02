/*
 * Shows one day of meter readings as a line chart for one meter chosen from a comma-separated id
 * list. The segmented buttons set chartType (0 to 5), the arrow buttons move the date held as the
 * text of dateText, and the picker changes position. Each of these calls requestChartData, which
 * picks the endpoint from chartType and hands the response to a PowerChartResponseHandler built
 * with this fragment. buildPowerLineData turns a single series (types 0, 1, 4, 5) into chart data,
 * buildPhaseLineData does the same for three phases (types 2, 3), and styleChart sets the axes per
 * type and attaches the data. The first fetch waits for lazyLoad, which sets initialized so that
 * refreshDevice knows it may reload at once.
 */
package app.demand;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.helper.ActivityUtil;
import app.helper.DensityUtils;
import app.helper.LogUtil;
import app.helper.ApiClient;

import bean.DLChartInfoData;
import bean.MyPowerChart;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.solarqt.qtenergyapp.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import manager.DateUtils;
import manager.PrefsUtils;

import views.LoadingDialog;
import views.formatter.LabelAxisFormatter;
import views.formatter.XYMarkerView;

/**
 * 电量监控
 */
@SuppressLint("ValidFragment")
public final class PowerMonitorFragment extends LazyFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    LoadingDialog loadingDialog;
    LineChart singleChart, tripleChart;
    TextView pickerText, dateText;
    private ImageView datePrevButton, dateNextButton;
    private SegmentedGroup segmentGroup;
    List<MyPowerChart> chartDataList = new ArrayList<>();
    /**
     * 0 is load, 1 power factor, 2 current, 3 voltage, 4 forward energy and 5 reverse energy; the
     * value selects the endpoint in requestChartData, the dataset names and colours, and the Y
     * axis rules in styleChart.
     */
    int chartType = 0;// 折线图类型
    /**
     * Index shared by deviceIdArray and deviceNameArray; it is reset to 0 whenever the device
     * string changes, so it cannot point past a shorter list.
     */
    int position = 0;// 选择器获得的位置
    /**
     * Can hold several ids joined by commas; requestChartData checks for a comma to decide whether
     * position applies.
     */
    String deviceId;// 传入的参数
    private String deviceName;
    private String[] deviceIdArray;
    String[] deviceNameArray;
    /**
     * Set by the first lazyLoad; until then refreshDevice only stores the new device and leaves
     * the fetch to lazyLoad.
     */
    private boolean initialized;// 是否已加载过数据
    
    public PowerMonitorFragment() {
    }
    
    public PowerMonitorFragment(String deviceId, String deviceName) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_dw_monitor, container, false);
    
        LogUtil.logErrorWithTag("oncreateView>>>>>deviceid>>>", deviceId);
    
        // Both arrays are read at the same position, so the id and name strings must list the
        // meters in the same order.
        deviceIdArray = ActivityUtil.splitToArray(deviceId);
        deviceNameArray = ActivityUtil.splitToArray(deviceName);
        
        segmentGroup = view.findViewById(R.id.segment_dw_monitor);
        // The radio is checked before the listener is attached, so this default selection does not
        // fire onCheckedChanged and no request is sent before lazyLoad.
        segmentGroup.check(R.id.radio_dw_power);
        segmentGroup.setOnCheckedChangeListener(this);
        dateText = view.findViewById(R.id.tv_topdate);
        datePrevButton = view.findViewById(R.id.im_date_pre);
        dateNextButton = view.findViewById(R.id.im_date_next);
    
        // The date lives only in this TextView; the arrow buttons and every request read it back
        // from this text.
        dateText.setText(DateUtils.today());
        datePrevButton.setOnClickListener(this);
        dateNextButton.setOnClickListener(this);
    
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setTitle(getResources().getString(R.string.tv_loading));
    
        singleChart = view.findViewById(R.id.line_chart_single);
        tripleChart = view.findViewById(R.id.line_chart_triple);
        pickerText = view.findViewById(R.id.tv_bottom_picker);
        // The guard leaves the picker text unset when the name list is empty.
        if (deviceNameArray.length > 0) {
            pickerText.setText(deviceNameArray[position]);
        }
        pickerText.setOnClickListener(new ShowPickerListener(this));
        return view;
    }
    
    @Override
    public final void lazyLoad() {
        LogUtil.logErrorWithTag("fragment>>>>>device_id>>>>>", deviceId);
        // Requests with the current chartType, device and date, so a reload triggered by
        // refreshDevice keeps the chosen chart type and date.
        requestChartData(chartType, deviceId, dateText.getText().toString());
        pickerText.setText(deviceNameArray[position]);
        initialized = true;
    }
    
    // 设备编号改变时刷新数据
    public void refreshDevice(String deviceId, String deviceName) {
        // TextUtils.equals treats two nulls as equal, so passing the same id again, or null twice,
        // changes nothing and sends no request.
        if (!TextUtils.equals(this.deviceId, deviceId)) {
            this.deviceId = deviceId;
            this.deviceName = deviceName;
            deviceIdArray = ActivityUtil.splitToArray(this.deviceId);
            deviceNameArray = ActivityUtil.splitToArray(this.deviceName);
            // Back to the first meter of the new list; when initialized is set, lazyLoad then
            // shows its name and fetches its data.
            position = 0;
            LogUtil.logErrorWithTag("refresh>>>>", "1");
            if (initialized) {
                lazyLoad();
            }
        }
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_dw_power:
                chartType = 0;
                break;
            case R.id.radio_dw_factor:
                chartType = 1;
                break;
            case R.id.radio_dw_dl:
                chartType = 2;
                break;
            case R.id.radio_dw_dy:
                chartType = 3;
                break;
            case R.id.radio_dw_energy:
                chartType = 4;
                break;
            case R.id.radio_dw_reverseEnergy:
                chartType = 5;
                break;
            // An unknown id leaves chartType as it was, but a request is still sent below.
            default:
                break;
        }
        // Re-fetches for the new type with the same meter and date.
        requestChartData(chartType, deviceId, dateText.getText().toString());
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_date_pre:
                // The new date is written to the TextView first, because the request below reads
                // it back from there.
                dateText.setText(DateUtils.getPreviousDate(dateText.getText().toString()));
                break;
            case R.id.im_date_next:
                dateText.setText(DateUtils.getNextDate(dateText.getText().toString()));
                break;
        }
        // Runs after either arrow, so each date step triggers a fresh request.
        requestChartData(chartType, deviceId, dateText.getText().toString());
    }
    
    /**
     * 请求折线图数据
     */
    void requestChartData(int chartType, String deviceId, String dateText) {
        com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
        // The user id and token come from stored preferences; the int id is joined to an empty
        // string to send it as text.
        requestParams.put("userid", "" + PrefsUtils.getInt(getActivity(), "user_id"));
        requestParams.put("token", PrefsUtils.getString(getActivity(), "mToken", ""));
        // This uses the deviceIdArray field, not the deviceId parameter itself. With a comma in
        // the id string and position 1, deviceIdArray[1] is sent; with no comma, deviceIdArray[0]
        // is sent even if position is nonzero; a null deviceId sends no device_id at all.
        if (deviceId != null) {
            if (deviceId.contains(",")) {
                requestParams.put("device_id", deviceIdArray[position]);
            } else {
                requestParams.put("device_id", deviceIdArray[0]);
            }
        }
        requestParams.put("dt", dateText);
        String url = null;
        // Each chart type has its own endpoint path, which is appended to the base URL; chartType
        // also goes to the response handler together with this fragment.
        if (chartType == 0) {
            url = "/Devices/powerline.html?";
        } else if (chartType == 1) {
            url = "/Devices/powerfactorline.html?";
        } else if (chartType == 2) {
            url = "/Devices/currentline.html?";
        } else if (chartType == 3) {
            url = "/Devices/voltageline.html?";
        } else if (chartType == 4) {
            url = "/Devices/energyline.html?";
        } else if (chartType == 5) {
            url = "/Devices/reverseenergyline.html?";
        }
        ApiClient.sendRequest(getActivity(), "https://api.example/index.php".concat(String.valueOf(url)), requestParams, new PowerChartResponseHandler(this, chartType));
    }
    
    /**
     * 设置电量及功率因数数据
     */
    LineData buildPowerLineData(List<MyPowerChart> mDatas, LineChart lineChart, int chartType) {
        ArrayList<String> XLabels = new ArrayList<>();
        String name = null;
        int size = mDatas.size();
        // An empty list sets this chart's no-data text and returns null, so callers must handle a
        // null LineData.
        if (mDatas.size() <= 0) {
            lineChart.setNoDataText("该时段暂无数据");
            return null;
        }
        // Label i is the formatted time of reading i, matching the entry x value i below, so the
        // axis formatter and the marker look up labels by index.
        for (int i = 0; i < size; i++) {
            XLabels.add(DateUtils.formatTime(mDatas.get(i).getAt()));
        }
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setYOffset(10f);//设置偏移
        xAxis.setValueFormatter(new LabelAxisFormatter(XLabels));
        // The marker gets its own formatter over the same labels, so a highlighted point shows the
        // same time as the axis.
        XYMarkerView xyMarkerView = new XYMarkerView(getActivity(), new LabelAxisFormatter(XLabels));
        xyMarkerView.setChartView(lineChart);
        lineChart.setMarker(xyMarkerView);
    
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            float val = (float) mDatas.get(i).getValue();
            Entry entry = new Entry(i, val);
            values.add(entry);
        }
        // Types 2 and 3 leave the name null; those types are built by buildPhaseLineData.
        if (chartType == 1) {
            name = "功率因数曲线";
        } else if (chartType == 0) {
            name = "负荷曲线(kW)";
        } else if (chartType == 4) {//正向电能曲线
            name = "正向电能曲线";
        } else if (chartType == 5) {//反向电能曲线
            name = "反向电能曲线";
        }
        LineDataSet lineDataSet = new LineDataSet(values, name);
        lineDataSet.setLineWidth(1f); // 线宽
        lineDataSet.setCircleSize(3f);// 显示的圆形大小
        lineDataSet.setCircleColor(Color.WHITE);// 显示位置点的小圆点颜色
        lineDataSet.setHighLightColor(Color.RED); // 高亮的线的颜色
        lineDataSet.setDrawValues(false);// 设置每个图标显示数据的小圆点上是否显示数据
        // Power factor and energy curves are drawn as plain red lines, while the load curve (type
        // 0) is filled blue, so the fill alpha below only shows on it.
        if (chartType == 1 || chartType == 4 || chartType == 5) {//功率因数及电能
            lineDataSet.setColor(getActivity().getResources().getColor(R.color.red));
            lineDataSet.setDrawFilled(false);
        } else {
            lineDataSet.setDrawFilled(true);
            lineDataSet.setColor(getActivity().getResources().getColor(R.color.blue));
            lineDataSet.setFillColor(getActivity().getResources().getColor(R.color.blue));// 填充颜色
        }
        lineDataSet.setDrawCircles(false);// 设置是否绘制位置点圆圈
        lineDataSet.setCubicIntensity(0.1f);
        lineDataSet.setFillAlpha(205);
    
        ArrayList<ILineDataSet> iLineDataSets = new ArrayList<>();
        iLineDataSets.add(lineDataSet);
        return new LineData(iLineDataSets);
    }
    
    /**
     * 设置三相电流，电压数据
     */
    @SuppressWarnings("Duplicates")
    LineData buildPhaseLineData(DLChartInfoData dlChartInfoData, LineChart lineChart, int chartType) {
        List<MyPowerChart> a = dlChartInfoData.getA();
        List<MyPowerChart> b = dlChartInfoData.getB();
        List<MyPowerChart> c = dlChartInfoData.getC();
        ArrayList<String> XLabels = new ArrayList<>();
        int sizeA = a.size();
        int sizeB = b.size();
        int sizeC = c.size();
        LogUtil.logErrorWithTag("a,b,c>>>>>", sizeA + "mmmm" + sizeB + "bbbb" + sizeC);
        String nameA = null, nameB = null, nameC = null;
    
        // Only an empty phase A stops the build; empty B or C lists still produce lines without
        // points.
        if (a.size() <= 0) {
            lineChart.setNoDataText("该时段暂无数据");
            return null;
        }
        // x轴赋值，使用三个数中最大数
        if (sizeA >= sizeB && sizeA >= sizeC) {
            for (int i = 0; i < sizeA; i++) {
                XLabels.add(DateUtils.formatTime(a.get(i).getAt()));
            }
        } else if (sizeC >= sizeA && sizeC >= sizeB) {
            for (int i = 0; i < sizeC; i++) {
                XLabels.add(DateUtils.formatTime(c.get(i).getAt()));
            }
        } else {
            for (int i = 0; i < sizeB; i++) {
                XLabels.add(DateUtils.formatTime(b.get(i).getAt()));
            }
        }
    
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setValueFormatter(new LabelAxisFormatter(XLabels));
        XYMarkerView xyMarkerView = new XYMarkerView(getActivity(), new LabelAxisFormatter(XLabels));
        xyMarkerView.setChartView(lineChart);
        lineChart.setMarker(xyMarkerView);
    
    
        // 将数据添加进entry
        ArrayList<Entry> aValues = new ArrayList<>();
        for (int i = 0; i < sizeA; i++) {
            float val = (float) a.get(i).getValue();
            Entry entry = new Entry(i, val);
            aValues.add(entry);
        }
        ArrayList<Entry> bValues = new ArrayList<>();
        for (int i = 0; i < sizeB; i++) {
            float val = (float) b.get(i).getValue();
            Entry entry = new Entry(i, val);
            bValues.add(entry);
        }
        ArrayList<Entry> cValues = new ArrayList<>();
        for (int i = 0; i < sizeC; i++) {
            float val = (float) c.get(i).getValue();
            Entry entry = new Entry(i, val);
            cValues.add(entry);
        }
        // 每一个LineDataSet代表一条线
        if (chartType == 2) {
            nameA = "A相电流(A)";
            nameB = "B相电流(A)";
            nameC = "C相电流(A)";
        } else if (chartType == 3) {
            nameA = "A相电压(V)";
            nameB = "B相电压(V)";
            nameC = "C相电压(V)";
        }
    
        // The A, B and C lines are styled alike and told apart only by colour: red, green_button
        // and blue.
        LineDataSet lineDataSet = new LineDataSet(aValues, nameA);
        lineDataSet.setLineWidth(1f); // 线宽
        lineDataSet.setCircleSize(3f);// 显示的圆形大小
        lineDataSet.setCircleColor(Color.WHITE);// 显示位置点的小圆点颜色
        lineDataSet.setHighLightColor(Color.RED); // 高亮的线的颜色
        lineDataSet.setDrawValues(false);// 设置每个图标显示数据的小圆点上是否显示数据
        lineDataSet.setColor(getActivity().getResources().getColor(R.color.red));
        lineDataSet.setDrawFilled(false);
        lineDataSet.setDrawCircles(false);// 设置是否绘制位置点圆圈
        lineDataSet.setCubicIntensity(0.1f);
        lineDataSet.setFillAlpha(205);
    
        ArrayList<ILineDataSet> iLineDataSets = new ArrayList<>();
        iLineDataSets.add(lineDataSet); // add the data sets
        LineDataSet lineDataSetB = new LineDataSet(bValues, nameB);
        lineDataSetB.setLineWidth(1f); // 线宽
        lineDataSetB.setCircleSize(3f);// 显示的圆形大小
        lineDataSetB.setCircleColor(Color.WHITE);// 显示位置点的小圆点颜色
        lineDataSetB.setHighLightColor(Color.RED); // 高亮的线的颜色
        lineDataSetB.setDrawValues(false);// 设置每个图标显示数据的小圆点上是否显示数据
        lineDataSetB.setColor(getActivity().getResources().getColor(R.color.green_button));
        lineDataSetB.setDrawFilled(false);
        lineDataSetB.setDrawCircles(false);// 设置是否绘制位置点圆圈
        lineDataSetB.setCubicIntensity(0.1f);
        lineDataSetB.setFillAlpha(205);
    
        iLineDataSets.add(lineDataSetB); // add the data sets
        LineDataSet lineDataSetC = new LineDataSet(cValues, nameC);
        lineDataSetC.setLineWidth(1f); // 线宽
        lineDataSetC.setCircleSize(3f);// 显示的圆形大小
        lineDataSetC.setCircleColor(Color.WHITE);// 显示位置点的小圆点颜色
        lineDataSetC.setHighLightColor(Color.RED); // 高亮的线的颜色
        lineDataSetC.setDrawValues(false);// 设置每个图标显示数据的小圆点上是否显示数据
        lineDataSetC.setColor(getActivity().getResources().getColor(R.color.blue));
        lineDataSetC.setDrawFilled(false);
        lineDataSetC.setDrawCircles(false);// 设置是否绘制位置点圆圈
        lineDataSetC.setCubicIntensity(0.1f);
        lineDataSetC.setFillAlpha(205);
    
        iLineDataSets.add(lineDataSetC); // add the data sets
        // create a data object with the datasets
        return new LineData(iLineDataSets);
    }
    
    /**
     * Applies the shared chart settings and the Y axis rules for chartType, then attaches lineData
     * and styles the legend. A null lineData, as the builders return for empty input, leaves the
     * chart with no data to draw.
     */
    void styleChart(LineChart lineChart, LineData lineData, int chartType) {
        lineChart.setDrawBorders(false);//禁用外边框线
        lineChart.setDescription(null);// 不显示描述
        lineChart.setNoDataText("暂无数据");// 无数据时的提示
        lineChart.setDrawGridBackground(false); // 不显示网格背景
        lineChart.setTouchEnabled(true);// 可点击
        lineChart.setDragEnabled(true); // 可拖拽
        lineChart.setScaleEnabled(false);// 不可缩放
        // 设置X轴
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// X轴设置显示位置在底部
        lineChart.getAxisLeft().setStartAtZero(true);
        lineChart.getXAxis().setDrawGridLines(false);
    
        // 禁用双指缩放
        lineChart.setPinchZoom(false);
        YAxis leftAxis = lineChart.getAxisLeft();
        // Limits are cleared first so that limits from an earlier call on the same chart, such as
        // the 1.5 maximum for power factor, do not carry over to another type.
        leftAxis.resetAxisMaximum();
        leftAxis.resetAxisMinimum();
        if (chartType == 0) {
            leftAxis.setStartAtZero(true);
            leftAxis.setAxisMinValue(0);
            leftAxis.setLabelCount(8, true);
        } else if (chartType == 1) {//功率因数
            leftAxis.setStartAtZero(true);
            // With a range of 0 to 1.5 and 12 forced labels, the labels fall every 1.5/11, about
            // 0.136.
            leftAxis.setAxisMaxValue(1.5f);
            leftAxis.setLabelCount(12, true);
        } else if (chartType == 2) {//电流
            // Current, voltage and forward energy let the axis start near the data's own minimum
            // rather than at zero.
            leftAxis.setStartAtZero(false);
            leftAxis.setLabelCount(8, true);
        } else if (chartType == 3) {//电压
            leftAxis.setStartAtZero(false);
            leftAxis.setLabelCount(10, true);
        } else if (chartType == 4) {//正向电能
            leftAxis.setStartAtZero(false);
            leftAxis.setLabelCount(8, true);
        } else {//反向电能
            leftAxis.setStartAtZero(true);
            leftAxis.setAxisMinValue(0);
            leftAxis.setLabelCount(8, true);
        }
        // 不显示右侧Y轴
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
    
        lineChart.setData(lineData);// 设置数据
        // get the legend (only possible after setting data)
        Legend l = lineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);// 线条
        l.setFormSize(10f); // set the size of the legend forms/shapes
        l.setTextColor(getActivity().getResources().getColor(R.color.black));//颜色
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setTextSize(12f);
        // DensityUtils converts 10 dp to pixels before the value is passed as the legend spacing.
        l.setXEntrySpace(DensityUtils.dp2px(getActivity(), 10f));//比例块之间的水平空间
        // Both axes animate over 1500 ms each time the chart is styled.
        lineChart.animateXY(1500, 1500);// 立即执行的动画、x轴、y轴
    }
    
    /**
     * Builds a picker over deviceNameArray with the current position preselected; the choice goes
     * to MeterSelectListener, which receives this fragment.
     */
    public void showPicker() {
        com.bigkoo.pickerview.OptionsPickerView optionsPickerView = new com.bigkoo.pickerview.OptionsPickerView.Builder(getActivity(),
                new MeterSelectListener(this))
                .setSubmitText("确定").setCancelText("取消").setTitleText("选择当前电表")
                .b().c()
                .c(getResources().getColor(R.color.color_31c27c))
                .a(getResources().getColor(R.color.color_31c27c))
                .b(getResources().getColor(R.color.color_31c27c))
                .d().e().setLabels("", "", "")
                .g().f().setSelectOptions(position)//设置选中项
                .a(false).a().build();
    
        // The names are listed in array order, the same order by which position indexes
        // deviceIdArray.
        optionsPickerView.setPicker(Arrays.asList(deviceNameArray));
        optionsPickerView.show();
    }
    
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only deviceId is restored here; the key must match the one written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getString("device_id");
            LogUtil.logErrorWithTag("onActivityCreated>>>fragment>>>deviceid>>", deviceId);
        }
    }
    
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id goes into the Bundle; deviceName, both arrays, position and chartType are
        // not saved.
        outState.putString("device_id", deviceId);
        LogUtil.logErrorWithTag("onsave>>>fragment>>>deviceid>>", deviceId);
    }
}
