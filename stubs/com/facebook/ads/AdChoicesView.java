/** Stand-in for the Facebook SDK's AdChoices badge, not the real SDK: an empty FrameLayout. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {

    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        // The ad and the expandable flag are ignored here, so nothing is drawn; the SDK view shows
        // the AdChoices icon.
        super(context);
    }
}
