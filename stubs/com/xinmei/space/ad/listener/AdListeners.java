/** Stand-in for the ad SDK's listener types, not the real SDK: banner and native variants of AdLoader.Listener. */
package com.xinmei.space.ad.listener;

import com.xinmei.space.ad.loader.AdLoader;

public class AdListeners {

    public interface BannerAdListener extends AdLoader.Listener {
    }

    public interface NativeAdListener extends AdLoader.Listener {
        void onAdShown(String oid, int type, Object ad);

        void onAdClosed(String oid, int type, Object ad);
    }
}
