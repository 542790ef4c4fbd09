/** Stand-in for the AdMob SDK's content ad, not the real SDK: a plain holder of its assets. */
package com.google.android.gms.ads.formats;

public class NativeContentAd extends NativeAd {

    private final NativeAd.Image logo;

    public NativeContentAd(String headline, String body, String callToAction, NativeAd.Image logo) {
        // Here the assets are passed in directly; the SDK builds this ad from a served ad.
        super(headline, body, callToAction);
        this.logo = logo;
    }

    public NativeAd.Image getLogo() {
        return logo;
    }
}
