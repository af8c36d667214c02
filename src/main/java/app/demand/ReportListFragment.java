/*
 * Shows the report list for one enterprise and loads it only when the lazy parent calls lazyLoad.
 * onCreateView builds the loading dialog and the list view that ReportCallback later uses, so it
 * must have run before a request starts. lazyLoad posts the stored user id, the token and the
 * current enterprise id. setEnterpriseId repeats that request when the id changes after a first
 * load.
 */
package app.demand;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import bean.DwReportInfo;

import java.util.ArrayList;
import java.util.List;

import views.LoadingDialog;

import com.loopj.android.http.RequestParams;
import com.solarqt.qtenergyapp.R;

import app.helper.ApiClient;
import manager.PrefsUtils;

@SuppressLint("ValidFragment")
public final class ReportListFragment extends LazyFragment {
    LoadingDialog loadingDialog;
    ListView listView;
    private boolean loaded;
    List<DwReportInfo> reports;
    private String deviceId;
    private int enterpriseId;

    public ReportListFragment(String deviceId, int enterpriseId) {
        super();
        reports = new ArrayList<>();
        this.deviceId = deviceId;
        this.enterpriseId = enterpriseId;
    }

    public ReportListFragment() {
        super();
        // With this constructor enterpriseId stays 0 until setEnterpriseId changes it.
        reports = new ArrayList<>();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_dw_report, container, false);
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setTitle(getResources().getString(R.string.tv_loading));
        listView = v.findViewById(R.id.lv_report);
        return v;
    }

    @Override
    public final void lazyLoad() {
        String url = "https://api.example/index.php/Devices/eleReport.html?";
        int enterpriseId = this.enterpriseId;
        RequestParams params = new RequestParams();
        params.put("userid", "" + PrefsUtils.getInt(getActivity(), "user_id"));
        params.put("token", PrefsUtils.getString(getActivity(), "mToken", ""));
        params.put("enterprise_id", String.valueOf(enterpriseId));
        ApiClient.sendRequest(getActivity(), url, params, new ReportCallback(this));
        // The fragment counts as loaded as soon as the request is queued, not when its response
        // arrives.
        loaded = true;
    }

    public final void setEnterpriseId(int enterpriseId) {
        // Example: after a load, changing 5 to 7 sends the request again, while 7 to 7 does
        // nothing; before any load the new id is only stored for lazyLoad.
        if (this.enterpriseId != enterpriseId) {
            this.enterpriseId = enterpriseId;
            if (loaded) {
                lazyLoad();
            }
        }
    }
}
