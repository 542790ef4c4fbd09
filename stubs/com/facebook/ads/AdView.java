/** Stand-in for the Facebook SDK's banner view, not the real SDK: an empty FrameLayout. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        // This stub stays empty, while the SDK view loads and shows a banner.
        super(context);
    }
}
