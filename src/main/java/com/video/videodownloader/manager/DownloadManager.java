/*
 * Every operation works on a url and path pair: the path is the video's title inside the app's
 * external movies folder, and FileDownloadUtils.generateId turns the pair into the task id used to
 * pause and clear. start gives each task its own TaskListener bound to the video. That listener
 * forwards FileDownloader callbacks to the DownloadListeners stored by url, and on progress and
 * completion it updates both the video's size and its saved record. Two videos with the same url
 * share listeners, and two with the same title share one file.
 */
package com.video.videodownloader.manager;

import android.os.Environment;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.video.videodownloader.VideoApplication;
import com.video.videodownloader.bean.VideoEBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts, pauses and deletes video downloads through FileDownloader. Each task's callbacks go to
 * the DownloadListeners registered for its video, keyed by the video's url.
 */
public class DownloadManager {

    /**
     * Created lazily by getInstance; TestSupport nulls it through reflection by this exact field
     * name.
     */
    private static DownloadManager instance;

    /**
     * Maps a url to its listeners; a key stays in the map even after its list has been emptied.
     */
    private final Map<String, List<DownloadListener>> listeners = new HashMap<>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void start(VideoEBean video) {
        // The task id is not stored; pause and delete recompute it from url and path, so title and
        // url must not change between calls.
        getDownloader().create(video.geteUrl())
                .setPath(getPath(video))
                .setListener(new TaskListener(video))
                .start();
    }

    public void pause(VideoEBean video) {
        getDownloader().pause(getTaskId(video.geteUrl(), getPath(video)));
    }

    /**
     * Pauses the task, clears its data and removes both the file and its temp file.
     */
    public void delete(VideoEBean video) {
        String path = getPath(video);
        // Paused first so the task stops before its record and files are removed.
        pause(video);
        getDownloader().clear(getTaskId(video.geteUrl(), path), path);
        // Both deletes ignore their boolean result, so a missing file is passed over without
        // notice.
        new File(path).delete();
        new File(FileDownloadUtils.getTempPath(path)).delete();
    }

    public String getPath(VideoEBean video) {
        // Path is the movies folder followed by the title, so the title clip.mp4 becomes clip.mp4
        // in that folder.
        File dir = VideoApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        return new File(dir, video.getTitle()).getPath();
    }

    public boolean isDownloaded(VideoEBean video) {
        // Only the final file counts; a download still in its temp file answers false.
        return new File(getPath(video)).exists();
    }

    public boolean isReady() {
        return getDownloader().isServiceConnected();
    }

    public int getTaskId(String url, String path) {
        return FileDownloadUtils.generateId(url, path);
    }

    public FileDownloader getDownloader() {
        return FileDownloader.getImpl();
    }

    /**
     * FileDownloader removes a task's record once it completes, so a finished download answers
     * INVALID_STATUS; callers ask only when the file or its temp file is on disk, where that means
     * completed.
     */
    public boolean isCompleted(byte status) {
        return status == FileDownloadStatus.completed || status == FileDownloadStatus.INVALID_STATUS;
    }

    public synchronized void addListener(VideoEBean video, DownloadListener listener) {
        // Each url's list is created on its first add; a listener added twice is called twice.
        List<DownloadListener> list = listeners.get(video.geteUrl());
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(video.geteUrl(), list);
        }
        list.add(listener);
    }

    public synchronized void removeListener(VideoEBean video, DownloadListener listener) {
        List<DownloadListener> list = listeners.get(video.geteUrl());
        if (list != null) {
            // Removes one occurrence; an unknown video or listener is ignored.
            list.remove(listener);
        }
    }

    /**
     * A copy, so a listener may remove itself while being called.
     */
    private synchronized List<DownloadListener> getListeners(VideoEBean video) {
        List<DownloadListener> list = listeners.get(video.geteUrl());
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * Keeps the video's size and its saved record at the task's total bytes.
     */
    private void updateSize(VideoEBean video, long size) {
        // A total of zero or less is ignored, so an unknown size never overwrites a known one.
        if (size <= 0) {
            return;
        }
        video.setSize(size);
        // The record is found by title and may be a different object from video, so both are set;
        // the file is rewritten only when the stored size actually changes, not on every progress
        // tick.
        VideoEBean record = DownloadRecordManager.getInstance().findByTitle(video.getTitle());
        if (record != null && record.getSize() != size) {
            record.setSize(size);
            DownloadRecordManager.getInstance().save();
        }
    }

    /**
     * One per started task; it holds the video so each callback can reach that video's listeners
     * and record.
     */
    private class TaskListener extends FileDownloadListener {

        private final VideoEBean video;

        TaskListener(VideoEBean video) {
            this.video = video;
        }

        /**
         * pending, paused and warn are left empty and reach no DownloadListener.
         */
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void started(BaseDownloadTask task) {
            for (DownloadListener listener : getListeners(video)) {
                listener.onStart(task);
            }
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            updateSize(video, totalBytes);
            for (DownloadListener listener : getListeners(video)) {
                listener.onProgress(task, soFarBytes, totalBytes);
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // The task's long total sets the final size once more before listeners hear of
            // completion.
            updateSize(video, task.getLargeFileTotalBytes());
            for (DownloadListener listener : getListeners(video)) {
                listener.onComplete(task);
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            for (DownloadListener listener : getListeners(video)) {
                listener.onError(task, e);
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {

        }
    }
}
