/*
 * Checks the download guide that is reached from the main menu. The how-to screen hands off to a
 * four-page pager whose next button becomes "got it" on the last page and finishes the activity on
 * a further press. The close button finishes the activity with RESULT_OK. The start, next and text
 * helpers come from MainActivityTest by static import, and each test begins from
 * TestSupport.reset.
 */
package com.video.videodownloader.activity;

import static com.video.videodownloader.activity.MainActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.video.videodownloader.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import video.tubr.vmaet.videodownloader.R;

@RunWith(RobolectricTestRunner.class)
public class DownloadGuideActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Builds and sets up the guide, then idles the main looper so that work posted during setup
     * has run before a test reads its views.
     */
    static DownloadGuideActivity guide() {
        DownloadGuideActivity g = Robolectric.buildActivity(DownloadGuideActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return g;
    }

    @Test
    public void menuHowToLeadsToGuideWhosePagesEndWithGotIt() {
        MainActivity a = start(null).get();
        shadowOf(a).clickMenuItem(R.id.action_how_to_download);
        Intent how = next();
        assertEquals(HowTDownloadActivity.class.getName(), how.getComponent().getClassName());
        HowTDownloadActivity h = Robolectric.buildActivity(HowTDownloadActivity.class, how).setup().get();
        h.findViewById(R.id.how_to_download).performClick();
        assertEquals(DownloadGuideActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(h.isFinishing());

        DownloadGuideActivity g = guide();
        ViewPager pager = g.findViewById(R.id.viewpager);
        View pre = g.findViewById(R.id.pre);
        View nextButton = g.findViewById(R.id.next);
        // Page trace: starting on page 0, three next clicks reach index 3, which is the last of 4
        // pages; the previous button is hidden only while on page 0.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, pre.getVisibility());
        nextButton.performClick();
        assertEquals(View.VISIBLE, pre.getVisibility());
        nextButton.performClick();
        nextButton.performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(g.getString(R.string.guide_btn_got_it), text(g.getWindow().getDecorView(), R.id.next));
        // Going back from the last page restores the next label, so the label follows the current
        // page rather than staying "got it" once shown.
        pre.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(g.getString(R.string.guide_btn_next), text(g.getWindow().getDecorView(), R.id.next));
        // From page 2 one click only moves to page 3; the activity finishes only on a click made
        // while already on the last page.
        nextButton.performClick();
        assertFalse(g.isFinishing());
        nextButton.performClick();
        assertTrue(g.isFinishing());
    }

    @Test
    public void closeLeavesFromAnyPage() {
        // No page is turned first, so this covers close from page 0; the OK result code is what a
        // caller that started the guide for a result would receive.
        DownloadGuideActivity g = guide();
        g.findViewById(R.id.close).performClick();
        assertTrue(g.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(g).getResultCode());
    }
}
