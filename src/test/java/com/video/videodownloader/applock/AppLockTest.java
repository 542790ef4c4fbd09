/*
 * Exercises setting and entering the app lock passcode, as a pattern or a PIN. A passcode is set
 * by entering the same code twice. A pattern of fewer than four dots, or a second entry that
 * differs, shows "Try again". The saved value is the mode name followed by the digits, for example
 * "pattern0125" or "pin1234". Unlocking starts PrivateActivity, and the forget-passcode menu asks
 * before clearing the saved value. Input goes through real views: PIN digits are clicked by button
 * label, and patterns are drawn with synthetic touch events.
 */
package com.video.videodownloader.applock;

import static com.video.videodownloader.applock.PrivateVideosTest.next;
import static com.video.videodownloader.applock.PrivateVideosTest.open;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import com.video.videodownloader.TestSupport;
import com.video.videodownloader.activity.PrivateActivity;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import video.tubr.vmaet.videodownloader.R;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    /**
     * The application context that AppLockManager reads and writes the passcode through.
     */
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Each character clicks every button in the pin pad whose label equals that digit.
     */
    static void pin(Activity a, String digits) {
        for (char c : digits.toCharArray()) click(a.findViewById(R.id.pin_lock_view), "" + c);
    }

    /**
     * Walks the tree depth-first; a matching button is clicked, and any group is then searched
     * through its children.
     */
    static void click(View v, String text) {
        if (v instanceof Button && ((Button) v).getText().toString().equals(text)) v.performClick();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) click(((ViewGroup) v).getChildAt(i), text);
    }

    /**
     * Sends dots.length + 1 events with one timestamp: DOWN on the first dot, MOVE through the
     * rest, then UP on the last dot again. Dot d sits at column d % 3 and row d / 3 and is touched
     * at the cell centre; in a 300x300 view, dot 5 is at x = 2.5 * 100 = 250 and y = 1.5 * 100 =
     * 150. The width check fails early on an unlaid view, where every point would be 0.
     */
    static void draw(Activity a, int... dots) {
        View v = a.findViewById(R.id.pattern_lock_view);
        assertTrue(v.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= dots.length; i++) {
            int d = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (d % 3 + 0.5f) * v.getWidth() / 3, (d / 3 + 0.5f) * v.getHeight() / 3, 0));
        }
    }

    /**
     * Lets 500 ms of delayed work from the lock screen run after a refused entry, before the next
     * input is given.
     */
    static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.directTitleTV)).getText().toString();
    }

    String saved() {
        return AppLockManager.getSavedPasscode(app);
    }

    @Test
    public void setsPatternPasscode() {
        Activity a = open(AppLockPasscodeActivity.class);
        draw(a, 0, 1, 2, 5);
        draw(a, 0, 1, 2, 5);
        // Two matching draws of dots 0, 1, 2, 5 save "pattern" followed by those digits.
        assertEquals("pattern0125", saved());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusesShortOrMismatchedPatternAndResets() {
        Activity a = open(AppLockPasscodeActivity.class);
        // Three dots are refused as too short, and that attempt does not count as the first entry.
        draw(a, 0, 1, 2);
        assertEquals("Try again", title(a));
        later();
        draw(a, 0, 1, 2, 5);
        assertEquals("Enter the passcode again", title(a));
        draw(a, 0, 1, 2, 4);
        assertEquals("Try again", title(a));
        a.findViewById(R.id.resetBtn).performClick();
        assertEquals("Set a new passcode", title(a));
        // After reset the screen asks for a new code again, and two matching draws save it.
        draw(a, 0, 1, 2, 4);
        draw(a, 0, 1, 2, 4);
        assertEquals("pattern0124", saved());
    }

    @Test
    public void modeSwitchSetsPinAfterMismatch() {
        Activity a = open(AppLockPasscodeActivity.class);
        // Switches to PIN mode, which hides the pattern view.
        a.findViewById(R.id.passcodeModeIV).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.pattern_lock_view).getVisibility());
        pin(a, "1234");
        pin(a, "5678");
        assertEquals("Try again", title(a));
        later();
        // A single entry now saves, so the refused 5678 was dropped while 1234 was kept as the
        // code to confirm.
        pin(a, "1234");
        assertEquals("pin1234", saved());
        assertTrue(a.isFinishing());
    }

    @Test
    public void unlocksWithSavedPattern() {
        AppLockManager.savePasscode(app, "pattern", "0125");
        Activity a = open(AppLockActivity.class);
        assertEquals(View.GONE, a.findViewById(R.id.pin_lock_view).getVisibility());
        draw(a, 0, 1, 2, 5);
        assertEquals(PrivateActivity.class.getName(), next());
        assertTrue(a.isFinishing());
    }

    @Test
    public void wrongPinIsRefusedAndClearedBackStays() {
        AppLockManager.savePasscode(app, "pin", "1234");
        Activity a = open(AppLockActivity.class);
        assertEquals(View.GONE, a.findViewById(R.id.pattern_lock_view).getVisibility());
        // A wrong PIN is refused; back neither starts anything nor finishes, and after the delay
        // the first dot is no longer active, so the entry was cleared.
        pin(a, "9999");
        a.onBackPressed();
        assertNull(shadowOf(a.getApplication()).getNextStartedActivity());
        assertFalse(a.isFinishing());
        later();
        View dots = a.findViewById(R.id.indicator_dots);
        assertFalse(((ViewGroup) dots).getChildAt(0).isActivated());
        pin(a, "1234");
        assertEquals(PrivateActivity.class.getName(), next());
    }

    @Test
    public void toolbarArrowLeaves() {
        AppLockManager.savePasscode(app, "pin", "1234");
        Activity a = open(AppLockActivity.class);
        Toolbar bar = a.findViewById(R.id.toolbar);
        // The navigation arrow is an ImageButton child of the toolbar, so every such child is
        // clicked.
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void forgetPasscodeCancelKeepsConfirmResets() {
        AppLockManager.savePasscode(app, "pin", "1234");
        Activity a = open(AppLockActivity.class);
        answer(a, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(a.isFinishing());
        assertEquals("pin1234", saved());
        answer(a, DialogInterface.BUTTON_POSITIVE);
        // Confirming clears the saved passcode to an empty string and finishes the lock screen.
        assertEquals("", saved());
        assertTrue(a.isFinishing());
    }

    /**
     * Asserts that the activity handled the menu item, idles so the dialog shows, clicks the given
     * button, then idles again so the click's work runs.
     */
    static void answer(Activity a, int button) {
        assertTrue(shadowOf(a).clickMenuItem(R.id.forget_passcode));
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
