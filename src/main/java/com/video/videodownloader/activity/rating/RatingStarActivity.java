/*
 * Rating prompt that offers three exits: close, send feedback by email, or go to the rating page.
 * Each click is logged to analytics, and every button finishes the screen. A main-thread handler
 * replays the five star animations every five seconds until the activity is destroyed. Choosing to
 * rate also stores a flag in Preferences and opens RatingGuideActivity 800 ms later.
 */
package com.video.videodownloader.activity.rating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.video.videodownloader.analytics.Analytics;
import com.video.videodownloader.analytics.EventKeys;
import com.video.videodownloader.util.FeedbackHelper;
import com.video.videodownloader.util.Preferences;

import video.tubr.vmaet.videodownloader.R;

/**
 * 评分界面
 */
public class RatingStarActivity extends Activity implements View.OnClickListener {

    /**
     * Preference key that the rate button sets to true.
     */
    public static String RATED_KEY = "RESULT_RATED";
    public static String RATE_DATE_KEY = "RESULT_RATE_DATE";
    public static String RATE_COUNT_KEY = "RESULT_RATE_COUNT";
    public static int DEFAULT_STARS = 3;

    private TextView descriptionText;
    private TextView feedbackButton;
    private TextView ratingButton;
    private ImageView closeButton;
    private LottieAnimationView firstStar, secondStar, thirdStar, fourthStar, fifthStar;

    private final int ANIMATION_INTERVAL_MS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Re-posts itself after each run, so the stars replay every ANIMATION_INTERVAL_MS until
     * onDestroy removes it. It reads the star views, so it must only run after initViews has
     * assigned them.
     */
    private Runnable starAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            firstStar.playAnimation();
            secondStar.playAnimation();
            thirdStar.playAnimation();
            fourthStar.playAnimation();
            fifthStar.playAnimation();
            handler.postDelayed(starAnimationRunnable, ANIMATION_INTERVAL_MS);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating_star);
        // Logged once per creation, before any view is touched.
        Analytics.logEvent(EventKeys.CATEGORY_RATING, EventKeys.RATING_SHOW, null);
        initViews();
        setListeners();
    }

    private void initViews() {
        descriptionText = findViewById(R.id.rating_star_description);
        feedbackButton = findViewById(R.id.feedback_action_btn);
        ratingButton = findViewById(R.id.rating_action_btn);
        closeButton = findViewById(R.id.close_btn);
        firstStar = findViewById(R.id.first_star);
        secondStar = findViewById(R.id.second_star);
        thirdStar = findViewById(R.id.thired_star);
        fourthStar = findViewById(R.id.four_star);
        fifthStar = findViewById(R.id.five_star);
        // The description string is a format that takes the app name as its argument.
        descriptionText.setText(getResources().getString(R.string.rating_star_des_boost, getResources().getString(R.string.app_name)));
        // The first play happens after a full interval (5000 ms), not at once; later plays are
        // scheduled by the runnable itself.
        handler.postDelayed(starAnimationRunnable, ANIMATION_INTERVAL_MS);
    }

    private void setListeners() {
        feedbackButton.setOnClickListener(this);
        ratingButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                // Only the close button sets a result; the other paths finish without calling
                // setResult.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.feedback_action_btn:
                sendFeedback();
                Analytics.logEvent(EventKeys.CATEGORY_RATING, EventKeys.RATING_FEEDBACK_CLICK, null);
                finish();
                break;
            case R.id.rating_action_btn:
                rateApp();
                // Set as soon as the rating page is requested; the code does not check whether a
                // rating was actually left.
                Preferences.putBoolean(RATED_KEY, true);
                Analytics.logEvent(EventKeys.CATEGORY_RATING, EventKeys.RATING_RATE_CLICK, null);
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the repeating star runnable so it cannot reach views of a destroyed activity.
        handler.removeCallbacks(starAnimationRunnable);
        super.onDestroy();
    }

    private void sendFeedback() {
        FeedbackHelper.sendFeedbackEmail(getApplicationContext(), getResources().getStringArray(R.array.feedback_email),
                getString(R.string.feedback));
    }

    private void rateApp() {
        FeedbackHelper.openRatingPage(this);
        // This is a separate Handler, not the field, so onDestroy's removeCallbacks does not
        // cancel it. The guide still starts 800 ms later, even though onClick finishes this
        // activity right after rateApp returns.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(RatingStarActivity.this, RatingGuideActivity.class);
                startActivity(intent);
            }
        }, 800);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RatingStarActivity.class);
        context.startActivity(intent);
    }
}
