package com.video.videodownloader.applock;

import android.app.Activity;

public class StatusBarHelper {

    /**
     * Colours the status bar.
     */
    public static void setColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
