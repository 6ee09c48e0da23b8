/*
 * Shows one weekday picture at a time with its sound, and lets the user step through the days with
 * buttons or vertical swipes. Every handler shares one position index into
 * Constants.WEEK_DAYS_PHOTOS and Constants.WEEK_DAYS_SOUND. updateActivity shows the picture and
 * plays the sound for an index, and the handler then stores that index. One MediaPlayer is kept in
 * a field: playAudio creates it and stopAudio releases it, the last time in onDestroy. onCreate
 * also loads a banner ad and an interstitial ad, and with no active network it shows a blocking
 * dialog whose button closes the screen.
 */
package uz.nisd.koreystiliniorganamiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import uz.nisd.koreystiliniorganamiz.baza.Constants;
import uz.nisd.koreystiliniorganamiz.harakat.SimpleGestureFilter;

/**
 * In DaysActivity class user can see the weedays phtos, listen sounds and change the photo to another.
 * User is used all of button to press or swipe, it is useful for studing.
 */
public class DaysActivity extends Activity implements SimpleGestureFilter.SimpleGestureListener {

    /**
     * Index of the day on screen. It starts at 0 by field default, and each handler keeps it
     * between 0 and WEEK_DAYS_PHOTOS.length - 1. The same value also indexes WEEK_DAYS_SOUND, so
     * that array needs at least as many entries.
     */
    private int position;

    private Button btnNextDays, btnPrevDays, btnPlayDays;
    private ImageView imgDays;
    /**
     * Created in onCreate; dispatchTouchEvent uses it for every touch, so it has to exist before
     * the first touch reaches the activity.
     */
    private SimpleGestureFilter detector;

    private static final int SHAKE_THRESHOLD = 800;

    /**
     * Player for the sound now playing, or null after stopAudio. Only one is kept, so starting a
     * sound frees the previous one.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Plays a raw audio resource from the start. It first stops and releases any earlier player,
     * so sounds do not overlap. MediaPlayer.create returns a player that is already prepared, so
     * start can follow directly.
     */
    private void playAudio(int audio) {
        stopAudio();
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        mediaPlayer = MediaPlayer.create(this, audio);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.start();
    }

    /**
     * Stops playback if it is running, releases the player and clears the field, so later calls
     * see no player. Any exception is caught and printed, so a failing player does not end the
     * screen; if release throws, the field keeps its old value.
     */
    private void stopAudio() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            System.out.println("XML Parsing Exception = " + e);
        }
    }

    /**
     * Shows the picture and plays the sound for the given index. The parameter hides the field, so
     * callers must store the new index in position themselves, after this call returns.
     */
    private void updateActivity(int position) {
        imgDays.setImageResource(Constants.WEEK_DAYS_PHOTOS[position]);
        playAudio(Constants.WEEK_DAYS_SOUND[position]);
    }

    /**
     * Loaded in onCreate and shown in onBackPressed, but only if loading has finished by then.
     */
    InterstitialAd interstitial;

    /**
     * Each touch goes to detector before normal dispatch, so a swipe is recognised anywhere on the
     * screen while the buttons still get their clicks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        this.detector.onTouchEvent(me);
        return super.dispatchTouchEvent(me);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The interstitial is set up and starts loading first, so it has the whole visit to
        // finish. The same request is reused for the banner at the end of onCreate.
        interstitial = new InterstitialAd(getApplicationContext());
        interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        // Create ad request
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial.loadAd(adRequest);

        // With no active network, this shows a non-cancelable dialog whose only button finishes
        // the activity.
        showAlertDialog();
        setContentView(R.layout.days_activity);
        // position is still 0 here, so the screen opens on the first day with its sound already
        // playing.
        playAudio(Constants.WEEK_DAYS_SOUND[position]);
        imgDays = findViewById(R.id.imgDays);
        detector = new SimpleGestureFilter(this, this);
        imgDays.setImageResource(Constants.WEEK_DAYS_PHOTOS[position]);

        btnPrevDays = findViewById(R.id.btnPrevDays);
        // Previous wraps around: from index 0 it jumps to the last entry. With a 7-entry array, 0
        // becomes 6 and 3 becomes 2.
        btnPrevDays.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (position > 0) {
                    updateActivity(position - 1);
                    position -= 1;
                } else {
                    updateActivity(Constants.WEEK_DAYS_PHOTOS.length - 1);
                    position = Constants.WEEK_DAYS_PHOTOS.length - 1;
                }

            }
        });

        btnNextDays = findViewById(R.id.btnNextDays);
        // Next wraps around: from the last index it returns to 0. With 7 entries, 6 becomes 0 and
        // 2 becomes 3.
        btnNextDays.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (position < Constants.WEEK_DAYS_PHOTOS.length - 1) {
                    updateActivity(position + 1);
                    position += 1;
                } else {
                    updateActivity(0);
                    position = 0;
                }

            }
        });

        btnPlayDays = findViewById(R.id.btnPlayDays);
        // Replays the current day's sound without changing position.
        btnPlayDays.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playAudio(Constants.WEEK_DAYS_SOUND[position]);
            }
        });

        AdView mAdView = findViewById(R.id.adViewDays);

        mAdView.loadAd(adRequest);
    }

    /**
     * Only passes on to the superclass. Playback is not paused here; it is stopped only in
     * onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the activity goes away, so its audio resources are freed.
        stopAudio();
        super.onDestroy();
    }

    /**
     * SWIPE_UP steps back and SWIPE_DOWN steps forward; any other code is ignored. Unlike the
     * buttons, swipes stop at the first and last day instead of wrapping.
     */
    @Override
    public void onSwipe(int direction) {
        switch (direction) {

            case SimpleGestureFilter.SWIPE_UP:
                if (position > 0) {
                    updateActivity(position - 1);
                    position -= 1;
                } else {
                    // Already on the first day, a further swipe up shows and plays the first day
                    // again instead of moving.
                    updateActivity(0);
                    position = 0;
                }
                break;
            case SimpleGestureFilter.SWIPE_DOWN:
                if (position < Constants.WEEK_DAYS_PHOTOS.length - 1) {
                    updateActivity(position + 1);
                    position += 1;
                } else {
                    // In the same way, at the last day a swipe down replays the last day.
                    updateActivity(Constants.WEEK_DAYS_PHOTOS.length - 1);
                    position = Constants.WEEK_DAYS_PHOTOS.length - 1;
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

        // Availability here means only that the system reports an active network; its connected
        // state is not read.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * If the device is not connected the Internet, showing the alert-dialog to user.
     */
    public void showAlertDialog() {

        // This image is the dialog's whole content, used in place of a text message.
        final ImageView img = new ImageView(this);
        img.setImageResource(R.drawable.connection_error);


        if (!isNetworkAvailable()) {


            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(img);
            // Not cancelable, so the back key and outside touches cannot dismiss it. The button is
            // the only way out, and it closes this screen.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.int_connec2,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            DaysActivity.this.finish();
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

    /**
     * Showing ads images when user pressed the backpressed button.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed starts finishing this activity. If the interstitial has finished
        // loading, it is then shown; if not, the screen just closes.
        super.onBackPressed();
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
        finish();
        // Slide animations replace the default exit transition; this call has to come right after
        // finish to take effect.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
