/** Stand-in for the ad SDK's entry class, not the real SDK: holds the SDK context; view registration does nothing. */
package com.xinmei.space.ad;

import android.content.Context;
import android.view.View;

import java.util.List;

public class d {

    /** The SDK's context, set by the application. */
    public static Context a;

    /** Registers the views of a native ad for clicks: nothing visible happens here. */
    public static void a(e ad, View adView, com.xinmei.space.ad.a.b.a_2 listener, List<View> clickableViews) {
    }
}
