package com.video.videodownloader.analytics;

import com.video.videodownloader.util.Logger;

/**
 * Event log. There is no analytics backend; events only go to the debug log.
 */
public class Analytics {

    public static void logEvent(String category, String action, String label) {
        Logger.debug("event " + category + "/" + action + "/" + label);
    }
}
