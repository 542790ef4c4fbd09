/** Stand-in for the AdMob SDK's native ad base, not the real SDK: holds the assets both ad kinds share. */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    private final String headline;
    private final String body;
    private final String callToAction;

    /**
     * The texts are kept as given here; the SDK fills them from the served ad.
     */
    NativeAd(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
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

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
