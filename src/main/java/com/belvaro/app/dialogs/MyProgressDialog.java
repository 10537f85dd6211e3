package com.belvaro.app.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

import com.belvaro.app.R;

/**
 * The app.utils progress dialog (whose dismiss never throws), with the old sign-in's plain
 * "Loading" form.
 */
public class MyProgressDialog extends com.belvaro.app.utils.MyProgressDialog {
    public MyProgressDialog(Context context) {
        super(context);
    }

    /**
     * Shows an indeterminate "Loading" dialog that the user cannot cancel.
     */
    public static ProgressDialog show(Context context) {
        // All settings are applied before show, so the dialog first appears indeterminate and
        // non-cancelable.
        MyProgressDialog dialog = new MyProgressDialog(context);
        dialog.setIndeterminate(true);
        // Back cannot close it; the caller must dismiss the returned dialog.
        dialog.setCancelable(false);
        dialog.setMessage(context.getString(R.string.loading));
        dialog.show();
        return dialog;
    }
}
