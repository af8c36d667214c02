/*
 * Base for the app's screens. onCreate registers the activity with BaseApplication, applies the
 * subclass layout, then calls initView and initListener in that order; onDestroy unregisters it.
 * Clicks on views that use the activity as their listener are passed on to onViewClick.
 */
package ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.BaseApplication;

public abstract class BaseActivity
  extends androidx.appcompat.app.AppCompatActivity
  implements View.OnClickListener
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Window features have to be requested before setContentView, or the request fails.
    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    BaseApplication.getInstance().addActivity(this);
    setContentView(getLayoutResId());
    initView();
    initListener();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    BaseApplication.getInstance().removeActivity(this);
  }

  public abstract int getLayoutResId();

  public abstract void initView();

  public abstract void initListener();

  public abstract void onViewClick(View v);

  @Override
  public void onClick(View v)
  {
    onViewClick(v);
  }

  public void initWindow()
  {
    // Pan mode shifts the window so the focused field stays visible when the soft keyboard opens,
    // instead of resizing the layout.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
  }
}
