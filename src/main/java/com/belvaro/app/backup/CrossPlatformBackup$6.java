package com.belvaro.app.backup;

import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.platecalculator.PlateCalculator;
import com.belvaro.app.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Restores the kg and lb bar weights for one exercise. Both keys are required, otherwise
 * JSONException aborts the whole restore.
 */
final class CrossPlatformBackup$6 implements CrossPlatformBackup$IteratorCallback {
    CrossPlatformBackup$6() {
        super();
    }
    
    @Override
    public void accept(ExerciseType exerciseType, JSONObject json, String pair) throws JSONException {
        JSONObject value = json.getJSONObject(pair);
        PlateCalculator.setBarWeight(exerciseType, ((float)ParseUtils.parseDouble(value.get("kg"))), true);
        PlateCalculator.setBarWeight(exerciseType, ((float)ParseUtils.parseDouble(value.get("lb"))), false);
    }
}
