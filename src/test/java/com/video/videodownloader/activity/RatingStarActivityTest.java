/*
 * Covers the star rating screen opened from the main menu. Rate opens the store page for the app's
 * own package, stores RESULT_RATED as true, finishes, and then starts the hand guide 800 ms later.
 * Feedback sends a mailto intent to the addresses in the feedback_email array without marking the
 * app rated. Close finishes with RESULT_OK.
 */
package com.video.videodownloader.activity;

import static com.video.videodownloader.activity.MainActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.video.videodownloader.TestSupport;
import com.video.videodownloader.activity.rating.RatingGuideActivity;
import com.video.videodownloader.activity.rating.RatingStarActivity;
import com.video.videodownloader.util.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import video.tubr.vmaet.videodownloader.R;

@RunWith(RobolectricTestRunner.class)
public class RatingStarActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Unlike the other helpers this does not idle, so posted work waits for an explicit idle call.
     */
    static RatingStarActivity rating() {
        return Robolectric.buildActivity(RatingStarActivity.class).setup().get();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void rateOpensStoreThenHandGuideAndMarksRated() {
        MainActivity a = start(null).get();
        shadowOf(a).clickMenuItem(R.id.action_rate);
        assertEquals(RatingStarActivity.class.getName(), next().getComponent().getClassName());

        RatingStarActivity r = rating();
        r.findViewById(R.id.rating_action_btn).performClick();
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + r.getPackageName(), store.getDataString());
        assertTrue(Preferences.getBoolean("RESULT_RATED", false));
        assertTrue(r.isFinishing());
        // The guide start is posted with an 800 ms delay and still runs after the star screen is
        // finishing: nothing is started at 799 ms, and the guide is started at 800 ms.
        idle(799);
        assertNull(next());
        idle(1);
        assertEquals(RatingGuideActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void feedbackMailsAndCloseReturnsOk() {
        RatingStarActivity r = rating();
        r.findViewById(R.id.feedback_action_btn).performClick();
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // Compares the whole address array in order, not just the first address.
        assertArrayEquals(r.getResources().getStringArray(R.array.feedback_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertFalse(Preferences.getBoolean("RESULT_RATED", false));

        // A fresh instance keeps the close check separate from the feedback click.
        RatingStarActivity closed = rating();
        closed.findViewById(R.id.close_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(closed).getResultCode());
        assertTrue(closed.isFinishing());
    }
}
