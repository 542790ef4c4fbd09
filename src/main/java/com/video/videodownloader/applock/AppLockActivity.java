/*
 * Lock screen that guards the private area behind a saved PIN or pattern. onCreate closes at once
 * if no passcode is stored; otherwise it shows the PIN pad or the pattern grid, depending on the
 * stored value's prefix. Completed input is checked by AppLockManager: a match opens
 * PrivateActivity and closes the lock, and a miss shows an error that clears after 500 ms. The
 * menu offers ForgetPasscodeDialog, which reports back through onResult.
 */
package com.video.videodownloader.applock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.video.videodownloader.activity.PrivateActivity;
import com.video.videodownloader.analytics.Analytics;
import com.video.videodownloader.analytics.EventKeys;

import java.util.List;

import video.tubr.vmaet.videodownloader.R;

public class AppLockActivity extends AppCompatActivity implements ForgetPasscodeDialog.ResetCallback {

    private ImageView lockedAppIcon;
    private TextView lockedAppName;

    private ViewGroup rootLayout;
    private PinLockView pinLockView;
    private IndicatorDots indicatorDots;
    private PatternLockView patternLockView;
    private Toolbar toolbar;

    private FrameLayout contentLayout;
    private FragmentManager fragmentManager;

    /**
     * Clears the wrong pattern shortly after it was drawn.
     */
    private Runnable clearPatternRunnable = new Runnable() {
        public void run() {
            patternLockView.a();
        }
    };
    /**
     * Resets the PIN input shortly after a wrong PIN was entered.
     */
    private Runnable clearPinRunnable = new Runnable() {
        public void run() {
            pinLockView.b();
        }
    };

    /**
     * Only onComplete does any work; each full PIN is checked as type "pin".
     */
    private PinLockListener pinListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            if (AppLockManager.verifyPasscode(getApplicationContext(), "pin", pin)) {
                unlockSuccess();
            } else {
                showPinError();
            }
        }

        @Override
        public void onPinChange(int intDigit, String digit) {
        }

        @Override
        public void onEmpty() {
        }
    };

    /**
     * Only the b(List) callback does work here. It takes the String that a_2.a returns for the
     * drawn dots and checks it as type "pattern".
     */
    private com.andrognito.patternlockview.a.a_2 patternListener = new com.andrognito.patternlockview.a.a_2() {
        @Override
        public void b() {
        }

        @Override
        public void a(List<PatternLockView.Dot> pattern) {
        }

        @Override
        public void b(List<PatternLockView.Dot> pattern) {
            String patternStr = com.andrognito.patternlockview.b.a_2.a(patternLockView, pattern);
            if (AppLockManager.verifyPasscode(getApplicationContext(), "pattern", patternStr)) {
                unlockSuccess();
            } else {
                showPatternError();
            }
        }

        @Override
        public void a() {
        }
    };

    public static void start(Context context) {
        // The SHOW event is logged by the caller's start, before the activity exists, so it counts
        // even when onCreate exits early.
        Analytics.logEvent(EventKeys.CATEGORY_APP_LOCK, EventKeys.APP_LOCK_UNLOCK, "SHOW");
        Intent intent = new Intent(context, AppLockActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty or missing passcode means the lock is off. The activity finishes before
        // setContentView, so no view field is ever assigned on that path.
        String savedPasscode = AppLockManager.getSavedPasscode(getApplicationContext());
        int guideType = getIntent().getIntExtra("app_lock_guide_type", 5);
        if (TextUtils.isEmpty(savedPasscode)) {
            finish();
            return;
        }

        setContentView(R.layout.activity_app_lock);

        fragmentManager = getSupportFragmentManager();
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            // The toolbar arrow is the one way out by the user, since onBackPressed is a no-op.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
            });
        }
        // initViews must run first: setGuideType uses rootLayout and contentLayout, and
        // bindListeners uses both lock views.
        initViews();
        setGuideType(guideType);
        bindListeners();
        // The stored value carries its type as a prefix. Anything not starting with "pattern"
        // falls back to the PIN pad.
        if (savedPasscode.startsWith("pattern")) {
            showPatternLock();
        } else {
            showPinLock();
        }
    }

    private void initViews() {
        lockedAppIcon = findViewById(R.id.locked_app_icon);
        lockedAppName = findViewById(R.id.locked_app_name);

        rootLayout = findViewById(R.id.app_lock_root);
        pinLockView = findViewById(R.id.pin_lock_view);
        indicatorDots = findViewById(R.id.indicator_dots);
        patternLockView = findViewById(R.id.pattern_lock_view);
        // Links the dots to the pad so they track the digits entered.
        pinLockView.attachIndicatorDots(indicatorDots);
        contentLayout = findViewById(R.id.contentFL);
    }

    /**
     * The guideType argument is not read; each call leads to the same setupUi.
     */
    private void setGuideType(int guideType) {
        setupUi();
    }

    private void setupUi() {
        rootLayout.setBackgroundResource(R.color.app_lock_bg);
        StatusBarHelper.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.app_lock_toolbar_bg));

        // Adds the header fragment showing the locked app's icon and name.
        addFragment(new AppLockNormalFragment());
    }

    private void addFragment(Fragment fragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Passes an empty Bundle so the fragment's getArguments is non-null. Its
        // lock_app_package_name lookup therefore returns null rather than failing.
        fragment.setArguments(new Bundle());
        // replace, not add, so a second call swaps out the fragment instead of stacking another
        // one in contentFL.
        ft.replace(R.id.contentFL, fragment);
        ft.commit();
        contentLayout.setVisibility(View.VISIBLE);
    }

    private void bindListeners() {
        pinLockView.setPinLockListener(pinListener);
        patternLockView.a(patternListener);
    }

    private void showPinLock() {
        patternLockView.setVisibility(View.GONE);
        pinLockView.setVisibility(View.VISIBLE);
        indicatorDots.setVisibility(View.VISIBLE);
    }

    private void showPatternLock() {
        patternLockView.setVisibility(View.VISIBLE);
        pinLockView.setVisibility(View.GONE);
        indicatorDots.setVisibility(View.GONE);
    }

    /**
     * Starts the target before finishing, so the lock screen is not left on the back stack behind
     * it.
     */
    private void unlockSuccess() {
        PrivateActivity.start(this);
        Analytics.logEvent(EventKeys.CATEGORY_APP_LOCK, EventKeys.APP_LOCK_UNLOCK, "SUCCESS");
        finish();
    }

    private void showPatternError() {
        // 2 is the wrong-pattern view mode
        patternLockView.setViewMode(2);
        // Removing before posting means a quick second wrong attempt restarts the 500 ms delay
        // instead of queueing two clears.
        patternLockView.removeCallbacks(clearPatternRunnable);
        patternLockView.postDelayed(clearPatternRunnable, 500);
    }

    private void showPinError() {
        pinLockView.removeCallbacks(clearPinRunnable);
        pinLockView.postDelayed(clearPinRunnable, 500);
        // The 500 ms shake matches the clear delay, so the dots settle as the input resets.
        YoYo.with(Techniques.Shake)
                .duration(500)
                .playOn(indicatorDots);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.app_lock, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.forget_passcode) {
            // The dialog finds this activity as its ResetCallback in onAttach, which is how
            // onResult below gets called.
            new ForgetPasscodeDialog().show(getSupportFragmentManager(), "forget_passcode");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A successful reset removes the lock, so there is nothing left to unlock here.
     */
    @Override
    public void onResult(boolean success) {
        // A false result, from cancel or a failed reset, leaves the lock screen up.
        if (success) {
            finish();
        }
    }

    /**
     * Back does nothing here. Once the layout is shown, finish is called in this class only from
     * the toolbar arrow, a successful unlock or a successful passcode reset.
     */
    @Override
    public void onBackPressed() {
        // We don't execute super.onBackPressed()
    }
}
