/*
 * Turns touch events into swipe directions. A screen hands each MotionEvent to onTouchEvent, and
 * the wrapped GestureDetector calls onFling on this same object. onFling takes the longer axis,
 * checks it against both limits and gives the listener one direction code.
 */
package uz.nisd.koreystiliniorganamiz.harakat;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Swipe detector. A fling long and fast enough along its main axis is reported to the listener as
 * 1 (up), 2 (down), 3 (left) or 4 (right); anything less reports nothing.
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {

    public static final int SWIPE_UP = 1;
    public static final int SWIPE_DOWN = 2;
    public static final int SWIPE_LEFT = 3;
    public static final int SWIPE_RIGHT = 4;

    /**
     * Both limits use a strict greater-than, so a fling of exactly 100 pixels, or exactly 100
     * pixels per second, along its main axis reports nothing.
     */
    private static final int SWIPE_MIN_DISTANCE = 100;
    private static final int SWIPE_MIN_VELOCITY = 100;

    private final GestureDetector detector;
    private final SimpleGestureListener listener;

    public SimpleGestureFilter(Context context, SimpleGestureListener listener) {
        this.detector = new GestureDetector(context, this);
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // With no down event there is no start point, so the fling is ignored.
        if (e1 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();

        // A tie, such as dx = dy = 100, takes the vertical branch. Screen y grows downward, so a
        // negative dy means up.
        if (Math.abs(dx) > Math.abs(dy)) {
            if (Math.abs(dx) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_MIN_VELOCITY) {
                listener.onSwipe(dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT);
                return true;
            }
        } else if (Math.abs(dy) > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_MIN_VELOCITY) {
            listener.onSwipe(dy < 0 ? SWIPE_UP : SWIPE_DOWN);
            return true;
        }
        return false;
    }

    public interface SimpleGestureListener {
        void onSwipe(int direction);
    }
}
