/* Stand-in for QBadgeView (not served here): a badge laid over its target view (both wrapped in a frame that takes
   the target's place; a target straight inside a list gets the badge as its own child) showing the number set on it
   as a small circle; 0 hides it. */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

public class QBadgeView extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int badgeNumber;
    private int gravity = Gravity.CENTER;
    private int offset;

    public QBadgeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        circlePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * density);
        setVisibility(GONE);
    }

    public void bindTarget(View target) {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        // A target with no parent is attached only if it is itself a view group, and is otherwise
        // left without a badge; the library throws IllegalStateException for a target with no
        // parent.
        if (target.getParent() instanceof Frame) {
            ((Frame) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup && !(target.getParent() instanceof AdapterView)) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            Frame frame = new Frame(getContext());
            frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            frame.addView(this);
            parent.addView(frame, index, params);
        } else if (target instanceof ViewGroup) {
            ((ViewGroup) target).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * A negative number is drawn as its digits with a minus sign, where the library shows a plain
     * dot, and large numbers are shown in full rather than capped at 99+.
     */
    public void setBadgeNumber(int number) {
        badgeNumber = number;
        setVisibility(number == 0 ? GONE : VISIBLE);
        invalidate();
    }

    public int getBadgeNumber() { return badgeNumber; }

    /** Badge at the target's top end corner. */
    public void b() { gravity = Gravity.END | Gravity.TOP; invalidate(); }

    /** A small offset from that corner. */
    public void c() { offset = (int) (4 * density); invalidate(); }

    void reset() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (badgeNumber == 0) return;
        String text = String.valueOf(badgeNumber);
        int size = (int) Math.max(textPaint.measureText(text) + 6 * density, 16 * density);
        Rect badge = new Rect();
        Gravity.apply(Gravity.getAbsoluteGravity(gravity, getLayoutDirection()), size, size,
                new Rect(0, 0, getWidth(), getHeight()), offset, offset, badge);
        canvas.drawCircle(badge.exactCenterX(), badge.exactCenterY(), size / 2f, circlePaint);
        canvas.drawText(text, badge.exactCenterX(), badge.exactCenterY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    /** The frame that takes the target's place in its parent and holds the target and the badge. */
    private static final class Frame extends FrameLayout {
        Frame(Context context) {
            super(context);
        }
    }
}
