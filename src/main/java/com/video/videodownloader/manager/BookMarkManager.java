/*
 * Keeps one in-memory bookmark list, read lazily from its file through DownloadRecordManager.read
 * and written back in full through write after every add or remove. Every method is synchronized
 * on the single instance, and getBookmarks hands out a copy.
 */
package com.video.videodownloader.manager;

import com.video.videodownloader.bean.WebSite;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved websites, kept in a file in the app's files dir like the download records. Bookmarks are
 * told apart by url.
 */
public class BookMarkManager {

    private static BookMarkManager instance;

    private static final String FILE_NAME = "bookmarks";

    private ArrayList<WebSite> bookmarks;

    public static synchronized BookMarkManager getInstance() {
        if (instance == null) {
            instance = new BookMarkManager();
        }
        return instance;
    }

    public synchronized List<WebSite> getBookmarks() {
        if (bookmarks == null) {
            bookmarks = DownloadRecordManager.read(FILE_NAME);
        }
        return new ArrayList<>(bookmarks);
    }

    /**
     * A url that is already saved is not added again.
     */
    public synchronized void add(WebSite site) {
        for (WebSite bookmark : getBookmarks()) {
            if (bookmark.getUrl().equals(site.getUrl())) {
                return;
            }
        }
        // The getBookmarks call above has loaded bookmarks, so the field is not null here.
        bookmarks.add(site);
        DownloadRecordManager.write(FILE_NAME, bookmarks);
    }

    public synchronized void remove(WebSite site) {
        // Looping over a copy lets matches be removed from bookmarks without a
        // ConcurrentModificationException; every entry with that url goes, and the file is
        // rewritten even when nothing matched.
        for (WebSite bookmark : getBookmarks()) {
            if (bookmark.getUrl().equals(site.getUrl())) {
                bookmarks.remove(bookmark);
            }
        }
        DownloadRecordManager.write(FILE_NAME, bookmarks);
    }
}
