/**
 * Stand-in for the ad SDK's loader, not the real SDK: it only delivers ads handed in through fill(),
 * and displays none of them.
 */
package com.xinmei.space.ad.loader;

import java.util.HashMap;
import java.util.Map;

public class AdLoader {

    private static final Map<String, Object> FILLED = new HashMap<>();

    public interface Listener {
        void onAdRequested(String oid, int type);

        void onAdFailed(String oid, int type, String error);

        void onAdLoaded(String oid, int type, Object ad);

        void onAdClicked(String oid, int type);
    }

    /** A test hands the stand-in an ad object for an oid; the next load of that oid delivers it (once). */
    public static void fill(String oid, Object ad) {
        synchronized (FILLED) {
            FILLED.put(oid, ad);
        }
    }

    /**
     * Calls onAdRequested, then onAdLoaded(oid, 0, ad) if an ad was handed in for oid (removing
     * it), else onAdFailed(oid, 0, "no fill"). Synchronous.
     */
    public static void load(String oid, String[] adIds, Listener listener) {
        Object ad;
        synchronized (FILLED) {
            ad = FILLED.remove(oid);
        }
        if (listener == null) {
            return;
        }
        listener.onAdRequested(oid, 0);
        if (ad != null) {
            listener.onAdLoaded(oid, 0, ad);
        } else {
            listener.onAdFailed(oid, 0, "no fill");
        }
    }

    /** The SDK would display the ad here; the stand-in displays nothing. */
    public static void show(String oid, Object ad) {
    }
}
