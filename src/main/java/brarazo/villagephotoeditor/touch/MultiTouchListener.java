package brarazo.villagephotoeditor.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Moves the view it is set on with one finger and zooms it with two (a pinch).
 */
public class MultiTouchListener implements View.OnTouchListener {
    private final ScaleGestureDetector scaleGestureDetector;
    private View view;
    private boolean oneFinger;
    private float lastX, lastY;

    public MultiTouchListener(Context context) {
        scaleGestureDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        view.setScaleX(view.getScaleX() * detector.getScaleFactor());
                        view.setScaleY(view.getScaleY() * detector.getScaleFactor());
                        return true;
                    }
                });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        view = v;
        scaleGestureDetector.onTouchEvent(event);
        // Raw coordinates stay put while the view moves under the finger. A drag moves the view
        // only between two events of the same single finger, so lifting one finger of a pinch
        // does not make it jump.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && oneFinger) {
            v.setTranslationX(v.getTranslationX() + event.getRawX() - lastX);
            v.setTranslationY(v.getTranslationY() + event.getRawY() - lastY);
        }
        oneFinger = event.getPointerCount() == 1;
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
