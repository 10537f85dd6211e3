/*
 * Gives access to a per-user SQLite database of workouts, custom exercises, additional exercises
 * and a save queue. Most public instance methods put one query in a lambda handed to
 * Schedulers.create or g.f_2.a. Package-private helpers then forward to the table helpers
 * Workouts, CustomExercise, AdditionalExerciseTable and SaveQueue with a readable or writable
 * handle. One shared instance, guarded by the class lock, is opened under a name derived from the
 * current ParseUser and can be swapped with changeDatabase. The volatile workoutCache keeps the
 * full workout list between writes to workouts.
 */
package com.belvaro.app.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import com.parse.ParseUser;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.firebase.entities.RoutineType;
import com.belvaro.app.model.AdditionalArmWork;
import com.belvaro.app.model.AdditionalExercise;
import com.belvaro.app.model.ArmWork;
import com.belvaro.app.model.AssistanceExercise;
import com.belvaro.app.model.BasicAssistanceExercise;
import com.belvaro.app.model.CustomAssistanceExercise;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.SaveQueueRecord;
import com.belvaro.app.model.StandardExercise;
import com.belvaro.app.model.WeightAdapter;
import com.belvaro.app.model.Workout;
import com.belvaro.app.utils.Streams;
import com.belvaro.common.entities.Exercise;
import com.belvaro.common.utils.Logger;
import com.belvaro.common.utils.Schedulers;

import g.j_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class Database extends SQLiteOpenHelper {
  /**
   * Passed to SQLiteOpenHelper, so raising it makes existing files go through onUpgrade the next
   * time they are opened.
   */
  private static final int DATABASE_VERSION = 9;
  /**
   * Public and non-final. It names the file used when no user is logged in, and it is the source
   * file that copyToUserDatabase copies from.
   */
  public static String DATABASE_NAME = "belvaro.db";
  /**
   * Read and replaced only inside synchronized(Database.class) blocks, in getInstance and
   * changeDatabase.
   */
  private static Database instance = null;
  /**
   * Null means the list must be reloaded. It is volatile so that a clear made on one thread is
   * seen by getCachedWorkouts on another.
   */
  private volatile List<Workout> workoutCache;

  /**
   * Opening the writable database first lets the helper run onCreate or onUpgrade. The column
   * checks that follow then patch files whose schema lacks columns the table helpers expect. Any
   * failure to open propagates out of the constructor.
   */
  public Database(String databaseName) {
    super(BelvaroApplication.getInstance(), databaseName, null, DATABASE_VERSION);
    SQLiteDatabase database = getWritableDatabase();

    // Add columns that older database files may lack
    if (!hasColumn(database, "workouts", "bodyWeight")) {
      addBodyWeightColumn();
    }

    if (!hasColumn(database, "workouts", "armWork")) {
      addArmWorkColumn();
    }

    if (!hasColumn(database, "workouts", "temp")) {
      addTempColumn();
    }

    if (!hasColumn(database, "workouts", "cloudId")) {
      addCloudIdColumn("workouts");
    }

    if (!hasColumn(database, "customExercise", "cloudId")) {
      addCloudIdColumn("customExercise");
    }
  }

  /**
   * Any exception from ALTER TABLE is swallowed, such as a column that already exists, so
   * construction carries on. The same holds for the next three helpers.
   */
  private void addBodyWeightColumn() {
    try {
      getWritableDatabase().execSQL("ALTER TABLE workouts ADD COLUMN bodyWeight TEXT;");
    } catch (Exception ignored) {
    }
  }

  private void addArmWorkColumn() {
    try {
      getWritableDatabase().execSQL("ALTER TABLE workouts ADD COLUMN armWork TEXT;");
    } catch (Exception ignored) {
    }
  }

  private void addTempColumn() {
    try {
      getWritableDatabase().execSQL("ALTER TABLE workouts ADD COLUMN temp INTEGER DEFAULT 0;");
    } catch (Exception ignored) {
    }
  }

  /**
   * The table name is concatenated into the SQL. It is only called with "workouts" and
   * "customExercise".
   */
  private void addCloudIdColumn(String table) {
    try {
      getWritableDatabase().execSQL("ALTER TABLE " + table + " ADD COLUMN cloudId TEXT;");
    } catch (Exception ignored) {
    }
  }

  /**
   * Runs only when the file is new. Every table, including the save queue built from SaveQueue's
   * own DDL string, is created in one pass.
   */
  @Override public void onCreate(SQLiteDatabase database) {
    Workouts.onCreate(database);
    CustomExercise.onCreate(database);
    AdditionalExerciseTable.onCreate(database);
    database.execSQL(SaveQueue.createTableSql());
  }

  /**
   * All version-to-version steps live in DatabaseUpgrader. The constructor's column checks cover
   * files that still lack columns after it runs.
   */
  @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    DatabaseUpgrader.onUpgrade(db, oldVersion, newVersion);
  }

  boolean hasColumn(SQLiteDatabase database, String table, String column) {
    Cursor cursor = database.rawQuery("PRAGMA table_info(" + table + ")", null);

    try {
      while (cursor.moveToNext()) {
        String name = cursor.getString(cursor.getColumnIndex("name"));

        if (name.equalsIgnoreCase(column)) {
          return true;
        }
      }
    } finally {
      cursor.close();
    }

    return false;
  }

  /**
   * Static so callers holding their own database and cursor can build a Workout through the same
   * scheduling wrapper.
   */
  public static g.f_2<Workout> getWorkoutsCursorRows(SQLiteDatabase database, Cursor cursor) {
    return Schedulers.create(() -> Workouts.readWorkout(database, cursor));
  }

  /**
   * For a 30-day month, lastDay is 30 and the result is the first day at 00:00:00 and the
   * thirtieth at 23:59:59, both as yyyy-MM-dd strings. Locale.US keeps the digits ASCII, and the
   * fixed-width text sorts in time order.
   */
  private String[] getMonthRange(Calendar month) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    int lastDay = month.getActualMaximum(Calendar.DATE);
    Calendar calendar = GregorianCalendar.getInstance();
    calendar.setTime(month.getTime());
    // The copy is moved to day 1, and later to the last day, so the caller's Calendar is not
    // changed.
    calendar.set(Calendar.DATE, 1);
    String startDate = format.format(calendar.getTimeInMillis()) + " 00:00:00";
    calendar.set(Calendar.DATE, lastDay);
    String endDate = format.format(calendar.getTimeInMillis()) + " 23:59:59";

    return new String[] { startDate, endDate };
  }

  /**
   * Asks getExercises for a count of 1. The lambda turns an empty list into null and otherwise
   * takes the first element.
   */
  public j_2<Exercise> getExercise(Workout workout, Exercise exercise) {
    return getExercises(workout, exercise, 1).b(list -> list.isEmpty() ? null : list.get(0));
  }

  /**
   * Chooses the query by the exercise's runtime type. Each branch's typed list is widened through
   * a raw List cast, because its element type is a subtype of Exercise.
   */
  @SuppressWarnings("unchecked")
  public j_2<List<Exercise>> getExercises(Workout workout, Exercise exercise, int count) {
    // Standard exercises are always fetched with excludeInvalidWeights set to true.
    if (exercise instanceof StandardExercise) {
      return getStandardExercises(workout, ((StandardExercise) exercise).getExerciseType(), count,
        true).d(list -> (List<Exercise>) (List) list).b();
    } else if (exercise instanceof AdditionalArmWork) {
      return getBasicArmWork(workout, ((AdditionalArmWork) exercise).getBasicAssistanceExercise(),
        count).d(list -> (List<Exercise>) (List) list).b();
    } else if (exercise instanceof ArmWork) {
      // Plain arm work is looked up by the workout's routine type, not by anything taken from the
      // exercise.
      return getArmWorks(workout, workout.getRoutineType(), count).d(
        list -> (List<Exercise>) (List) list).b();
    } else if (exercise instanceof AdditionalExercise) {
      return getAdditionalExercises(workout, ((AdditionalExercise) exercise).getAssistanceExercise(),
        count).d(list -> (List<Exercise>) (List) list).b();
    }

    // A null exercise, or any other subtype, ends here with an AssertionError.
    return j_2.a(
      new AssertionError("Unexpected exercise type got"));
  }

  /**
   * Every workout row, oldest first. This class never closes the returned cursor.
   */
  public g.f_2<Cursor> getWorkoutsCursor() {
    return Schedulers.create(() -> queryAllByDateAsc());
  }

  /**
   * Only rows with a non-empty note, newest first. LENGTH(NULL) is NULL, so rows with a null note
   * are left out too.
   */
  public g.f_2<Cursor> getWorkoutsCursorAsc() {
    return Schedulers.create(() -> queryNotes());
  }

  public g.f_2<Long> getWorkoutsCountLong() {
    return Schedulers.create(() -> getNoteCount());
  }

  /**
   * Resolves to the string returned by Workouts.getLatestNote.
   */
  public g.f_2<String> getLastDate() {
    return Schedulers.create(() -> getLatestNote());
  }

  Date getLastDateNow(ExerciseType type) {
    return Workouts.getLastDate(getReadableDatabase(), type);
  }

  /**
   * Uses Workouts.getLatestWeightAdapter, while getWeightAdapterAsync below uses
   * Workouts.getWeightAdapter.
   */
  public g.f_2<WeightAdapter> getWeightAdapter(ExerciseType type) {
    return Schedulers.create(() -> getWeightAdapterLatest(type));
  }

  public g.f_2<WeightAdapter> getWeightAdapterAsync(ExerciseType type) {
    return Schedulers.create(() -> getWeightAdapterNow(type));
  }

  /**
   * Counts through CustomExercise.getDistinctCount on a writable handle.
   */
  public g.f_2<Long> getCount() {
    return Schedulers.create(() -> getDistinctCount());
  }

  /**
   * Static, and wrapped by g.f_2.a instead of Schedulers.create, because it works on files rather
   * than on the open instance.
   */
  public static g.f_2<Void> copyLocalDatabaseToUser() {
    return g.f_2.a(Database::copyToUserDatabase);
  }

  public g.f_2<Void> deleteAllData() {
    return Schedulers.create(() -> deleteAllDataNow());
  }

  /**
   * Counts every row of workouts, with no filter.
   */
  public g.f_2<Integer> getWorkoutCount() {
    return Schedulers.create(
      () -> (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "workouts"));
  }

  /**
   * With days = 7, the calendar moves back seven days from now and the string becomes that day's
   * date followed by 00:00:00. The time of day is dropped, so the whole first day counts.
   */
  public g.f_2<Integer> getWorkoutCountSince(int days) {
    Calendar date = GregorianCalendar.getInstance();
    date.setTime(new Date());
    date.add(Calendar.DATE, -days);
    String startDateStr =
      new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.getTime())
        + " 00:00:00";

    // startDateStr is fixed when this method is called, not when the lambda runs.
    return Schedulers.create(() -> countWorkoutsSince(startDateStr));
  }

  public g.f_2<Workout> getLastWorkout() {
    return Schedulers.create(() -> Workouts.getLastWorkout(getReadableDatabase()));
  }

  /**
   * Yields one workout, the one returned by Workouts.getFirstWorkout, not a list.
   */
  public g.f_2<Workout> getWorkouts() {
    return Schedulers.create(() -> getFirstWorkout());
  }

  public g.f_2<Void> updateWorkout(Workout workout) {
    return Schedulers.create(() -> updateWorkoutInCache(workout));
  }

  public g.f_2<Void> deleteWorkout(Workout workout) {
    return Schedulers.create(() -> removeWorkout(workout));
  }

  /**
   * The string is passed to Workouts.getWorkoutByCloudId as the cloud id.
   */
  public g.f_2<Workout> getWorkoutByDate(String date) {
    return Schedulers.create(() -> getWorkoutByCloudId(date));
  }

  public g.f_2<Workout> getWorkoutById(int id) {
    return Schedulers.create(() -> findWorkout(id));
  }

  public g.f_2<Void> saveWorkouts(List<Workout> workouts) {
    return Schedulers.create(() -> insertWorkouts(workouts));
  }

  public g.f_2<Void> saveWorkout(Workout workout) {
    return Schedulers.create(() -> insertWorkout(workout));
  }

  /**
   * Goes through removeCustomAssistanceExercise, which calls CustomExercise.update.
   */
  public g.f_2<Void> updateCustomAssistanceExercise(CustomAssistanceExercise customAssistanceExercise) {
    return Schedulers.create(() -> removeCustomAssistanceExercise(customAssistanceExercise));
  }

  /**
   * The save-queue methods use g.f_2.a instead of Schedulers.create. This one reaches
   * SaveQueue.deleteAll through saveSaveRecords.
   */
  public g.f_2<Void> deleteSaveRecords(List<SaveQueueRecord> records) {
    return g.f_2.a(() -> saveSaveRecords(records));
  }

  public g.f_2<Void> deleteSaveRecordAsync(SaveQueueRecord record) {
    return g.f_2.a(() -> deleteSaveRecord(record));
  }

  public g.f_2<Void> saveSaveRecordAsync(SaveQueueRecord record) {
    return g.f_2.a(() -> saveSaveRecord(record));
  }

  public g.f_2<String> getCustomExerciseCloudId(CustomAssistanceExercise customAssistanceExercise) {
    return g.f_2.a(() -> getCustomCloudId(customAssistanceExercise));
  }

  public g.f_2<AdditionalArmWork> getAdditionalArmWork(Workout workout,
    BasicAssistanceExercise basicAssistanceExercise) {
    return Schedulers.create(() -> getFirstAdditionalArmWork(workout, basicAssistanceExercise));
  }

  public g.f_2<List<ArmWork>> getBasicArmWork(Workout workout,
    BasicAssistanceExercise basicAssistanceExercise, int count) {
    return Schedulers.create(
      () -> getBasicArmWorkList(workout, basicAssistanceExercise, count));
  }

  public g.f_2<ArmWork> getArmWork(Workout workout, RoutineType routineType) {
    return Schedulers.create(() -> getFirstArmWork(workout, routineType));
  }

  public g.f_2<List<ArmWork>> getArmWorks(Workout workout, RoutineType routineType, int count) {
    return Schedulers.create(() -> getArmWorkList(workout, routineType, count));
  }

  /**
   * Anything that is not a BasicAssistanceExercise is cast to CustomAssistanceExercise. Null
   * therefore takes the custom branch, and any other subtype throws ClassCastException.
   */
  final List<AdditionalExercise> queryAssistance(AssistanceExercise assistanceExercise,
    Workout workout, int count) {
    return assistanceExercise instanceof BasicAssistanceExercise
      ? AdditionalExerciseTable.getBasicAdditionalExercises(getReadableDatabase(), workout,
        (BasicAssistanceExercise) assistanceExercise, count)
      : AdditionalExerciseTable.getCustomAdditionalExercises(getReadableDatabase(), workout,
        (CustomAssistanceExercise) assistanceExercise, count);
  }

  public g.f_2<List<AdditionalExercise>> getAdditionalExercises(Workout workout,
    AssistanceExercise assistanceExercise, int count) {
    return Schedulers.create(
      () -> queryAssistance(assistanceExercise, workout, count));
  }

  public g.f_2<CustomAssistanceExercise> getCustomAssistanceExercise(int id) {
    return Schedulers.create(() -> getCustomAssistanceExerciseById(id));
  }

  public g.f_2<List<CustomAssistanceExercise>> getCustomAssistanceExercises(
    RoutineType routineType) {
    return Schedulers.create(() -> getRoutineTypeListFor(routineType));
  }

  public g.f_2<Void> saveCustomAssistanceExercises(
    List<CustomAssistanceExercise> customAssistanceExercises) {
    return Schedulers.create(() -> replaceCustomAssistanceExercises(customAssistanceExercises));
  }

  /**
   * Goes through deleteCustomAssistanceExercise, which calls CustomExercise.delete.
   */
  public g.f_2<Void> replaceCustomAssistanceExercise(
    CustomAssistanceExercise customAssistanceExercise) {
    return Schedulers.create(() -> deleteCustomAssistanceExercise(customAssistanceExercise));
  }

  public g.f_2<Void> saveCustomAssistanceExercise(
    CustomAssistanceExercise customAssistanceExercise) {
    return Schedulers.create(() -> insertCustomAssistanceExercise(customAssistanceExercise));
  }

  public g.f_2<StandardExercise> getStandardExercise(ExerciseType type) {
    return Schedulers.create(() -> getStandardExerciseLatest(type));
  }

  public g.f_2<StandardExercise> getLatestStandardExercise(ExerciseType type) {
    return Schedulers.create(() -> getStandardExerciseByType(type));
  }

  public g.f_2<List<StandardExercise>> getStandardExercises(ExerciseType type) {
    return Schedulers.create(() -> getWorkoutsByType(type));
  }

  /**
   * Passes no workout and sets excludeInvalidWeights to true.
   */
  public g.f_2<List<StandardExercise>> getStandardExercises(ExerciseType type, int count) {
    return getStandardExercises(null, type, count, true);
  }

  /**
   * Passes no workout and a null count, which Workouts.getStandardExercises receives as is.
   */
  public g.f_2<List<StandardExercise>> getStandardExercises(ExerciseType type,
    boolean excludeInvalidWeights) {
    return getStandardExercises(null, type, null, excludeInvalidWeights);
  }

  public g.f_2<List<StandardExercise>> getStandardExercises(Workout workout,
    ExerciseType type, Integer integer, boolean excludeInvalidWeights) {
    return Schedulers.create(
      () -> getStandardExerciseList(workout, type, integer, excludeInvalidWeights));
  }

  public g.f_2<Date> getLastDateFor(ExerciseType type) {
    return Schedulers.create(() -> getLastDateNow(type));
  }

  public g.f_2<SparseArray<Workout>> getWorkoutsByMonth(Calendar month) {
    return Schedulers.create(() -> getWorkoutsByMonthSparse(month));
  }

  public g.f_2<List<Workout>> getWorkoutsAfter(Date date) {
    return Schedulers.create(() -> getWorkoutsAfterList(date));
  }

  public g.f_2<Void> updateWorkoutNote(int id, String note) {
    return Schedulers.create(() -> setWorkoutNote(id, note));
  }

  public g.f_2<Void> updateCustomNote(int id, String note) {
    return Schedulers.create(() -> setCustomNote(id, note));
  }

  final String getCustomCloudId(CustomAssistanceExercise customAssistanceExercise) {
    return CustomExercise.getCloudId(getReadableDatabase(), customAssistanceExercise);
  }

  /**
   * A count that uses the writable handle.
   */
  final Long getDistinctCount() {
    return CustomExercise.getDistinctCount(getWritableDatabase());
  }

  final StandardExercise getStandardExerciseLatest(ExerciseType type) {
    return Workouts.getStandardExercise(getReadableDatabase(), type);
  }

  final StandardExercise getStandardExerciseByType(ExerciseType type) {
    return Workouts.getLatestStandardExercise(getReadableDatabase(), type);
  }

  final List<StandardExercise> getStandardExerciseList(Workout workout, ExerciseType type,
    Integer count, boolean excludeInvalidWeights) {
    return Workouts.getStandardExercises(getReadableDatabase(), workout, type, count,
      excludeInvalidWeights);
  }

  final WeightAdapter getWeightAdapterNow(ExerciseType type) {
    return Workouts.getWeightAdapter(getReadableDatabase(), type);
  }

  final WeightAdapter getWeightAdapterLatest(ExerciseType type) {
    return Workouts.getLatestWeightAdapter(getReadableDatabase(), type);
  }

  final Void insertCustomAssistanceExercise(CustomAssistanceExercise customAssistanceExercise) {
    CustomExercise.insert(getWritableDatabase(), customAssistanceExercise);
    return null;
  }

  final Void replaceCustomAssistanceExercises(
    List<CustomAssistanceExercise> customAssistanceExercises) {
    CustomExercise.replaceAll(getWritableDatabase(), customAssistanceExercises);
    return null;
  }

  /**
   * The cache is dropped after the row is written, so the next getAllWorkouts reads the updated
   * row.
   */
  final Void updateWorkoutInCache(Workout workout) {
    Workouts.update(getWritableDatabase(), workout);
    workoutCache = null;
    return null;
  }

  final Workout getWorkoutByCloudId(String workoutId) {
    return Workouts.getWorkoutByCloudId(getReadableDatabase(), workoutId);
  }

  final Void insertWorkout(Workout workout) {
    Workouts.insert(getWritableDatabase(), workout);
    workoutCache = null;
    return null;
  }

  /**
   * This path clears workoutCache, so getAllWorkouts reloads a list with these workouts.
   */
  final Void insertWorkouts(List<Workout> workouts) {
    Workouts.insertAll(getWritableDatabase(), workouts);
    workoutCache = null;
    return null;
  }

  /**
   * Clearing the cache keeps a deleted workout out of later getAllWorkouts results.
   */
  final Void removeWorkout(Workout workout) {
    Workouts.delete(getWritableDatabase(), workout);
    workoutCache = null;
    return null;
  }

  final CustomAssistanceExercise getCustomAssistanceExerciseById(int id) {
    return CustomExercise.get(getReadableDatabase(), id);
  }

  final Void deleteCustomAssistanceExercise(CustomAssistanceExercise customAssistanceExercise) {
    CustomExercise.delete(getWritableDatabase(), customAssistanceExercise);
    return null;
  }

  final Void removeCustomAssistanceExercise(CustomAssistanceExercise customAssistanceExercise) {
    CustomExercise.update(getWritableDatabase(), customAssistanceExercise);
    return null;
  }

  final Void saveSaveRecords(List<SaveQueueRecord> records) {
    SaveQueue.deleteAll(getWritableDatabase(), records);
    return null;
  }

  final Void saveSaveRecord(SaveQueueRecord record) {
    SaveQueue.insert(getWritableDatabase(), record);
    return null;
  }

  final Void deleteSaveRecord(SaveQueueRecord record) {
    SaveQueue.delete(getWritableDatabase(), record);
    return null;
  }

  final List<SaveQueueRecord> getSaveRecordsByUser(String userId) {
    return SaveQueue.getRecords(getReadableDatabase(), userId);
  }

  final Void setWorkoutNote(int workoutId, String note) {
    Workouts.setNote(getWritableDatabase(), workoutId, note);
    return null;
  }

  final String getLatestNote() {
    return Workouts.getLatestNote(getReadableDatabase());
  }

  /**
   * Counts rows whose note is non-empty. Null notes fail the test, because LENGTH(NULL) is NULL.
   */
  final Long getNoteCount() {
    return DatabaseUtils.queryNumEntries(getReadableDatabase(), "workouts", "LENGTH(note) > 0");
  }

  final List<StandardExercise> getWorkoutsByType(ExerciseType type) {
    return Workouts.getExercisesOfType(getReadableDatabase(), type);
  }

  final Void setCustomNote(int id, String note) {
    CustomExercise.setNote(getWritableDatabase(), id, note);
    return null;
  }

  final List<ArmWork> getArmWorkList(Workout workout, RoutineType routineType, int count) {
    return Workouts.getArmWorks(getReadableDatabase(), workout, routineType, count);
  }

  final List<Workout> getWorkoutsAfterList(Date date) {
    return Workouts.getWorkoutsAfter(getReadableDatabase(), date);
  }

  /**
   * Served from workoutCache once it has been loaded.
   */
  public g.f_2<List<Workout>> getAllWorkouts() {
    return Schedulers.create(() -> getCachedWorkouts());
  }

  public g.f_2<Long> saveRoutineType(RoutineType routineType, boolean make) {
    return Schedulers.create(() -> insertRoutineType(routineType, make));
  }

  final Long insertRoutineType(RoutineType routineType, boolean make) {
    return CustomExercise.insertRoutineType(getWritableDatabase(), routineType, make);
  }

  final List<CustomAssistanceExercise> getRoutineTypeListFor(RoutineType routineType) {
    return CustomExercise.getAll(getReadableDatabase(), routineType);
  }

  public g.f_2<List<SaveQueueRecord>> getSaveRecords(String userId) {
    return g.f_2.a(() -> getSaveRecordsByUser(userId));
  }

  /**
   * The date goes in as a bound argument and is compared as text against the date column.
   */
  final Integer countWorkoutsSince(String date) {
    return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "workouts",
      "date >= ?", new String[] { date });
  }

  /**
   * Both queries share one handle: the current routine is read first, then the workouts for it.
   */
  final List<Workout> getRoutineTypeList() {
    SQLiteDatabase database = getReadableDatabase();
    return Workouts.getWorkoutsForRoutine(database, Workouts.getCurrentRoutine(database));
  }

  public g.f_2<List<Workout>> getRoutineTypeListAsync() {
    return g.f_2.a(() -> getRoutineTypeList());
  }

  final RoutineType getLatestRoutineType() {
    return Workouts.getLatestRoutineType(getReadableDatabase());
  }

  public g.f_2<RoutineType> getRoutineTypes() {
    return Schedulers.create(() -> getLatestRoutineType());
  }

  /**
   * Loads the list on first use and then hands the same list object to every caller until a write
   * sets workoutCache to null.
   */
  final List<Workout> getCachedWorkouts() {
    if (workoutCache == null) {
      workoutCache = Workouts.getAllWorkouts(getReadableDatabase());
    }

    return workoutCache;
  }

  final Cursor queryAllByDateAsc() {
    return getReadableDatabase().query("workouts", null, null, null, null, null,
      "date ASC");
  }

  final Cursor queryNotes() {
    return getReadableDatabase().query("workouts", null,
      "LENGTH(note) > 0", null, null, null, "date DESC");
  }

  final Workout getFirstWorkout() {
    return Workouts.getFirstWorkout(getReadableDatabase());
  }

  /**
   * Removes every row from the three tables but keeps their schema. The cache is cleared so no
   * deleted workout is served afterwards.
   */
  final Void deleteAllDataNow() {
    getWritableDatabase().delete("workouts", null, null);
    getWritableDatabase().delete("customExercise", null, null);
    getWritableDatabase().delete("additionalExercise", null, null);
    workoutCache = null;
    return null;
  }

  final SparseArray<Workout> getWorkoutsByMonthSparse(Calendar month) {
    // Index 0 is the start of the month and index 1 the end, as built by getMonthRange.
    String[] monthRange = getMonthRange(month);
    return Workouts.getWorkoutsBetween(getReadableDatabase(), monthRange[0], monthRange[1]);
  }

  /**
   * Requests a single additional exercise and wraps it. Returns null when none matches.
   */
  final AdditionalArmWork getFirstAdditionalArmWork(Workout workout,
    BasicAssistanceExercise basicAssistanceExercise) {
    List<AdditionalExercise> additionalExercises =
      AdditionalExerciseTable.getBasicAdditionalExercises(getReadableDatabase(), workout,
        basicAssistanceExercise, 1);

    if (!additionalExercises.isEmpty()) {
      return new AdditionalArmWork(additionalExercises.get(0));
    } else {
      return null;
    }
  }

  /**
   * Returns null unless the list has exactly one element. The raw ArrayList is cast per element.
   */
  final ArmWork getFirstArmWork(Workout workout, RoutineType routineType) {
    ArrayList armWorks = Workouts.getArmWorks(getReadableDatabase(), workout, routineType, 1);
    boolean hasResults = armWorks.size() == 1;
    return hasResults ? (ArmWork) armWorks.get(0) : null;
  }

  /**
   * Wraps each additional exercise in AdditionalArmWork in query order. The list is sized to the
   * result up front.
   */
  final List<ArmWork> getBasicArmWorkList(Workout workout,
    BasicAssistanceExercise basicAssistanceExercise, int limit) {
    List<AdditionalExercise> additionalExercises =
      AdditionalExerciseTable.getBasicAdditionalExercises(getReadableDatabase(), workout,
        basicAssistanceExercise, limit);
    List<ArmWork> armWorks = new ArrayList<>(additionalExercises.size());

    for (AdditionalExercise additionalExercise : additionalExercises) {
      armWorks.add(new AdditionalArmWork(additionalExercise));
    }

    return armWorks;
  }

  final Workout findWorkout(int workoutId) {
    return Workouts.getWorkout(getReadableDatabase(), workoutId);
  }

  /**
   * A user id "abc" gives the file name "abc.db".
   */
  public static String userDatabaseName(String userId) {
    return userId + ".db";
  }

  /**
   * With no user, this falls back to DATABASE_NAME, the shared local file.
   */
  public static String databaseNameFor(ParseUser user) {
    return user != null ? userDatabaseName(user.getObjectId()) : DATABASE_NAME;
  }

  /**
   * Returns false when the file is absent, because && skips delete, and also when deletion fails.
   */
  public static boolean deleteUserDatabase() {
    File userDatabase =
      BelvaroApplication.getInstance().getDatabasePath(databaseNameFor(ParseUser.getCurrentUser()));
    return userDatabase.exists() && userDatabase.delete();
  }

  /**
   * The old instance is closed before the new one is built, and the constructor's column checks
   * run against the new file.
   */
  public static void changeDatabase(String databaseName) {
    synchronized (Database.class) {
      Logger.debug("Database", "Changing database to " + databaseName);

      if (instance != null) {
        instance.close();
      }

      instance = new Database(databaseName);
    }
  }

  /**
   * Created lazily for the current ParseUser's file, or for DATABASE_NAME when nobody is logged
   * in.
   */
  public static Database getInstance() {
    synchronized (Database.class) {
      if (instance == null) {
        if (ParseUser.getCurrentUser() != null) {
          instance = new Database(databaseNameFor(ParseUser.getCurrentUser()));
        } else {
          instance = new Database(DATABASE_NAME);
        }
      }

      return instance;
    }
  }

  /**
   * Replaces the current user's database file with a byte copy of the DATABASE_NAME file. This
   * expects a logged-in user: with none, both paths are DATABASE_NAME, the file is deleted before
   * it is opened, and the FileNotFoundException branch runs.
   */
  static final void copyToUserDatabase(final g.l subscriber) {
    subscriber.c();

    try {
      deleteUserDatabase();

      File newDbFile =
        BelvaroApplication.getInstance().getDatabasePath(databaseNameFor(ParseUser.getCurrentUser()));

      File localDbFile = BelvaroApplication.getInstance().getDatabasePath(DATABASE_NAME);

      FileInputStream in = new FileInputStream(localDbFile);
      FileOutputStream out = new FileOutputStream(newDbFile);

      Streams.copy(in, out);

      Streams.close(in);
      Streams.close(out);

      // On success the subscriber receives a_ with null and then x_. On failure it receives a with
      // the exception instead.
      subscriber.a_(null);
      subscriber.x_();
    } catch (FileNotFoundException e) {
      Logger.error("Database", "Failed to open local database file", e);
      subscriber.a(e);
    } catch (IOException e) {
      Logger.error("Database", "Failed to copy data to new user database file", e);
      subscriber.a(e);
    }
  }
}
