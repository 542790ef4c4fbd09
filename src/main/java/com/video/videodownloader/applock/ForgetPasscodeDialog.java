/*
 * Confirmation dialog for resetting a forgotten passcode. The host activity registers for the
 * result by implementing ResetCallback, which is picked up in onAttach. Confirm hands the reset to
 * PasscodeResetManager and forwards its boolean. Cancel reports false straight away.
 */
package com.video.videodownloader.applock;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import video.tubr.vmaet.videodownloader.R;

/**
 * Asks the user to confirm resetting a forgotten passcode and reports the result
 * to the hosting context.
 */
public class ForgetPasscodeDialog extends DialogFragment {

    public interface ResetCallback {
        void onResult(boolean success);
    }

    /**
     * Stays null when the host does not implement ResetCallback; results are then dropped.
     */
    private ResetCallback resetCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ResetCallback) {
            resetCallback = (ResetCallback) context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.forget_passcode);
        builder.setMessage(R.string.forget_passcode_message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Forwards whatever PasscodeResetManager reports. AppLockActivity finishes
                        // only on true.
                        PasscodeResetManager.getInstance().resetPasscode(getActivity(), new PasscodeResetManager.ResetResultListener() {
                            @Override
                            public void onResetResult(boolean result) {
                                if (resetCallback != null) {
                                    resetCallback.onResult(result);
                                }
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (resetCallback != null) {
                            resetCallback.onResult(false);
                        }
                    }
                });
        return builder.create();
    }
}
