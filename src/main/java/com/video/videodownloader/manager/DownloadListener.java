/*
 * The four events of a download; pending, pause and warn are not passed on, so a listener never
 * hears of a pause.
 */
package com.video.videodownloader.manager;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * Callbacks DownloadManager passes on for the video a listener was registered with.
 */
public interface DownloadListener {

    void onStart(BaseDownloadTask task);

    void onProgress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void onComplete(BaseDownloadTask task);

    void onError(BaseDownloadTask task, Throwable e);
}
