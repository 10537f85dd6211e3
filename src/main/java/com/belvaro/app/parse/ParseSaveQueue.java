/*
 * Keeps a persistent queue of local entities (workouts, custom assistance exercises and settings)
 * to upload to Parse, storing the records in the Database and the flags and next alarm time in
 * SharedPreferences. enqueueSave adds a record and sets an alarm about 10 seconds ahead that
 * broadcasts to ParseSaveQueueAlarmReceiver. performSave drains the queue one run at a time: it
 * may skip and reschedule, converts old dirty local objects once, then saves custom assistance
 * before workouts and settings. After each saveAll, the records of objects no longer dirty are
 * deleted, and cloud ids are written back to the local rows.
 */
package com.belvaro.app.parse;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.broadcastreceivers.ParseSaveQueueAlarmReceiver;
import com.belvaro.app.database.Database;
import com.belvaro.app.model.CustomAssistanceExercise;
import com.belvaro.app.model.SaveQueueEntity;
import com.belvaro.app.model.SaveQueueRecord;
import com.belvaro.app.model.Workout;
import com.belvaro.app.parse.model.ParseCustomAssistance;
import com.belvaro.app.parse.model.ParseUserData;
import com.belvaro.app.parse.model.ParseWorkout;
import com.belvaro.app.utils.InternetConnection;
import com.belvaro.common.utils.Log;
import com.belvaro.common.utils.ObservableUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class ParseSaveQueue {

	/**
	 * This prefs file holds the nextAlarm, syncWhenInternet and dirtyObjectsConverted keys.
	 */
	private static SharedPreferences prefs = BelvaroApplication.getContext().getSharedPreferences("parse_save_queue", Context.MODE_PRIVATE);

	/**
	 * Read only by convertDirtyObjects, which maps each class to a queue record type.
	 */
	@Deprecated
	private static final Class<? extends ParseObject>[] parseClasses = new Class[]{
			ParseWorkout.class, ParseCustomAssistance.class, ParseUserData.class};

	/**
	 * Set once per process by handleEmailConflict, which limits the email-removal retry to a
	 * single use.
	 */
	private static boolean emailRemoved = false;

	/**
	 * lock guards the check and set of saving, so only one performSave runs at a time.
	 */
	private static final Object lock = new Object();
	private static volatile boolean saving;

	/**
	 * Ten seconds, that is 10000 ms, used both to schedule alarms and in checkAlarm.
	 */
	private static final long alarmIntervalMs = TimeUnit.MILLISECONDS.convert(10, TimeUnit.SECONDS);

	static {
		// Drop any alarm time stored by an earlier run
		prefs.edit().remove("nextAlarm").apply();
	}

	/**
	 * Records are queued only for a logged-in user, and the alarm is scheduled only after the
	 * insert emits.
	 */
	public static void enqueueSave(SaveQueueEntity entity) {
		if (ParseUserUtils.isLoggedIn()) {
			SaveQueueRecord record = new SaveQueueRecord(entity);

			Database.getInstance()
					.insertSaveQueueRecord(record)
					.doOnNext(aVoid -> scheduleNextAlarm())
					.compose(ObservableUtils.applyDefaultSchedulers())
					.subscribe();
		}
	}

	/**
	 * Removes the entity's queue record, with no login check and no alarm.
	 */
	public static void enqueueDelete(SaveQueueEntity entity) {
		SaveQueueRecord record = new SaveQueueRecord(entity);

		Database.getInstance()
				.deleteSaveQueueRecord(record)
				.compose(ObservableUtils.applyDefaultSchedulers())
				.subscribe();
	}

	/**
	 * Clears every key in the prefs file, including dirtyObjectsConverted, so the next performSave
	 * runs convertDirtyObjects again.
	 */
	public static void clearQueue() {
		cancelAlarm();
		prefs.edit().clear().apply();
	}

	public static Observable<Boolean> performSaveObservable() {
		// fromCallable defers performSave until subscription, so the save runs on the subscribing
		// thread.
		return Observable.fromCallable(() -> performSave());
	}

	/**
	 * Returns false when a save is already running or the checks in shouldSkipSave decline; the
	 * saving flag is checked and set in one locked step.
	 */
	public static boolean performSave() {
		boolean success;

		synchronized (lock) {
			if (saving) {
				return false;
			}
			saving = true;
		}

		// The saving flag is reset on every exit
		try {

			if (shouldSkipSave()) {
				return false;
			}

			synchronized (lock) {
				saving = true;
			}

			Log.d("ParseSaveQueue", "performSaveOnSchedule called");

			// The pending alarm is removed because this run drains the queue; a save failure
			// leaves it unset until something schedules again.
			cancelAlarm();

			convertDirtyObjects();

			// Custom assistance exercises are saved on their own, before everything else
			Map<SaveQueueRecord, ParseObject> customAssistanceMap = loadRecords("customAssistance");
			if (!customAssistanceMap.isEmpty()) {
				success = saveDirtyObjects(customAssistanceMap);
				// On failure, workouts and settings are not attempted and wait for a later run.
				if (!success) {
					return false;
				}
			} else {
				Log.d("ParseSaveQueue", "No dirty custom assistance exercises found");
			}

			// Workouts and settings are combined so that they upload in one saveAll call.
			Map<SaveQueueRecord, ParseObject> allOtherMap = new ArrayMap();
			allOtherMap.putAll(loadRecords("workout"));
			allOtherMap.putAll(loadRecords("settings"));

			if (!allOtherMap.isEmpty()) {
				success = saveDirtyObjects(allOtherMap);
			} else {
				Log.d("ParseSaveQueue", "No dirty objects found");
				// An empty queue counts as a successful save.
				success = true;
			}

			return success;
		} finally {
			synchronized (lock) {
				saving = false;
			}
		}
	}

	/**
	 * Both paths call markSaved, so after a failed saveAll any object that is no longer dirty
	 * still loses its record.
	 */
	private static boolean saveDirtyObjects(Map<SaveQueueRecord, ParseObject> objectsToSave) {
		boolean success;
		List<ParseObject> dirtyObjects = new ArrayList<>(objectsToSave.values());

		Log.d("ParseSaveQueue", "Found " + dirtyObjects.size() + " dirty objects: " + TextUtils.join(", ", dirtyObjects));

		try {
			ParseObject.saveAll(dirtyObjects);

			clearSyncWhenInternet();

			markSaved(objectsToSave);

			Log.d("ParseSaveQueue", "All dirty objects saved in the cloud");

			success = true;

		} catch (ParseException e) {
			Log.e("ParseSaveQueue", "Error while saving dirty objects", e);

			markSaved(objectsToSave);

			// Retries this batch at most once per process after removing the email, because
			// emailRemoved stays set afterward.
			if (handleEmailConflict(e)) {
				// The retry is recursive; a second 203 error now finds emailRemoved set and
				// returns false.
				success = saveDirtyObjects(objectsToSave);
			} else {
				success = false;
			}
		}
		return success;
	}

	/**
	 * Moves objects flagged dirty in the Parse local datastore into queue records, once per prefs
	 * lifetime; the flag is set even when a class query fails, so that class is not retried.
	 */
	private static void convertDirtyObjects() {
		if (!prefs.contains("dirtyObjectsConverted")) {
			List<SaveQueueRecord> records = new ArrayList<>();
			for (Class clazz : parseClasses) {
				try {
					List<ParseObject> objects = ParseQuery.getQuery(clazz)
							.fromLocalDatastore()
							.whereEqualTo("dirty", true)
							.find();
					if (!objects.isEmpty()) {
						String type;
						if (clazz == ParseWorkout.class) {
							type = "workout";
						} else if (clazz == ParseCustomAssistance.class) {
							type = "customAssistance";
						} else {
							type = "settings";
						}
						for (ParseObject object : objects) {
							SaveQueueRecord record = null;
							// A record needs a localId, except for ParseUserData, which uses id 0;
							// other objects without one are dropped.
							if (object.has("localId")) {
								int localId = object.getInt("localId");
								record = new SaveQueueRecord(type, localId);
							} else if (clazz == ParseUserData.class) {
								record = new SaveQueueRecord(type, 0);
							}

							if (record != null) {
								records.add(record);
							}
						}
					}
				} catch (ParseException e) {
					Log.e("ParseSaveQueue", "Failed to find dirty objects for class " + clazz, e);
				}
			}
			if (!records.isEmpty()) {
				Database.getInstance().insertSaveQueueRecords(records)
						.toBlocking().a();
			}
			prefs.edit().putBoolean("dirtyObjectsConverted", true).apply();
		}
	}

	/**
	 * Only objects that are no longer dirty have their record deleted; settings records are only
	 * deleted, while workout and custom assistance rows also get the cloud object id.
	 */
	private static void markSaved(Map<SaveQueueRecord, ParseObject> objectMap) {
		for (SaveQueueRecord record : objectMap.keySet()) {
			ParseObject object = objectMap.get(record);
			if (!object.isDirty()) {
				Database.getInstance().deleteSaveQueueRecord(record)
						.toBlocking().a();
				// The record's object id is the local row id, not the cloud id.
				int localId = record.getObjectId();
				Observable<Void> observable = null;
				switch (record.getType()) {
					case "workout":
						observable = Database.getInstance().updateWorkoutCloudId(localId, object.getObjectId());
						break;
					case "customAssistance":
						observable = Database.getInstance().updateCustomAssistanceCloudId(localId, object.getObjectId());
						break;
				}
				if (observable != null) {
					observable.toBlocking().a();
				}
			}
		}
	}

	/**
	 * The checks run in order and the first match wins: a missing ParseUser while logged in, or a
	 * running ParseSync, reschedules the alarm, while no network sets syncWhenInternet and
	 * schedules nothing; all three return true.
	 */
	private static boolean shouldSkipSave() {
		if (ParseUser.getCurrentUser() == null && ParseUserUtils.isLoggedIn()) {
			Log.d("ParseSaveQueue", "Parse save queue run without user");
			scheduleNextAlarm();
		} else if (ParseSync.isRunning()) {
			Log.d("ParseSaveQueue", "ParseSync is running in the background, rescheduling");
			scheduleNextAlarm();
		} else if (!InternetConnection.isNetworkAvailable(BelvaroApplication.getContext())) {
			Log.d("ParseSaveQueue", "No internet connection, setting flag");
			setSyncWhenInternet();
		} else {
			return false;
		}

		return true;
	}

	/**
	 * Acts only on error code 203 and only once per process: it removes the current user's email,
	 * pins the user locally and reports a retry, still returning true if the pin fails.
	 */
	private static boolean handleEmailConflict(ParseException e) {
		if (e.getCode() == 203 && !emailRemoved) {
			ParseUser.getCurrentUser().remove("email");
			try {
				ParseUser.getCurrentUser().pin();
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			emailRemoved = true;
			return true;
		}
		return false;
	}

	private static void setSyncWhenInternet() {
		prefs.edit().putBoolean("syncWhenInternet", true).apply();
	}

	private static void clearSyncWhenInternet() {
		prefs.edit().remove("syncWhenInternet").apply();
	}

	/**
	 * Reschedules when the stored time is earlier than now plus 10 s; with 5000 stored and now at
	 * 1000, 5000 < 11000, so a new alarm is set for 11000. Nothing happens when no alarm is
	 * stored.
	 */
	public static void checkAlarm() {
		if (prefs.contains("nextAlarm")) {
			if (prefs.getLong("nextAlarm", 0) < SystemClock.elapsedRealtime() + alarmIntervalMs) {
				scheduleNextAlarm();
			} else {
				Log.d("ParseSaveQueue", "No new alarm scheduled");
			}
		}
	}

	/**
	 * Uses blocking reads; every settings record maps to the same settings ParseObject, and a
	 * record whose local row is missing is left out of the map, so it stays in the queue.
	 */
	private static Map<SaveQueueRecord, ParseObject> loadRecords(String type) {
		List<SaveQueueRecord> records = (List<SaveQueueRecord>)
				Database.getInstance().getSaveQueueRecords(type).toBlocking().a();

		Map<SaveQueueRecord, ParseObject> map = new ArrayMap<>();

		Log.d("ParseSaveQueue", "Found " + records.size() + " SaveQueueRecords of " + type + " " +
				TextUtils.join(", ", records));

		for (SaveQueueRecord record : records) {
			ParseObject object = null;

			switch (type) {
				case "settings":
					object = BelvaroApplication.getSettings().getParseObject();
					break;
				case "customAssistance":
					CustomAssistanceExercise exercise = (CustomAssistanceExercise)
							Database.getInstance().getCustomAssistanceExercise(record.getObjectId()).toBlocking().a();
					if (exercise != null) {
						object = ParseCustomAssistance.fromExercise(exercise);
					}
					break;
				case "workout":
					Workout workout = (Workout) Database.getInstance().getWorkout(record.getObjectId())
							.toBlocking().a();
					if (workout != null) {
						object = ParseWorkout.fromWorkout(workout);
					}
					break;
			}

			if (object != null) {
				map.put(record, object);
			}
		}
		return map;
	}

	/**
	 * Cancels any matching alarm, then sets a wakeup alarm 10 s ahead on the elapsed-realtime
	 * clock, exact on API 19+ and also allowed while idle on API 23+, and stores that time.
	 */
	static void scheduleNextAlarm() {
		Log.d("ParseSaveQueue", "Scheduling next alarm for parse queue");

		long currentTime = SystemClock.elapsedRealtime();
		long nextTime = currentTime + alarmIntervalMs;

		AlarmManager alarmManager = (AlarmManager) BelvaroApplication.getContext().getSystemService(Context.ALARM_SERVICE);
		PendingIntent alarmIntent = createAlarmIntent();
		alarmManager.cancel(alarmIntent);
		if (Build.VERSION.SDK_INT >= 23) {
			alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, nextTime, alarmIntent);
		} else if (Build.VERSION.SDK_INT >= 19) {
			alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, nextTime, alarmIntent);
		} else {
			alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, nextTime, alarmIntent);
		}

		prefs.edit().putLong("nextAlarm", nextTime).apply();

		// A scheduled alarm will retry the save, so the wait-for-internet flag is no longer
		// needed.
		clearSyncWhenInternet();
	}

	private static void cancelAlarm() {
		prefs.edit().remove("nextAlarm").apply();

		AlarmManager alarmManager = (AlarmManager) BelvaroApplication.getContext().getSystemService(Context.ALARM_SERVICE);
		PendingIntent alarmIntent = createAlarmIntent();
		alarmManager.cancel(alarmIntent);
	}

	private static PendingIntent createAlarmIntent() {
		// The fixed request code and intent give an equal PendingIntent on each call, so cancel
		// matches the alarm set earlier.
		int requestCode = 400;
		Intent intent = new Intent(BelvaroApplication.getContext(), ParseSaveQueueAlarmReceiver.class);
		return PendingIntent.getBroadcast(BelvaroApplication.getContext(), requestCode, intent, 0);
	}
}
