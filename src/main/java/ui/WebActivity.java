package ui;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solarqt.qtenergyapp.R;

import views.HeaderLayout;

public class WebActivity extends BaseActivity implements HeaderLayout.OnHeaderClickListener {
    private HeaderLayout header;
    private WebView webView;

    @Override
    public final void initView() {
        header = findViewById(R.id.head_web);
        header.setRightVisible(View.GONE);
        String intent = getIntent().getStringExtra("title");
        if (intent!=null)
            header.setTitle(intent);
        header.setLeftVisible(View.VISIBLE);
        header.setLeftTitleVisible(View.GONE);
        webView = findViewById(R.id.web_xieyi);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        if (intent!=null && intent.equals("服务协议")){
            webView.loadUrl("http://app.example/index/agreement");
        }else if (intent!=null && intent.equals("隐私政策")){
            webView.loadUrl("http://app.example/index/privacy");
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
        return R.layout.activity_web;
    }
}
