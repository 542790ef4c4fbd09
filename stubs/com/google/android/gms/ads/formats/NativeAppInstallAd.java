/** Stand-in for the AdMob SDK's app install ad, not the real SDK: a plain holder of its assets. */
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd extends NativeAd {

    private final String headline;
    private final String body;
    private final String callToAction;
    private final NativeAd.Image icon;

    public NativeAppInstallAd(String headline, String body, String callToAction, NativeAd.Image icon) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
    }

    /** There is no video here, so always null. */
    public Object getVideoController() {
        return null;
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return body;
    }

    public CharSequence getCallToAction() {
        return callToAction;
    }

    public NativeAd.Image getIcon() {
        return icon;
    }
}
