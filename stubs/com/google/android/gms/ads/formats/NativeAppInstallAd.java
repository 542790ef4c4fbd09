/** Stand-in for the AdMob SDK's app install ad, not the real SDK: a plain holder of its assets. */
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd extends NativeAd {

    private final NativeAd.Image icon;

    public NativeAppInstallAd(String headline, String body, String callToAction, NativeAd.Image icon) {
        super(headline, body, callToAction);
        this.icon = icon;
    }

    /** There is no video here, so always null. */
    public Object getVideoController() {
        // The SDK returns a VideoController even for ads without video; this stub returns null.
        return null;
    }

    public NativeAd.Image getIcon() {
        return icon;
    }
}
