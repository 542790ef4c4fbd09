/*
 * Checks runtime permissions for an Activity: a single missing permission triggers a request for
 * the whole array, and the answer arrives later in the activity's onRequestPermissionsResult with
 * code 100.
 */
package com.video.videodownloader.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks runtime permissions and asks for the missing ones (request code 100).
 */
public class PermissionHelper {

    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when every permission is granted; otherwise requests them and returns false.
     */
    public boolean checkPermissions(String[] permissions) {
        // An empty array returns true without asking for anything.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, 100);
                return false;
            }
        }
        return true;
    }
}
