/*
 * Default lock-screen header: inflates its layout and makes the inherited icon and name views
 * visible.
 */
package com.video.videodownloader.applock;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import video.tubr.vmaet.videodownloader.R;

public class AppLockNormalFragment extends AppLockBasicFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.applock_normal_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Must run before showViews, which relies on the base class having found iconView and
        // nameView.
        super.onViewCreated(view, savedInstanceState);
        showViews();
    }
}
