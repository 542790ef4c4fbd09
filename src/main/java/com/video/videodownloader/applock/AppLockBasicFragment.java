/*
 * Base for the fragments shown at the top of the lock screen. It reads a package name from its
 * arguments in onCreate and looks up the icon and name views once the view exists. Subclasses
 * supply the layout and call showViews after the base onViewCreated has run.
 */
package com.video.videodownloader.applock;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import video.tubr.vmaet.videodownloader.R;

public abstract class AppLockBasicFragment extends Fragment {

    protected String packageName;
    protected ImageView iconView;
    protected TextView nameView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Throws if the fragment was added without arguments; AppLockActivity.addFragment always
        // sets a Bundle.
        packageName = args.getString("lock_app_package_name");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iconView = view.findViewById(R.id.locked_app_icon_IV);
        nameView = view.findViewById(R.id.locked_app_name_TV);
    }

    /**
     * Valid only after onViewCreated, because both views are null before then.
     */
    protected void showViews() {
        nameView.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.VISIBLE);
    }
}
