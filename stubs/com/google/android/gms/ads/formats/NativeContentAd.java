/** Stand-in for the AdMob SDK's content ad, not the real SDK: a plain holder of its assets. */
package com.google.android.gms.ads.formats;

public class NativeContentAd extends NativeAd {

    private final String headline;
    private final String body;
    private final String callToAction;
    private final NativeAd.Image logo;

    public NativeContentAd(String headline, String body, String callToAction, NativeAd.Image logo) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.logo = logo;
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

    public NativeAd.Image getLogo() {
        return logo;
    }
}
