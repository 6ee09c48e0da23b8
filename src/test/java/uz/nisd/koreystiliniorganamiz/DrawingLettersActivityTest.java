/*
 * Drives the letter-tracing screen as a finger would. Each test builds the activity and feeds it
 * drags and clicks through the shared Screens helpers. It then checks which letter picture shows,
 * and renders the drawing view into a bitmap to see where ink is left.
 */
package uz.nisd.koreystiliniorganamiz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uz.nisd.koreystiliniorganamiz.Screens.assertShows;
import static uz.nisd.koreystiliniorganamiz.Screens.drag;
import static uz.nisd.koreystiliniorganamiz.Screens.swipe;
import static uz.nisd.koreystiliniorganamiz.harakat.SimpleGestureFilter.SWIPE_LEFT;
import static uz.nisd.koreystiliniorganamiz.harakat.SimpleGestureFilter.SWIPE_RIGHT;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import uz.nisd.koreystiliniorganamiz.baza.Constants;

/**
 * NATIVE graphics mode makes drawing into a Canvas produce real pixels, which inkAt reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingLettersActivityTest {

    private static final int[] LETTERS = Constants.WRITING_LETTERS;

    private DrawingLettersActivity activity;
    private View drawing;
    private ImageView letter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(DrawingLettersActivity.class).setup().get();
        drawing = activity.findViewById(R.id.custom_view);
        letter = activity.findViewById(R.id.writeLetters);
    }

    @Test
    public void strokesStayUntilDeleteClearsThem() {
        assertShows(letter, LETTERS, 0);
        stroke(40, 50);
        stroke(40, 120);
        // Each stroke runs from x = 40 to x = 120 at its own y, so x = 80 lies on both lines,
        // while y = 200 was never touched.
        assertTrue(inkAt(80, 50));
        assertTrue(inkAt(80, 120));
        assertFalse(inkAt(80, 200));

        activity.findViewById(R.id.btnWriteDelete).performClick();
        assertFalse(inkAt(80, 50) || inkAt(80, 120));
        assertShows(letter, LETTERS, 0);
    }

    @Test
    public void nextAndPreviousChangeTheLetterWrapAndClearTheDrawing() {
        stroke(40, 50);
        activity.findViewById(R.id.btnWriteNext).performClick();
        assertShows(letter, LETTERS, 1);
        // Changing the letter wipes the ink as well.
        assertFalse(inkAt(80, 50));

        activity.findViewById(R.id.btnWritePrevious).performClick();
        assertShows(letter, LETTERS, 0);
        stroke(40, 50);
        // From the first letter, Previous wraps to the last one, and Next then wraps back to the
        // first.
        activity.findViewById(R.id.btnWritePrevious).performClick();
        assertShows(letter, LETTERS, LETTERS.length - 1);
        assertFalse(inkAt(80, 50));

        activity.findViewById(R.id.btnWriteNext).performClick();
        assertShows(letter, LETTERS, 0);
    }

    @Test
    public void swipesStepAndTheUpArrowCloses() {
        swipe(activity, SWIPE_LEFT);
        assertShows(letter, LETTERS, 1);
        swipe(activity, SWIPE_RIGHT);
        assertShows(letter, LETTERS, 0);
        // A swipe right on the first letter stays there: swipes do not wrap, unlike the buttons.
        swipe(activity, SWIPE_RIGHT);
        assertShows(letter, LETTERS, 0);

        // android.R.id.home is the action bar's up arrow, and clickMenuItem returns whether the
        // activity handled it.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    /**
     * A slow, short finger stroke from (x, y) 80 pixels to the right: a drawing, not a swipe.
     */
    private void stroke(float x, float y) {
        // drag dispatches to the activity's window, so the view's place in the window is added to
        // the offset.
        int[] at = new int[2];
        drawing.getLocationInWindow(at);
        // Eight steps 200 ms apart move 80 pixels in 1.6 s, about 50 pixels per second. That is
        // under both SimpleGestureFilter limits of 100, so no swipe changes the letter.
        drag(activity, at[0] + x, at[1] + y, 80, 0, 8, 200);
    }

    private boolean inkAt(int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(drawing.getWidth(), drawing.getHeight(), Bitmap.Config.ARGB_8888);
        drawing.draw(new Canvas(bitmap));
        // In ARGB_8888 a pixel of 0 is fully transparent, so any non-zero value means something
        // was drawn there.
        return bitmap.getPixel(x, y) != 0;
    }
}
