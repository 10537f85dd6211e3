package com.belvaro.app.backup;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses and restores the JSON in the background. Malformed JSON is reported through onFailure.
 */
final class CrossPlatformBackup$4 extends AsyncTask<Void, Void, Boolean> {
    final String json;
    final CrossPlatformBackup$CrossPlatformBackupListener listener;
    
    CrossPlatformBackup$4(String json, CrossPlatformBackup$CrossPlatformBackupListener listener) {
        super();
        this.json = json;
        this.listener = listener;
    }
    
    @Override
    protected Boolean doInBackground(Void[] params) {
        try {
            CrossPlatformBackup.restoreFromJson(new JSONObject(this.json));
            return Boolean.valueOf(true);
        }
        catch(JSONException e) {
            e.printStackTrace();
            return Boolean.valueOf(false);
        }
    }
    
    @Override
    protected void onPostExecute(Boolean success) {
        if(success.booleanValue()) {
            this.listener.onSuccess();
        }
        else {
            this.listener.onFailure();
        }
    }
}
