/*
 * Checks whether Google Play services can be used and, when they can't, shows a dialog that
 * finishes the given activity once it is dismissed. A user-recoverable status gets the library's
 * own error dialog. A NoSuchMethodError thrown by these library calls switches to a locally built
 * fallback dialog instead.
 */
package com.belvaro.app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.belvaro.app.R;

public class GooglePlayMissingDialog {
    public static void showGooglePlayMissingDialog(Activity activity) {
        try {
            int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
            // Nothing is shown on SUCCESS, nor for a failure the library does not report as
            // user-recoverable.
            if (result != ConnectionResult.SUCCESS) {
                if (GooglePlayServicesUtil.isUserRecoverableError(result)) {
                    // 101 is the request code the library attaches to the dialog's resolution; a
                    // null dialog means no prompt and no finish.
                    Dialog dialog = GooglePlayServicesUtil.getErrorDialog(result, activity, 101);
                    if (dialog != null) {
                        dialog.show();
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                activity.finish();
                            }
                        });
                    }
                }
            }
        } catch (NoSuchMethodError e) {
            // in case the user has ancient google play services installed
            showFallbackDialog(activity);
        }
    }

    private static void showFallbackDialog(final Activity activity) {
        CustomAlertDialog dialog = new CustomAlertDialog.Builder(activity)
                .setTitle(R.string.google_play_missing)
                .setMessage(R.string.please_update_google_play_services)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activity.finish();
                    }
                })
                .setPositiveButton(R.string.ok, (DialogInterface.OnClickListener) null)
                .create();
        // Keeps taps outside the dialog from closing it, so a stray touch does not finish the
        // activity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
