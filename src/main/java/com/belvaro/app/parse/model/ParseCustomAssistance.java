/*
 * Maps a CustomAssistanceExercise to a Parse "CustomAssistance" object and back, one column per
 * field. When the exercise has a cloud id, writing first reuses the copy in the Parse local
 * datastore; otherwise it starts from ParseObjectUtils.createWithId. fillParseObject then
 * overwrites the columns. Flags are stored as 1 or 0 and the weight type as an enum ordinal.
 * toCustomAssistanceExercise decodes these same encodings, so both sides must change together.
 */
package com.belvaro.app.parse.model;

import com.parse.ParseClassName;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.belvaro.app.firebase.entities.RoutineType;
import com.belvaro.app.model.CustomAssistanceExercise;
import com.belvaro.app.parse.ParseObjectUtils;
import com.belvaro.app.utils.UtilityMethods;
import com.belvaro.common.entities.ExerciseWeightType;
import com.belvaro.common.utils.Log;

@ParseClassName("CustomAssistance")
public class ParseCustomAssistance extends ParseObject {
    public static ParseCustomAssistance fromCustomAssistanceExercise(CustomAssistanceExercise customAssistanceExercise) {
        ParseCustomAssistance parseCustomAssistance = null;

        // A missing local copy (OBJECT_NOT_FOUND) is expected and not logged. Any other
        // ParseException is logged. In both cases parseCustomAssistance stays null and the next
        // step creates a new object.
        if(customAssistanceExercise.hasCloudId()) {
            try {
                parseCustomAssistance = (ParseCustomAssistance) ParseQuery.getQuery(ParseCustomAssistance.class).fromLocalDatastore().get(customAssistanceExercise.getCloudId());
            } catch (ParseException e) {
                if(e.getCode() != ParseException.OBJECT_NOT_FOUND) {
                    Log.error("ParseCustomAssistance", "Failed to load ParseCustomAssistance from database for workout " + customAssistanceExercise.toString(), e);
                }
            }
        }

        if(parseCustomAssistance == null) {
            parseCustomAssistance = ParseObjectUtils.createWithId(ParseCustomAssistance.class, customAssistanceExercise.getCloudId());
        }

        fillParseObject(customAssistanceExercise, parseCustomAssistance);

        return parseCustomAssistance;
    }

    /**
     * Works on either a reused or a new object. Each column named here is overwritten, so stale
     * values on a reused object can only remain under keys this method never writes. The id is set
     * only when the exercise has a cloud id; otherwise the object keeps its own id.
     */
    private static void fillParseObject(CustomAssistanceExercise customAssistanceExercise, ParseCustomAssistance parseObject) {
        if(customAssistanceExercise.hasCloudId()) {
            parseObject.setObjectId(customAssistanceExercise.getCloudId());
        }

        parseObject.put("reps", customAssistanceExercise.getReps());
        parseObject.put("sets", customAssistanceExercise.getSets());
        // Enabled flags become 1 or 0. The read side treats only 1 as enabled, so any other stored
        // number reads as disabled.
        parseObject.put("workoutA", customAssistanceExercise.isEnabled(RoutineType.A) ? 1 : 0);
        parseObject.put("workoutB", customAssistanceExercise.isEnabled(RoutineType.B) ? 1 : 0);
        parseObject.put("name", customAssistanceExercise.getExerciseName());
        // "increment" is written only when increments exist. The read side checks containsKey for
        // the same reason. An old value on a reused object is removed when increments are absent;
        // remove() reads the key first, which throws on a bare reference, so it runs only when held.
        if(customAssistanceExercise.getIncrements() != null) {
            parseObject.put("increment", UtilityMethods.incrementsToString(customAssistanceExercise.getIncrements()));
        } else if(parseObject.containsKey("increment")) {
            parseObject.remove("increment");
        }
        parseObject.put("deleted", customAssistanceExercise.isDeleted() ? 1 : 0);
        parseObject.put("exerciseOrderA", customAssistanceExercise.getOrder(RoutineType.A));
        parseObject.put("exerciseOrderB", customAssistanceExercise.getOrder(RoutineType.B));
        // Stores the ordinal, which toCustomAssistanceExercise uses as an index into values(). A
        // number outside the range of the constants throws ArrayIndexOutOfBoundsException there.
        parseObject.put("exerciseType", customAssistanceExercise.getExerciseWeightType().ordinal());
    }

    /**
     * Builds a new exercise from the stored columns, using the object id as its cloud id. When
     * "increment" is absent, the exercise keeps whatever increments its constructor gives it.
     */
    public CustomAssistanceExercise toCustomAssistanceExercise() {
        CustomAssistanceExercise customAssistanceExercise = new CustomAssistanceExercise();
        customAssistanceExercise.setCloudId(this.getObjectId());
        customAssistanceExercise.setReps(this.getInt("reps"));
        customAssistanceExercise.setSets(this.getInt("sets"));
        customAssistanceExercise.setEnabledForRoutineType(RoutineType.A, this.getInt("workoutA") == 1, false);
        customAssistanceExercise.setEnabledForRoutineType(RoutineType.B, this.getInt("workoutB") == 1, false);
        customAssistanceExercise.setName(this.getString("name"));
        if(this.containsKey("increment")) {
            customAssistanceExercise.setIncrements(this.getString("increment"));
        }
        customAssistanceExercise.setDeleted(this.getInt("deleted") == 1);
        customAssistanceExercise.setOrder(this.getInt("exerciseOrderA"), RoutineType.A);
        customAssistanceExercise.setOrder(this.getInt("exerciseOrderB"), RoutineType.B);
        customAssistanceExercise.setExerciseWeightType(ExerciseWeightType.values()[this.getInt("exerciseType")]);

        return customAssistanceExercise;
    }
}
