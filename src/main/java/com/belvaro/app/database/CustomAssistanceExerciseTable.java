/*
 * Persists custom assistance exercises in the customExercise table, converting between rows and
 * objects with fillContentValues and fromCursor. Enablement and ordering per routine live in
 * paired A/B columns. Deletion only sets a flag, which the listing and counting queries filter
 * out. Rows are linked to cloud copies through cloudId: saveAll upserts a batch keyed on cloudId
 * inside one transaction, while setCloudId and getCloudId write and read that link for a single
 * row. insert must run before update, because update needs the row id that insert assigns to the
 * object.
 */
package com.belvaro.app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.belvaro.app.firebase.entities.RoutineType;
import com.belvaro.app.model.CustomAssistanceExercise;
import com.belvaro.app.utils.UtilityMethods;
import com.belvaro.common.entities.ExerciseWeightType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class CustomAssistanceExerciseTable {
    static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS customExercise (id INTEGER PRIMARY KEY, name TEXT, reps INTEGER, sets INTEGER, workoutA INTEGER, workoutB INTEGER, increment TEXT, deleted INTEGER DEFAULT 0, exerciseOrderA INTEGER DEFAULT -1, exerciseOrderB INTEGER DEFAULT -1, customExerciseType INTEGER DEFAULT 0, cloudId TEXT);");
    }

    /**
     * Fills every column except id and cloudId, so a plain insert leaves cloudId NULL and a plain
     * update leaves it unchanged; only saveAll and setCloudId write it. Booleans become 1 or 0,
     * and a null increments map is stored as SQL NULL.
     */
    static ContentValues fillContentValues(ContentValues values, CustomAssistanceExercise exercise) {
        values.put("reps", exercise.getReps());
        values.put("sets", exercise.getSets());
        values.put("workoutA", exercise.isEnabled(RoutineType.A) ? 1 : 0);
        values.put("workoutB", exercise.isEnabled(RoutineType.B) ? 1 : 0);
        values.put("name", exercise.getExerciseName());

        values.put("increment", exercise.getIncrements() != null ?
                UtilityMethods.weightMapToJsonString(exercise.getIncrements()) : null);
        values.put("deleted", exercise.isDeleted() ? 1 : 0);
        values.put("exerciseOrderA", exercise.getOrder(RoutineType.A));
        values.put("exerciseOrderB", exercise.getOrder(RoutineType.B));

        // The weight type is stored as its enum ordinal, so reordering the ExerciseWeightType
        // constants would change how existing rows are read back.
        values.put("customExerciseType", exercise.getExerciseWeightType().ordinal());
        return values;
    }

    static CustomAssistanceExercise fromCursor(Cursor cursor) {
        CustomAssistanceExercise exercise = new CustomAssistanceExercise();

        exercise.setId(cursor.getInt(cursor.getColumnIndex("id")));
        exercise.setName(cursor.getString(cursor.getColumnIndex("name")));
        exercise.setReps(cursor.getInt(cursor.getColumnIndex("reps")));
        exercise.setSets(cursor.getInt(cursor.getColumnIndex("sets")));
        exercise.setEnabledForRoutineType(RoutineType.A, cursor.getInt(cursor.getColumnIndex("workoutA")) == 1, false);
        exercise.setEnabledForRoutineType(RoutineType.B, cursor.getInt(cursor.getColumnIndex("workoutB")) == 1, false);

        // increment is applied only when the column is not NULL; otherwise the new object keeps
        // its own default.
        if (!cursor.isNull(cursor.getColumnIndex("increment"))) {
            exercise.setIncrements(cursor.getString(cursor.getColumnIndex("increment")));
        }
        exercise.setDeleted(cursor.getInt(cursor.getColumnIndex("deleted")) == 1);
        exercise.setOrder(cursor.getInt(cursor.getColumnIndex("exerciseOrderA")), RoutineType.A);
        exercise.setOrder(cursor.getInt(cursor.getColumnIndex("exerciseOrderB")), RoutineType.B);

        // The stored ordinal indexes values() directly, so an ordinal outside the enum's range
        // throws ArrayIndexOutOfBoundsException.
        exercise.setExerciseWeightType(ExerciseWeightType.values()[cursor.getInt(cursor.getColumnIndex("customExerciseType"))]);

        exercise.setCloudId(cursor.getString(cursor.getColumnIndex("cloudId")));
        return exercise;
    }

    static void insert(SQLiteDatabase db, CustomAssistanceExercise exercise) {
        // SQLiteDatabase.insert returns the new row id, or -1 on failure. The result is narrowed
        // to int and stored on the object, and a -1 id makes a later update call throw.
        long id = db.insert("customExercise", null, fillContentValues(new ContentValues(), exercise));
        exercise.setId((int) id);
    }

    static void update(SQLiteDatabase db, CustomAssistanceExercise exercise) {
        // -1 marks an object that has never been inserted; without a row id the update's WHERE
        // clause could match nothing.
        if (exercise.getId() == -1) {
            throw new RuntimeException("CustomAssistanceExercise must be saved before updating");
        }

        db.update("customExercise", fillContentValues(new ContentValues(), exercise),
                "id = ?", new String[]{Integer.toString(exercise.getId())});
    }

    /**
     * Keeps the row and sets deleted to 1. The listing and counting queries filter on deleted = 0
     * and so hide it, but findById still returns it.
     */
    static void markDeleted(SQLiteDatabase db, CustomAssistanceExercise exercise) {
        exercise.setDeleted(true);
        update(db, exercise);
    }

    /**
     * Counts rows that are not deleted and whose enabled flag equals the given value. With a
     * routine type, only that routine's column is checked. With null, either column may match, so
     * enabled=true also counts an exercise that is on only in B, and enabled=false counts
     * exercises that are off in at least one routine.
     */
    static long countEnabled(SQLiteDatabase db, RoutineType routineType, boolean enabled) {
        String where;
        String[] whereArgs;

        if (routineType != null) {
            String column = routineType == RoutineType.A ? "workoutA" : "workoutB";
            where = column + " = ? AND " + "deleted" + " = 0";
            whereArgs = new String[]{Integer.toString(enabled ? 1 : 0)};
        } else {
            where = "(workoutA = ? or workoutB = ?)  AND deleted = 0";
            whereArgs = new String[]{Integer.toString(enabled ? 1 : 0), Integer.toString(enabled ? 1 : 0)};
        }
        return DatabaseUtils.queryNumEntries(db, "customExercise", where, whereArgs);
    }

    /**
     * With a routine type, returns the non-deleted exercises enabled for it; with null, returns
     * every non-deleted exercise. Sorting happens in memory on getOrder(routineType).
     * Collections.sort is stable, so exercises with equal order, such as the default -1, keep
     * their cursor order.
     */
    static List<CustomAssistanceExercise> queryByRoutineType(SQLiteDatabase db, final RoutineType routineType) {
        List<CustomAssistanceExercise> exercises = new ArrayList<>();
        String where = null;
        String[] args = null;

        if (routineType != null) {
            String column = routineType == RoutineType.A ? "workoutA" : "workoutB";
            where = column + " = ? AND " + "deleted" + " = 0";
            args = new String[]{"1"};
        } else {
            where = "deleted = 0";
        }

        Cursor cursor = db.query("customExercise", null, where, args, null, null, null);

        while (cursor.moveToNext()) {
            exercises.add(fromCursor(cursor));
        }
        cursor.close();
        Collections.sort(exercises, new Comparator<CustomAssistanceExercise>() {
            @Override
            public int compare(CustomAssistanceExercise lhs, CustomAssistanceExercise rhs) {
                return compareByOrder(lhs, rhs);
            }

            public int compareByOrder(CustomAssistanceExercise lhs, CustomAssistanceExercise rhs) {
                return Integer.compare(lhs.getOrder(routineType), rhs.getOrder(routineType));
            }
        });
        return exercises;
    }

    /**
     * Looks up by row id without the deleted filter, so soft-deleted exercises are returned too;
     * returns null when no row has that id.
     */
    static CustomAssistanceExercise findById(SQLiteDatabase db, int id) {
        Cursor cursor = db.query("customExercise", null, "id = ?",
                new String[]{Integer.toString(id)}, null, null, null);
        CustomAssistanceExercise customAssistanceExercise = null;

        if (cursor.moveToNext()) {
            customAssistanceExercise = fromCursor(cursor);
        }

        cursor.close();
        return customAssistanceExercise;
    }

    /**
     * Upserts by cloudId in one transaction: each exercise either overwrites the row that already
     * carries its cloudId or becomes a new row, and its local id is set to the row used. If any
     * step throws, endTransaction runs without setTransactionSuccessful, so the whole batch rolls
     * back.
     */
    static void saveAll(SQLiteDatabase db, List<CustomAssistanceExercise> customAssistanceExercises) {
        db.beginTransaction();
        try{
            ContentValues customAssistanceExerciseContentValues = new ContentValues();
            for(CustomAssistanceExercise customAssistanceExercise : customAssistanceExercises){
                // The same ContentValues is reused for every exercise, so clearing it keeps the
                // previous exercise's columns out of this row.
                customAssistanceExerciseContentValues.clear();
                CustomAssistanceExerciseTable.fillContentValues(customAssistanceExerciseContentValues, customAssistanceExercise);

                customAssistanceExerciseContentValues.put("cloudId", customAssistanceExercise.getCloudId());

                Cursor c = db.query("customExercise", new String[]{"id"}, "cloudId = ?",
                        new String[]{customAssistanceExercise.getCloudId()}, null, null, null);
                try{
                    // If several rows share a cloudId, moveToLast selects the last one returned
                    // and only that row is updated.
                    if(c.moveToLast()) {
                        int id = c.getInt(0);
                        customAssistanceExercise.setId(id);
                        db.update("customExercise", customAssistanceExerciseContentValues, "id=?", new String[]{Integer.toString(id)});
                    }else{
                        customAssistanceExercise.setId((int) db.insert("customExercise", null, customAssistanceExerciseContentValues));
                    }
                }finally{
                    c.close();
                }
            }
            db.setTransactionSuccessful();
        }finally{
            db.endTransaction();
        }
    }

    /**
     * Writes only the cloudId column of the given row; no row changes if that id does not exist.
     */
    static void setCloudId(SQLiteDatabase db, int exerciseId, String cloudId) {
        ContentValues values = new ContentValues(1);
        values.put("cloudId", cloudId);
        db.update("customExercise", values, "id = ?", new String[]{Integer.toString(exerciseId)});
    }

    /**
     * Returns the cloudId stored for the exercise's row id, or null when there is no such row or
     * the column is NULL.
     */
    static String getCloudId(SQLiteDatabase db, CustomAssistanceExercise customAssistanceExercise) {
        Cursor c = db.query("customExercise", new String[]{"cloudId"}, "id = ?", new String[]{Integer.toString(customAssistanceExercise.getId())}, null, null, null);
        try{
            if(c.moveToNext()) {
                return c.getString(0);
            }
            return null;
        }finally{
            c.close();
        }
    }
}
