/*
 * Footer view for lists that inflates its footer layout into a full-width child 50 dp tall and
 * keeps a handle on its progress bar so hide() can remove it.
 */
package views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.helper.DensityUtils;

import com.solarqt.qtenergyapp.R;

/**
 * 列表底部的加载样式
 */

public class FootView extends RelativeLayout {
    private ProgressBar progressBar;

    public FootView(Context context) {
        super(context);
        View contentView = View.inflate(context, R.layout.view_layout_footer, null);
        progressBar = (ProgressBar) contentView.findViewById(R.id.foot_view_progressbar);
        addView(contentView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(context,50.0F)));
    }

    // 隐藏加载进度条
    public final void hide() {
        // GONE rather than INVISIBLE means the bar takes no space; nothing in this class shows it
        // again.
        progressBar.setVisibility(GONE);
    }
}
