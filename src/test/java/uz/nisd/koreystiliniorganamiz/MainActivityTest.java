/*
 * Clicks each menu button in turn and checks which activity it starts.
 */
package uz.nisd.koreystiliniorganamiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonOpensItsScreen() {
        // The order must match Screens.ALL, since index i pairs a button with its expected
        // activity.
        int[] buttons = {R.id.btnAlphabet, R.id.btnKoreanNumber, R.id.btnChineseNumber, R.id.btnColor,
                R.id.btnShapes, R.id.btnWeather, R.id.btnDays, R.id.btnWriteLetters};
        Activity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < buttons.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // click just made.
            menu.findViewById(buttons[i]).performClick();
            assertEquals(Screens.ALL.get(i).getName(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
