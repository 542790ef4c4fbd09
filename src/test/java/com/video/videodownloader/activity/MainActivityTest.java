/*
 * Drives MainActivity through Robolectric and covers these parts: the five-row guide list, the tab
 * pager, the GO_TO_URL intent that loads a site into the embedded browser, the games row with its
 * loading panel and ad cache, and the download menu action. The download action chooses a dialog
 * or the download sheet from what the current page has requested. The static helpers here are also
 * imported by the other activity tests. Started activities are read from the application's queue,
 * and each next() call consumes one pending intent.
 */
package com.video.videodownloader.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.video.videodownloader.TestSupport;
import com.video.videodownloader.ad.AdManager;
import com.video.videodownloader.fragment.DownloadBottomFragment;
import com.video.videodownloader.fragment.DownloadFragment;
import com.video.videodownloader.widget.LoadingPanel;
import com.xinmei.space.ad.loader.AdLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import video.tubr.vmaet.videodownloader.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * A null intent gives a plain launch. Idling afterwards runs anything posted during creation,
     * including work for a starting intent, before a test asserts.
     */
    static ActivityController<MainActivity> start(Intent intent) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that has not been laid out, so this
     * throws a NullPointerException for such a position.
     */
    static View row(MainActivity a, int i) {
        return ((RecyclerView) a.findViewById(R.id.guide_list)).findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Returns null when no started activity is pending.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Loads url in the browser as a page would: started, then the given resources requested. */
    static WebView load(MainActivity a, String url, String... resources) {
        WebView web = a.findViewById(R.id.browser);
        web.loadUrl(url);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The page start must come before the resources: a new page makes the activity forget
        // videos found earlier, so the reverse order would drop them.
        client.onPageStarted(web, url, null);
        for (String r : resources) {
            client.onLoadResource(web, r);
        }
        return web;
    }

    /**
     * Fails if the latest dialog is not showing; the cast fails if it is not a MaterialDialog.
     */
    static View dialogView() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return ((MaterialDialog) d).getCustomView();
    }

    /**
     * findViewsWithText matches views whose text contains the resolved string, ignoring case, so a
     * longer label that holds it also counts.
     */
    static boolean shows(View v, int stringId) {
        ArrayList<View> found = new ArrayList<>();
        v.findViewsWithText(found, v.getContext().getString(stringId), View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void opensWithGuideRowsAndDownloadsTab() {
        MainActivity a = start(null).get();
        // Rows 0, 3 and 4 are checked by name; rows 1 and 2 are not looked at here.
        assertEquals(5, ((RecyclerView) a.findViewById(R.id.guide_list)).getAdapter().getItemCount());
        assertEquals("Vimeo", text(row(a, 0), R.id.name));
        assertEquals(a.getString(R.string.guide_games), text(row(a, 3), R.id.name));
        assertEquals(a.getString(R.string.guide_bookmarks), text(row(a, 4), R.id.name));
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter();
        assertTrue(pages.getItem(1) instanceof DownloadFragment);
        // isAdded shows that getItem(1) returns the fragment already attached to the pager, not a
        // fresh one.
        assertTrue(pages.getItem(1).isAdded());

        row(a, 4).performClick();
        assertEquals(BookMarkActivity.class.getName(), next().getComponent().getClassName());
    }

    /** Marked visible before its view exists, the tab shakes its private entry once it has one. */
    @Test
    public void downloadsTabShownBeforeItsViewShakesOnceItHasOne() {
        MainActivity a = start(null).get();
        // The hint is set before commitNow, while the fragment has no view yet. The translation of
        // 7 set afterwards must be overwritten, and 1600 ms of looper time must cover the whole
        // shake for it to end at 0.
        DownloadFragment tab = new DownloadFragment();
        tab.setUserVisibleHint(true);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View entry = tab.getView().findViewById(R.id.private_video);
        entry.setTranslationX(7f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // The shake took the entry over and ended where it starts.
        assertEquals(0f, entry.getTranslationX(), 0f);
    }

    @Test
    public void webRowOpensItsSiteInBrowserPage() {
        ActivityController<MainActivity> c = start(null);
        MainActivity a = c.get();
        ViewPager pager = a.findViewById(R.id.viewpager);
        // The pager is moved to tab 1 first, so the later check for 0 shows that the URL intent
        // switches back to the browser tab.
        pager.setCurrentItem(1);
        row(a, 0).performClick();
        Intent intent = next();
        assertEquals("GO_TO_URL", intent.getAction());
        assertEquals(Uri.parse("https://vimeo.com"), intent.getData());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        // newIntent delivers the same intent to the running activity; the site is then loaded and
        // the guide list hidden.
        c.newIntent(intent);
        assertEquals("https://vimeo.com", shadowOf((WebView) a.findViewById(R.id.browser)).getLastLoadedUrl());
        assertEquals(View.GONE, a.findViewById(R.id.guide_list).getVisibility());
        assertEquals(0, pager.getCurrentItem());
        // Back while a site is shown brings the guide list back instead of finishing the activity.
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.findViewById(R.id.guide_list).getVisibility());
        assertFalse(a.isFinishing());
    }

    /** Delivered at creation, before the browser exists: kept and loaded once it does. */
    @Test
    public void goToUrlIntentThatStartsTheActivityIsLoaded() {
        Intent intent = new Intent("GO_TO_URL", Uri.parse("https://m.facebook.com"));
        MainActivity a = start(intent).get();
        assertEquals("https://m.facebook.com", shadowOf((WebView) a.findViewById(R.id.browser)).getLastLoadedUrl());
        assertEquals(View.GONE, a.findViewById(R.id.guide_list).getVisibility());
    }

    @Test
    public void gamesRowShowsAdThenOpensNextGame() {
        MainActivity a = start(null).get();
        LoadingPanel panel = a.findViewById(R.id.loading_panel);
        List<Integer> seen = new ArrayList<>();
        // onVisibilityChanged reaches descendants with the view that changed, so this child
        // records one value for each show or hide of the panel itself.
        panel.addView(new View(a) {
            @Override
            protected void onVisibilityChanged(View changed, int visibility) {
                if (changed == panel) {
                    seen.add(visibility);
                }
            }
        });
        // The games come in a fixed rotation of three, so the fourth click wraps to the first.
        // Each click shows and hides the panel without any idling.
        for (String game : new String[]{"ball", "box-jump", "fighter", "ball"}) {
            seen.clear();
            row(a, 3).performClick();
            assertEquals(Arrays.asList(View.VISIBLE, View.GONE), seen);
            Intent intent = next();
            assertEquals("GO_TO_URL", intent.getAction());
            assertEquals("http://www.games.example/" + game + "?source=vd", intent.getDataString());
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        }

        String oid = "video_download_web_guide_website_native_oid";
        // After an ad is filled for the games placement and the row is clicked, AdManager holds no
        // cache for that oid.
        AdLoader.fill(oid, new Object());
        seen.clear();
        row(a, 3).performClick();
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE), seen);
        assertFalse(AdManager.getInstance().hasCache(oid));
    }

    @Test
    public void downloadActionReportsMissingVideosOrOffersFoundOnes() {
        MainActivity a = start(null).get();
        // A script resource is not taken as a video, so the action opens the no-resource dialog,
        // and its report button opens a dialog that shows the page URL.
        load(a, "http://host/page", "http://host/app.js");
        shadowOf(a).clickMenuItem(R.id.action_download);
        View noResource = dialogView();
        noResource.findViewById(R.id.report).performClick();
        assertEquals("http://host/page", text(dialogView(), R.id.report_url));

        // An .mp4 request counts as a found video, so the same action adds the sheet under the tag
        // "download" once the looper runs the commit.
        load(a, "http://host/page2", "http://host/clip.mp4");
        shadowOf(a).clickMenuItem(R.id.action_download);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("download") instanceof DownloadBottomFragment);
    }

    /** YouTube wins over found videos; a new page forgets the last page's videos. */
    @Test
    public void youtubeAndNewPagesGetDialogsNotTheSheet() {
        MainActivity a = start(null).get();
        load(a, "https://m.youtube.com/watch?v=1", "https://host/clip.mp4");
        shadowOf(a).clickMenuItem(R.id.action_download);
        assertTrue(shows(dialogView(), R.string.report_youtube_title));
        ShadowDialog.getLatestDialog().dismiss();

        // The new page requests nothing, so the found clip from the YouTube page is gone.
        load(a, "http://host/other");
        shadowOf(a).clickMenuItem(R.id.action_download);
        assertTrue(shows(dialogView(), R.string.no_resource_title));
        shadowOf(Looper.getMainLooper()).idle();
        // Even after idling, no sheet was added for either page.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("download"));
    }
}
