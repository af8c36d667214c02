/* Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (not served here): inflates getLayoutId(), keeps the url and
   title it is set up with, has the title, back and fullscreen views; plays nothing. */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class GSYBaseVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = -1;
    protected View mThumbImageViewLayout;
    private TextView titleTextView;
    private ImageView backButton;
    private ImageView fullscreenButton;
    private String url;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns 0, so init inflates nothing and every view getter returns null unless a subclass
     * overrides this.
     */
    public int getLayoutId() {
        return 0;
    }

    protected void init(Context context) {
        if (getLayoutId() == 0) return;
        View.inflate(context, getLayoutId(), this);
        titleTextView = findViewById(id("title"));
        backButton = findViewById(id("back"));
        fullscreenButton = findViewById(id("fullscreen"));
        mThumbImageViewLayout = findViewById(id("thumb"));
    }

    private int id(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        if (titleTextView != null) titleTextView.setText(title);
        return true;
    }

    public String getUrl() { return url; }
    public void setThumbPlay(boolean thumbPlay) { }
    public TextView getTitleTextView() { return titleTextView; }
    public ImageView getBackButton() { return backButton; }
    public ImageView getFullscreenButton() { return fullscreenButton; }
    public void onVideoPause() { }
    public void onVideoResume() { }

    /**
     * Returns this same player and enters no fullscreen; the library builds and returns a separate
     * fullscreen player.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        return this;
    }
}
