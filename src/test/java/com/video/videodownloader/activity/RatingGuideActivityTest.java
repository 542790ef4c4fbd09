/*
 * Checks that the rating hand guide finishes itself after exactly 2000 ms of main-looper time: it
 * is still open at 1999 ms and finishing at 2000 ms.
 */
package com.video.videodownloader.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.video.videodownloader.TestSupport;
import com.video.videodownloader.activity.rating.RatingGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RatingGuideActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /** Frames only advance with the clock here, so the hand animation cannot run the time on. */
    @Test
    public void closesItselfAfterTwoSeconds() {
        // Set before the activity is built, so every frame callback from creation onward waits on
        // idleFor and the clock moves only by the amounts given.
        ShadowChoreographer.setPaused(true);
        RatingGuideActivity g = Robolectric.buildActivity(RatingGuideActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertFalse(g.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(g.isFinishing());
    }
}
