/*
 * Sends messages to logcat under one tag; String.valueOf turns a null message into the text null.
 */
package com.video.videodownloader.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "VideoDownloader";

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
