/*
 * Shows one of two fixed web pages chosen by the "title" intent extra, which is also shown as the
 * header title. Only the exact titles 服务协议 and 隐私政策 load a page, the agreement page and the
 * privacy page; any other or missing title leaves the WebView blank.
 */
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
        // A null title leaves the header with its layout default.
        String title = getIntent().getStringExtra("title");
        if (title!=null)
            header.setTitle(title);
        header.setLeftVisible(View.VISIBLE);
        header.setLeftTitleVisible(View.GONE);
        webView = findViewById(R.id.web_xieyi);
        WebSettings webSettings = webView.getSettings();
        // The page is laid out at its declared width and zoomed out to fit; JavaScript stays at
        // the WebView default.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // The matches are exact string comparisons, each guarded against a null title.
        if (title!=null && title.equals("服务协议")){
            webView.loadUrl("http://app.example/index/agreement");
        }else if (title!=null && title.equals("隐私政策")){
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
