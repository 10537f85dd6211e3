/*
 * Drives the workout timer service from app code: each public call, and each assignment to
 * workout, becomes an Intent for TimerService. getServiceIntent builds the Intent and
 * ContextCompat.startForegroundService delivers it. The timer-enabled preference gates every send,
 * and isTimerRunning records whether a timer was started, which decides whether later updates and
 * stops are forwarded.
 */
package com.belvaro.feat.workout.timer

import android.os.Parcelable
import com.belvaro.lib.core.api.timer.TimerService
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.prefs.TimerPrefsRepository

class TimerRepository(
    private val context: Context,
    private val timerPrefsRepository: TimerPrefsRepository
) {

    /**
     * This has three values: true after a start call, false at first and after stopTimer, and null
     * only if set from outside. Null counts as running for workout updates and stopTimer, but
     * requestWorkout acts only on true.
     */
    var isTimerRunning: Boolean? = false

    var workout: Workout? = null
        set(value) {
            field = value
            // Any assignment, even of the same value or null, pushes the workout to the service at
            // once.
            updateTimerWithNewWorkout(value)
        }

    private fun updateTimerWithNewWorkout(workout: Workout?) {
        // Sends only the workout extra, with no state or type, so the service gets new data
        // without a state change. Skipped when the preference is off or isTimerRunning is false.
        if (timerPrefsRepository.isTimerEnabled() && isTimerRunning != false) {
            ContextCompat.startForegroundService(
                context, getServiceIntent(
                    context = context,
                    workout = workout
                )
            )
        }
    }

    fun requestWorkout() {
        if (isTimerRunning == true && timerPrefsRepository.isTimerEnabled()) {
            val intent = Intent(context, TimerService::class.java)
            // A bare boolean command extra, with no state, type or workout attached.
            intent.putExtra("TimerService.Command.RequestWorkout", true)
            ContextCompat.startForegroundService(context, intent)
        }
    }

    /**
     * All four start methods differ only in TimerType. Each sends RUNNING and marks the timer
     * running only when the preference is on, so with it off isTimerRunning keeps its old value.
     */
    fun startTimerForCompletedWorkingSet(workout: Workout? = null, exerciseId: String? = null) {
        if (timerPrefsRepository.isTimerEnabled()) {
            ContextCompat.startForegroundService(
                context, getServiceIntent(
                    context = context,
                    timerState = TimerState.RUNNING,
                    timerType = TimerType.WORKING_SET_COMPLETED,
                    workout = workout,
                    exerciseId = exerciseId
                )
            )
            isTimerRunning = true
        }
    }

    fun startTimerForFailedWorkingSet(workout: Workout? = null, exerciseId: String? = null) {
        if (timerPrefsRepository.isTimerEnabled()) {
            ContextCompat.startForegroundService(
                context, getServiceIntent(
                    context = context,
                    timerState = TimerState.RUNNING,
                    timerType = TimerType.WORKING_SET_FAILED,
                    workout = workout,
                    exerciseId = exerciseId
                )
            )
            isTimerRunning = true
        }
    }

    fun startTimerForSuccessfulWorkingSet(workout: Workout? = null, exerciseId: String? = null) {
        if (timerPrefsRepository.isTimerEnabled()) {
            ContextCompat.startForegroundService(
                context, getServiceIntent(
                    context = context,
                    timerState = TimerState.RUNNING,
                    timerType = TimerType.WORKING_SET_SUCCESSFUL,
                    workout = workout,
                    exerciseId = exerciseId
                )
            )
            isTimerRunning = true
        }
    }

    fun startTimerForWarmupSet(workout: Workout? = null, exerciseId: String? = null) {
        if (timerPrefsRepository.isTimerEnabled()) {
            ContextCompat.startForegroundService(
                context, getServiceIntent(
                    context = context,
                    timerState = TimerState.RUNNING,
                    timerType = TimerType.WARMUP_SET_SUCCESSFUL,
                    workout = workout,
                    exerciseId = exerciseId
                )
            )
            isTimerRunning = true
        }
    }

    fun stopTimer(workout: Workout? = null, exerciseId: String? = null) {
        // A timer already known to be stopped is left alone, so repeated calls send at most one
        // FINISHED intent.
        if (isTimerRunning == true || isTimerRunning == null) {
            if (timerPrefsRepository.isTimerEnabled()) {
                ContextCompat.startForegroundService(
                    context, getServiceIntent(
                        context = context,
                        timerState = TimerState.FINISHED,
                        workout = workout,
                        exerciseId = exerciseId
                    )
                )
            }
            // Cleared even when the preference is off and no intent was sent, so later workout
            // assignments stop reaching the service.
            isTimerRunning = false
        }
    }

    companion object {

        /**
         * Null arguments are left out of the Intent. For example, passing only workout yields an
         * Intent that carries just TimerService.Workout.
         */
        fun getServiceIntent(
            context: Context? = null,
            timerState: TimerState? = null,
            timerType: TimerType? = null,
            workout: Workout? = null,
            exerciseId: String? = null
        ): Intent {
            return Intent(context, TimerService::class.java).apply {
                // Enums are both Serializable and Parcelable, so the cast selects the Parcelable
                // overload of putExtra.
                timerState?.let { putExtra("TimerService.TimerState", it as Parcelable) }
                timerType?.let { putExtra("TimerService.TimerType", it as Parcelable) }
                workout?.let { putExtra("TimerService.Workout", it) }
                exerciseId?.let { putExtra("TimerService.ExerciseID", it) }
            }
        }
    }
}
