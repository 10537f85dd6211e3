/*
 * Builds and shows a workout reminder notification that opens a caller-chosen activity when
 * tapped. postWorkoutReminderNotification first makes sure the reminder channel exists. It then
 * wraps a launch intent, carrying the workout id and reminder type, in a pending intent that has a
 * synthetic back stack. Finally it posts the notification under one fixed id, so a newer reminder
 * replaces an older one. The title depends on the reminder type, and the body lists the exercise
 * names or falls back to a type-specific text; any exception along the way is logged and
 * swallowed.
 */
package com.belvaro.app.belvaro2.internal.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.belvaro.app.R
import com.belvaro.lib.core.temp.data.enums.ReminderType
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.repos.NotificationRepository

class AndroidNotificationRepository(private val context: Context) : NotificationRepository {

    companion object {
        private const val TAG = "AndroidNotificationRepo"
        private const val WORKOUT_REMINDER_CHANNEL_ID =
            "WorkoutReminder.NotificationChannel.Id"
        private const val WORKOUT_REMINDER_CHANNEL_NAME = "Workout Reminders"
        private const val WORKOUT_REMINDER_CHANNEL_DESCRIPTION =
            "Notifications to remind you about scheduled workouts"
        /**
         * This is used as both the notification id and the pending intent request code, so each
         * post overwrites the previous notification and, through FLAG_UPDATE_CURRENT, the extras
         * of the earlier pending intent.
         */
        private const val WORKOUT_REMINDER_NOTIFICATION_ID = 100
    }

    /**
     * Lazy, so the system service is looked up only on the first post.
     */
    private val notificationManager: NotificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * This runs before every post; registering a channel whose id already exists does not add a
     * second channel.
     */
    private fun createWorkoutReminderChannel() {
        val channel = NotificationChannel(
            WORKOUT_REMINDER_CHANNEL_ID,
            WORKOUT_REMINDER_CHANNEL_NAME,
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = WORKOUT_REMINDER_CHANNEL_DESCRIPTION
        }
        notificationManager.createNotificationChannel(channel)
    }

    private fun getNotificationTitle(reminderType: ReminderType): String {
        // The when is exhaustive over ReminderType, so adding an enum value forces a title for it
        // here and a text in getNotificationText.
        return when (reminderType) {
            ReminderType.SAME_DAY -> context.getString(R.string.key_notification_workout_reminder_today_title)
            ReminderType.DAY_BEFORE -> context.getString(R.string.key_notification_workout_reminder_tomorrow_title)
        }
    }

    private fun getNotificationText(reminderType: ReminderType): String {
        return when (reminderType) {
            ReminderType.SAME_DAY -> context.getString(R.string.key_notification_workout_reminder_today_text)
            ReminderType.DAY_BEFORE -> context.getString(R.string.key_notification_workout_reminder_tomorrow_text)
        }
    }

    /**
     * Null or blank names are dropped and the rest are joined with ", ". For example, names
     * "Squat", " ", null and "Row" give "Squat, Row". A null exercise list, or one with no usable
     * names, gives "", which the caller treats as "use the default text".
     */
    private fun getExerciseNames(workout: Workout): String {
        return workout.exercises?.mapNotNull { it.name?.takeIf { name -> name.isNotBlank() } }
            ?.joinToString(", ") ?: ""
    }

    override fun <T> postWorkoutReminderNotification(
        workout: Workout,
        reminderType: ReminderType,
        targetActivityClass: Class<T>
    ) {
        try {
            Log.d(TAG, "Showing workout reminder notification for workout: ${workout.id}, type: $reminderType")
            createWorkoutReminderChannel()
            val notificationIntent = Intent(context, targetActivityClass).apply {
                // NEW_TASK is required when starting an activity from a non-activity context;
                // CLEAR_TASK discards the existing task so the target starts fresh.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("from_workout_reminder", true)
                putExtra("workout_id", workout.id)
                putExtra("reminder_type", reminderType.value)
            }
            // The builder adds the parent activities declared for the target, so Back leads
            // through them. If getPendingIntent returns null, a plain activity pending intent with
            // the same request code and flags is used instead.
            val notificationPendingIntent = notificationIntent.let {
                val taskStackBuilder = TaskStackBuilder.create(context)
                taskStackBuilder.addNextIntentWithParentStack(it)
                taskStackBuilder.getPendingIntent(
                    WORKOUT_REMINDER_NOTIFICATION_ID,
                    PendingIntent.FLAG_UPDATE_CURRENT or
                            PendingIntent.FLAG_IMMUTABLE
                ) ?: PendingIntent.getActivity(
                    context, WORKOUT_REMINDER_NOTIFICATION_ID, it,
                    PendingIntent.FLAG_UPDATE_CURRENT or
                            PendingIntent.FLAG_IMMUTABLE
                )
            }

            val exerciseNames = getExerciseNames(workout)

            val notification = NotificationCompat.Builder(
                context, WORKOUT_REMINDER_CHANNEL_ID
            )
                .setSmallIcon(R.drawable.ic_notification_small)
                .setContentTitle(getNotificationTitle(reminderType))
                .setContentText(exerciseNames.ifEmpty { getNotificationText(reminderType) })
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(exerciseNames.ifEmpty { getNotificationText(reminderType) })
                )
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(notificationPendingIntent)
                .setAutoCancel(true)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .build()

            notificationManager.notify(WORKOUT_REMINDER_NOTIFICATION_ID, notification)
            Log.i(TAG, "Successfully posted workout reminder notification")

        } catch (e: Exception) {
            Log.e(TAG, "Failed to post workout reminder notification", e)
        }
    }
}
