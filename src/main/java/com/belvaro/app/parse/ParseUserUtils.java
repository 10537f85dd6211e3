/*
 * Manages the Parse user session on the device: a read-only flag kept in app preferences, wiping
 * local or remote data, and the login flow. login wraps performLogin in an Observable that emits
 * LoginProgress stages. performLogin pushes profile fields to the Parse user, then picks one of
 * three paths. If a per-user database already holds workouts, it refreshes that data through
 * ParseSyncHelper. Otherwise it asks the server: with no remote records it uploads the current
 * local data, and with some it downloads them. switchToCurrentUserData points Database at the
 * user's database and refreshes the app component on each of these paths.
 */
package com.belvaro.app.parse;

import android.content.SharedPreferences;

import com.parse.ParseACL;
import com.parse.ParseCachedUserDeleter;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.events.DataUpdatedEvent;
import com.belvaro.app.events.LoginProgressEvent;
import com.belvaro.app.sync.settings.SettingsRefresher;
import com.belvaro.app.database.Database;
import com.belvaro.app.preferences.AppPreferences;
import com.belvaro.app.firebase.entities.RoutineType;
import com.belvaro.app.model.CustomAssistanceExercise;
import com.belvaro.app.model.Workout;
import com.belvaro.app.parse.objects.ParseCustomAssistanceExercise;
import com.belvaro.app.parse.objects.ParseUserData;
import com.belvaro.app.parse.objects.ParseWorkout;
import com.belvaro.app.user.UserSettings;
import com.belvaro.app.user.entities.Gender;
import com.belvaro.app.user.entities.UserData;
import com.belvaro.app.utils.NetworkUtils;
import com.belvaro.common.logging.Logger;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscriber;

public class ParseUserUtils {

    public static boolean isParseWritable() {
        return !isParseReadOnly();
    }

    /**
     * Defaults to writable when the flag was never stored; performLogin stores asGuest here, so
     * guest logins become read-only.
     */
    public static boolean isParseReadOnly() {
        return AppPreferences.getPreferences().getBoolean("PARSE_READ_ONLY", false);
    }

    public static void clearCachedUser() {
        ParseCachedUserDeleter.deleteCachedParseUser();
    }

    /**
     * The order matters: Parse local data is cleared, then the current database falls back to
     * DEFAULT_DATABASE, and only then is the app component state reset.
     */
    public static void resetLocalData() {
        ParseDataManager.clearLocal();
        Database.setCurrentDatabase(Database.DEFAULT_DATABASE);
        BelvaroApplication.getAppComponent().resetState();
    }

    public static void deleteRemoteUserData() {
        // Skipped when read-only or offline, and a failed cloud call is only logged. Callers
        // cannot tell whether the deletion happened.
        if (isParseWritable() && NetworkUtils.isOnline(BelvaroApplication.getContext())) {
            try {
                ParseCloud.callFunction("deleteUserData", Collections.emptyMap());
            } catch (ParseException e) {
                Logger.warning("ParseUserUtils", "Failed to delete parse user data");
            }
        }
    }

    /**
     * Connectivity is checked when login() is called, not on subscribe. Offline, the observable
     * completes with no items and no error. Online, each subscription reruns performLogin on the
     * subscribing thread, which makes synchronous Parse calls such as count and saveAll.
     */
    public static Observable<LoginProgress> login(boolean asGuest) {
        return NetworkUtils.isOnline(BelvaroApplication.getContext())
                ? Observable.create(subscriber -> performLogin(asGuest, subscriber))
                : Observable.empty();
    }

    /**
     * Requires a current Parse user, since updateParseUserInfo calls put on it. STARTED is always
     * emitted first, then at most one further stage.
     */
    private static void performLogin(boolean asGuest, Subscriber<? super LoginProgress> subscriber) {
        subscriber.onStart();
        subscriber.onNext(LoginProgress.STARTED);
        Logger.debug("ParseUserUtils", "User logged in");
        ParseSyncHelper.reset();
        // Objects saved after this default to an ACL granting access to the logged-in user, so
        // uploads below are owned by that user.
        ParseACL.setDefaultACL(new ParseACL(ParseUser.getCurrentUser()), true);
        // Stored before any upload, so isParseWritable already reflects this login's mode during
        // the rest of the flow.
        AppPreferences.getPreferences().edit().putBoolean("PARSE_READ_ONLY", asGuest).apply();
        updateParseUserInfo();
        if (hasLocalData()) {
            Logger.debug("ParseUserUtils", "User have local data, loading new data");
            // The database is switched without clearing before update runs, so the update works
            // against this user's existing database.
            switchToCurrentUserData(false);
            subscriber.onNext(LoginProgress.UPDATING_DATA);
            try {
                ParseSyncHelper.update().prepare().execute();
                subscriber.onCompleted();
            } catch (NoSuchElementException e) {
                // Update failures arrive wrapped in NoSuchElementException; the wrapped cause, not
                // the wrapper, goes to onError.
                subscriber.onError(e.getCause());
            } finally {
                // Posted whether the update succeeded or failed.
                EventBus.getDefault().post(new DataUpdatedEvent());
            }
        } else {
            Logger.debug("ParseUserUtils", "User doesn't have local data");
            try {
                if (loadParseUserData(subscriber)) {
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new ParseException(ParseException.OTHER_CAUSE, "Failed to download user data"));
                }
            } catch (ParseException e) {
                subscriber.onError(e);
            }
        }
    }

    /**
     * Writes only the non-null profile fields. Any gender other than MALE is stored as "female",
     * and weight and height are upper-cased text. saveEventually returns without waiting, so save
     * failures are not reported here.
     */
    static void updateParseUserInfo() {
        ParseUser user = ParseUser.getCurrentUser();
        UserData userData = UserSettings.getUserData();

        if (userData.getGender() != null) {
            user.put("Gender", userData.getGender() == Gender.MALE ? "male" : "female");
        }
        if (userData.getAge() != null)
            user.put("Age", userData.getAge().toString());
        if (userData.getWeight() != null)
            user.put("Weight", userData.getWeight().toString().toUpperCase());
        if (userData.getHeight() != null)
            user.put("Height", userData.getHeight().toString().toUpperCase());

        user.saveEventually();
    }


    /**
     * Opens the user's database only when its file exists. It returns true only for at least one
     * workout, so custom exercises alone count as no local data. The database is closed even if
     * the count throws.
     */
    static boolean hasLocalData() {
        String dbName = Database.getDatabaseName(ParseUser.getCurrentUser());
        File dbPath = BelvaroApplication.getContext().getDatabasePath(dbName);
        if (dbPath != null && dbPath.exists()) {
            Database db = new Database(dbName);
            try {
                return (int) db.countWorkouts().prepare().execute() > 0;
            } finally {
                db.close();
            }
        } else {
            return false;
        }
    }


    /**
     * Any query failure is logged and rethrown for performLogin to pass to onError.
     * userSettingsExists is only logged. Only the two counts pick the path: 0 workouts and 0
     * custom exercises upload local data, while 5 workouts and 0 exercises download instead.
     */
    private static boolean loadParseUserData(Subscriber<? super LoginProgress> subscriber) throws ParseException {
        Logger.debug("ParseUserUtils", "loadParseUserData called");
        EventBus.getDefault().post(new LoginProgressEvent(10));
        long count;
        long customCount;
        boolean userSettingsExists;
        try {
            long time = System.currentTimeMillis();
            userSettingsExists = ParseUserDataStore.exists(ParseUserData.class, ParseUser.getCurrentUser());
            ParseQuery<ParseWorkout> workoutQuery = new ParseQuery<>(ParseWorkout.class);
            count = workoutQuery.whereEqualTo("user", ParseUser.getCurrentUser()).count();
            ParseQuery<ParseCustomAssistanceExercise> customQuery = new ParseQuery<>(ParseCustomAssistanceExercise.class);
            customCount = customQuery.whereEqualTo("user", ParseUser.getCurrentUser()).count();
            Logger.debug("ParseUserUtils", "Querying user data took " + (System.currentTimeMillis() - time));
            Logger.debug("ParseUserUtils", "Workouts " + count + " settings exists = " + userSettingsExists);
        } catch (ParseException e) {
            Logger.error("ParseUserUtils", "Failed to check user data", e);
            throw e;
        }
        EventBus.getDefault().post(new LoginProgressEvent(20));
        if (count == 0 && customCount == 0) {
            return uploadUserData(subscriber);
        } else {
            return transferUserData(subscriber);
        }
    }

    /**
     * Switches to the user's database, keeping its contents, before downloading; the download
     * result becomes the login's success.
     */
    private static boolean transferUserData(Subscriber<? super LoginProgress> subscriber) {
        Logger.debug("ParseUserUtils", "transferring user data...");
        subscriber.onNext(LoginProgress.DOWNLOADING_USER_DATA);

        switchToCurrentUserData(false);
        return ParseSyncHelper.download();
    }

    private static boolean uploadUserData(Subscriber<? super LoginProgress> subscriber) throws ParseException {
        Logger.debug("ParseUserUtils", "uploading user data...");
        subscriber.onNext(LoginProgress.UPLOADING_USER_DATA);

        try {
            transferLocalDataToCloud();
        } catch (ParseException e) {
            Logger.error("ParseUserUtils", "Failed to import data to the parse", e);
            throw e;
        }
        // Runs only after the upload succeeds, so the current database is wiped and switched once
        // its data is on the server.
        switchToCurrentUserData(true);
        return true;
    }

    /**
     * Reads from whichever database is current before the switch. The user data (if found), custom
     * exercises and workouts go to the server in a single saveAll call. If that throws, no object
     * ids are written back.
     */
    private static void transferLocalDataToCloud() throws ParseException {
        Logger.debug("ParseUserUtils", "Transferring user data to cloud");
        List<ParseObject> objects = new ArrayList<>();

        // 0. Copy app settings to ParseUserData
        ParseUserData parseUserData = ParseUserDataStore.load(ParseUserData.class);
        if (parseUserData != null) {
            SharedPreferences preferences = BelvaroApplication.getAppComponent().getSharedPreferences();
            ParseDataCopier.copy(preferences, parseUserData);
            Logger.info("ParseUserUtils", "ParseUserData copied from local shared preferences");
            BelvaroApplication.getAppComponent().refresh();
            objects.add(parseUserData);
        } else {
            Logger.info("ParseUserUtils", "ParseUserData not found in the local datastore");
        }

        // 1. Load all local data from Database
        Database db = Database.getCurrent();
        // The cast selects the RoutineType overload for the null argument.
        List<CustomAssistanceExercise> originalCustomExercises = db.getCustomAssistanceExercises((RoutineType) null).prepare().execute();
        List<ParseCustomAssistanceExercise> customExercises = new ArrayList<>(originalCustomExercises.size());
        for (CustomAssistanceExercise exercise : originalCustomExercises) {
            customExercises.add(ParseCustomAssistanceExercise.fromExercise(exercise));
        }
        List<Workout> originalWorkouts = db.getWorkouts().prepare().execute();
        List<ParseWorkout> workouts = new ArrayList<>(originalWorkouts.size());
        for (Workout workout : originalWorkouts) {
            workouts.add(ParseWorkout.fromWorkout(workout));
        }

        // 2. Save them in parse
        objects.addAll(customExercises);
        objects.addAll(workouts);
        Logger.debug("ParseUserUtils", "Transferring data to cloud. Total objects " + objects.size());
        long time = System.currentTimeMillis();
        ParseObject.saveAll(objects);

        // Index i pairs each local row with the Parse object built from it in the same loop order,
        // writing back the id that saveAll assigned.
        for (int i = 0; i < originalWorkouts.size(); i++) {
            db.setWorkoutObjectId(originalWorkouts.get(i).getId(), workouts.get(i).getObjectId()).prepare().execute();
        }
        for (int i = 0; i < originalCustomExercises.size(); i++) {
            db.setCustomAssistanceObjectId(originalCustomExercises.get(i).getId(), customExercises.get(i).getObjectId()).prepare().execute();
        }
        Logger.debug("ParseUserUtils", "Transfer data to cloud took " + (System.currentTimeMillis() - time));
    }

    /**
     * Settings are refreshed first. Deletion, when requested, happens before setCurrentDatabase
     * changes which database is current. The final refresh lets the app component pick up the new
     * database; with no Parse user, it falls back to DEFAULT_DATABASE.
     */
    private static void switchToCurrentUserData(boolean clearData) {
        Logger.debug("ParseUserUtils", "Switching to current parse user data");
        SettingsRefresher.refresh();
        if (clearData) {
            Database.deleteAllData().prepare().execute();
        }

        if (ParseUser.getCurrentUser() != null) {
            Database.setCurrentDatabase(Database.getDatabaseName(ParseUser.getCurrentUser()));
        } else {
            Database.setCurrentDatabase(Database.DEFAULT_DATABASE);
        }
        BelvaroApplication.getAppComponent().refresh();
    }


    /**
     * UPDATING_DATA comes from the existing-local-data path, DOWNLOADING_USER_DATA when the server
     * has records, and UPLOADING_USER_DATA when it has none.
     */
    public enum LoginProgress {
        STARTED,
        DOWNLOADING_USER_DATA,
        UPLOADING_USER_DATA,
        UPDATING_DATA
    }
}
