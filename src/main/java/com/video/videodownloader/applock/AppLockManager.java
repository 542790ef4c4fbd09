package com.video.videodownloader.applock;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stores the passcode as its type ("pin" or "pattern") followed by the code, in the "app_lock"
 * preferences. An empty value means no lock.
 */
public class AppLockManager {

    private static final String PREFS = "app_lock";
    private static final String KEY_PASSCODE = "passcode";

    public static void savePasscode(Context context, String type, String passcode) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_PASSCODE, type + passcode)
                .apply();
    }

    /**
     * The stored type + code, or "" when no passcode is set.
     */
    public static String getSavedPasscode(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PASSCODE, "");
    }

    public static boolean verifyPasscode(Context context, String type, String input) {
        String saved = getSavedPasscode(context);
        return !TextUtils.isEmpty(saved) && saved.equals(type + input);
    }
}
