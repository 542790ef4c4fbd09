/*
 * Uses reflection to null the static instance field of four singletons, so the next getInstance
 * builds a new object and rereads its file, then empties FileProvider's private sCache map.
 */
package com.video.videodownloader;

import android.support.v4.content.FileProvider;

import com.video.videodownloader.ad.AdManager;
import com.video.videodownloader.manager.BookMarkManager;
import com.video.videodownloader.manager.DownloadManager;
import com.video.videodownloader.manager.DownloadRecordManager;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Each Robolectric test gets a new application and files dir, but the app's singletons and
 * FileProvider's cached folders live on in the same class loader: tests call reset() first so that
 * none sees an earlier test's state.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static void reset() throws Exception {
        for (Class<?> type : new Class<?>[]{DownloadRecordManager.class, BookMarkManager.class,
                AdManager.class, DownloadManager.class}) {
            // getDeclaredField throws NoSuchFieldException if one of these classes renames
            // instance, so the setup fails loudly.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Clearing sCache drops path roots built against an earlier test's files dir.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
    }
}
