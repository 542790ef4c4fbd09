/*
 * Two-step passcode setup: the first entry is kept in memory, and a second matching entry saves it
 * through AppLockManager with its type. usePin picks the PIN pad or the pattern grid. Toggling the
 * mode or pressing reset calls resetSetup, which drops any first entry. A mismatch or a too-short
 * pattern shows an error, then a 500 ms runnable restores the prompt while keeping the first
 * entry. On success the activity returns RESULT_OK and finishes.
 */
package com.video.videodownloader.applock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.video.videodownloader.analytics.Analytics;
import com.video.videodownloader.analytics.EventKeys;

import java.util.List;

import video.tubr.vmaet.videodownloader.R;

public class AppLockPasscodeActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView titleText;
    private TextView detailText;
    private ImageView modeIcon;
    private Button resetButton;

    private PinLockView pinLockView;
    private IndicatorDots indicatorDots;
    private PatternLockView patternLockView;
    private Toolbar toolbar;

    /**
     * exitArmed counts home or title presses: the first only arms it, the second finishes.
     */
    private boolean usePin;
    private boolean exitArmed;
    /**
     * null while waiting for the first entry, and set to the first entry while waiting for
     * confirmation.
     */
    private String passcode;

    private Runnable resetPatternRunnable = new Runnable() {
        public void run() {
            // Picks the title by step: a too-short first pattern goes back to the setup prompt,
            // and a miss in the confirm step goes back to the re-enter prompt.
            if (TextUtils.isEmpty(passcode)) {
                titleText.setText(R.string.setup_new_passcode);
            } else {
                titleText.setText(R.string.reenter_passcode);
            }
            detailText.setText(R.string.connect_4dots);
            patternLockView.a();
        }
    };

    /**
     * Posted only from showPinMismatch, which can only happen once a first PIN exists, so the
     * re-enter title always fits here.
     */
    private Runnable resetPinRunnable = new Runnable() {
        public void run() {
            titleText.setText(R.string.reenter_passcode);
            detailText.setVisibility(View.INVISIBLE);
            pinLockView.b();
        }
    };

    private PinLockListener pinListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            // Unlike the pattern path, a PIN of any length is taken as the first entry.
            if (TextUtils.isEmpty(passcode)) {
                passcode = pin;
                showConfirmStep();
            } else if (passcode.equals(pin)) {
                onPasscodeSaved();
            } else {
                showPinMismatch();
            }
        }

        @Override
        public void onPinChange(int intDigit, String digit) {
        }

        @Override
        public void onEmpty() {
        }
    };

    private com.andrognito.patternlockview.a.a_2 patternListener = new com.andrognito.patternlockview.a.a_2() {
        @Override
        public void b(List<PatternLockView.Dot> pattern) {
            String patternStr = com.andrognito.patternlockview.b.a_2.a(patternLockView, pattern);
            // Checked before both steps, so a short pattern is rejected in the first entry and in
            // the confirmation alike; passcode is left unchanged.
            if (patternStr.length() < 4) {
                showPatternTooShort();
            } else if (TextUtils.isEmpty(passcode)) {
                passcode = patternStr;
                showConfirmStep();
            } else if (passcode.equals(patternStr)) {
                onPasscodeSaved();
            } else {
                showPatternMismatch();
            }
        }

        @Override
        public void a() {
        }

        @Override
        public void a(List<PatternLockView.Dot> pattern) {
        }

        @Override
        public void b() {
        }
    };

    public static void start(Context context) {
        Analytics.logEvent(EventKeys.CATEGORY_APP_LOCK, EventKeys.APP_LOCK_SET_PASSCODE, "SHOW");
        Intent intent = new Intent(context, AppLockPasscodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
            case android.R.id.title:
                if (!exitArmed) {
                    exitArmed = true;
                } else {
                    finish();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    public void onBackPressed() {
        // Back sets the flag and then always falls through to the default back handling.
        if (!exitArmed) {
            exitArmed = true;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_lock_passcode);
        toolbar = findViewById(R.id.toolbar);
        StatusBarHelper.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.app_lock_toolbar_bg));

        if (toolbar != null) {
            toolbar.setNavigationIcon(R.mipmap.arrow_left);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
            });
        }
        initViews();
        bindListeners();
        // Starts in the first-entry step, with the grid or pad chosen by usePin, which defaults
        // to false.
        resetSetup();
    }

    private void initViews() {
        titleText = findViewById(R.id.directTitleTV);
        detailText = findViewById(R.id.directDetailTV);
        modeIcon = findViewById(R.id.passcodeModeIV);
        resetButton = findViewById(R.id.resetBtn);

        pinLockView = findViewById(R.id.pin_lock_view);
        indicatorDots = findViewById(R.id.indicator_dots);
        patternLockView = findViewById(R.id.pattern_lock_view);
        pinLockView.attachIndicatorDots(indicatorDots);
    }

    private void bindListeners() {
        modeIcon.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        pinLockView.setPinLockListener(pinListener);
        patternLockView.a(patternListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.passcodeModeIV:
                // Flips the mode and starts over, so a first entry made with one widget is never
                // compared against the other.
                usePin = !usePin;
                resetSetup();
                break;
            case R.id.resetBtn:
                resetSetup();
                break;
        }
    }

    private void resetSetup() {
        passcode = null;
        titleText.setText(R.string.setup_new_passcode);
        detailText.setText(R.string.connect_4dots);
        // The mode toggle is visible only in the first-entry step; showConfirmStep hides it and
        // shows reset instead.
        modeIcon.setVisibility(View.VISIBLE);
        resetButton.setVisibility(View.GONE);

        if (usePin) {
            // The icon shows the mode the user would switch to: the pattern icon while the PIN pad
            // is up, and the reverse.
            modeIcon.setImageResource(R.mipmap.pattern);
            detailText.setVisibility(View.INVISIBLE);
            patternLockView.setVisibility(View.GONE);
            pinLockView.setVisibility(View.VISIBLE);
            indicatorDots.setVisibility(View.VISIBLE);
        } else {
            modeIcon.setImageResource(R.mipmap.pin);
            detailText.setVisibility(View.VISIBLE);
            patternLockView.setVisibility(View.VISIBLE);
            pinLockView.setVisibility(View.GONE);
            indicatorDots.setVisibility(View.GONE);
        }
    }

    private void showPatternTooShort() {
        // 2 is the wrong-pattern view mode
        patternLockView.setViewMode(2);
        titleText.setText(R.string.try_again);
        patternLockView.removeCallbacks(resetPatternRunnable);
        patternLockView.postDelayed(resetPatternRunnable, 500);
    }

    private void showConfirmStep() {
        modeIcon.setVisibility(View.GONE);
        resetButton.setVisibility(View.VISIBLE);
        titleText.setText(R.string.reenter_passcode);

        // Acts on the widget that is currently visible: the PIN pad when usePin is set,
        // otherwise the pattern grid.
        if (usePin) {
            pinLockView.b();
        } else {
            patternLockView.a();
        }
    }

    private void showPatternMismatch() {
        // 2 is the wrong-pattern view mode
        patternLockView.setViewMode(2);
        titleText.setText(R.string.try_again);
        detailText.setText(R.string.patten_not_match);
        patternLockView.removeCallbacks(resetPatternRunnable);
        patternLockView.postDelayed(resetPatternRunnable, 500);
    }

    private void showPinMismatch() {
        titleText.setText(R.string.try_again);
        detailText.setText(R.string.pin_not_match);
        detailText.setVisibility(View.VISIBLE);
        pinLockView.removeCallbacks(resetPinRunnable);
        pinLockView.postDelayed(resetPinRunnable, 500);
        YoYo.with(Techniques.Shake)
                .duration(500)
                .playOn(indicatorDots);
    }

    /**
     * Called only after two equal entries from the same widget, because changing modes clears
     * passcode.
     */
    private void onPasscodeSaved() {
        Analytics.logEvent(EventKeys.CATEGORY_APP_LOCK, EventKeys.APP_LOCK_SET_PASSCODE, "SUCCESS");
        final String type;
        // The type follows the visible input.
        if (usePin) {
            type = "pin";
        } else {
            type = "pattern";
        }
        Toast.makeText(this, R.string.applock_set_pwd_success, Toast.LENGTH_LONG).show();
        // Saved under "pin" or "pattern". AppLockActivity later picks its widget by whether the
        // stored value starts with "pattern".
        AppLockManager.savePasscode(getApplicationContext(), type, passcode);
        setResult(RESULT_OK);
        finish();
    }
}
