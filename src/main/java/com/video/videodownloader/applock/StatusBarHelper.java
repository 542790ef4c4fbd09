package com.video.videodownloader.applock;

import android.app.Activity;
import android.os.Build;

public class StatusBarHelper {

    /**
     * Colours the status bar; does nothing before API 21, which has no such call.
     */
    public static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
