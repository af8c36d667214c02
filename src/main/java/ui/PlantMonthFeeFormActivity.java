/*
 * Shows a plant device's monthly fee bill as a server-rendered page inside a WebView. initView
 * reads the device id and date from the launching intent and builds a query string from them plus
 * the stored user id and token. It loads the page only when a network is available; otherwise the
 * load status box is put into its error state and a network-error toast is shown.
 * PlantMonthFeeWebClient, given this activity, is attached as the page's WebViewClient.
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

public class PlantMonthFeeFormActivity extends BaseActivity implements HeaderLayout.OnHeaderClickListener {
    private HeaderLayout header;
    WebView webView;
    LoadStatusBox loadStatusBox;
    /**
     * Both are read once from the launching intent in initView; they stay null when the extras are
     * absent and are still put into the request as they are.
     */
    private String plantDeviceId;
    private String date;

    @Override
    public final void initView() {
        header = findViewById(R.id.head_plant_fee_form);
        header.setTitle(getString(R.string.tv_plant_energy_fee));
        header.setRightVisible(View.GONE);
        header.setLeftVisible(View.VISIBLE);
        header.setLeftTitleVisible(View.GONE);
        webView = findViewById(R.id.web_fee_form);
        loadStatusBox = findViewById(R.id.loadStatusBox);
        Intent intent = getIntent();
        if (intent != null) {
            plantDeviceId = intent.getStringExtra("plant_device_id");
            date = intent.getStringExtra("dt");
            LogUtil.logErrorWithTag("plantId And strDate is >>>>>>", plantDeviceId + "and" + date);
        }
        // Called before the network check, so the status box is reset on both paths; the offline
        // branch then calls showError on it.
        loadStatusBox.retry();
        WebSettings webSettings = webView.getSettings();
        // A wide viewport plus overview mode lay the page out at its declared width and then zoom
        // it out to fit the screen; JavaScript is enabled so scripts on the loaded page can run.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        if (NetworkUtils.isNetworkAvailable(PlantMonthFeeFormActivity.this)) {
            RequestParams params = new RequestParams();
            // The user id is stored as an int, so it is concatenated onto an empty string to give
            // RequestParams a String value.
            params.put("userid", "" + PrefsUtils.getInt(this, "user_id"));
            params.put("token", PrefsUtils.getString(this, "mToken"));
            params.put("plant_device_id", plantDeviceId);
            params.put("dt", date);
            // RequestParams.toString renders the pairs as a URL-encoded query, appended after the
            // '?' that already ends the base path.
            webView.loadUrl("https://api.example/index.php/PlantDevices/getBill.html?" + params.toString());
            webView.setWebViewClient(new PlantMonthFeeWebClient(PlantMonthFeeFormActivity.this));
        } else {
            loadStatusBox.showError();
            ToastUtils.show(PlantMonthFeeFormActivity.this, getResources().getString(R.string.tv_network_error));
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
        return R.layout.activity_plant_month_fee_form;
    }
}
