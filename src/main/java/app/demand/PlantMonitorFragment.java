/*
 * Shows one day of meter readings for a plant or one of its devices as a line chart. Segment
 * buttons pick the measured quantity, arrow buttons step the date, and a picker chooses among the
 * plant's entries. Every user action and each lazy load ends in requestChart, which builds the
 * query from selectedIndex, the date and chartType and sends it with a ChartResponseHandler. That
 * handler calls buildPowerLineData or buildPhaseLineData, then styleChart, and shows singleChart
 * or tripleChart. plantNames and deviceIds are parallel arrays read by selectedIndex.
 */
package app.demand;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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

import app.helper.ActivityUtil;
import app.helper.ApiClient;
import app.helper.DensityUtils;
import app.helper.LogUtil;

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
 * Needs a parent that calls the LazyFragment overrides onCreateView(inflater, container) and
 * lazyLoad. The argument constructor's plant data is not kept when the platform recreates the
 * fragment through the empty constructor.
 */
@SuppressLint("ValidFragment")
public final class PlantMonitorFragment extends LazyFragment
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private SegmentedGroup segmentGroup;
    private RadioButton radioPower, radioFactor, radioEnergy, radioDl, radioDy;
    private ImageView datePreButton, dateNextButton;

    /**
     * Selected quantity, following the endpoints in requestChart: 0 power, 1 power factor, 2
     * current, 3 voltage, 4 forward energy, 5 reverse energy. The segment buttons set it, and
     * requestChart forces it to 0 for index 0 when a positive companyId is set.
     */
    int chartType = 0;
    /**
     * Points of the last single-series reply, written by ChartResponseHandler.
     */
    List<MyPowerChart> powerList = new ArrayList<>();
    /**
     * Chart for the three-phase current and voltage series (types 2 and 3).
     */
    LineChart tripleChart;
    /**
     * Chart for the one-series types, shown in place of tripleChart.
     */
    LineChart singleChart;

    LoadingDialog loadingDialog;
    /**
     * Holds the date sent with every request; the arrow buttons rewrite it and requestChart reads
     * it back as text.
     */
    TextView dateText;
    TextView pickerView;
    /**
     * Picker labels built from the titles, in the same order as deviceIds.
     */
    String[] plantNames;
    /**
     * Device ids sent as plant_device_id for every index other than 0.
     */
    private String[] deviceIds;
    /**
     * Index into plantNames and deviceIds. updatePlant sets it back to 0 when it replaces both arrays.
     */
    int selectedIndex = 0;

    String plantId;
    private String companyTitle;
    private String plantTitle;
    private String deviceId;
    private int companyId;
    /**
     * Set by the first lazyLoad. Until then updatePlant only stores new values, and the first load
     * uses them.
     */
    private boolean dataFetched;

    /**
     * Used when the platform recreates the fragment; plant fields stay null or 0 until updatePlant
     * supplies them.
     */
    public PlantMonitorFragment() {

    }

    public PlantMonitorFragment(String plantId, String deviceId, String plantTitle, int companyId, String companyTitle) {
        this.plantId = plantId;
        this.deviceId = deviceId;
        this.plantTitle = plantTitle;
        this.companyId = companyId;
        this.companyTitle = companyTitle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_plant_monitor, container, false);
        // Both arrays are rebuilt from the constructor or updatePlant values before the picker
        // label reads plantNames below.
        deviceIds = ActivityUtil.splitWithId(plantId, companyId);
        plantNames = ActivityUtil.splitWithTitle(plantTitle, companyTitle);

        segmentGroup = (SegmentedGroup) view.findViewById(R.id.segment_plant_monitor);
        segmentGroup.setTintColor(getResources().getColor(R.color.green_button), getResources().getColor(R.color.white));
        // The check happens before the listener is attached, so this initial selection does not
        // fire a request.
        segmentGroup.check(R.id.radio_plant_power);
        segmentGroup.setOnCheckedChangeListener(this);

        radioPower = (RadioButton) view.findViewById(R.id.radio_plant_power);
        radioFactor = (RadioButton) view.findViewById(R.id.radio_plant_factor);
        radioDl = (RadioButton) view.findViewById(R.id.radio_plant_dl);
        radioDy = (RadioButton) view.findViewById(R.id.radio_plant_dy);
        radioEnergy = (RadioButton) view.findViewById(R.id.radio_plant_energy);


        dateText = (TextView) view.findViewById(R.id.tv_topdate);
        datePreButton = (ImageView) view.findViewById(R.id.im_date_pre);
        dateNextButton = (ImageView) view.findViewById(R.id.im_date_next);

        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setTitle(getResources().getString(R.string.tv_loading));

        // Starts on today's date; lazyLoad sends its first request for it.
        dateText.setText(DateUtils.today());
        dateNextButton.setOnClickListener(this);
        datePreButton.setOnClickListener(this);

        singleChart = (LineChart) view.findViewById(R.id.line_chart_plant_single);
        tripleChart = (LineChart) view.findViewById(R.id.line_chart_plant_triple);
        LogUtil.logErrorWithTag("plantMonitor>>>>plantId", plantId + "");
        pickerView = (TextView) view.findViewById(R.id.tv_bottom_plant_monitor_picker);
        // With an empty name list the label stays blank instead of indexing past the end.
        if (plantNames.length > 0) {
            pickerView.setText(plantNames[selectedIndex]);
        }
        pickerView.setOnClickListener(new PickerClickListener(this));
        return view;
    }

    @Override
    public void lazyLoad() {
        LogUtil.logErrorWithTag("plantMonitor", "fetchData");
        // First request for the current plant and date; updatePlant calls this again after a plant
        // change.
        requestChart(plantId, dateText.getText().toString());
        pickerView.setText(plantNames[selectedIndex]);
        dataFetched = true;

    }

    public void updatePlant(String plantId, String deviceId, String plantTitle, int companyId, String companyTitle) {
        // this.plantId is null after a recreation, and then any id counts as new. Passing the same
        // id does nothing, even if the titles or companyId differ.
        if (!TextUtils.equals(this.plantId, plantId)) {
            this.plantId = plantId;
            this.deviceId = deviceId;
            this.plantTitle = plantTitle;
            this.companyId = companyId;
            this.companyTitle = companyTitle;
            LogUtil.logErrorWithTag("plantTitle>>>>", this.plantTitle + "=====" + plantTitle);
            LogUtil.logErrorWithTag("companyTitle", this.companyTitle + "====" + companyTitle);
            LogUtil.logErrorWithTag("vsmonitor>>>>>", this.plantId + "=====" + plantId);
            deviceIds = ActivityUtil.splitWithId(this.plantId, this.companyId);
            plantNames = ActivityUtil.splitWithTitle(this.plantTitle, this.companyTitle);
            // Reset because the new arrays may be shorter than the old index allows.
            selectedIndex = 0;
            LogUtil.logErrorWithTag("refresh>>>>", "1");
            if (dataFetched) {
                lazyLoad();
            }
        }


    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id not listed leaves chartType as it was; the request below is sent in any case.
        switch (checkedId) {
            case R.id.radio_plant_power:
                chartType = 0;
                break;
            case R.id.radio_plant_dl:
                chartType = 2;
                break;
            case R.id.radio_plant_dy:
                chartType = 3;
                break;
            case R.id.radio_plant_factor:
                chartType = 1;
                break;
            case R.id.radio_plant_energy:
                chartType = 4;
                break;

        }
        // requestChart may override the new type: for index 0 with a positive companyId it forces
        // type 0.
        requestChart(plantId, dateText.getText().toString());
    }


    public void showPicker() {
        // The listener gets the chosen row and triggers the reload; the picker opens on the
        // current selectedIndex.
        com.bigkoo.pickerview.OptionsPickerView pvOptions = new com.bigkoo.pickerview.OptionsPickerView.Builder(getActivity(), new PickerPositionListener(this))
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("选择当前电表")
                .b()
                .c()
                .c(getResources().getColor(R.color.color_31c27c))
                .a(getResources().getColor(R.color.color_31c27c))
                .b(getResources().getColor(R.color.color_31c27c))
                .d()
                .e()
                .setLabels("", "", "")
                .g()
                .f()
                .setSelectOptions(selectedIndex)
                .a(true)
                .a()
                .build();

        // Rows come from plantNames, so a chosen position is the same index in deviceIds.
        pvOptions.setPicker(Arrays.asList(plantNames));
        pvOptions.show();
    }

    @Override
    public void onClick(View v) {
        // Each arrow moves the date one day from the shown text, and the chart then reloads for
        // the new date.
        switch (v.getId()) {
            case R.id.im_date_pre:
                dateText.setText(DateUtils.getPreviousDate(dateText.getText().toString()));
                break;
            case R.id.im_date_next:
                dateText.setText(DateUtils.getNextDate(dateText.getText().toString()));
                break;


        }
        requestChart(plantId, dateText.getText().toString());
    }

    /**
     * Builds and sends one chart request, with the user id and token read from stored preferences.
     * With a plant id and a positive companyId, index 0 asks for the company total, forces type 0
     * and hides the type buttons. Any other index asks for deviceIds[index] with company_id 0 and
     * shows the buttons. The type then picks the endpoint.
     */
    void requestChart(String plantId, String date) {
        String subUrl = null;
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("userid", PrefsUtils.getInt(getActivity(), "user_id") + "");
        params.put("token", PrefsUtils.getString(getActivity(), "mToken", ""));
        params.put("dt", date);
        // Without a plant id, or with companyId 0, neither id parameter is sent and the buttons
        // keep their visibility.
        if (plantId != null && companyId > 0) {
            if (selectedIndex == 0) {
                chartType = 0;
                params.put("company_id", companyId + "");
                radioPower.setVisibility(View.GONE);
                radioFactor.setVisibility(View.GONE);
                radioDl.setVisibility(View.GONE);
                radioDy.setVisibility(View.GONE);
                radioEnergy.setVisibility(View.GONE);

            } else {
                params.put("company_id", "0");
                params.put("plant_device_id", deviceIds[selectedIndex]);
                radioPower.setVisibility(View.VISIBLE);
                radioFactor.setVisibility(View.VISIBLE);
                radioDl.setVisibility(View.VISIBLE);
                radioDy.setVisibility(View.VISIBLE);
                radioEnergy.setVisibility(View.VISIBLE);

            }
        }

        if (chartType == 0) {
            subUrl = "/PlantDevices/powerline.html?";
        } else if (chartType == 1) {
            subUrl = "/PlantDevices/powerfactorline.html?";
        } else if (chartType == 2) {
            subUrl = "/PlantDevices/currentline.html?";
        } else if (chartType == 3) {
            subUrl = "/PlantDevices/voltageline.html?";
        } else if (chartType == 4) {
            subUrl = "/PlantDevices/energyline.html?";
        } else if (chartType == 5) {
            subUrl = "/PlantDevices/reverseenergyline.html?";
        }
        String url = "https://api.example/index.php" + subUrl;
        // The handler copies chartType now, so later button taps do not change how this reply is
        // read.
        ApiClient.sendRequest(getActivity(), url, params, new ChartResponseHandler(this, chartType));
    }

    /**
     * Turns a one-series list into LineData. Point i gets x = i and the value of item i, and the
     * axis and marker map i back to DateUtils.formatTime of item i's time. Example: items p, q, r
     * give points (0, p value), (1, q value), (2, r value), labelled by their times. An empty list
     * sets the no-data text and returns null.
     */
    LineData buildPowerLineData(List<MyPowerChart> list, LineChart mChart, int lineType) {

        ArrayList<String> xVals = new ArrayList<>();
        final int powerSize = list.size();
        float pointValue;
        if (list.size() > 0) {

            for (int i = 0; i < powerSize; i++) {
                xVals.add(DateUtils.formatTime(list.get(i).getAt()));
            }
            LabelAxisFormatter labelAxisFormatter = new LabelAxisFormatter(xVals);
            XAxis xAxis = mChart.getXAxis();
            xAxis.setValueFormatter(labelAxisFormatter);
            // A second formatter over the same labels lets the tap marker show the time of the
            // touched point.
            XYMarkerView mv = new XYMarkerView(getActivity(), new LabelAxisFormatter(xVals));
            mv.setChartView(mChart); // For bounds control
            mChart.setMarker(mv);
            ArrayList<Entry> powerPoint = new ArrayList<>();
            for (int i = 0; i < powerSize; i++) {
                pointValue = (float) (list.get(i).getValue());

                Entry entryPower = new Entry(i, pointValue);
                powerPoint.add(entryPower);
            }

            // Types 2 and 3 get no legend label here; they are drawn by buildPhaseLineData.
            String tag = null;
            if (lineType == 1) {
                tag = "功率因数曲线";
            } else if (lineType == 0) {
                tag = "负荷功率曲线" + "(kW)";
            } else if (lineType == 4) {
                tag = "正向电能曲线";
            } else if (lineType == 5) {
                tag = "反向电能曲线";
            }
            LineDataSet powerSet = new LineDataSet(powerPoint, tag);
            powerSet.setLineWidth(1.0F);
            powerSet.setCircleSize(3.0F);
            powerSet.setCircleColor(Color.WHITE);
            powerSet.setHighLightColor(Color.RED);
            powerSet.setDrawValues(false);
            // Power factor and energy types draw a plain red line; any other type, such as 0, gets
            // a filled blue area.
            if (lineType == 1 || lineType == 4 || lineType == 5) {
                powerSet.setColor(getActivity().getResources().getColor(R.color.red));
                powerSet.setDrawFilled(false);
            } else {
                powerSet.setDrawFilled(true);
                powerSet.setColor(getActivity().getResources().getColor(R.color.blue));
                powerSet.setFillColor(getActivity().getResources().getColor(R.color.blue));
            }

            powerSet.setDrawCircles(false);
            powerSet.setCubicIntensity(0.1f);
            powerSet.setFillAlpha(205);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(powerSet);
            return new LineData(dataSets);
        } else {
            mChart.setNoDataText("该时段暂无数据");
            return null;
        }
    }

    /**
     * Builds three series for phases A, B and C on a shared index axis. Each list is plotted at x
     * equal to its own index, so lists of unequal length end at different x values.
     */
    LineData buildPhaseLineData(DLChartInfoData data, LineChart mChart, int chartType) {
        List<MyPowerChart> alist = data.getA();
        List<MyPowerChart> blist = data.getB();
        List<MyPowerChart> clist = data.getC();
        ArrayList<String> xVals = new ArrayList<>();
        final int aSize = alist.size();
        final int bSize = blist.size();
        final int cSize = clist.size();
        float pointValue;
        LogUtil.logErrorWithTag("a,b,c>>>>>", aSize + "mmmm" + bSize + "bbbb" + cSize);

        // An empty A list returns null even when B or C have points.
        if (alist.size() > 0) {
            // x labels come from the longest of the three phase lists
            if (aSize >= bSize && aSize >= cSize) {
                for (int i = 0; i < aSize; i++) {
                    xVals.add(DateUtils.formatTime(alist.get(i).getAt()));
                }
            } else if (cSize >= aSize && cSize >= bSize) {
                for (int i = 0; i < cSize; i++) {
                    xVals.add(DateUtils.formatTime(clist.get(i).getAt()));
                }
            } else {
                for (int i = 0; i < bSize; i++) {
                    xVals.add(DateUtils.formatTime(blist.get(i).getAt()));
                }
            }
            LabelAxisFormatter labelAxisFormatter = new LabelAxisFormatter(xVals);
            XAxis xAxis = mChart.getXAxis();
            xAxis.setValueFormatter(labelAxisFormatter);


            XYMarkerView mv = new XYMarkerView(getActivity(), new LabelAxisFormatter(xVals));
            mv.setChartView(mChart); // For bounds control
            mChart.setMarker(mv);

            ArrayList<Entry> aListPoint = new ArrayList<>();
            for (int i = 0; i < aSize; i++) {
                pointValue = (float) (alist.get(i).getValue());
                Entry entry = new Entry(i, pointValue);
                aListPoint.add(entry);
            }

            ArrayList<Entry> bListPoint = new ArrayList<>();
            for (int i = 0; i < bSize; i++) {
                pointValue = (float) (blist.get(i).getValue());
                Entry entry = new Entry(i, pointValue);
                bListPoint.add(entry);
            }

            ArrayList<Entry> cListPoint = new ArrayList<>();
            for (int i = 0; i < cSize; i++) {
                pointValue = (float) (clist.get(i).getValue());
                Entry entry = new Entry(i, pointValue);
                cListPoint.add(entry);
            }

            String taga = null, tagb = null, tagc = null;
            // Only types 2 and 3 set names; any other type leaves the legend entries null.
            if (chartType == 2) {
                taga = "A相电流(A)";
                tagb = "B相电流(A)";
                tagc = "C相电流(A)";
            } else if (chartType == 3) {
                taga = "A相电压(V)";
                tagb = "B相电压(V)";
                tagc = "C相电压(V)";
            }

            LineDataSet aSet = new LineDataSet(aListPoint, taga);
            aSet.setLineWidth(1.0F);
            aSet.setCircleSize(3.0F);
            aSet.setCircleColor(Color.WHITE);
            aSet.setHighLightColor(Color.RED);
            aSet.setDrawValues(false);
            // Colours tell the phases apart: A red, B green, C blue.
            aSet.setColor(getActivity().getResources().getColor(R.color.red));
            aSet.setDrawFilled(false);
            aSet.setDrawCircles(false);
            aSet.setCubicIntensity(0.1f);
            aSet.setFillAlpha(205);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(aSet);


            LineDataSet bSet = new LineDataSet(bListPoint, tagb);
            bSet.setLineWidth(1.0F);
            bSet.setCircleSize(3.0F);
            bSet.setCircleColor(Color.WHITE);
            bSet.setHighLightColor(Color.RED);
            bSet.setDrawValues(false);
            bSet.setColor(getActivity().getResources().getColor(R.color.green_button));
            bSet.setDrawFilled(false);
            bSet.setDrawCircles(false);
            bSet.setCubicIntensity(0.1f);
            bSet.setFillAlpha(205);
            dataSets.add(bSet);


            LineDataSet cSet = new LineDataSet(cListPoint, tagc);
            cSet.setLineWidth(1.0F);
            cSet.setCircleSize(3.0F);
            cSet.setCircleColor(Color.WHITE);
            cSet.setHighLightColor(Color.RED);
            cSet.setDrawValues(false);
            cSet.setColor(getActivity().getResources().getColor(R.color.blue));
            cSet.setDrawFilled(false);
            cSet.setDrawCircles(false);
            cSet.setCubicIntensity(0.1f);
            cSet.setFillAlpha(205);
            dataSets.add(cSet);

            return new LineData(dataSets);
        } else {
            mChart.setNoDataText("该时段暂无数据");
            return null;
        }


    }

    /**
     * 初始化折线图
     */
    void styleChart(LineChart mChart, LineData currentData, int chartType) {

        // Applies the shared look and the per-type y-axis, then attaches the data. currentData is
        // null when a builder found no points.
        mChart.setDrawBorders(false);  //是否在折线图上添加边框
        mChart.setDescription(null);// 数据描述
        // 如果没有数据的时候，会显示这个，类似ListView的EmptyView
        mChart.setNoDataText("暂无数据");
        mChart.setDrawGridBackground(false);
        // enable touch gestures
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);//点移动
        mChart.setScaleEnabled(false);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mChart.getAxisLeft().setStartAtZero(true);
        mChart.getXAxis().setDrawGridLines(false);

        //缩放
        mChart.setPinchZoom(false);
        //Y轴
        YAxis axis = mChart.getAxisLeft();
        // Resetting first keeps bounds from a previous type, such as the 0.6 to 1.5 power-factor
        // range, from carrying over to the next draw on the same chart.
        axis.resetAxisMinimum();
        axis.resetAxisMaximum();
        // Type 2 falls to the last branch and starts at zero like type 0; types 3 and 4 set no
        // minimum and fit the data.
        if (chartType == 0) {
            axis.setStartAtZero(true);
            axis.setAxisMinValue(0);
            // The true flag forces exactly this many evenly spaced labels.
            axis.setLabelCount(8, true);
        } else if (chartType == 1) {
            axis.setStartAtZero(false);
            axis.setAxisMaxValue(1.5F);
            axis.setAxisMinValue(0.6F);
            axis.setLabelCount(8, true);
        } else if (chartType == 3) {
            axis.setStartAtZero(false);
            axis.setLabelCount(10, true);// 坐标圆点的个数
        } else if (chartType == 4) {
            axis.setStartAtZero(false);
            axis.setLabelCount(8, true);
        } else {
            axis.setStartAtZero(true);
            axis.setAxisMinValue(0);
            axis.setLabelCount(8, true);
        }
        mChart.getAxisRight().setEnabled(false);

        mChart.setData(currentData);

        // get the legend (only possible after setting data)设置比例图标示，就是那个一组y的value的
        Legend mLegend = mChart.getLegend();
        mLegend.setForm(Legend.LegendForm.LINE);//样式
        mLegend.setFormSize(10f);
        mLegend.setTextColor(getActivity().getResources().getColor(R.color.black));
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mLegend.setTextSize(12f);
        // Entry spacing is 10 dp converted to pixels for the screen density.
        mLegend.setXEntrySpace(DensityUtils.dp2px(getActivity(), 10.0F));
        // Each draw replays a 1.5 second animation on both axes.
        mChart.animateXY(1500, 1500);//显示动画
        mChart.invalidate();
    }

}
