package com.belvaro.app.backup;

import com.belvaro.app.model.ExerciseType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for one exercise entry; key indexes into json.
 */
interface CrossPlatformBackup$IteratorCallback {
    void accept(ExerciseType type, JSONObject json, String key) throws JSONException;
}
