/*
 * Shows electricity use and cost for one selected meter as two stacked bar charts, each bar split
 * into peak, high, flat and trough parts, with summary texts giving values and shares. The
 * segmented control picks one of four ranges (day, date range, year, total). A range change, a
 * prev/next tap or a device change goes through requestEnergyData, which builds the request from
 * the shared rangeType, selectedDeviceIndex and date texts. Replies go to a DwResponseHandler that
 * holds this fragment and the interval; showDayData, showPeriodData and showMonthData each parse
 * one reply shape and fill the charts through the build*Data methods and setupChart. lazyLoad must
 * run once before setDevices will trigger a reload.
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

import bean.AnalyseEnergy;
import bean.DaysEnergyData;
import bean.EnergyData;
import bean.MyEnergy;
import bean.MyMonthEnergy;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.solarqt.qtenergyapp.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.helper.ActivityUtil;
import app.helper.ApiClient;
import app.helper.DensityUtils;
import app.helper.LogUtil;
import manager.DateUtils;
import manager.PrefsUtils;
import manager.ResponseUtils;
import manager.ToastUtils;

import views.LoadingDialog;
import views.formatter.LabelAxisFormatter;
import views.formatter.XYStackBarChartMarkerView;

/**
 * The lint suppression covers the two-argument constructor. A fragment recreated by the system
 * goes through the empty constructor, which leaves deviceIdList and deviceNameList null until
 * setDevices supplies them.
 */
@SuppressLint("ValidFragment")
public final class EnergyFragment extends LazyFragment implements 
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnChartValueSelectedListener {

	/* devices */
	private String[] deviceIds;
	/**
	 * Parallel to deviceIds: the same index names the meter whose id is sent, and
	 * selectedDeviceIndex indexes both arrays.
	 */
	String[] deviceNames;
	private SegmentedGroup segmentGroup;
	/**
	 * Holds the date text sent as dt for the day and year ranges. Its format follows the range,
	 * since DateUtils.next/previous receive rangeType and the year range sets it from
	 * getCurrentYear.
	 */
	TextView topDate;
	private ImageView datePrevButton;
	private ImageView dateNextButton;
	private LinearLayout dateNavLayout;
	/**
	 * Reset to 0 whenever setDevices receives a different id list, and preselected in the wheel by
	 * showPicker.
	 */
	int selectedDeviceIndex = 0;

	/* date model */
	/* rangeType: 0=day */
	/* rangeType: 1=date range */
	/* rangeType: 2=year */
	/* rangeType: 3=total */
	int rangeType = 0;

	/* views */
	TextView energyDate;
	TextView energyTotal;
	TextView feeTotal;
	TextView demandStartDate;
	TextView demandEndDate;
	private ImageView demandStartDateIcon;
	private ImageView demandEndDateIcon;
	/**
	 * Both charts share setupChart; each refresh replaces their data, x-axis formatter and marker.
	 */
	BarChart energyChart;
	BarChart feeChart;
	TextView energyPeakValue;
	TextView energyPeakPercent;
	TextView energyHighValue;
	TextView energyHighPercent;
	TextView energyFlatValue;
	TextView energyFlatPercent;
	TextView energyTroughValue;
	TextView energyTroughPercent;

	TextView feeDate;
	TextView feePeakValue;
	TextView feePeakPercent;
	TextView feeHighValue;
	TextView feeHighPercent;
	TextView feeFlatValue;
	TextView feeFlatPercent;
	TextView feeTroughValue;
	TextView feeTroughPercent;

	LoadingDialog loadingDialog;
	private LinearLayout datePickerLayout;
	private LinearLayout energyLayout;
	private LinearLayout feeLayout;
	private View emptyView;
	TextView energyPickerText;

	/* model */
	List<MyEnergy> dayEnergies = new ArrayList<>();
	/**
	 * Replaced by each successful year or total reply, as dayEnergies is by each date-range reply.
	 * Both start as empty lists, not null.
	 */
	List<MyMonthEnergy> monthEnergies = new ArrayList<>();

	/**
	 * With this pattern every value shows exactly two decimals and at least one integer digit,
	 * without grouping. For example, 3.14159 becomes "3.14" and 0.5 becomes "0.50". The pattern is
	 * also used for the percent ratios.
	 */
	DecimalFormat energyFormat = new DecimalFormat("#####0.00");

	/**
	 * Raw id list as received. A comma in it marks several meters, which requestEnergyData checks
	 * before choosing deviceIds[selectedDeviceIndex] instead of deviceIds[0].
	 */
	String deviceIdList;
	private String deviceNameList;
	/**
	 * Set by lazyLoad. Until then, setDevices only stores the new lists without sending a request.
	 */
	private boolean dataReady;

	public EnergyFragment() {
		/* empty */
	}

	/**
	 * Stores only the raw strings; onCreateView splits them into the arrays, so these values must
	 * be set before the view is created.
	 */
	public EnergyFragment(String deviceIdList, String deviceNameList){
		this.deviceIdList = deviceIdList;
		this.deviceNameList = deviceNameList;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup parentView) {
		View contentView = inflater.inflate(R.layout.fragment_dw_energy, parentView, false);

		// The arrays are rebuilt from the raw strings each time the view is created, so lists
		// stored earlier through setDevices carry over.
		deviceIds = ActivityUtil.splitToArray(deviceIdList);
		deviceNames = ActivityUtil.splitToArray(deviceNameList);

		this.segmentGroup = (SegmentedGroup) contentView.findViewById(R.id.segment_dw_energy);
		this.segmentGroup.setTintColor(
				getResources().getColor(R.color.green_button),
				getResources().getColor(R.color.white));
		this.segmentGroup.setOnCheckedChangeListener(this);
		// The day segment is the initial selection, matching rangeType's default of 0.
		this.segmentGroup.check(R.id.radio_dw_dayEnergy);
		
		this.topDate = (TextView) contentView.findViewById(R.id.tv_topdate);      
		this.datePrevButton = (ImageView) contentView.findViewById(R.id.im_date_pre);
		this.dateNextButton = (ImageView) contentView.findViewById(R.id.im_date_next);
		this.dateNavLayout = (LinearLayout) contentView.findViewById(R.id.layout_pre_next_time);
		// The day range starts on today, shown in the top navigation row. The start/end picker row
		// stays hidden until the date-range segment is chosen.
		this.topDate.setText(DateUtils.today());
		this.datePrevButton.setOnClickListener(this);
		this.dateNextButton.setOnClickListener(this);
		this.dateNavLayout.setVisibility(View.VISIBLE);

		this.datePickerLayout = (LinearLayout) contentView.findViewById(R.id.layout_dw_datePicker);
		this.demandStartDate = (TextView) contentView.findViewById(R.id.tv_demand_startDate);
		this.demandEndDate = (TextView) contentView.findViewById(R.id.tv_demand_endDate);
		// The default date range runs from DateUtils.defaultStartDate to today. onCheckedChanged
		// resets the same pair each time the date-range segment is picked.
		this.demandStartDate.setText(DateUtils.defaultStartDate());
		this.demandEndDate.setText(DateUtils.today());
		this.demandStartDateIcon = (ImageView) contentView.findViewById(R.id.im_demand_startDate);
		this.demandEndDateIcon = (ImageView) contentView.findViewById(R.id.im_demand_endDate);
		// Each icon gets its own DateClickListener, which tells start from end by the clicked
		// view's id.
		this.demandStartDateIcon.setOnClickListener(new DateClickListener());
		this.demandEndDateIcon.setOnClickListener(new DateClickListener());
		this.datePickerLayout.setVisibility(View.GONE);
		
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.setTitle(getResources().getString(R.string.tv_loading));
		
		energyChart = (BarChart) contentView.findViewById(R.id.bar_chart_dw_energy);
		feeChart = (BarChart) contentView.findViewById(R.id.bar_chart_dw_fee);
		/* energy */
		energyDate = (TextView) contentView.findViewById(R.id.tv_energy_days_date);
		energyTotal = (TextView) contentView.findViewById(R.id.tv_energy_days_energy);
		energyPeakValue = (TextView) contentView.findViewById(R.id.tv_energy_days_peak_value);
		energyHighValue = (TextView) contentView.findViewById(R.id.tv_energy_days_high_value);
		energyFlatValue = (TextView) contentView.findViewById(R.id.tv_energy_days_flat_value);
		energyTroughValue = (TextView) contentView.findViewById(R.id.tv_energy_days_trough_value);
		energyPeakPercent = (TextView) contentView.findViewById(R.id.tv_energy_days_peak_percent);
		energyHighPercent = (TextView) contentView.findViewById(R.id.tv_energy_days_high_percent);
		energyFlatPercent = (TextView) contentView.findViewById(R.id.tv_energy_days_flat_percent);
		energyTroughPercent = (TextView) contentView.findViewById(R.id.tv_energy_days_trough_percent);
		this.energyLayout = (LinearLayout) contentView.findViewById(R.id.layout_dw_energy);
		this.energyLayout.setVisibility(View.VISIBLE);
		/* fee */
		feeDate = (TextView) contentView.findViewById(R.id.tv_fee_days_date);
		feeTotal = (TextView) contentView.findViewById(R.id.tv_energy_days_fee);
		feePeakValue = (TextView) contentView.findViewById(R.id.tv_energy_days_peak_value_fee);
		feeHighValue = (TextView) contentView.findViewById(R.id.tv_energy_days_high_value_fee);
		feeFlatValue = (TextView) contentView.findViewById(R.id.tv_energy_days_flat_value_fee);
		feeTroughValue = (TextView) contentView.findViewById(R.id.tv_energy_days_trough_value_fee);
		feePeakPercent = (TextView) contentView.findViewById(R.id.tv_energy_days_peak_percent_fee);
		feeHighPercent = (TextView) contentView.findViewById(R.id.tv_energy_days_high_percent_fee);
		feeFlatPercent = (TextView) contentView.findViewById(R.id.tv_energy_days_flat_percent_fee);
		feeTroughPercent = (TextView) contentView.findViewById(R.id.tv_energy_days_trough_percent_fee);
		this.feeLayout = (LinearLayout) contentView.findViewById(R.id.layout_dw_fee);
		this.feeLayout.setVisibility(View.VISIBLE);
		/* empty */
		emptyView = contentView.findViewById(R.id.view_empty);
		energyPickerText = (TextView) contentView.findViewById(R.id.tv_bottom_energy_picker);
		// Without device names, the label keeps the text from the layout.
		if (this.deviceNames.length > 0)
			energyPickerText.setText(deviceNames[selectedDeviceIndex]);
		// Tapping the bottom label goes to DevicePickerClickListener, which is given this
		// fragment.
		energyPickerText.setOnClickListener(new DevicePickerClickListener(this));
		return contentView;
	}

	/**
	 * Sends the request for the current range, date and device, then refreshes the device label.
	 * Setting dataReady last is what lets later setDevices calls reload.
	 */
	@Override
	public final void lazyLoad() {
		LogUtil.logErrorWithTag("energy>>>>>", "fetchData");
		requestEnergyData(deviceIdList, topDate.getText().toString(), rangeType);
		// The label is rewritten here because setDevices may have replaced deviceNames and reset
		// the index since onCreateView ran.
		energyPickerText.setText(deviceNames[selectedDeviceIndex]);
		dataReady = true;
	}
	
	/**
	 * Acts only when the id list differs; TextUtils.equals treats two nulls as equal. It then
	 * re-splits both lists, selects the first device and, once lazyLoad has run, reloads through
	 * lazyLoad.
	 */
	public final void setDevices(String deviceIds, String deviceName){
		if (!TextUtils.equals(this.deviceIdList, deviceIds)) {
			this.deviceIdList = deviceIds;
			this.deviceNameList = deviceName;
			this.deviceIds = ActivityUtil.splitToArray(this.deviceIdList);
			this.deviceNames = ActivityUtil.splitToArray(this.deviceNameList);
			this.selectedDeviceIndex = 0;
			LogUtil.logErrorWithTag("refresh>>>>", "2");
			if (this.dataReady)
				this.lazyLoad();
		}
	}
	
	/**
	 * Builds one request for the given interval. Day and year send date as dt. The date range
	 * ignores date and sends the two picker texts as dt and enddt. Total sends no date at all. The
	 * interval also picks the endpoint path and is passed to DwResponseHandler together with this
	 * fragment.
	 */
	void requestEnergyData(String deviceIdList, String date,
			final int interval) {

		RequestParams params = new RequestParams();
		// The int preference becomes a string by concatenation with an empty string.
		params.put("userid", ""+PrefsUtils.getInt(this.getActivity(), "user_id"));
		String token = PrefsUtils.getString(this.getActivity(), "mToken", "");
		params.put("token", token);
		
		// With a single id (no comma), the first array element is sent whatever
		// selectedDeviceIndex holds.
		if (deviceIdList.contains(","))
			params.put("device_id", deviceIds[selectedDeviceIndex]);
		else
			params.put("device_id", deviceIds[0]);
		
		if (interval == 0 || interval == 2) {
			params.put("dt", date);
		} else if (interval == 1) {
			params.put("dt", demandStartDate.getText().toString());
			params.put("enddt", demandEndDate.getText().toString());
		}
		
		String url = null;
		// Each of the four range values maps to its own endpoint path, appended to the fixed base
		// below.
		if (interval == 0) {
			url = "/Devices/getDayEnergyByDay.html?";
		} else if (interval == 1) {
			url = "/Devices/getDayEnergyByMonth.html?";
		} else if (interval == 2) {
			url = "/Devices/getMonthEnergyByYear.html?";
		} else if (interval == 3) {
			url = "/Devices/getYearEnergyByTotal.html?";
		}
		
		ApiClient.sendRequest(this.getActivity(), "https://api.example/index.php" + url, 
				params, new DwResponseHandler(this, interval));
	}

	/**
	 * 设置图表样式
	 */
	private void setupChart(BarChart barChart, BarData barData) {
		// Applies the same style to either chart and then installs barData. A null barData, as the
		// builders return for an empty list, is passed straight to setData. Touch stays on so a
		// tap can select a bar segment for onValueSelected and the marker, while drag, scale and
		// pinch zoom are off. Each call restarts the 1.5-second Y animation.
		LogUtil.logErrorWithTag("88888888888888888>>>>>>", "0000000000000000000");
		//设置图标中是否显示描述内容, 默认为true
		barChart.setDescription(null);
		barChart.setMaxVisibleValueCount(60);
		barChart.setNoDataText("暂无数据");
		barChart.setPinchZoom(false);
		// scaling can now only be done on x- and y-axis separately
		barChart.setDrawBarShadow(false);
		barChart.setDrawGridBackground(false);
		barChart.setDragEnabled(false);
		barChart.setTouchEnabled(true);
		barChart.setScaleEnabled(false);
		// The fragment itself receives selection callbacks for both charts.
		barChart.setOnChartValueSelectedListener(this);
		//获取图标的x轴, 并进行设置
		XAxis chartXAxis = barChart.getXAxis();
		//获得左边的轴
		YAxis leftAxis = barChart.getAxisLeft();
		// Only the left axis is drawn; it starts at zero so stacked totals are measured from the
		// baseline.
		barChart.getAxisRight().setEnabled(false);
		//设置是否需要绘制y轴方向上值的线条
		leftAxis.setDrawGridLines(true);

		//设置y轴坐标起始点从0开始
		leftAxis.setStartAtZero(true);
		//左侧y轴线上绘制坐标点
		leftAxis.setDrawLabels(true);

		//设置是否绘制x轴方向上的线条
		chartXAxis.setDrawGridLines(false);
		//设置x轴方向值之间最小间距(1为一个单位间隔)
		chartXAxis.setGranularity(1f);
		//设置x轴的值放到bottom 原来x 轴在top
		chartXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

		//添加数据集合对象
		barChart.setData(barData);

		//得到图表的图例
		barChart.getLegend().setEnabled(true);
		// Legend entries come from the data set's stack labels, one per color, placed centred
		// below the chart.
		Legend mLegend = barChart.getLegend();
		//设置图例的大小
		mLegend.setFormSize(9f);
		//设置颜色
		mLegend.setTextColor(getActivity().getResources().getColor(R.color.black));
		//设置图例位置
		mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
		//设置字体大小
		mLegend.setTextSize(11f);
		//设置字条目间的间隔
		mLegend.setXEntrySpace(DensityUtils.dp2px(getActivity(), 4f));

		//动画
		barChart.animateY(1500);
	}

	/**
	 * Turns each day into one stacked bar at x = i, with peak, high, flat and trough energy in
	 * that order; the colors and stack labels below follow the same order. An empty list returns
	 * null before the chart is touched, so the previous formatter and marker stay. The label list
	 * runs parallel to the entries, so bar i gets day i's formatted date. The marker gets its own
	 * formatter over the same labels.
	 */
	private BarData buildDayEnergyData(List<MyEnergy> dayChartDataList, BarChart barChart) {
		//添加数据集
		ArrayList<BarEntry> barEntries = new ArrayList<>();
		int dataSize = dayChartDataList.size();
		if (dataSize <= 0)
			return null;
		for (int i=0; i<dataSize; i++){
			float peakEnergy = (float) dayChartDataList.get(i).getPeak_energy();
			float highEnergy = (float) dayChartDataList.get(i).getHigh_energy();
			float flatEnergy = (float) dayChartDataList.get(i).getFlat_energy();
			float troughEnergy = (float) dayChartDataList.get(i).getTrough_energy();
			barEntries.add(
					new BarEntry(i, 
							new float[]{peakEnergy, highEnergy, flatEnergy, troughEnergy}));
		}

		ArrayList<String> labels = new ArrayList<>();
		for (int i=0; i<dataSize; i++){
			labels.add(DateUtils.formatDate(dayChartDataList.get(i).getDate()));
		}
		barChart.getXAxis().setValueFormatter(new LabelAxisFormatter(labels));

		XYStackBarChartMarkerView markerView = new XYStackBarChartMarkerView(getActivity(), new LabelAxisFormatter(labels));
		markerView.setChartView(barChart);
		barChart.setMarker(markerView);

		//实例化数据集（可以多个）
		BarDataSet barDataSet = new BarDataSet(barEntries, "用电量(kWh)");
		
		// The four colors pair by position with the four stack values and the four stack labels.
		// Adding a segment needs one more of each.
		int[] colors = {getResources().getColor(R.color.red),
				getResources().getColor(R.color.green_button),
				getResources().getColor(R.color.orange),
				getResources().getColor(R.color.blue)};
		//设置柱子的颜色
		barDataSet.setColors(colors);
		//柱子上是否显示具体数字
		barDataSet.setDrawValues(false);
		barDataSet.setStackLabels(new String[] {"尖", "峰", "平", "谷"});

		ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
		barDataSets.add(barDataSet);
		BarData barData = new BarData(barDataSets);
		return barData;
	}

	/**
	 * Works like buildDayEnergyData but stacks the four fee getters and names the set in yuan. The
	 * local variable names say Energy, but they hold fees.
	 */
	private BarData buildDayFeeData(List<MyEnergy> dayChartDataList, BarChart barChart) {
		//添加数据集
		ArrayList<BarEntry> barEntries = new ArrayList<>();
		int dataSize = dayChartDataList.size();
		if (dataSize <= 0)
			return null;
		for (int i=0; i<dataSize; i++){
			float peakEnergy = (float) dayChartDataList.get(i).getPeak_fee();
			float highEnergy = (float) dayChartDataList.get(i).getHigh_fee();
			float flatEnergy = (float) dayChartDataList.get(i).getFlat_fee();
			float troughEnergy = (float) dayChartDataList.get(i).getTrough_fee();
			barEntries.add(
					new BarEntry(i, 
							new float[]{peakEnergy, highEnergy, flatEnergy, troughEnergy}));
		}

		ArrayList<String> labels = new ArrayList<>();
		for (int i=0; i<dataSize; i++){
			labels.add(DateUtils.formatDate(dayChartDataList.get(i).getDate()));
		}
		barChart.getXAxis().setValueFormatter(new LabelAxisFormatter(labels));

		XYStackBarChartMarkerView markerView = new XYStackBarChartMarkerView(getActivity(), new LabelAxisFormatter(labels));
		markerView.setChartView(barChart);
		barChart.setMarker(markerView);

		//实例化数据集（可以多个）
		BarDataSet barDataSet = new BarDataSet(barEntries, "电费(元)");
		
		int[] colors = {getResources().getColor(R.color.red),
				getResources().getColor(R.color.green_button),
				getResources().getColor(R.color.orange),
				getResources().getColor(R.color.blue)};
		//设置柱子的颜色
		barDataSet.setColors(colors);
		//柱子上是否显示具体数字
		barDataSet.setDrawValues(false);
		barDataSet.setStackLabels(new String[] {"尖", "峰", "平", "谷"});

		ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
		barDataSets.add(barDataSet);
		BarData barData = new BarData(barDataSets);
		return barData;
	}

	/**
	 * Used for the year and total ranges; both label the bars with formatDate.
	 */
	private BarData buildMonthEnergyData(List<MyMonthEnergy> dayChartDataList, BarChart barChart, int interval) {
		//添加数据集
		ArrayList<BarEntry> barEntries = new ArrayList<>();
		int dataSize = dayChartDataList.size();
		if (dataSize <= 0)
			return null;
		for (int i=0; i<dataSize; i++){
			float peakEnergy = (float) dayChartDataList.get(i).getPeak_energy();
			float highEnergy = (float) dayChartDataList.get(i).getHigh_energy();
			float flatEnergy = (float) dayChartDataList.get(i).getFlat_energy();
			float troughEnergy = (float) dayChartDataList.get(i).getTrough_energy();
			barEntries.add(
					new BarEntry(i, 
							new float[]{peakEnergy, highEnergy, flatEnergy, troughEnergy}));
		}

		ArrayList<String> labels = new ArrayList<>();
		for (int i=0; i<dataSize; i++){
			// An interval other than 2 or 3 adds no labels, while the bars are still built.
			if (interval == 2)
				labels.add(DateUtils.formatDate(dayChartDataList.get(i).getDate()));
			else if (interval == 3)
				labels.add(DateUtils.formatDate(dayChartDataList.get(i).getDate()));
		}
		barChart.getXAxis().setValueFormatter(new LabelAxisFormatter(labels));

		XYStackBarChartMarkerView markerView = new XYStackBarChartMarkerView(getActivity(), new LabelAxisFormatter(labels));
		markerView.setChartView(barChart);
		barChart.setMarker(markerView);

		//实例化数据集（可以多个）
		BarDataSet barDataSet = new BarDataSet(barEntries, "用电量(kWh)");
		
		int[] colors = {getResources().getColor(R.color.red),
				getResources().getColor(R.color.green_button),
				getResources().getColor(R.color.orange),
				getResources().getColor(R.color.blue)};
		//设置柱子的颜色
		barDataSet.setColors(colors);
		//柱子上是否显示具体数字
		barDataSet.setDrawValues(false);
		barDataSet.setStackLabels(new String[] {"尖", "峰", "平", "谷"});

		ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
		barDataSets.add(barDataSet);
		BarData barData = new BarData(barDataSets);
		return barData;
	}

	/**
	 * Builds six segments per bar: the four time-of-use fees, then the values of getBasic_fee and
	 * getAdjust_fee stacked above them. Colors and stack labels follow the same six-place order,
	 * so year and total fee bars carry two segments the day views lack. An empty list returns
	 * null, and labels are built as in buildMonthEnergyData.
	 */
	final BarData buildMonthFeeData(List<MyMonthEnergy> dayChartDataList, BarChart barChart, int interval) {
		//添加数据集
		ArrayList<BarEntry> barEntries = new ArrayList<>();
		int dataSize = dayChartDataList.size();
		if (dataSize <= 0)
			return null;
		for (int i=0; i<dataSize; i++){
			float peakEnergy = (float) dayChartDataList.get(i).getPeak_fee();
			float highEnergy = (float) dayChartDataList.get(i).getHigh_fee();
			float flatEnergy = (float) dayChartDataList.get(i).getFlat_fee();
			float troughEnergy = (float) dayChartDataList.get(i).getTrough_fee();
			float basicEnergy = (float) dayChartDataList.get(i).getBasic_fee();
			float adjustEnergy = (float) dayChartDataList.get(i).getAdjust_fee();
			barEntries.add(
					new BarEntry(i, 
							new float[]{peakEnergy, highEnergy, flatEnergy, troughEnergy,
									basicEnergy, adjustEnergy}));
		}

		ArrayList<String> labels = new ArrayList<>();
		for (int i=0; i<dataSize; i++){
			if (interval == 2)
				labels.add(DateUtils.formatDate(dayChartDataList.get(i).getDate()));
			else if (interval == 3)
				labels.add(DateUtils.formatDate(dayChartDataList.get(i).getDate()));
		}
		barChart.getXAxis().setValueFormatter(new LabelAxisFormatter(labels));

		XYStackBarChartMarkerView markerView = new XYStackBarChartMarkerView(getActivity(), new LabelAxisFormatter(labels));
		markerView.setChartView(barChart);
		barChart.setMarker(markerView);

		//实例化数据集（可以多个）
		BarDataSet barDataSet = new BarDataSet(barEntries, "电费(元)");
		//设置柱子的颜色
		barDataSet.setColors(getResources().getColor(R.color.red),
				getResources().getColor(R.color.green_button),
				getResources().getColor(R.color.orange),
				getResources().getColor(R.color.blue),
				getResources().getColor(R.color.black),
				getResources().getColor(R.color.colorAccent));
		//柱子上是否显示具体数字
		barDataSet.setDrawValues(false);
		// Six labels here, one for each stack value and color above.
		barDataSet.setStackLabels(new String[] {"尖", "峰", "平", "谷",
				"基础", "力调"});

		ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
		barDataSets.add(barDataSet);
		BarData barData = new BarData(barDataSets);
		return barData;
	}

	/**
	 * Sets rangeType and resets the date for the new range: today for day, defaultStartDate to
	 * today for the date range, and the current year for year. Total leaves topDate as it is,
	 * since its request sends no date. Day and date range show both summary blocks; year and total
	 * hide them and show the empty view, so only the charts change. Every call, including one with
	 * an unknown id, ends with a request.
	 */
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_dw_dayEnergy:
			rangeType = 0;
			topDate.setText(DateUtils.today());
			dateNavLayout.setVisibility(View.VISIBLE);
			datePickerLayout.setVisibility(View.GONE);
			this.energyLayout.setVisibility(View.VISIBLE);
			this.feeLayout.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			break;
		case R.id.radio_dw_monthEnergy:
			rangeType = 1;
			demandStartDate.setText(DateUtils.defaultStartDate());
			demandEndDate.setText(DateUtils.today());
			dateNavLayout.setVisibility(View.GONE);
			datePickerLayout.setVisibility(View.VISIBLE);
			this.energyLayout.setVisibility(View.VISIBLE);
			this.feeLayout.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			break;
		case R.id.radio_dw_yearEnergy:
			rangeType = 2;
			topDate.setText(DateUtils.getCurrentYear());
			dateNavLayout.setVisibility(View.VISIBLE);
			datePickerLayout.setVisibility(View.GONE);
			this.energyLayout.setVisibility(View.GONE);
			this.feeLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			break;
		case R.id.radio_dw_totalEnergy:
			rangeType = 3;
			dateNavLayout.setVisibility(View.GONE);
			datePickerLayout.setVisibility(View.GONE);
			this.energyLayout.setVisibility(View.GONE);
			this.feeLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		requestEnergyData(deviceIdList, topDate.getText().toString(), rangeType);
	}

	/**
	 * Only the prev and next arrows are registered with this listener. Each moves topDate through
	 * DateUtils.next or previous, which receive rangeType, and the request that follows uses the
	 * new text.
	 */
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_date_next:
			topDate.setText(DateUtils.next(topDate.getText().toString(), rangeType));
			break;
		case R.id.im_date_pre:
			topDate.setText(DateUtils.previous(topDate.getText().toString(), rangeType));
			break;
		default:
			break;
		}
		requestEnergyData(deviceIdList, topDate.getText().toString(), rangeType);
	}

	/**
	 * For a stacked entry, getYVals holds the segment values and the highlight's stack index picks
	 * the tapped segment. A plain entry falls back to getY. The value is only logged.
	 */
	@Override
	public final void onValueSelected(Entry e, Highlight h) {
		BarEntry entry = (BarEntry) e;

		if (entry.getYVals() != null)
			LogUtil.logErrorWithTag("VAL SELECTED",
					"Value: " + entry.getYVals()[h.getStackIndex()]);
		else
			LogUtil.logErrorWithTag("VAL SELECTED", "Value: " + entry.getY());
	}

	/**
	 * Required by the listener interface. Nothing needs undoing, since onValueSelected only logs.
	 */
	@Override
	public final void onNothingSelected() {

	}

	/**
	 * Routes the start icon to picker mode 0 and the end icon to mode 1; other views do nothing.
	 */
	private final class DateClickListener implements View.OnClickListener {
		public DateClickListener() {
		}

		@Override
		public final void onClick(View v) {
			switch (v.getId()) {
			case R.id.im_demand_startDate:
				showDatePicker(0);
				return;
			case R.id.im_demand_endDate:
				showDatePicker(1);
			default:
				break;
			}
		}
	}

	/**
	 * 日期选择: 0=开始日期, 1=结束日期
	 */
	void showDatePicker(int which) {
		// Shows only the year, month and day columns, with hour, minute and second off and empty
		// unit labels. DwDateSelectListener receives this fragment and which, so it knows which
		// date the choice is for.
		new TimePickerView.Builder(getActivity(), new DwDateSelectListener(this, which))
		.setType(new boolean[]{true,true,true,false,false,false})
		.setLabel("", "", "", "", "", "")
		.b()
		.a()
		.a(getResources().getColor(R.color.color_31c27c))
		.b(getResources().getColor(R.color.color_31c27c))
		.build()
		.show();
	}

	/**
	 * SimpleDateFormat keeps mutable state, so a fresh instance per call keeps calls independent.
	 * The output is yyyy-MM-dd, the ten-character shape that showPeriodData splits on.
	 */
	static String formatDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * Returns value's share of total as a percent with two decimals, or "--" when total is zero or
	 * the share is zero. Example: value 25 and total 200 give 25*100/200 = 12.5, shown as
	 * "12.50%". Value 0 gives "--" rather than "0.00%".
	 */
	private String formatPercent(double value, double total){
		String percent;
		if (total == 0)
			percent = "--";
		else {
			double ratio = value*100/total;
			if (ratio == 0) {
				percent = "--";
			} else
				percent = energyFormat.format(ratio) + "%";
		}

		return percent;
	}
	
	/**
	 * Opens a wheel of deviceNames with the current selectedDeviceIndex preselected. The choice
	 * goes to PositionSelectListener, which is given this fragment.
	 */
	public final void showPicker() {
		OptionsPickerView.Builder builder = new OptionsPickerView.Builder(getActivity(), new PositionSelectListener(this))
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
				.setSelectOptions(selectedDeviceIndex)
				.a(true)
				.a();

		OptionsPickerView pvOptions = builder.build();
        pvOptions.setPicker(Arrays.asList(deviceNames));
        pvOptions.show();
	}

	/**
	 * 单日数据
	 */
	void showDayData(String response) {
		// Code 200 fills both charts and the summary, 405 logs out, and any other code shows a
		// server-error toast; malformed JSON is only printed. When the data is null, both charts
		// still get null data, then the method returns before the summary texts, which keep their
		// previous values.
		try {
			JSONObject object = new JSONObject(response);
			if (ResponseUtils.getCode(object) == 200) {
				// The same response text is parsed twice: once with org.json to read the code,
				// once with fastjson into EnergyData.
				MyEnergy energy = JSON.parseObject(response, EnergyData.class).getData();

				//用电量
				BarData energyData = null;
				if (energy != null) {
					ArrayList<BarEntry> barEntries = new ArrayList<>();
					float peakEnergy = (float) energy.getPeak_energy();
					float highEnergy = (float) energy.getHigh_energy();
					float flatEnergy = (float) energy.getFlat_energy();
					float troughEnergy = (float) energy.getTrough_energy();
					// A single bar at x = 0, with the same peak/high/flat/trough order and colors
					// as buildDayEnergyData. It is built inline because the reply holds one
					// record, not a list.
					barEntries.add(new BarEntry(0f,
							new float[]{peakEnergy, highEnergy, flatEnergy, troughEnergy}));
					ArrayList<String> labels = new ArrayList<>();
					labels.add(DateUtils.formatDate(energy.getDate()));
					energyChart.getXAxis().setValueFormatter(new LabelAxisFormatter(labels));
					XYStackBarChartMarkerView markerView = new XYStackBarChartMarkerView(getActivity(), new LabelAxisFormatter(labels));
					markerView.setChartView(energyChart);
					energyChart.setMarker(markerView);
					BarDataSet barDataSet = new BarDataSet(barEntries, "用电量(kWh)");
					barDataSet.setColors(getResources().getColor(R.color.red),
							getResources().getColor(R.color.green_button),
							getResources().getColor(R.color.orange),
							getResources().getColor(R.color.blue));
					barDataSet.setDrawValues(false);
					barDataSet.setStackLabels(new String[] {"尖", "峰", "平", "谷"});
					ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
					barDataSets.add(barDataSet);
					energyData = new BarData(barDataSets);
				}
				setupChart(energyChart, energyData);

				//电费
				BarData feeData = null;
				if (energy != null) {
					ArrayList<BarEntry> barEntries = new ArrayList<>();
					float peakFee = (float) energy.getPeak_fee();
					float highFee = (float) energy.getHigh_fee();
					float flatFee = (float) energy.getFlat_fee();
					float troughFee = (float) energy.getTrough_fee();
					barEntries.add(new BarEntry(0f,
							new float[]{peakFee, highFee, flatFee, troughFee}));
					ArrayList<String> labels = new ArrayList<>();
					labels.add(DateUtils.formatDate(energy.getDate()));
					feeChart.getXAxis().setValueFormatter(new LabelAxisFormatter(labels));
					XYStackBarChartMarkerView markerView = new XYStackBarChartMarkerView(getActivity(), new LabelAxisFormatter(labels));
					markerView.setChartView(feeChart);
					feeChart.setMarker(markerView);
					BarDataSet barDataSet = new BarDataSet(barEntries, "电费(元)");
					barDataSet.setColors(getResources().getColor(R.color.red),
							getResources().getColor(R.color.green_button),
							getResources().getColor(R.color.orange),
							getResources().getColor(R.color.blue));
					barDataSet.setDrawValues(false);
					barDataSet.setStackLabels(new String[] {"尖", "峰", "平", "谷"});
					ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
					barDataSets.add(barDataSet);
					feeData = new BarData(barDataSets);
				}
				setupChart(feeChart, feeData);

				if (energy == null)
					return;

				// Assumes a yyyy-MM-dd date: characters 0 to 3 give the year, and index 5 onward
				// gives month and day, skipping the dash. The two parts go on separate lines.
				String year = energy.getDate().substring(0, 4);
				String monthDay = energy.getDate().substring(5);
				energyDate.setText(" " + year + "\n" + monthDay);
				energyTotal.setText(energyFormat.format(energy.getEnergy()));
				energyPeakValue.setText(energyFormat.format(energy.getPeak_energy()));
				energyHighValue.setText(energyFormat.format(energy.getHigh_energy()));
				energyFlatValue.setText(energyFormat.format(energy.getFlat_energy()));
				energyTroughValue.setText(energyFormat.format(energy.getTrough_energy()));
				double peakEnergy = energy.getPeak_energy();
				double highEnergy = energy.getHigh_energy();
				double flatEnergy = energy.getFlat_energy();
				double troughEnergy = energy.getTrough_energy();
				// The energy total comes from getEnergy rather than from summing the four parts,
				// so the four percentages need not add to exactly 100.
				double totalEnergy = energy.getEnergy();
				energyPeakPercent.setText(formatPercent(peakEnergy, totalEnergy));
				energyHighPercent.setText(formatPercent(highEnergy, totalEnergy));
				energyFlatPercent.setText(formatPercent(flatEnergy, totalEnergy));
				energyTroughPercent.setText(formatPercent(troughEnergy, totalEnergy));

				feeDate.setText(" " + year + "\n" + monthDay);
				double peakFee = energy.getPeak_fee();
				double highFee = energy.getHigh_fee();
				double flatFee = energy.getFlat_fee();
				double troughFee = energy.getTrough_fee();
				// The fee total, by contrast, is the sum of the four fees. With fees 10, 20, 30
				// and 40, the total is 100 and the peak share shows "10.00%".
				double totalFee = peakFee + highFee + flatFee + troughFee;
				feeTotal.setText(energyFormat.format(totalFee));
				feePeakValue.setText(energyFormat.format(peakFee));
				feeHighValue.setText(energyFormat.format(highFee));
				feeFlatValue.setText(energyFormat.format(flatFee));
				feeTroughValue.setText(energyFormat.format(troughFee));
				feePeakPercent.setText(formatPercent(peakFee, totalFee));
				feeHighPercent.setText(formatPercent(highFee, totalFee));
				feeFlatPercent.setText(formatPercent(flatFee, totalFee));
				feeTroughPercent.setText(formatPercent(troughFee, totalFee));
				return;
			}
			if (ResponseUtils.getCode(object) == 405) {
				ActivityUtil.logout(getActivity());
				return;
			}
			ToastUtils.show(getActivity(), "服务器异常");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 时间段数据
	 */
	void showPeriodData(String response) {
		// Handles codes the same way as showDayData. On success, the list replaces dayEnergies and
		// is summed field by field into period totals. An empty list gives all zeros, so every
		// percent shows "--" and both charts get null data.
		try {
			JSONObject object = new JSONObject(response);
			if (ResponseUtils.getCode(object) == 200) {
				DaysEnergyData daysData = JSON.parseObject(response, DaysEnergyData.class);
				if (daysData != null) {
					dayEnergies = daysData.getData();
					double totalEnergy = 0;
					double peakEnergy = 0;
					double highEnergy = 0;
					double flatEnergy = 0;
					double troughEnergy = 0;
					double peakFee = 0;
					double highFee = 0;
					double flatFee = 0;
					double troughFee = 0;
					for (MyEnergy energy : dayEnergies) {
						totalEnergy += energy.getEnergy();
						peakEnergy += energy.getPeak_energy();
						highEnergy += energy.getHigh_energy();
						flatEnergy += energy.getFlat_energy();
						troughEnergy += energy.getTrough_energy();
						peakFee += energy.getPeak_fee();
						highFee += energy.getHigh_fee();
						flatFee += energy.getFlat_fee();
						troughFee += energy.getTrough_fee();
					}

					// The period text joins start and end around the separator character and is
					// split back apart below.
					String startDate = demandStartDate.getText().toString();
					String endDate = demandEndDate.getText().toString();
					String period = null;
					if (startDate != null && endDate != null)
						period = startDate + "至" + endDate;

					BarData energyData = buildDayEnergyData(dayEnergies, energyChart);
					setupChart(energyChart, energyData);
					BarData feeData = buildDayFeeData(dayEnergies, feeChart);
					setupChart(feeChart, feeData);

					// 拆成 开始日期 / "至" / 结束日期 三行
					String start = period.substring(0, 10);
					String separator = period.substring(10, 11);
					String end = period.substring(11);
					energyDate.setText(start + "\n" + separator + "\n" + end);
					energyTotal.setText(energyFormat.format(totalEnergy));
					energyPeakValue.setText(energyFormat.format(peakEnergy));
					energyHighValue.setText(energyFormat.format(highEnergy));
					energyFlatValue.setText(energyFormat.format(flatEnergy));
					energyTroughValue.setText(energyFormat.format(troughEnergy));
					energyPeakPercent.setText(formatPercent(peakEnergy, totalEnergy));
					energyHighPercent.setText(formatPercent(highEnergy, totalEnergy));
					energyFlatPercent.setText(formatPercent(flatEnergy, totalEnergy));
					energyTroughPercent.setText(formatPercent(troughEnergy, totalEnergy));

					feeDate.setText(start + "\n" + separator + "\n" + end);
					// As with a single day, the fee total sums the four fees, while energyTotal
					// uses the summed getEnergy values.
					double totalFee = peakFee + highFee + flatFee + troughFee;
					feeTotal.setText(energyFormat.format(totalFee));
					feePeakValue.setText(energyFormat.format(peakFee));
					feeHighValue.setText(energyFormat.format(highFee));
					feeFlatValue.setText(energyFormat.format(flatFee));
					feeTroughValue.setText(energyFormat.format(troughFee));
					feePeakPercent.setText(formatPercent(peakFee, totalFee));
					feeHighPercent.setText(formatPercent(highFee, totalFee));
					feeFlatPercent.setText(formatPercent(flatFee, totalFee));
					feeTroughPercent.setText(formatPercent(troughFee, totalFee));
				}
				return;
			}
			if (ResponseUtils.getCode(object) == 405) {
				ActivityUtil.logout(getActivity());
				return;
			}
			ToastUtils.show(getActivity(), "服务器异常");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 年度 / 累计数据
	 */
	void showMonthData(String response, int rangeType) {
		// Handles year and total replies. Only the charts change, since onCheckedChanged hides the
		// summary blocks for these ranges.
		try {
			JSONObject object = new JSONObject(response);
			if (ResponseUtils.getCode(object) == 200) {
				AnalyseEnergy analyseEnergy = JSON.parseObject(response, AnalyseEnergy.class);
				if (analyseEnergy != null) {
					// Replaces the stored list with this reply's records before both charts are
					// rebuilt from it.
					monthEnergies = analyseEnergy.getData();
					// rangeType is the range the request was sent for, so a late reply keeps its own
					// labels. It also chooses the label style in the builders.
					BarData energyData = buildMonthEnergyData(monthEnergies, energyChart, rangeType);
					setupChart(energyChart, energyData);
					BarData feeData = buildMonthFeeData(monthEnergies, feeChart, rangeType);
					setupChart(feeChart, feeData);
				}
				// Also reached after a 200 whose body parses to null, which leaves the charts as
				// they were.
				return;
			}
			if (ResponseUtils.getCode(object) == 405) {
				ActivityUtil.logout(getActivity());
				return;
			}
			ToastUtils.show(getActivity(), "服务器异常");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
