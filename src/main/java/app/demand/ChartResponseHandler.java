/*
 * Receives the text reply to one chart request sent by PlantMonitorFragment.requestChart and draws
 * it on that fragment. The chart type is fixed at construction, and onSuccess uses it to pick a
 * path. The single-series path runs buildPowerLineData into singleChart, and the three-phase path
 * runs buildPhaseLineData into tripleChart. Each path then calls styleChart and switches which
 * chart is visible. The handler reads and writes the fragment's fields directly, including
 * loadingDialog and powerList, so the fragment's views must exist when a reply arrives.
 */
package app.demand;

import android.view.View;

import app.helper.ActivityUtil;
import app.helper.LogUtil;

import bean.DLChartData;
import bean.PowerChartData;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import manager.ResponseUtils;
import manager.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import cz.msebera.android.httpclient.Header;

/**
 * Handles one chart request. The loading dialog is shown on onStart and dismissed on both the
 * onFailure and onSuccess callbacks.
 */
final class ChartResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
    /**
     * Fragment whose dialog, charts and builders the callbacks drive.
     */
    final PlantMonitorFragment plantMonitor;
    /**
     * Type captured when the request was sent; the fragment's own chartType may change before the
     * reply comes back.
     */
    final int chartType;

    @Override
    public final void onFailure(int statusCode, Header[] headers, String errorMessage, Throwable error) {
        // Only the dialog is closed. No message is shown and the charts keep what they drew last.
        this.plantMonitor.loadingDialog.dismiss();
    }

    ChartResponseHandler(PlantMonitorFragment plantMonitor, int chartType) {
        this.plantMonitor = plantMonitor;
        this.chartType = chartType;
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.plantMonitor.loadingDialog.show();
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String plantData) {
        this.plantMonitor.loadingDialog.dismiss();
        LogUtil.logErrorWithTag("chartData>>>>>>", plantData);
        // The parser is chosen by the chartType the request was sent for, so a late reply is not
        // drawn as another type. Type 5 matches no branch, so nothing is drawn for it.
        if (chartType == 0 || chartType == 1 || chartType == 4) {
            PlantMonitorFragment fragment = this.plantMonitor;

            try {
                // For status 200 fastjson parses the whole body again as power data; other codes,
                // or a body that is not JSON, draw nothing.
                if (ResponseUtils.getCode(new JSONObject(plantData)) == 200) {
                    PowerChartData powerData = com.alibaba.fastjson.JSON.parseObject(plantData, PowerChartData.class);
                    if (powerData != null) {
                        // Kept on the fragment as the latest single-series points.
                        fragment.powerList = powerData.getData();
                        LogUtil.logErrorWithTag("powerListSize>>>>>", "" + fragment.powerList.size());
                        LineData lineData = fragment.buildPowerLineData(fragment.powerList, fragment.singleChart, chartType);
                        LineChart chart = fragment.singleChart;
                        fragment.styleChart(chart, lineData, chartType);
                        // Only one of the two charts is visible at a time; this path shows the
                        // single one.
                        fragment.singleChart.setVisibility(View.VISIBLE);
                        fragment.tripleChart.setVisibility(View.GONE);
                    }

                    return;
                }

             else if (ResponseUtils.getCode(new JSONObject(plantData)) == 405) {
                    // Code 405 ends the session instead of showing the error toast.
                    ActivityUtil.logout(fragment.getActivity());
                    return;
                }
                else {
                    ToastUtils.show(fragment.getActivity(), "服务器异常");
                }
            } catch (JSONException e) {
                // A non-JSON body is only printed; the dialog is already closed and nothing else
                // tells the user.
                e.printStackTrace();
            }

        } else if (chartType == 2 || chartType == 3) {
            PlantMonitorFragment fragment = this.plantMonitor;

            try {
                if (ResponseUtils.getCode(new JSONObject(plantData)) == 200) {
                    DLChartData dlData = com.alibaba.fastjson.JSON.parseObject(plantData, DLChartData.class);
                    if (dlData != null) {
                        // Unlike the power path, the phase lists are not stored on the fragment.
                        LineData lineData = fragment.buildPhaseLineData(dlData.getData(), fragment.tripleChart, chartType);
                        LineChart chart = fragment.tripleChart;
                        fragment.styleChart(chart, lineData, chartType);
                        fragment.singleChart.setVisibility(View.GONE);
                        fragment.tripleChart.setVisibility(View.VISIBLE);
                    }

                    return;
                }

                 if (ResponseUtils.getCode(new JSONObject(plantData)) == 405) {
                    ActivityUtil.logout(fragment.getActivity());
                    return;
                }

                ToastUtils.show(fragment.getActivity(), "服务器异常");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }
}
