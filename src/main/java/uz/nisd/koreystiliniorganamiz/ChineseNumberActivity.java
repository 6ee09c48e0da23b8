/*
 * Steps through Chinese number cards, pairing each image in Constants.CHINESE_NUMBERS_PHOTOS with
 * the sound at the same index in Constants.CHINESE_NUMBERS_SOUND. The position field is the single
 * cursor. Buttons move it with wrap-around, vertical swipes move it without wrapping, and each
 * move calls updateActivity to refresh the picture and restart the audio. playAudio and stopAudio
 * keep at most one MediaPlayer alive, and onDestroy frees it. During creation the activity checks
 * for a network, loads a banner ad and an interstitial ad, and shows the interstitial on back
 * press if it is ready.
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

public class ChineseNumberActivity extends Activity implements SimpleGestureFilter.SimpleGestureListener {

	private ImageView imgChinaNumber;
	private Button btnChinaNumberPrev, btnChinaNumberNext, btnChinaNumberPlay;

	private MediaPlayer mediaPlayer;

	private SimpleGestureFilter detector;

	/**
	 * Current index into both number arrays. It begins at 0 and stays between 0 and
	 * CHINESE_NUMBERS_PHOTOS.length - 1, which assumes the sound array is at least as long.
	 */
	private int position;
	private static final int SHAKE_THRESHOLD = 800;
	InterstitialAd interstitial;
	/**
	 * Releases any previous player through stopAudio, then creates and starts a new one. This
	 * means repeated taps never stack overlapping sounds.
	 */
	private void playAudio(int resId) {
		stopAudio();
		if (mediaPlayer != null) {
			mediaPlayer.reset();
		}
		mediaPlayer = MediaPlayer.create(ChineseNumberActivity.this, resId);
		mediaPlayer.setScreenOnWhilePlaying(true);
		mediaPlayer.start();
	}

	/**
	 * Order matters here: stop only while playing, then release, then null the field so a second
	 * call is a no-op. Exceptions are logged to standard output and not rethrown.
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
			System.out.println("XML Parsing Exception = " + e);
		}
	}

	/**
	 * Receives the new index from its callers, who update the position field afterwards, so the
	 * field and the display agree once the handler finishes.
	 */
	private void updateActivity(final int position) {

		// Setting the photos
		imgChinaNumber.setImageResource(Constants.CHINESE_NUMBERS_PHOTOS[position]);

		// Playing sound
		playAudio(Constants.CHINESE_NUMBERS_SOUND[position]);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		// Feeds each event to the swipe detector first and then lets normal dispatch continue, so
		// gestures do not stop button clicks.
		detector.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Unlike the other card screens, this one calls super.onCreate first, before setting up
		// the ad.
		super.onCreate(savedInstanceState);
		interstitial = new InterstitialAd(getApplicationContext());
		// Insert the Ad Unit ID
		interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

		AdRequest adRequest = new AdRequest.Builder()
				.build();
		
		interstitial.loadAd(adRequest);
		// Does not block: the dialog appears over the screen while the rest of onCreate keeps
		// building the layout and starts the first sound.
		showAlertDialog();

		setContentView(R.layout.chi_number_activity);

		// Plays the sound at index 0 as soon as the layout is set, before the image view is
		// fetched.
		playAudio(Constants.CHINESE_NUMBERS_SOUND[position]);

		imgChinaNumber = findViewById(R.id.imgChinaNumber);

		// Created before the first touch, since dispatchTouchEvent calls it unconditionally.
		detector = new SimpleGestureFilter(this, this);

		imgChinaNumber.setImageResource(Constants.CHINESE_NUMBERS_PHOTOS[position]);

		btnChinaNumberPrev = findViewById(R.id.btnChinaNumberPrev);
		btnChinaNumberPrev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Decrement the position
				if (position > 0) {
					// At index 0, Previous wraps to the last index; for example, with 10 items it
					// goes to 9.
					updateActivity(position - 1);
					position--;
				} else {
					updateActivity(Constants.CHINESE_NUMBERS_PHOTOS.length - 1);
					position = Constants.CHINESE_NUMBERS_PHOTOS.length - 1;
				}
			}

		});

		btnChinaNumberNext = findViewById(R.id.btnChinaNumberNext);
		btnChinaNumberNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Increment the position
				if (position < Constants.CHINESE_NUMBERS_PHOTOS.length - 1) {
					// Past the last index, Next wraps back to 0.
					updateActivity(position + 1);
					position++;
				} else {
					updateActivity(0);
					position = 0;
				}

			}
		});

		btnChinaNumberPlay = findViewById(R.id.btnChinaNumberPlay);
		btnChinaNumberPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Replays the sound for the current index; position is unchanged.
				playAudio(Constants.CHINESE_NUMBERS_SOUND[position]);
			}
		});

		AdView mAdView = findViewById(R.id.adViewChinaNumber);
		// Reuses the request built above for the interstitial.
		mAdView.loadAd(adRequest);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Frees the player so audio does not keep playing after the activity is gone.
		stopAudio();
		super.onDestroy();
	}

	@Override
	public void onSwipe(int direction) {

		// Navigation is vertical here: SWIPE_UP steps back and SWIPE_DOWN steps forward.
		// Horizontal swipes match no case and are ignored.
		switch (direction) {

		// Previous item
		case SimpleGestureFilter.SWIPE_UP:
			// Swipes clamp instead of wrapping. SWIPE_UP at index 0 and SWIPE_DOWN at the last
			// index replay the current item.
			if (position > 0) {
				updateActivity(position - 1);
				position--;
			} else {
				updateActivity(0);
				position = 0;
			}
			break;

		// Next item
		case SimpleGestureFilter.SWIPE_DOWN:

			if (position < Constants.CHINESE_NUMBERS_PHOTOS.length - 1) {
				updateActivity(position + 1);
				position++;
			} else {
				updateActivity(Constants.CHINESE_NUMBERS_PHOTOS.length - 1);
				position = Constants.CHINESE_NUMBERS_PHOTOS.length - 1;
			}
			break;

		}
	}

	private boolean isNetworkAvailable() {
		// A null active network info is the only condition treated as offline.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// if no network is available the active network info will be null
		return connectivityManager.getActiveNetworkInfo() != null;
	}

	public void showAlertDialog() {
		ImageView image = new ImageView(this);
		image.setImageResource(R.drawable.connection_error);

		// The dialog cannot be dismissed by back or an outside tap; its button finishes the
		// activity.
		if (!isNetworkAvailable()) {

			android.app.AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					ChineseNumberActivity.this);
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
	
		// If the interstitial has not finished loading, the activity closes without showing it.
		if (interstitial.isLoaded()) {
		    interstitial.show();
		}
		finish();
		// Slide-right animation for leaving this screen.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}
}
