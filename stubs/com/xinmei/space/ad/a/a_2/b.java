/** Stand-in for the ad SDK's obfuscated load listener, not the real SDK: bridges AdLoader.Listener to its short names. */
package com.xinmei.space.ad.a.a_2;

import com.xinmei.space.ad.loader.AdLoader;

public interface b extends AdLoader.Listener {

    /** Loaded. */
    void a(String oid, int adPlat, Object adObj);

    /** Clicked. */
    void b(String oid, int adPlat);

    /** Requested. */
    void a(String oid, int adPlat);

    /** Failed. */
    void a(String oid, int adPlat, String errCode);

    @Override
    default void onAdLoaded(String oid, int type, Object ad) {
        a(oid, type, ad);
    }

    @Override
    default void onAdClicked(String oid, int type) {
        b(oid, type);
    }

    @Override
    default void onAdRequested(String oid, int type) {
        a(oid, type);
    }

    @Override
    default void onAdFailed(String oid, int type, String error) {
        a(oid, type, error);
    }
}
