/*
 * Drives one row of the download list: thumbnail, title, size, a progress bar, a pause button
 * whose action follows the download state, and a setting button. bind resets the row, then picks a
 * state from DownloadManager: done when isDownloaded says so, otherwise paused, refined by the
 * downloader's status and the files on disk once the manager is ready. The downloadListener field
 * is registered with DownloadManager for the item's video and stored on the DownloadItem when the
 * item has none yet, and its callbacks later move the row to downloading, progress, success or
 * failure. Each show method replaces the pause button's click listener, so the button does what
 * the last shown state says.
 */
package com.video.videodownloader.model.download;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.video.videodownloader.VideoApplication;
import com.video.videodownloader.ad.AdManager;
import com.video.videodownloader.activity.MainActivity;
import com.video.videodownloader.adapter.ActionListener;
import com.video.videodownloader.analytics.Analytics;
import com.video.videodownloader.analytics.EventKeys;
import com.video.videodownloader.bean.VideoEBean;
import com.video.videodownloader.config.AdConfig;
import com.video.videodownloader.permission.PermissionHelper;
import com.video.videodownloader.util.FeedbackHelper;
import com.video.videodownloader.util.FileSizeFormatter;
import com.video.videodownloader.util.Logger;
import com.video.videodownloader.manager.DownloadListener;
import com.video.videodownloader.manager.DownloadManager;

import java.io.File;

import video.tubr.vmaet.videodownloader.R;

public class DownloadHolder extends RecyclerView.ViewHolder {


    /**
     * The item of the latest bind; the listener callbacks and click handlers read it when they
     * run, not when they were set.
     */
    private DownloadItem item;
    private int position;
    private ImageView videoImage;
    private ImageView pauseButton;
    private TextView fileName;
    private TextView videoTime;
    private TextView fileSize;
    private TextView fileStatus;
    private ImageView settingButton;
    private AnimateHorizontalProgressBar progressBar;


    /**
     * May be null; each call into it below is guarded by a null check.
     */
    private ActionListener actionListener;

    /**
     * Actions that check it go ahead when it is null or when checkPermissions returns true for
     * WRITE_EXTERNAL_STORAGE.
     */
    private PermissionHelper permissionHelper;

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public DownloadHolder(View itemView) {
        super(itemView);
        videoImage = itemView.findViewById(R.id.videoImg);
        pauseButton = itemView.findViewById(R.id.downloadPause);
        fileName = itemView.findViewById(R.id.filename);
        videoTime = itemView.findViewById(R.id.videoTime);
        fileSize = itemView.findViewById(R.id.fileSize);
        fileStatus = itemView.findViewById(R.id.fileStatus);
        settingButton = itemView.findViewById(R.id.setting);
        progressBar = itemView.findViewById(R.id.progress);

        // updateProgress sets percentages, so the bar's range is 0 to 100.
        progressBar.setMax(100);
    }


    /**
     * Resets every part of the row that a recycled holder may carry from an earlier item, then
     * chooses the state for this one. The resets must come first so that showSuccess or the status
     * branch below can override them.
     */
    @SuppressLint("WrongConstant")
    public void bind(final DownloadItem item, int position) {
        this.position = position;
        this.item = item;
        videoTime.setText("");
        videoTime.setVisibility(View.GONE);

        // An empty listener replaces the play action that showSuccess may have set on this row for
        // an earlier item.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Until showSuccess runs, the setting button is a delete button; showSuccess swaps both
        // its icon and its action for the menu.
        settingButton.setImageResource(R.mipmap.bookmark_delete);
        settingButton.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onDelete(item.getVideo());
            }
            Analytics.logEvent(EventKeys.DOWNLOADING, EventKeys.DOWNLOADING_DELETE, "");
        });

        // The default image replaces any thumbnail left from an earlier item; showSuccess later
        // loads from the downloaded file instead.
        Glide.with(videoImage.getContext())
                .load(R.mipmap.video_default)
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.video_default).format(DecodeFormat.PREFER_RGB_565))
                .into(videoImage);
        // With no item or no video, the row keeps only the resets above.
        if (item != null && item.getVideo() != null) {

            VideoEBean video = item.getVideo();
            // check download

            if (item.getDownloadListener() == null) {
                // The listener is registered only when the item has none yet, so rebinding the
                // same item does not add it twice; unbind clears the field so that a later bind
                // registers again.
                item.setDownloadListener(downloadListener);

                // update listener
                DownloadManager.getInstance().addListener(item.getVideo(), downloadListener);
            }

            // Rows already downloaded show success; the others start in the paused state, which
            // the status check below may change.
            if (DownloadManager.getInstance().isDownloaded(video)) {
                showSuccess();
            } else {
                // A recycled row may have hidden these in showSuccess.
                progressBar.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.VISIBLE);
                showPaused();
            }


            fileName.setText(video.getTitle());

            // Before the manager is ready, no status is read and the row stays paused.
            if (!DownloadManager.getInstance().isReady()) {
                Logger.debug("loading");

            } else {
                // Both the task id and the status are looked up by the video URL together with the
                // path DownloadManager gives for the video.
                int taskId = DownloadManager.getInstance().getTaskId(item.getVideo().geteUrl(),
                        DownloadManager.getInstance().getPath(item.getVideo()));
                byte status = DownloadManager.getInstance().getDownloader().getStatus(item.getVideo().geteUrl(),
                        DownloadManager.getInstance().getPath(item.getVideo()));

                Logger.debug("download status " + status);

                // Pending, started and connected show the downloading state without numbers;
                // progress also fills the bar, for example 5,242,880 of 20,971,520 bytes gives
                // 25%.
                if (status == FileDownloadStatus.pending
                        || status == FileDownloadStatus.started
                        || status == FileDownloadStatus.connected) {
                    showDownloading();
                } else if (status == FileDownloadStatus.progress) {
                    showDownloading();
                    updateProgress((int) DownloadManager.getInstance().getDownloader().getSoFar(taskId), (int) DownloadManager.getInstance().getDownloader().getTotal(taskId));
                } else {
                    // any other status: decide by the files on disk


                    if (new File(DownloadManager.getInstance().getPath(item.getVideo())).exists()
                            || new File(FileDownloadUtils.getTempPath(DownloadManager.getInstance().getPath(item.getVideo()))).exists()
                    ) {
                        // With a file on disk, a completed status shows success; otherwise the row
                        // stays paused and shows the partial size and progress the downloader
                        // reports.
                        if (DownloadManager.getInstance().isCompleted(status)) {
                            showSuccess();
                        } else {
                            updateProgress((int) DownloadManager.getInstance().getDownloader().getSoFar(taskId), (int) DownloadManager.getInstance().getDownloader().getTotal(taskId));
                        }

                    } else {
                        // With neither the final file nor the temp file on disk, the row shows the
                        // downloading state.
                        showDownloading();
                    }

                }
            }
        }
    }

    /**
     * Reads item, so it must follow a bind with a non-null item or it throws NullPointerException.
     * It detaches this holder's listener from both the item and DownloadManager.
     */
    public void unbind() {
        // remove listener
        item.setDownloadListener(null);
        DownloadManager.getInstance().removeListener(item.getVideo(), downloadListener);
    }

    /**
     * Makes the bar and pause button visible, then, only when totalLength is positive, sets the
     * bar to the truncated percentage and the size text to done/total. For 1,500 of 4,000 bytes
     * the ratio is 0.375, which gives 37.5 and then 37. A zero or negative total leaves the bar
     * value and the text as they were.
     */
    private void updateProgress(int finishedLength, int totalLength) {
        if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (pauseButton.getVisibility() == View.GONE) {
            pauseButton.setVisibility(View.VISIBLE);
        }
        if (totalLength > 0) {
            progressBar.setProgress((int) (finishedLength * 1.0 / totalLength * 100));
            fileSize.setText(FileSizeFormatter.format(finishedLength) + "/" + FileSizeFormatter.format(totalLength));
        }
    }

    /**
     * Switches the row to the finished view: no bar or pause button, the full size, a menu on the
     * setting button, the file's thumbnail and duration, and a row click that plays the file.
     */
    private void showSuccess() {

        Logger.debug("download success");
        settingButton.setImageResource(R.mipmap.setting_black);

        progressBar.setVisibility(View.GONE);
        pauseButton.setVisibility(View.GONE);


        // The size comes from the video bean, not from the downloader.
        fileSize.setText(FileSizeFormatter.format(item.getVideo().getSize()));

        settingButton.setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(settingButton.getContext(), settingButton);
            // Private videos get the private_downloaded menu and the others get the downloaded
            // menu.
            if (item.getVideo().isPrivate()) {
                popup.inflate(R.menu.private_downloaded);
            } else {
                popup.inflate(R.menu.downloaded);
            }

            // The lambda parameter item is the MenuItem; the row's DownloadItem is reached as
            // this.item, which inside a lambda still means the holder.
            popup.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.be_private:
                        Analytics.logEvent(EventKeys.DOWNLOADED, EventKeys.DOWNLOADED_PRIVATE, this.item.getVideo().getTitle());
                        if (actionListener != null) {
                            actionListener.onMakePrivate(this.item.getVideo());
                        }
                        return true;
                    case R.id.delete:
                        Analytics.logEvent(EventKeys.DOWNLOADED, EventKeys.DOWNLOADED_DELETE, "");
                        if (actionListener != null) {
                            actionListener.onDelete(this.item.getVideo());
                        }
                        return true;
                    case R.id.location:
                        // find the path
                        Analytics.logEvent(EventKeys.DOWNLOADED, EventKeys.DOWNLOADED_LOCATION, "");
                        // The dialog shows the file path. The positive button closes it; the
                        // negative one copies the path to the clipboard and shows a toast. Inside
                        // the anonymous callback, this is the callback, so the holder's item is
                        // reached as DownloadHolder.this.item.
                        new MaterialDialog.Builder(settingButton.getContext())
                                .content(DownloadManager.getInstance().getPath(this.item.getVideo()))
                                .positiveText(settingButton.getResources().getString(R.string.location_ok))
                                .negativeText(settingButton.getResources().getString(R.string.location_copy))
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        dialog.dismiss();
                                        super.onPositive(dialog);
                                    }

                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        FeedbackHelper.copyToClipboard(settingButton.getContext(), DownloadManager.getInstance().getPath(DownloadHolder.this.item.getVideo()));
                                        Toast.makeText(settingButton.getContext(), settingButton.getResources().getString(R.string.location_copied), Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                        super.onNegative(dialog);
                                    }
                                }).build().show();
                        return true;
                    case R.id.share:
                        Analytics.logEvent(EventKeys.DOWNLOADED, EventKeys.DOWNLOADED_SHARE, "");
                        FeedbackHelper.shareVideo(settingButton.getContext(), DownloadManager.getInstance().getPath(this.item.getVideo()));
                        return true;
                    case R.id.website:
                        Analytics.logEvent(EventKeys.DOWNLOADED, EventKeys.DOWNLOADED_WEBSITE, "");
                        // Opens the page the video came from in MainActivity, with the same
                        // GO_TO_URL action the bookmark rows use.
                        Intent website = new Intent(settingButton.getContext(), MainActivity.class);
                        website.setAction("GO_TO_URL");
                        website.setData(Uri.parse(this.item.getVideo().getWebsiteUrl()));
                        settingButton.getContext().startActivity(website);
                        return true;
                    default:
                        // Unknown ids return false, leaving the click unhandled.
                        return false;

                }
            });
            popup.show();
        });

        // Any exception thrown while starting the thumbnail or duration load is logged, and the
        // rest of showSuccess still runs.
        try {
            Glide.with(videoImage.getContext())
                    .load(Uri.fromFile(new File(DownloadManager.getInstance().getPath(item.getVideo()))))
                    .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.video_default).format(DecodeFormat.PREFER_RGB_565))
                    .into(videoImage);

            VideoApplication.durationLoader.load(DownloadManager.getInstance().getPath(item.getVideo()), videoTime, "");

            // load the thumbnail
        } catch (Exception ex) {
            Logger.debug(ex.getMessage());
        }
        // A tap first shows or loads the play interstitial, then starts the player without waiting
        // for any ad; the outer catch logs errors thrown outside the inner player block.
        itemView.setOnClickListener(v -> {
            try {
                showPlayInterstitial();
                Analytics.logEvent(EventKeys.DOWNLOADED, EventKeys.DOWNLOADED_PLAY, "");
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The type is always video/mp4, and the file goes out through the FileProvider as
                    // for share. If starting the activity throws, a toast tells the user to find the
                    // file path and play it elsewhere.
                    intent.setDataAndType(FeedbackHelper.getFileUri(itemView.getContext(), DownloadManager.getInstance().getPath(item.getVideo())), "video/mp4");
                    // Grants the receiving player read access to the file URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    itemView.getContext().startActivity(intent);
                } catch (Exception ex) {
                    Toast.makeText(itemView.getContext(), "Your phone not support this video format,Find this video path ,play it in outer player", Toast.LENGTH_LONG).show();
                }

                // play

            } catch (Exception ex) {
                Logger.debug(ex.getMessage());
            }
        });
    }

    /**
     * Shows the retry icon and the default image. The retry click restarts the download through
     * DownloadManager.start after the same permission check that resume uses. The progress bar and
     * size text keep their last values.
     */
    private void showFailure() {
        Logger.debug("download failed");

        videoImage.setImageResource(R.mipmap.video_default);

        pauseButton.setImageResource(R.mipmap.retry);
        pauseButton.setOnClickListener(v -> {
            // download again
            if (permissionHelper != null && !permissionHelper.checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                return;
            }
            Analytics.logEvent(EventKeys.DOWNLOADING, EventKeys.DOWNLOADING_RETRY, "");
            DownloadManager.getInstance().start(item.getVideo());

        });

        if (permissionHelper != null && !permissionHelper.checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            return;
        }


    }

    /**
     * The resume click starts the download and switches the button to pause at once, before any
     * onStart callback arrives.
     */
    private void showPaused() {
        Logger.debug("download pause");
        pauseButton.setImageResource(R.mipmap.ic_play);

        pauseButton.setOnClickListener(v -> {
            if (permissionHelper != null && !permissionHelper.checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                return;
            }
            Analytics.logEvent(EventKeys.DOWNLOADING, EventKeys.DOWNLOADING_RESUME, "");
            DownloadManager.getInstance().start(item.getVideo());
            showDownloading();
        });
    }

    /**
     * The pause click pauses through DownloadManager and switches back to the paused state at
     * once; no progress is cleared.
     */
    private void showDownloading() {
        Logger.debug("download start");
        pauseButton.setImageResource(R.mipmap.ic_pause);

        pauseButton.setOnClickListener(v -> {
            DownloadManager.getInstance().pause(item.getVideo());

            Analytics.logEvent(EventKeys.DOWNLOADING, EventKeys.DOWNLOADING_PAUSE, "");
            showPaused();
        });
    }

    /**
     * One listener per holder, created with the holder; its callbacks act on whatever item and
     * views the holder has when they run.
     */
    DownloadListener downloadListener = new DownloadListener() {


        @Override
        public void onStart(BaseDownloadTask task) {
            // Makes the pause button visible and resets the bar's range before switching to the
            // downloading icon.
            pauseButton.setVisibility(View.VISIBLE);
            progressBar.setMax(100);

            showDownloading();


        }

        @Override
        public void onProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            updateProgress(soFarBytes, totalBytes);
        }

        @Override
        public void onComplete(BaseDownloadTask task) {
            try {
                // Exceptions from these analytics calls, including a null item or video in the
                // title and size calls, are caught and ignored, so they never stop showSuccess
                // from being called.
                Analytics.logEvent(EventKeys.DOWNLOAD_RESULT, EventKeys.SUCCESS_HOST, item != null && item.getVideo() != null ? Uri.parse(item.getVideo().geteUrl()).getHost() : "");
                Analytics.logEvent(EventKeys.DOWNLOAD_RESULT, EventKeys.SUCCESS_TITLE, item.getVideo().getTitle());
                Analytics.logEvent(EventKeys.DOWNLOAD_RESULT, EventKeys.SUCCESS_SIZE, item.getVideo().getSize() + "");

            } catch (Exception ex) {

            }

            showSuccess();
        }


        @Override
        public void onError(BaseDownloadTask task, Throwable e) {

            // Logs the error's class name, then logs the host of the video URL inside a try, so a
            // failure there still reaches showFailure.
            Analytics.logEvent(EventKeys.DOWNLOAD_RESULT, EventKeys.ERROR_TYPE, e.getClass().getSimpleName());
            try {
                Analytics.logEvent(EventKeys.DOWNLOAD_RESULT, EventKeys.ERROR_HOST, Uri.parse(item.getVideo().geteUrl()).getHost());
            } catch (Exception ex) {

            }
            showFailure();

        }

    };

    /**
     * Uses the video_play_interstitial_oid placement. A cached ad is shown at once; otherwise a
     * load starts and the ad is shown when the three-argument a override is called, which may be
     * after the player has opened.
     */
    private void showPlayInterstitial() {
        if (AdManager.getInstance().hasCache("video_play_interstitial_oid")) {
            AdManager.getInstance().show("video_play_interstitial_oid");
        } else {
            AdManager.getInstance().loadAd("video_play_interstitial_oid", AdConfig.getConfig("video_play_interstitial_oid"), new com.xinmei.space.ad.a.a_2.a_3() {
                @Override
                public void b(String oid, int adPlat) {

                }

                @Override
                public void a(String oid, int adPlat, Object adObj) {
                    AdManager.getInstance().show("video_play_interstitial_oid");
                }

                @Override
                public void a(String oid, int adPlat) {

                }

                @Override
                public void a(String oid, int adPlat, String errCode) {

                }

                @Override
                public void b(String oid, int adPlat, Object adObj) {

                }

                @Override
                public void c(String oid, int adPlat, Object adObj) {

                }
            });
        }
    }


}
