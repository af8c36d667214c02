/*
 * Shows energy figures for a company, or for one of its meters, as two stacked bar charts: one
 * split into four bands, the other into self-used and sold energy. The segmented group sets
 * timeMode and resets the shown date, the arrow buttons step that date, and the picker sets
 * selectedPosition. Each of these ends in requestEnergy, which posts the current state to the
 * endpoint for the mode. EnergyResponseHandler sends the reply to onSuccessDay for mode 0 or to
 * onSuccessMonth otherwise, and both rebuild the charts through setupChart. onCreateView must run
 * first, because every request uses the views, the dialog and the split arrays it creates.
 */
package app.demand;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import bean.MyPlantEnergy;
import bean.PlantEnergyData;
import bean.PlantMonthEnergyData;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import com.loopj.android.http.RequestParams;

import com.solarqt.qtenergyapp.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import manager.DateUtils;
import manager.PrefsUtils;
import manager.ResponseUtils;
import manager.ToastUtils;

import app.helper.ActivityUtil;
import app.helper.DensityUtils;
import app.helper.LogUtil;
import app.helper.ApiClient;

import views.LoadingDialog;
import views.formatter.LabelAxisFormatter;
import views.formatter.XYStackBarChartMarkerView;

/**
 * ValidFragment lint is suppressed because the arguments arrive through a non-default constructor;
 * an instance built through the no-arg constructor starts with its id, title and company fields
 * unset.
 */
@SuppressLint("ValidFragment")
public final class PlantEnergyFragment extends LazyFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    String deviceId;
    /**
     * Raw plant id string; ActivityUtil.splitWithId turns it, together with companyId, into
     * plantIds.
     */
    String plantId;
    private String companyName;
    private int companyId;
    /**
     * Parallel to plantTitles: the entry at selectedPosition is sent as plant_device_id, except at
     * position 0, where company_id is sent instead.
     */
    private String[] plantIds;
    private SegmentedGroup segmentGroup;
    /**
     * Its text is read back and sent as dt, so every mode change and arrow tap updates it before
     * the request goes out.
     */
    TextView dateText;
    private ImageView preButton;
    private ImageView nextButton;
    private LinearLayout timeNavLayout;
    /**
     * Shows plantTitles[selectedPosition] and opens the picker when tapped.
     */
    TextView pickerText;
    /**
     * Set once lazyLoad has run; until then updatePlant only stores new values and leaves the
     * first fetch to lazyLoad.
     */
    private boolean loaded;
    /**
     * energyChart holds the four bands; feeChart holds self-used and sold energy and is hidden
     * while a single meter is selected.
     */
    BarChart energyChart;
    BarChart feeChart;
    /**
     * Shown by EnergyResponseHandler.onStart and dismissed on success or failure.
     */
    LoadingDialog loadingDialog;

    /**
     * 0 is day, 1 month, 2 year and 3 total; it picks the endpoint, whether dt is sent and how the
     * arrows step the date. It starts at 1 to match the month segment checked in onCreateView.
     */
    int timeMode = 1;
    /**
     * Index into both plantIds and plantTitles; 0 makes requestEnergy ask for company-level data.
     */
    int selectedPosition = 0;

    /**
     * Holds the list from the latest month, year or total reply; onSuccessMonth replaces it rather
     * than merging.
     */
    List<MyPlantEnergy> energyList = new ArrayList<MyPlantEnergy>();
    private String deviceTitle;
    String[] plantTitles;

    public PlantEnergyFragment() {
    }

    /**
     * Only stores the raw values; onCreateView later splits them into the id and title arrays.
     */
    public PlantEnergyFragment(String plant, String deviceId, String deviceTitles, int companyId, String companyTitles) {
        this.plantId = plant;
        this.deviceId = deviceId;
        this.deviceTitle = deviceTitles;
        this.companyId = companyId;
        this.companyName = companyTitles;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_plant_energy, container, false);

        // selectedPosition indexes both arrays, so entry i of the ids has to belong to entry i of
        // the titles.
        plantIds = ActivityUtil.splitWithId(plantId, companyId);
        plantTitles = ActivityUtil.splitWithTitle(deviceTitle, companyName);

        segmentGroup = (SegmentedGroup) view.findViewById(R.id.segment_plant_energy);
        segmentGroup.setTintColor(getResources().getColor(R.color.green_button), getResources().getColor(R.color.white));
        segmentGroup.setOnCheckedChangeListener(this);
        // Starts on the month segment, consistent with timeMode 1 and the current-month date set
        // below.
        segmentGroup.check(R.id.radio_plant_monthEnergy);

        dateText = (TextView) view.findViewById(R.id.tv_topdate);
        preButton = (ImageView) view.findViewById(R.id.im_date_pre);
        nextButton = (ImageView) view.findViewById(R.id.im_date_next);
        timeNavLayout = (LinearLayout) view.findViewById(R.id.layout_plant_pre_next_time);

        energyChart = (BarChart) view.findViewById(R.id.bar_chart_plant_energy);
        feeChart = (BarChart) view.findViewById(R.id.bar_chart_plant_fee);

        loadingDialog = new LoadingDialog(getActivity());

        // Both arrows share onClick, which tells them apart by view id.
        preButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        dateText.setText(DateUtils.getCurrentMonth());

        pickerText = (TextView) view.findViewById(R.id.tv_bottom_plant_energy_picker);
        // Leaves the label unset when there are no titles.
        if (plantTitles.length>0) {
            pickerText.setText(plantTitles[selectedPosition]);
        }
        pickerText.setOnClickListener(new PickerOpenListener(this));

        return view;
    }

    /**
     * Runs the first fetch with the current mode, date and selection, then marks the fragment
     * loaded so later updatePlant calls refetch at once.
     */
    @Override
    public void lazyLoad() {
        LogUtil.logErrorWithTag("plantEnergy>>>>>","fetchData");
        requestEnergy(deviceId, plantId, dateText.getText().toString(), timeMode);
        pickerText.setText(plantTitles[selectedPosition]);
        loaded = true;
    }

    /**
     * Builds a new wheel picker on each call, preselected at selectedPosition; the confirmed
     * choice goes to PickerSelectListener.
     */
    public void showPicker() {

        com.bigkoo.pickerview.OptionsPickerView pvOptions = new com.bigkoo.pickerview.OptionsPickerView.Builder(getActivity(), new PickerSelectListener(this))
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
                .setSelectOptions(selectedPosition)
                .a(true)
                .a()
                .build();
        // Items come straight from plantTitles, so the picked index lines up with plantIds.
        pvOptions.setPicker(Arrays.asList(plantTitles));
        pvOptions.show();

    }

    /**
     * Replaces the plant context supplied by the host and reloads when it has changed.
     */
    public void updatePlant(String plant, String deviceId, String deviceTitles, int companyId, String companyTitles) {
        // Only a different plant id or device id counts as a change; TextUtils.equals treats two
        // nulls as equal, and new titles or a new company alone are ignored.
        if (!TextUtils.equals(this.plantId, plant) || !TextUtils.equals(this.deviceId, deviceId)) {
            this.plantId = plant;
            this.deviceId = deviceId;
            this.deviceTitle = deviceTitles;
            this.companyId = companyId;
            this.companyName = companyTitles;

            plantIds = ActivityUtil.splitWithId(plantId,companyId);
            LogUtil.logErrorWithTag("plant==compandId", plantId + "=====" + companyId);

            plantTitles = ActivityUtil.splitWithTitle(deviceTitle, companyName);
            // Reset because the new arrays can be shorter than the old index.
            selectedPosition = 0;
            LogUtil.logErrorWithTag("plantDeviceTitle==companyTitle", deviceTitle + "======" + companyName);
            LogUtil.logErrorWithTag("refresh>>>>","1");
            // Before the first load only the fields change, and lazyLoad reads them later.
            if (loaded) {
                lazyLoad();
            }
        }
        // Logs the current arrays on every call, whether or not anything changed.
        for (int i = 0; i < plantIds.length; i++) {
            LogUtil.logErrorWithTag("id00000>>>>", plantIds[i]+"");
        }
        for (int i = 0; i < plantTitles.length; i++) {
            LogUtil.logErrorWithTag("title00000>>>>", plantTitles[i]+"");
        }
    }

    /**
     * Builds the request from the fragment state and posts it; the reply reaches
     * EnergyResponseHandler with this mode. The plantId parameter, not the field, is null-checked,
     * while companyId is read from the field.
     */
    void requestEnergy(String device, String plantId, String dt, int mode) {
        RequestParams params = new RequestParams();
        params.put("userid", "" + PrefsUtils.getInt(getActivity(), "user_id"));
        params.put("token", PrefsUtils.getString(getActivity(), "mToken", ""));
        params.put("device_id", device);//设备id
        // Scoping applies only with a plant id and a positive companyId. Example: companyId 5 and
        // selectedPosition 2 send company_id 0 and plant_device_id plantIds[2], and hide feeChart;
        // selectedPosition 0 sends company_id 5 and shows it.
        if (plantId != null && companyId > 0) {
            if (selectedPosition == 0) {
                params.put("company_id", "" + companyId);
                feeChart.setVisibility(View.VISIBLE);
            } else {
                params.put("company_id", "0");
                params.put("plant_device_id", plantIds[selectedPosition]);
                feeChart.setVisibility(View.GONE);
            }
        }
        // Mode 3 asks for totals, so no date is sent.
        if (mode == 0 || mode == 1 || mode == 2) {
            params.put("dt", dt);
        }
        String path = null;
        // Mode 0 gets one record, which onSuccessDay parses as a single bean; modes 1 to 3 get a
        // list for onSuccessMonth.
        if (mode == 0) {
            path = "/PlantDevices/getDayEnergyByDay.html?";
        } else if (mode == 1) {
            path = "/PlantDevices/getDayEnergyByMonth.html?";
        } else if (mode == 2) {
            path = "/PlantDevices/getMonthEnergyByYear.html?";
        } else if (mode == 3) {
            path = "/PlantDevices/getYearEnergyByTotal.html?";
        }
        String url = "https://api.example/index.php" + path;
        // The mode travels with the handler so that it can call the matching parser.
        ApiClient.sendRequest(getActivity(), url , params, new EnergyResponseHandler(this,mode));
    }



    /**
     * Turns a period list into one stacked bar per item at x equal to its index. It returns null
     * for an empty list, which setupChart hands to the chart so it shows its no-data text. It also
     * installs the x labels and the tap marker on barChart.
     */
    private BarData buildStackedData(List<MyPlantEnergy> energyList, BarChart barChart) {

        int count = energyList.size();
        if (count <= 0) {
            return null;
        }
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Bean values are narrowed to float for the chart.
            float peak = (float) energyList.get(i).getPeak_energy();
            float high = (float) energyList.get(i).getHigh_energy();
            float flat = (float) energyList.get(i).getFlat_energy();
            float trough = (float) energyList.get(i).getTrough_energy();

            // The stack order peak, high, flat, trough must match the colour and stack-label order
            // below. Example: three items give bars at x 0, 1 and 2, each with four segments.
            barEntries.add(new BarEntry(i, new float[]{peak, high, flat, trough}));
        }

        // Labels are built in the same index order as the entries, so label i names bar i.
        ArrayList<String> datas = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (timeMode == 3) {
                datas.add(DateUtils.formatDate(energyList.get(i).getDate()));
            } else {
                datas.add(DateUtils.formatDate(energyList.get(i).getDate()));
            }
        }

        XAxis xAxis = barChart.getXAxis();
        xAxis.setValueFormatter(new LabelAxisFormatter(datas));

        // The marker gets its own formatter over the same labels so it can name the tapped bar.
        XYStackBarChartMarkerView markerView = new XYStackBarChartMarkerView(getActivity(), new LabelAxisFormatter(datas));
        markerView.setChartView(barChart);
        barChart.setMarker(markerView);

        BarDataSet dataSet = new BarDataSet(barEntries, "发电量(kWh)");
        // One colour per stack segment, in entry order.
        dataSet.setColors(getResources().getColor(R.color.red), getResources().getColor(R.color.green_button), getResources().getColor(R.color.orange), getResources().getColor(R.color.blue));
        dataSet.setDrawValues(false);
        dataSet.setStackLabels(new String[]{"尖", "峰", "平", "谷"});

        ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(dataSet);

        return new BarData(barDataSets);
    }

    /**
     * Same shape as buildStackedData, but each bar stacks two values, self-used then sold; it also
     * returns null for an empty list.
     */
    private BarData buildUsageData(List<MyPlantEnergy> energyList, BarChart barChart) {

        int count = energyList.size();
        if (count <= 0) {
            return null;
        }
        ArrayList<BarEntry> barEntries = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            float use = (float) energyList.get(i).getUse_energy();
            float sold = (float) energyList.get(i).getSold_energy();
            barEntries.add(new BarEntry(i, new float[]{use, sold}));
        }

        ArrayList<String> datas = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (timeMode == 3) {
                datas.add(DateUtils.formatDate(energyList.get(i).getDate()));
            } else {
                datas.add(DateUtils.formatDate(energyList.get(i).getDate()));
            }
        }

        XAxis xAxis = barChart.getXAxis();
        xAxis.setValueFormatter(new LabelAxisFormatter(datas));

        XYStackBarChartMarkerView markerView = new XYStackBarChartMarkerView(getActivity(), new LabelAxisFormatter(datas));
        markerView.setChartView(barChart);
        barChart.setMarker(markerView);

        BarDataSet dataSet = new BarDataSet(barEntries, "自用/出售(kWh)");
        // Two colours for the two segments, in entry order.
        dataSet.setColors(new int[]{getResources().getColor(R.color.red), getResources().getColor(R.color.green_button)});
        dataSet.setDrawValues(false);
        dataSet.setStackLabels(new String[]{"自用", "出售"});

        ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(dataSet);

        return new BarData(barDataSets);
    }

    /**
     * Applies the common look and then the data; a null data argument leaves the chart empty with
     * its no-data text. Each reply calls this once per chart.
     */
    private void setupChart(BarChart barChart, BarData data) {

        barChart.setDescription(null);

        barChart.setMaxVisibleValueCount(60);

        barChart.setNoDataText("暂无数据");
        barChart.setPinchZoom(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);

        // Dragging and scaling are off, but touch stays on so a tap can still highlight a bar and
        // show the marker.
        barChart.setDragEnabled(false);
        barChart.setTouchEnabled(true);
        barChart.setScaleEnabled(false);

        XAxis xAxis = barChart.getXAxis();

        YAxis leftAxis = barChart.getAxisLeft();

        // Only the left axis is drawn, and it starts at zero so bar heights compare directly.
        barChart.getAxisRight().setEnabled(false);

        leftAxis.setDrawGridLines(true);
        leftAxis.setStartAtZero(true);
        leftAxis.setDrawLabels(true);

        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps x labels on whole indices, where the bars sit.
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Data is set after the axes are configured.
        barChart.setData(data);

        barChart.getLegend().setEnabled(true);
        Legend legend = barChart.getLegend();
        legend.setFormSize(10f);
        legend.setTextColor(getActivity().getResources().getColor(R.color.black));
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setTextSize(12f);
        legend.setXEntrySpace(DensityUtils.dp2px(getActivity(), 5.0F));

        // Bars rise over 1500 ms, then the chart redraws.
        barChart.animateY(1500);
        barChart.invalidate();
    }

    /**
     * A new mode resets the date to the current day, month or year and shows the arrows. Total
     * mode hides them and keeps the old text, which requestEnergy leaves out for mode 3. Every
     * change ends in a new request.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_plant_dayEnergy:
                timeMode = 0;
                dateText.setText(DateUtils.today());
                timeNavLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.radio_plant_monthEnergy:
                timeMode = 1;
                dateText.setText(DateUtils.getCurrentMonth());
                timeNavLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.radio_plant_yearEnergy:
                timeMode = 2;
                dateText.setText(DateUtils.getCurrentYear());
                timeNavLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.radio_plant_totalEnergy:
                timeMode = 3;
                timeNavLayout.setVisibility(View.GONE);
                break;
        }
        requestEnergy(deviceId, plantId, dateText.getText().toString(), timeMode);
    }

    /**
     * An arrow tap replaces the shown date with the one DateUtils computes from it and timeMode.
     * The request after the switch runs for any view routed here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_date_pre:
                int pre = timeMode;
                String preDate = DateUtils.getPreviousDate(dateText.getText().toString(), pre);
                dateText.setText(preDate);
                break;
            case R.id.im_date_next:
                int next = timeMode;
                String nextDate = DateUtils.getNextDate(dateText.getText().toString(), next);
                dateText.setText(nextDate);
                break;
        }
        requestEnergy(deviceId, plantId, dateText.getText().toString(), timeMode);
    }

    // Handles the response of the single-day request (mode 0)
    void onSuccessDay(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // 200 draws the data, 405 logs the user out, and any other code shows a toast; a body
            // that is not JSON shows the same toast.
            if (ResponseUtils.getCode(jsonObject) == 200) {
                // org.json only reads the code; fastjson parses the whole body into the bean.
                PlantEnergyData aData = com.alibaba.fastjson.JSON.parseObject(s, PlantEnergyData.class);
                MyPlantEnergy data = aData.getData();
                // A reply without data clears both charts through a null argument.
                setupChart(energyChart, data == null ? null : buildDayEnergyData(data));
                setupChart(feeChart, data == null ? null : buildDayFeeData(data));
            } else if (ResponseUtils.getCode(jsonObject) == 405) {
                ActivityUtil.logout(getActivity());
            } else {
                ToastUtils.show(getActivity(), "服务器异常");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(getActivity(), "服务器异常");
        }
    }

    // Handles the responses of the month, year and total requests (modes 1 to 3)
    void onSuccessMonth(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (ResponseUtils.getCode(jsonObject) == 200) {
                PlantMonthEnergyData anEnergyData = com.alibaba.fastjson.JSON.parseObject(s, PlantMonthEnergyData.class);
                if (anEnergyData != null) {
                    // The list is kept in the field and drawn into both charts.
                    energyList = anEnergyData.getData();
                    setupChart(energyChart, buildStackedData(energyList, energyChart));
                    setupChart(feeChart, buildUsageData(energyList, feeChart));
                }
            } else if (ResponseUtils.getCode(jsonObject) == 405) {
                ActivityUtil.logout(getActivity());
            } else {
                ToastUtils.show(getActivity(), "服务器异常");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(getActivity(), "服务器异常");
        }
    }

    /**
     * Single-day form of buildStackedData: one bar at x 0 with the four band values. It writes
     * labels and the marker directly onto energyChart rather than onto a passed chart.
     */
    private BarData buildDayEnergyData(MyPlantEnergy data) {
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        float peak = (float) data.getPeak_energy();
        float high = (float) data.getHigh_energy();
        float flat = (float) data.getFlat_energy();
        float trough = (float) data.getTrough_energy();

        barEntries.add(new BarEntry(0, new float[]{peak, high, flat, trough}));

        ArrayList<String> datas = new ArrayList<>();
        datas.add(DateUtils.formatDate(data.getDate()));

        XAxis xAxis = energyChart.getXAxis();
        xAxis.setValueFormatter(new LabelAxisFormatter(datas));

        XYStackBarChartMarkerView markerView = new XYStackBarChartMarkerView(getActivity(), new LabelAxisFormatter(datas));
        markerView.setChartView(energyChart);
        energyChart.setMarker(markerView);

        BarDataSet dataSet = new BarDataSet(barEntries, "发电量(kWh)");
        dataSet.setColors(getResources().getColor(R.color.red), getResources().getColor(R.color.green_button), getResources().getColor(R.color.orange), getResources().getColor(R.color.blue));
        dataSet.setDrawValues(false);
        dataSet.setStackLabels(new String[]{"尖", "峰", "平", "谷"});

        ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(dataSet);

        return new BarData(barDataSets);
    }

    /**
     * Single-day form of buildUsageData: one bar at x 0 stacking self-used and sold energy, with
     * its labels and marker written onto feeChart.
     */
    private BarData buildDayFeeData(MyPlantEnergy data) {


        ArrayList<BarEntry> barEntries = new ArrayList<>();
        float use = (float) data.getUse_energy();
        float sold = (float) data.getSold_energy();

        barEntries.add(new BarEntry(0, new float[]{use, sold}));

        ArrayList<String> datas = new ArrayList<>();
        datas.add(DateUtils.formatDate(data.getDate()));

        XAxis xAxis = feeChart.getXAxis();
        xAxis.setValueFormatter(new LabelAxisFormatter(datas));

        XYStackBarChartMarkerView markerView = new XYStackBarChartMarkerView(getActivity(), new LabelAxisFormatter(datas));
        markerView.setChartView(feeChart);
        feeChart.setMarker(markerView);

        BarDataSet dataSet = new BarDataSet(barEntries, "自用/出售(kWh)");
        dataSet.setColors(new int[]{getResources().getColor(R.color.red), getResources().getColor(R.color.green_button)});
        dataSet.setDrawValues(false);
        dataSet.setStackLabels(new String[]{"自用", "出售"});

        ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(dataSet);

        return new BarData(barDataSets);
    }
}
