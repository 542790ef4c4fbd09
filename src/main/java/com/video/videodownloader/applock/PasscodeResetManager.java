package com.video.videodownloader.applock;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Removes a forgotten passcode.
 */
public class PasscodeResetManager {

    public interface ResetResultListener {
        void onResetResult(boolean result);
    }

    private static PasscodeResetManager instance;

    public static synchronized PasscodeResetManager getInstance() {
        if (instance == null) {
            instance = new PasscodeResetManager();
        }
        return instance;
    }

    /**
     * Clears the saved passcode and reports whether it is now gone.
     */
    public void resetPasscode(Activity activity, ResetResultListener listener) {
        AppLockManager.savePasscode(activity, "", "");
        boolean result = TextUtils.isEmpty(AppLockManager.getSavedPasscode(activity));
        listener.onResetResult(result);
    }
}
