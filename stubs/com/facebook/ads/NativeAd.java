/**
 * Stand-in for the Facebook SDK's native ad, not the real SDK: holds its texts; registering views
 * does nothing. Its names are those of the served audience-network-sdk 5.1.0, which this host
 * cannot load (see the README).
 */
package com.facebook.ads;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd {

    private final String headline;
    private final String body;
    private final String callToAction;

    /**
     * The SDK makes a native ad from a context and a placement id and gets these texts when the ad
     * loads; here they are fixed when it is built.
     */
    public NativeAd(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String getAdHeadline() {
        return headline;
    }

    public String getAdBodyText() {
        return body;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    /** Registers the ad views for clicks: nothing visible happens here. */
    public void registerViewForInteraction(View adView, MediaView cover, ImageView icon, List<View> clickables) {
    }
}
