package com.belvaro.app.backup;

import com.belvaro.app.model.Exercise;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.WorkoutType;
import com.belvaro.app.purchases.Purchases;
import com.belvaro.app.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps a sets_reps string to a workout type, using FIVE_FIVE when the value is unknown or its
 * purchase is locked.
 */
final class CrossPlatformBackup$8 implements CrossPlatformBackup$IteratorCallback {
    CrossPlatformBackup$8() {
        super();
    }
    
    @Override
    public void accept(ExerciseType exerciseType, JSONObject json, String pair) throws JSONException {
        // Deadlift is skipped because export always writes it as a fixed "1x5".
        if(exerciseType == ExerciseType.DEADLIFT) {
            return;
        }
        
        WorkoutType workoutType = WorkoutType.FIVE_FIVE;
        String value = ParseUtils.parseString(json.get(pair));
        if(value.equals("3x5") && Purchases.isThreeFiveUnlocked()) {
            workoutType = WorkoutType.THREE_FIVE;
        }
        else if(value.equals("3x3") && Purchases.isLowRepUnlocked()) {
            workoutType = WorkoutType.THREE_THREE;
        }
        else if(value.equals("3x1") && Purchases.isLowRepUnlocked()) {
            workoutType = WorkoutType.THREE_ONE;
        }
        
        Exercise.setSavedWorkoutType(exerciseType, workoutType);
    }
}
