/*
 * Converts a Workout to a Parse "Workout" object and back, and deletes one by cloud id.
 * fromWorkout reuses the local-datastore copy when there is one. fillParseWorkout then writes the
 * date, the routine, three exercises as JSON strings, the optional note, body weight and arm work,
 * and a temporary flag. It also writes a list of ParseAdditionalExercise objects that is rebuilt
 * on every fill. toWorkout reverses this, but it takes additional exercises only from a
 * caller-supplied list of fetched objects, matched by object id against the stored pointers.
 */
package com.belvaro.app.parse.model;

import com.parse.DeleteCallback;
import com.parse.ParseClassName;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.belvaro.app.firebase.entities.RoutineType;
import com.belvaro.app.model.AdditionalExercise;
import com.belvaro.app.model.ArmWork;
import com.belvaro.app.model.StandardExercise;
import com.belvaro.app.model.Workout;
import com.belvaro.app.parse.ParseObjectUtils;
import com.belvaro.app.parse.ParseUserUtils;
import com.belvaro.app.utils.UtilityMethods;
import com.belvaro.common.utils.Log;

import java.util.ArrayList;
import java.util.List;

@ParseClassName("Workout")
public class ParseWorkout extends ParseObject {

    public static ParseWorkout fromWorkout(Workout workout) {
        ParseWorkout parseWorkout = null;

        // Same lookup as in ParseCustomAssistance. OBJECT_NOT_FOUND falls through silently and
        // other failures are logged. Either way, a new object from ParseObjectUtils.createWithId
        // is filled instead.
        if(workout.hasCloudId()) {
            try {
                parseWorkout = (ParseWorkout) ParseQuery.getQuery(ParseWorkout.class).fromLocalDatastore().get(workout.getCloudId());
            } catch (ParseException e) {
                if(e.getCode() != ParseException.OBJECT_NOT_FOUND) {
                    Log.error("ParseWorkout", "Failed to load ParseWorkout from database for workout " + workout.toString(), e);
                }
            }
        }

        if(parseWorkout == null) {
            parseWorkout = ParseObjectUtils.createWithId(ParseWorkout.class, workout.getCloudId());
        }

        fillParseWorkout(workout, parseWorkout);

        return parseWorkout;
    }

    private static void fillParseWorkout(Workout workout, ParseWorkout parseWorkout) {
        // The id is set only when the workout has a cloud id; otherwise the object keeps the id it
        // was created or loaded with.
        if(workout.hasCloudId()) {
            parseWorkout.setObjectId(workout.getCloudId());
        }
        parseWorkout.put("date", workout.getDate());

        // Nullable fields (note, body weight, arm work) are only written when present. An old
        // value already on a reused object is removed when the field is absent; remove() reads the
        // key first, which throws on a bare reference, so it runs only when the key is held.
        if(workout.getNote() != null) {
            parseWorkout.put("note", workout.getNote());
        } else if(parseWorkout.containsKey("note")) {
            parseWorkout.remove("note");
        }

        parseWorkout.put("routine", workout.getRoutineType().toString());

        // The three exercises are required here: getE1() to getE3() are dereferenced without a
        // null check, and toWorkout parses all three back.
        parseWorkout.put("e1", workout.getE1().toJSONString());
        parseWorkout.put("e2", workout.getE2().toJSONString());
        parseWorkout.put("e3", workout.getE3().toJSONString());

        if(workout.getBodyWeight() != null) {
            parseWorkout.put("bodyWeight", workout.getBodyWeight());
        } else if(parseWorkout.containsKey("bodyWeight")) {
            parseWorkout.remove("bodyWeight");
        }

        if(workout.getArmWork() != null) {
            parseWorkout.put("armWork", workout.getArmWork().toJSON().toString());
        } else if(parseWorkout.containsKey("armWork")) {
            parseWorkout.remove("armWork");
        }

        parseWorkout.put("temp", workout.isTemporary());

        // Every fill replaces the whole list with objects newly made by fromAdditionalExercise, so
        // the object ids of additional exercises change with each fill. A null or empty exercise
        // list leaves the key absent.
        if(parseWorkout.containsKey("additionalExercises")) {
            // delete old ParseAdditionalExercise objects with deleteEventually() before replacing them
            for(ParseAdditionalExercise parseAdditionalExercise : parseWorkout.<ParseAdditionalExercise>getList("additionalExercises")) {
                parseAdditionalExercise.deleteEventually();
            }

            parseWorkout.remove("additionalExercises");
        }

        if(workout.getAdditionalExercises() != null && !workout.getAdditionalExercises().isEmpty()) {
            List<ParseAdditionalExercise> parseAdditionalExercises = new ArrayList<>(workout.getAdditionalExercises().size());
            for(AdditionalExercise exercise : workout.getAdditionalExercises()) {
                ParseAdditionalExercise parseAdditionalExercise = ParseAdditionalExercise.fromAdditionalExercise(exercise);
                parseAdditionalExercises.add(parseAdditionalExercise);
            }

            parseWorkout.put("additionalExercises", parseAdditionalExercises);
        }
    }

    /**
     * Rebuilds a Workout from the stored columns. The routine string must be the name of a
     * RoutineType constant, or valueOf throws. Without the "additionalExercises" key, or with a
     * null argument, the workout gets an empty list rather than null.
     */
    public Workout toWorkout(List<ParseAdditionalExercise> parseDeletedAdditionalExercises) {
        Workout workout = new Workout();
        workout.setDate(getDate("date"));
        RoutineType type = RoutineType.valueOf(getString("routine"));
        workout.setRoutineType(type);

        workout.setE1(StandardExercise.fromJSON(getString("e1")));
        workout.setE2(StandardExercise.fromJSON(getString("e2")));
        workout.setE3(StandardExercise.fromJSON(getString("e3")));
        workout.updateExercisesType();

        workout.setCloudId(getObjectId());

        workout.setNote(UtilityMethods.normalizeString(getString("note")));

        if(containsKey("armWork")) {
            workout.setArmWork(ArmWork.fromJSON(getString("armWork")));
        }

        List<AdditionalExercise> additionalExercises = new ArrayList<>();

        if(containsKey("additionalExercises") && parseDeletedAdditionalExercises != null) {
            addAdditionalExercises(parseDeletedAdditionalExercises, additionalExercises);
        }

        workout.setAdditionalExercises(additionalExercises);

        if (this.containsKey("bodyWeight")) {
            workout.setBodyWeight(getString("bodyWeight"));
        }

        workout.setTemporary(getBoolean("temp"));

        return workout;
    }

    /**
     * For each stored pointer, scans the fetched list for the same object id. A complete match
     * becomes an AdditionalExercise, an incomplete one is queued for deletion, and a pointer with
     * no match is dropped. Example: stored ids [a, b] and a fetched list holding only a complete b
     * give one exercise, built from b. Output follows the order of the stored list.
     */
    private void addAdditionalExercises(List<ParseAdditionalExercise> parseAdditionalExercises, List<AdditionalExercise> additionalExercises) {
        for(ParseAdditionalExercise parseAdditionalExercise : this.<ParseAdditionalExercise>getList("additionalExercises")) {
            for(ParseAdditionalExercise parseDeletedExercise : parseAdditionalExercises) {
                if(parseAdditionalExercise.getObjectId().equals(parseDeletedExercise.getObjectId())) {
                    if(parseDeletedExercise.isComplete()) {
                        additionalExercises.add(parseDeletedExercise.toAdditionalExercise());
                    } else {
                        parseDeletedExercise.deleteEventually();
                    }
                }
            }
        }
    }

    /**
     * Does nothing when sync is disabled or the workout has no cloud id. Otherwise it deletes
     * through a bare reference in the background. On any error it falls back to deleteEventually,
     * which Parse retries later. The callback runs after this method has returned.
     */
    public static void deleteWorkout(final Workout workout) {
        if(ParseUserUtils.isSyncDisabled()) {
            return;
        }

        if(!workout.hasCloudId()) {
            return;
        }

        final ParseWorkout parseWorkout = ParseObject.createWithoutData(ParseWorkout.class, workout.getCloudId());
        parseWorkout.deleteInBackground(new DeleteCallback() {
            @Override
            public void done(ParseException e) {
                if(e == null) {
                    Log.debug("ParseWorkout", workout + " deleted");
                } else {
                    Log.warning("ParseWorkout", "Failed to delete " + workout + " marking as deleteEventually()");
                    parseWorkout.deleteEventually();
                }
            }
        });
    }

}
