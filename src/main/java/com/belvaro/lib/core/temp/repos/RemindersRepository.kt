/*
 * Defines how workout reminders are scheduled through a given broadcast receiver class and how all
 * of them are cancelled. Rescheduling combines those two calls.
 */
package com.belvaro.lib.core.temp.repos

import com.belvaro.lib.core.temp.data.model.workout.Workout

interface RemindersRepository {
    /**
     * Schedule reminders for workouts.
     */
    fun <T> scheduleWorkoutReminders(workouts: List<Workout>, broadcastReceiverClass: Class<T>)

    /**
     * Cancel all workout reminders.
     */
    fun cancelAllWorkoutReminders()

    /**
     * Cancelling first keeps reminders for the old workout list from staying alongside those for
     * the new list.
     */
    fun <T> rescheduleWorkoutReminders(newWorkouts: List<Workout>, broadcastReceiverClass: Class<T>) {
        cancelAllWorkoutReminders()
        scheduleWorkoutReminders(newWorkouts, broadcastReceiverClass)
    }
}
