package uz.nisd.koreystiliniorganamiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static uz.nisd.koreystiliniorganamiz.harakat.SimpleGestureFilter.SWIPE_DOWN;
import static uz.nisd.koreystiliniorganamiz.harakat.SimpleGestureFilter.SWIPE_LEFT;
import static uz.nisd.koreystiliniorganamiz.harakat.SimpleGestureFilter.SWIPE_RIGHT;
import static uz.nisd.koreystiliniorganamiz.harakat.SimpleGestureFilter.SWIPE_UP;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Driving code that the screen tests share: the phone's sound player, swipes and what a screen
 * shows.
 */
final class Screens {

    static final List<Class<? extends Activity>> ALL = Arrays.asList(AlphabetActivity.class,
            KoeranNumberActivity.class, ChineseNumberActivity.class, ColorActivity.class, ShapesActivity.class,
            WeatherActivity.class, DaysActivity.class, DrawingLettersActivity.class);

    /**
     * Every sound that a MediaPlayer was made for, in order. Robolectric decodes no audio, so the
     * phone's part is to say how long each one is.
     */
    static List<DataSource> playSounds() {
        final List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        return played;
    }

    static DataSource sound(int resId) {
        return DataSource.toDataSource("android.resource://uz.nisd.koreystiliniorganamiz/" + resId);
    }

    static int picture(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * A quick finger fling on the screen in one of SimpleGestureFilter's directions.
     */
    static void swipe(Activity activity, int direction) {
        float dx = direction == SWIPE_LEFT ? -150 : direction == SWIPE_RIGHT ? 150 : 0;
        float dy = direction == SWIPE_UP ? -150 : direction == SWIPE_DOWN ? 150 : 0;
        drag(activity, 160, 160, dx, dy, 4, 10);
    }

    /**
     * A finger put down at (x, y) in the window that moves by (dx, dy) in even steps, stepMillis
     * apart, and lifts at the last one.
     */
    static void drag(Activity activity, float x, float y, float dx, float dy, int steps, int stepMillis) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            int action = i == steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + stepMillis * i, action, x + dx * i / steps,
                    y + dy * i / steps, 0));
        }
    }

    static void assertShows(ImageView image, int[] pictures, int index) {
        assertEquals("picture", pictures[index], picture(image));
    }

    private Screens() {
    }
}
