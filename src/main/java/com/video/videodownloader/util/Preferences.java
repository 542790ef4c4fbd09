/*
 * Reads and writes booleans in one private preferences file, which is fetched again through the
 * application context on every call.
 */
package com.video.videodownloader.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.video.videodownloader.VideoApplication;

/**
 * App settings kept in the "settings" SharedPreferences file.
 */
public class Preferences {

    private static SharedPreferences prefs() {
        return VideoApplication.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, while the new value can be read at once.
        prefs().edit().putBoolean(key, value).apply();
    }
}
