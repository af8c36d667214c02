/*
 * Shows a web page in a WebView under a header that keeps only its back control, loading it only
 * when the network is available. BaseActivity calls initView before initListener, so the header
 * exists when its listener is attached. Offline, the status box shows an error and no page is
 * loaded.
 */
package ui;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solarqt.qtenergyapp.R;

import manager.NetworkUtils;
import manager.ToastUtils;

import views.HeaderLayout;
import views.LoadStatusBox;

public class AboutActivity
  extends BaseActivity
  implements HeaderLayout.OnHeaderClickListener
{
  private HeaderLayout header;
  WebView webView;
  LoadStatusBox statusBox;
  
  @Override
  public final int getLayoutResId()
  {
    return R.layout.activity_about;
  }
  
  @Override
  public final void initView()
  {
    this.header = ((HeaderLayout)findViewById(R.id.header_top_about));
    this.header.setRightVisible(View.GONE);
    this.header.setTitle(getResources().getString(R.string.tv_qt_tech));
    this.header.setLeftVisible(View.VISIBLE);
    this.header.setLeftTitleVisible(View.GONE);
    this.webView = ((WebView)findViewById(R.id.web_about));
    this.statusBox = ((LoadStatusBox)findViewById(R.id.loadStatusBox));
    this.statusBox.retry();
    WebSettings settings = this.webView.getSettings();
    // A wide viewport together with overview mode lays the page out at its own width and then
    // zooms out so it fits the screen.
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    if (!NetworkUtils.isNetworkAvailable(this))
    {
      this.statusBox.showError();
      ToastUtils.show(this, getResources().getString(R.string.tv_network_error));
      return;
    }
    this.webView.loadUrl("http://www.vendor.example");
    this.webView.setWebViewClient(new AboutWebClient(this));
  }
  
  @Override
  public final void initListener()
  {
    this.header.setOnHeaderListener(this);
  }
  
  @Override
  public final void onBackClick()
  {
    finish();
  }
  
  /**
   * Header taps arrive through onBackClick instead, so nothing is routed here.
   */
  @Override
  public final void onViewClick(View view) {}
}
