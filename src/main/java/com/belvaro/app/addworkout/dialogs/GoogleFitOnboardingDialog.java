/*
 * Shows a two-button subscribe prompt and passes the choice to the caller's runnables: subscribe
 * runs confirm and cancel runs cancel.
 */
package com.belvaro.app.addworkout.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import com.belvaro.app.R;
import com.belvaro.app.dialogs.CustomAlertDialog;

public class GoogleFitOnboardingDialog {

    public static void show(Context context, final Runnable confirm, final Runnable cancel) {
        new CustomAlertDialog.Builder(context)
                .a(R.string.subscribe_to_google_fit)
                .b(R.string.subscribe_to_google_fit_question)
                .a(R.string.subscribe, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Neither runnable is null-checked, so callers must pass both.
                        confirm.run();
                    }
                })
                .b(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancel runs only from this button; no dismiss listener is set here.
                        cancel.run();
                    }
                })
                .c();
    }

}
