/*
 * Presents a four-page image walkthrough in a ViewPager with previous, next and close buttons.
 * start logs an analytics event and launches the screen. When the caller is an Activity, it
 * launches for a result and fades in. onPageSelected swaps the next button's label and click
 * action for each page, so on the last page the button closes the guide instead of advancing. The
 * close button, the last-page button and back all end in the overridden finish.
 */
package com.video.videodownloader.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.video.videodownloader.adapter.GuidePagerAdapter;
import com.video.videodownloader.analytics.EventKeys;
import com.video.videodownloader.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

import video.tubr.vmaet.videodownloader.R;

public class DownloadGuideActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private View previousButton;
    private View closeButton;
    private TextView nextButton;
    private List<View> pageViews;
    private List<String> pageNames;
    private GuidePagerAdapter pagerAdapter;

    /**
     * The event is logged on every call, before the launch. Activity callers get
     * startActivityForResult with request code 10101 and a fade transition. Any other Context gets
     * a plain start with no result and no transition, because overridePendingTransition exists
     * only on Activity.
     */
    public static void start(Context context) {
        Analytics.logEvent(EventKeys.CATEGORY_GUIDE, EventKeys.ACTION_OPEN_GUIDE, "");
        boolean fromActivity = context instanceof Activity;
        if (fromActivity) {
            ((Activity) context).startActivityForResult(new Intent(context, DownloadGuideActivity.class), 10101);
        } else {
            context.startActivity(new Intent(context, DownloadGuideActivity.class));
        }
        if (fromActivity) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        viewPager = findViewById(R.id.viewpager);
        nextButton = findViewById(R.id.next);
        previousButton = findViewById(R.id.pre);
        closeButton = findViewById(R.id.close);
        // setStatusBarColor exists only from Lollipop onward, so older devices keep the theme's
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.guide_bg));
        }
        // The views and names are built in the same order, index by index, and handed together to
        // GuidePagerAdapter. Adding a page means adding it to both lists at the same position.
        // pageViews.size() also decides which page counts as the last.
        pageViews = new ArrayList<>();
        pageNames = new ArrayList<>();
        ImageView guide1 = new ImageView(this);
        guide1.setImageResource(R.mipmap.guide1);
        ImageView guide2 = new ImageView(this);
        guide2.setImageResource(R.mipmap.guide2);
        ImageView guide3 = new ImageView(this);
        guide3.setImageResource(R.mipmap.guide3);
        ImageView guide4 = new ImageView(this);
        guide4.setImageResource(R.mipmap.guide4);
        pageViews.add(guide1);
        pageViews.add(guide2);
        pageViews.add(guide3);
        pageViews.add(guide4);
        pageNames.add("guide1");
        pageNames.add("guide2");
        pageNames.add("guide3");
        pageNames.add("guide4");
        pagerAdapter = new GuidePagerAdapter(pageViews, pageNames);
        viewPager.setAdapter(pagerAdapter);
        // These listeners cover page 0 until the first page change, because ViewPager does not
        // call onPageSelected for the page already showing when the listener is set. ViewPager
        // clamps an out-of-range target, so previous on page 0 stays on page 0.
        previousButton.setOnClickListener(v -> viewPager.setCurrentItem(viewPager.getCurrentItem() - 1));
        nextButton.setOnClickListener(v -> viewPager.setCurrentItem(viewPager.getCurrentItem() + 1));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    previousButton.setVisibility(View.GONE);
                    nextButton.setText(getResources().getString(R.string.guide_btn_next));
                    nextButton.setOnClickListener(v -> viewPager.setCurrentItem(viewPager.getCurrentItem() + 1));
                } else if (position == pageViews.size() - 1) {
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setText(getResources().getString(R.string.guide_btn_got_it));
                    // The click listener is replaced, so this tap finishes instead of advancing.
                    // If the user swipes back to a middle page, the else branch puts the advancing
                    // listener back.
                    nextButton.setOnClickListener(v -> {
                        finish();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    });
                } else {
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setText(getResources().getString(R.string.guide_btn_next));
                    nextButton.setOnClickListener(v -> viewPager.setCurrentItem(viewPager.getCurrentItem() + 1));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Closes with the same fade as the last-page button. RESULT_OK is still returned through
        // finish.
        closeButton.setOnClickListener(v -> {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });

    }

    @Override
    public void finish() {
        // RESULT_OK is set however the guide closed: close button, last-page button or back. It is
        // set before finishing, as a result set later would not reach the caller.
        setResult(RESULT_OK);
        super.finish();
    }
}
