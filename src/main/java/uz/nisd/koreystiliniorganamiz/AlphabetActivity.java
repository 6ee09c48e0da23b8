/*
 * Shows one alphabet card at a time: an image and a sound taken from the parallel arrays
 * Constants.ABC_PHOTOS and Constants.ABC_SOUND at the shared index position. The Previous and Next
 * buttons wrap around at the ends, while horizontal swipes stop there. Both go through
 * updateActivity, so the picture and the audio always change together, and the play button replays
 * the current sound. Only one MediaPlayer is alive at a time, because playAudio releases the old
 * one first and onDestroy releases the last one. onCreate warns when no network is active and
 * loads a banner ad and an interstitial ad. The interstitial is shown on back press only if it has
 * finished loading.
 */
package uz.nisd.koreystiliniorganamiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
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

public class AlphabetActivity extends Activity implements SimpleGestureFilter.SimpleGestureListener {

	private ImageView imgAlphabet;
	private Button btnPrevious, btnNext, play;

	private MediaPlayer mediaPlayer;

	private SimpleGestureFilter detector;

	/**
	 * Index shared by both arrays. It starts at 0, the int field default, and every handler keeps
	 * it within 0 to ABC_PHOTOS.length - 1, so ABC_SOUND needs an entry at each of those indexes.
	 */
	private int position;
	InterstitialAd interstitial;
	/**
	 * stopAudio always leaves mediaPlayer null, so each call builds a fresh player for resId.
	 * Calling this while a sound plays cuts that sound off and starts the new one.
	 */
	private void playAudio(int resId) {
		stopAudio();
		if (mediaPlayer != null) {
			mediaPlayer.reset();
		}
		mediaPlayer = MediaPlayer.create(AlphabetActivity.this, resId);
		mediaPlayer.setScreenOnWhilePlaying(true);
		mediaPlayer.start();
	}

	/**
	 * Stops the player only if it is playing, then releases it and clears the field, so later
	 * calls do nothing. Any exception is printed and swallowed.
	 */
	private void stopAudio() {
		try {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception e) {
			System.out.println("XML Pasing Excpetion = " + e);
		}
	}

	/**
	 * The parameter is the target index, not the field. Callers assign the field only after this
	 * returns, so the image and sound come from the new index while position still holds the old
	 * one.
	 */
	private void updateActivity(final int position) {

		// Setting the photos
		imgAlphabet.setImageResource(Constants.ABC_PHOTOS[position]);

		// Playing sound
		playAudio(Constants.ABC_SOUND[position]);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		// Every touch reaches the gesture filter before normal dispatch, so a swipe is seen
		// anywhere on the screen and the buttons still get their clicks.
		detector.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		interstitial = new InterstitialAd(getApplicationContext());
		// Insert the Ad Unit ID
		interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

		AdRequest adRequest = new AdRequest.Builder()
				.build();

		interstitial.loadAd(adRequest);
		super.onCreate(savedInstanceState);
		// The dialog's show() returns at once, so onCreate goes on to build the screen and play
		// the first sound behind the dialog.
		showAlertDialog();

		setContentView(R.layout.alphabetactivity);

		// Runs before any view is looked up; with position still 0 this plays the first item's
		// sound.
		playAudio(Constants.ABC_SOUND[position]);

		imgAlphabet = findViewById(R.id.imgAlphabet);
		// Must be assigned before the first touch arrives, because dispatchTouchEvent calls the
		// detector directly.
		detector = new SimpleGestureFilter(this, this);
		imgAlphabet.setImageResource(Constants.ABC_PHOTOS[position]);

		btnPrevious = findViewById(R.id.btnPrevious);
		btnPrevious.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Decrement the position
				if (position > 0) {
					// Wraps backward: with 5 items, Previous at index 0 jumps to index 4.
					updateActivity(position - 1);
					position--;
				} else {
					updateActivity(Constants.ABC_PHOTOS.length - 1);
					position = Constants.ABC_PHOTOS.length - 1;
				}
			}

		});

		btnNext = findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Increment the position
				if (position < Constants.ABC_PHOTOS.length - 1) {
					// Wraps forward: at the last index, Next returns to index 0.
					updateActivity(position + 1);
					position++;
				} else {
					updateActivity(0);
					position = 0;
				}

			}
		});

		play = findViewById(R.id.play);
		play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Replays the current item without moving position.
				playAudio(Constants.ABC_SOUND[position]);
			}
		});

		AdView mAdView = findViewById(R.id.adViewAlphabet);
		// The same request built for the interstitial is reused for the banner.
		mAdView.loadAd(adRequest);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Releases the player so the sound stops when the screen is destroyed.
		stopAudio();
		super.onDestroy();
	}

	@Override
	public void onSwipe(int direction) {

		// SWIPE_LEFT moves forward and SWIPE_RIGHT moves back. The switch has no default, so any
		// other direction is ignored.
		switch (direction) {

		// Next item
		case SimpleGestureFilter.SWIPE_LEFT:
			// Unlike the buttons, swipes stop at the ends. At the last item this case replays it,
			// and SWIPE_RIGHT at 0 replays the first.
			if (position < Constants.ABC_PHOTOS.length - 1) {
				updateActivity(position + 1);
				position++;
			} else {
				updateActivity(Constants.ABC_PHOTOS.length - 1);
				position = Constants.ABC_PHOTOS.length - 1;
			}
			break;
		// Previous item
		case SimpleGestureFilter.SWIPE_RIGHT:
			if (position > 0) {
				updateActivity(position - 1);
				position--;
			} else {
				updateActivity(0);
				position = 0;
			}
			break;
		}

	}

	private boolean isNetworkAvailable() {
		// Any active network counts, whether or not it actually reaches the internet.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// if no network is available the active network info will be null
		return connectivityManager.getActiveNetworkInfo() != null;
	}

	public void showAlertDialog() {
		ImageView image = new ImageView(this);
		image.setImageResource(R.drawable.connection_error);

		// With no active network, the dialog cannot be cancelled, so its single button, which
		// finishes this activity, is the only way out.
		if (!isNetworkAvailable()) {

			android.app.AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					AlphabetActivity.this);
			alertDialogBuilder.setView(image);
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.setPositiveButton(R.string.int_connec2,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}

					});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}

		else if (!isNetworkAvailable()) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage("Internet Connection Required").setCancelable(false)
					.setPositiveButton("Retry",
							new DialogInterface.OnClickListener() {
								public void onClick(
										@SuppressWarnings("unused") final DialogInterface dialog,
										@SuppressWarnings("unused") final int id) {
									Intent intent = new Intent(getApplicationContext(),
											MainActivity.class);
									startActivity(intent);
								}
							});
			dialog.create().show();
		}
	}

	/* Press to the back button - return arrow */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	
		// Shown only if the load started in onCreate has completed; otherwise the screen closes
		// with no ad.
		if (interstitial.isLoaded()) {
		    interstitial.show();
		}
		finish();
		// Replaces the default exit animation with a slide to the right.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}
}
