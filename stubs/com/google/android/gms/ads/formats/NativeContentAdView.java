/** Stand-in for the AdMob SDK's content ad view, not the real SDK: remembers its logo view and ad. */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeContentAdView extends NativeAdView {

    private View logoView;
    private NativeContentAd nativeAd;

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLogoView(View view) {
        logoView = view;
    }

    public View getLogoView() {
        return logoView;
    }

    public void setNativeAd(NativeContentAd ad) {
        // This stub only stores the ad and never reads it, while the SDK binds it to the view to
        // track impressions and clicks.
        nativeAd = ad;
    }
}
