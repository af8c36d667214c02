/*
 * Behaves exactly as ViewPager; the two constructors are the ones needed to create it in code and
 * to inflate it from a layout.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the large-image screen; its OnPageChangeListener is ViewPager's.
 */
public class PinchImageViewPager extends ViewPager {

    public PinchImageViewPager(Context context) {
        super(context);
    }

    public PinchImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
