/*
 * End-to-end tests of the download flow. A local HttpServer serves the same 96 KiB body for every
 * path. The download sheet is opened from resources reported to the browser's client.
 * FileDownloader writes the chosen files into the app's external movies directory, while rows of
 * the downloads tab show the progress, pause, retry and done states. FileDownloader works on its
 * own threads, so the tests sleep in real time between looper idles and poll row state with
 * waitFor. setUp provides what the downloader needs on Android, and tearDown pauses and unbinds it
 * so the next test binds a fresh service. row and downloadsList are also used by AdsTest.
 */
package com.video.videodownloader.manager;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpServer;
import com.video.videodownloader.TestSupport;
import com.video.videodownloader.activity.MainActivity;
import com.video.videodownloader.bean.VideoEBean;
import com.video.videodownloader.fragment.DownloadBottomFragment;
import com.video.videodownloader.fragment.DownloadFragment;
import com.video.videodownloader.model.download.DownloadDialogItem;
import com.video.videodownloader.model.download.DownloadHolder;
import com.video.videodownloader.model.download.DownloadItem;
import com.video.videodownloader.model.download.DownloadItemHolder;
import com.video.videodownloader.util.FileSizeFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import video.tubr.vmaet.videodownloader.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Videos chosen in the download sheet are downloaded by FileDownloader from a local
 * HTTP server into rows of the downloads tab.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * Filled from a fixed seed so that every run serves the same bytes, and downloaded files are
     * compared with it byte for byte.
     */
    private final byte[] body = new byte[96 * 1024];
    private HttpServer server;
    private String base;
    /**
     * Set by aFailingDownloadOffersRetry to turn /missing.mp4 from a 404 into the normal body.
     */
    private boolean missingServed;
    private Application app;
    private ServiceController<FileDownloadService.SeparateProcessService> downloadService;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        new java.util.Random(7).nextBytes(body);
        // Port 0 lets the system pick a free port, which is read back into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Serves body slowly enough to be paused, with ranges for a resume; /missing.mp4 is a 404
        // until missingServed is set.
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/missing.mp4") && !missingServed) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            String range = exchange.getRequestHeaders().getFirst("Range");
            // The regex keeps the first number before the dash, so "bytes=4096-" gives 4096;
            // without a Range header the body is sent from 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
            if (range != null) {
                // The header covers from to the end; for example, from 4096 gives "bytes
                // 4096-98303/98304" and a length of 94208.
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            }
            exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                // 4096-byte chunks every 15 ms make 24 chunks, about 360 ms for the whole body, so
                // a pause can land mid-transfer.
                for (int i = from; i < body.length; i += 4096) {
                    out.write(body, i, Math.min(4096, body.length - i));
                    out.flush();
                    Thread.sleep(15);
                }
            } catch (Exception ignored) {
                // the client paused
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        // What Android gives FileDownloader and Robolectric leaves out: its service, free space.
        app = RuntimeEnvironment.getApplication();
        // The service is created in-process and its binder is registered for bindService, so
        // FileDownloader's bind connects to this instance.
        Intent service = new Intent(app, FileDownloadService.SeparateProcessService.class);
        downloadService = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                downloadService.get().onBind(service));
        // Registers 100000 blocks for total, free and available space on the movies directory,
        // which Robolectric would otherwise not report.
        ShadowStatFs.registerStats(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), 100000, 100000, 100000);
        // Gives MessageSnapshotFlow a receiver for the downloader's status snapshots.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // Granted by default; sheetRules denies it for its first part.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        // The downloader is a singleton: its messages are delivered before the test ends, and the
        // next test binds it to its own service again.
        FileDownloader.getImpl().pauseAll();
        // Real time plus idling lets the pause messages arrive before the service is unbound and
        // destroyed.
        idleFor(200);
        FileDownloader.getImpl().unBindService();
        downloadService.destroy();
        server.stop(0);
    }

    @Test
    public void tickedVideosAreRecordedAndDownloadedIntoTheDownloadsTab() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DownloadBottomFragment sheet = openSheet(activity, "a.mp4", "b.mp4");
        RecyclerView choices = sheet.getView().findViewById(R.id.recyclerView);
        // With two videos neither box starts ticked, so both are clicked.
        row(choices, 0).findViewById(R.id.checkBox).performClick();
        row(choices, 1).findViewById(R.id.checkBox).performClick();
        sheet.getView().findViewById(R.id.download).performClick();
        idle();

        assertNotNull(DownloadRecordManager.getInstance().findByTitle("a.mp4"));
        assertNotNull(DownloadRecordManager.getInstance().findByTitle("b.mp4"));
        RecyclerView rows = downloadsList(activity);
        waitFor(() -> isSuccess(row(rows, 0)) && isSuccess(row(rows, 1)));
        // b.mp4 was ticked second and is shown in row 0, above a.mp4.
        assertEquals("b.mp4", ((TextView) row(rows, 0).findViewById(R.id.filename)).getText().toString());
        for (String title : new String[]{"a.mp4", "b.mp4"}) {
            assertArrayEquals(body, Files.readAllBytes(new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), title).toPath()));
        }
        assertEquals(body.length, DownloadRecordManager.getInstance().findByTitle("a.mp4").getSize());
    }

    @Test
    public void sheetRules() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A lone video comes pre-ticked; without the storage permission it is not downloaded.
        DownloadBottomFragment sheet = openSheet(activity, "a.mp4");
        sheet.getView().findViewById(R.id.download).performClick();
        // No record is made without the permission; after the grant a second click on the same
        // sheet records the video without reopening it.
        assertNull(DownloadRecordManager.getInstance().findByTitle("a.mp4"));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sheet.getView().findViewById(R.id.download).performClick();
        idle();
        assertNotNull(DownloadRecordManager.getInstance().findByTitle("a.mp4"));

        // A recorded video is locked; nothing ticked gives a toast.
        sheet = openSheet(activity, "a.mp4", "b.mp4");
        RecyclerView choices = sheet.getView().findViewById(R.id.recyclerView);
        // a.mp4 now has a record, so its box is disabled and its status text is filled.
        assertFalse(row(choices, 0).findViewById(R.id.checkBox).isEnabled());
        assertTrue(((TextView) row(choices, 0).findViewById(R.id.fileStatus)).getText().length() > 0);
        sheet.getView().findViewById(R.id.download).performClick();
        assertEquals(activity.getString(R.string.download_select_video), ShadowToast.getTextOfLatestToast());
        assertNull(DownloadRecordManager.getInstance().findByTitle("b.mp4"));

        // The locked row bound to a video with no record can be ticked again.
        DownloadItemHolder holder = (DownloadItemHolder) choices.findViewHolderForAdapterPosition(0);
        // c.mp4 has no record, so rebinding the holder must enable the box again and empty the
        // status left from the locked binding.
        holder.bind(new DownloadDialogItem(new VideoEBean("c.mp4", base + "c.mp4", base)), 0, 0);
        assertTrue(holder.itemView.findViewById(R.id.checkBox).isEnabled());
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.fileStatus)).getText().toString());
    }

    @Test
    public void pauseThenResumeFinishesTheFile() throws Exception {
        // The record exists before the activity starts, so the first click on the pause button
        // starts the download.
        RecyclerView rows = downloadsList(startWithRecord("a.mp4"));
        ImageView pause = row(rows, 0).findViewById(R.id.downloadPause);
        pause.performClick();
        // A slash in the size text marks a progress update, so the transfer is under way.
        waitFor(() -> ((TextView) row(rows, 0).findViewById(R.id.fileSize)).getText().toString().contains("/"));
        // Bound again mid-download, the row still offers pause.
        rows.getAdapter().notifyDataSetChanged();
        assertEquals(R.mipmap.ic_pause, shadowOf(((ImageView) row(rows, 0).findViewById(R.id.downloadPause)).getDrawable()).getCreatedFromResId());
        pause.performClick();
        assertEquals(R.mipmap.ic_play, shadowOf(pause.getDrawable()).getCreatedFromResId());
        // 300 ms after the pause no file exists at the final name, so partial data is not left at
        // the final path.
        idleFor(300);
        assertFalse(new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "a.mp4").exists());

        // The third click resumes; the server honours Range, so only the rest is fetched and the
        // final file must still match body exactly.
        pause.performClick();
        waitFor(() -> isSuccess(row(rows, 0)));
        assertArrayEquals(body, Files.readAllBytes(new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "a.mp4").toPath()));
    }

    @Test
    public void aFailingDownloadOffersRetry() throws Exception {
        RecyclerView rows = downloadsList(startWithRecord("missing.mp4"));
        ImageView pause = row(rows, 0).findViewById(R.id.downloadPause);
        pause.performClick();
        // The 404 turns the button into the retry icon; once the file is served, the same button
        // downloads it.
        waitFor(() -> shadowOf(pause.getDrawable()).getCreatedFromResId() == R.mipmap.retry);

        missingServed = true;
        pause.performClick();
        waitFor(() -> isSuccess(row(rows, 0)));
    }

    /** FileDownloader forgets a finished task: its row, bound again, still shows it finished. */
    @Test
    public void aFinishedRowBoundAgainStaysFinished() throws Exception {
        RecyclerView rows = downloadsList(startWithRecord("a.mp4"));
        row(rows, 0).findViewById(R.id.downloadPause).performClick();
        waitFor(() -> isSuccess(row(rows, 0)));
        rows.getAdapter().notifyDataSetChanged();
        assertTrue(isSuccess(row(rows, 0)));
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.downloadPause).getVisibility());
        assertEquals(FileSizeFormatter.format(body.length), ((TextView) row(rows, 0).findViewById(R.id.fileSize)).getText().toString());

        // The same row bound to a video not yet downloaded shows its progress controls again.
        DownloadHolder holder = (DownloadHolder) rows.findViewHolderForAdapterPosition(0);
        // Unbinding first detaches the holder from the finished task before it is bound to the new
        // item.
        holder.unbind();
        holder.bind(new DownloadItem(new VideoEBean("c.mp4", base + "c.mp4", base)), 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.downloadPause).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.progress).getVisibility());
    }

    private MainActivity startWithRecord(String title) {
        DownloadRecordManager.getInstance().addRecord(new VideoEBean(title, base + title, base));
        DownloadRecordManager.getInstance().save();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Reports the page and its files as MainActivityTest.load does, then opens the sheet and idles
     * so its commit runs; this returns null if no sheet was added.
     */
    private DownloadBottomFragment openSheet(MainActivity activity, String... files) {
        WebView browser = activity.findViewById(R.id.browser);
        browser.loadUrl(base + "page");
        shadowOf(browser).getWebViewClient().onPageStarted(browser, base + "page", null);
        for (String file : files) {
            shadowOf(browser).getWebViewClient().onLoadResource(browser, base + file);
        }
        shadowOf(activity).clickMenuItem(R.id.action_download);
        idle();
        return (DownloadBottomFragment) activity.getSupportFragmentManager().findFragmentByTag("download");
    }

    /**
     * Throws AssertionError when no DownloadFragment is attached.
     */
    public static RecyclerView downloadsList(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DownloadFragment) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no downloads tab");
    }

    /**
     * RecyclerView only creates holders during layout, so the list is measured and laid out at
     * 480x1600 before each lookup; without this the lookup returns null before the first layout or
     * after notifyDataSetChanged.
     */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A row counts as done when its progress bar is gone and the settings icon is the black one.
     */
    private static boolean isSuccess(View row) {
        return row.findViewById(R.id.progress).getVisibility() == View.GONE
                && shadowOf(((ImageView) row.findViewById(R.id.setting)).getDrawable()).getCreatedFromResId() == R.mipmap.setting_black;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) throws InterruptedException {
        // Sleeps 20 ms of real time and then advances the looper by 20 ms, so background threads
        // and looper time move together; millis is rounded up to a multiple of 20.
        for (long i = 0; i < millis; i += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, about ten seconds, and then asserts once more, so a timeout fails
        // with the condition still false.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idleFor(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
