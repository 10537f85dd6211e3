/*
 * Owns the app's SQLite file and its three tables: workouts, customExercise and
 * additionalExercise. Callers reach the process-wide helper through getInstance; resetInstance and
 * reopen close it and open a new one. Each public method fetches a readable or writable handle and
 * hands row conversion to the Database$ helper classes. A list of all workouts is cached in
 * memory; writes clear it and getAllWorkouts2 rebuilds it. Schema upgrades run numbered SQL files
 * from assets/migrations, and the constructor also adds two late columns to older workouts tables.
 */
package com.belvaro.app.utils;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.model.AdditionalExercise;
import com.belvaro.app.model.ArmWork;
import com.belvaro.app.model.AssistanceExercise;
import com.belvaro.app.model.BasicAssistanceExercise;
import com.belvaro.app.model.CustomAssistanceExercise;
import com.belvaro.app.model.Exercise;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.Weight;
import com.belvaro.app.model.Workout;
import com.belvaro.app.model.Workout$RoutineType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Database extends SQLiteOpenHelper{
	
	/**
	 * Passed to SQLiteOpenHelper, so raising it makes onUpgrade run every migration file numbered
	 * above the stored version and up to this value.
	 */
	private static int schemaVersion = 5;
	private static String databaseFileName = "belvaro.db";
	private static Database instance;
	/**
	 * Null means the cache is stale. saveWorkout, deleteWorkout, updateWorkout and deleteAll clear
	 * it; saveWorkouts does not, but getAllWorkouts2 also rebuilds when the row count no longer
	 * matches.
	 */
	private ArrayList<Workout> cachedWorkouts;
	
	/**
	 * Supports only one instance of database managed by this class.
	 * 
	 * @return
	 *            global instance to database
	 */
	
    public static synchronized Database getInstance(){
    	// The helper is created lazily on the first call and reused afterwards.
    	if(instance == null){
    		instance = new Database(databaseFileName);
    	}

    	return instance;
    }
    
    /**
     * The old helper is closed before the replacement is built, so its open connection is released
     * first.
     */
    public static void resetInstance(){
    	if(instance != null) {
			instance.close();
		}
    	
    	instance = new Database(databaseFileName);
	}
    
    private Database(String databaseName) {
        // The superclass constructor does not open the file; the first getWritableDatabase call
        // below opens it, which runs onCreate or onUpgrade as needed.
        super(BelvaroApplication.getContext(), databaseName, null, schemaVersion);
        addBodyWeightColumn();
        addArmWorkColumn();
    }

    /**
     * On a table that already has the column, for example one built by onCreate, SQLite rejects
     * the ALTER and the exception is ignored. This makes the call harmless to repeat on every
     * construction.
     */
    private void addBodyWeightColumn() {
        try{
            getWritableDatabase().execSQL( "ALTER TABLE workouts ADD COLUMN bodyWeight TEXT;");
        } catch (Exception ignored) {}
    }

    private void addArmWorkColumn() {
        try{
            getWritableDatabase().execSQL( "ALTER TABLE workouts ADD COLUMN armWork TEXT;");
        } catch (Exception ignored) {}
    }
    
    /**
     * Later getInstance calls return the helper for this file name until resetInstance switches
     * back to the default file.
     */
    public static void reopen(String databaseName) {
    	if(instance != null) {
			instance.close();
		}
    	
    	instance = new Database(databaseName);
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the file is new, and already includes the bodyWeight and armWork columns
		// that the constructor adds to older tables.
		db.execSQL("CREATE TABLE IF NOT EXISTS workouts (id INTEGER PRIMARY KEY, date DATETIME, workout TEXT, e1 TEXT, e2 TEXT, e3 TEXT, note TEXT, bodyWeight TEXT, armWork TEXT);");
        db.execSQL("CREATE TABLE IF NOT EXISTS customExercise (id INTEGER PRIMARY KEY, name TEXT, reps INTEGER, sets INTEGER, workoutA INTEGER, workoutB INTEGER, increment TEXT, deleted INTEGER DEFAULT 0, exerciseOrderA INTEGER DEFAULT -1, exerciseOrderB INTEGER DEFAULT -1);");
        // No foreign key links workoutId to workouts.id, so deleteWorkout and updateWorkout remove
        // additional rows for a workout themselves.
        db.execSQL("CREATE TABLE IF NOT EXISTS additionalExercise (id INTEGER PRIMARY KEY, exercise TEXT, type INTEGER, customId INTEGER, workoutId INTEGER);");
    }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The boolean result of the migrations is not used here.
		runMigrations(db, oldVersion, newVersion);
	}
	
	public int countWorkouts() {
		return countRows("workouts");
	}

    /**
     * Returns the routine type of the workout with the latest date, or B when the table is empty.
     */
    public Workout$RoutineType getLastRoutineType() {
        final Cursor cursor = getReadableDatabase().query("workouts", new String[] {
                "workout"
        },
        null, null, null, null, "date DESC", "1");

        Workout$RoutineType type = Workout$RoutineType.B;

        if (cursor.moveToFirst()) {
            type = Workout$RoutineType.valueOf(cursor.getString(0));
        }

        cursor.close();
        return type;
    }

	/**
	 * Inserts the workout and its additional exercises in one transaction, then clears the cache.
	 */
	public void saveWorkout(Workout workout) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		insertWorkout(workout, db);
		db.setTransactionSuccessful();
		db.endTransaction();
		cachedWorkouts = null;
	}

    /**
     * Inserts the whole batch in one transaction. The cache is not cleared here; the row-count
     * check in getAllWorkouts2 picks up the new rows instead.
     */
    public void saveWorkouts(ArrayList<Workout> workouts) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        for(Workout workout : workouts) {
            insertWorkout(workout, db);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @SuppressLint("UseSparseArrays")
	public HashMap<Integer, Integer> getWorkoutIdsByDay(Calendar calendar) {
		HashMap<Integer, Integer> result = new HashMap<>();
		int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// Text comparison works because dates are stored as fixed-width text; for a 30-day month
		// the range runs from day 01 at 00:00:00 to day 30 at 23:59:59.
		String dateStart = dateFormat.format(calendar.getTimeInMillis()) + " 00:00:00";
		calendar.set(Calendar.DAY_OF_MONTH, lastDay);
		String dateEnd = dateFormat.format(calendar.getTimeInMillis()) + " 23:59:59";
		
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query("workouts", new String[] { 
				"id",
				"date"
				},
				"date BETWEEN ? AND ?", new String[] { dateStart, dateEnd },
				null, null, null, null);
		
		Date date;
		Calendar workoutCalendar;
		while(cursor.moveToNext()) {
			date = new Date();
			try {
				// The date-only pattern parses the leading "yyyy-MM-dd" and ignores the trailing
				// time text; on failure the current date is used.
				date = dateFormat.parse(cursor.getString(1));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			workoutCalendar = Calendar.getInstance();
			workoutCalendar.setTime(date);
			// When two workouts fall on the same day, the later cursor row overwrites the earlier
			// one, so each day holds only one id.
			result.put(workoutCalendar.get(Calendar.DAY_OF_MONTH), cursor.getInt(0));
		}
		cursor.close();
		
		return result;
	}
	
	/**
	 * Returns an empty new Workout, not null, when no row has this id.
	 */
	public Workout getWorkoutById(int id) {
		Workout workout = new Workout();
		SQLiteDatabase db = getReadableDatabase();
		
		Cursor cursor = db.query("workouts", null,
                "id = ?", new String[] { Integer.toString(id) },
                null, null, null, null);
		
		while(cursor.moveToNext()) {
			workout = Database$Workouts.fromCursor(db, cursor);
		}
		cursor.close();
		return workout;		
	}

	public void deleteWorkout(Workout workout) {
		SQLiteDatabase db = getWritableDatabase();

        String[] id = new String[]{ Integer.toString(workout.getId()) };
		// Deletes the workout row and then every additional exercise row that points to it.
		db.delete("workouts", "id = ?", id);
        db.delete("additionalExercise", "workoutId = ?", id);
		cachedWorkouts = null;
	}
		
	/**
	 * Returns null when no workout falls on that calendar day; when several do, the last cursor
	 * row wins. Any exception is logged and whatever was loaded up to that point is returned.
	 */
	public Workout getWorkoutByDate(Date target) {
		Workout workout = null;
		
		try {
			final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			String dateStart = dateFormat.format(target) + " 00:00:00";
			String dateEnd = dateFormat.format(target) + " 23:59:59";
			
			SQLiteDatabase db = getReadableDatabase();
			Cursor cursor = db.query("workouts", null,
                    "date BETWEEN ? AND ?", new String[] { dateStart, dateEnd },
	                null, null, null, null);
			
			while(cursor.moveToNext()) {
				workout = Database$Workouts.fromCursor(db, cursor);
			}
			cursor.close();
			
		} catch(Exception e){
			e.printStackTrace();
		}
		return workout;
	}
	
	/**
	 * Updates workout entry in database.
	 * 
	 * @param workout
	 *            new version of workout entry
	 */
	
	public void updateWorkout(Workout workout) {
		// Holds the workout id as the single where-argument for the update and the delete.
		String[] columns = { Integer.toString(workout.getId()) };
		SQLiteDatabase db = getWritableDatabase();


        db.beginTransaction();
		try{
            db.update("workouts", Database$Workouts.toContentValues(workout), "id=?", columns);

			// A null list leaves the stored additional exercises untouched, while any non-null
			// list, even an empty one, replaces all of them.
			if(workout.getAdditionalExercises() != null) {
                db.delete("additionalExercise", "workoutId=?", columns);
				for (AdditionalExercise e : workout.getAdditionalExercises()) {
                    db.insert("additionalExercise", null, Database$AdditionalExercises.toContentValues(workout, e));
				}
			}

            // Reached only when no step threw, so after an exception endTransaction rolls back
            // both the workout update and the replacement of its additional exercises.
            db.setTransactionSuccessful();
		} catch(Exception ex) {
			ex.printStackTrace();
		} finally {
            db.endTransaction();
        }

		cachedWorkouts = null;
	}
	
	/**
	 * Removes all rows from the three tables but keeps the schema.
	 */
	public void deleteAll() {
		getWritableDatabase().delete("workouts", null, null);
        getWritableDatabase().delete("customExercise", null, null);
        getWritableDatabase().delete("additionalExercise", null, null);
		cachedWorkouts = null;
	}
	
	
	
	/************ EXERCISE ***********/
	
	/**
	 * Get exercise history for exerciseType
	 * 
	 * @param exerciseType
	 *            specify an exercise
	 * @return exercise objects whose name is specified as argument.
	 */
		
	public ArrayList<Exercise> getExerciseHistory(ExerciseType exerciseType) {
		// Returns every stored value of the exercise, newest date first.
		String query = exerciseSelectQuery(exerciseType);
		query = appendOrderByDate(query);
		
		ArrayList<Exercise> list = new ArrayList<>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		
		while(cursor.moveToNext()) {
			Exercise exercise = Exercise.fromJSON(cursor.getString(0));
			list.add(exercise);
		}
		cursor.close();
		return list;
	}
		
	/**
	 * Get exercises for exerciseType.
	 * 
	 * 
	 * @param exerciseType
	 *            an exercise
	 * @param sort
	 *            {@code true} sorts the result by the date of workout
	 *            {@code false} doesn't sort
	 * @return exercise objects whose name is specified as argument
	 */
		
	public ArrayList<Exercise> queryExercises(Workout workout, ExerciseType exerciseType, Integer limit, boolean sort) {
		ArrayList<Exercise> list = new ArrayList<>();
		String query = exerciseSelectQuery(exerciseType);

        // Limits results to workouts with a smaller id than the given one. SQUAT's base query has
        // no WHERE clause while the others already do, so the condition is joined with WHERE or
        // AND. For bench press and id 12 the query becomes "SELECT e2 FROM workouts WHERE workout
        // = 'A' AND id < 12".
        if(workout != null && workout.getId() != -1) {
            String gt = "";

            if(exerciseType == ExerciseType.SQUAT) {
                gt += " WHERE ";
            } else {
                gt += " AND ";
            }

            gt += " id < " + workout.getId();

            query += gt;
        }

        // ORDER BY must come before LIMIT, so ordering is appended first; with sort false, LIMIT
        // picks rows in SQLite's unspecified order.
        if(limit == null) {
			if(sort) {
				query = appendOrderByDate(query);
			}
		} else {
			StringBuilder builder = new StringBuilder();
			if(sort) {
				query = appendOrderByDate(query);
			}
			
			query = builder.append(query).append(" LIMIT ").append(Integer.toString(limit)).toString();
		}
		
		Cursor cursor = getReadableDatabase().rawQuery(query, null);

		while(cursor.moveToNext()) {
			list.add(Exercise.fromJSON(cursor.getString(0)));
		}
		cursor.close();
		return list;
	}

    /**
     * No workout bound and no limit.
     */
    public ArrayList<Exercise> getExercises(ExerciseType exerciseType, boolean sort) {
        return queryExercises(null, exerciseType, null, sort);
    }
	
	/**
	 * Get recent exercise objects for exerciseType
	 * 
	 * @param exerciseType
	 *            an exercise
	 * @param limit
	 *            max number of entries
	 * @return list of exercise objects whose name is specified as argument
	 */
		
	public ArrayList<Exercise> getRecentExercises(ExerciseType exerciseType, int limit) {
		// Always sorted by date, newest first.
		return queryExercises(null, exerciseType, limit, true);
	}
	
	/**
	 * Get most recent weight for an exercise.
	 * 
	 * @param exerciseType
	 *            an exercise
	 * @return {@link Weight} of the most recent exercise
	 */
		
	public Weight getLastWeight(ExerciseType exerciseType) {
		// Returns a default new Weight when the exercise has no stored rows.
		Weight lastWeight = null;
		String query = exerciseSelectQuery(exerciseType);
		query = appendOrderByDateLimit(query, 1);

		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		
		while(cursor.moveToNext()) {
			lastWeight = Exercise.fromJSON(cursor.getString(0)).getWeight();
		}
		cursor.close();
		
		if(lastWeight == null) {
			lastWeight = new Weight();
		}
		
		return lastWeight;
	}
	
	/**
	 * Test if last exercise was successful.
	 * 
	 * @param exerciseType
	 * @return {@code true} last exercise was successful {@code false} last
	 *         exercise wasn't successful
	 */
		
	public boolean isLastSuccessful(ExerciseType exerciseType) {
		// Returns false when the exercise has no stored rows.
		boolean success = false;
		String query = exerciseSelectQuery(exerciseType);
		query = appendOrderByDateLimit(query, 1);

		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		
		while(cursor.moveToNext()) {
			success = Exercise.fromJSON(cursor.getString(0)).isSuccess();
		}
		cursor.close();
		
		return success;
	}
	
	/************* GETTERS ************/
	
	/**
	 * Get number of workouts of type.
	 * 
	 * @param type
	 *            {@link Workout$RoutineType} A or B
	 * @return number of workouts of a type
	 */
		
	public int countWorkoutsOfType(Workout$RoutineType type) {
        int count = 0;

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("workouts", new String[]{ "COUNT(*)" }, "workout = ?", new String[]{ type.toString() }, null, null, null);

        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }

        cursor.close();

		return count;
	}
	
	/**
	 * Returns null when no workouts exist.
	 */
	public Workout getLatestWorkout() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = getReadableDatabase().query("workouts", null, null, null, null, null, "date DESC", "1");
		
		Workout workout = null;
		while(cursor.moveToNext()) {
			workout = Database$Workouts.fromCursor(db, cursor);
		}
		cursor.close();
		return workout;
	}
	
	public Cursor getWorkoutsCursor(){
		// CursorAdapter requires a column named _id, hence the alias.
		return getReadableDatabase().rawQuery("select id as _id, * from workouts order by date asc;", null);
	}
	
	public boolean hasNoteForWorkout(int idWorkout){
		boolean hasNote = false;
		// The id is a primary key, so the count is 0 or 1. A NULL note gives LENGTH(NULL) as NULL,
		// which does not pass the test.
		Cursor cursor = getReadableDatabase().query("workouts", new String[]{ "COUNT(*)" }, "id == ? AND LENGTH(note) > 0" , new String[]{Integer.toString(idWorkout) }, null, null, null);
		
		if(cursor.moveToFirst()){
			hasNote = (cursor.getInt(0) == 1);
		}
		cursor.close();
		
		return hasNote;
	}
	
	public int countWorkoutsWithoutNote(){
		int count = 0;
		
		// NULL notes are not counted because LENGTH(NULL) == 0 is not true; rows saved through
		// toContentValues hold empty strings instead.
		Cursor cursor = getReadableDatabase().query("workouts", new String[]{ "COUNT(*)" }, "LENGTH(note) == 0" , null, null, null, null);
		
		if(cursor.moveToFirst()){
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;
	}

    public ArrayList<Workout> getAllWorkouts2() {
        // Rebuilds when the cache is null or its size differs from the table row count. The cached
        // list itself is returned, so a caller that changes it also changes the cache.
        if(cachedWorkouts == null || cachedWorkouts.size() != countWorkouts()) {
            final long start = (new Date()).getTime();
            cachedWorkouts = new ArrayList<>();
            SQLiteDatabase db = getReadableDatabase();

            Cursor cursor = db.query("workouts", null, null, null, null, null, "date ASC", null);
            while(cursor.moveToNext()) {
                final Workout workout = Database$Workouts.fromCursor(db, cursor);

                cachedWorkouts.add(workout);
            }
            cursor.close();

            long end = (new Date()).getTime();
            Log.log("getAllWorkouts() took " + (end-start) + " msec");
        }

        return cachedWorkouts;

    }

    /**
     * Reads the body weight of the workout with the latest date; this may be null or an empty
     * string.
     */
    public String getLatestBodyWeight() {
        String bw = null;

        Cursor cursor = getReadableDatabase().query("workouts", new String[] { "bodyWeight" }, null, null, null, null, "date DESC", "1");
        while(cursor.moveToNext()) {
            bw = cursor.getString(0);
        }
        cursor.close();

        return bw;
    }

    /**
     * The LIKE patterns match JSON text that contains "success":true with no spaces, so they
     * depend on Exercise serializing without whitespace. As in exerciseSelectQuery, squat scans e1
     * of all workouts and the other lifts pick a column and routine.
     */
    public Weight getLastSuccessfulWeight(ExerciseType exerciseType) {
        String where = null;
        String column = null;

        switch (exerciseType) {
            case SQUAT:
                column = "e1";
                where = "e1 LIKE '%\"success\":true%'";
                break;
            case BENCH_PRESS:
                column = "e2";
                where = "workout = 'A' AND e2 LIKE '%\"success\":true%'";
                break;
            case BARBELL_ROW:
                column = "e3";
                where = "workout = 'A' AND e3 LIKE '%\"success\":true%'";
                break;
            case OVERHEAD_PRESS:
                column = "e2";
                where = "workout = 'B' AND e2 LIKE '%\"success\":true%'";
                break;
            case DEADLIFT:
                column = "e3";
                where = "workout = 'B' AND e3 LIKE '%\"success\":true%'";
                break;
        }

        Weight lastWeight = null;
        final Cursor cursor = getReadableDatabase().query("workouts", new String[] { column }, where, null, null, null, "date DESC", "1");

        while (cursor.moveToNext()) {
            lastWeight = Exercise.fromJSON(cursor.getString(0)).getWeight();
        }

        cursor.close();

        if (lastWeight == null) {
            lastWeight = new Weight();
        }

        return lastWeight;
    }

    /**
     * Lets other classes build a Workout from a cursor over the workouts table.
     */
    public static Workout toWorkout(SQLiteDatabase db, Cursor cursor) {
        return Database$Workouts.fromCursor(db, cursor);
    }

    /**
     * Gives the package's helper classes access to the private stripQuotes.
     */
    static String unquote(String value) {
        return stripQuotes(value);
    }

    /**
     * Returns null when no earlier arm work of this routine type exists.
     */
    public ArmWork getLastArmWork(Workout workout, Workout$RoutineType routineType) {
        final ArrayList<ArmWork> list = getArmWorks(workout, routineType, 1);
        if (list.size() == 1) {
            return list.get(0);
        }
        return null;
    }

    /**
     * With a saved workout, only rows of the same routine type with a smaller id are considered,
     * newest date first. Rows whose arm work parses to null are skipped, so the list can be
     * shorter than limit.
     */
    public ArrayList<ArmWork> getArmWorks(Workout workout, Workout$RoutineType routineType, int limit) {
        final ArrayList<ArmWork> list = new ArrayList<>();

        final Cursor cursor;

        if (workout != null && workout.getId() != -1) {
            cursor = getReadableDatabase().query("workouts", new String[]{"armWork"}, "workout = ? and id < ?", new String[]{routineType.toString(), Integer.toString(workout.getId())}, null, null, "date DESC", Integer.toString(limit));
        } else {
            cursor = getReadableDatabase().query("workouts", new String[]{"armWork"}, "workout = ?", new String[]{routineType.toString()}, null, null, "date DESC", Integer.toString(limit));
        }

        while (cursor.moveToNext()) {
            final ArmWork workload = ArmWork.fromJSON(cursor.getString(0));
            if(workload != null) {
                list.add(workload);
            }
        }
        cursor.close();

        return list;
    }

    public void insertCustomExercise(CustomAssistanceExercise exercise) {
        final ContentValues values = Database$CustomAssistanceExerciseTable.toContentValues(exercise);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, and that value becomes
        // the object's id.
        long id = getWritableDatabase().insert("customExercise", null, values);
        exercise.setId((int) id);
    }

    public void updateCustomExercise(CustomAssistanceExercise exercise) {
        // An id of -1 marks an exercise that has never been inserted.
        if(exercise.getId() == -1) {
            throw new RuntimeException("CustomAssistanceExercise must be saved before updating");
        }

        final ContentValues values = Database$CustomAssistanceExerciseTable.toContentValues(exercise);
        getWritableDatabase().update("customExercise", values, "id = ?", new String[] { Integer.toString(exercise.getId()) });
    }

    /**
     * A soft delete: the row stays, so additionalExercise rows that point at its customId still
     * resolve, while the list and count queries skip rows with deleted = 1.
     */
    public void deleteCustomExercise(CustomAssistanceExercise exercise) {
        exercise.setDeleted(true);
        updateCustomExercise(exercise);
    }

    public long getCustomExerciseCount(Workout$RoutineType routineType, boolean enabled) {
        final String whereArgs;
        final String[] whereValues;

        if(routineType != null) {
            // For routine A with enabled true this counts rows where workoutA = 1 AND deleted = 0.
            whereArgs = (routineType == Workout$RoutineType.A ? "workoutA" : "workoutB") + " = ? AND deleted = 0";
            whereValues = new String[] { Integer.toString(enabled ? 1 : 0) };
        } else {
            // With no routine type, a row matches when either routine column equals the requested
            // flag.
            whereArgs = "(workoutA = ? or workoutB = ?) AND deleted = 0";
            whereValues = new String[] { Integer.toString(enabled ? 1 : 0), Integer.toString( enabled ? 1 : 0) };
        }

        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "customExercise", whereArgs, whereValues);
    }

    public ArrayList<CustomAssistanceExercise> getCustomExercises(final Workout$RoutineType routineType) {
        ArrayList<CustomAssistanceExercise> exercises = new ArrayList<>();

        final String whereArgs;
        final String[] whereValues;

        if(routineType != null) {
            whereArgs = (routineType == Workout$RoutineType.A ? "workoutA" : "workoutB") + " = ? AND deleted = 0";
            whereValues = new String[] { "1" };
        } else {
            // With no routine type, every non-deleted exercise is returned, whether enabled or
            // not.
            whereArgs = "deleted = 0";
            whereValues = null;
        }

        final Cursor cursor = getReadableDatabase().query("customExercise", null, whereArgs, whereValues, null, null, null);
        while(cursor.moveToNext()) {
            final CustomAssistanceExercise exercise = Database$CustomAssistanceExerciseTable.fromCursor(cursor);
            exercises.add(exercise);
        }
        cursor.close();

        // Sorts in ascending order of getOrder for the same routineType, including null; exercises
        // that were never ordered keep -1 and come first.
        Collections.sort(exercises, new Comparator<CustomAssistanceExercise>() {
            @Override
            public int compare(CustomAssistanceExercise a, CustomAssistanceExercise b) {
                return Integer.compare(a.getOrder(routineType), b.getOrder(routineType));
            }
        });

        return exercises;
    }

    public CustomAssistanceExercise getCustomExerciseById(int id) {
        CustomAssistanceExercise exercise = null;

        // Deleted rows are not filtered out, so a soft-deleted exercise is still found by id; null
        // is returned when the id is unknown.
        final Cursor cursor = getReadableDatabase().query("customExercise", null, "id = ?", new String[]{ Integer.toString(id) }, null, null, null);
        while (cursor.moveToNext()) {
            exercise = Database$CustomAssistanceExerciseTable.fromCursor(cursor);
        }
        cursor.close();

        return exercise;
    }

    /* Additional exercises */
    public ArrayList<AdditionalExercise> getAdditionalExercises(Workout workout, AssistanceExercise exercise, int limit) {
        // Any AssistanceExercise that is not basic is cast to CustomAssistanceExercise.
        if(exercise instanceof BasicAssistanceExercise) {
            return getBasicAdditionalExercises(workout, (BasicAssistanceExercise) exercise, limit);
        } else {
            return getCustomAdditionalExercises(workout, (CustomAssistanceExercise) exercise, limit);
        }
    }

    public ArrayList<AdditionalExercise> getBasicAdditionalExercises(Workout workout, BasicAssistanceExercise exercise, int limit) {
        final SQLiteDatabase db = getReadableDatabase();
        Cursor cursor;
        if(workout != null && workout.getId() != -1) {
            // With a saved workout, only rows of earlier workout ids count. Results are ordered by
            // row id, newest insert first; updateWorkout reinserts rows with new ids, so an edited
            // older workout's rows sort as recent.
            cursor = db.query("additionalExercise", new String[] { "exercise" }, "workoutId < ? and type = ?",
                    new String[] { Integer.toString(workout.getId()), Integer.toString(exercise.ordinal()) }, null, null, "id DESC", Integer.toString(limit));
        } else {
            cursor = db.query("additionalExercise", new String[] { "exercise" }, "type = ?",
                    new String[]{ Integer.toString(exercise.ordinal()) }, null, null, "id DESC", Integer.toString(limit));
        }

        final ArrayList<AdditionalExercise> exercises = new ArrayList<>();

        while (cursor.moveToNext()) {
            exercises.add(Database$AdditionalExercises.fromCursor(cursor));
        }
        cursor.close();

        return exercises;
    }

    public ArrayList<AdditionalExercise> getCustomAdditionalExercises(Workout workout, CustomAssistanceExercise exercise, int limit) {
        final SQLiteDatabase db = getReadableDatabase();
        Cursor cursor;
        if(workout != null && workout.getId() != -1) {
            cursor = db.query("additionalExercise", new String[] { "exercise" }, "workoutId < ? and customId = ?",
                    new String[] { Integer.toString(workout.getId()), Integer.toString(exercise.getId()) }, null, null, "id DESC", Integer.toString(limit));
        } else {
            cursor = db.query("additionalExercise", new String[] { "exercise" }, "customId = ?",
                    new String[]{ Integer.toString(exercise.getId()) }, null, null, "id DESC", Integer.toString(limit));
        }
        final ArrayList<AdditionalExercise> exercises = new ArrayList<>();

        while (cursor.moveToNext()) {
            exercises.add(Database$AdditionalExercises.fromCursor(cursor));
        }
        cursor.close();

        return exercises;
    }

	/**************************************************************
	 * PRIVATE METHODS
	 **************************************************************/

    private void insertWorkout(Workout workout, SQLiteDatabase db) {
        // The new id is set before the additional rows are written, because their workoutId comes
        // from workout.getId().
        final long id = db.insert("workouts", null, Database$Workouts.toContentValues(workout));
        workout.setId((int) id);

        if(workout.getAdditionalExercises() != null) {
            for (AdditionalExercise e : workout.getAdditionalExercises()) {
                db.insert("additionalExercise", null, Database$AdditionalExercises.toContentValues(workout, e));
            }
        }
    }

    private static String appendOrderByDate(String query) {
		return query + " ORDER BY date DESC";
	}
	
	private static String appendOrderByDateLimit(String query, int limit) {
		return query + " ORDER BY date DESC" + " LIMIT " + limit;
	}
	
	/**
	 * Picks the column and routine that hold each main lift: squat is e1 in every workout, bench
	 * press and barbell row are e2 and e3 of A workouts, and overhead press and deadlift are e2
	 * and e3 of B workouts.
	 */
	private static String exerciseSelectQuery(ExerciseType exerciseType) {
		String query = null;

		switch (exerciseType) {
		case SQUAT:
			query = "SELECT e1 FROM workouts";
			break;
		case BENCH_PRESS:
			query = "SELECT e2 FROM workouts WHERE workout = 'A'";
			break;	
		case BARBELL_ROW:
			query = "SELECT e3 FROM workouts WHERE workout = 'A'";
			break;
		case OVERHEAD_PRESS:
			query = "SELECT e2 FROM workouts WHERE workout = 'B'";
			break;
		case DEADLIFT:
			query = "SELECT e3 FROM workouts WHERE workout = 'B'";
			break;
		default:
			break;
		}
		return query;
	}
	
	
	private int countRows(String table) {
		return countTableRows(getReadableDatabase(), table);

	}
	
	private int countTableRows(SQLiteDatabase db, String table) {
		// The table name is concatenated into the SQL, so only the internal constant table names
		// are passed in.
		Cursor cursor = db.rawQuery("SELECT count(*) FROM " + table, null);

		int count = 0;
		
		if (cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		
		cursor.close();
		return count;
	}
	
	/******************************
	 * MIGRATIONS
	 ******************************/
	/**
	 * Migrations are numbered files of type <#.sql> located under
	 * <i>assets/migrations</i> directory. -Files are executed one by one
	 * according to its numbered order executing only files which numbers are
	 * between <b>current</b> and <b>new</b> schema versions. -Files that are
	 * not named by a number are skipped.
	 *
	 * @param db
	 *            SQLiteDatabase for executing migrations queries
	 * @param oldVersion
	 *            current schema version
	 * @param newVersion
	 *            new schema version
	 * @return {@code true} at least one migration was executed succesfully
	 *         {@code false} no migrations where executed
	 */
		
	private boolean runMigrations(SQLiteDatabase db, int oldVersion, int newVersion) {
		boolean anyMigrationExecuted = false;
		
		try {			
			// Filenames are sorted with NaturalOrderComparator, and files run in that order.
			List<String> migrations = Arrays.asList(BelvaroApplication.getContext().getAssets().list("migrations"));
			Collections.sort(migrations, new NaturalOrderComparator());
			
			// All migrations share one transaction. A file that fails in SQL propagates its
			// exception out of the loop, so endTransaction rolls every file back and the outer
			// catch logs it.
			db.beginTransaction();
			try{
				for(String filename : migrations) {
					try {
						// A file named "3.sql" gives version 3 and runs when oldVersion < 3 <=
						// newVersion; upgrading from 2 to 5 runs 3, 4 and 5. Names that are not
						// numbers are logged and skipped.
						int migrationVersion = Integer.valueOf(filename.replace(".sql", ""));
						
						if(migrationVersion > oldVersion && migrationVersion <= newVersion) {
							executeMigrationFile(db, filename);
							anyMigrationExecuted = true;
							Log.log(filename + " executed succesfully.");
						}
					}  catch (NumberFormatException nfe) {
						Log.log("Skipping invalidly named file: " + filename, new Object[]{ nfe });
					}
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}  catch (Exception e) {
			Log.log("Failed to execute migrations.", e);
		}
		
		return anyMigrationExecuted;
	}
	
	private void executeMigrationFile(SQLiteDatabase db, String filename) {
		try {				
			// Files are read from the assets folder under the migrations path.
			InputStream is = BelvaroApplication.getContext().getAssets().open("migrations/" + filename);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line;

			while((line=br.readLine()) != null) {
				// Each line is executed as one statement, so a statement cannot span lines, and
				// every semicolon on the line is removed, including any inside string literals.
				line = line.replace(";", "");
				db.execSQL(line);
			}
		} catch (IOException e) {
			// A read error stops the file at that line, yet runMigrations still counts the file as
			// executed.
			Log.log("Failed to execute " + filename, e);
		}
	}
	
	// Removes one pair of surrounding single quotes, if present.
	private static String stripQuotes(String x) {
		String y = x;
		
		// Null or empty input comes back unchanged, and "'abc'" becomes "abc".
		if(!TextUtils.isEmpty(y) && y.startsWith("'") && y.endsWith("'")) {
			y = y.substring(1, y.length() - 1);
		}
		
		return y;
	}


}
