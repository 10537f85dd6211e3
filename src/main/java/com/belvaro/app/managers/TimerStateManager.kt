/*
 * Keeps one process-wide timer session: the workout it belongs to and a NotificationParams object.
 * The params are saved as JSON in AndroidFlags under paramsKey and read back when the object is
 * first used. Each start method follows the same steps. It checks the workout against
 * CurrentWorkoutManager, then replaces the params through setParams, which cancels the running
 * timer and alarms and saves the new state. It then shows the notification. Timer ticks go through
 * onTimerTick, which updates alarms, the set index and the notification. The inForeground flag,
 * changed by moveToBackground and resume, decides whether tick events are built for the UI.
 */
package com.belvaro.app.managers

import com.belvaro.app.BelvaroApplication
import com.belvaro.app.activity.MainActivity
import com.belvaro.app.addworkout.WorkoutMasterFragment
import com.belvaro.app.addworkout.domain.TimerLogic
import com.belvaro.app.addworkout.mvp.events.ui.BreakTimerStartedEvent
import com.belvaro.app.addworkout.mvp.events.ui.ExerciseTimerStartedEvent
import com.belvaro.app.addworkout.mvp.events.ui.TimerStoppedEvent
import com.belvaro.app.addworkout.mvp.events.ui.TimerUpdatedEvent
import com.belvaro.app.model.Workout
import com.belvaro.app.notification.NotificationHelper
import com.belvaro.app.notification.NotificationParams
import com.belvaro.app.notification.NotificationService
import com.belvaro.app.purchases.PowerPackPurchasedEvent
import com.belvaro.app.settings.AndroidFlags
import com.belvaro.app.user.CurrentUser
import com.belvaro.app.utils.AlarmScheduler
import com.belvaro.common.entities.Exercise
import com.belvaro.common.utils.Log
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject
import rx.Observable
import rx.functions.Action0
import rx.functions.Action1

object TimerStateManager {
    /**
     * Public and replaceable, default TimerLogic. Every start, stop and elapsed-time call goes
     * through this value.
     */
    var timerLogic: TimerLogic = TimerLogic
    private const val logTag = "TimerStateManager"
    /**
     * Null means there is no session. Change it through setParams so that the running timer is
     * cancelled and the stored copy is kept in step.
     */
    private var params: NotificationParams? = null
    private var workout: Workout? = null
    /**
     * When false, onTimerTick builds no TimerUpdatedEvent. moveToBackground sets it to false and
     * resume sets it to true.
     */
    private var inForeground = true

    private const val paramsKey = "notification_params"

    /**
     * On first access this restores saved params. setParams saves them again, and then the key is
     * removed, so nothing stays stored until the next saveParams. If parsing fails, params stays
     * null and the stored key is left in place.
     */
    init {
        EventBus.getDefault().a(this)

        // Restore timer state that was persisted earlier
        val store = AndroidFlags.getInstance()
        try {
            if (store.contains(paramsKey)) {
                val json = JSONObject(store.getString(paramsKey, null))
                setParams(NotificationParams(json))
                store.edit().remove(paramsKey).apply()
            }
        } catch (e: JSONException) {
            Log.error(logTag, "Failed to parse timer state", e)
        }
    }

    fun getParams(): NotificationParams? {
        return params
    }

    /**
     * Cancels the timer before replacing params so that an old timer cannot keep ticking against
     * the new state.
     */
    private fun setParams(newParams: NotificationParams?) {
        cancelTimer()
        params = newParams
        saveParams()
    }


    /**
     * A null workout calls stopTimer. That already sets params to null, so the setWorkout call on
     * params below is skipped.
     */
    fun setWorkout(newWorkout: Workout?) {
        workout = newWorkout
        if (newWorkout == null) {
            stopTimer()
        }
        params?.setWorkout(newWorkout)
    }


    fun isInForeground(): Boolean {
        return inForeground
    }

    fun isTimerEnabled(): Boolean {
        return CurrentUser.getUserSettings().getTimerEnabled()
    }

    fun getTimerMillis(): Long {
        return timerLogic.elapsedTime
    }


    /**
     * A null params removes the key, but only if it is there. If serialization fails, the error is
     * logged and the earlier stored value stays.
     */
    fun saveParams() {
        val store = AndroidFlags.getInstance()
        if (params == null) {
            if (store.contains(paramsKey)) {
                store.edit().remove(paramsKey).apply()
            }
        } else {
            try {
                val json = params!!.toJson()
                store.edit().putString(paramsKey, json.toString()).apply()
            } catch (e: JSONException) {
                Log.error(logTag, "Failed to create timer state json", e)
            }
        }
    }

    /**
     * Returns null without starting a timer or scheduling alarms when the new params are not in a
     * workout. The break notification is still shown.
     */
    fun startBreakBetween(currentExercise: Exercise?, currentSet: Exercise.Set?,
                          nextExercise: Exercise?, folded: Boolean): Observable<Long>? {
        checkCurrentWorkout()

        val params = NotificationParams(workout, currentExercise, nextExercise, folded, false)
        setParams(params)

        EventBus.getDefault().d(BreakTimerStartedEvent(params))
        NotificationService.show(params)

        if (!params.isInWorkout) return null

        // The timer starts first, and only then are alarms scheduled for the same params.
        val o = timerLogic.start(params)
        AlarmScheduler.scheduleAlarms(params)
        // Callbacks are attached here; the source observable itself is returned
        o.b(Action0 {
                    // The actions mark params as running, then clear the notification's running
                    // state and build a TimerStoppedEvent, and pass each tick to onTimerTick.
                    params.setTimerRunning(true)
                    Log.info(logTag, "break timer started")
                })
                .d(Action0 {
                    dismissNotification()
                    postStoppedEvent()
                    Log.info(logTag, "break timer terminated")
                })
                .c(Action1<Long> {
                  onTimerTick(it)
                })
        return o
    }

    /**
     * Same steps as startBreakBetween, except that TimerLogic.startSet gets the current set. The
     * notification is shown after the timer starts, and the end action builds no
     * TimerStoppedEvent.
     */
    fun startTimerForExercise(currentExercise: Exercise, currentSet: Exercise.Set): Observable<Long> {
        checkCurrentWorkout()

        val params = NotificationParams.forTimedExercise(workout, currentExercise)
        setParams(params)

        EventBus.getDefault().d(ExerciseTimerStartedEvent(currentExercise, currentSet, params))

        val o = timerLogic.startSet(params, currentSet)
        NotificationService.show(params)
        AlarmScheduler.scheduleAlarms(params)

        o.b(Action0 {
                    params.setTimerRunning(true)
                    Log.info(logTag, "ex timer started")
                })
                .d(Action0 {
                    dismissNotification()
                    Log.info(logTag, "ex timer terminated")
                })
                .c(Action1<Long> {
                    onTimerTick(it)
                })
        return o
    }

    /**
     * Does something only while the timer is running. Setting seconds to -1 means the next tick's
     * whole-second value always differs. The service is updated only if there is a message and the
     * service is running.
     */
    fun dismissNotification() {
        if (params != null) {
            val n = params!!
            if (n.isTimerRunning) {
                n.setTimerRunning(false)
                n.setSeconds(-1)
                if (n.message != null) {
                    if (NotificationService.isRunning()) {
                        NotificationService.getInstance()
                                .update(n)
                    }
                }
            }
        }
    }

    /**
     * Replaces params with workout-level params and shows them. TimerLogic is not started here.
     */
    fun startCurrentWorkoutTimer() {
        checkCurrentWorkout()
        val params = NotificationParams.forWorkout(workout)
        setParams(params)
        NotificationService.show(params)
    }

    /**
     * Sets the workout directly instead of going through checkCurrentWorkout.
     */
    fun showWorkoutNotification(workout: Workout, exercise: Exercise?) {
        setWorkout(workout)
        setParams(NotificationParams.forExercise(workout, exercise))
        NotificationService.show(params)
    }

    /**
     * Stops only the timer and the alarms. Params and the notification stay.
     */
    fun cancelTimer() {
        timerLogic.stop()
        AlarmScheduler.cancelAllAlarms()
    }

    /**
     * Does nothing without params. setParams(null) cancels again and removes the stored key.
     */
    fun stopTimer() {
        if (params != null) {
            cancelTimer()
            NotificationService.hide()
            setParams(null)
        }
    }

    private fun postStoppedEvent() {
        EventBus.getDefault().d(TimerStoppedEvent())
    }

    /**
     * Truncates to whole seconds, for example 4999 ms becomes 4, so the work below runs only when
     * the second changes. Needs non-null params, because the !! below throws otherwise.
     */
    private fun onTimerTick(ms: Long) {
        val newSeconds = TimeUnit.MILLISECONDS.toSeconds(ms).toInt()

        val params = this.params!!
        if (newSeconds != params.seconds) {
            AlarmScheduler.dismissAlarm(newSeconds)
            // The notification service is refreshed only when the set index changed, not on every
            // second.
            val changed = NotificationHelper.updateSetIndex(BelvaroApplication.getInstance(), params, newSeconds)

            if (changed && NotificationService.isRunning()) {
                NotificationService.getInstance()
                        .update(params)
            }

            if (inForeground) {
                EventBus.getDefault().d(TimerUpdatedEvent(ms, params, changed))
            }
        }
    }

    /**
     * Takes the current workout when none is held or when the ids differ. For example, if the held
     * workout has id 5 and the current one is null, setWorkout(null) runs and stopTimer clears the
     * params before the caller builds new ones.
     */
    private fun checkCurrentWorkout() {
        val current = CurrentWorkoutManager.getCurrentWorkout()
        if (workout == null) {
            Log.d(logTag, "workout null when called checkCurrentWorkout, current=" + current?.id)
            setWorkout(current)
        } else if (workout!!.id != current?.id) {
            Log.info(logTag, "forced change workout from " + workout!!.id + " to " + current?.id)
            setWorkout(current)
        }
    }

    @Subscribe
    fun onPowerPackPurchasedEvent(e: PowerPackPurchasedEvent) {
        NotificationService.refresh()
    }

    /**
     * False if either workout is null, otherwise the two ids are compared.
     */
    fun isTimerFor(workout: Workout?): Boolean {
        return this.workout != null && workout != null && this.workout!!.id == workout.id
    }

    fun hasWorkout(): Boolean {
        return workout != null
    }

    fun moveToBackground() {
        inForeground = false
    }

    /**
     * A workoutId of -1 counts as no workout. While in the foreground, nothing happens if the
     * current workout already matches. Otherwise WorkoutMasterFragment is shown for that id, which
     * needs a MainActivity instance.
     */
    fun restoreToForeground() {
        if (params != null && params!!.workoutId != -1) {
            if (inForeground) {
                val foreground = params!!.workoutId
                val currentWorkout = CurrentWorkoutManager.getCurrentWorkout()
                if (currentWorkout != null && foreground == currentWorkout.id) {
                    Log.info(logTag, "current workout already in foreground")
                    return
                }
            }

            if (MainActivity.getInstance() == null) {
                Log.d(logTag, "no main activity instance to call")
                return
            }
            Log.info(logTag, "restoring workout to foreground: " + params!!.workoutId)
            MainActivity.getInstance().showFragment(WorkoutMasterFragment.newInstance(params!!.workoutId))
        } else {
            Log.info(logTag, "no workout to restore to foreground")
        }
    }

    fun resume() {
        if (params == null) {
            Log.d(logTag, "resume called when params are null")
            return
        }

        inForeground = true

        val params = this.params!!
        // Elapsed time comes from the params, or 0 outside a workout. For example, 65300 ms gives
        // 65 seconds for the set-index update.
        val notificationTimerMillis = if (params.isInWorkout) params.getElapsedMillis() else 0L
        val seconds = TimeUnit.MILLISECONDS.toSeconds(notificationTimerMillis).toInt()
        NotificationHelper.updateSetIndex(BelvaroApplication.getInstance(), params, seconds)

        // Always passes true for the changed flag, because the set index was just recomputed.
        EventBus.getDefault().d(TimerUpdatedEvent(notificationTimerMillis, this.params, true))
    }

    /**
     * Three cases: the same workout resumes the timer, a different workout moves the running one
     * to the background, and no workout adopts this one. In the last case setWorkout runs twice,
     * because showWorkoutNotification sets it again.
     */
    fun onWorkoutLoaded(workout: Workout, exercise: Exercise?) {
        Log.info(logTag, "loaded workout: " + workout.id);
        if (hasWorkout()) {
            if (isTimerFor(workout)) {
                resume()
                Log.info(logTag, "resuming ongoing workout")
            } else {
                moveToBackground()
                Log.info(logTag, "moving ongoing to background")
            }
        } else {
            Log.info(logTag, "loaded new workout ")
            setWorkout(workout)
            showWorkoutNotification(workout, exercise)
        }
    }
}
