/*
 * Presents color cards one by one, using position as a shared index into Constants.COLOR_PHOTOS
 * for the image and Constants.COLOR_SOUND for the spoken name. Previous and Next buttons wrap past
 * either end. Up and down swipes clamp at the ends instead, and every move passes through
 * updateActivity so the image and sound stay matched. A single MediaPlayer field is replaced on
 * each playback and released in onDestroy. onCreate also checks for an active network, loads a
 * banner and an interstitial ad, and the interstitial is shown on back press when loaded.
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

public class ColorActivity extends Activity implements SimpleGestureFilter.SimpleGestureListener {

	private ImageView imgColor;
	private Button btnColorPrevious, btnColorNext, btnPlayColor;

	private MediaPlayer mediaPlayer;

	private SimpleGestureFilter detector;

	/**
	 * Cursor into the color arrays. It starts at 0 and every handler keeps it in 0 to
	 * COLOR_PHOTOS.length - 1, so COLOR_SOUND must have at least that many entries.
	 */
	private int position;

	private long lastUpdate;
	private float x, y, z;
	private float last_x, last_y, last_z;
	private static final int SHAKE_THRESHOLD = 800;
	InterstitialAd interstitial;
	/**
	 * Because stopAudio nulls the field, a new player is created for every call; the previous
	 * sound is cut off first.
	 */
	private void playAudio(int resId) {
		stopAudio();
		if (mediaPlayer != null) {
			mediaPlayer.reset();
		}
		mediaPlayer = MediaPlayer.create(ColorActivity.this, resId);
		mediaPlayer.setScreenOnWhilePlaying(true);
		mediaPlayer.start();
	}

	/**
	 * Stops only a playing player, always releases it, and sets the field to null. Errors are
	 * printed rather than thrown.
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
	 * Works from the passed index; the caller updates the position field after this call returns.
	 */
	private void updateActivity(final int position) {

		// Setting the photos
		imgColor.setImageResource(Constants.COLOR_PHOTOS[position]);

		// Playing sound
		playAudio(Constants.COLOR_SOUND[position]);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		// The gesture filter sees each touch before the views do, and the event still continues to
		// them, so swipes and button taps both work.
		detector.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		interstitial = new InterstitialAd(getApplicationContext());
		// Insert the Ad Unit ID
		interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

		AdRequest adRequest = new AdRequest.Builder()
				.build();
	
		interstitial.loadAd(adRequest);
		// The offline dialog is shown without stopping onCreate, so the screen and first sound
		// load beneath it.
		showAlertDialog();

		setContentView(R.layout.coloractivity);

		// Plays the first color's sound, since position is still 0 at this point.
		playAudio(Constants.COLOR_SOUND[position]);

		imgColor = findViewById(R.id.imgColor);

		// Must be assigned before any touch arrives, because dispatchTouchEvent uses it directly.
		detector = new SimpleGestureFilter(this, this);

		imgColor.setImageResource(Constants.COLOR_PHOTOS[position]);

		btnColorPrevious = findViewById(R.id.btnColorPrevious);
		btnColorPrevious.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Decrement the position
				if (position > 0) {
					// Wrap-around: Previous at 0 goes to the last color, e.g. index 7 when there
					// are 8 colors.
					updateActivity(position - 1);
					position--;
				} else {
					updateActivity(Constants.COLOR_PHOTOS.length - 1);
					position = Constants.COLOR_PHOTOS.length - 1;
				}
			}

		});

		btnColorNext = findViewById(R.id.btnColorNext);
		btnColorNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Increment the position
				if (position < Constants.COLOR_PHOTOS.length - 1) {
					// Next at the last color wraps to index 0.
					updateActivity(position + 1);
					position++;
				} else {
					updateActivity(0);
					position = 0;
				}

			}
		});

		btnPlayColor = findViewById(R.id.btnPlayColor);
		btnPlayColor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Repeats the current color's sound; position is not changed.
				playAudio(Constants.COLOR_SOUND[position]);
			}
		});

		AdView mAdView = findViewById(R.id.adViewColor);
		// The banner uses the same request object as the interstitial.
		mAdView.loadAd(adRequest);


	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Ensures the player is released when the activity ends.
		stopAudio();
		super.onDestroy();
	}

	@Override
	public void onSwipe(int direction) {

		// Only SWIPE_UP (back) and SWIPE_DOWN (forward) are handled; left and right swipes do
		// nothing on this screen.
		switch (direction) {

		// Previous item
		case SimpleGestureFilter.SWIPE_UP:
			// Swipes stop at the ends rather than wrapping. At index 0 SWIPE_UP replays the first
			// item, and at the last index SWIPE_DOWN replays the last.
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

			if (position < Constants.COLOR_PHOTOS.length - 1) {
				updateActivity(position + 1);
				position++;
			} else {
				updateActivity(Constants.COLOR_PHOTOS.length - 1);
				position = Constants.COLOR_PHOTOS.length - 1;
			}
			break;

		}
	}

	private boolean isNetworkAvailable() {
		// Offline means no active network info; reachability of the internet is not tested.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// if no network is available the active network info will be null
		return connectivityManager.getActiveNetworkInfo() != null;
	}

	public void showAlertDialog() {
		ImageView image = new ImageView(this);
		image.setImageResource(R.drawable.connection_error);

		// The offline dialog is not cancelable, so the user must press its button, which finishes
		// this activity.
		if (!isNetworkAvailable()) {

			android.app.AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					ColorActivity.this);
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
		
		// The interstitial is shown only when its load has completed; otherwise the activity just
		// closes.
		if (interstitial.isLoaded()) {
		    interstitial.show();
		}
		finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}
}
