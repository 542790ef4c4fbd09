/*
 * Holds the records in memory, loaded from their file on first use; addRecord and remove change
 * only memory, and nothing reaches the file until save is called. Lookups walk the list by title,
 * and getDownloadedVideos and getPrivateVideos split it on isPrivate into new lists that still
 * share the record objects. read and write are package-level helpers that BookMarkManager also
 * uses for its own file, writing a whole ArrayList with Java object streams.
 */
package com.video.videodownloader.manager;

import com.video.videodownloader.VideoApplication;
import com.video.videodownloader.bean.VideoEBean;
import com.video.videodownloader.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded videos, newest first, kept in a file in the app's files dir. Records are told
 * apart by title, the same name the downloaded file gets.
 */
public class DownloadRecordManager {

    private static DownloadRecordManager instance;

    private static final String FILE_NAME = "download_records";

    private ArrayList<VideoEBean> records;

    public static synchronized DownloadRecordManager getInstance() {
        if (instance == null) {
            instance = new DownloadRecordManager();
        }
        return instance;
    }

    /**
     * Not synchronized itself; every caller is a synchronized method, which keeps the lazy load
     * from running twice.
     */
    private ArrayList<VideoEBean> getRecords() {
        if (records == null) {
            records = read(FILE_NAME);
        }
        return records;
    }

    public synchronized void addRecord(VideoEBean video) {
        if (findByTitle(video.getTitle()) == null) {
            // Index 0 keeps the newest first; when the title is already present, the earlier
            // record stays and the new one is dropped.
            getRecords().add(0, video);
        }
    }

    public synchronized void save() {
        write(FILE_NAME, getRecords());
    }

    public synchronized VideoEBean findByTitle(String title) {
        for (VideoEBean video : getRecords()) {
            // First match wins; the comparison is exact and case-sensitive.
            if (video.getTitle().equals(title)) {
                return video;
            }
        }
        return null;
    }

    public synchronized List<VideoEBean> getDownloadedVideos() {
        return filter(false);
    }

    public synchronized List<VideoEBean> getPrivateVideos() {
        return filter(true);
    }

    public synchronized void remove(VideoEBean video) {
        VideoEBean record = findByTitle(video.getTitle());
        if (record != null) {
            // Removes the stored record, which may be a different object from the one passed in.
            getRecords().remove(record);
        }
    }

    private List<VideoEBean> filter(boolean isPrivate) {
        List<VideoEBean> videos = new ArrayList<>();
        for (VideoEBean video : getRecords()) {
            if (video.isPrivate() == isPrivate) {
                videos.add(video);
            }
        }
        return videos;
    }

    /**
     * Reads a list written by write() from the files dir; a missing or unreadable file gives an
     * empty list.
     */
    @SuppressWarnings("unchecked")
    static <T> ArrayList<T> read(String fileName) {
        File file = new File(VideoApplication.getContext().getFilesDir(), fileName);
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                // An object that is not an ArrayList throws ClassCastException here and is caught
                // below; the element types are not checked.
                return (ArrayList<T>) in.readObject();
            } catch (Exception e) {
                Logger.debug("read " + fileName + " failed: " + e);
            }
        }
        return new ArrayList<>();
    }

    /**
     * Overwrites the whole file every time; a failed write is only logged, and the in-memory list
     * is kept.
     */
    static void write(String fileName, ArrayList<?> list) {
        File file = new File(VideoApplication.getContext().getFilesDir(), fileName);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(list);
        } catch (Exception e) {
            Logger.debug("write " + fileName + " failed: " + e);
        }
    }
}
