/*
 * Shows the details of one plant inspection task as a server-rendered page in a WebView. initView
 * reads the task id from the intent, adds the stored user id and token, and loads the page only
 * when a network is available, attaching PlantTaskDetailsWebClient with this activity. When
 * offline, the load status box shows its error state and a network-error toast appears.
 */
package ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.loopj.android.http.RequestParams;
import com.solarqt.qtenergyapp.R;

import app.helper.LogUtil;
import manager.NetworkUtils;
import manager.PrefsUtils;
import manager.ToastUtils;
import views.HeaderLayout;
import views.LoadStatusBox;

public class PlantTaskDetailsActivity extends BaseActivity implements HeaderLayout.OnHeaderClickListener {
    private HeaderLayout header;
    WebView webView;
    LoadStatusBox loadStatusBox;
    /**
     * Defaults to -1 when the intent has no task_id extra, and that value is still sent to the
     * server, as the string "-1".
     */
    private int taskId;

    @Override
    public final void initView() {
        header = findViewById(R.id.head_plant_task_details);
        header.setTitle(getString(R.string.tv_task_details));
        header.setRightVisible(View.GONE);
        header.setLeftVisible(View.VISIBLE);
        header.setLeftTitleVisible(View.GONE);
        webView = findViewById(R.id.web_plant_task);
        loadStatusBox = findViewById(R.id.loadStatusBox);
        Intent intent = getIntent();
        if (intent != null) {
            taskId = intent.getIntExtra("task_id", -1);
            LogUtil.logErrorWithTag("taskId is >>>>>>", "" + taskId);
        }
        // Runs before the network check so the status box starts from the same state on both
        // paths; showError below overrides it when offline.
        loadStatusBox.retry();
        WebSettings webSettings = webView.getSettings();
        // Wide viewport plus overview mode fit the page's declared width to the screen; JavaScript
        // is enabled so the page's scripts can run.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        if (NetworkUtils.isNetworkAvailable(PlantTaskDetailsActivity.this)) {
            RequestParams params = new RequestParams();
            params.put("userid", "" + PrefsUtils.getInt(this, "user_id"));
            params.put("token", PrefsUtils.getString(this, "mToken"));
            // The int id is turned into a String by concatenating it onto an empty string, because
            // RequestParams is given String values here.
            params.put("task_id", "" + taskId);
            // RequestParams.toString yields the URL-encoded query that follows the '?' at the end
            // of the path.
            webView.loadUrl("https://api.example/index.php/plantDevices/viewFeedback?" + params.toString());
            webView.setWebViewClient(new PlantTaskDetailsWebClient(PlantTaskDetailsActivity.this));
        } else {
            loadStatusBox.showError();
            ToastUtils.show(PlantTaskDetailsActivity.this, getResources().getString(R.string.tv_network_error));
        }
    }

    @Override
    public final void initListener() {
        header.setOnHeaderListener(this);
    }

    @Override
    public final void onViewClick(View v) {

    }

    @Override
    public final void onBackClick() {
        finish();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_plant_task_details;
    }
}
