/*
 * Robolectric tests of the downloads tab. Each test writes finished downloads to disk and to the
 * record store through downloaded(), then builds MainActivity so the tab lists them. Rows are
 * driven by clicks, and by their popup menu through menu(). Results are read back from started
 * intents, the latest dialog and toast, the clipboard, the adapter's items and
 * DownloadRecordManager. Every test starts from TestSupport.reset().
 */
package com.video.videodownloader.manager;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.video.videodownloader.TestSupport;
import com.video.videodownloader.activity.MainActivity;
import com.video.videodownloader.adapter.VideoListAdapter;
import com.video.videodownloader.bean.VideoEBean;
import com.video.videodownloader.config.AdConfig;
import com.video.videodownloader.fragment.DownloadFragment;
import com.video.videodownloader.model.ItemType;
import com.video.videodownloader.ad.AdManager;
import com.xinmei.base.util.HandlerUtils;
import com.xinmei.space.ad.loader.AdLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import video.tubr.vmaet.videodownloader.R;

import static com.video.videodownloader.manager.DownloadTest.downloadsList;
import static com.video.videodownloader.manager.DownloadTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rows of downloaded videos in the downloads tab, their play tap and their menu.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadedVideoTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /** Records a downloaded video whose file of 2048 bytes is on disk. */
    private static VideoEBean downloaded(String title) throws Exception {
        VideoEBean video = new VideoEBean(title, "http://127.0.0.1:1/" + title, "http://site.test/" + title);
        // The file is written by hand at the path DownloadManager gives for this video, so the row
        // finds a finished file without any network; 2048 bytes here and in setSize are what the
        // first test reads as "2.0 KB" (2048 / 1024 = 2.0).
        try (FileOutputStream out = new FileOutputStream(DownloadManager.getInstance().getPath(video))) {
            out.write(new byte[2048]);
        }
        video.setSize(2048);
        // The record is added and saved before any activity is built, so the tab has it when it
        // first fills its list.
        DownloadRecordManager.getInstance().addRecord(video);
        DownloadRecordManager.getInstance().save();
        return video;
    }

    @Test
    public void finishedRowShowsItsSizeAndPlaysAfterTheInterstitial() throws Exception {
        VideoEBean video = downloaded("a.mp4");
        // Filling the loader and loading the ad leaves an interstitial cached under this id;
        // hasCache turning false after the click shows that the tap used it.
        AdLoader.fill("video_play_interstitial_oid", new Object());
        AdManager.getInstance().loadAd("video_play_interstitial_oid", AdConfig.getConfig("video_play_interstitial_oid"), null);
        // The shadow retriever answers 65000 ms for this path, shown as "1:05" (65 s is 1 minute
        // and 5 seconds).
        ShadowMediaMetadataRetriever.addMetadata(DownloadManager.getInstance().getPath(video), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View row = row(downloadsList(activity), 0);
        assertEquals("2.0 KB", ((TextView) row.findViewById(R.id.fileSize)).getText().toString());
        TextView duration = row.findViewById(R.id.videoTime);
        // The duration arrives through asynchronous work, so the loop sleeps and idles the main
        // looper up to 100 times, about a second in all, until the view turns visible; if it never
        // does, the text check below fails.
        for (int i = 0; i < 100 && duration.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1:05", duration.getText().toString());

        row.performClick();
        assertFalse(AdManager.getInstance().hasCache("video_play_interstitial_oid"));
        // Playback goes to another app through a FileProvider content URI under movies/, typed
        // video/mp4, with read permission granted on that URI.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        assertEquals("content://video.tubr.vmaet.videodownloader.fileprovider/movies/a.mp4", play.getData().toString());
        assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aNewDownloadGoesOnTopAndTheAdRowStaysAtIndexTwo() throws Exception {
        downloaded("a.mp4");
        downloaded("b.mp4");
        downloaded("c.mp4");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoListAdapter adapter = (VideoListAdapter) downloadsList(activity).getAdapter();
        // Three downloads plus one native ad row make four items, the ad at index 2.
        assertEquals(ItemType.AD_HOME_NATIVE.ordinal(), adapter.getItems().get(2).getItemType());

        // Fragment 1 of the manager is taken to be the downloads tab; the cast fails if that order
        // changes.
        DownloadFragment tab = (DownloadFragment) activity.getSupportFragmentManager().getFragments().get(1);
        tab.addDownloadedVideo(new VideoEBean("d.mp4", "http://127.0.0.1:1/d.mp4", "http://site.test/"));
        // Four downloads and the ad make 5 items; the ad keeps index 2, so the new top row pushes
        // an older download past it to index 3.
        assertEquals(5, adapter.getItemCount());
        assertEquals(ItemType.AD_HOME_NATIVE.ordinal(), adapter.getItems().get(2).getItemType());
        assertEquals(ItemType.DOWNLOAD.ordinal(), adapter.getItems().get(3).getItemType());
    }

    @Test
    public void eachDownloadedMenuEntryDoesItsJob() throws Exception {
        VideoEBean first = downloaded("a.mp4");
        downloaded("b.mp4");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rows = downloadsList(activity);
        String path = DownloadManager.getInstance().getPath(first);

        // No duration metadata is registered here, so once the background looper and then the main
        // looper have run their queued work, the duration view is still GONE.
        shadowOf(HandlerUtils.getBackgroundHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.videoTime).getVisibility());

        // Row 1 holds a.mp4, the older download, since the newer b.mp4 is listed first.
        menu(row(rows, 1), R.id.website);
        Intent website = shadowOf(activity).getNextStartedActivity();
        assertEquals("GO_TO_URL", website.getAction());
        assertEquals("http://site.test/a.mp4", website.getData().toString());

        menu(row(rows, 1), R.id.share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        // Share starts a wrapper intent whose EXTRA_INTENT is the ACTION_SEND, carrying the same
        // content URI as playback.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content://video.tubr.vmaet.videodownloader.fileprovider/movies/a.mp4", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        menu(row(rows, 1), R.id.location);
        MaterialDialog location = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(path, location.getContentView().getText().toString());
        // The negative button of the location dialog copies the shown path to the clipboard and
        // shows the location_copied toast.
        location.getActionButton(DialogAction.NEGATIVE).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(path, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.location_copied), ShadowToast.getTextOfLatestToast());

        // Making row 0 (b.mp4) private drops it from getDownloadedVideos, leaving only a.mp4,
        // which then becomes row 0.
        menu(row(rows, 0), R.id.be_private);
        assertTrue(DownloadRecordManager.getInstance().findByTitle("b.mp4").isPrivate());
        assertEquals(1, DownloadRecordManager.getInstance().getDownloadedVideos().size());

        // Deleting a.mp4 removes both its record and its file; with no download rows left, the ad
        // row is item 0 and the empty view shows.
        menu(row(rows, 0), R.id.delete);
        assertNull(DownloadRecordManager.getInstance().findByTitle("a.mp4"));
        assertFalse(new File(path).exists());
        assertEquals(ItemType.AD_HOME_NATIVE.ordinal(), ((VideoListAdapter) rows.getAdapter()).getItems().get(0).getItemType());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    /**
     * Opens the row's popup through its setting button, then calls the popup's item listener
     * directly with the entry rather than clicking the shown menu; idling the main looper
     * afterwards runs the work that the handler posted.
     */
    private static void menu(View row, int entry) {
        row.findViewById(R.id.setting).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(entry));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
