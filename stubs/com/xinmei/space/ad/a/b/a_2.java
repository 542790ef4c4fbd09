/** Stand-in for the ad SDK's obfuscated view-registration callback, not the real SDK. */
package com.xinmei.space.ad.a.b;

public interface a_2 {
    void a(String error);

    void b(String viewType);
}
