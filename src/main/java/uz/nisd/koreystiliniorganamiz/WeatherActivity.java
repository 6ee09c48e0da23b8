/*
 * Shows one weather image at a time from Constants.WEATHER_PHOTOS and plays the sound at the same
 * index from Constants.WEATHER_SOUND. The Previous and Next buttons and vertical swipes all change
 * the shared position field through updateActivity, which swaps the image and restarts audio. A
 * single MediaPlayer is replaced for each clip and released in onDestroy. onCreate checks
 * connectivity and may show a blocking dialog, then loads a banner ad and an interstitial ad,
 * which onBackPressed shows if it has finished loading.
 */
package uz.nisd.koreystiliniorganamiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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

public class WeatherActivity extends Activity implements
		SimpleGestureFilter.SimpleGestureListener {

	private static final int SHAKE_THRESHOLD = 800;
	private ImageView imgWeather;
	private Button btnPrevWeather;
	private Button btnNextWeather;
	private Button btnPlayWeather;
	private SimpleGestureFilter detector;
	InterstitialAd interstitial;
	/**
	 * Current index into both WEATHER_PHOTOS and WEATHER_SOUND; the sound array needs at least as
	 * many entries as the photo array.
	 */
	private int position = 0;
	private MediaPlayer mediaPlayer;

	private void playAudio(int res) {
		// Stops and releases the previous clip first, so at most one player is alive at a time.
		stopAudio();

		if (mediaPlayer != null) {
			mediaPlayer.reset();
		}
		mediaPlayer = MediaPlayer.create(this, res);
		mediaPlayer.setScreenOnWhilePlaying(true);
		mediaPlayer.start();
	}

	private void stopAudio() {
		try {

			if (mediaPlayer != null) {
				// stop() runs only while playing, release() always runs, and nulling the field
				// makes repeat calls do nothing.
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
	 * The parameter shadows the field; callers pass the new index and then update the field
	 * themselves.
	 */
	private void updateActivity(final int position) {
		imgWeather.setImageResource(Constants.WEATHER_PHOTOS[position]);
		playAudio(Constants.WEATHER_SOUND[position]);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		// Gives the gesture detector every touch before normal dispatch, so a swipe that starts
		// over a button still counts.
		detector.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		interstitial = new InterstitialAd(getApplicationContext());
		interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		// This request is also used for the banner ad at the end of onCreate.
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		// Called before setContentView, so the offline dialog can appear ahead of the layout.
		showAlertDialog();
		setContentView(R.layout.weather_activity);
		// Starts the first item's sound right away; detector is built after this and must exist
		// before any touch is dispatched.
		playAudio(Constants.WEATHER_SOUND[position]);
		imgWeather = findViewById(R.id.imgWeather);
		detector = new SimpleGestureFilter(this, this);
		imgWeather.setImageResource(Constants.WEATHER_PHOTOS[position]);
		btnPrevWeather = findViewById(R.id.btnPrevWeather);
		btnPrevWeather.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Wraps around: with 4 photos, Previous at position 0 goes to index 3.
				if (position > 0) {
					updateActivity(position - 1);
					position--;
				} else {
					updateActivity(Constants.WEATHER_PHOTOS.length - 1);
					position = Constants.WEATHER_PHOTOS.length - 1;
				}
			}
		});

		btnNextWeather = findViewById(R.id.btnNextWeather);
		btnNextWeather.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Wraps around: with 4 photos, Next at position 3 goes back to index 0.
				if (position < Constants.WEATHER_PHOTOS.length - 1) {
					updateActivity(position + 1);
					position++;
				} else {
					updateActivity(0);
					position = 0;
				}
			}
		});

		btnPlayWeather = findViewById(R.id.btnPlayWeather);
		btnPlayWeather.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playAudio(Constants.WEATHER_SOUND[position]);
			}
		});
		AdView mAdView = findViewById(R.id.adViewWeather);
		mAdView.loadAd(adRequest);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Frees the player so sound stops once the activity is destroyed.
		stopAudio();
		super.onDestroy();
	}

	@Override
	public void onSwipe(int direction) {
		switch (direction) {
		case SimpleGestureFilter.SWIPE_UP:
			// previous item, stops at the first one
			if (position > 0) {
				updateActivity(position - 1);
				position--;
			} else {
				// At index 0 the swipe replays the first item rather than wrapping like the
				// Previous button.
				updateActivity(0);
				position = 0;
			}
			break;

		case SimpleGestureFilter.SWIPE_DOWN:
			// next item, stops at the last one
			if (position < Constants.WEATHER_PHOTOS.length - 1) {
				updateActivity(position + 1);
				position++;
			} else {
				// At the last index the swipe replays that item rather than wrapping like the Next
				// button.
				updateActivity(Constants.WEATHER_PHOTOS.length - 1);
				position = Constants.WEATHER_PHOTOS.length - 1;
			}
			break;

		}
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// True whenever the system reports any active network; its connected state is not
		// examined.
		return netInfo != null;
	}

	public void showAlertDialog() {

		ImageView imgError = new ImageView(this);
		imgError.setImageResource(R.drawable.connection_error);

		if (!isNetworkAvailable()) {

			// Non-cancelable dialog that shows only the error image; its button finishes this
			// activity.
			AlertDialog.Builder popAdd = new AlertDialog.Builder(this);
			popAdd.setView(imgError);
			popAdd.setCancelable(false);
			popAdd.setPositiveButton(R.string.int_connec2,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
			popAdd.create().show();
		} else if (!isNetworkAvailable()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Internet Connection Required")
					.setCancelable(false)
					.setPositiveButton("Retry",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									Intent intent = new Intent(
											getApplicationContext(),
											MainActivity.class);
									startActivity(intent);
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Shows the interstitial only if it has loaded; otherwise the activity closes without an
		// ad.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
		finish();
		// Gives the exit started by finish() a slide-to-the-right animation.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}
}
