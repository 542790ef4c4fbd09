/*
 * Checks that ads preloaded with AdLoader.fill under a placement oid appear where the app shows
 * them. These places are the first row of the downloads list, the download sheet's ad container
 * and the no-resource dialog's banner. A list whose placement got no ad keeps an empty container.
 * The renderer test passes NativeAdRenderer one ad object after another into the same container,
 * and title() reads the title view of its first child.
 */
package com.video.videodownloader.ad;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.video.videodownloader.TestSupport;
import com.video.videodownloader.activity.MainActivity;
import com.video.videodownloader.activity.PrivateActivity;
import com.video.videodownloader.dialog.ReportDialogs;
import com.xinmei.space.ad.e;
import com.xinmei.space.ad.loader.AdLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import video.tubr.vmaet.videodownloader.R;

import static com.video.videodownloader.manager.DownloadTest.downloadsList;
import static com.video.videodownloader.manager.DownloadTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ads handed to the ad SDK stand-in reach their places through AdManager and
 * NativeAdRenderer; without one the places stay empty.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void adRowsRenderAHandedInAdAndStayEmptyWithoutOne() {
        // Filled before MainActivity is built, so the ad is ready when the downloads list first
        // binds its rows.
        AdLoader.fill("video_download_downlist_native_oid", new com.facebook.ads.NativeAd("Row ad", "body", "Open"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // DownloadTest.row lays the list out at 480x1600 first, so position 0 has a holder.
        ViewGroup container = row(downloadsList(main), 0).findViewById(R.id.item_ad_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("Row ad", title(container));

        // setUp reset everything and nothing was filled for this list's placement, so its ad row
        // has no children.
        PrivateActivity secret = Robolectric.buildActivity(PrivateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup empty = row((RecyclerView) secret.findViewById(R.id.recyclerView), 0).findViewById(R.id.item_ad_container);
        assertEquals(0, empty.getChildCount());
    }

    @Test
    public void downloadSheetAndNoResourceDialogShowTheirBanners() throws Exception {
        AdLoader.fill("video_download_native_banner_oid", new NativeContentAd("Sheet ad", "body", "Go", null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView browser = main.findViewById(R.id.browser);
        browser.loadUrl("http://site.test/page");
        // Only a resource request is reported, with no page start, and a single .mp4 request is
        // enough for the sheet.
        shadowOf(browser).getWebViewClient().onLoadResource(browser, "http://site.test/clip.mp4");
        shadowOf(main).clickMenuItem(R.id.action_download);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup sheetAd = ShadowDialog.getLatestDialog().findViewById(R.id.adContainer);
        // Sleeps real time between idles for up to 100 rounds of 10 ms, about one second, so work
        // on other threads can post its result; if the ad never arrives, title() fails on the
        // missing child.
        for (int i = 0; i < 100 && sheetAd.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Sheet ad", title(sheetAd));
        // The content ad was given a null image, so the icon view is hidden.
        assertEquals(View.GONE, sheetAd.findViewById(R.id.native_ad_icon_image).getVisibility());

        AdView banner = new AdView(main);
        AdLoader.fill("no_resource_banner_oid", banner);
        ReportDialogs.showNoResourceDialog(main, "page", "http://site.test/page");
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame shows the filled AdView instance itself becomes the container's first child.
        assertSame(banner, ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ad_container)).getChildAt(0));
    }

    @Test
    public void rendererPutsEachAdTypeIntoItsLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        NativeAd.Image icon = new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(0xff00ff00);
            }
        };
        new NativeAdRenderer(activity, new NativeAppInstallAd("Install ad", "body", "Get", icon), container, 1, 2);
        assertEquals("Install ad", title(container));
        // Each render leaves a single child, which the final count of 1 confirms, so title()
        // always reads the latest layout.
        new NativeAdRenderer(activity, new e("Own ad", "body", "See", "http://127.0.0.1:1/i.png",
                Collections.singletonMap("1200x628", "http://127.0.0.1:1/c.png")), container, 3, 0);
        assertEquals("Own ad", title(container));
        // Without covers the own ad's layout is added but left unfilled.
        new NativeAdRenderer(activity, new e("Bare ad", "body", "See", null, null), container, 0, 0);
        assertEquals("", title(container));
        // An unknown object leaves the container as it was.
        new NativeAdRenderer(activity, "not an ad", container, 0, 0);
        assertEquals(1, container.getChildCount());
    }

    /**
     * Throws if the container is empty or its first child has no title view.
     */
    private static String title(ViewGroup container) {
        return ((TextView) container.getChildAt(0).findViewById(R.id.native_ad_title)).getText().toString();
    }
}
