/** Stand-in for the base library's handler helpers, not the real library: a main-thread and a background Handler. */
package com.xinmei.base.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class HandlerUtils {

    private static Handler mainHandler;
    private static HandlerThread backgroundThread;
    private static Handler backgroundHandler;

    /** A Handler on the main looper. */
    public static synchronized Handler getMainHandler() {
        // Made again if the main looper was replaced, so it never posts to a dead looper.
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** A Handler on the thread "background", started on first use. */
    public static synchronized Handler getBackgroundHandler() {
        if (backgroundHandler == null || !backgroundThread.isAlive()) {
            backgroundThread = new HandlerThread("background");
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
        return backgroundHandler;
    }
}
