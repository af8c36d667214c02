package app.demand;

import app.adapter.DwReportAdapter;
import app.helper.LogUtil;
import bean.DwReportData;
import com.json.AbstractJsonObject;
import com.loopj.android.http.p;
import manager.ResponseUtils;
import manager.ToastUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * d() shows the owner's loading dialog, and both a() and b() dismiss it. Those fields must be set
 * by onCreateView before the request starts.
 */
final class ReportCallback extends p {
    final ReportListFragment owner;

    ReportCallback(ReportListFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void d() {
        super.d();
        owner.loadingDialog.show();
    }

    @Override
    public final void a(String content, Throwable error) {
        owner.loadingDialog.dismiss();
    }

    @Override
    public final void b(String content) {
        owner.loadingDialog.dismiss();
        LogUtil.logErrorWithTag("reportData>>>>", content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            int _state_code = ResponseUtils.getStatusCode(jsonObject);
            // Only status 200 reads the report list. Any other status shows a toast with
            // owner.p().
            switch (_state_code) {
                case 200:
                    DwReportData reportData = AbstractJsonObject.parseObject(content, DwReportData.class);
                    // If parsing yields null, the list and adapter stay untouched and no toast
                    // appears.
                    if (reportData != null) {
                        owner.reports = reportData.getData();
                        if (owner.reports.size() > 0) {
                            LogUtil.logErrorWithTag("ReportList>>>>>", owner.reports.get(0).getFile_name() + "reportListSize>>>>>" + owner.reports.size());
                            DwReportAdapter adapter = new DwReportAdapter(owner.n(), owner.reports);
                            owner.listView.setAdapter(adapter);
                        } else {
                            ToastUtils.show(owner.n(), "暂无用电报告数据");
                        }
                    }
                    break;
                default:
                    ToastUtils.show(owner.n(), owner.p());
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
