/** Stand-in for the AdMob SDK's app install ad view, not the real SDK: remembers its icon view and ad. */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeAppInstallAdView extends NativeAdView {

    private View iconView;
    private NativeAppInstallAd nativeAd;

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setNativeAd(NativeAppInstallAd ad) {
        // This stub only stores the ad and never reads it, while the SDK binds it to the view to
        // track impressions and clicks.
        nativeAd = ad;
    }
}
