/*
 * Maps rows of the additionalExercise table to and from AdditionalExercise objects. The whole
 * exercise is stored as one JSON text column, next to three lookup columns: the basic exercise
 * ordinal, the custom exercise id and the owning workout id. Database filters history on these
 * columns, so it never has to parse JSON to pick rows. Reading back uses only the JSON column.
 */
package com.belvaro.app.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvaro.app.model.AdditionalExercise;
import com.belvaro.app.model.BasicAssistanceExercise;
import com.belvaro.app.model.CustomAssistanceExercise;
import com.belvaro.app.model.Workout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class Database$AdditionalExercises {

    static ContentValues toContentValues(Workout workout, AdditionalExercise exercise) {
        ContentValues values = new ContentValues();
        values.put("exercise", exercise.toJSON().toString());
        // Basic exercises are keyed by enum ordinal, so reordering the BasicAssistanceExercise
        // constants would change which stored rows match a given exercise; -1 marks a row that is
        // not a basic exercise.
        if(exercise.getAssistanceExercise() instanceof BasicAssistanceExercise) {
            values.put("type", ((BasicAssistanceExercise)exercise.getAssistanceExercise()).ordinal());
        } else {
            values.put("type", -1);
        }

        // -1 marks a non-custom row, so a custom lookup by a real id never matches basic rows.
        if(exercise.getAssistanceExercise() instanceof CustomAssistanceExercise) {
            values.put("customId", ((CustomAssistanceExercise)exercise.getAssistanceExercise()).getId());
        } else {
            values.put("customId", -1);
        }
        // The workout must already have its database id; insertWorkout sets it before inserting
        // these rows.
        values.put("workoutId", workout.getId());
        return values;
    }

    static AdditionalExercise fromCursor(Cursor cursor) {
        AdditionalExercise exercise = null;
        try {
            // A row whose JSON fails to parse yields null, so lists built from this method can
            // contain null entries.
            exercise = AdditionalExercise.fromJSON(new JSONObject(cursor.getString(cursor.getColumnIndex("exercise"))));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return exercise;
    }

    static ArrayList<AdditionalExercise> getByWorkout(SQLiteDatabase db, Workout workout) {
        // Only the exercise column is selected, which is all fromCursor reads.
        final Cursor cursor = db.query("additionalExercise", new String[]{ "exercise" }, "workoutId = ?", new String[] { Integer.toString(workout.getId()) }, null, null, null);
        final ArrayList<AdditionalExercise> exercises = new ArrayList<>();

        while(cursor.moveToNext()) {
            exercises.add(fromCursor(cursor));
        }
        cursor.close();

        return exercises;
    }

}
