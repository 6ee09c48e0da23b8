/*
 * Calls onFling directly with hand-made down and up events, so only their positions and the given
 * speeds matter. Each reported direction is collected through the listener swipes::add.
 */
package uz.nisd.koreystiliniorganamiz.harakat;

import static org.junit.Assert.assertEquals;
import static uz.nisd.koreystiliniorganamiz.harakat.SimpleGestureFilter.SWIPE_DOWN;
import static uz.nisd.koreystiliniorganamiz.harakat.SimpleGestureFilter.SWIPE_LEFT;
import static uz.nisd.koreystiliniorganamiz.harakat.SimpleGestureFilter.SWIPE_RIGHT;
import static uz.nisd.koreystiliniorganamiz.harakat.SimpleGestureFilter.SWIPE_UP;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimpleGestureFilterTest {

    private final List<Integer> swipes = new ArrayList<>();
    private final SimpleGestureFilter detector =
            new SimpleGestureFilter(RuntimeEnvironment.getApplication(), swipes::add);

    @Test
    public void flingsMapToTheirDirections() {
        // Negative y is up on screen, so a 200-pixel move upward at 1000 pixels per second reports
        // SWIPE_UP.
        fling(0, -200, 0, -1000);
        fling(0, 200, 0, 1000);
        fling(-200, 0, -1000, 0);
        fling(200, 0, 1000, 0);
        // The longer axis decides.
        fling(150, -200, 1000, -1000);
        assertEquals(Arrays.asList(SWIPE_UP, SWIPE_DOWN, SWIPE_LEFT, SWIPE_RIGHT, SWIPE_UP), swipes);
    }

    @Test
    public void aFlingTooShortOrTooSlowCallsNothing() {
        // Fast, but only 60 pixels, which is under the 100-pixel limit.
        fling(60, 0, 1000, 0);
        fling(0, -60, 0, -1000);
        // Long enough at 200 pixels, but 50 pixels per second is under the speed limit.
        fling(-200, 0, -50, 0);
        fling(0, 200, 0, 50);
        assertEquals(Arrays.asList(), swipes);
    }

    private void fling(float dx, float dy, float velocityX, float velocityY) {
        // Event times play no part: onFling reads only the positions, and the speeds are passed
        // in.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0);
        MotionEvent up = MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 300 + dx, 300 + dy, 0);
        detector.onFling(down, up, velocityX, velocityY);
    }
}
