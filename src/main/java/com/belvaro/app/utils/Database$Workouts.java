/*
 * Converts Workout objects to workouts rows and back. Dates are written as fixed-width "yyyy-MM-dd
 * HH:mm:ss" text, which Database relies on for its BETWEEN day ranges and its ordering by date.
 * The three main exercises and the arm work are stored as JSON text. fromCursor also runs a second
 * query for the workout's additional exercises, so it needs both the database and a cursor that
 * includes the id column.
 */
package com.belvaro.app.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvaro.app.model.ArmWork;
import com.belvaro.app.model.Exercise;
import com.belvaro.app.model.Workout;
import com.belvaro.app.model.Workout$RoutineType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class Database$Workouts {

    /**
     * Uses the same pattern as toContentValues, so every date written there parses back here.
     */
    private final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    static ContentValues toContentValues(Workout workout) {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        ContentValues values = new ContentValues();
        values.put("date", dateFormat.format(workout.getDate()));
        values.put("workout", workout.getRoutineType().toString());
        // A missing exercise is stored as the text "-1" rather than NULL.
        values.put("e1", workout.getE1() != null ? workout.getE1().toJSONString() : "-1");
        values.put("e2", workout.getE2() != null ? workout.getE2().toJSONString() : "-1");
        values.put("e3", workout.getE3() != null ? workout.getE3().toJSONString() : "-1");
        // A null note or body weight becomes an empty string, so countWorkoutsWithoutNote, which
        // tests LENGTH(note) == 0, counts workouts saved without a note.
        values.put("note", workout.getNote() != null ? workout.getNote() : new String());
        values.put("bodyWeight", workout.getBodyWeight() != null ? workout.getBodyWeight() : new String());

        values.put("armWork", workout.getArmWork() != null ? workout.getArmWork().toJSON().toString() : new String());

        return values;
    }

    static Workout fromCursor(SQLiteDatabase db, Cursor cursor) {
        Workout workout = new Workout();
        workout.setId(cursor.getInt(cursor.getColumnIndex("id")));

        Date date = new Date();
        try {
            // If the stored text does not parse, the workout keeps the current time as its date.
            date = dateTimeFormat.parse(cursor.getString(cursor.getColumnIndex("date")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        workout.setDate(date);
        workout.setRoutineType(Workout$RoutineType
                .valueOf(cursor.getString(cursor.getColumnIndex("workout"))));
        workout.setE1(Exercise.fromJSON(cursor.getString(cursor.getColumnIndex("e1"))));
        workout.setE2(Exercise.fromJSON(cursor.getString(cursor.getColumnIndex("e2"))));
        workout.setE3(Exercise.fromJSON(cursor.getString(cursor.getColumnIndex("e3"))));
        workout.updateExercisesType();

        // One pair of surrounding single quotes is removed, so a stored "'rest day'" becomes "rest
        // day".
        String note = Database.unquote(cursor.getString(cursor.getColumnIndex("note")));
        workout.setNote(note);

        // Rows where the column is NULL, such as rows written before bodyWeight was added, leave
        // the Workout's own default in place.
        if(cursor.getString(cursor.getColumnIndex("bodyWeight")) != null) {
            workout.setBodyWeight(cursor.getString(cursor.getColumnIndex("bodyWeight")));
        }

        workout.setArmWork(ArmWork.fromJSON(cursor.getString(cursor.getColumnIndex("armWork"))));

        // This must follow setId, because getByWorkout filters on workout.getId().
        workout.setAdditionalExercises(Database$AdditionalExercises.getByWorkout(db, workout));

        return workout;
    }

}
