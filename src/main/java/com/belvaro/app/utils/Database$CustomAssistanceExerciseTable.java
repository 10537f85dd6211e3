/*
 * Converts CustomAssistanceExercise objects to and from customExercise rows. Booleans are stored
 * as 1 or 0 integers, and the per-routine enabled flag and sort order each get separate A and B
 * columns. The id is read back but never written, so SQLite assigns it on insert and it stays
 * fixed on update. fromCursor needs a cursor over the full column set; getCustomExercises and
 * getCustomExerciseById query with a null projection for that reason.
 */
package com.belvaro.app.utils;

import android.content.ContentValues;
import android.database.Cursor;

import com.belvaro.app.model.CustomAssistanceExercise;
import com.belvaro.app.model.Workout$RoutineType;

final class Database$CustomAssistanceExerciseTable {

    static ContentValues toContentValues(CustomAssistanceExercise exercise) {
        ContentValues values = new ContentValues();
        values.put("reps", exercise.getReps());
        values.put("sets", exercise.getSets());
        // Only the value 1 is read back as enabled by fromCursor, so the flags must stay 1 or 0.
        values.put("workoutA", exercise.isEnabled(Workout$RoutineType.A) ? 1 : 0);
        values.put("workoutB", exercise.isEnabled(Workout$RoutineType.B) ? 1 : 0);
        values.put("name", exercise.getExerciseName());
        // A missing increment list is stored as SQL NULL rather than text, and fromCursor checks
        // for that NULL before calling setIncrements.
        values.put("increment", exercise.getIncrements() != null ? UtilityMethods.incrementsToString(exercise.getIncrements()) : null);
        values.put("deleted", exercise.isDeleted() ? 1 : 0);
        values.put("exerciseOrderA", exercise.getOrder(Workout$RoutineType.A));
        values.put("exerciseOrderB", exercise.getOrder(Workout$RoutineType.B));
        return values;
    }

    static CustomAssistanceExercise fromCursor(Cursor cursor) {
        final CustomAssistanceExercise exercise = new CustomAssistanceExercise();
        // The id column exists only in rows already inserted, where SQLite assigned it.
        exercise.setId(cursor.getInt(cursor.getColumnIndex("id")));
        exercise.setName(cursor.getString(cursor.getColumnIndex("name")));
        exercise.setReps(cursor.getInt(cursor.getColumnIndex("reps")));
        exercise.setSets(cursor.getInt(cursor.getColumnIndex("sets")));
        exercise.setEnabledForRoutineType(Workout$RoutineType.A, cursor.getInt(cursor.getColumnIndex("workoutA")) ==1, false);
        exercise.setEnabledForRoutineType(Workout$RoutineType.B, cursor.getInt(cursor.getColumnIndex("workoutB")) ==1, false);

        // When the increment is NULL, setIncrements is skipped and the object keeps its default
        // increments.
        if(!cursor.isNull(cursor.getColumnIndex("increment"))) {
            exercise.setIncrements(cursor.getString(cursor.getColumnIndex("increment")));
        }

        exercise.setDeleted(cursor.getInt(cursor.getColumnIndex("deleted")) == 1);
        // Both order columns default to -1 in the schema, so rows that were never ordered read
        // back as -1.
        exercise.setOrder(cursor.getInt(cursor.getColumnIndex("exerciseOrderA")), Workout$RoutineType.A);
        exercise.setOrder(cursor.getInt(cursor.getColumnIndex("exerciseOrderB")), Workout$RoutineType.B);
        return exercise;
    }

}
