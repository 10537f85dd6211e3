/*
 * Moves workouts and settings between this app and a portable JSON backup format tagged with "os":
 * "android". Export builds a JSON tree from the stored workouts, the in-progress workout and
 * several preferences, writes it to export.belvaro in the backup directory on a background task,
 * and reports through IOSBackupListener. Import starts from a VIEW intent. The shared content is
 * copied to a cache temp file, then opened as a zip when valid or read as plain JSON otherwise,
 * and a confirmation dialog gates the restore. Both restore paths parse on an AsyncTask, replace
 * the saved workouts, apply settings, and end in RestoreBackupListener, which swaps the progress
 * dialog for a result dialog.
 */
package com.belvaro.app.backup;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.model.Exercise;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.MicroIcrements;
import com.belvaro.app.model.WeightUnit;
import com.belvaro.app.model.Workout;
import com.belvaro.app.model.WorkoutType;
import com.belvaro.app.platecalculator.PlateCalculator;
import com.belvaro.app.preference.TimerPreference;
import com.belvaro.app.purchases.Purchases;
import com.belvaro.app.utils.Database;
import com.belvaro.app.utils.IOUtils;
import com.belvaro.app.utils.Log;
import com.belvaro.app.utils.MyProgressDialog;
import com.belvaro.app.utils.ParseUtils;
import com.belvaro.app.utils.UtilityMethods;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrossPlatformBackup {

	/**
	 * Storage is checked first, so an unavailable store gives the listener an immediate failure
	 * without starting a task; otherwise the result arrives later on the main thread through
	 * ExportTask.onPostExecute.
	 */
	public static void exportIosBackup(final IOSBackupListener listener) {
		if (BackupManager.isStorageAvailable() == false) {
			listener.onExportComplete(null, false);
			return;
		}

		new ExportTask(listener).execute();
	}

	/**
	 * Only ACTION_VIEW intents that carry a data URI are handled; anything else returns without a
	 * message. A non-zip file falls back to restoreFromFile. A zip holding neither expected entry
	 * shows the error dialog, and a good zip is restored only after the user confirms.
	 */
	public static void handleIncomingIntent(final Activity activity, final Intent intent) {
		if (intent == null || Intent.ACTION_VIEW.equals(intent.getAction()) == false) {
			return;
		}

		File file = null;
		try {
			final Uri uri = intent.getData();
			if (uri == null) return;
			activity.grantUriPermission(activity.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
			final ContentResolver contentResolver = activity.getContentResolver();
			if (contentResolver == null) return;
			InputStream in = contentResolver.openInputStream(uri);
			// The content is copied to a temp file because ZipFile is built from a File, not a
			// stream. The copy is deleted later by ZipRestoreTask, by restoreFromFile on failure,
			// or by JsonRestoreConfirmListener after a confirmed JSON restore.
			file = File.createTempFile("belvaro", ".zip", activity.getCacheDir());
			FileOutputStream fos = new FileOutputStream(file);
			IOUtils.copy(in, fos);
			// Both streams are closed before ZipFile opens the file, so the copy is complete on
			// disk when it is inspected.
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(fos);

			final ZipFile zipFile = new ZipFile(file);
			// Content that is not a zip is tried as a raw JSON backup instead.
			if (!zipFile.isValidZipFile()) {
				restoreFromFile(activity, file);
				return;
			}

			// Entry names are only logged here; this loop does not affect which entry is chosen.
			for (Object fileHeaderObj : zipFile.getFileHeaders()) {
				FileHeader fileHeader = (FileHeader) fileHeaderObj;
				Log.d("Found " + fileHeader.getFileName());
			}

			// "export.belvaro" is preferred and the second name is tried only when the first is
			// absent or is a directory; a directory entry counts as missing.
			FileHeader header = zipFile.getFileHeader("export.belvaro");
			if (header == null || header.isDirectory()) {
				header = zipFile.getFileHeader("export.ios.belvaro.belvaro");
			}

			if (header == null || header.isDirectory()) {
				showRestoreError(activity);
				return;
			}

			new CustomAlertDialog.Builder(activity).setTitle(2131427875).setMessage(2131427468)
					.setPositiveButton(2131428089, new ZipRestoreConfirmListener(activity, zipFile, header))
					.setNegativeButton(2131427767, null).show();

		} catch (ZipException e) {
			e.printStackTrace();
			restoreFromFile(activity, file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			showRestoreError(activity);
		} catch (IOException e) {
			e.printStackTrace();
			showRestoreError(activity);
		} catch (SecurityException e) {
			e.printStackTrace();
			showRestoreError(activity);
		}
	}

	/**
	 * Treats the temp file as a raw JSON backup read as UTF-8. The text is accepted only if it is
	 * non-empty and starts with "{", and the confirm listener then takes over deleting the file.
	 * In every other case the error dialog is shown and the file is deleted here. For example, a
	 * small file beginning with "[" shows the error.
	 */
	private static void restoreFromFile(final Context context, final File file) {
		if (file == null || !file.exists()) {
			showRestoreError(context);
		}

		try {
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
			// only files below 20 MB are read as plain JSON
			if (bis.available() < 20971520) {
				final String json = IOUtils.readString(bis, "UTF-8");
				if (!TextUtils.isEmpty(json) && json.startsWith("{")) {
					new CustomAlertDialog.Builder(context)
									.setTitle(2131427875).setMessage(2131427468)
									.setPositiveButton(2131428089, new JsonRestoreConfirmListener(context, json, file))
									.setNegativeButton(2131427767, null).show();
					return;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Reached for oversize, unreadable or non-object content.
		showRestoreError(context);

		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Gives the task listeners in this package access to the private error dialog.
	 */
	static void showRestoreError(final Context context) {
		restoreFailedDialog(context);
	}

	/**
	 * Builds a root object holding "app", "workouts" and "settings". Workouts come in the order
	 * getAllWorkouts2 returns them, followed by the current workout if it is valid, flagged
	 * temporary=1. The two maps carry state across every workout, so deload detection spans the
	 * whole history and treats the in-progress workout as the newest entry.
	 */
	static JSONObject buildBackupJson() throws JSONException {
		JSONObject root = new JSONObject();

		JSONObject app = new JSONObject();
		app.put("os", "android");
		try {
			PackageInfo packageInfo = BelvaroApplication.getContext().getPackageManager().getPackageInfo(BelvaroApplication.getContext().getPackageName(), 0);
			// The version joins versionName and versionCode with " b. " and falls back to
			// "unknown" when the package lookup fails.
			app.put("version", packageInfo.versionName + " b. " + packageInfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			app.put("version", "unknown");
		}
		root.put("app", app);

		JSONArray workouts = new JSONArray();
		final ArrayList<Workout> allWorkouts = Database.getInstance().getAllWorkouts2();
		// Mark deloads
		HashMap<ExerciseType, Float> lastWeight = new HashMap();
		HashMap<ExerciseType, Integer> weightGrowingCount = new HashMap();

		// Each workout's exercises are fed in E1, E2, E3 order, and that order drives the streak
		// counts.
		for (Workout workout : allWorkouts) {
			JSONObject jsonWorkout = workout.toBackupJSON();
			markDeloads(workout, workout.getE1(), jsonWorkout, lastWeight, weightGrowingCount);
			markDeloads(workout, workout.getE2(), jsonWorkout, lastWeight, weightGrowingCount);
			markDeloads(workout, workout.getE3(), jsonWorkout, lastWeight, weightGrowingCount);
			workouts.put(jsonWorkout);
		}
		if (Workout.getCurrentWorkout() != null && Workout.getCurrentWorkout().isValid()) {
			JSONObject jsonWorkout = Workout.getCurrentWorkout().toBackupJSON();
			jsonWorkout.put("temporary", 1);
			markDeloads(Workout.getCurrentWorkout(), Workout.getCurrentWorkout().getE1(), jsonWorkout, lastWeight, weightGrowingCount);
			markDeloads(Workout.getCurrentWorkout(), Workout.getCurrentWorkout().getE2(), jsonWorkout, lastWeight, weightGrowingCount);
			markDeloads(Workout.getCurrentWorkout(), Workout.getCurrentWorkout().getE3(), jsonWorkout, lastWeight, weightGrowingCount);
			workouts.put(jsonWorkout);
		}
		root.put("workouts", workouts);

		root.put("settings", buildSettingsJson());

		return root;
	}

	/**
	 * Tracks, per exercise type, the last weight and how many appearances in a row have used it.
	 * When an exercise appears while its count is exactly 3, its set entry in this workout's JSON
	 * gets deloaded=1, and the count is then raised or reset. For the weights 100, 100, 100, 100
	 * the counts go 1, 2, 3, and the fourth appearance is marked before its count becomes 4. A
	 * fifth appearance at 100 sees 4 and is not marked.
	 */
	private static void markDeloads(Workout workout, Exercise exercise, JSONObject jsonWorkout, HashMap<ExerciseType, Float> lastWeight, HashMap<ExerciseType, Integer> weightGrowingCount) throws JSONException {
		ExerciseType type = exercise.getExerciseType();
		float weight = exercise.getWeightOrDefault();
		if (!lastWeight.containsKey(type)) {
			// new exercise
			lastWeight.put(type, weight);
			weightGrowingCount.put(type, 1);
			return;
		}

		if (weightGrowingCount.get(type) == 3) {
			// The exercise index is shifted down by one to address the "sets" array, so the code
			// treats getExerciseIndex as 1-based.
			int index = workout.getExerciseIndex(exercise) - 1;
			jsonWorkout.getJSONArray("sets").getJSONObject(index).put("deloaded", 1);
		}

		if (UtilityMethods.floatsEqual(weight, lastWeight.get(type))) {
			// same weight
			weightGrowingCount.put(type, weightGrowingCount.get(type) + 1);
		} else {
			// A changed weight restarts the streak at 1 from the new weight.
			lastWeight.put(type, weight);
			weightGrowingCount.put(type, 1);
		}
	}

	/**
	 * Writes settings keyed by lowercased enum names. Locale.US keeps those keys independent of
	 * the device locale, for example the Turkish dotted i. It covers the backup schedule
	 * ("disabled" when there is none), weight unit, per-type bar weight and raw increments in both
	 * units, the increments flag, the sets×reps scheme and the timer. These keys match what
	 * restoreSettings reads back.
	 */
	private static JSONObject buildSettingsJson() throws JSONException {
		JSONObject settings = new JSONObject();
		BackupManager$BackupSchedule backup = BackupManager.getInstance().getSchedule();
		if (backup != null) {
			settings.put("backup", backup.toString().toLowerCase(Locale.US));
		} else {
			settings.put("backup", "disabled");
		}
		final WeightUnit weightUnit = UtilityMethods.getWeightUnit();
		settings.put("weight_unit", weightUnit.toString().toLowerCase(Locale.US));
		JSONObject barWeightJson = new JSONObject();
		// Bar weights are written for every ExerciseType in both units, whatever unit is currently
		// selected.
		for (ExerciseType type : ExerciseType.values()) {
			JSONObject json = new JSONObject();
			json.put("kg", PlateCalculator.getBarWeight(type, true));
			json.put("lb", PlateCalculator.getBarWeight(type, false));
			barWeightJson.put(type.toString().toLowerCase(Locale.US), json);
		}
		settings.put("bar_weight", barWeightJson);
		JSONObject incrementJson = new JSONObject();
		incrementJson.put("enabled", MicroIcrements.isEnabled());
		for (ExerciseType type : ExerciseType.values()) {
			JSONObject json = new JSONObject();
			json.put("incrementKg", MicroIcrements.getRawIncrement(type, true));
			json.put("incrementLb", MicroIcrements.getRawIncrement(type, false));
			incrementJson.put(type.toString().toLowerCase(Locale.US), json);
		}
		settings.put("increments", incrementJson);
		JSONObject setsRepsJson = new JSONObject();
		for (ExerciseType type : ExerciseType.values()) {
			final WorkoutType workoutType = Exercise.getSavedWorkoutType(type);
			String value = null;
			// A workout type outside these four cases leaves value null, and JSONObject.put with a
			// null value removes the key instead of storing it.
			switch (workoutType) {
				case FIVE_FIVE:
					value = "5x5";
					break;
				case THREE_FIVE:
					value = "3x5";
					break;
				case THREE_THREE:
					value = "3x3";
					break;
				case THREE_ONE:
					value = "3x1";
					break;
			}
			setsRepsJson.put(type.toString().toLowerCase(Locale.US), value);
			// Deadlift is always exported as "1x5", overwriting the switch result;
			// SetsRepsRestorer in turn ignores deadlift on import.
			if (type == ExerciseType.DEADLIFT) {
				setsRepsJson.put(type.toString().toLowerCase(Locale.US), "1x5");
			}
		}
		settings.put("sets_reps", setsRepsJson);
		JSONObject timerJson = new JSONObject();
		timerJson.put("enabled", TimerPreference.isEnabled());
		timerJson.put("sound_level", TimerPreference.getSoundLevel());
		settings.put("timer", timerJson);
		return settings;
	}

	/**
	 * The progress dialog is handed to the listener, which dismisses it on either outcome.
	 */
	static void restoreFromZip(Context context, ZipFile file, FileHeader fileHeader) {
		MyProgressDialog progressDialog = new MyProgressDialog(context);
		restoreZip(context, file, fileHeader, new RestoreBackupListener(context, progressDialog));
	}

	static void restoreFromString(Context context, String json) {
		MyProgressDialog progressDialog = new MyProgressDialog(context);
		restoreJson(context, json, new RestoreBackupListener(context, progressDialog));
	}

	private static void restoreJson(final Context context, final String json, final CrossPlatformBackupListener listener) {
		new JsonRestoreTask(json, listener).execute();
	}

	private static void restoreZip(Context context, ZipFile zipFile, FileHeader fileHeader, final CrossPlatformBackupListener listener) {
		new ZipRestoreTask(zipFile, fileHeader, listener).execute();
	}

	/**
	 * Applies settings first, then workouts. All workouts are parsed before any database change,
	 * and null results from fromBackupJSON are dropped. Only then is the database wiped and the
	 * list saved. A JSONException while parsing leaves the stored workouts untouched, although any
	 * settings already applied stay applied. A backup without "workouts" keeps the existing data.
	 */
	static void restoreFromJson(JSONObject json) throws JSONException {
		if (!json.isNull("settings")) {
			restoreSettings(json.getJSONObject("settings"));
		}

		if (!json.isNull("workouts")) {
			JSONArray jsonArray = json.getJSONArray("workouts");
			final ArrayList<Workout> workouts = new ArrayList<Workout>();
			for (int i = 0; i < jsonArray.length(); i++) {
				final Workout workout = Workout.fromBackupJSON(jsonArray.getJSONObject(i), i);
				if (workout != null) {
					workouts.add(workout);
				}
			}
			Database.getInstance().deleteAll();
			Database.getInstance().saveWorkouts(workouts);
		}
	}

	/**
	 * Each section is checked with isNull, so a partial settings object restores only what it
	 * carries. A JSONException in any section propagates and stops both the later sections and the
	 * workout restore.
	 */
	private static void restoreSettings(JSONObject json) throws JSONException {
		SharedPreferences preferences = BelvaroApplication.getPreferences();
		if (!json.isNull("backup")) {
			final String backup = ParseUtils.parseString(json.get("backup"));
			if (backup.equals("disabled")) {
				BackupManager.getInstance().disable();
			} else {
				// Any value other than "disabled" turns backups on. Without the schedule purchase
				// the result is always WEEKLY, so "daily" becomes WEEKLY; with it, unrecognised
				// strings also become WEEKLY.
				BackupManager$BackupSchedule schedule = BackupManager$BackupSchedule.WEEKLY;
				if (Purchases.isBackupScheduleUnlocked()) {
					if (backup.equals("daily")) {
						schedule = BackupManager$BackupSchedule.DAILY;
					} else if (backup.equals("every_workout")) {
						schedule = BackupManager$BackupSchedule.EVERY_WORKOUT;
					}
				}
				BackupManager.getInstance().setSchedule(schedule);
			}
		}
		if (!json.isNull("bar_weight")) {
			forEachExercise(json.getJSONObject("bar_weight"), new BarWeightRestorer());
		}
		if (!json.isNull("weight_unit")) {
			final String weightUnit = ParseUtils.parseString(json.get("weight_unit"));
			// Unit strings other than "kg" or "lb" leave the stored unit unchanged.
			if (weightUnit.equals("kg")) {
				preferences.edit().putInt("unit", WeightUnit.KG.getCode()).apply();
			} else if (weightUnit.equals("lb")) {
				preferences.edit().putInt("unit", WeightUnit.LB.getCode()).apply();
			}
		}

		if (!json.isNull("increments")) {
			JSONObject increments = json.getJSONObject("increments");
			forEachExercise(increments, new MicroIncrementsRestorer());
			// The enabled flag is applied after the per-type increments have been set.
			if (!increments.isNull("enabled")) {
				MicroIcrements.setEnabled(ParseUtils.parseBoolean(increments.get("enabled")));
			}
		}

		if (!json.isNull("sets_reps")) {
			forEachExercise(json.getJSONObject("sets_reps"), new SetsRepsRestorer());
		}

		if (!json.isNull("timer")) {
			// The parameter is reused to point at the timer object, so the two checks below read
			// from "timer", not from settings.
			json = json.getJSONObject("timer");
			if (!json.isNull("enabled")) {
				TimerPreference.setEnabled(ParseUtils.parseBoolean(json.get("enabled")));
			}
			if (!json.isNull("sound_level")) {
				// The sound level is written straight to the "soundLevel" preference as a float
				// rather than through TimerPreference.
				float soundLevel = (float) ParseUtils.parseDouble(json.get("sound_level"));
				BelvaroApplication.getPreferences().edit().putFloat("soundLevel", soundLevel).apply();
			}
		}
	}

	/**
	 * Walks every key of the object and hands it to the callback only when
	 * ExerciseType.fromJSONString returns a type; other keys are skipped.
	 */
	private static void forEachExercise(JSONObject json, IteratorCallback callback) throws JSONException {
		Iterator<String> it = json.keys();
		while (it.hasNext()) {
			String pair = it.next();
			final ExerciseType exerciseType = ExerciseType.fromJSONString(pair);
			if (exerciseType != null) {
				callback.accept(exerciseType, json, pair);
			}
		}
	}

	/**
	 * The negative button opens help through OpenHelpListener; the positive button only closes the
	 * dialog.
	 */
	private static void restoreFailedDialog(final Context context) {
		new CustomAlertDialog.Builder(context)
						.setTitle(2131427590).setMessage(2131427876).setPositiveButton(2131427794, null)
						.setNegativeButton(2131427540, new OpenHelpListener(context)).show();
	}

	/**
	 * Serializes on a background thread and replaces any earlier export file of the same name. Any
	 * JSON or I/O failure returns null, which onPostExecute turns into onExportComplete(null,
	 * false).
	 */
	static final class ExportTask extends AsyncTask<Void, Void, File> {
	    final IOSBackupListener listener;
	    
	    ExportTask(IOSBackupListener listener) {
	        super();
	        this.listener = listener;
	    }
	    
	    @Override
	    protected File doInBackground(Void[] params) {
	        File file = new File(BackupManager.getInstance().getBackupDir(), "export.belvaro");
	        try {
	            if(file.exists()) {
	                file.delete();
	            }
	            
	            // The whole backup is encoded to UTF-8 bytes in memory before being copied to the
	            // file.
	            ByteArrayInputStream in = new ByteArrayInputStream(CrossPlatformBackup.buildBackupJson().toString().getBytes("UTF-8"));
	            FileOutputStream out = new FileOutputStream(file);
	            IOUtils.copy(in, out);
	            IOUtils.closeQuietly(in);
	            IOUtils.closeQuietly(out);
	            return file;
	        }
	        catch(JSONException e) {
	            e.printStackTrace();
	            return null;
	        }
	        catch(FileNotFoundException e) {
	            e.printStackTrace();
	            return null;
	        }
	        catch(UnsupportedEncodingException e) {
	            e.printStackTrace();
	            return null;
	        }
	        catch(IOException e) {
	            e.printStackTrace();
	        }
	        
	        return null;
	    }
	    
	    @Override
	    protected void onPostExecute(File file) {
	        if(file != null) {
	            this.listener.onExportComplete(file, true);
	        }
	        else {
	            this.listener.onExportComplete(null, false);
	        }
	    }
	}

	/**
	 * Holds the opened zip and the chosen entry until the user confirms, then starts the zip
	 * restore.
	 */
	static final class ZipRestoreConfirmListener implements DialogInterface.OnClickListener {
	    final Activity activity;
	    final FileHeader fileHeader;
	    final ZipFile zipFile;
	    
	    ZipRestoreConfirmListener(Activity activity, ZipFile zipFile, FileHeader fileHeader) {
	        super();
	        this.activity = activity;
	        this.zipFile = zipFile;
	        this.fileHeader = fileHeader;
	    }
	    
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        CrossPlatformBackup.restoreFromZip(this.activity, this.zipFile, this.fileHeader);
	    }
	}

	/**
	 * Deleting the temp file right after the task starts does not affect the restore, which works
	 * from the string already read into memory.
	 */
	static final class JsonRestoreConfirmListener implements DialogInterface.OnClickListener {
	    final Context context;
	    final File file;
	    final String json;
	    
	    JsonRestoreConfirmListener(Context context, String json, File file) {
	        super();
	        this.context = context;
	        this.json = json;
	        this.file = file;
	    }
	    
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        CrossPlatformBackup.restoreFromString(this.context, this.json);
	        if(this.file.exists()) {
	            this.file.delete();
	        }
	    }
	}

	/**
	 * Parses and restores off the main thread. Only JSONException is caught, and it becomes false
	 * so the listener's onFailure runs.
	 */
	static final class JsonRestoreTask extends AsyncTask<Void, Void, Boolean> {
	    final String json;
	    final CrossPlatformBackupListener listener;
	    
	    JsonRestoreTask(String json, CrossPlatformBackupListener listener) {
	        super();
	        this.json = json;
	        this.listener = listener;
	    }
	    
	    @Override
	    protected Boolean doInBackground(Void[] params) {
	        try {
	            CrossPlatformBackup.restoreFromJson(new JSONObject(this.json));
	            return Boolean.valueOf(true);
	        }
	        catch(JSONException e) {
	            e.printStackTrace();
	            return Boolean.valueOf(false);
	        }
	    }
	    
	    @Override
	    protected void onPostExecute(Boolean success) {
	        if(success.booleanValue()) {
	            this.listener.onSuccess();
	        }
	        else {
	            this.listener.onFailure();
	        }
	    }
	}

	/**
	 * Reads the chosen entry as UTF-8, restores from it, and deletes the underlying temp file on
	 * success and on every caught failure.
	 */
	static final class ZipRestoreTask extends AsyncTask<Void, Void, Boolean> {
	    final FileHeader fileHeader;
	    final CrossPlatformBackupListener listener;
	    final ZipFile zipFile;
	    
	    ZipRestoreTask(ZipFile zipFile, FileHeader fileHeader, CrossPlatformBackupListener listener) {
	        super();
	        this.zipFile = zipFile;
	        this.fileHeader = fileHeader;
	        this.listener = listener;
	    }
	    
	    @Override
	    protected Boolean doInBackground(Void[] params) {
	        try {
	            String json = IOUtils.readString(this.zipFile.getInputStream(this.fileHeader), "UTF-8");
	            CrossPlatformBackup.restoreFromJson(new JSONObject(json));
	            this.deleteTempFile(this.zipFile);
	            return Boolean.valueOf(true);
	        }
	        catch(ZipException e) {
	            e.printStackTrace();
	        }
	        catch(IOException e) {
	            e.printStackTrace();
	        }
	        catch(JSONException e) {
	            e.printStackTrace();
	        }
	        
	        this.deleteTempFile(this.zipFile);
	        return Boolean.valueOf(false);
	    }
	    
	    /**
	     * Deletes the file that zip4j opened, which is the cache copy made in
	     * handleIncomingIntent.
	     */
	    private void deleteTempFile(ZipFile zipFile) {
	        if(zipFile != null && zipFile.getFile() != null) {
	            zipFile.getFile().delete();
	        }
	    }
	    
	    @Override
	    protected void onPostExecute(Boolean success) {
	        if(success.booleanValue()) {
	            this.listener.onSuccess();
	        }
	        else {
	            this.listener.onFailure();
	        }
	    }
	}

	/**
	 * Expects each value to be an object with "kg" and "lb" entries, as buildSettingsJson writes.
	 * A missing entry makes get throw JSONException, which aborts the rest of the restore.
	 */
	static final class BarWeightRestorer implements IteratorCallback {
	    BarWeightRestorer() {
	        super();
	    }
	    
	    @Override
	    public void accept(ExerciseType exerciseType, JSONObject json, String pair) throws JSONException {
	        JSONObject value = json.getJSONObject(pair);
	        PlateCalculator.setBarWeight(exerciseType, ((float)ParseUtils.parseDouble(value.get("kg"))), true);
	        PlateCalculator.setBarWeight(exerciseType, ((float)ParseUtils.parseDouble(value.get("lb"))), false);
	    }
	}

	/**
	 * Sets both unit increments for one exercise type in a single call.
	 */
	static final class MicroIncrementsRestorer implements IteratorCallback {
	    MicroIncrementsRestorer() {
	        super();
	    }
	    
	    @Override
	    public void accept(ExerciseType exerciseType, JSONObject json, String pair) throws JSONException {
	        JSONObject value = json.getJSONObject(pair);
	        MicroIcrements.setIncrement(exerciseType, Float.valueOf(((float)ParseUtils.toDouble(value.get("incrementKg")))), Float.valueOf(((float)ParseUtils.toDouble(value.get("incrementLb")))));
	    }
	}

	/**
	 * Falls back to FIVE_FIVE unless the string matches a scheme and the matching purchase is
	 * unlocked. For example, "3x3" without the low-rep unlock restores as FIVE_FIVE.
	 */
	static final class SetsRepsRestorer implements IteratorCallback {
	    SetsRepsRestorer() {
	        super();
	    }
	    
	    @Override
	    public void accept(ExerciseType exerciseType, JSONObject json, String pair) throws JSONException {
	        // Deadlift is skipped because export always writes "1x5" for it.
	        if(exerciseType == ExerciseType.DEADLIFT) {
	            return;
	        }
	        
	        WorkoutType workoutType = WorkoutType.FIVE_FIVE;
	        String value = ParseUtils.parseString(json.get(pair));
	        if(value.equals("3x5") && Purchases.isThreeFiveUnlocked()) {
	            workoutType = WorkoutType.THREE_FIVE;
	        }
	        else if(value.equals("3x3") && Purchases.isLowRepUnlocked()) {
	            workoutType = WorkoutType.THREE_THREE;
	        }
	        else if(value.equals("3x1") && Purchases.isLowRepUnlocked()) {
	            workoutType = WorkoutType.THREE_ONE;
	        }
	        
	        Exercise.setSavedWorkoutType(exerciseType, workoutType);
	    }
	}

	static final class OpenHelpListener implements DialogInterface.OnClickListener {
	    final Context context;
	    
	    OpenHelpListener(Context context) {
	        super();
	        this.context = context;
	    }
	    
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        UtilityMethods.openHelp(this.context);
	    }
	}

	/**
	 * Both callbacks run on the main thread from a task's onPostExecute.
	 */
	interface CrossPlatformBackupListener {
	    void onFailure();
	    
	    void onSuccess();
	}

	/**
	 * Within this class file is non-null exactly when success is true.
	 */
	public interface IOSBackupListener {
	    void onExportComplete(File file, boolean success);
	}

	/**
	 * key is the original JSON key, so implementations read their value with json.get(key).
	 */
	interface IteratorCallback {
	    void accept(ExerciseType type, JSONObject json, String key) throws JSONException;
	}

	/**
	 * Each callback dismisses the progress dialog before showing the result or error dialog. A
	 * null context skips both steps, including the dismissal.
	 */
	static class RestoreBackupListener implements CrossPlatformBackupListener {
	    private DialogInterface dialog;
	    private Context context;
	    
	    RestoreBackupListener(Context context, DialogInterface dialog) {
	        super();
	        this.context = context;
	        this.dialog = dialog;
	    }
	    
	    @Override
	    public void onSuccess() {
	        if(this.context != null) {
	            this.dialog.dismiss();
	            new CustomAlertDialog.Builder(this.context).setTitle(2131427875).setScreenName("Restore success dialog").setMessage(2131427882).setPositiveButton(2131427794, null).show();
	        }
	    }
	    
	    @Override
	    public void onFailure() {
	        if(this.context != null) {
	            this.dialog.dismiss();
	            CrossPlatformBackup.showRestoreError(this.context);
	        }
	    }
	}
}
