/** Stand-in for the Facebook SDK's native ad, not the real SDK: holds its texts; registering views does nothing. */
package com.facebook.ads;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class l {

    private final String title;
    private final String body;
    private final String callToAction;

    public l(String title, String body, String callToAction) {
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
    }

    /** Title. */
    public String l() {
        return title;
    }

    /** Body. */
    public String m() {
        return body;
    }

    /** Call to action. */
    public String n() {
        return callToAction;
    }

    /** Registers the ad views for clicks: nothing visible happens here. */
    public void a(View adView, MediaView cover, ImageView icon, List<View> clickables) {
    }
}
