/*
 * Shows a full-screen splash: the window draws under the status bar with no title, the logo grows
 * from its centre while the background fades in, and after two seconds the login screen opens and
 * this activity finishes so it is gone from the back stack. The delayed launch is posted on a
 * handler owned by the activity, and onDestroy clears that handler, so a splash destroyed early
 * never starts the login screen.
 */
package com.calmelix.dashboard;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calmelix.R;

public class SplashActivity extends AppCompatActivity {
    TextView tvName;
    ImageView ivLogo;
    LinearLayout llBackground;
    /**
     * Built while the activity is constructed on the main thread, so posted work runs on the main
     * looper and may touch views.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Together with FLAG_LAYOUT_NO_LIMITS this hides the status bar and lets the layout extend
        // under it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        tvName = findViewById(R.id.tv_name);
        ivLogo = findViewById(R.id.iv_logo);
        llBackground = findViewById(R.id.ll_background);
        // Animations start before the timer is posted; the 1900 ms logo scale ends about 100 ms
        // before the 2000 ms switch.
        startAnimation();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, including the delayed login
        // launch.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    void startAnimation() {
        // Despite the variable name this is a scale, not a fade: both axes grow from 0 to 1 around
        // a pivot at half width and half height.
        ScaleAnimation fade_in = new ScaleAnimation(
                0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f
        );
        fade_in.setDuration(1900);
        // Keeps the final full size after the animation ends instead of snapping back.
        fade_in.setFillAfter(true);
        ivLogo.startAnimation(fade_in);
        ivLogo.setVisibility(View.VISIBLE);
        // Four evenly spaced keyframes over 1500 ms, so alpha reaches 0.3 at 500 ms, 0.7 at 1000
        // ms and 1 at 1500 ms.
        ObjectAnimator backgroundAnimator = ObjectAnimator.ofFloat(llBackground, "alpha",
                0f, .3f, .7f, 1f);
        backgroundAnimator.setDuration(1500);

        // Fade in the background while the logo scales up
        AnimatorSet firstAnimatorSet = new AnimatorSet();
        firstAnimatorSet.playTogether(backgroundAnimator);

        firstAnimatorSet.start();
    }

    /**
     * Moves a view from half the parent's height below its place up to its place over 1000 ms,
     * while alpha goes from 0 to 1 over the first 800 ms.
     */
    private Animation createSlideUpFadeInAnimation() {
        TranslateAnimation slideUp = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, 0f);
        slideUp.setDuration(1000);

        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(800);

        // Passing true makes the children share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(slideUp);
        animationSet.addAnimation(fadeIn);
        // Set on the set so the final position and full opacity remain after it ends.
        animationSet.setFillAfter(true);

        return animationSet;
    }
}
