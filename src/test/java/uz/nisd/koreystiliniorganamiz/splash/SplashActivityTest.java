package uz.nisd.koreystiliniorganamiz.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        StringBuilder spelled = new StringBuilder();
        for (View box : boxes(splash)) {
            spelled.append(((TextView) box.findViewById(R.id.upper)).getText());
        }
        assertEquals(app.getString(R.string.app_name).replaceAll("\\s+", ""), spelled.toString());

        assertNull(shadowOf(splash).getNextStartedActivity());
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
            assertEquals(Color.rgb((int) (Color.red(color) * 0.7), (int) (Color.green(color) * 0.7),
                    (int) (Color.blue(color) * 0.7)), lower.getCurrentTextColor());
        }
    }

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
