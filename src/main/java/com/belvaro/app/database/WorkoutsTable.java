/*
 * Maps Workout objects to and from rows of the SQLite workouts table, and answers the history
 * queries built on that table. Writes go through toContentValues, which stores the three main
 * exercises and the arm work as JSON text. Reads go back through fromCursor, which also loads the
 * linked additionalExercise rows. Rows flagged temp = 1 hold an in-progress workout, and the
 * exercise-history queries filter them out. Exercises are found by column (squat in e1, bench or
 * overhead press in e2, row or deadlift in e3), with the routine letter A or B narrowing the rows.
 */
package com.belvaro.app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.SparseArray;

import com.crashlytics.android.Crashlytics;
import com.belvaro.app.firebase.entities.RoutineType;
import com.belvaro.app.model.AdditionalArmWork;
import com.belvaro.app.model.AdditionalExercise;
import com.belvaro.app.model.ArmWork;
import com.belvaro.app.model.BasicAssistanceExercise;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.StandardExercise;
import com.belvaro.app.model.WeightAdapter;
import com.belvaro.app.model.Workout;
import com.belvaro.app.utils.UtilityMethods;
import com.belvaro.common.utils.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

class WorkoutsTable {

    /**
     * One shared formatter writes and parses the date column, so stored dates are text that sorts
     * in time order. The date DESC orderings and the BETWEEN ranges below compare these strings
     * and depend on that.
     */
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    static void createTable(SQLiteDatabase db) {
        // The date is stored as text in dateTimeFormat's pattern. A row gets temp = 0 unless a
        // write sets it, and cloudId starts out NULL until saveWorkouts or setCloudId fills it.
        String sql = "CREATE TABLE IF NOT EXISTS workouts (id INTEGER PRIMARY KEY, date DATETIME, workout TEXT, e1 TEXT, e2 TEXT, e3 TEXT, note TEXT, bodyWeight TEXT, armWork TEXT, temp INTEGER DEFAULT 0, cloudId TEXT);";
        db.execSQL(sql);
    }

    /**
     * Fills the given values and returns the same object, writing every column except id and
     * cloudId. A missing exercise is stored as "-1", and a missing note, body weight or arm work
     * is stored as "". Callers that need cloudId add it themselves, as saveWorkouts does.
     */
    static ContentValues toContentValues(ContentValues values, Workout workout) {
        values.put("date", dateTimeFormat.format(workout.getDate()));
        values.put("workout", workout.getRoutineType().toString());
        values.put("e1", workout.getE1() != null ? workout.getE1().toJSONString() : "-1");
        values.put("e2", workout.getE2() != null ? workout.getE2().toJSONString() : "-1");
        values.put("e3", workout.getE3() != null ? workout.getE3().toJSONString() : "-1");
        values.put("note", workout.getNote() != null ? workout.getNote() : "");
        values.put("bodyWeight", workout.getBodyWeight() != null ? workout.getBodyWeight() : "");
        values.put("armWork", workout.getArmWork() != null ? workout.getArmWork().toJSON().toString() : "");
        values.put("temp", workout.isTemporary() ? 1 : 0);
        return values;
    }

    /**
     * The cursor must be positioned on a full row of the workouts table, since every column is
     * read by name. The exercises are set before updateExercisesType, and updateWorkoutState is
     * called last, once every other field is filled.
     */
    static Workout fromCursor(SQLiteDatabase db, Cursor cursor) {
        Workout workout = new Workout();
        workout.setId(cursor.getInt(cursor.getColumnIndex("id")));
        workout.setDate(parseDate(cursor));
        workout.setRoutineType(RoutineType.valueOf(cursor.getString(cursor.getColumnIndex("workout"))));
        StandardExercise e1 = StandardExercise.fromJSON(cursor.getString(cursor.getColumnIndex("e1")));
        // An unparseable exercise column does not abort the read. The row is dumped into a message
        // and a blank StandardExercise takes its place, so the workout never holds a null main
        // exercise.
        if (e1 == null) {
            Crashlytics.e().c.a("Failed to create e1 from cursor " + DatabaseUtils.dumpCurrentRowToString(cursor));
            e1 = new StandardExercise();
        }
        StandardExercise e2 = StandardExercise.fromJSON(cursor.getString(cursor.getColumnIndex("e2")));
        if (e2 == null) {
            Crashlytics.e().c.a("Failed to create e2 from cursor " + DatabaseUtils.dumpCurrentRowToString(cursor));
            e2 = new StandardExercise();
        }
        StandardExercise e3 = StandardExercise.fromJSON(cursor.getString(cursor.getColumnIndex("e3")));
        if (e3 == null) {
            Crashlytics.e().c.a("Failed to create e3 from cursor " + DatabaseUtils.dumpCurrentRowToString(cursor));
            e3 = new StandardExercise();
        }
        workout.setE1(e1);
        workout.setE2(e2);
        workout.setE3(e3);
        workout.updateExercisesType();
        workout.setNote(UtilityMethods.stripQuotes(cursor.getString(cursor.getColumnIndex("note"))));
        workout.setArmWork(ArmWork.fromJSON(cursor.getString(cursor.getColumnIndex("armWork"))));
        // Additional exercises come from a second query through the same db, so this read depends
        // on the additionalExercise table as well.
        workout.setAdditionalExercises(AdditionalExercisesTable.getAdditionalExercises(db, workout));
        if (workout.getAdditionalExercises() != null) {
            // Each pull-up or push-up entry replaces the previous arm work. If both appear,
            // whichever comes later in the list wins.
            for (AdditionalExercise additionalExercise : workout.getAdditionalExercises()) {
                if (additionalExercise.getAssistanceExercise() == BasicAssistanceExercise.PULL_UPS
                        || additionalExercise.getAssistanceExercise() == BasicAssistanceExercise.PUSH_UPS) {
                    workout.setAdditionalArmWork(new AdditionalArmWork(additionalExercise));
                }
            }
        }
        // Body weight is only set when the column is not NULL. A row written by toContentValues
        // holds "" rather than NULL, and that "" is passed through.
        if (cursor.getString(cursor.getColumnIndex("bodyWeight")) != null) {
            workout.setBodyWeight(cursor.getString(cursor.getColumnIndex("bodyWeight")));
        }

        workout.setTemporary(cursor.getInt(cursor.getColumnIndex("temp")) == 1);
        workout.setCloudId(cursor.getString(cursor.getColumnIndex("cloudId")));
        workout.updateWorkoutState();
        return workout;
    }

    /**
     * Falls back to routine B when the table is empty. This query has no temp filter, so an
     * in-progress workout counts when it has the latest date.
     */
    static RoutineType getLastRoutineType(SQLiteDatabase db) {
        RoutineType routineType = RoutineType.B;
        Cursor cursor = db.query("workouts", new String[]{"workout"}, null, null, null, null, "date DESC", "1");
        if (cursor.moveToFirst()) {
            routineType = RoutineType.valueOf(cursor.getString(0));
        }
        cursor.close();
        return routineType;
    }

    static void insertWorkout(SQLiteDatabase db, Workout workout) {
        ContentValues values = new ContentValues();
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, and that value becomes
        // the workout's id before the additional exercises are written.
        workout.setId((int) db.insert("workouts", null, toContentValues(values, workout)));

        if (workout.getAdditionalExercises() != null) {
            for (AdditionalExercise additionalExercise : workout.getAdditionalExercises()) {
                values = AdditionalExercisesTable.toContentValues(workout, additionalExercise);
                db.insert("additionalExercise", null, values);
            }
        }
    }

    /**
     * Builds a map keyed by day of month for one range, for example "2024-03-01 00:00:00" to
     * "2024-03-31 23:59:59". Only id and temp are filled on each Workout. When two rows fall on
     * the same day, the one read later overwrites the earlier one.
     */
    static SparseArray<Workout> getWorkoutsByDateRange(SQLiteDatabase db, String first, String last) {
        SparseArray<Workout> result = new SparseArray<>();
        SimpleDateFormat resultDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        Cursor c = db.query("workouts", new String[]{"id", "temp", "date"}, "date BETWEEN ? AND ?", new String[]{first, last}, null, null, null, null);
        Calendar calendar = GregorianCalendar.getInstance();
        while (c.moveToNext()) {
            Date date = new Date();
            try {
                // DateFormat.parse(String) stops after the matched prefix, so the time part of
                // "yyyy-MM-dd HH:mm:ss" is ignored here. If parsing fails, the current date is
                // used instead.
                date = resultDateFormat.parse(c.getString(2));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.setTime(date);
            Workout workout = new Workout();
            workout.setId(c.getInt(0));
            workout.setTemporary(c.getInt(1) == 1);
            result.put(calendar.get(Calendar.DAY_OF_MONTH), workout);
        }

        c.close();

        return result;
    }

    static Workout getWorkoutById(SQLiteDatabase db, int id) {
        Workout workout = null;
        // Reads only the first match. Since id is the primary key, there is at most one match.
        Cursor cursor = db.query("workouts", null, "id = ?", new String[]{Integer.toString(id)}, null, null, null, null);
        try {
            if (cursor.moveToNext()) {
                workout = fromCursor(db, cursor);
            }
        } finally {
            cursor.close();
        }
        return workout;
    }

    static Workout getWorkoutByCloudId(SQLiteDatabase db, String cloudId) {
        Workout workout = null;
        // If several rows share this cloudId, only the first row returned is read.
        // getDuplicateCloudIds reports such cases.
        Cursor cursor = db.query("workouts", null, "cloudId = ?", new String[]{cloudId}, null, null, null, null);
        try {
            if (cursor.moveToNext()) {
                workout = fromCursor(db, cursor);
            }
        } finally {
            cursor.close();
        }
        return workout;
    }

    static void deleteWorkout(SQLiteDatabase db, Workout workout) {
        deleteWorkoutById(db, workout.getId());
    }

    static List<Workout> getWorkoutsOnDate(SQLiteDatabase db, Date date) {
        SimpleDateFormat daySdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The day is turned into a string range from 00:00:00 to 23:59:59. For 5 March 2024 this
        // is "2024-03-05 00:00:00" to "2024-03-05 23:59:59", which works because stored dates
        // compare as text.
        Cursor c = db.query("workouts", null, "date BETWEEN ? AND ?", new String[]{daySdf.format(date) + " 00:00:00", daySdf.format(date) + " 23:59:59"}, null, null, null, null);

        List<Workout> workouts;
        try {
            workouts = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                workouts.add(WorkoutsTable.fromCursor(db, c));
            }
        } catch (Exception e) {
            e.printStackTrace();

            return Collections.emptyList();
        } finally {
            c.close();
        }
        return workouts;
    }

    static void updateWorkout(SQLiteDatabase db, Workout workout) {
        String whereClause = "id=?";
        String[] whereArgs = new String[]{Integer.toString(workout.getId())};

        // Failures are printed and swallowed, so the caller cannot tell whether the row or its
        // additional exercises were written. cloudId is left unchanged because toContentValues
        // does not include it.
        try {
            db.update("workouts", toContentValues(new ContentValues(), workout), whereClause, whereArgs);
            saveAdditionalExercises(db, workout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static List<StandardExercise> getExerciseHistory(SQLiteDatabase db, ExerciseType exerciseType) {
        List<StandardExercise> standardExercises = new ArrayList<>();
        Cursor c = db.rawQuery(orderByDateDesc(getExerciseQuery(exerciseType)), null);
        while (c.moveToNext()) {
            // Every row is added to the list, including any that StandardExercise.fromJSON could
            // not build.
            StandardExercise standardExercise = StandardExercise.fromJSON(c.getString(0));
            standardExercises.add(standardExercise);
        }
        c.close();
        return standardExercises;
    }

    static List<StandardExercise> getPreviousExercises(SQLiteDatabase db, Workout workout, ExerciseType exerciseType, Integer limit, boolean descending) {
        List<StandardExercise> standardExercises = new ArrayList<>();
        String query = getExerciseQuery(exerciseType);
        // A workout id of -1 means the workout has no stored row, so the whole history is
        // searched. Otherwise only rows with a smaller id count as earlier.
        if (workout != null && workout.getId() != -1) {
            query += " AND id < " + workout.getId();
        }

        if (limit == null) {
            if (descending) {
                query = orderByDateDesc(query);
            }
        } else {
            // For BENCH_PRESS, workout id 42, limit 3 and descending, this gives "SELECT e2 FROM
            // workouts WHERE workout = 'A' AND temp = 0 AND id < 42 ORDER BY date DESC LIMIT 3".
            // With descending false there is no ORDER BY, so which rows the limit keeps is up to
            // SQLite.
            query = ((descending ? orderByDateDesc(query) : query) + " LIMIT " + Integer.toString(limit));
        }

        Cursor c = db.rawQuery(query, null);
        while (c.moveToNext()) {
            StandardExercise standardExercise = StandardExercise.fromJSON(c.getString(0));
            standardExercises.add(standardExercise);
        }
        c.close();
        return standardExercises;
    }

    static WeightAdapter getLastWeight(SQLiteDatabase db, ExerciseType exerciseType) {
        StandardExercise standardExercise = getLastExercise(db, exerciseType);
        // When there is no previous exercise, an empty WeightAdapter is returned instead of null.
        return standardExercise != null ? standardExercise.getWeight() : new WeightAdapter();
    }

    static StandardExercise getLastExercise(SQLiteDatabase db, ExerciseType exerciseType) {
        StandardExercise exercise = null;
        Cursor c = db.rawQuery(orderByDateDescLimit(getExerciseQuery(exerciseType), 1), null);
        try {
            // LIMIT 1 means this loop runs at most once. Unlike the other readers, this one passes
            // the exercise type to fromJSON.
            while (c.moveToNext()) {
                exercise = StandardExercise.fromJSON(c.getString(0), exerciseType);
            }
        } finally {
            c.close();
        }
        return exercise;
    }

    static Workout getLatestWorkout(SQLiteDatabase db) {
        // Picks the completed workout with the latest date.
        Cursor cursor = db.query("workouts", null, "temp = ?", new String[]{"0"}, null, null, "date DESC", "1");
        return readWorkout(db, cursor);
    }

    static Workout getTemporaryWorkout(SQLiteDatabase db) {
        // Picks the temporary workout with the highest id, meaning the one inserted last, whatever
        // its date.
        Cursor cursor = db.query("workouts", null, "temp = ?", new String[]{"1"}, null, null, "id DESC", "1");
        return readWorkout(db, cursor);
    }

    static ArrayList<Workout> getAllWorkouts(SQLiteDatabase db) {
        ArrayList<Workout> workouts = new ArrayList<>();
        Cursor c = db.query("workouts", null, "temp = ?", new String[]{"0"}, null, null, "date ASC", null);
        while (c.moveToNext()) {
            workouts.add(WorkoutsTable.fromCursor(db, c));
        }
        c.close();
        return workouts;
    }

    static String getLatestBodyWeight(SQLiteDatabase db) {
        String bodyWeight = null;
        // Returns null when there are no completed workouts. It can return "" when the latest
        // workout was saved without a body weight.
        Cursor c = db.query("workouts", new String[]{"bodyWeight"}, "temp = ?", new String[]{"0"}, null, null, "date DESC", "1");
        while (c.moveToNext()) {
            bodyWeight = c.getString(0);
        }
        c.close();
        return bodyWeight;
    }

    static WeightAdapter getLastSuccessfulWeight(SQLiteDatabase db, ExerciseType exerciseType) {
        WeightAdapter weight = null;
        String query = null, column = null;
        switch (exerciseType) {
            case SQUAT:
                column = "e1";
                // Success is detected by matching the text "success":true inside the exercise's
                // JSON. Squat is the only case with no routine filter, because e1 holds the squat
                // in both routines.
                query = "e1 LIKE '%\"success\":true%' AND temp = 0";
                break;
            case BENCH_PRESS:
                column = "e2";
                query = "workout = 'A' AND e2 LIKE '%\"success\":true%' AND temp = 0";
                break;
            case BARBELL_ROW:
                column = "e3";
                query = "workout = 'A' AND e3 LIKE '%\"success\":true%' AND temp = 0";
                break;
            case OVERHEAD_PRESS:
                column = "e2";
                query = "workout = 'B' AND e2 LIKE '%\"success\":true%' AND temp = 0";
                break;
            case DEADLIFT:
                column = "e3";
                query = "workout = 'B' AND e3 LIKE '%\"success\":true%' AND temp = 0";
                break;
        }
        Cursor c = db.query("workouts", new String[]{column}, query, null, null, null, "date DESC", "1");
        while (c.moveToNext()) {
            StandardExercise standardExercise = StandardExercise.fromJSON(c.getString(0));
            weight = standardExercise.getWeight();
        }
        c.close();
        // An empty WeightAdapter stands in when no successful entry exists.
        return weight != null ? weight : new WeightAdapter();
    }

    static ArrayList<ArmWork> getPreviousArmWork(SQLiteDatabase db, Workout currentWorkout, RoutineType routineType, int limit) {
        Cursor c;
        ArrayList<ArmWork> previousArmWork = new ArrayList<>();
        if (currentWorkout != null && currentWorkout.getId() != -1) {
            // Gives up to limit rows of the same routine, newest first. When the current workout
            // is stored, only rows with smaller ids are used.
            c = db.query("workouts", new String[]{"armWork"}, "workout = ? and id < ? AND temp = ?", new String[]{routineType.toString(), Integer.toString(currentWorkout.getId()), "0"}, null, null, "date DESC", Integer.toString(limit));
        } else {
            c = db.query("workouts", new String[]{"armWork"}, "workout = ? AND temp = ?", new String[]{routineType.toString(), "0"}, null, null, "date DESC", Integer.toString(limit));
        }
        while (c.moveToNext()) {
            ArmWork armWork = ArmWork.fromJSON(c.getString(0));
            // Rows whose arm work ArmWork.fromJSON rejects are dropped, so the list can be shorter
            // than limit.
            if (armWork != null) {
                previousArmWork.add(armWork);
            }
        }
        c.close();
        return previousArmWork;
    }

    // Returns a query for all the non temporary exercises of the given type, not ordered
    static String getExerciseQuery(ExerciseType exerciseType) {
        // The mapping matches getExerciseColumn, and squat alone spans both routines. Callers
        // append clauses straight after temp = 0, which is why each query ends in a WHERE
        // condition.
        String query = null;
        switch (exerciseType) {
            case SQUAT:
                query = "SELECT e1 FROM workouts WHERE temp = 0";
                break;
            case BENCH_PRESS:
                query = "SELECT e2 FROM workouts WHERE workout = 'A' AND temp = 0";
                break;
            case BARBELL_ROW:
                query = "SELECT e3 FROM workouts WHERE workout = 'A' AND temp = 0";
                break;
            case OVERHEAD_PRESS:
                query = "SELECT e2 FROM workouts WHERE workout = 'B' AND temp = 0";
                break;
            case DEADLIFT:
                query = "SELECT e3 FROM workouts WHERE workout = 'B' AND temp = 0";
                break;
        }
        return query;
    }

    static Date getLastExerciseDate(SQLiteDatabase db, ExerciseType exerciseType) {
        Date date = null;
        // queryLatestExercise picks the newest completed row where the exercise has at least one
        // recorded set.
        Cursor c = queryLatestExercise(db, exerciseType, new String[]{"date"});
        try {
            while (c.moveToNext()) {
                date = dateTimeFormat.parse(c.getString(0));
            }
        } catch (ParseException e) {
            Log.error("WorkoutsTable", "Failed to parse date", e);
            e.printStackTrace();
        } finally {
            c.close();
        }
        return date;
    }

    static StandardExercise getLatestExerciseEntry(SQLiteDatabase db, ExerciseType exerciseType) {
        StandardExercise exercise = null;
        Cursor cursor = queryLatestExercise(db, exerciseType, new String[]{getExerciseColumn(exerciseType)});
        try {
            while (cursor.moveToNext()) {
                // The stored JSON for the exercise is returned as is, or null if no row qualifies.
                exercise = StandardExercise.fromJSON(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return exercise;
    }


    /**
     * Inserts or updates each workout by cloudId inside a single transaction. If any step throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back the whole batch. The
     * ContentValues object is reused, so it is cleared at the start of each loop.
     */
    static void saveWorkouts(SQLiteDatabase db, List<Workout> workouts) {
        db.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            for (Workout workout : workouts) {
                contentValues.clear();
                toContentValues(contentValues, workout);
                // toContentValues leaves out cloudId, so it is added here. That way both the
                // update path and the insert path store it.
                contentValues.put("cloudId", workout.getCloudId());

                Cursor cursor = db.query("workouts", new String[]{"id"}, "cloudId = ?", new String[]{workout.getCloudId()}, null, null, null);
                boolean found = false;

                try {
                    // When several rows already share the cloudId, the last one returned is
                    // updated and the others are left alone.
                    if (cursor.moveToLast()) {
                        found = true;
                        int id = cursor.getInt(0);
                        workout.setId(id);
                        String whereClause = "id=?";
                        String[] whereArgs = new String[]{Integer.toString(id)};
                        db.update("workouts", contentValues, whereClause, whereArgs);
                    }
                } finally {
                    cursor.close();
                }

                if (!found) {
                    long id = db.insert("workouts", null, contentValues);
                    workout.setId((int) id);
                }

                // This runs only after the workout's id is final, for both the update path and the
                // insert path.
                saveAdditionalExercises(db, workout);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    static void setCloudId(SQLiteDatabase db, int workoutId, String cloudId) {
        ContentValues cv = new ContentValues(1);
        cv.put("cloudId", cloudId);
        db.update("workouts",
                cv,
                "id = ?",
                new String[]{Integer.toString(workoutId)});
    }

    static List<String> getDuplicateCloudIds(SQLiteDatabase db) {
        // Lists each cloudId held by more than one row. Rows without a cloudId are grouped
        // together too, so a null entry can appear in the result.
        Cursor cursor = db.rawQuery("SELECT cloudId, COUNT(*) as c FROM workouts GROUP BY cloudId HAVING c > 1", null);
        List<String> result;
        try {
            result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(cursor.getString(cursor.getColumnIndex("cloudId")));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    static List<Workout> getWorkoutsByCloudIds(SQLiteDatabase db, List<String> cloudIds) {
        List<Workout> workouts = new ArrayList<>(cloudIds.size());
        for (String cloudId : cloudIds) {
            // Null or empty ids are skipped, which covers the null group that getDuplicateCloudIds
            // can return. Every row that matches each remaining id is read.
            if (!TextUtils.isEmpty(cloudId)) {
                Cursor cursor = db.query("workouts", null, "cloudId = ?", new String[]{cloudId}, null, null, null);
                try {
                    while (cursor.moveToNext()) {
                        workouts.add(fromCursor(db, cursor));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return workouts;
    }

    private static Date parseDate(Cursor cursor) {
        Date date;
        try {
            // When the stored date cannot be parsed, the current time is used, so the workout
            // always has a date.
            date = dateTimeFormat.parse(cursor.getString(cursor.getColumnIndex("date")));
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    private static void deleteWorkoutById(SQLiteDatabase db, int workoutId) {
        String[] whereArgs = new String[]{Integer.toString(workoutId)};
        db.delete("workouts", "id = ?", whereArgs);
        // The additional exercises are removed by the same id, so the workout leaves no linked
        // rows behind.
        db.delete("additionalExercise", "workoutId = ?", whereArgs);
    }

    private static Cursor queryLatestExercise(SQLiteDatabase db, ExerciseType exerciseType, String[] columns) {
        RoutineType routineType = exerciseType.getRoutine();
        String exerciseColumn = getExerciseColumn(exerciseType);
        // The row qualifies unless all five sets are stored as -1 in the JSON text, so at least
        // one set has been recorded. The match is on text, not on parsed JSON.
        String condition = "temp = 0 AND (" + exerciseColumn + " NOT LIKE '%\"set1\":-1%' OR "
                + exerciseColumn + " NOT LIKE '%\"set2\":-1%' OR " + exerciseColumn
                + " NOT LIKE '%\"set3\":-1%' OR " + exerciseColumn + " NOT LIKE '%\"set4\":-1%' OR " +
                exerciseColumn + " NOT LIKE '%\"set5\":-1%')";

        if (routineType != null) {
            // When the exercise type has a routine, for example B, the condition becomes "workout
            // = 'B' AND temp = 0 AND (...)". A null routine searches both routines.
            condition = "workout = '" + routineType.name() + "' AND " + condition;
        }

        return db.query("workouts", columns, condition, null, null, null, "date DESC", "1");
    }

    private static String getExerciseColumn(ExerciseType type) {
        String exerciseColumn = null;
        switch (type) {
            case SQUAT:
                exerciseColumn = "e1";
                break;
            case BENCH_PRESS:
                exerciseColumn = "e2";
                break;
            case OVERHEAD_PRESS:
                exerciseColumn = "e2";
                break;
            case BARBELL_ROW:
                exerciseColumn = "e3";
                break;
            case DEADLIFT:
                exerciseColumn = "e3";
                break;
        }
        return exerciseColumn;
    }

    private static String orderByDateDesc(String query) {
        return query + " ORDER BY date DESC";
    }

    private static String orderByDateDescLimit(String query, int limit) {
        return query + " ORDER BY date DESC LIMIT " + limit;
    }

    private static void saveAdditionalExercises(SQLiteDatabase db, Workout workout) {
        // A null list leaves the stored additional exercises untouched, while an empty list
        // deletes them all. Deleting and re-inserting replaces the workout's rows entirely.
        if (workout.getAdditionalExercises() != null) {
            //Delete previous exercises first (if any)
            db.delete("additionalExercise", "workoutId=?", new String[]{Integer.toString(workout.getId())});
            //Re-insert new additional exercises
            for (AdditionalExercise additionalExercise : workout.getAdditionalExercises()) {
                ContentValues values = AdditionalExercisesTable.toContentValues(workout, additionalExercise);
                db.insert("additionalExercise", null, values);
            }
        }
    }

    /**
     * Reads the first row, if there is one, and closes the cursor. It returns null when the query
     * matched nothing.
     */
    private static Workout readWorkout(SQLiteDatabase db, Cursor cursor) {
        Workout lastWorkout = null;
        if (cursor.moveToNext()) {
            lastWorkout = WorkoutsTable.fromCursor(db, cursor);
        }
        cursor.close();
        return lastWorkout;
    }
}
