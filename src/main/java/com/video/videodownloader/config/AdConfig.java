/*
 * Fixed ad settings with no lookup: getConfig wraps the given oid alone in a one-element array,
 * and getPreloadMode always returns 0, so lists are filled at once.
 */
package com.video.videodownloader.config;

/**
 * Ad settings. There is no remote config: each oid is its own ad unit id.
 */
public class AdConfig {

    /**
     * The ad unit ids the SDK tries for an oid.
     */
    public static String[] getConfig(String oid) {
        return new String[]{oid};
    }

    /**
     * -1 defers filling lists until they are first shown; any other value fills them at once.
     */
    public static int getPreloadMode() {
        return 0;
    }
}
