/*
 * Checks the splash screen. The launcher intent must target it and its letter boxes must spell the
 * app name. It must open the menu only after its animations and then finish. A long word sizes the
 * boxes and colours the lower letter, and each letter's flip turns about the box centre. boxes()
 * flattens the title rows into one list.
 */
package uz.nisd.koreystiliniorganamiz.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import uz.nisd.koreystiliniorganamiz.MainActivity;
import uz.nisd.koreystiliniorganamiz.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherSpellsTheAppNameThenOpensTheMenu() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest must name the splash as the launcher, and the launch intent is passed on so
        // the splash starts as it would on a phone.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        StringBuilder spelled = new StringBuilder();
        for (View box : boxes(splash)) {
            spelled.append(((TextView) box.findViewById(R.id.upper)).getText());
        }
        // Whitespace is stripped from the name because no box holds it.
        assertEquals(app.getString(R.string.app_name).replaceAll("\\s+", ""), spelled.toString());

        // Nothing is started until the main looper's clock moves on.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Ten seconds of looper time lets every animation end and any delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        for (View box : boxes(splash)) {
            assertTrue(box.getAnimation().hasEnded());
        }
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aLongWordShrinksTheBoxesAndTheLowerLetterIsADarkerCopy() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The app name has a word of nine letters or more.
        int width = (int) (app.getResources().getDimensionPixelSize(R.dimen.logo_letter_box_width) * 0.92);
        // Expected sizes: with a box width of 100 pixels, the box is 92 wide and (int) 110.4 = 110
        // high, and a 20-pixel spacing becomes a 10-pixel left margin.
        int xSpace = (int) (app.getResources().getDimensionPixelSize(R.dimen.logo_letter_x_spacing) * 0.5);
        for (View box : boxes(splash)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) box.getLayoutParams();
            assertEquals(width, params.width);
            assertEquals((int) (width * 1.2), params.height);
            assertEquals(xSpace, params.leftMargin);

            TextView upper = box.findViewById(R.id.upper);
            TextView lower = box.findViewById(R.id.lower);
            assertEquals(lower.getText(), upper.getText());
            int color = upper.getCurrentTextColor();
            // Each channel is scaled by 0.7 and truncated, so red 200 becomes 140. Color.rgb makes
            // the expected colour fully opaque.
            assertEquals(Color.rgb((int) (Color.red(color) * 0.7), (int) (Color.green(color) * 0.7),
                    (int) (Color.blue(color) * 0.7)), lower.getCurrentTextColor());
        }
    }

    @Test
    public void eachLetterFlipsAroundItsCentre() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (View box : boxes(splash)) {
            float width = box.getWidth();
            float height = box.getHeight();
            assertTrue(width > 0);
            Animation flip = box.getAnimation();
            // What a view does with its animation before the first frame that draws it.
            flip.initialize(box.getWidth(), box.getHeight(), 0, 0);
            // Robolectric's Camera turns nothing, so this one turns the letter edge on.
            ReflectionHelpers.setField(flip, "mCamera", new Camera() {
                @Override
                public void getMatrix(Matrix matrix) {
                    matrix.setScale(0, 1);
                }
            });
            Transformation turned = new Transformation();
            // The transformation is read 1 ms after the start offset, when the flip has begun and
            // applies its matrix.
            flip.setStartTime(0);
            flip.getTransformation(flip.getStartOffset() + 1, turned);

            float[] points = {0, 0, width, height};
            turned.getMatrix().mapPoints(points);
            // With x squashed to zero, both corners landing on the middle means the flip turns
            // about the box centre. For a box 80 wide, both corners land on x = 40, while y stays
            // at 0 and at the height.
            assertArrayEquals(new float[] {width / 2, 0, width / 2, height}, points, 0.01f);
        }
    }

    /**
     * title_container holds rows, and each row holds letter boxes; they are collected row by row,
     * in child order.
     */
    private static List<View> boxes(SplashActivity splash) {
        List<View> boxes = new ArrayList<>();
        ViewGroup rows = splash.findViewById(R.id.title_container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                boxes.add(row.getChildAt(j));
            }
        }
        return boxes;
    }
}
