package com.belvaro.app.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

import com.belvaro.app.R;

/**
 * Progress dialog whose dismiss never throws, so callers can dismiss after the window has gone
 * away.
 */
public class MyProgressDialog extends ProgressDialog {
    public MyProgressDialog(Context context) {
        super(context);
    }

    /**
     * Shows an indeterminate "Loading" dialog that the user cannot cancel.
     */
    public static ProgressDialog show(Context context) {
        MyProgressDialog dialog = new MyProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage(context.getString(R.string.loading));
        dialog.show();
        return dialog;
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
