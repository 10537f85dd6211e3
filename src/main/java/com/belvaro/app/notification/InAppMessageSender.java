/*
 * Holds one pending reply in private shared preferences and posts it as JSON to a REST endpoint on
 * a background task. saveAndSend stores subject and response, then either starts a Google account
 * picker or sends right away when a network is available. onAccountResult stores the picked
 * account name and tries to send. sendPending starts a SendTask only when a message is stored and
 * no task is running; the task's result either clears the message or counts a retry. Each save
 * overwrites the previous pending reply.
 */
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
import com.belvaro.app.utils.UtilityMethods;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class InAppMessageSender {

    /**
     * Shared by every call so that a second sendPending cannot start an overlapping post.
     */
    private static SendTask sendTask;

    /**
     * Created when the class loads; it holds the keys email, subject, response and retry.
     */
    static SharedPreferences prefs = BelvaroApplication.getContext()
            .getSharedPreferences("in_app_message_sender", Context.MODE_PRIVATE);

    public static void onAccountResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            prefs.edit().putString("email",
                    data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)).apply();
        } else {
            // Putting null removes the key, so contains("email") turns false and saveAndSend shows
            // the picker again next time.
            prefs.edit().putString("email", null).apply();
        }

        // The send is tried whether or not an account was picked; without an email the JSON simply
        // has no email field.
        if (InternetConnection.isNetworkAvailable(BelvaroApplication.getContext())) {
            sendPending();
        }
    }

    public static void saveAndSend(Activity activity, String subject, String response) {
        prefs.edit()
                .putString("subject", subject)
                .putString("response", response)
                .apply();

        if (!prefs.contains("email")) {
            Intent intent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"},
                    false, null, null, null, null);
            // Nothing is sent here; with no network the message stays stored until a later
            // sendPending finds it.
            activity.startActivityForResult(intent, 9872);
        } else if (InternetConnection.isNetworkAvailable((Context) activity)) {
            sendPending();
        }
    }

    public static void sendPending() {
        // A finished or never-started task is replaced; only a task still RUNNING blocks a new
        // one.
        if (prefs.contains("subject") && prefs.contains("response")
                && (sendTask == null || sendTask.getStatus() != AsyncTask.Status.RUNNING)) {

            sendTask = new SendTask();
            sendTask.execute();
        }
    }

    private static class SendTask extends AsyncTask<Void, Void, Boolean>
    {

        @Override
        protected void onPostExecute(Boolean l_booResult)
        {
            super.onPostExecute(l_booResult);

            if(l_booResult)
            {
                removePendingMessage();
            } else
            {
                // The counter lives in preferences, so it survives restarts: failures store 1,
                // then 2, and the third failure reaches 3 and drops the message.
                int l_iRetryCount = InAppMessageSender.prefs.getInt("retry", 0) + 1;

                // The pending message is dropped after three failed attempts
                if(l_iRetryCount >= 3)
                {
                    removePendingMessage();
                } else
                {
                    InAppMessageSender.prefs.edit().putInt("retry", l_iRetryCount).apply();
                }
            }
        }

        private void removePendingMessage()
        {
            // Removing subject and response together makes the contains checks in sendPending
            // fail, so nothing is resent.
            InAppMessageSender.prefs.edit().remove("response").remove("retry").remove("subject").apply();
        }


        @Override
        protected Boolean doInBackground(Void... params)
        {

            HttpPost l_request = new HttpPost("https://api.parse.com/1/classes/Responses");
            boolean l_booSuccess;

            try
            {
                JSONObject l_jsonObject = new JSONObject();
                // Values are read when the task runs, so a newer saveAndSend made before this
                // point is the one that goes out.
                l_jsonObject.put("message", InAppMessageSender.prefs.getString("response", null));
                l_jsonObject.put("subject",  InAppMessageSender.prefs.getString("subject", null));

                if(InAppMessageSender.prefs.getString("email", null) != null)
                    l_jsonObject.put("email",  InAppMessageSender.prefs.getString("email", null));

                l_request.setEntity(new StringEntity(l_jsonObject.toString(), "UTF-8"));
                l_request.addHeader("X-Parse-Application-Id", "YOUR_PARSE_APPLICATION_ID");
                l_request.addHeader("X-Parse-REST-API-Key", "YOUR_PARSE_REST_API_KEY");
                l_request.addHeader("Content-Type", "application/json");

                HttpClient l_httpClient = UtilityMethods.getHttpClient();
                HttpResponse l_response = l_httpClient.execute(l_request);
                // Only status 200 counts as success; every other code goes through the retry path
                // in onPostExecute.
                l_booSuccess = l_response.getStatusLine().getStatusCode() == 200;

            } catch(JSONException e)
            {
                // Each caught failure returns false, which onPostExecute counts as one failed
                // attempt.
                e.printStackTrace();
                l_booSuccess = false;
            } catch(UnsupportedEncodingException e)
            {
                e.printStackTrace();
                l_booSuccess = false;
            } catch(IOException e)
            {
                e.printStackTrace();
                l_booSuccess = false;
            }

            return l_booSuccess;
        }
    }
}
