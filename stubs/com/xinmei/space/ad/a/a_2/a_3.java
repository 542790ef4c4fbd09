/** Stand-in for the ad SDK's obfuscated interstitial listener, not the real SDK: b plus shown and closed. */
package com.xinmei.space.ad.a.a_2;

public interface a_3 extends b {

    /** Shown. */
    void b(String oid, int adPlat, Object adObj);

    /** Closed. */
    void c(String oid, int adPlat, Object adObj);
}
