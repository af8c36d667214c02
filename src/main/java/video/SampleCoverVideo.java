/*
 * Video player view that uses its own cover layout and keeps a cover image URL and a play position
 * alongside the base player. On setup it shows the thumbnail layer while the player is idle or in
 * error. When going fullscreen it copies both values onto the new fullscreen player and loads the
 * cover into that player's thumbnail with Glide, so the cover is shown after the switch.
 */
package video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.solarqt.qtenergyapp.R;

public class SampleCoverVideo extends StandardGSYVideoPlayer {

    ImageView thumbImage;
    String coverUrl;
    int playPosition;

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SampleCoverVideo(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        //增加封面
        thumbImage = (ImageView) findViewById(R.id.thumbImage);
        // The thumbnail layer is forced visible only for state -1 and the normal and error states,
        // so a cover shows before playback or after a failure but not during play.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
    }


    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        // The cast assumes the base class builds the fullscreen player as an instance of this same
        // class; the fields are copied because that new instance starts with null and 0.
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) gsyBaseVideoPlayer;
        String url = coverUrl;
        int position = playPosition;
        sampleCoverVideo.coverUrl = url;
        sampleCoverVideo.playPosition = position;
        // The application context is passed to Glide rather than the view's own context.
        Glide.with(sampleCoverVideo.getContext().getApplicationContext()).load(url).into(sampleCoverVideo.thumbImage);
        return gsyBaseVideoPlayer;
    }


}
