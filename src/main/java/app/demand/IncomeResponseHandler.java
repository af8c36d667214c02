/*
 * Handles the reply to one chart request made by PlantIncomeFragment.requestData. It shows the
 * fragment's loading dialog while the request runs and dismisses it on both success and failure.
 * The timeType given at construction decides how the body is read. Period 0 builds single stacked
 * bars for both incomeChart and feeChart from one energy record. Periods 1, 2 and 3 fill the
 * fragment's incomeList or incomeOneList and hand the list to the fragment's bar-data builders.
 * Every chart update ends in fragment.setupChart; a reply code of 405 logs the user out, and other
 * non-200 codes only show a toast.
 */
package app.demand;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import cz.msebera.android.httpclient.Header;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.solarqt.qtenergyapp.R;

import bean.InComeData;
import bean.InComeOneData;
import bean.MyPlantEnergy;
import bean.PlantEnergyData;

import app.helper.ActivityUtil;
import app.helper.LogUtil;
import manager.DateUtils;
import manager.ResponseUtils;
import manager.ToastUtils;

import views.formatter.LabelAxisFormatter;
import views.formatter.XYStackBarChartMarkerView;

final class IncomeResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
    final PlantIncomeFragment fragment;
    /**
     * Period of the request this handler answers, fixed when requestData creates it, so a reply is
     * parsed in the mode it was asked for even if the user has since switched segments.
     */
    final int timeType;

    IncomeResponseHandler(PlantIncomeFragment fragment, int timeType) {
        super();
        this.fragment = fragment;
        this.timeType = timeType;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with the dismiss calls in onFailure and onSuccess; every request shows the same
        // dialog, which the fragment owns.
        fragment.loadingDialog.show();
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // On failure the dialog is closed and nothing else happens, so both charts keep whatever
        // they showed before.
        fragment.loadingDialog.dismiss();
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Dismissed before any parsing, so a JSONException below, which is caught and only
        // printed, still leaves the dialog closed and the charts as they were.
        fragment.loadingDialog.dismiss();
        LogUtil.logErrorWithTag("plantIncome>>>>>", responseString);

        // Uses the period fixed at construction, not the fragment's current timeType.
        int type2 = timeType;

        if (type2 == 0) {
            try {
                // org.json is used only to read the status code; the same body is then parsed a
                // second time by fastjson into PlantEnergyData.
                JSONObject root = new JSONObject(responseString);

                if (ResponseUtils.getCode(root) == 200) {
                    MyPlantEnergy mData = com.alibaba.fastjson.JSON.parseObject(responseString, PlantEnergyData.class).getData();
                    // 发电量(尖峰平谷)
                    BarChart incomeChart = fragment.incomeChart;
                    BarData energyData;
                    // With no data record, null goes to setupChart, which leaves the chart showing
                    // its no-data text.
                    if (mData == null) {
                        energyData = null;
                    } else {
                        ArrayList<BarEntry> values = new ArrayList<>();
                        float peakValue = (float) mData.getPeak_energy();
                        float highValue = (float) mData.getHigh_energy();
                        float flatValue = (float) mData.getFlat_energy();
                        float troughValue = (float) mData.getTrough_energy();
                        // All four values form one stacked bar at x = 0, in array order; for
                        // example peak 3, high 5, flat 2, trough 1 give one bar 11 high whose
                        // segments take the four colors below in the same order.
                        values.add(new BarEntry(0f, new float[]{peakValue, highValue, flatValue, troughValue}));
                        ArrayList<String> list = new ArrayList<>();
                        // The single date label sits at index 0, matching the bar's x position.
                        list.add(DateUtils.formatDate(mData.getDate()));
                        incomeChart.getXAxis().setValueFormatter(new LabelAxisFormatter(list));
                        // The marker gets its own formatter over the same label list, so tapping
                        // the bar shows that date.
                        XYStackBarChartMarkerView markerView = new XYStackBarChartMarkerView(fragment.getActivity(),
                                new LabelAxisFormatter(list));
                        markerView.setChartView(incomeChart);
                        incomeChart.setMarker(markerView);
                        BarDataSet dataSet = new BarDataSet(values, "发电量(kWh)");
                        // Colors are matched to stack segments by position, so this order must
                        // stay in step with the value array and the stack labels.
                        dataSet.setColors(fragment.getResources().getColor(R.color.red),
                                fragment.getResources().getColor(R.color.green_button),
                                fragment.getResources().getColor(R.color.orange),
                                fragment.getResources().getColor(R.color.blue));
                        dataSet.setDrawValues(false);
                        dataSet.setStackLabels(new String[]{"尖", "峰", "平", "谷"});
                        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                        dataSets.add(dataSet);
                        energyData = new BarData(dataSets);
                    }
                    fragment.setupChart(fragment.incomeChart, energyData);
                    // 自用/出售
                    BarChart feeChart = fragment.feeChart;
                    BarData feeData;
                    if (mData == null) {
                        feeData = null;
                    } else {
                        ArrayList<BarEntry> values = new ArrayList<>();
                        float useValue = (float) mData.getUse_energy();
                        float soldValue = (float) mData.getSold_energy();
                        // Self-used and sold energy form a two-segment bar at x = 0; for example
                        // use 4 and sold 6 give one bar 10 high with use as the first segment.
                        values.add(new BarEntry(0f, new float[]{useValue, soldValue}));
                        ArrayList<String> list = new ArrayList<>();
                        list.add(DateUtils.formatDate(mData.getDate()));
                        feeChart.getXAxis().setValueFormatter(new LabelAxisFormatter(list));
                        XYStackBarChartMarkerView markerView = new XYStackBarChartMarkerView(fragment.getActivity(),
                                new LabelAxisFormatter(list));
                        markerView.setChartView(feeChart);
                        feeChart.setMarker(markerView);
                        BarDataSet dataSet = new BarDataSet(values, "自用/出售(kWh)");
                        // Two colors for two segments, again matched by position to the values and
                        // stack labels.
                        dataSet.setColors(new int[]{fragment.getResources().getColor(R.color.red),
                                fragment.getResources().getColor(R.color.green_button)});
                        dataSet.setDrawValues(false);
                        dataSet.setStackLabels(new String[]{"自用", "出售"});
                        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                        dataSets.add(dataSet);
                        feeData = new BarData(dataSets);
                    }
                    fragment.setupChart(fragment.feeChart, feeData);
                } else if (ResponseUtils.getCode(root) == 405) {
                    ActivityUtil.logout(fragment.getActivity());
                } else {
                    // Any other code only shows a toast and leaves both charts untouched.
                    ToastUtils.show(fragment.getActivity(), "服务器异常");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (type2 == 1) {//月
            // Month replies have the same shape as the year and total branches below: a data
            // object holding a type flag and a data array of per-date items.
            try {
                JSONObject root = new JSONObject(responseString);

                if (ResponseUtils.getCode(root) == 200) {
                    // getJSONObject throws when data is missing or not an object, so such a reply
                    // ends in the catch below before the lists are cleared.
                    JSONObject object = root.getJSONObject("data");
                    // Both lists are cleared before either is refilled, so the fragment never
                    // mixes items from two replies; each builder reads only the list matching the
                    // type.
                    fragment.incomeList.clear();
                    fragment.incomeOneList.clear();
                    if (object != null) {

                        // Type 3 means three amounts per date and type 1 a single qesh amount; any
                        // other value, including a missing one read as 0, leaves both lists empty
                        // and the chart unchanged.
                        int type = object.optInt("type");
                        JSONArray arrs = object.getJSONArray("data");
                        if (type == 3) {
                            for (int i = 0; i < arrs.length(); i++) {
                                JSONObject json = arrs.optJSONObject(i);
                                InComeData incomeItem = new InComeData();
                                // optString and optDouble fill missing keys with an empty string
                                // and NaN instead of throwing.
                                incomeItem.setDate(json.optString("date"));
                                incomeItem.setSubsidy(json.optDouble("subsidy"));
                                incomeItem.setSold(json.optDouble("sold"));
                                incomeItem.setUse(json.optDouble("use"));
                                fragment.incomeList.add(incomeItem);
                            }
                            // Example: one item with subsidy 1.5, sold 2.0 and use 0.5 becomes one
                            // bar at x = 0 stacked as 1.5, 0.5, 2.0, because the builder orders
                            // subsidy, use, sold.
                            BarData data = fragment.buildIncomeBarData(fragment.incomeList, fragment.incomeChart);
                            fragment.setupChart(fragment.incomeChart, data);
                        } else if (type == 1) {
                            for (int i = 0; i < arrs.length(); i++) {
                                JSONObject json = arrs.optJSONObject(i);
                                InComeOneData incomeItem = new InComeOneData();
                                incomeItem.setDate(json.optString("date"));
                                incomeItem.setQesh(json.optDouble("qesh"));
                                fragment.incomeOneList.add(incomeItem);
                            }
                            // Each qesh value becomes a one-segment bar; an empty array makes the
                            // builder return null, so the chart shows its no-data text.
                            BarData data = fragment.buildIncomeOneBarData(fragment.incomeOneList, fragment.incomeChart);
                            fragment.setupChart(fragment.incomeChart, data);
                        }

                    }
                } else if (ResponseUtils.getCode(root) == 405) {
                    ActivityUtil.logout(fragment.getActivity());
                } else {
                    ToastUtils.show(fragment.getActivity(), "服务器异常");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (type2 == 2) {
            // Year replies are read exactly as month replies; only the endpoint and the dt sent
            // with the request differ.
            try {
                JSONObject root = new JSONObject(responseString);

                if (ResponseUtils.getCode(root) == 200) {
                    JSONObject object = root.getJSONObject("data");
                    fragment.incomeList.clear();
                    fragment.incomeOneList.clear();
                    if (object != null) {

                        int type = object.optInt("type");
                        JSONArray arrs = object.getJSONArray("data");
                        if (type == 3) {
                            for (int i = 0; i < arrs.length(); i++) {
                                JSONObject json = arrs.optJSONObject(i);
                                InComeData incomeItem = new InComeData();
                                incomeItem.setDate(json.optString("date"));
                                incomeItem.setSubsidy(json.optDouble("subsidy"));
                                incomeItem.setSold(json.optDouble("sold"));
                                incomeItem.setUse(json.optDouble("use"));
                                fragment.incomeList.add(incomeItem);
                            }
                            BarData data = fragment.buildIncomeBarData(fragment.incomeList, fragment.incomeChart);
                            fragment.setupChart(fragment.incomeChart, data);
                        } else if (type == 1) {
                            for (int i = 0; i < arrs.length(); i++) {
                                JSONObject json = arrs.optJSONObject(i);
                                InComeOneData incomeItem = new InComeOneData();
                                incomeItem.setDate(json.optString("date"));
                                incomeItem.setQesh(json.optDouble("qesh"));
                                fragment.incomeOneList.add(incomeItem);
                            }
                            BarData data = fragment.buildIncomeOneBarData(fragment.incomeOneList, fragment.incomeChart);
                            fragment.setupChart(fragment.incomeChart, data);
                        }


                    }

                } else if (ResponseUtils.getCode(root) == 405) {
                    ActivityUtil.logout(fragment.getActivity());
                } else {
                    ToastUtils.show(fragment.getActivity(), "服务器异常");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (type2 == 3) {
            // Total replies follow the same shape; no dt was sent for this period.
            try {
                JSONObject root = new JSONObject(responseString);

                if (ResponseUtils.getCode(root) == 200) {
                    JSONObject object = root.getJSONObject("data");
                    fragment.incomeList.clear();
                    fragment.incomeOneList.clear();
                    if (object != null) {

                        int type = object.optInt("type");
                        JSONArray arrs = object.getJSONArray("data");
                        if (type == 3) {
                            for (int i = 0; i < arrs.length(); i++) {
                                JSONObject json = arrs.optJSONObject(i);
                                InComeData incomeItem = new InComeData();
                                incomeItem.setDate(json.optString("date"));
                                incomeItem.setSubsidy(json.optDouble("subsidy"));
                                incomeItem.setSold(json.optDouble("sold"));
                                incomeItem.setUse(json.optDouble("use"));
                                fragment.incomeList.add(incomeItem);
                            }
                            BarData data = fragment.buildIncomeBarData(fragment.incomeList, fragment.incomeChart);
                            fragment.setupChart(fragment.incomeChart, data);
                        } else if (type == 1) {
                            for (int i = 0; i < arrs.length(); i++) {
                                JSONObject json = arrs.optJSONObject(i);
                                InComeOneData incomeItem = new InComeOneData();
                                incomeItem.setDate(json.optString("date"));
                                incomeItem.setQesh(json.optDouble("qesh"));
                                fragment.incomeOneList.add(incomeItem);
                            }
                            BarData data = fragment.buildIncomeOneBarData(fragment.incomeOneList, fragment.incomeChart);
                            fragment.setupChart(fragment.incomeChart, data);
                        }
                    }

                } else if (ResponseUtils.getCode(root) == 405) {
                    ActivityUtil.logout(fragment.getActivity());
                } else {
                    ToastUtils.show(fragment.getActivity(), "服务器异常");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }
}
