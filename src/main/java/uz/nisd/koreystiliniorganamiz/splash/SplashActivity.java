/*
 * Splash screen that builds the title tiles, flips each one into view around its vertical axis,
 * then opens MainActivity. Each letter gets its own animation, started 100 ms after the previous
 * one. Only the last letter's animation carries a listener. One second after that animation ends,
 * the next activity starts and this one finishes.
 */
package uz.nisd.koreystiliniorganamiz.splash;

import android.content.Intent;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.List;

import uz.nisd.koreystiliniorganamiz.MainActivity;
import uz.nisd.koreystiliniorganamiz.R;

public class SplashActivity extends BaseActivity {

    private final int delay = 100;
    /**
     * Running start offset shared by every Flip3dAnimation; it grows by delay per letter, so
     * letter 3 starts at 300 ms.
     */
    private int delayMillis = 0;
    private long finishDelay = 1000L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        animateTitle();
    }

    private void animateTitle() {
        List<View> letterList = constructTitle(findViewById(R.id.title_container));
        Animation anim;
        for (int i = 0; i < letterList.size(); i++) {
            anim = applyRotation(letterList.get(i));
            // The last letter has the largest offset and the same 700 ms duration, so it ends
            // last; with n letters that is (n-1)*100+700 ms. With no letters, no listener is
            // attached.
            if (i == letterList.size() - 1) {
                finishActivity(anim);
            }
        }
    }

    private void finishActivity(Animation anim) {
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                // Handler is created on the UI thread here, so the launch runs there finishDelay
                // ms after the final flip.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Finishing removes the splash from the back stack, so Back from
                        // MainActivity does not return here.
                        finish();
                    }
                }, finishDelay);
            }
        });
    }

    private Animation applyRotation(View view) {
        // Create a new 3D rotation and start it on the letter
        final Flip3dAnimation rotation = new Flip3dAnimation(view);
        // Must run before startAnimation so the offset applies; every call also shifts the next
        // letter's offset by 100 ms.
        rotation.applyPropertiesInRotation();
        view.startAnimation(rotation);
        return rotation;
    }

    // Rotates a view around the Y axis from 90 to 0 degrees
    class Flip3dAnimation extends Animation {
        private final float mFromDegrees = 90.0f;
        private final float mToDegrees = 0.0f;
        private float mCenterX;
        private float mCenterY;

        private Camera mCamera;

        /**
         * These centre values are replaced in initialize before any frame is drawn.
         */
        public Flip3dAnimation(View view) {
            mCenterX = view.getWidth() / 2.0f;
            mCenterY = view.getHeight() / 2.0f;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // The view is laid out by now, so width and height are its size.
            mCenterX = width / 2.0f;
            mCenterY = height / 2.0f;
            mCamera = new Camera();
        }

        public void applyPropertiesInRotation() {
            setDuration(700);
            // Keeps the final 0-degree frame after the animation ends instead of snapping back.
            setFillAfter(true);
            setInterpolator(new AccelerateDecelerateInterpolator());
            setStartOffset(delayMillis);
            delayMillis += delay;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final float fromDegrees = mFromDegrees;
            // Linear from 90 to 0 over interpolated time: 0 gives 90 (edge-on, invisible), 0.5
            // gives 45, 1 gives 0 (flat).
            float degrees = fromDegrees + ((mToDegrees - fromDegrees) * interpolatedTime);

            final float centerX = mCenterX;
            final float centerY = mCenterY;
            final Camera camera = mCamera;

            final Matrix matrix = t.getMatrix();

            // Save and restore leave the camera unrotated between frames, so each frame's rotation
            // is absolute rather than cumulative.
            camera.save();
            camera.rotateY(degrees);
            camera.getMatrix(matrix);
            camera.restore();

            // Moves the pivot to the tile's centre: shift the centre to the origin, rotate, then
            // shift back.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
}
