/*
 * Title bar view that inflates a header layout 50 dp tall with a back icon, a right icon, a title
 * and a left text. Clicks on the back icon and the left text go to one registered back callback.
 * Setters change the texts, skipping null, and the visibility of the icons and the left text. Only
 * the AttributeSet constructor inflates and finds the child views, so the setters and clicks
 * depend on the view being built that way, as from XML.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.helper.DensityUtils;

import com.solarqt.qtenergyapp.R;

public class HeaderLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Optional; back clicks do nothing while it is null.
     */
    private OnHeaderClickListener listener;
    private ImageView backButton, rightButton;
    private TextView titleView, leftTitleView;

    public HeaderLayout(Context context) {
        super(context);
    }

    public void setOnHeaderListener(OnHeaderClickListener headerListener) {
        listener = headerListener;
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View contentView = View.inflate(context, R.layout.layout_header, null);
        backButton = (ImageView) contentView.findViewById(R.id.im_common_back);
        rightButton = (ImageView) contentView.findViewById(R.id.im_common_right);
        titleView = (TextView) contentView.findViewById(R.id.tv_common_title);
        leftTitleView = (TextView) contentView.findViewById(R.id.tv_left_home);
        addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(context, 50.0F)));
        // The title view gets no listener, so tapping it has no effect here.
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        leftTitleView.setOnClickListener(this);

    }

    public interface OnHeaderClickListener {
        public void onBackClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left text and the back icon fall through to the same back callback.
            case R.id.tv_left_home:
            case R.id.im_common_back:
                if (listener != null) {
                    listener.onBackClick();
                }
                break;
            // The right icon has a listener, but this branch calls no callback whether or not one
            // is set.
            case R.id.im_common_right:
                if (listener != null) {
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null title leaves the current text in place rather than clearing it.
     */
    public void setTitle(String titleStr) {
        if (titleStr != null) {
            titleView.setText(titleStr);
        }
    }

    public void setLeftTitle(String leftTitle) {
        if (leftTitle != null) {
            leftTitleView.setText(leftTitle);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setLeftVisible(int visibility) {
        backButton.setVisibility(visibility);
    }
    public void setLeftTitleVisible(int visibility) {
        leftTitleView.setVisibility(visibility);
    }


    public void setRightVisible(int visibility) {
        rightButton.setVisibility(visibility);
    }

}
