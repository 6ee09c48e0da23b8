/*
 * Shows one shape image at a time from Constants.SHAPES_PHOTOS and plays the sound at the same
 * index from Constants.SHAPES_SOUND. The Previous and Next buttons and vertical swipes all move
 * the shared position field through updateActivity, which swaps the image and restarts audio. A
 * single MediaPlayer is replaced for each clip and released in onDestroy. onCreate first checks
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

public class ShapesActivity extends Activity implements
		SimpleGestureFilter.SimpleGestureListener {

	private static final int SHAKE_THRESHOLD = 800;
	private ImageView imgShape;
	private Button btnShapePrev;
	private Button btnShapeNext;
	private Button btnShapePlay;
	private SimpleGestureFilter detector;
	InterstitialAd interstitial;
	/**
	 * Index into both SHAPES_PHOTOS and SHAPES_SOUND, so the sound array must be at least as long
	 * as the photo array.
	 */
	private int position = 0;
	private MediaPlayer mediaPlayer;

	private void playAudio(int res) {
		// Stops and releases any clip that is still playing before a new one is created, so only
		// one player exists at a time.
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
				// stop() is called only while playing, but release() always runs, and the field is
				// nulled so repeated calls do nothing.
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
	 * The parameter shadows the field; callers pass the target index and update the field
	 * themselves after this returns.
	 */
	private void updateActivity(final int position) {
		imgShape.setImageResource(Constants.SHAPES_PHOTOS[position]);
		playAudio(Constants.SHAPES_SOUND[position]);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		// Every touch goes to the gesture detector before normal dispatch, so swipes are seen even
		// when they start over a button.
		detector.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		interstitial = new InterstitialAd(getApplicationContext());
		interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		// The same request object is reused for the banner at the end of onCreate.
		interstitial.loadAd(adRequest);
		super.onCreate(savedInstanceState);
		// Runs before setContentView, so the offline dialog can appear before the layout is set.
		showAlertDialog();
		setContentView(R.layout.shapesactivity);
		// Plays the first item's sound at once; detector is created after this, so it must be
		// ready before any touch arrives.
		playAudio(Constants.SHAPES_SOUND[position]);
		imgShape = findViewById(R.id.imgShape);
		detector = new SimpleGestureFilter(this, this);
		imgShape.setImageResource(Constants.SHAPES_PHOTOS[position]);
		btnShapePrev = findViewById(R.id.btnShapePrev);
		btnShapePrev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Wraps around: with 5 photos, pressing Previous at position 0 jumps to index 4.
				if (position > 0) {
					updateActivity(position - 1);
					position--;
				} else {
					updateActivity(Constants.SHAPES_PHOTOS.length - 1);
					position = Constants.SHAPES_PHOTOS.length - 1;
				}
			}
		});

		btnShapeNext = findViewById(R.id.btnShapeNext);
		btnShapeNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Wraps around: with 5 photos, pressing Next at position 4 returns to index 0.
				if (position < Constants.SHAPES_PHOTOS.length - 1) {
					updateActivity(position + 1);
					position++;
				} else {
					updateActivity(0);
					position = 0;
				}
			}
		});

		btnShapePlay = findViewById(R.id.btnShapePlay);
		btnShapePlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playAudio(Constants.SHAPES_SOUND[position]);
			}
		});
		AdView mAdView = findViewById(R.id.adViewShapes);
		mAdView.loadAd(adRequest);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Releases the player so audio does not keep playing after the activity is gone.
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
				// At the first item the swipe replays item 0 instead of wrapping the way the
				// Previous button does.
				updateActivity(0);
				position = 0;
			}
			break;

		case SimpleGestureFilter.SWIPE_DOWN:
			// next item, stops at the last one
			if (position < Constants.SHAPES_PHOTOS.length - 1) {
				updateActivity(position + 1);
				position++;
			} else {
				// At the last item the swipe replays it instead of wrapping the way the Next
				// button does.
				updateActivity(Constants.SHAPES_PHOTOS.length - 1);
				position = Constants.SHAPES_PHOTOS.length - 1;
			}
			break;

		}
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// Returns true whenever the system reports an active network, without checking its
		// connected state.
		return netInfo != null;
	}

	public void showAlertDialog() {

		ImageView imgError = new ImageView(this);
		imgError.setImageResource(R.drawable.connection_error);

		if (!isNetworkAvailable()) {

			// The dialog shows only the error image and cannot be dismissed; its single button
			// closes this activity.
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
		// The interstitial is shown only if it finished loading; otherwise leaving proceeds
		// without an ad.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
		finish();
		// Applies the slide-right animation to the exit started by finish().
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}
}
