/*
 * Records a strength workout's sets as Google Fit data points while the workout runs, keeps them
 * across pauses, and uploads them as one session when the workout finishes. Synchronous events go
 * to onEvent. NewWorkout stamps workoutStart and builds a shared DataSource, and later events
 * record main, warmup, assistance and plank sets into three nested TreeMaps keyed by exercise and
 * set. Every recorder does nothing while workoutStart is null. onPause saves the state to
 * SharedPreferences through toJson, and the constructor restores it through loadState. The
 * asynchronous WorkoutFinished event runs syncWorkout, which builds a session request plus an
 * optional body weight data set, and resets all state once the sync reports back.
 */
package com.belvaro.app.googlefit;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.firebase.entities.RoutineType;
import com.belvaro.app.model.ArmExercise;
import com.belvaro.app.model.AssistanceExercise;
import com.belvaro.app.model.BasicAssistanceExercise;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.StandardExercise;
import com.belvaro.app.model.WeightAdapter;
import com.belvaro.app.settings.AndroidFlags;
import com.belvaro.app.user.CurrentUser;
import com.belvaro.app.utils.Convert;
import com.belvaro.app.utils.UtilityMethods;
import com.belvaro.common.entities.WeightUnit;
import com.belvaro.common.utils.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All workout state lives in instance fields. A deleted workout, a completed sync callback or
 * reset() returns every field to null and removes the saved copy.
 */
public class GoogleFitWorkoutEventHandler extends WorkoutEventHandler {

    private static final String TAG = "GoogleFitWorkoutEventHandler";

    /**
     * SharedPreferences key that holds the JSON produced by toJson. The constructor reads it back
     * and clearSavedState removes it.
     */
    private static final String DATA_PREFS_KEY = "com.belvaro.app.WorkoutReceiverState";

    /**
     * Upper bound on the uploaded session length: 3 hours, or 10,800,000 ms.
     * buildSessionInsertRequest uses it to clamp the end time.
     */
    private static final long SESSION_MAX_MILLIS = TimeUnit.HOURS.toMillis(3);

    /**
     * Wall-clock millis taken when startWorkout ran, and null when no workout is active. Whenever
     * it is non-null, the three maps and dataSource have also been set, so the recorders use them
     * without null checks.
     */
    private Long workoutStart = null;

    /**
     * Workout date as eight digits of year, month and day, built in startWorkout and passed to the
     * Fit session.
     */
    private String workoutUid = null;

    /**
     * Localized name built in startWorkout. It is also embedded in the name of every data source
     * built here.
     */
    private String sessionName = null;

    private String sessionDescription = null;

    /**
     * Main-lift points, one per set per exercise type. Recording the same set again replaces the
     * earlier point, because put overwrites by key.
     */
    private Map<ExerciseType, Map<StandardExercise.Set, DataPoint>> exerciseDataPoints = null;

    /**
     * Warmup points keyed by warmup index, so within each exercise type they iterate in numeric
     * order (0, 1, 2 and so on).
     */
    private Map<ExerciseType, Map<Integer, DataPoint>> warmupDataPoints = null;

    /**
     * Assistance points keyed by the exercise name string. Planks share this map under the key
     * "planks".
     */
    private Map<String, Map<StandardExercise.Set, DataPoint>> assistanceDataPoints = null;

    /**
     * Raw workout exercise source that every exercise point is created from. It must be set before
     * any record method runs; startWorkout and loadState both set it.
     */
    private DataSource dataSource = null;

    /**
     * Body weight in kilograms, changed only while a workout is active. Null means no weight data
     * set is sent.
     */
    private Float bodyWeight = null;

    /**
     * Deletes only the persisted JSON, and apply() writes it asynchronously. The in-memory fields
     * are untouched and must be cleared separately, as reset does.
     */
    public static void clearSavedState() {
        SharedPreferences flags = AndroidFlags.getInstance();
        flags.edit()
                .remove(DATA_PREFS_KEY)
                .apply();
    }

    /**
     * Restores any saved workout before register(), so a handler created after the process
     * restarts resumes the workout in progress. A malformed JSON string is logged and leaves every
     * field null, as if no workout were active.
     */
    public GoogleFitWorkoutEventHandler() {
        final SharedPreferences flags = AndroidFlags.getInstance();
        try {
            final String stateJson = flags.getString(DATA_PREFS_KEY, null);
            if (!TextUtils.isEmpty(stateJson)) {
                loadState(new JSONObject(stateJson));
            }
        } catch (JSONException e) {
            Log.error(TAG, "Failed to parse workout receiver state", e);
        }

        register();
    }

    /**
     * Clears all fields and the persisted copy. Afterwards every recorder ignores events until a
     * new NewWorkout event arrives.
     */
    public void reset() {
        workoutUid = null;
        workoutStart = null;
        dataSource = null;
        sessionName = null;
        sessionDescription = null;
        bodyWeight = null;
        exerciseDataPoints = null;
        warmupDataPoints = null;
        assistanceDataPoints = null;

        clearSavedState();
    }

    /**
     * Rebuilds the fields from JSON written by toJson, falling back to defaults for missing keys.
     * Every map and the data source are recreated even when the JSON holds no points, so a
     * restored active workout can record again at once. An entry whose exercise type, set name or
     * warmup index cannot be parsed is logged and skipped, and the rest of the load still
     * succeeds.
     */
    public void loadState(JSONObject jsonObj) {
        if (jsonObj != null) {
            workoutUid = jsonObj.optString("workout_uid");
            workoutStart = jsonObj.optLong("workout_start");
            // toJson omits workout_start when the field was null, because JSONObject.put with a
            // null value removes the key. optLong then yields 0, so 0 here means no active
            // workout.
            if (workoutStart == 0) {
                workoutStart = null;
            }

            // The empty default keeps sessionName non-null, since it feeds the format string of
            // the data source name below.
            sessionName = jsonObj.optString("session_name", "");
            sessionDescription = jsonObj.optString("session_description", "");

            // A missing or zero weight falls back to null, so no weight data set is built later. A
            // NaN value is treated the same way.
            final double bodyWeightVal = jsonObj.optDouble("body_weight", 0f);
            if (bodyWeightVal == 0f || Double.isNaN(bodyWeightVal)) {
                bodyWeight = null;
            } else {
                bodyWeight = (float) bodyWeightVal;
            }

            // Built with the same settings as in startWorkout, so restored points and newly
            // recorded points come from identical sources.
            dataSource = new DataSource.Builder()
                    .setAppPackageName(BelvaroApplication.getInstance())
                    .setDataType(DataType.TYPE_WORKOUT_EXERCISE)
                    .a(BelvaroApplication.getInstance().getString(R.string.google_fit_data_source_name, sessionName))
                    .setType(DataSource.TYPE_RAW)
                    .build();

            // Warmup layout: an object of ExerciseType names, each holding an object keyed by
            // warmup index strings.
            warmupDataPoints = new TreeMap<>();
            final JSONObject jsonWarmupPoints = jsonObj.optJSONObject("warmup_data_points");
            if (jsonWarmupPoints != null) {
                final Iterator<String> jsonExerciseSets = jsonWarmupPoints.keys();
                while (jsonExerciseSets.hasNext()) {
                    final String exerciseTypeName = jsonExerciseSets.next();
                    ExerciseType exerciseType = null;
                    try {
                        // A name that matches no ExerciseType constant throws and is logged, and
                        // the null type then skips the whole entry.
                        exerciseType = ExerciseType.valueOf(exerciseTypeName);
                    } catch (IllegalArgumentException e) {
                        Log.debug(TAG, "Error parsing data points for exercise type " + exerciseTypeName);
                    }

                    if (exerciseType != null) {
                        final JSONObject jsonExerciseSet = jsonWarmupPoints.optJSONObject(exerciseTypeName);
                        if (jsonExerciseSet != null) {
                            Map<Integer, DataPoint> dataPointExerciseSets = warmupDataPoints.get(exerciseType);
                            if (dataPointExerciseSets == null) {
                                dataPointExerciseSets = new TreeMap<>();
                                warmupDataPoints.put(exerciseType, dataPointExerciseSets);
                            }

                            final Iterator<String> jsonExerciseSet1 = jsonExerciseSet.keys();
                            while (jsonExerciseSet1.hasNext()) {
                                final String exerciseSetName = jsonExerciseSet1.next();
                                final JSONObject exerciseSetPoint = jsonExerciseSet.optJSONObject(exerciseSetName);
                                if (exerciseSetPoint != null) {
                                    Integer warmupIndex = null;
                                    try {
                                        // toJson wrote these keys with Integer.toString, so
                                        // strings like "0" and "1" parse back. A non-numeric key
                                        // is skipped.
                                        warmupIndex = Integer.valueOf(exerciseSetName);
                                    } catch (NumberFormatException e) {
                                        Log.debug(TAG, "Error parsing warmup set index");
                                    }

                                    if (warmupIndex != null) {
                                        // Each restored point is created from the rebuilt
                                        // dataSource, so the source must be assigned above before
                                        // these loops run.
                                        final DataPoint dataPoint = DataPoint.create(dataSource);
                                        dataPointExerciseSets.put(warmupIndex, dataPoint);

                                        // Every field is read with an opt default. A missing field
                                        // yields 0 or an empty name instead of an exception, and
                                        // resistance defaults to 0.
                                        dataPoint.setTimestamp(exerciseSetPoint.optLong("timestamp"), TimeUnit.MILLISECONDS);
                                        dataPoint.getValue(Field.FIELD_EXERCISE).a(exerciseSetPoint.optString("exercise_name"));
                                        dataPoint.getValue(Field.FIELD_REPETITIONS).setInt(exerciseSetPoint.optInt("repetitions"));
                                        dataPoint.getValue(Field.FIELD_RESISTANCE_TYPE).setInt(exerciseSetPoint.optInt("resistance_type"));
                                        dataPoint.getValue(Field.FIELD_RESISTANCE).setFloat((float) exerciseSetPoint.optDouble("resistance", 0f));
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Main-lift points use the same layout, except that the set keys are
            // StandardExercise.Set constant names.
            exerciseDataPoints = new TreeMap<>();
            final JSONObject jsonPoints = jsonObj.optJSONObject("exercise_data_points");
            if (jsonPoints != null) {
                final Iterator<String> jsonExerciseSets = jsonPoints.keys();
                while (jsonExerciseSets.hasNext()) {
                    final String exerciseTypeName = jsonExerciseSets.next();
                    ExerciseType exerciseType = null;
                    try {
                        exerciseType = ExerciseType.valueOf(exerciseTypeName);
                    } catch (IllegalArgumentException e) {
                        Log.debug(TAG, "Error parsing data points for exercise type " + exerciseTypeName);
                    }

                    if (exerciseType != null) {
                        final JSONObject jsonExerciseSet = jsonPoints.optJSONObject(exerciseTypeName);
                        if (jsonExerciseSet != null) {
                            Map<StandardExercise.Set, DataPoint> dataPointExerciseSets = exerciseDataPoints.get(exerciseType);
                            if (dataPointExerciseSets == null) {
                                dataPointExerciseSets = new TreeMap<>();
                                exerciseDataPoints.put(exerciseType, dataPointExerciseSets);
                            }

                            final Iterator<String> jsonExerciseSet1 = jsonExerciseSet.keys();
                            while (jsonExerciseSet1.hasNext()) {
                                final String exerciseSetName = jsonExerciseSet1.next();
                                final JSONObject exerciseSetPoint = jsonExerciseSet.optJSONObject(exerciseSetName);
                                if (exerciseSetPoint != null) {
                                   StandardExercise.Set exerciseSet = null;
                                    try {
                                        exerciseSet = StandardExercise.Set.valueOf(exerciseSetName);
                                    } catch (IllegalArgumentException e) {
                                        Log.debug(TAG, "Error parsing exercise set");
                                    }

                                    if (exerciseSet != null) {
                                        final DataPoint dataPoint = DataPoint.create(dataSource);
                                        dataPointExerciseSets.put(exerciseSet, dataPoint);

                                        dataPoint.setTimestamp(exerciseSetPoint.optLong("timestamp"), TimeUnit.MILLISECONDS);
                                        dataPoint.getValue(Field.FIELD_EXERCISE).a(exerciseSetPoint.optString("exercise_name"));
                                        dataPoint.getValue(Field.FIELD_REPETITIONS).setInt(exerciseSetPoint.optInt("repetitions"));
                                        dataPoint.getValue(Field.FIELD_RESISTANCE_TYPE).setInt(exerciseSetPoint.optInt("resistance_type"));
                                        dataPoint.getValue(Field.FIELD_RESISTANCE).setFloat((float) exerciseSetPoint.optDouble("resistance", 0f));
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Assistance keys are free exercise-name strings, so no enum parsing is needed at this
            // level; only the set names are parsed.
            assistanceDataPoints = new TreeMap<>();
            final JSONObject jsonPoints2 = jsonObj.optJSONObject("assistance_data_points");
            if (jsonPoints2 != null) {
                final Iterator<String> jsonExerciseSets = jsonPoints2.keys();
                while (jsonExerciseSets.hasNext()) {
                    final String exerciseName = jsonExerciseSets.next();
                    final JSONObject jsonExerciseSet = jsonPoints2.optJSONObject(exerciseName);
                    if (jsonExerciseSet != null) {
                        Map<StandardExercise.Set, DataPoint> dataPointExerciseSets = assistanceDataPoints.get(exerciseName);
                        if (dataPointExerciseSets == null) {
                            dataPointExerciseSets = new TreeMap<>();
                            assistanceDataPoints.put(exerciseName, dataPointExerciseSets);
                        }

                        final Iterator<String> jsonExerciseSet1 = jsonExerciseSet.keys();
                        while (jsonExerciseSet1.hasNext()) {
                            final String exerciseSetName = jsonExerciseSet1.next();
                            final JSONObject exerciseSetPoint = jsonExerciseSet.optJSONObject(exerciseSetName);
                            if (exerciseSetPoint != null) {
                                StandardExercise.Set exerciseSet = null;
                                try {
                                    exerciseSet = StandardExercise.Set.valueOf(exerciseSetName);
                                } catch (IllegalArgumentException e) {
                                    Log.debug(TAG, "Error parsing exercise set");
                                }

                                if (exerciseSet != null) {
                                    final DataPoint dataPoint = DataPoint.create(dataSource);
                                    dataPointExerciseSets.put(exerciseSet, dataPoint);

                                    // Plank points were saved with start_time and end_time instead
                                    // of timestamp, so the exercise name decides which keys to
                                    // restore. Any other name uses timestamp.
                                    if ("plank".equals(exerciseSetPoint.optString("exercise_name"))) {
                                        dataPoint.setTimeInterval(exerciseSetPoint.optLong("start_time"), exerciseSetPoint.optLong("end_time"), TimeUnit.MILLISECONDS);
                                    } else {
                                        dataPoint.setTimestamp(exerciseSetPoint.optLong("timestamp"), TimeUnit.MILLISECONDS);
                                    }

                                    dataPoint.getValue(Field.FIELD_EXERCISE).a(exerciseSetPoint.optString("exercise_name"));
                                    dataPoint.getValue(Field.FIELD_REPETITIONS).setInt(exerciseSetPoint.optInt("repetitions"));
                                    dataPoint.getValue(Field.FIELD_RESISTANCE_TYPE).setInt(exerciseSetPoint.optInt("resistance_type"));
                                    dataPoint.getValue(Field.FIELD_RESISTANCE).setFloat((float) exerciseSetPoint.optDouble("resistance", 0f));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Serializes the fields into the layout loadState reads. Null scalars such as workoutStart are
     * dropped by put, and null or empty maps are left out; loadState reads both back as empty
     * maps. A JSONException is logged and the partly filled object is still returned.
     */
    public JSONObject toJson() {
        final JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("workout_uid", workoutUid);
            jsonObj.put("workout_start", workoutStart);
            jsonObj.put("session_name", sessionName);
            jsonObj.put("session_description", sessionDescription);

            // Written only when set, so loadState's 0 default maps back to null.
            if (bodyWeight != null) {
                jsonObj.put("body_weight", bodyWeight.floatValue());
            }

            if (warmupDataPoints != null && !warmupDataPoints.isEmpty()) {
                final JSONObject jsonWarmupPoints = new JSONObject();
                jsonObj.put("warmup_data_points", jsonWarmupPoints);

                for (final ExerciseType exerciseType : warmupDataPoints.keySet()) {
                    final JSONObject jsonExerciseSets = new JSONObject();
                    jsonWarmupPoints.put(exerciseType.name(), jsonExerciseSets);

                    final Map<Integer, DataPoint> dataPointExerciseSets = warmupDataPoints.get(exerciseType);
                    for (final Integer exerciseSet : dataPointExerciseSets.keySet()) {
                        final JSONObject jsonDataPoint = new JSONObject();
                        // Integer keys become strings like "2", the form loadState parses with
                        // Integer.valueOf.
                        jsonExerciseSets.put(exerciseSet.toString(), jsonDataPoint);

                        final DataPoint dataPoint = dataPointExerciseSets.get(exerciseSet);
                        jsonDataPoint.put("timestamp", dataPoint.a(TimeUnit.MILLISECONDS));
                        jsonDataPoint.put("exercise_name", dataPoint.getValue(Field.FIELD_EXERCISE).e());
                        jsonDataPoint.put("repetitions", dataPoint.getValue(Field.FIELD_REPETITIONS).c());
                        jsonDataPoint.put("resistance", dataPoint.getValue(Field.FIELD_RESISTANCE).d());
                        jsonDataPoint.put("resistance_type", dataPoint.getValue(Field.FIELD_RESISTANCE_TYPE).c());
                    }
                }
            }

            if (exerciseDataPoints != null && !exerciseDataPoints.isEmpty()) {
                final JSONObject jsonPoints = new JSONObject();
                jsonObj.put("exercise_data_points", jsonPoints);

                for (final ExerciseType exerciseType : exerciseDataPoints.keySet()) {
                    final JSONObject jsonExerciseSets = new JSONObject();
                    jsonPoints.put(exerciseType.name(), jsonExerciseSets);

                    final Map<StandardExercise.Set, DataPoint> dataPointExerciseSets = exerciseDataPoints.get(exerciseType);
                    for (final StandardExercise.Set exerciseSet : dataPointExerciseSets.keySet()) {
                        final JSONObject jsonDataPoint = new JSONObject();
                        // Enum names round-trip through StandardExercise.Set.valueOf in loadState.
                        jsonExerciseSets.put(exerciseSet.name(), jsonDataPoint);

                        final DataPoint dataPoint = dataPointExerciseSets.get(exerciseSet);
                        jsonDataPoint.put("timestamp", dataPoint.a(TimeUnit.MILLISECONDS));
                        jsonDataPoint.put("exercise_name", dataPoint.getValue(Field.FIELD_EXERCISE).e());
                        jsonDataPoint.put("repetitions", dataPoint.getValue(Field.FIELD_REPETITIONS).c());
                        jsonDataPoint.put("resistance", dataPoint.getValue(Field.FIELD_RESISTANCE).d());
                        jsonDataPoint.put("resistance_type", dataPoint.getValue(Field.FIELD_RESISTANCE_TYPE).c());
                    }
                }
            }

            if (assistanceDataPoints != null && !assistanceDataPoints.isEmpty()) {
                final JSONObject jsonPoints = new JSONObject();
                jsonObj.put("assistance_data_points", jsonPoints);

                for (final String exerciseName : assistanceDataPoints.keySet()) {
                    final JSONObject jsonExerciseSets = new JSONObject();
                    jsonPoints.put(exerciseName, jsonExerciseSets);

                    final Map<StandardExercise.Set, DataPoint> dataPointExerciseSets = assistanceDataPoints.get(exerciseName);
                    for (final StandardExercise.Set exerciseSet : dataPointExerciseSets.keySet()) {
                        final JSONObject jsonDataPoint = new JSONObject();
                        jsonExerciseSets.put(exerciseSet.name(), jsonDataPoint);

                        final DataPoint dataPoint = dataPointExerciseSets.get(exerciseSet);

                        // Plank points carry two interval values instead of one timestamp. This
                        // name check mirrors the one in loadState, so both must test the same
                        // exercise name.
                        if ("plank".equals(dataPoint.getValue(Field.FIELD_EXERCISE).e())) {
                            jsonDataPoint.put("start_time", dataPoint.b(TimeUnit.MILLISECONDS));
                            jsonDataPoint.put("end_time", dataPoint.c(TimeUnit.MILLISECONDS));
                        } else {
                            jsonDataPoint.put("timestamp", dataPoint.a(TimeUnit.MILLISECONDS));
                        }

                        jsonDataPoint.put("exercise_name", dataPoint.getValue(Field.FIELD_EXERCISE).e());
                        jsonDataPoint.put("repetitions", dataPoint.getValue(Field.FIELD_REPETITIONS).c());
                        jsonDataPoint.put("resistance", dataPoint.getValue(Field.FIELD_RESISTANCE).d());
                        jsonDataPoint.put("resistance_type", dataPoint.getValue(Field.FIELD_RESISTANCE_TYPE).c());
                    }
                }
            }
        } catch (JSONException e) {
            Log.error(TAG, "Unexpected error serializing state to JSON", e);
        }
        return jsonObj;
    }

    /**
     * Saves the current state each time the host pauses, so recorded sets survive the process
     * being killed before the workout finishes. With no active workout the saved JSON carries no
     * workout_start and restores as inactive.
     */
    @Override
    public void onPause() {
        super.onPause();

        saveState();
    }

    /**
     * Replaces the stored JSON in one edit. apply() returns before the write reaches disk.
     */
    private void saveState() {
        final SharedPreferences flags = AndroidFlags.getInstance();

        final SharedPreferences.Editor edit = flags.edit();

        edit.putString(DATA_PREFS_KEY, toJson().toString());

        edit.apply();
    }

    /**
     * Handles synchronously delivered events. Every branch except NewWorkout and WorkoutDeleted is
     * ignored unless workoutStart is set, and event types not listed have no effect.
     */
    @Override
    public void onEvent(WorkoutEvent event) {
        if (event != null && event.type != null) {
            switch (event.type) {
                case NewWorkout:
                    startWorkout(event.routineType, event.date);
                    break;

                case ExerciseSetCompleted:
                    recordExerciseSet(event.exerciseType, event.set, event.adapter, event.reps);
                    break;

                case AssistanceSetCompleted:
                    recordAssistanceSet(event.assistanceExercise, event.set, event.adapter, event.reps);
                    break;

                case WarmupSetCompleted:
                    recordWarmupSet(event.exerciseType, event.warmupSetIndex, event.weight, event.reps, event.isWarmup);
                    break;

                case PlankSetCompleted:
                    recordPlankSet(event.set, event.durationSeconds);
                    break;

                case WorkoutDeleted:
                    discardWorkout();
                    break;

                case BodyWeightUpdated:
                    setBodyWeight(event.bodyWeight);
                    break;
            }
        }
    }

    /**
     * The upload is started only from this asynchronous entry point, and only for WorkoutFinished.
     */
    @Override
    public void onEventAsync(WorkoutEvent event) {
        if (event != null && event.type != null) {
            switch (event.type) {
                case WorkoutFinished:
                    syncWorkout();
                    break;
            }
        }
    }

    /**
     * Parses strings such as "80.5kg" or "176lb". The last two characters are dropped as the unit,
     * so "80.5kg" stores 80.5 and "176lb" is converted with Convert.lbToKg. The unit check ignores
     * case through toUpperCase(Locale.US). A number that fails to parse is logged and leaves any
     * earlier weight in place. An empty string or an inactive workout changes nothing.
     */
    private void setBodyWeight(String weightStr) {
        if (workoutStart != null) {
            if (!TextUtils.isEmpty(weightStr)) {
                final boolean isKg = weightStr.toUpperCase(Locale.US).endsWith(WeightUnit.KG.name());

                Float parsedVal = null;

                try {
                    parsedVal = Float.valueOf(weightStr.substring(0, weightStr.length() - 2));
                } catch (NumberFormatException e) {
                    Log.warn(TAG, "Error parsing body weight string - " + weightStr);
                }

                if (parsedVal != null) {
                    if (isKg) {
                        bodyWeight = parsedVal;
                    } else {
                        bodyWeight = (float)Convert.lbToKg(parsedVal);
                    }
                }
            }
        }
    }

    /**
     * Begins a new workout and discards any points recorded earlier. workoutUid comes from the
     * event date, but workoutStart comes from the current clock, so session timing follows when
     * the event arrived. Both formatters use Locale.US, so the digits and the weekday and month
     * abbreviations do not change with the device locale.
     */
    private void startWorkout(RoutineType routineType, Date date) {
        workoutUid = new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
        workoutStart = System.currentTimeMillis();
        // routineType.name() fills both strings. The description also gets the date as an
        // abbreviated weekday, day of month and abbreviated month.
        sessionName = BelvaroApplication.getInstance().getString(R.string.google_fit_workout_session_name, routineType.name());
        sessionDescription = BelvaroApplication.getInstance().getString(R.string.google_fit_workout_session_description, routineType.name(), new SimpleDateFormat("EEE, d MMM", Locale.US).format(date));

        exerciseDataPoints = new TreeMap<>();
        warmupDataPoints = new TreeMap<>();
        assistanceDataPoints = new TreeMap<>();

        // Every exercise point created until the next startWorkout or loadState comes from this
        // source.
        dataSource = new DataSource.Builder()
                .setAppPackageName(BelvaroApplication.getInstance())
                .setDataType(DataType.TYPE_WORKOUT_EXERCISE)
                .a(BelvaroApplication.getInstance().getString(R.string.google_fit_data_source_name, sessionName))
                .setType(DataSource.TYPE_RAW)
                .build();
    }

    /**
     * Records or removes one warmup set. With isWarmupSet true, the point is stored under
     * warmupSetIndex and replaces any earlier point for that index. With false, the stored point
     * for that index is removed and the point just built is dropped. The weight arrives in the
     * user's unit and is converted to kilograms when the user does not use kilograms.
     */
    private void recordWarmupSet(ExerciseType exerciseType, int warmupSetIndex, float weight, int repetitions, boolean isWarmupSet) {
        if (workoutStart != null) {
            final long setCompleted = System.currentTimeMillis();

            final DataPoint dataPoint = DataPoint.create(dataSource);
            dataPoint.setTimestamp(setCompleted, TimeUnit.MILLISECONDS);
            // getFitnessName appends ".warmup", for example "squat.warmup".
            dataPoint.getValue(Field.FIELD_EXERCISE).a(getFitnessName(exerciseType, true));
            dataPoint.getValue(Field.FIELD_REPETITIONS).setInt(repetitions);
            dataPoint.getValue(Field.FIELD_RESISTANCE_TYPE).setInt(1); // resistance type: barbell

            if (!CurrentUser.isKgUnit()) {
                dataPoint.getValue(Field.FIELD_RESISTANCE).setFloat((float) Convert.lbToKg(weight));
            } else {
                dataPoint.getValue(Field.FIELD_RESISTANCE).setFloat(weight);
            }

            if (isWarmupSet) {
                Map<Integer, DataPoint> dataPointExerciseSets = warmupDataPoints.get(exerciseType);
                if (dataPointExerciseSets == null) {
                    dataPointExerciseSets = new TreeMap<>();
                    warmupDataPoints.put(exerciseType, dataPointExerciseSets);
                }

                dataPointExerciseSets.put(warmupSetIndex, dataPoint);
            } else {
                // Removing an index that was never stored, or from an exercise with no warmups
                // yet, does nothing.
                final Map<Integer, DataPoint> dataPointExerciseSets = warmupDataPoints.get(exerciseType);
                if (dataPointExerciseSets != null) {
                    dataPointExerciseSets.remove(warmupSetIndex);
                }
            }
        }
    }


    /**
     * Records one assistance set, keyed by the exercise's own name and the set. Arm and basic
     * assistance exercises get mapped names and resistance types. Any other subtype keeps its own
     * name and gets no resistance type.
     */
    private void recordAssistanceSet(final AssistanceExercise assistanceExercise, StandardExercise.Set set, WeightAdapter adapter, int repetitions) {
        if (workoutStart != null) {
            final long setCompleted = System.currentTimeMillis();

            final DataPoint dataPoint = DataPoint.create(dataSource);
            dataPoint.setTimestamp(setCompleted, TimeUnit.MILLISECONDS);
            if (assistanceExercise instanceof ArmExercise) {
                dataPoint.getValue(Field.FIELD_EXERCISE).a(getArmFitnessName((ArmExercise) assistanceExercise));
                dataPoint.getValue(Field.FIELD_RESISTANCE_TYPE).setInt(getArmResistanceType((ArmExercise) assistanceExercise));
            } else if (assistanceExercise instanceof BasicAssistanceExercise) {
                dataPoint.getValue(Field.FIELD_EXERCISE).a(getAssistanceFitnessName((BasicAssistanceExercise) assistanceExercise));
                dataPoint.getValue(Field.FIELD_RESISTANCE_TYPE).setInt(getAssistanceResistanceType((BasicAssistanceExercise) assistanceExercise));
            } else  {
                dataPoint.getValue(Field.FIELD_EXERCISE).a(assistanceExercise.getExerciseName());
            }
            dataPoint.getValue(Field.FIELD_REPETITIONS).setInt(repetitions);
            // Without an adapter, the resistance field is left unset.
            if (adapter != null) {
                dataPoint.getValue(Field.FIELD_RESISTANCE).setFloat((float) adapter.getKg());
            }

            Map<StandardExercise.Set, DataPoint> dataPointExerciseSets = assistanceDataPoints.get(assistanceExercise.getExerciseName());
            if (dataPointExerciseSets == null) {
                dataPointExerciseSets = new TreeMap<>();
                assistanceDataPoints.put(assistanceExercise.getExerciseName(), dataPointExerciseSets);
            }
            dataPointExerciseSets.put(set, dataPoint);
        }
    }

    /**
     * Records a plank as an interval that ends now: a 60-second plank completed at time T spans T
     * − 60,000 ms to T. toJson, loadState and the session builder all check the name "plank" to
     * treat the point as an interval. The map key "planks" only groups the points.
     */
    private void recordPlankSet(StandardExercise.Set set, int durationSeconds) {
        if (workoutStart != null) {
            final long setCompleted = System.currentTimeMillis();

            final DataPoint dataPoint = DataPoint.create(dataSource);
            dataPoint.setTimeInterval(setCompleted - durationSeconds * 1000, setCompleted, TimeUnit.MILLISECONDS);
            dataPoint.getValue(Field.FIELD_EXERCISE).a("plank");
            dataPoint.getValue(Field.FIELD_RESISTANCE_TYPE).setInt(6); // resistance type: body weight

            Map<StandardExercise.Set, DataPoint> dataPointExerciseSets = assistanceDataPoints.get("planks");
            if (dataPointExerciseSets == null) {
                dataPointExerciseSets = new TreeMap<>();
                assistanceDataPoints.put("planks", dataPointExerciseSets);
            }
            dataPointExerciseSets.put(set, dataPoint);
        }
    }

    /**
     * Records a main-lift set with the barbell resistance type. If the same exercise and set are
     * recorded twice, only the later point is kept.
     */
    private void recordExerciseSet(ExerciseType exerciseType, StandardExercise.Set set, WeightAdapter adapter, int repetitions) {
        if (workoutStart != null) {
            final long setCompleted = System.currentTimeMillis();

            final DataPoint dataPoint = DataPoint.create(dataSource);
            dataPoint.setTimestamp(setCompleted, TimeUnit.MILLISECONDS);
            dataPoint.getValue(Field.FIELD_EXERCISE).a(getFitnessName(exerciseType, false));
            dataPoint.getValue(Field.FIELD_REPETITIONS).setInt(repetitions);
            dataPoint.getValue(Field.FIELD_RESISTANCE_TYPE).setInt(1); // resistance type: barbell
            if (adapter != null) {
                dataPoint.getValue(Field.FIELD_RESISTANCE).setFloat((float) adapter.getKg());
            }

            Map<StandardExercise.Set, DataPoint> dataPointExerciseSets = exerciseDataPoints.get(exerciseType);
            if (dataPointExerciseSets == null) {
                dataPointExerciseSets = new TreeMap<>();
                exerciseDataPoints.put(exerciseType, dataPointExerciseSets);
            }
            dataPointExerciseSets.put(set, dataPoint);
        }
    }

    /**
     * Starts from exerciseType.getExerciseName(true) and replaces it with a fixed name for the
     * five main lifts; other types keep the default. The warmup flag appends ".warmup", so a bench
     * press warmup becomes "press.bench.warmup".
     */
    private String getFitnessName(ExerciseType exerciseType, boolean warmup) {
        String name = exerciseType.getExerciseName(true);

        switch (exerciseType) {
            case BARBELL_ROW:
                name = "row";
                break;
            case BENCH_PRESS:
                name = "press.bench";
                break;
            case DEADLIFT:
                name = "deadlift";
                break;
            case OVERHEAD_PRESS:
                name = "press.shoulder.military";
                break;
            case SQUAT:
                name = "squat";
                break;
        }

        return name + (warmup ? ".warmup" : "");
    }

    /**
     * Chinups and dips get fixed names. Every other arm exercise keeps getExerciseName().
     */
    private String getArmFitnessName(ArmExercise armExercise) {
        String name = armExercise.getExerciseName();

        switch (armExercise) {
            case CHINUPS:
                name = "chinup";
                break;
            case DIPS:
                name = "dip";
                break;
        }

        return name;
    }

    private String getAssistanceFitnessName(BasicAssistanceExercise assistanceExercise) {
        String name = assistanceExercise.getExerciseName();

        // map to Google Fit exercise names where one is known
        switch (assistanceExercise) {
            case PUSH_UPS:
                name = "pushup";
                break;

            case PULL_UPS:
                name = "pullup";
                break;

            case CLOSE_GRIP_BENCH:
                name = "press.bench.close_grip";
                break;

            case SKULLCRUSHERS:
                name = "triceps_extension";
                break;

            case STANDING_CALF:
                name = "calf_raise.standing";
                break;

            case PAUSED_BENCH:
                // Reading PAUSED_BENCH through the instance still yields that constant, so the
                // result is "press.bench.PAUSED_BENCH".
                name = "press.bench." + assistanceExercise.PAUSED_BENCH.name();
                break;

            case BARBELL_CURLS:
                name = "curl.bicep";
                break;

            case KNEE_RAISES:
                // In the same way, this yields "leg_raise.KNEE_RAISES".
                name = "leg_raise." + assistanceExercise.KNEE_RAISES.name();
                break;
        }

        return name;
    }

    /**
     * Defaults to the barbell type and switches only chinups and dips to body weight.
     */
    private int getArmResistanceType(ArmExercise armExercise) {
        int resistanceType = 1; // resistance type: barbell

        switch (armExercise) {
            case CHINUPS:
            case DIPS:
                resistanceType = 6; // resistance type: body weight
                break;
        }

        return resistanceType;
    }

    /**
     * The four body-weight exercises get type 6. The explicit cases that set 1 return the same
     * value as the default.
     */
    private int getAssistanceResistanceType(BasicAssistanceExercise assistanceExercise) {
        int resistanceType = 1; // resistance type: barbell

        switch (assistanceExercise) {
            case PUSH_UPS:
            case PULL_UPS:
            case STANDING_CALF:
            case KNEE_RAISES:
                resistanceType = 6; // resistance type: body weight
                break;

            case CLOSE_GRIP_BENCH:
                resistanceType = 1;
                break;

            case SKULLCRUSHERS:
                resistanceType = 1;
                break;

            case PAUSED_BENCH:
                resistanceType = 1;
                break;

            case BARBELL_CURLS:
                resistanceType = 1;
                break;
        }

        return resistanceType;
    }

    /**
     * Builds the Fit request from all recorded points. Points from the three maps are merged and
     * sorted by time. Each point with reps, and every plank, goes into the raw data set and gets a
     * matching strength_training activity segment. Requires workoutStart and the maps to be set,
     * which syncWorkout checks first.
     */
    private SessionInsertRequest buildSessionInsertRequest() {
        final long workoutEnd = System.currentTimeMillis();

        // clamp the session to at most three hours after the workout start
        final long workoutEndFinal;
        // Example: a workout that started 4.5 hours ago gets an end 3 hours after its start. A
        // workout shorter than 3 hours ends now.
        if (workoutEnd - workoutStart > SESSION_MAX_MILLIS) {
            workoutEndFinal = workoutStart + SESSION_MAX_MILLIS;
        } else {
            workoutEndFinal = workoutEnd;
        }

        // A separate source for the activity segments; its name also embeds sessionName.
        final DataSet activityDataSet = DataSet.create(new DataSource.Builder()
                .setAppPackageName(BelvaroApplication.getInstance())
                .setDataType(DataType.TYPE_ACTIVITY_SEGMENT)
                .a(BelvaroApplication.getInstance().getString(R.string.google_fit_data_source_name_activity_segment, sessionName))
                .setType(DataSource.TYPE_RAW)
                .build());

        final DataSet rawExerciseDataSet = DataSet.create(dataSource);

        // Gathered map by map, so until the sort below the list is grouped by exercise, not by
        // time.
        final List<DataPoint> dataPoints = new ArrayList<>();

        for (final ExerciseType exerciseType : warmupDataPoints.keySet()) {
            final Map<Integer, DataPoint> dataPointExerciseSets = warmupDataPoints.get(exerciseType);

            for (final Integer setIndex : dataPointExerciseSets.keySet()) {
                final DataPoint dataPoint = dataPointExerciseSets.get(setIndex);

                dataPoints.add(dataPoint);
            }
        }

        for (final ExerciseType exerciseType : exerciseDataPoints.keySet()) {
            final Map<StandardExercise.Set, DataPoint> dataPointExerciseSets = exerciseDataPoints.get(exerciseType);

            for (final StandardExercise.Set set : dataPointExerciseSets.keySet()) {
                final DataPoint dataPoint = dataPointExerciseSets.get(set);

                dataPoints.add(dataPoint);
            }
        }

        // Assistance groups iterate in alphabetical key order, which stops mattering once the list
        // is sorted.
        for (final String assistanceExercise : assistanceDataPoints.keySet()) {
            final Map<StandardExercise.Set, DataPoint> dataPointExerciseSets = assistanceDataPoints.get(assistanceExercise);

            for (final StandardExercise.Set set : dataPointExerciseSets.keySet()) {
                final DataPoint dataPoint = dataPointExerciseSets.get(set);

                dataPoints.add(dataPoint);
            }
        }

        // sort dataPoints by time; plank points use their end time
        Collections.sort(dataPoints, new Comparator<DataPoint>() {
            @Override
            public int compare(DataPoint p1, DataPoint p2) {
                return Long.compare("plank".equals(p1.getValue(Field.FIELD_EXERCISE).e()) ? p1.c(TimeUnit.MILLISECONDS) : p1.a(TimeUnit.MILLISECONDS),
                        "plank".equals(p2.getValue(Field.FIELD_EXERCISE).e()) ? p2.c(TimeUnit.MILLISECONDS) : p2.a(TimeUnit.MILLISECONDS));
            }
        });

        // Holds the end of the previous segment so the next segment never starts before it, which
        // keeps segments from overlapping. This works only because the list is sorted by time
        // above.
        Long lastSegmentEnd = null;

        for (final DataPoint dataPoint : dataPoints) {
            // Plank reps are forced to 0 because plank points never set repetitions, and the plank
            // name keeps them in anyway. Non-plank points with 0 reps are left out of both data
            // sets.
            final int reps = "plank".equals(dataPoint.getValue(Field.FIELD_EXERCISE).e()) ? 0 : dataPoint.getValue(Field.FIELD_REPETITIONS).c();
            if (reps > 0 || "plank".equals(dataPoint.getValue(Field.FIELD_EXERCISE).e())) {
                rawExerciseDataSet.add(dataPoint);

                final long timestampMillis = "plank".equals(dataPoint.getValue(Field.FIELD_EXERCISE).e()) ? dataPoint.c(TimeUnit.MILLISECONDS) : dataPoint.a(TimeUnit.MILLISECONDS);
                // Non-plank sets are assumed to take 9 seconds per rep, so 5 reps finished at T
                // give an estimated start of T − 45,000 ms. Planks use the start of their recorded
                // interval.
                final long estimatedExerciseStart = "plank".equals(dataPoint.getValue(Field.FIELD_EXERCISE).e()) ? dataPoint.b(TimeUnit.MILLISECONDS) : timestampMillis - reps * 9000L;

                long validatedExerciseStart = 0;

                // The first segment may not start before workoutStart, and later ones may not
                // start before the previous segment's end. Example: a set at start + 120 s with 5
                // reps spans start + 75 s to start + 120 s. A next set at start + 150 s with 5
                // reps estimates start + 105 s and is pushed to start + 120 s.
                if (lastSegmentEnd == null) {
                    validatedExerciseStart = estimatedExerciseStart < workoutStart ? workoutStart : estimatedExerciseStart;
                } else {
                    validatedExerciseStart = estimatedExerciseStart < lastSegmentEnd ? lastSegmentEnd : estimatedExerciseStart;
                }

                // The next segment's lower bound is this point's time, not its validated start.
                lastSegmentEnd = timestampMillis;

                final DataPoint activityDataPoint = activityDataSet.a().setTimeInterval(validatedExerciseStart, timestampMillis, TimeUnit.MILLISECONDS);

                activityDataPoint.getValue(Field.FIELD_ACTIVITY).b("strength_training");
                activityDataSet.add(activityDataPoint);
            }
        }

        // The session spans workoutStart to the clamped end and carries the name, description and
        // uid set by startWorkout.
        final Session session = new Session.Builder()
                .a(sessionName)
                .c(sessionDescription)
                .b(workoutUid)
                .d("strength_training")
                .a(workoutStart, TimeUnit.MILLISECONDS)
                .b(workoutEndFinal, TimeUnit.MILLISECONDS)
                .build();

        // Both data sets go into the one request. The raw set can be empty when no set had reps
        // and no plank was recorded.
        final SessionInsertRequest insertRequest = new SessionInsertRequest.Builder()
                .setSession(session)
                .addDataSet(rawExerciseDataSet)
                .addDataSet(activityDataSet)
                .build();

        return insertRequest;
    }

    /**
     * Returns a single weight point stamped with the current time, or null when no body weight was
     * recorded. The sync call receives that null as is.
     */
    private DataSet buildBodyWeightDataSet() {
        final DataSet dataSet;
        if (bodyWeight != null) {
            dataSet = DataSet.create(new DataSource.Builder()
                    .setAppPackageName(BelvaroApplication.getInstance())
                    .setDataType(DataType.TYPE_WEIGHT)
                    .a(BelvaroApplication.getInstance().getString(R.string.google_fit_data_source_name_body_weight, sessionName))
                    .setType(DataSource.TYPE_RAW)
                    .build());

            final DataPoint dataPoint = dataSet.a().setTimestamp(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            dataPoint.getValue(Field.FIELD_WEIGHT).setFloat(bodyWeight.floatValue());
            dataSet.add(dataPoint);
        } else {
            dataSet = null;
        }

        return dataSet;
    }

    /**
     * Uploads only when a workout is active and Google Fit is enabled in the user settings;
     * otherwise the state stays as it is. Any Throwable while building or sending is logged and
     * swallowed. In that case state is not reset and onSyncError is not reached.
     */
    private void syncWorkout() {
        if (workoutStart != null && CurrentUser.getUserSettings().getGoogleFitEnabled()) {
            try {
                final SessionInsertRequest insertRequest = buildSessionInsertRequest();
                final DataSet bwDataSet = buildBodyWeightDataSet();

                GoogleFitSyncManager.getInstance().insertWorkoutAndWeight(insertRequest, bwDataSet)
                        .c(this::onSyncError);
            } catch (Throwable e) {
                Log.error(TAG, "Unexpected error ", e);
            }
        }
    }

    /**
     * Runs after the sync attempt. A null error means success and shows a message, which mentions
     * body weight when a weight was sent. State is reset whether or not the sync failed, so this
     * handler does not retry a failed upload.
     */
    void onSyncError(GoogleFitSyncManager.GoogleFitSyncError error) {
        if (error == null) {
            UtilityMethods.showSnackbar(bodyWeight != null ? R.string.google_fit_sync_success_with_bw : R.string.google_fit_sync_success);
        }
        reset();
    }

    /**
     * A deleted workout drops all recorded points and the saved JSON without uploading anything.
     */
    private void discardWorkout() {
        reset();
    }
}
