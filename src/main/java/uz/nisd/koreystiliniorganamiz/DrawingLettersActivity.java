/*
 * Shows one letter picture from Constants.WRITING_LETTERS at a time, next to a drawing view where
 * the user practises writing it. A shared position index is changed in two ways. The Next and
 * Previous buttons wrap around and clear the drawing. Horizontal swipes stop at the ends and leave
 * the drawing as it is. onCreate also sets up the action bar, whose Up button goes through
 * onBackPressed. It loads banner and interstitial ads too, and with no active network it shows a
 * blocking dialog that closes the screen.
 */
package uz.nisd.koreystiliniorganamiz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import uz.nisd.koreystiliniorganamiz.baza.Constants;
import uz.nisd.koreystiliniorganamiz.chizish.MainDrawingView;
import uz.nisd.koreystiliniorganamiz.harakat.SimpleGestureFilter;

/**
 * In DrawingLettersActivity class user can see the letters.
 * User is practise writing them.
 */
public class DrawingLettersActivity extends AppCompatActivity implements SimpleGestureFilter.SimpleGestureListener {

    /**
     * Index of the letter on screen. It is 0 by default, and each handler keeps it between 0 and
     * WRITING_LETTERS.length - 1.
     */
    private int position;

    private Button btnWriteNext, btnWritePrevious, btnWriteDelete;
    private ImageView imgWriteLetters;
    /**
     * Drawing surface from the layout; the buttons call eraseAll on it so each letter starts
     * blank.
     */
    MainDrawingView mCustomView;
    private SimpleGestureFilter detector;

    /**
     * Only swaps the picture. The parameter hides the field, so callers set position themselves
     * after this call.
     */
    private void updateActivity(int position) {
        imgWriteLetters.setImageResource(Constants.WRITING_LETTERS[position]);
    }

    /**
     * Loaded in onCreate and shown in onBackPressed, but only if loading has finished.
     */
    InterstitialAd interstitial;

    /**
     * Every touch goes to detector first, then on as usual, so the drawing and the buttons still
     * get it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        detector.onTouchEvent(me);
        return super.dispatchTouchEvent(me);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The interstitial starts loading before super.onCreate and before the layout, which gives
        // it the whole visit to finish. The same request is reused for the banner at the end.
        interstitial = new InterstitialAd(getApplicationContext());
        interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        // Create ad request
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

        super.onCreate(savedInstanceState);

        // With no active network, this shows a non-cancelable dialog whose only button finishes
        // the activity.
        showAlertDialog();
        setContentView(R.layout.drawing_letters_activity);

        setTitle(getText(R.string.yozuv));
        // Turns on the Up arrow in the action bar. Its presses arrive in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mCustomView = findViewById(R.id.custom_view);
        imgWriteLetters = findViewById(R.id.writeLetters);
        // Created here, before any touch can arrive; dispatchTouchEvent calls it for each event.
        detector = new SimpleGestureFilter(this, this);


        // position is still 0, so the first letter is shown when the screen opens.
        imgWriteLetters.setImageResource(Constants.WRITING_LETTERS[position]);

        btnWriteNext = findViewById(R.id.btnWriteNext);
        // Next wraps from the last letter back to 0 and erases the strokes, so the new letter
        // starts on a blank surface. With 10 letters, 9 becomes 0 and 4 becomes 5.
        btnWriteNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (position < Constants.WRITING_LETTERS.length - 1) {
                    updateActivity(position + 1);
                    position += 1;
                    mCustomView.eraseAll();
                } else {
                    updateActivity(0);
                    position = 0;
                    mCustomView.eraseAll();
                }

            }
        });

        btnWritePrevious = findViewById(R.id.btnWritePrevious);
        // Previous wraps from 0 to the last letter and also erases the strokes. With 10 letters, 0
        // becomes 9 and 4 becomes 3.
        btnWritePrevious.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (position > 0) {
                    updateActivity(position - 1);
                    position -= 1;
                    mCustomView.eraseAll();
                } else {
                    updateActivity(Constants.WRITING_LETTERS.length - 1);
                    position = Constants.WRITING_LETTERS.length - 1;
                    mCustomView.eraseAll();
                }

            }
        });

        btnWriteDelete = findViewById(R.id.btnWriteDelete);
        // Clears the strokes but keeps the same letter on screen.
        btnWriteDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCustomView.eraseAll();
            }
        });

        AdView mAdView = findViewById(R.id.adViewWriteLetter);

        mAdView.loadAd(adRequest);
    }

    /**
     * Only passes on to the superclass.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * SWIPE_RIGHT steps back and SWIPE_LEFT steps forward; any other code is ignored. Swipes stop
     * at the first and last letter instead of wrapping.
     */
    @Override
    public void onSwipe(int direction) {
        switch (direction) {
            case SimpleGestureFilter.SWIPE_RIGHT:
                if (position > 0) {
                    updateActivity(position - 1);
                    position -= 1;
                } else {
                    // At the first letter, a further right swipe leaves the letter unchanged.
                    // Swipes never call eraseAll, so any strokes stay on the surface.
                    updateActivity(0);
                    position = 0;
                }
                break;
            case SimpleGestureFilter.SWIPE_LEFT:
                if (position < Constants.WRITING_LETTERS.length - 1) {
                    updateActivity(position + 1);
                    position += 1;
                } else {
                    // At the last letter, a left swipe keeps that letter on screen.
                    updateActivity(Constants.WRITING_LETTERS.length - 1);
                    position = Constants.WRITING_LETTERS.length - 1;
                }
                break;
        }
    }

    /**
     * Checking if the device can connect Internet.
     *
     * @return network state available.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Availability means only that an active network is reported; its connected state is not
        // read.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * If the device is not connected the Internet, showing the alert-dialog to user.
     */
    public void showAlertDialog() {

        final ImageView img = new ImageView(this);
        img.setImageResource(R.drawable.connection_error);

        if (!isNetworkAvailable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // This image is the dialog's whole content, shown instead of a text message.
            builder.setView(img);
            // Not cancelable, so only the button can close it, and pressing it finishes the
            // activity.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.int_connec2,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            DrawingLettersActivity.this.finish();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        } else if (!isNetworkAvailable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(
                    "Internet Connection Required")
                    .setCancelable(false)
                    .setPositiveButton("Retry",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                    startActivity(intent);
                                }
                            }
                    );
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Up arrow acts like the back key. It runs onBackPressed, so it can also show the
        // interstitial and plays the slide-out animation.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Other items are logged with their title and id and then left to the superclass.
        Log.d("MENU", "Cliced MenuItem is " + item.getTitle() + " " + item.getItemId());
        return super.onOptionsItemSelected(item);
    }

    /**
     * Showing ads images when user pressed the backpressed button.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed starts finishing the activity. A loaded interstitial is then shown;
        // otherwise the screen simply closes.
        super.onBackPressed();
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
        finish();
        // Slide animations replace the default exit transition; this call belongs right after
        // finish.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

}
