/*
 * Subclasses ProgressDialog to give one-call helpers that build, title and show a loading dialog,
 * and to make dismiss tolerant of failures.
 */
package com.belvaro.app.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.belvaro.app.R;

public class MyProgressDialog extends ProgressDialog {
    public MyProgressDialog(Context context) {
        super(context);
    }

    public static ProgressDialog showProgressDialog(Context context, int progressTextResId) {
        MyProgressDialog dialog = new MyProgressDialog(context);
        dialog.setTitle(progressTextResId);
        dialog.setMessage(context.getString(R.string.loading));
        dialog.show();
        return dialog;
    }

    /**
     * Defaults the title to the processing-payment string.
     */
    public static ProgressDialog showProgressDialog(Context context) {
        return showProgressDialog(context, R.string.processing_payment);
    }

    /**
     * Any exception from the platform dismiss is printed and not rethrown, so callers need not
     * guard the call.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
