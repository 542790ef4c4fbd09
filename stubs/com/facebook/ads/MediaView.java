/** Stand-in for the Facebook SDK's media view, not the real SDK: an empty FrameLayout. */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        // This stub stays empty, while the SDK view shows the ad's image or video.
        super(context, attrs);
    }
}
