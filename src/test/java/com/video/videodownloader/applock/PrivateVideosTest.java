/*
 * Covers the path from the main screen's private entry. Without a saved passcode the entry opens
 * PrivateActivity directly; that screen offers once to set a lock and shows only a banner row when
 * there are no videos. With a saved passcode the entry goes through AppLockActivity, the lock icon
 * is shown selected, and confirming after a tap on it clears the passcode. The open and next
 * helpers are shared with AppLockTest.
 */
package com.video.videodownloader.applock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.video.videodownloader.TestSupport;
import com.video.videodownloader.activity.MainActivity;
import com.video.videodownloader.activity.PrivateActivity;
import com.video.videodownloader.model.ItemType;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import video.tubr.vmaet.videodownloader.R;

@RunWith(RobolectricTestRunner.class)
public class PrivateVideosTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Throws a NullPointerException when no activity was started.
     */
    static String next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    static Activity open(Class<? extends Activity> type) {
        Activity a = Robolectric.buildActivity(type).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Clicks the positive button of the latest dialog, which must be a MaterialDialog.
     */
    static void positive() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void entryOpensPrivateListWithOfferLockAndBack() {
        open(MainActivity.class).findViewById(R.id.private_video).performClick();
        assertEquals(PrivateActivity.class.getName(), next());

        Activity a = open(PrivateActivity.class);
        positive(); // the offer to set a lock
        assertEquals(AppLockPasscodeActivity.class.getName(), next());
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // With no private videos the list holds a single item, and it is of the banner ad type.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(ItemType.AD_HOME_BANNER.ordinal(), list.getAdapter().getItemViewType(0));
        a.findViewById(R.id.app_lock).performClick();
        assertEquals(AppLockPasscodeActivity.class.getName(), next());
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());

        open(PrivateActivity.class); // offered once only
        // getShownDialogs counts every dialog since reset, so the total of 1 means the second open
        // showed no offer.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void withPasscodeEntryLocksAndIconTurnsLockOff() {
        AppLockManager.savePasscode(RuntimeEnvironment.getApplication(), "pin", "1234");
        open(MainActivity.class).findViewById(R.id.private_video).performClick();
        assertEquals(AppLockActivity.class.getName(), next());

        View lock = open(PrivateActivity.class).findViewById(R.id.app_lock);
        // With a saved passcode no offer is shown.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertTrue(lock.isSelected());
        lock.performClick();
        positive();
        assertEquals("", AppLockManager.getSavedPasscode(RuntimeEnvironment.getApplication()));
        assertFalse(lock.isSelected());
    }
}
