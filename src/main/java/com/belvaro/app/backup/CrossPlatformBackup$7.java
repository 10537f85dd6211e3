package com.belvaro.app.backup;

import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.MicroIcrements;
import com.belvaro.app.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Restores the kg and lb micro increments for one exercise; both keys must be present.
 */
final class CrossPlatformBackup$7 implements CrossPlatformBackup$IteratorCallback {
    CrossPlatformBackup$7() {
        super();
    }
    
    @Override
    public void accept(ExerciseType exerciseType, JSONObject json, String pair) throws JSONException {
        JSONObject value = json.getJSONObject(pair);
        MicroIcrements.setIncrement(exerciseType, Float.valueOf(((float)ParseUtils.toDouble(value.get("incrementKg")))), Float.valueOf(((float)ParseUtils.toDouble(value.get("incrementLb")))));
    }
}
