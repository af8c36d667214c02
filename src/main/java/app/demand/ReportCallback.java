/*
 * Handles the text response of the report request that ReportListFragment sends. A success body is
 * parsed first as a JSON object to read its status code. For code 200 it is parsed again with
 * fastjson into DwReportData, whose list replaces owner.reports and backs a new DwReportAdapter on
 * owner.listView. A non-200 code or an unparsable body shows a server-error toast.
 */
package app.demand;

import app.adapter.DwReportAdapter;
import app.helper.LogUtil;
import bean.DwReportData;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solarqt.qtenergyapp.R;
import cz.msebera.android.httpclient.Header;
import manager.ResponseUtils;
import manager.ToastUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onStart() shows the owner's loading dialog, and both onFailure() and onSuccess() dismiss it. Those fields must be set
 * by onCreateView before the request starts.
 */
final class ReportCallback extends TextHttpResponseHandler {
    final ReportListFragment owner;

    ReportCallback(ReportListFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onStart() {
        super.onStart();
        owner.loadingDialog.show();
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        // No message is shown on a transport failure, and the list keeps whatever it displayed
        // before.
        owner.loadingDialog.dismiss();
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String content) {
        owner.loadingDialog.dismiss();
        LogUtil.logErrorWithTag("reportData>>>>", content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            int code = ResponseUtils.getCode(jsonObject);
            // Only status 200 reads the report list. Any other status shows a toast with
            // the server-error text.
            switch (code) {
                case 200:
                    DwReportData reportData = JSON.parseObject(content, DwReportData.class);
                    // A null parse result leaves the previous reports and adapter untouched and
                    // shows nothing.
                    if (reportData != null) {
                        owner.reports = reportData.getData();
                        if (owner.reports.size() > 0) {
                            LogUtil.logErrorWithTag("ReportList>>>>>", owner.reports.get(0).getFile_name() + "reportListSize>>>>>" + owner.reports.size());
                            DwReportAdapter adapter = new DwReportAdapter(owner.getActivity(), owner.reports);
                            owner.listView.setAdapter(adapter);
                        } else {
                            // An empty list still gets a fresh adapter, so rows from an earlier
                            // load are cleared before the no-data toast.
                            owner.listView.setAdapter(new DwReportAdapter(owner.getActivity(), owner.reports));
                            ToastUtils.show(owner.getActivity(), "暂无用电报告数据");
                        }
                    }
                    break;
                default:
                    ToastUtils.show(owner.getActivity(), owner.getString(R.string.tv_sever_error));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(owner.getActivity(), owner.getString(R.string.tv_sever_error));
        }
    }
}
