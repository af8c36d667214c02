/*
 * Sends every touch through a ScaleGestureDetector whose listener turns each pinch step into a
 * scale of one shared Matrix, and that matrix then becomes the image matrix. The matrix field
 * outlives each gesture, so zoom builds up over pinches. Touches also reach ImageView's own
 * handling, so clicks keep working.
 */
package views;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms its image on a pinch, around the pinch's focus point.
 */
public class PinchImageView extends ImageView {
    /**
     * Holds the zoom built up so far; it is seeded from the image matrix only once, when the scale
     * type first becomes MATRIX, so later pinches add to earlier ones.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The first pinch starts from the matrix the current scale type draws with.
                if (getScaleType() != ScaleType.MATRIX) {
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // The factor is relative to the previous event, so two steps of 1.1 give about
                // 1.21 overall, each step scaled around the current focus point.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // This runs after the detector so that ImageView's click and long-click handling still
        // sees every event.
        super.onTouchEvent(event);
        // Consumed even without a click listener, so the second finger of a pinch arrives here.
        return true;
    }
}
