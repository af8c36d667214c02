/*
 * Full-screen splash screen that can show a welcome image from the server and then routes onward.
 * When the "agree" preference is set, it initialises the image loader and requests the welcome
 * picture. handleWelcomePic caches the returned URL under "sp_image" and displays it, and
 * showCachedSplashImage displays the cached URL. A Timer runs SplashTimerTask 200 ms after
 * initView and then every second. startNextActivity opens MainActivity when logged in,
 * LoginActivity when only agreed, and the agreement screen otherwise.
 */
package ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solarqt.qtenergyapp.R;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import app.BaseApplication;
import app.helper.ApiClient;
import manager.ImageOptionsUtils;
import manager.PrefsUtils;
import manager.ResponseUtils;

public class SplashActivity extends BaseActivity {

    /**
     * Starts at 4.
     */
    int secondsLeft =4;
    ImageView imageView;
    Timer timer= new Timer();
    /**
     * The timer task, handler and count-down timer are built with this activity at construction,
     * before initView runs.
     */
    private TimerTask timerTask = new SplashTimerTask(this);
    @SuppressLint("HandlerLeak")
    Handler handler = new SplashHandler(this);
    private CountDownTimer countDownTimer = new SplashCountDownTimer(this);
    @Override
    public final void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        imageView = findViewById(R.id.im_splash);
        imageView.setImageResource(R.mipmap.splash);
        // Without agreement the image loader is not initialised and no welcome picture is
        // requested, so the bundled splash image stays.
        if (PrefsUtils.getBoolean(this,"agree")) {
            BaseApplication.initImageLoader(getApplicationContext());
            // Both branches request the welcome picture; the else branch only sets the bundled
            // image again first, because no URL is cached.
            if (!PrefsUtils.getString(getApplicationContext(),"sp_image").equals("")){
                loadWelcomePic();
            }else{
                imageView.setImageResource(R.mipmap.splash);
                loadWelcomePic();
            }
        }
        // First run after 200 ms, then every 1000 ms.
        timer.schedule(timerTask, 200, 1000);
    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void onViewClick(View v) {

    }

    private void loadWelcomePic() {
        RequestParams params = new RequestParams();
        ApiClient.sendRequest(getApplicationContext(), "http://api.example/index.php/Tourist/getWelcomePic.html", params, new SplashCallback(SplashActivity.this));
    }
    @Override
    public final int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user cannot leave the splash before it routes onward.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Opens the next screen depending on the login and agreement state.
    void startNextActivity() {
        // Login is checked before agreement, so a logged-in user always goes to MainActivity.
        if (PrefsUtils.getBoolean(this, "isLogin")) {
            startActivity(new Intent(this, MainActivity.class));
            return;
        }
        if (PrefsUtils.getBoolean(this, "agree")) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        startActivity(new Intent(this, AgreeXieYiActivity.class));
    }

    void showCachedSplashImage() {
        String imageUrl = PrefsUtils.getString(getApplicationContext(), "sp_image");
        // A null cached URL skips the loader and keeps the bundled image.
        if (imageUrl != null) {
            ImageLoader.getInstance().displayImage(imageUrl, imageView, ImageOptionsUtils.getDisplayOptions());
        }
    }

    // Stores and shows the welcome picture returned by the server.
    void handleWelcomePic(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (ResponseUtils.getCode(object) == 200) {
                // optString returns an empty string when data is missing, and that value is cached
                // and displayed as it is.
                String imageUrl = object.optString("data");
                // Cached before it is displayed, so the next launch can show it through
                // showCachedSplashImage.
                PrefsUtils.put(getApplicationContext(), "sp_image", imageUrl);
                ImageLoader.getInstance().displayImage(imageUrl, imageView, ImageOptionsUtils.getDisplayOptions());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
