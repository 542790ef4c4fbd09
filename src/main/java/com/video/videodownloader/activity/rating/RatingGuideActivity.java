/*
 * Shows a hand image that swings up, down and back for a moment, then closes itself.
 * RatingStarActivity opens it shortly after sending the user to the rating page. The delayed
 * finish in onCreate cuts the animation short on purpose.
 */
package com.video.videodownloader.activity.rating;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import video.tubr.vmaet.videodownloader.R;

/**
 * 引导手去评分界面
 */
public class RatingGuideActivity extends Activity {

    private ImageView guideImage;
    private ObjectAnimator handAnimator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating_guide);
        initViews();
        startHandAnimation();

        // Finishes after 2000 ms, while the animator runs for 2500 ms, so the last stretch never
        // plays. Cancelling first stops the animator from moving a view that is being torn down.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (handAnimator != null) {
                    handAnimator.cancel();
                }
                finish();
            }
        }, 2000);
    }

    private void initViews() {
        guideImage = findViewById(R.id.hand_guide_IV);
    }

    private void startHandAnimation() {
        // The four values become evenly spaced keyframes (0, 1/3, 2/3, 1), and the decelerate
        // curve applies to the whole run. At the 2000 ms cut, t = 0.8 and the eased fraction is 1
        // - 0.2² = 0.96, which falls in the last segment. The hand is then about 24 px below its
        // start, heading back to 0.
        handAnimator = ObjectAnimator.ofFloat(guideImage, "translationY",
                0f, -300f, 200f, 0f);
        handAnimator.setDuration(2500);
        handAnimator.setInterpolator(new DecelerateInterpolator());
        handAnimator.start();
    }
}
