/*
 * Pulls a user's data from Parse into the local database and settings, either all at once through
 * transferUserDataFromCloud or in increments through loadNewDataFromCloud. Incremental loads query
 * each object class for records whose updatedAt is later than a timestamp stored per class in a
 * private preferences file, save what they find, then move that timestamp to the newest updatedAt
 * seen. The full transfer fetches everything for the current user and seeds the same timestamps,
 * so the next incremental load begins where it ended. A static volatile flag marks an incremental
 * load as running; while it is set, new calls return false.
 */
package com.belvaro.app.parse;

import android.content.Context;
import android.content.SharedPreferences;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.database.Database;
import com.belvaro.app.events.ParseProgressEvent;
import com.belvaro.app.model.CustomAssistanceExercise;
import com.belvaro.app.model.Workout;
import com.belvaro.app.parse.model.ParseAdditionalExercise;
import com.belvaro.app.parse.model.ParseCustomAssistance;
import com.belvaro.app.parse.model.ParseDeletedWorkout;
import com.belvaro.app.parse.model.ParseUserData;
import com.belvaro.app.parse.model.ParseWorkout;
import com.belvaro.app.platecalculator.Plate;
import com.belvaro.app.utils.InternetConnection;
import com.belvaro.common.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class ParseSync {
    /**
     * Set and cleared only inside the callable, so it is true only while a load actually runs, not
     * between creating the Observable and subscribing to it.
     */
    private static volatile boolean syncInProgress = false;

    /**
     * Holds one epoch-millisecond timestamp per synced class under last_update_* keys, plus
     * last_load_date.
     */
    private static SharedPreferences syncPrefs;

    static {
        syncPrefs = BelvaroApplication.getInstance().getSharedPreferences("parse_sync_prefs",
                Context.MODE_PRIVATE);
    }

    /**
     * With every key gone, getLastUpdate returns the epoch for each class, so the next incremental
     * load asks for all records up to the query limits.
     */
    public static void resetSyncState() {
        syncPrefs.edit().clear().apply();
    }

    /**
     * Checks for new data (changes since the last load operation) and transfers that data to the
     * local database.
     *
     * @return An {@code Observable<Boolean>} returning {@code true} if operation succeeded. Some
     * requirements of this operation:
     * <ul>
     * <li>{@link #isSyncInProgress()} must return {@code false} to operate.</li>
     * <li>{@link InternetConnection#isNetworkAvailable(Context)} must be {@code true} to operate.
     * </li>
     * <li>A valid current Parse user.</li>
     * </ul>
     */
    public static Observable<Boolean> loadNewDataFromCloud() {
        // These checks run when this method is called, not when the returned Observable is
        // subscribed.
        if (ParseSync.syncInProgress) {
            return Observable.just(false);
        } else {
            if (!InternetConnection.isNetworkAvailable(BelvaroApplication.getInstance()) ||
                    ParseUser.getCurrentUser() == null) {
                return Observable.just(false);
            }

            // Nothing is queried until subscription; the work then runs on the subscribing thread
            // unless a scheduler is applied.
            return Observable.fromCallable(new Callable<Boolean>() {
                public Boolean loadNewData() {
                    ParseSync.syncInProgress = true;

                    try {
                        Log.d("ParseSync", "loadNewDataFromCloud called");
                        // Each step moves its own timestamp, so if a later step throws, earlier
                        // steps keep their progress, the exception reaches the subscriber, and
                        // last_load_date is not written.
                        loadNewUserData();
                        loadNewCustomAssistance();
                        loadNewWorkouts();
                        loadNewDeletedWorkouts();

                        ParseSync.saveLastUpdate("last_load_date",
                                System.currentTimeMillis());
                    } finally {
                        // The flag is cleared even when a step throws, so one failed load does not
                        // make later calls return false.
                        ParseSync.syncInProgress = false;
                    }

                    // Reached only when no step threw; failures arrive as errors on the Observable
                    // rather than as false.
                    return true;
                }

                @Override
                public Boolean call() {
                    return loadNewData();
                }
            });
        }
    }

    public static boolean isSyncInProgress() {
        return syncInProgress;
    }

    /**
     * Blocking full download for the current user: workouts, additional exercises and custom
     * assistance are fetched and saved, then user data is pinned and the timestamps recorded. It
     * neither checks nor sets syncInProgress, and returns true whenever it finishes without
     * throwing.
     */
    public static boolean transferUserDataFromCloud() {
        Log.d("ParseSync", "Transferring user data from cloud");

        long startTimeWorkouts = System.currentTimeMillis();

        List<ParseWorkout> workouts = fetchAll(ParseWorkout.class);
        Log.v("ParseSync", "Loaded workouts: " + Integer.toString(workouts.size()));
        EventBus.getDefault().d(new ParseProgressEvent(50));

        List<ParseAdditionalExercise>
                additionalExercises =
                fetchAll(ParseAdditionalExercise.class, 20000);
        Log.v("ParseSync", "Loaded additional exercises: " + Integer.toString(additionalExercises.size()));
        EventBus.getDefault().d(new ParseProgressEvent(70));

        long finishTimeWorkouts = System.currentTimeMillis();
        Log.d("ParseSync", "ParseWorkout transfer took " + (finishTimeWorkouts - startTimeWorkouts));

        long startCustomAssistance = System.currentTimeMillis();

        List<ParseCustomAssistance> customAssistance = fetchAll(ParseCustomAssistance.class);
        EventBus.getDefault().d(new ParseProgressEvent(90));

        long finishCustomAssistance = System.currentTimeMillis();
        Log.d("ParseSync", "ParseCustomAssistance transfer took " + (finishCustomAssistance - startCustomAssistance));

        Log.d("ParseSync", "Saving data to database");
        // Custom assistance is saved before workouts, and every workout is converted against the
        // full additional-exercise list.
        saveCustomAssistance(customAssistance);
        saveWorkouts(workouts, additionalExercises);
        Log.d("ParseSync", "Data saved");

        ParseUserData userData = ParseObjectUtils.getLocalObject(ParseUserData.class);

        if (userData == null) {
            // Not stored locally, look it up on the server
            ParseQuery<ParseUserData> query = ParseQuery.getQuery(ParseUserData.class);
            query.whereEqualTo("user", ParseUser.getCurrentUser());

            userData = ParseObjectUtils.getFirstObject(query);
        }

        // User data that lacks updatedAt is skipped, leaving the loaded settings and
        // last_update_settings unchanged.
        if (userData != null && userData.getUpdatedAt() != null) {
            // Pin locally, then reload the settings from the pinned data
            userData.pin();
            BelvaroApplication.getParsePreferences().loadUserData();
            saveLastUpdate("last_update_settings",
                    userData.getUpdatedAt().getTime());
        }

        // For an empty list getLatestUpdatedAt gives the epoch, so the stored timestamp becomes 0
        // and the next incremental load queries that class from the start.
        saveLastUpdate("last_update_workouts", getLatestUpdatedAt(workouts).getTime());
        saveLastUpdate("last_update_custom_assistance", getLatestUpdatedAt(customAssistance).getTime());

        EventBus.getDefault().d(new ParseProgressEvent(100));

        return true;
    }

    private static <T extends ParseObject> List<T> fetchAll(Class<T> clazz) {
        return fetchAll(clazz, 5000);
    }

    /**
     * Results are ordered by updatedAt ascending and capped at limit; a null result becomes an
     * empty list, so callers can always take its size and iterate.
     */
    private static <T extends ParseObject> List<T> fetchAll(Class<T> clazz, int limit) {
        ParseQuery<T> query = new ParseQuery<>(clazz);
        query.whereEqualTo("user", ParseUser.getCurrentUser());
        query.setLimit(limit);
        query.orderByAscending("updatedAt");

        List<T> list = ParseObjectUtils.findList(query);

        if (list == null) {
            Log.w("ParseSync", "getListFromQuery returned null list for " + clazz.getSimpleName());
            list = Collections.emptyList();
        }

        return list;
    }

    private static void loadNewUserData() {
        // A missing timestamp reads as 0, so the first call matches any user data updated after
        // the epoch.
        Date lastDate = getLastUpdate("last_update_settings");
        Log.d("ParseSync", "Last ParseUserData update: " + lastDate);

        ParseUserData userData;

        ParseQuery<ParseUserData> query = ParseQuery.getQuery(ParseUserData.class);
        query.whereEqualTo("user", ParseUser.getCurrentUser())
                .whereGreaterThan("updatedAt", lastDate);

        // Only the first matching object is taken.
        userData = ParseObjectUtils.getFirstObject(query);

        if (userData != null) {
            Log.d("ParseSync", "Found new data for ParseUserData");
            // Pinning stores the object locally so loadUserData can read it; plates are reloaded
            // only after the preferences hold the new data.
            userData.pin();
            BelvaroApplication.getParsePreferences().loadUserData();
            Plate.loadPlates();
            saveLastUpdate("last_update_settings",
                    userData.getUpdatedAt().getTime());
            Log.d("ParseSync", "ParseUserData updated");
        } else {
            Log.d("ParseSync", "No new data for " + ParseUserData.class);
        }
    }


    /**
     * Loads the {@link ParseWorkout} and {@link ParseAdditionalExercise} objects updated since
     * the last workout sync and saves the workouts to the local database.
     */
    private static void loadNewWorkouts() {
        Date lastDate = getLastUpdate("last_update_workouts");
        Log.d("ParseSync", "Last ParseWorkout update: " + lastDate);

        // Workouts and additional exercises share the same lastDate, so exercises changed in this
        // window are at hand when the workouts are converted.
        List<ParseWorkout>
                list = ParseObjectUtils.findList(buildQuery(lastDate, ParseWorkout.class));

        List<ParseAdditionalExercise>
                additionalExercises =
                ParseObjectUtils.findList(buildQuery(lastDate, ParseAdditionalExercise.class,
                        20000));

        Log.v("ParseSync", "Found " + (additionalExercises == null ? "no" : additionalExercises.size()) + " new AdditionalExercises");

        // New additional exercises alone never trigger a save or move the timestamp; they are
        // applied only together with new workouts.
        if (list != null && list.size() > 0) {
            Log.d("ParseSync", "Found " + list.size() + " new ParseWorkouts data");
            saveWorkouts(list, additionalExercises);
            // Because results are sorted ascending and capped at 5000, a backlog of 7000 changed
            // workouts is taken as the oldest 5000 now and the remaining 2000 on the next load.
            saveLastUpdate("last_update_workouts",
                    getLatestUpdatedAt(list).getTime());
            Log.d("ParseSync", "ParseWorkouts updated");

        } else {
            Log.d("ParseSync", "No new data for ParseWorkout");
        }
    }

    private static void loadNewCustomAssistance() {
        Date lastDate = getLastUpdate("last_update_custom_assistance");
        Log.d("ParseSync", "Last ParseCustomAssistance update: " + lastDate);

        List<ParseCustomAssistance>
                list =
                ParseObjectUtils.findList(buildQuery(lastDate, ParseCustomAssistance.class));

        if (list != null && list.size() > 0) {
            Log.d("ParseSync", "Found " + list.size() + " new ParseCustomAssistance data");
            saveCustomAssistance(list);
            saveLastUpdate("last_update_custom_assistance",
                    getLatestUpdatedAt(list).getTime());
            Log.d("ParseSync", "ParseCustomAssistance updated");
        } else {
            Log.d("ParseSync", "No new data for ParseCustomAssistance");
        }
    }

    private static void loadNewDeletedWorkouts() {
        Date lastDate = getLastUpdate("last_update_workout_delete");
        Log.d("ParseSync", "Last WorkoutDelete update: " + lastDate);

        List<ParseDeletedWorkout>
                list =
                ParseObjectUtils.findList(buildQuery(lastDate,
                        ParseDeletedWorkout.class));

        if (list != null && list.size() > 0) {
            Log.d("ParseSync", "Found " + list.size() + " new ParseDeletedWorkout data");
            // Each marker carries a workout id; ids found locally are deleted, and ids with no
            // local workout are ignored.
            deleteWorkouts(list);
            saveLastUpdate("last_update_workout_delete",
                    getLatestUpdatedAt(list).getTime());
            Log.d("ParseSync", "ParseDeletedWorkout updated");
        } else {
            Log.d("ParseSync", "No new data for ParseDeletedWorkout");
        }
    }

    private static <T extends ParseObject> ParseQuery<T> buildQuery(Date lastUpdate,
                                                                                   Class<T> clazz) {
        return buildQuery(lastUpdate, clazz, 5000);
    }

    /**
     * The filter is strictly after lastUpdate, so a record whose updatedAt equals the stored
     * timestamp is not fetched again.
     */
    private static <T extends ParseObject> ParseQuery<T> buildQuery(Date lastUpdate,
                                                                    Class<T> clazz, int limit) {
        return ParseQuery.getQuery(clazz)
                .whereEqualTo("user", ParseUser.getCurrentUser())
                .whereGreaterThan("updatedAt", lastUpdate).orderByAscending("updatedAt")
                .setLimit(limit);
    }

    private static void deleteWorkouts(List<ParseDeletedWorkout> list) {
        for (ParseDeletedWorkout parseDeletedWorkout : list) {
            Workout workout = Database.getInstance().getWorkout(parseDeletedWorkout.getWorkoutId())
                    .l().a();

            if (workout != null) {
                Log.d("ParseSync", "Found workout with id " + workout.getId());

                Database.getInstance().deleteWorkout(workout).l().a();
            }
        }
    }

    /**
     * Sorting reorders the caller's list in place.
     */
    private static void saveWorkouts(List<ParseWorkout> parseWorkouts, List<ParseAdditionalExercise> parseAdditionalExercises) {
        //Sort ParseWorkouts by createdAt, earliest ParseWorkout first
        Collections.sort(parseWorkouts, new Comparator<ParseWorkout>() {
            @Override
            public int compare(ParseWorkout lhs, ParseWorkout rhs) {
                return lhs.getCreatedAt().compareTo(rhs.getCreatedAt());
            }
        });

        List<Workout> workouts = new ArrayList<>(parseWorkouts.size());

        for (ParseWorkout parseWorkout : parseWorkouts) {
            // All converted workouts are saved together in one database call.
            workouts.add(parseWorkout.toWorkout(parseAdditionalExercises));
        }

        // Blocks until the workouts are saved
        Database.getInstance().saveWorkouts(workouts).l().a();
    }

    private static void saveCustomAssistance(List<ParseCustomAssistance> parseCustomAssistances) {
        List<CustomAssistanceExercise> customAssistanceExercises = new ArrayList<>(parseCustomAssistances.size());

        for (ParseCustomAssistance parseCustomAssistance : parseCustomAssistances) {
            customAssistanceExercises.add(parseCustomAssistance.toCustomAssistanceExercise());
        }

        // Blocks until the exercises are saved
        Database.getInstance().saveCustomAssistanceExercises(customAssistanceExercises).l().a();
    }

    private static void saveLastUpdate(String updateKey, long millis) {
        // apply writes to disk in the background, so the new timestamp is visible in memory at
        // once even before it is persisted.
        syncPrefs.edit().putLong(updateKey, millis).apply();
    }

    private static Date getLastUpdate(String key) {
        return new Date(syncPrefs.getLong(key, 0));
    }

    /**
     * Returns the largest updatedAt: for 1000, 3000 and 2000 it gives 3000; null or empty input
     * gives the epoch, 0.
     */
    private static Date getLatestUpdatedAt(List<? extends ParseObject> objects) {
        long timeMillis = 0;

        if (objects != null) {
            for (ParseObject object : objects) {
                timeMillis = object.getUpdatedAt().getTime() > timeMillis ? object
                        .getUpdatedAt().getTime() : timeMillis;
            }
        }

        return new Date(timeMillis);
    }
}
