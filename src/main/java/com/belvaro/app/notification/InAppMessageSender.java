package com.belvaro.app.notification;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.common.AccountPicker;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.utils.InternetConnection;

/**
 * Keeps at most one pending reply (subject and response) in private preferences, together with the
 * chosen account email and a retry count.
 */
public class InAppMessageSender {

    private static InAppMessageSender$SendTask sendTask;

    static SharedPreferences prefs = BelvaroApplication.getContext()
            .getSharedPreferences("in_app_message_sender", Context.MODE_PRIVATE);

    /**
     * Handles the account picker result. A cancelled pick still writes the "email" key with a null
     * value; after that, prefs.contains("email") stops re-launching the picker.
     */
    public static void onAccountResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            prefs.edit().putString("email",
                    data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)).apply();
        } else {
            prefs.edit().putString("email", null).apply();
        }

        if (InternetConnection.isNetworkAvailable(BelvaroApplication.getContext())) {
            sendPending();
        }
    }

    /**
     * A new reply overwrites any earlier pending one, because the keys are fixed.
     */
    public static void saveAndSend(Activity activity, String subject, String response) {
        prefs.edit()
                .putString("subject", subject)
                .putString("response", response)
                .apply();

        if (!prefs.contains("email")) {
            Intent intent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"},
                    false, null, null, null, null);
            // The result comes back through the activity with request code 9872, and is then
            // expected to reach onAccountResult.
            activity.startActivityForResult(intent, 9872);
        } else if (InternetConnection.isNetworkAvailable((Context) activity)) {
            sendPending();
        }
    }

    /**
     * Sends nothing unless both parts are stored, and never starts a second task while one is
     * running.
     */
    public static void sendPending() {
        if (prefs.contains("subject") && prefs.contains("response")
                && (sendTask == null || sendTask.getStatus() != AsyncTask.Status.RUNNING)) {

            sendTask = new InAppMessageSender$SendTask();
            sendTask.execute();
        }
    }
}
