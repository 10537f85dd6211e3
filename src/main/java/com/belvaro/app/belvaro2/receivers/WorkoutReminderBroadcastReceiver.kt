package com.belvaro.app.belvaro2.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.IntentCompat
import com.belvaro.lib.core.temp.data.enums.ReminderType
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.prefs.RemindersPrefsRepository
import com.belvaro.lib.core.temp.repos.NotificationRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Receives the alarms AlarmManagerRemindersRepository schedules, one for each upcoming workout,
 * and posts the reminder through the [NotificationRepository]. Tapping the notification opens the
 * app's launcher activity.
 */
class WorkoutReminderBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    companion object {
        private const val TAG = "WorkoutReminderReceiver"
        private const val EXTRA_WORKOUT_PARCEL = "workout_parcel"
        private const val EXTRA_REMINDER_TYPE = "reminder_type"
    }

    /**
     * Koin injects these on first use inside onReceive.
     */
    private val notificationRepository: NotificationRepository by inject()
    private val remindersPrefsRepository: RemindersPrefsRepository by inject()

    /**
     * An alarm that fires after reminders were turned off, or that lacks its workout or type,
     * posts nothing.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Checked at delivery, because alarms scheduled earlier still fire after reminders are
        // turned off.
        if (!remindersPrefsRepository.areRemindersEnabled()) {
            Log.d(TAG, "Reminders are disabled, not posting")
            return
        }

        // IntentCompat reads the typed parcelable on every API level.
        val workout = IntentCompat.getParcelableExtra(intent, EXTRA_WORKOUT_PARCEL, Workout::class.java)
        // A missing extra reaches fromValue as null. The check below treats a null type like a
        // missing workout.
        val reminderType = ReminderType.fromValue(intent.getStringExtra(EXTRA_REMINDER_TYPE))
        if (workout == null || reminderType == null) {
            Log.w(TAG, "Reminder alarm without its workout or reminder type")
            return
        }

        // The notification targets whatever launcher activity the package manager reports. Without
        // one, nothing is posted.
        val launcherClassName = context.packageManager
            .getLaunchIntentForPackage(context.packageName)
            ?.component
            ?.className
            ?: return

        notificationRepository.postWorkoutReminderNotification(
            workout = workout,
            reminderType = reminderType,
            targetActivityClass = Class.forName(launcherClassName),
        )
    }
}
