/*
 * Maps additional exercises to and from the additionalExercise SQLite table. Each row keeps the
 * whole exercise as a JSON string, plus the type, customId and workoutId columns that the queries
 * filter on. fillContentValues writes those columns, and fromCursor rebuilds an exercise from the
 * JSON and then restores its row id and workout id. Every query copies its cursor into a list in
 * cursor order and closes the cursor before returning.
 */
package com.belvaro.app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvaro.app.model.AdditionalExercise;
import com.belvaro.app.model.BasicAssistanceExercise;
import com.belvaro.app.model.CustomAssistanceExercise;
import com.belvaro.app.model.Workout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AdditionalExercisesTable {
    static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS additionalExercise (id INTEGER PRIMARY KEY, exercise TEXT, type INTEGER, customId INTEGER, workoutId INTEGER);");
    }

    static ContentValues toContentValues(Workout workout, AdditionalExercise exercise) {
        return fillContentValues(new ContentValues(), workout.getId(), exercise);
    }

    /**
     * type holds the BasicAssistanceExercise ordinal and customId holds the custom exercise id,
     * and the column that does not apply gets -1. So a custom exercise with id 7 is stored as type
     * -1, customId 7, and each row carries a real value only in the column for its own kind.
     */
    static ContentValues fillContentValues(ContentValues values, long workoutId, AdditionalExercise exercise) {
        values.put("exercise", exercise.toJSON().toString());
        if (exercise.getAssistanceExercise() instanceof BasicAssistanceExercise) {
            values.put("type", ((BasicAssistanceExercise) exercise.getAssistanceExercise()).ordinal());
        } else {
            values.put("type", -1);
        }
        if (exercise.getAssistanceExercise() instanceof CustomAssistanceExercise) {
            values.put("customId", ((CustomAssistanceExercise) exercise.getAssistanceExercise()).getId());
        } else {
            values.put("customId", -1);
        }
        values.put("workoutId", workoutId);
        return values;
    }

    /**
     * Returns null when the stored JSON can't be parsed, after printing the stack trace, so the
     * list-building queries below add a null entry for such a row.
     */
    static AdditionalExercise fromCursor(Cursor cursor) {
        AdditionalExercise exercise = null;

        try {
            // getColumnIndex only finds columns that are in the projection, which is why every
            // query here selects id, workoutId and exercise.
            exercise = AdditionalExercise.fromJSON(new JSONObject(cursor.getString(cursor.getColumnIndex("exercise"))));
            exercise.setId(cursor.getLong(cursor.getColumnIndex("id")));
            exercise.setWorkoutId(cursor.getLong(cursor.getColumnIndex("workoutId")));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return exercise;
    }

    /**
     * Returns the exercises whose workoutId equals the workout's id, in SQLite's unspecified order
     * since no ORDER BY is given, or an empty list when none match.
     */
    static List<AdditionalExercise> queryByWorkout(SQLiteDatabase db, Workout workout) {
        Cursor cursor = db.query("additionalExercise",
                new String[]{"id", "workoutId", "exercise"},
                "workoutId = ?",
                new String[]{Integer.toString(workout.getId())},
                null, null, null);
        List<AdditionalExercise> exercises = new ArrayList<>();

        while (cursor.moveToNext()) {
            exercises.add(fromCursor(cursor));
        }

        cursor.close();

        return exercises;
    }

    /**
     * Returns up to limit past entries of one basic exercise, highest row id first. With no
     * current workout or an unsaved one (id -1), every row of that type qualifies. Otherwise only
     * rows from workouts with a smaller id qualify, which leaves out the current workout's own
     * entries. For example, with current workout 12 and limit 3, the result is the three
     * highest-id rows of that type from workouts below 12.
     */
    static List<AdditionalExercise> queryRecentByBasicExercise(SQLiteDatabase db, Workout currentWorkout, BasicAssistanceExercise type, int limit) {
        Cursor cursor;
        if (currentWorkout == null || currentWorkout.getId() == -1) {
            cursor = db.query("additionalExercise",
                    new String[]{"id", "workoutId", "exercise"},
                    "type = ?",
                    new String[]{Integer.toString(type.ordinal())},
                    null, null, "id DESC", Integer.toString(limit));
        } else {
            cursor = db.query("additionalExercise",
                    new String[]{"id", "workoutId", "exercise"},
                    "workoutId < ? and type = ?",
                    new String[]{Integer.toString(currentWorkout.getId()), Integer.toString(type.ordinal())},
                    null, null, "id DESC", Integer.toString(limit));
        }

        ArrayList<AdditionalExercise> recentExercises = new ArrayList<>();
        while (cursor.moveToNext()) {
            recentExercises.add(fromCursor(cursor));
        }
        cursor.close();
        return recentExercises;
    }

    /**
     * Same selection and ordering as the basic variant, but rows are matched on customId against
     * the custom exercise's id instead of on type.
     */
    static ArrayList<AdditionalExercise> queryRecentByCustomExercise(SQLiteDatabase db, Workout currentWorkout, CustomAssistanceExercise exercise, int limit) {
        Cursor cursor;
        if (currentWorkout == null || currentWorkout.getId() == -1) {
            cursor = db.query("additionalExercise",
                    new String[]{"id", "workoutId", "exercise"},
                    "customId = ?",
                    new String[]{Integer.toString(exercise.getId())},
                    null, null, "id DESC", Integer.toString(limit));
        } else {
            cursor = db.query("additionalExercise",
                    new String[]{"id", "workoutId", "exercise"},
                    "workoutId < ? and customId = ?",
                    new String[]{Integer.toString(currentWorkout.getId()), Integer.toString(exercise.getId())},
                    null, null, "id DESC", Integer.toString(limit));
        }

        ArrayList<AdditionalExercise> recentExercises = new ArrayList<>();
        while (cursor.moveToNext()) {
            recentExercises.add(fromCursor(cursor));
        }
        cursor.close();
        return recentExercises;
    }
}
