/*
 * Shows plant income as stacked bar charts for a month, a year or all time, chosen with a
 * segmented control, with previous/next buttons that move the shown date. Each change of period,
 * date or picker option calls requestData, which builds the request parameters and hands the reply
 * to an IncomeResponseHandler. That handler fills incomeList or incomeOneList, calls back into
 * buildIncomeBarData or buildIncomeOneBarData, and then calls setupChart. Every request reads the
 * shared state in timeType, dateText and pickerPosition, and dataReady lets update reload at once
 * only after lazyLoad has run.
 */
package app.demand;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.InComeData;
import bean.InComeOneData;
import bean.MyPlantEnergy;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.solarqt.qtenergyapp.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.helper.ActivityUtil;
import app.helper.ApiClient;
import app.helper.DensityUtils;
import app.helper.LogUtil;
import manager.DateUtils;
import manager.PrefsUtils;

import ui.PlantMonthFeeFormActivity;

import views.LoadingDialog;
import views.formatter.LabelAxisFormatter;
import views.formatter.XYStackBarChartMarkerView;

/**
 * 电站
 */
@SuppressLint("ValidFragment")
public final class PlantIncomeFragment extends LazyFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * 1 is month, matching the month segment checked in onCreateView; 2 is year and 3 is total,
     * and the response handler also reads 0 as a single-record energy period.
     */
    int timeType = 1;
    /**
     * Filled and cleared by IncomeResponseHandler for each reply, then read by the bar builders,
     * so the lists always hold the latest reply only.
     */
    List<InComeData> incomeList = new ArrayList<>();
    List<InComeOneData> incomeOneList = new ArrayList<>();
    LoadingDialog loadingDialog;
    /**
     * Index into pickerItems (the label shown). companyIds holds the one company id, which is
     * sent whatever is picked.
     */
    int pickerPosition = 0;
    String[] pickerItems;
    TextView pickerText;
    private String[] companyIds;
    private List<MyPlantEnergy> energyList = new ArrayList<>();
    private SegmentedGroup segmentGroup;
    /**
     * Set by the first lazyLoad; until then update only stores new values, and that first lazyLoad
     * uses them.
     */
    private boolean dataReady;
    private LinearLayout preNextLayout;
    String plantId;
    String deviceId;
    private String stationName;
    private int companyId;
    private String companyName;
    TextView dateText;
    private ImageView prevDateButton;
    private ImageView nextDateButton;
    BarChart incomeChart;
    BarChart feeChart;
    private Button feeFormButton;
    private RelativeLayout feeFormLayout;

    public PlantIncomeFragment() {

    }

    /**
     * Stores the plant and company values that onCreateView uses to build the picker arrays and
     * that requestData reads for each request.
     */
    public PlantIncomeFragment(String plantId, String deviceId, String stationName, int companyId, String companyName) {
        this.plantId = plantId;
        this.deviceId = deviceId;
        this.stationName = stationName;
        this.companyId = companyId;
        this.companyName = companyName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_plant_income, container, false);
        // companyId is turned into text before splitting, so companyIds is built from that one
        // number.
        companyIds = ActivityUtil.splitToArray(companyId + "");
        pickerItems = ActivityUtil.splitWithTotalSuffix(companyName);

        segmentGroup = (SegmentedGroup) view.findViewById(R.id.segment_plant_income);

        segmentGroup.setTintColor(getResources().getColor(R.color.green_button), getResources().getColor(R.color.white));
        segmentGroup.setOnCheckedChangeListener(this);
        segmentGroup.check(R.id.radio_plant_monthIncome);

        dateText = (TextView) view.findViewById(R.id.tv_topdate);
        prevDateButton = (ImageView) view.findViewById(R.id.im_date_pre);
        nextDateButton = (ImageView) view.findViewById(R.id.im_date_next);
        preNextLayout = (LinearLayout) view.findViewById(R.id.layout_plant_pre_next_time);
        incomeChart = (BarChart) view.findViewById(R.id.bar_chart_plant_income);
        feeChart = (BarChart) view.findViewById(R.id.bar_chart_plant_income_fee);
        feeFormButton = (Button) view.findViewById(R.id.btn_plant_fee_form);
        feeFormLayout = (RelativeLayout) view.findViewById(R.id.rela_plant_fee_form);
        loadingDialog = new LoadingDialog(getActivity());

        prevDateButton.setOnClickListener(this);
        nextDateButton.setOnClickListener(this);
        feeFormButton.setOnClickListener(this);

        // The current month is the first dt, matching the initial timeType of 1.
        dateText.setText(DateUtils.getCurrentMonth());
        pickerText = (TextView) view.findViewById(R.id.tv_bottom_plant_income_picker);
        // Guards the label against an empty pickerItems; pickerPosition is still 0 here.
        if (pickerItems.length > 0) {
            pickerText.setText(pickerItems[pickerPosition]);
        }
        pickerText.setOnClickListener(new PositionPickerClickListener(this));

        return view;
    }

    @Override
    public void lazyLoad() {
        LogUtil.logErrorWithTag("plantEnergy>>>>>", "fetchData");
        // Period and date are read from the fields and views, so the request matches the segment
        // and date currently shown.
        requestData(plantId, dateText.getText().toString(), timeType);
        pickerText.setText(pickerItems[pickerPosition]);
        // From now on update reloads immediately instead of waiting.
        dataReady = true;
    }


    public void showPicker() {
        // setSelectOptions opens the picker on the current pickerPosition, and
        // PositionPickListener receives the choice.
        com.bigkoo.pickerview.OptionsPickerView pickerView = new com.bigkoo.pickerview.OptionsPickerView.Builder(getActivity(), new PositionPickListener(this))
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("选择当前电表")
                .b()
                .c()
                .c(getResources().getColor(R.color.color_31c27c))
                .a(getResources().getColor(R.color.color_31c27c))
                .b(getResources().getColor(R.color.color_31c27c))
                .d().e()
                .setLabels("", "", "")
                .g().f()
                .setSelectOptions(pickerPosition)
                .a(true)
                .a()
                .build();
        // The options come straight from pickerItems, so the chosen index lines up with pickerText
        // and pickerPosition.
        pickerView.setPicker(Arrays.asList(pickerItems));
        pickerView.show();
    }

    /**
     * Nothing changes if both match; all five values are replaced when either differs, or when
     * they are still null after a recreation.
     */
    public void update(String plantId, String deviceId, String stationName, int companyId, String companyName) {
        if (TextUtils.equals(this.plantId, plantId) && TextUtils.equals(this.deviceId, deviceId)) {
            return;
        }
        this.plantId = plantId;
        this.deviceId = deviceId;
        this.stationName = stationName;
        this.companyId = companyId;
        this.companyName = companyName;

        // The arrays are rebuilt before any reload, and pickerPosition goes back to their first item.
        companyIds = ActivityUtil.splitToArray(this.companyId + "");
        pickerItems = ActivityUtil.splitWithTotalSuffix(this.companyName);
        pickerPosition = 0;
        LogUtil.logErrorWithTag("refresh>>>>", "1");

        // Reloads only once lazyLoad has run; otherwise the first lazyLoad picks up the new
        // values.
        if (dataReady) {
            lazyLoad();
        }
    }

    /**
     * timeType picks the endpoint. dt is sent only for month and year. company_id is sent only
     * when a plant id is set and companyId is positive, and is the single entry of
     * companyIds.
     */
    void requestData(String plantId, String date, final int timeType) {

        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        // The token falls back to an empty string when none is stored, and userid is sent as text.
        String authToken = PrefsUtils.getString(getActivity(), "mToken", "");
        params.put("userid", PrefsUtils.getInt(getActivity(), "user_id") + "");
        params.put("token", authToken);
        if (plantId != null && companyId > 0) {
            params.put("company_id", companyIds[0]);
        }
        if (timeType == 1 || timeType == 2) {
            params.put("dt", date);
        }
        //按天月/年时间类型 0-3
        String url = null;
        // Each period maps to one endpoint, and the handler parses the reply by the same timeType.
        if (timeType == 0) {//按天
            url = "/PlantDevices/getDayEnergyByDay.html?";
        } else if (timeType == 1) {//月
            url = "/PlantDevices/getDayProfitByMonth.html?";
        } else if (timeType == 2) {//年
            url = "/PlantDevices/getMonthProfitByYear.html?";
        } else if (timeType == 3) {//全部
            url = "/PlantDevices/getYearProfitByTotal.html?";
        }
        // Passing timeType into the handler ties each reply to the period of its own request.
        ApiClient.sendRequest(getActivity(), "https://energy.example/index.php" + url, params, new IncomeResponseHandler(this, timeType));
    }

    /**
     * Turns each InComeData into one three-segment bar at x = i, and as a side effect sets the
     * chart's x-axis labels and marker. An empty list returns null before touching the chart, and
     * setupChart shows that as no data.
     */
    BarData buildIncomeBarData(List<InComeData> dataList, BarChart barChart) {
        int count = dataList.size();
        if (count <= 0) {
            return null;
        }
        ArrayList<BarEntry> values = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            float subsidyValue = (float) dataList.get(i).getSubsidy();
            float useValue = (float) dataList.get(i).getUse();
            float soldValue = (float) dataList.get(i).getSold();

            // Stack order is subsidy, use, sold, and the colors and stack labels below follow it
            // by position.
            values.add(new BarEntry(i, new float[]{subsidyValue, useValue, soldValue}));
        }
        ArrayList<String> list = new ArrayList<>();
        // Both branches format the date the same way, so label i is the formatted date of item i
        // whatever the period.
        for (int i = 0; i < count; i++) {
            if (timeType == 3) {
                String dateString = DateUtils.formatDate(dataList.get(i).getDate());
                list.add(dateString);
            } else {
                String dateString = DateUtils.formatDate(dataList.get(i).getDate());
                list.add(dateString);
            }
        }
        barChart.getXAxis().setValueFormatter(new LabelAxisFormatter(list));

        // The marker uses its own formatter over the same labels, so a tapped bar shows its date.
        XYStackBarChartMarkerView markerView = new XYStackBarChartMarkerView(getActivity(), new LabelAxisFormatter(list));

        markerView.setChartView(barChart);
        barChart.setMarker(markerView);

        BarDataSet dataSet = new BarDataSet(values, "发电量收益(元)");
        dataSet.setColors(getResources().getColor(R.color.red),
                getResources().getColor(R.color.green_button),
                getResources().getColor(R.color.blue));
        dataSet.setDrawValues(false);
        dataSet.setStackLabels(new String[]{"补贴", "自用", "售电"});
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        return new BarData(dataSets);
    }

    /**
     * Works like buildIncomeBarData but with one qesh segment per bar, and so one color and one
     * stack label.
     */
    BarData buildIncomeOneBarData(List<InComeOneData> dataList, BarChart barChart) {
        int count = dataList.size();
        if (count <= 0) {
            return null;
        }
        ArrayList<BarEntry> values = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            float qeshValue = (float) dataList.get(i).getQesh();

            values.add(new BarEntry(i, new float[]{qeshValue}));
        }
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (timeType == 3) {
                String dateString = DateUtils.formatDate(dataList.get(i).getDate());
                list.add(dateString);
            } else {
                String dateString = DateUtils.formatDate(dataList.get(i).getDate());
                list.add(dateString);
            }
        }
        barChart.getXAxis().setValueFormatter(new LabelAxisFormatter(list));

        XYStackBarChartMarkerView markerView = new XYStackBarChartMarkerView(getActivity(), new LabelAxisFormatter(list));

        markerView.setChartView(barChart);
        barChart.setMarker(markerView);

        BarDataSet dataSet = new BarDataSet(values, "发电量收益(元)");
        dataSet.setColors(new int[]{getResources().getColor(R.color.red)});
        dataSet.setDrawValues(false);
        dataSet.setStackLabels(new String[]{"全额上网"});
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        return new BarData(dataSets);
    }

    /**
     * Applies the shared chart look and then the data; null data leaves the chart showing the
     * no-data text set here.
     */
    void setupChart(BarChart barChart, BarData data) {
        barChart.setDescription(null);
        barChart.setMaxVisibleValueCount(60);
        barChart.setNoDataText("暂无数据");
        // scaling can now only be done on x- and y-axis separately
        barChart.setPinchZoom(false);
        // 是否绘制柱状阴影
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);

        barChart.setDragEnabled(false);// 设置是否允许拖动图表
        barChart.setTouchEnabled(true);// 设置是否允许触摸图表
        // Touch stays on while drag and scale are off, so taps can still highlight a bar and show
        // the marker.
        barChart.setScaleEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        YAxis leftAxis = barChart.getAxisLeft();
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        leftAxis.setDrawGridLines(true);
        leftAxis.setStartAtZero(true);
        leftAxis.setDrawLabels(true);

        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps x labels on whole positions, one per bar index.
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Data is set after the axes are configured, so the new bars use these axis settings.
        barChart.setData(data);

        barChart.getLegend().setEnabled(true);
        Legend legend = barChart.getLegend();
        legend.setFormSize(10);
        int color = getActivity().getResources().getColor(R.color.black);
        legend.setTextColor(color);

        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setTextSize(12);
        legend.setXEntrySpace(DensityUtils.dp2px(getActivity(), 5));

        // The bars animate over 1500 ms, and invalidate redraws the chart with the new data.
        barChart.animateY(1500);
        barChart.invalidate();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Month shows the prev/next buttons and the fee-form button; year keeps prev/next but
        // hides the fee form.
        if (i == R.id.radio_plant_monthIncome) {
            timeType = 1;
            dateText.setText(DateUtils.getCurrentMonth());

            preNextLayout.setVisibility(View.VISIBLE);
            feeFormLayout.setVisibility(View.VISIBLE);
        } else if (i == R.id.radio_plant_yearIncome) {
            timeType = 2;
            dateText.setText(DateUtils.getCurrentYear());
            preNextLayout.setVisibility(View.VISIBLE);
            feeFormLayout.setVisibility(View.GONE);
        } else if (i == R.id.radio_plant_totalIncome) {
            // Total leaves dateText as it was, but requestData sends no dt for period 3, so the
            // shown text is not used.
            timeType = 3;

            preNextLayout.setVisibility(View.GONE);
            feeFormLayout.setVisibility(View.GONE);
        }
        // Every segment change reloads, using the date text just set.
        requestData(this.plantId, dateText.getText().toString(), timeType);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_date_pre:
                int type1 = timeType;
                // The date text is shifted by one step of the current period and written back
                // before requestData reads it.
                dateText.setText(DateUtils.subtractDate(dateText.getText().toString(), type1));
                requestData(this.plantId, dateText.getText().toString(), timeType);
                break;
            case R.id.im_date_next:
                int type2 = timeType;
                dateText.setText(DateUtils.addDate(dateText.getText().toString(), type2));
                requestData(this.plantId, dateText.getText().toString(), timeType);
                break;
            case R.id.btn_plant_fee_form:
                Intent intent = new Intent(getActivity(), PlantMonthFeeFormActivity.class);
                // The fee form gets the plant id and the shown date as its dt; onCheckedChanged
                // shows this button only for month.
                intent.putExtra("plant_device_id", plantId);
                intent.putExtra("dt", this.dateText.getText().toString());
                startActivity(intent);
                break;
        }
    }
}
