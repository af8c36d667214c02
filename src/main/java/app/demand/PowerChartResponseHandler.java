/*
 * Handles the text reply to a chart request for a PowerMonitorFragment. The fragment's loading
 * dialog is shown when the request starts and dismissed on failure and on success. On success the
 * envelope's code picks the branch: 200 parses the body by chartType, builds line data through the
 * fragment, styles the matching chart and shows it while hiding the other; 405 logs the user out;
 * any other code shows a server-error toast. The handler writes the fragment's fields and views
 * directly and keeps no state of its own beyond the two constructor values.
 */
package app.demand;

import android.view.View;

import app.helper.ActivityUtil;
import app.helper.LogUtil;

import bean.DLChartData;
import bean.DLChartInfoData;
import bean.PowerChartData;

import com.github.mikephil.charting.data.LineData;
import com.alibaba.fastjson.JSON;

import manager.ResponseUtils;
import manager.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import cz.msebera.android.httpclient.Header;

/**
 * 图表请求
 */
final class PowerChartResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
    
    private final PowerMonitorFragment fragment;
    
    /**
     * Fixed by the caller; it selects both the body shape and the chart onSuccess uses. A value
     * outside 0 to 5 matches no case, so onSuccess then only dismisses the dialog and logs the
     * reply.
     */
    private final int chartType;
    
    PowerChartResponseHandler(PowerMonitorFragment fragment, int chartType) {
        this.fragment = fragment;
        this.chartType = chartType;
    }
    
    @Override
    public final void onStart() {
        super.onStart();
        fragment.loadingDialog.show();
    }
    
    @Override
    public final void onFailure(int statusCode, Header[] headers, String content, Throwable error) {//请求失败状态
        // A failed request shows no message; only the dialog is closed.
        fragment.loadingDialog.dismiss();
    }
    
    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        fragment.loadingDialog.dismiss();
        LogUtil.logErrorWithTag("chartData>>>>>>", responseString);
        LineData lineData;
        
        switch (chartType) {
            
            // These types carry a flat list of points, parsed as PowerChartData and drawn on
            // singleChart.
            case 0:
            case 1:
            case 4:
            case 5:
            
                try {
                    // The text is parsed once with org.json just to read the code, and parsed
                    // again into the bean only when the code is 200.
                    JSONObject rjson = new JSONObject(responseString);
                    int responseCode = ResponseUtils.getCode(rjson);
                    
                    if (responseCode == 200) {
                        PowerChartData powerChartData = JSON.parseObject(responseString, PowerChartData.class);
                        if (powerChartData != null) {
                            // The parsed list replaces fragment.chartDataList before the line data
                            // is built from that same field.
                            fragment.chartDataList = powerChartData.getData();
                            LogUtil.logErrorWithTag("powerListSize>>>>>", "" + fragment.chartDataList.size());
                            lineData = fragment.buildPowerLineData(fragment.chartDataList, fragment.singleChart, chartType);
                            fragment.styleChart(fragment.singleChart, lineData, chartType);
                            // Showing one chart and hiding the other leaves exactly one of the two
                            // visible after each successful load.
                            fragment.singleChart.setVisibility(View.VISIBLE);
                            fragment.tripleChart.setVisibility(View.GONE);
                        }
                    } else if (responseCode == 405) {
                        // 405 means the token is no longer valid, so the session ends instead of
                        // drawing anything.
                        ActivityUtil.logout(fragment.getActivity());
                    } else {
                        ToastUtils.show(fragment.getActivity(), "服务器异常");
                    }
                } catch (JSONException e) {
                    // A body that isn't JSON only prints a stack trace; the dialog was already
                    // dismissed and the charts keep their previous content.
                    e.printStackTrace();
                }
                break;
            
            // These types carry one DLChartInfoData, drawn on tripleChart with the same code
            // handling as above.
            case 2:
            case 3:
            
                try {
                    JSONObject rjson = new JSONObject(responseString);
                    int resNum = ResponseUtils.getCode(rjson);
                    if (resNum == 200) {
                        DLChartData dlChartData = JSON.parseObject(responseString, DLChartData.class);
                        if (dlChartData != null) {
                            DLChartInfoData dlChartInfoData = dlChartData.getData();
                            lineData = fragment.buildPhaseLineData(dlChartInfoData, fragment.tripleChart, chartType);
                            fragment.styleChart(fragment.tripleChart, lineData, chartType);
                            // Here the visibility is the reverse of the first branch: singleChart
                            // hidden, tripleChart shown.
                            fragment.singleChart.setVisibility(View.GONE);
                            fragment.tripleChart.setVisibility(View.VISIBLE);
                        }
                    } else if (resNum == 405) {
                        ActivityUtil.logout(fragment.getActivity());
                    } else {
                        ToastUtils.show(fragment.getActivity(), "服务器异常");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
