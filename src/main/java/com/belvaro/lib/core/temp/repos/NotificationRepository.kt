package com.belvaro.lib.core.temp.repos

import com.belvaro.lib.core.temp.data.enums.ReminderType
import com.belvaro.lib.core.temp.data.model.workout.Workout

/**
 * T is left unbounded; the class is only passed through to whatever opens the notification.
 */
interface NotificationRepository {
    /**
     * Post notification for workout reminder.
     *
     * @param workout Target workout
     * @param reminderType One of [ReminderType]
     * @param targetActivityClass Activity class targeted by the notification
     */
    fun <T> postWorkoutReminderNotification(workout: Workout, reminderType: ReminderType, targetActivityClass: Class<T>)
}
