package com.video.videodownloader.ad;

import com.video.videodownloader.analytics.Analytics;
import com.video.videodownloader.analytics.EventKeys;
import com.xinmei.space.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads ads through the SDK and keeps the last loaded ad of each oid until it is shown.
 */
public class AdManager {

    private static AdManager instance;

    private final Map<String, Object> cache = new HashMap<>();

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public synchronized boolean hasCache(String oid) {
        return cache.get(oid) != null;
    }

    public synchronized Object getCache(String oid) {
        return cache.get(oid);
    }

    /**
     * The loaded ad is cached under oid before the listener hears of it, so the listener can read
     * it back through getCache. Every callback is passed on.
     */
    public void loadAd(String oid, String[] config, AdLoader.Listener listener) {
        AdLoader.load(oid, config, new AdLoader.Listener() {
            @Override
            public void onAdRequested(String oid, int type) {
                if (listener != null) {
                    listener.onAdRequested(oid, type);
                }
            }

            @Override
            public void onAdFailed(String oid, int type, String error) {
                if (listener != null) {
                    listener.onAdFailed(oid, type, error);
                }
            }

            @Override
            public void onAdLoaded(String oid, int type, Object ad) {
                synchronized (AdManager.this) {
                    cache.put(oid, ad);
                }
                if (listener != null) {
                    listener.onAdLoaded(oid, type, ad);
                }
            }

            @Override
            public void onAdClicked(String oid, int type) {
                if (listener != null) {
                    listener.onAdClicked(oid, type);
                }
            }
        });
    }

    /**
     * Hands the cached ad of oid to the SDK to display, once: it leaves the cache. False when
     * nothing was cached.
     */
    public boolean show(String oid) {
        Object ad;
        synchronized (this) {
            ad = cache.remove(oid);
        }
        if (ad == null) {
            return false;
        }
        AdLoader.show(oid, ad);
        Analytics.logEvent(EventKeys.AD, EventKeys.AD_SHOW, oid);
        return true;
    }
}
