/*
 * A frame layout whose visibility is the loading state: true shows it, and false removes it from
 * layout with GONE.
 */
package com.video.videodownloader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Overlay shown while something loads; rows switch it through a SelectionCallback such as
 * loadingPanel::setLoading. (A class cannot implement its own nested interface, so it does not.)
 */
public class LoadingPanel extends FrameLayout {

    /**
     * Any method taking one boolean fits, so a method reference to setLoading is enough to make
     * one.
     */
    public interface SelectionCallback {
        void setLoading(boolean loading);
    }

    public LoadingPanel(Context context) {
        super(context);
    }

    public LoadingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoading(boolean loading) {
        setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
