/*
 * Schedules one inexact wake-up alarm per workout; when an alarm fires it broadcasts the workout
 * and the reminder type to a receiver class chosen by the caller. scheduleWorkoutReminders reads
 * the enabled flag, timing mode and time of day from RemindersPrefsRepository, derives each alarm
 * time from the workout's start day, and skips times that are not in the future. Below API 34 the
 * scheduled ids and receiver class name are saved in shared preferences so that
 * cancelAllWorkoutReminders can rebuild matching pending intents; on 34 and above it uses
 * AlarmManager.cancelAll instead. Scheduling and cancelling both derive request codes from
 * generateRequestCode, so the two paths must keep using the same formula.
 */
package com.belvaro.app.belvaro2.internal.reminders

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.util.Log
import com.belvaro.lib.core.temp.data.enums.ReminderType
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.prefs.RemindersPrefsRepository
import com.belvaro.lib.core.temp.repos.RemindersRepository
import java.util.Calendar

class AlarmManagerRemindersRepository(
    private val context: Context,
    private val remindersPrefsRepository: RemindersPrefsRepository
) : RemindersRepository {

    companion object {
        private const val TAG = "AlarmManagerRemindersRepo"
        private const val PREFS_NAME = "workout_reminders"
        private const val KEY_SCHEDULED_WORKOUT_IDS = "scheduled_workout_ids"
        private const val KEY_RECEIVER_CLASS_NAME = "receiver_class_name"
        private const val EXTRA_WORKOUT_PARCEL = "workout_parcel"
        private const val EXTRA_REMINDER_TYPE = "reminder_type"

        // 15 minutes in milliseconds for inexact window
        private const val INEXACT_WINDOW_MS = 15 * 60 * 1000L
    }

    override fun <T> scheduleWorkoutReminders(
        workouts: List<Workout>,
        broadcastReceiverClass: Class<T>
    ) {
        // When reminders are disabled, nothing is scheduled and the stored ids are left untouched.
        if (!remindersPrefsRepository.areRemindersEnabled()) {
            Log.d(TAG, "Reminders are disabled, skipping scheduling")
            return
        }

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val timingMode = remindersPrefsRepository.getReminderTimingMode()
        // The exhaustive when ties every timing mode to exactly one ReminderType; a new mode will
        // not compile until it is mapped here.
        val reminderType = when (timingMode) {
            RemindersPrefsRepository.ReminderTimingMode.SAME_DAY -> ReminderType.SAME_DAY
            RemindersPrefsRepository.ReminderTimingMode.DAY_BEFORE -> ReminderType.DAY_BEFORE
        }
        val (hour, minute) = remindersPrefsRepository.getCurrentReminderTime()

        Log.d(
            TAG,
            "Scheduling ${workouts.size} workout reminders in $reminderType mode at $hour:$minute"
        )

        // Track scheduled workout IDs for cancellation (API < 34)
        val scheduledWorkoutIds = mutableSetOf<String>()

        // Only workouts with a start time and a non-empty id are considered. Their ids are
        // recorded even when scheduleReminderForWorkout skips them as past; cancellation then
        // finds no pending intent for those ids and moves on.
        workouts.forEach { workout ->
            if (workout.start != null && workout.id.isNotEmpty()) {
                scheduleReminderForWorkout(
                    workout.id,
                    workout.start,
                    workout,
                    broadcastReceiverClass,
                    alarmManager,
                    reminderType,
                    hour,
                    minute
                )
                scheduledWorkoutIds.add(workout.id)
            }
        }

        // Store scheduled workout IDs for later cancellation (API < 34 only)
        if (scheduledWorkoutIds.isNotEmpty()) {
            // putStringSet replaces the whole stored set, so after this call only this call's ids
            // are remembered.
            storeScheduledWorkoutIds(scheduledWorkoutIds, broadcastReceiverClass.name)
        }
    }

    /**
     * Schedules a reminder for a single workout.
     */
    private fun <T> scheduleReminderForWorkout(
        workoutId: String,
        workoutStart: Long?,
        workout: Workout,
        broadcastReceiverClass: Class<T>,
        alarmManager: AlarmManager,
        reminderType: ReminderType,
        hour: Int,
        minute: Int
    ) {
        // Only the date of the workout, in the default time zone, is kept; the clock time is
        // replaced by the preferred hour and minute. For example, a workout at 18:30 with a
        // reminder time of 08:00 gives 08:00 on the same day in SAME_DAY mode, and 08:00 the
        // previous day in DAY_BEFORE mode.
        workoutStart?.let { workoutTimestamp ->
            val calendar = Calendar.getInstance().apply {
                timeInMillis = workoutTimestamp
            }

            // Set the reminder time
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)

            // For DAY_BEFORE mode, subtract one day
            if (reminderType == ReminderType.DAY_BEFORE) {
                // Calendar.add rolls correctly over month and year boundaries.
                calendar.add(Calendar.DAY_OF_YEAR, -1)
            }

            // Skip if the calculated time is in the past
            if (calendar.timeInMillis <= System.currentTimeMillis()) {
                // The check uses <=, so a reminder time exactly equal to now also counts as past.
                Log.d(TAG, "Skipping reminder for workout ${workout.id} - time is in the past")
                return@let
            }

            // The request code identifies the alarm per workout and type, so rescheduling the same
            // pair reuses it.
            val requestCode = generateRequestCode(workoutId, reminderType)
            val intent = createReminderIntent(workout, broadcastReceiverClass, reminderType)
            // FLAG_UPDATE_CURRENT reuses any matching pending intent and refreshes its extras.
            // Because AlarmManager replaces an alarm that has an equal PendingIntent, rescheduling
            // moves the existing alarm rather than adding a second one.
            val pendingIntent = PendingIntent.getBroadcast(
                context.applicationContext,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // The alarm may fire at any point from the trigger time to 15 minutes after it. Only
            // SecurityException is caught here; any other exception propagates to the caller.
            try {
                // Wake-up alarm delivered within a window starting at the reminder time
                alarmManager.setWindow(
                    AlarmManager.RTC_WAKEUP,
                    calendar.timeInMillis,
                    INEXACT_WINDOW_MS,
                    pendingIntent
                )

                Log.d(
                    TAG,
                    "Scheduled reminder for workout ${workout.definition?.name ?: ""} at ${calendar.time}"
                )
            } catch (e: SecurityException) {
                Log.e(TAG, "Failed to schedule alarm - security exception", e)
            }
        }
    }

    /**
     * Creates an Intent for the workout reminder.
     */
    private fun <T> createReminderIntent(
        workout: Workout,
        broadcastReceiverClass: Class<T>,
        reminderType: ReminderType
    ): Intent {
        return Intent(context.applicationContext, broadcastReceiverClass).apply {
            // The cast throws ClassCastException at runtime if the Workout instance is not
            // Parcelable.
            putExtra(EXTRA_WORKOUT_PARCEL, workout as Parcelable)
            putExtra(EXTRA_REMINDER_TYPE, reminderType.value)
        }
    }

    /**
     * Generates a request code for the alarm based on workout ID and reminder type.
     */
    private fun generateRequestCode(workoutId: String, reminderType: ReminderType): Int {
        // Combine workout ID hash with reminder type ordinal
        val baseHash = workoutId.hashCode()
        // Because the code depends on the ordinal, reordering ReminderType changes every code, and
        // alarms scheduled before the change can no longer be found.
        val typeOffset = reminderType.ordinal * 1000
        val rawCode = baseHash + typeOffset

        // Ensure the request code is always positive
        return if (rawCode < 0) {
            // For example, a raw code of -5 becomes -5 + 2147483647 = 2147483642.
            rawCode + Int.MAX_VALUE
        } else {
            rawCode
        }
    }

    /**
     * Stores the scheduled workout IDs and the receiver class for later cancellation (API < 34).
     */
    private fun storeScheduledWorkoutIds(workoutIds: Set<String>, receiverClassName: String) {
        // On API 34 and above nothing is written, because cancellation there does not need the
        // ids.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putStringSet(KEY_SCHEDULED_WORKOUT_IDS, workoutIds)
                .putString(KEY_RECEIVER_CLASS_NAME, receiverClassName)
                .apply()

            Log.d(TAG, "Stored ${workoutIds.size} workout IDs for later cancellation")
        }
    }

    /**
     * Gets the stored workout IDs for cancellation (API < 34).
     */
    private fun getStoredWorkoutIds(): Set<String> {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getStringSet(KEY_SCHEDULED_WORKOUT_IDS, emptySet()) ?: emptySet()
        } else {
            emptySet()
        }
    }

    /**
     * Clears the stored workout IDs after cancellation.
     */
    private fun clearStoredWorkoutIds() {
        // Only the id set is removed; the stored receiver class name stays until the next store
        // overwrites it.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .remove(KEY_SCHEDULED_WORKOUT_IDS)
            .apply()

        Log.d(TAG, "Cleared stored workout IDs")
    }

    override fun cancelAllWorkoutReminders() {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // cancelAll removes every alarm this app set through AlarmManager, including alarms that
        // are not workout reminders.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { // API 34+
            Log.d(TAG, "Cancelling all workout reminders using AlarmManager.cancelAll() (API 34+)")

            // Use the cancelAll() API for Android 14+
            try {
                alarmManager.cancelAll()
                clearStoredWorkoutIds() // Clear stored IDs since we've cancelled everything
                Log.d(TAG, "Successfully cancelled all scheduled alarms using cancelAll()")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to cancel all alarms using cancelAll()", e)
            }
        } else {
            Log.d(TAG, "Cancelling workout reminders individually (API < 34)")

            // Fallback for API < 34: cancel using the stored workout IDs
            cancelStoredWorkoutReminders(alarmManager)
        }
    }

    /**
     * Cancels workout reminders for API < 34 by using stored workout IDs.
     */
    private fun cancelStoredWorkoutReminders(alarmManager: AlarmManager) {
        val scheduledWorkoutIds = getStoredWorkoutIds()

        if (scheduledWorkoutIds.isEmpty()) {
            Log.d(TAG, "No stored workout IDs found for cancellation")
            return
        }

        Log.d(
            TAG,
            "Cancelling ${scheduledWorkoutIds.size} stored workout reminders individually"
        )

        // The lookup intent must name the same receiver as the scheduled one to match it
        val receiverClassName = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_RECEIVER_CLASS_NAME, null)
        // The counter reports how many pending intents were actually found and cancelled.
        var cancelledCount = 0

        // Cancel reminders for each stored workout ID
        scheduledWorkoutIds.forEach { workoutId ->
            try {
                // Cancel both DAY_BEFORE and SAME_DAY reminders for this workout
                for (reminderType in ReminderType.values()) {
                    // Every reminder type is tried, because the timing mode may have changed since
                    // the reminders were scheduled.
                    val requestCode = generateRequestCode(workoutId, reminderType)

                    // The workout parcel is left out because extras do not take part in
                    // PendingIntent matching; the class name and request code are what must equal
                    // the scheduled intent's.
                    val cancelIntent = Intent().apply {
                        receiverClassName?.let { setClassName(context.applicationContext, it) }
                        putExtra(EXTRA_REMINDER_TYPE, reminderType.value)
                    }

                    // FLAG_NO_CREATE returns null instead of creating a pending intent, so workout
                    // and type pairs that were never scheduled are skipped.
                    val existingPendingIntent = PendingIntent.getBroadcast(
                        context.applicationContext,
                        requestCode,
                        cancelIntent,
                        PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
                    )

                    existingPendingIntent?.let { pendingIntent ->
                        alarmManager.cancel(pendingIntent)
                        // Cancelling the pending intent as well stops later FLAG_NO_CREATE lookups
                        // from finding it again.
                        pendingIntent.cancel()
                        cancelledCount++
                        Log.d(
                            TAG,
                            "Cancelled reminder for workout $workoutId, type $reminderType"
                        )
                    }
                }
            } catch (e: Exception) {
                // A failure skips the remaining types for this id only; the other ids are still
                // processed, and all ids are cleared afterwards.
                Log.w(TAG, "Failed to cancel reminder for workout $workoutId", e)
            }
        }

        // Clear the stored IDs after cancellation
        clearStoredWorkoutIds()

        Log.d(
            TAG,
            "Successfully cancelled $cancelledCount workout reminders individually"
        )
    }
}
