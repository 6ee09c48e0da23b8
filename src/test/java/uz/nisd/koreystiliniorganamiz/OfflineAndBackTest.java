/*
 * Opens every screen in Screens.ALL in two states. With no network, a dialog with the
 * connection-error picture must appear, refuse cancelling, and close the screen from its button.
 * With the default connected network, no dialog appears and back closes the screen.
 */
package uz.nisd.koreystiliniorganamiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OfflineAndBackTest {

    @Before
    public void setUp() {
        // Installs the shared media info provider, so the screens' sound players have a length to
        // report.
        Screens.playSounds();
    }

    @Test
    public void offlineEachScreenShowsAnUncancellableDialogWhoseButtonClosesIt() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the screens are expected to treat as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (Class<? extends Activity> screen : Screens.ALL) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(screen.getSimpleName(), dialog.isShowing());
            assertFalse(shadowOf(dialog).isCancelable());
            assertEquals(R.drawable.connection_error, Screens.picture((ImageView) shadowOf(dialog).getView()));

            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs whatever the click posted to the main looper before finishing is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void onlineNoDialogAndBackClosesEachScreen() {
        for (Class<? extends Activity> screen : Screens.ALL) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // With the default network connected, no dialog is built at all, so the latest one is
            // null.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            activity.onBackPressed();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
