/*
 * Checks the seven picture-and-sound screens with one shared walk-through. Each test names a
 * screen's image and button ids, its picture and sound arrays, and which swipe goes back and which
 * goes forward. pages() steps with the buttons, Play and swipes, checking the picture shown and
 * the sound last given to a player after each step. It ends by closing the screen and checking
 * that its player was released.
 */
package uz.nisd.koreystiliniorganamiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uz.nisd.koreystiliniorganamiz.Screens.sound;
import static uz.nisd.koreystiliniorganamiz.Screens.swipe;
import static uz.nisd.koreystiliniorganamiz.harakat.SimpleGestureFilter.SWIPE_DOWN;
import static uz.nisd.koreystiliniorganamiz.harakat.SimpleGestureFilter.SWIPE_LEFT;
import static uz.nisd.koreystiliniorganamiz.harakat.SimpleGestureFilter.SWIPE_RIGHT;
import static uz.nisd.koreystiliniorganamiz.harakat.SimpleGestureFilter.SWIPE_UP;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import uz.nisd.koreystiliniorganamiz.baza.Constants;

@RunWith(RobolectricTestRunner.class)
public class PagingScreensTest {

    /**
     * The media info provider fills this list in order, so the last entry is the latest sound a
     * player was made for.
     */
    private List<DataSource> played;

    @Before
    public void setUp() {
        played = Screens.playSounds();
    }

    @Test
    public void alphabetPagesWithSwipesLeftAndRight() {
        // Only the alphabet pages sideways, with a right swipe going back; the other screens page
        // with up as back and down as forward.
        pages(AlphabetActivity.class, R.id.imgAlphabet, R.id.btnPrevious, R.id.play, R.id.btnNext,
                Constants.ABC_PHOTOS, Constants.ABC_SOUND, SWIPE_RIGHT, SWIPE_LEFT);
    }

    @Test
    public void koreanNumbersPage() {
        pages(KoeranNumberActivity.class, R.id.imgNumber, R.id.btnNumberPrev, R.id.btnNumberPlay,
                R.id.btnNumberNext, Constants.KOREAN_NUMBERS_PHOTOS, Constants.KOREAN_NUMBERS_SOUND,
                SWIPE_UP, SWIPE_DOWN);
    }

    @Test
    public void chineseNumbersPage() {
        pages(ChineseNumberActivity.class, R.id.imgChinaNumber, R.id.btnChinaNumberPrev, R.id.btnChinaNumberPlay,
                R.id.btnChinaNumberNext, Constants.CHINESE_NUMBERS_PHOTOS, Constants.CHINESE_NUMBERS_SOUND,
                SWIPE_UP, SWIPE_DOWN);
    }

    @Test
    public void colorsPage() {
        pages(ColorActivity.class, R.id.imgColor, R.id.btnColorPrevious, R.id.btnPlayColor, R.id.btnColorNext,
                Constants.COLOR_PHOTOS, Constants.COLOR_SOUND, SWIPE_UP, SWIPE_DOWN);
    }

    @Test
    public void shapesPage() {
        pages(ShapesActivity.class, R.id.imgShape, R.id.btnShapePrev, R.id.btnShapePlay, R.id.btnShapeNext,
                Constants.SHAPES_PHOTOS, Constants.SHAPES_SOUND, SWIPE_UP, SWIPE_DOWN);
    }

    @Test
    public void weatherPages() {
        pages(WeatherActivity.class, R.id.imgWeather, R.id.btnPrevWeather, R.id.btnPlayWeather,
                R.id.btnNextWeather, Constants.WEATHER_PHOTOS, Constants.WEATHER_SOUND, SWIPE_UP, SWIPE_DOWN);
    }

    @Test
    public void weekDaysPage() {
        pages(DaysActivity.class, R.id.imgDays, R.id.btnPrevDays, R.id.btnPlayDays, R.id.btnNextDays,
                Constants.WEEK_DAYS_PHOTOS, Constants.WEEK_DAYS_SOUND, SWIPE_UP, SWIPE_DOWN);
    }

    private void pages(Class<? extends Activity> screen, int imageId, int previousId, int playId, int nextId,
                       int[] pictures, int[] sounds, int backSwipe, int forwardSwipe) {
        int last = pictures.length - 1;
        // The controller is kept so the screen can later be taken through pause, stop and destroy.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        Activity activity = controller.get();
        ImageView image = activity.findViewById(imageId);
        shows(activity, image, pictures, sounds, 0);

        // From index 0, Previous wraps to the last item and Next wraps back to 0; a second Next
        // reaches 1.
        activity.findViewById(previousId).performClick();
        shows(activity, image, pictures, sounds, last);
        activity.findViewById(nextId).performClick();
        shows(activity, image, pictures, sounds, 0);
        activity.findViewById(nextId).performClick();
        shows(activity, image, pictures, sounds, 1);

        // Play repeats the sound that is already last in the list, so only the list growing, not
        // its last entry, shows that it played again.
        int count = played.size();
        activity.findViewById(playId).performClick();
        assertTrue("Play plays again", played.size() > count);
        shows(activity, image, pictures, sounds, 1);

        // Swipes do not wrap: a back swipe at index 0 leaves it at 0.
        swipe(activity, backSwipe);
        shows(activity, image, pictures, sounds, 0);
        swipe(activity, backSwipe);
        shows(activity, image, pictures, sounds, 0);
        swipe(activity, forwardSwipe);
        shows(activity, image, pictures, sounds, 1);

        // From index 1, two Previous clicks reach 0 and then wrap to last, and a forward swipe at
        // last stays there.
        activity.findViewById(previousId).performClick();
        activity.findViewById(previousId).performClick();
        swipe(activity, forwardSwipe);
        shows(activity, image, pictures, sounds, last);

        // The activity's field must be named mediaPlayer for this lookup to find it.
        MediaPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
        activity.onBackPressed();
        // Back press, then the lifecycle down to destroy. END is the state a MediaPlayer enters
        // once it has been released.
        controller.pause().stop().destroy();
        assertEquals("the sound ends with the screen", ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    private void shows(Activity activity, ImageView image, int[] pictures, int[] sounds, int index) {
        Screens.assertShows(image, pictures, index);
        // sound() builds the android.resource URI for the resource id, which must equal the source
        // of the newest player.
        assertEquals("sound", sound(sounds[index]), played.get(played.size() - 1));
        // The phone's MediaPlayer reads each sound straight from the package.
        assertNotNull(activity.getResources().openRawResourceFd(sounds[index]));
    }
}
