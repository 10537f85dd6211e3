package com.belvaro.lib.core.internal.timer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import com.belvaro.lib.core.api.timer.TimerRepository
import com.belvaro.lib.core.api.timer.TimerService
import com.belvaro.lib.core.internal.timer.api.util.getNextSetData
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.prefs.TimerPrefsRepository

/**
 * TimerRepository backed by TimerService. Calls become commands to the service; what the service
 * broadcasts comes back through the listener: the elapsed seconds each second (-1 once no timer
 * runs), the instruction for the next set and, after a ✓/✗ press in the notification, the changed
 * workout. The receiver is registered for the life of the repository (one per Koin container).
 */
class SLTimerRepository(private val context: Context) : TimerRepository {

    private val timerPrefsRepository = TimerPrefsRepository(context)

    private var onTimerBroadcastListener: TimerRepository.OnTimerBroadcastListener? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // With no listener set, a broadcast is dropped, not queued; broadcastWorkout asks the
            // service to send the state again later.
            val listener = onTimerBroadcastListener ?: return
            when (intent.action) {
                TimerService.ACTION_TIME -> listener.onTimeBroadcasted(
                    intent.getIntExtra(TimerService.EXTRA_SECONDS, -1),
                    if (intent.hasExtra(TimerService.EXTRA_TOTAL_SECONDS)) {
                        intent.getIntExtra(TimerService.EXTRA_TOTAL_SECONDS, 0)
                    } else null
                )

                TimerService.ACTION_WORKOUT -> {
                    // A workout broadcast without a readable workout is ignored rather than passed
                    // on as null.
                    val workout = IntentCompat.getParcelableExtra(intent, TimerService.EXTRA_WORKOUT, Workout::class.java)
                        ?: return
                    listener.onWorkoutBroadcasted(workout, intent.getStringExtra(TimerService.EXTRA_EXERCISE_ID))
                }

                TimerService.ACTION_INSTRUCTIONS -> listener.onInstructionsBroadcasted(
                    intent.getStringExtra(TimerService.EXTRA_INSTRUCTIONS).orEmpty()
                )
            }
        }
    }

    init {
        val filter = IntentFilter().apply {
            addAction(TimerService.ACTION_TIME)
            addAction(TimerService.ACTION_WORKOUT)
            addAction(TimerService.ACTION_INSTRUCTIONS)
        }
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions to this receiver;
        // it is never unregistered.
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun getOnTimerBroadcastListener(): TimerRepository.OnTimerBroadcastListener? = onTimerBroadcastListener

    override fun setOnTimerBroadcastListener(onTimerBroadcastListener: TimerRepository.OnTimerBroadcastListener?) {
        this.onTimerBroadcastListener = onTimerBroadcastListener
    }

    /**
     * Asks the running timer to send its workout, time and instruction again (the screen came
     * back and may have missed notification presses).
     */
    override fun broadcastWorkout() {
        // When no timer runs there is nothing to resend, and sending a command would start the
        // service for nothing.
        if (!timerPrefsRepository.isTimerRunning()) return
        sendCommand(serviceIntent(TimerService.COMMAND_BROADCAST_WORKOUT))
    }

    /**
     * A set was logged or cleared: starts the rest after it, or stops the timer when that set is
     * not done (getNextSetData finds nothing to prompt) or the timer is turned off.
     */
    override fun updateWorkout(workout: Workout, lastEditedExerciseId: String?, lastEditedSetIndex: Int?, isWarmup: Boolean) {
        val hasNextSet = workout.getNextSetData(
            lastExerciseId = lastEditedExerciseId,
            includeWarmup = isWarmup,
            lastEditedSetIndex = lastEditedSetIndex,
            lastEditedSetIsWarmup = isWarmup,
        ) != null
        // A disabled timer or a set with nothing to prompt next ends any running rest instead of
        // starting one.
        if (!timerPrefsRepository.isTimerEnabled() || !hasNextSet) {
            stopTimer()
            return
        }
        sendCommand(
            serviceIntent(TimerService.COMMAND_START_REST)
                .putExtra(TimerService.EXTRA_WORKOUT, workout)
                .putExtra(TimerService.EXTRA_IS_WARMUP, isWarmup)
                .apply {
                    // Optional extras are left out when null, so the service sees them as absent
                    // rather than as a default value.
                    lastEditedExerciseId?.let { putExtra(TimerService.EXTRA_EXERCISE_ID, it) }
                    lastEditedSetIndex?.let { putExtra(TimerService.EXTRA_SET_INDEX, it) }
                }
        )
    }

    /**
     * The workout changed without a set being logged; a running rest goes on with it.
     */
    override fun updateWorkout(workout: Workout) {
        if (!timerPrefsRepository.isTimerRunning()) return
        sendCommand(serviceIntent(TimerService.COMMAND_UPDATE_WORKOUT).putExtra(TimerService.EXTRA_WORKOUT, workout))
    }

    override fun stopTimer() {
        // stopService does nothing when the service is not running; the service itself clears the
        // running flag, the notification and tells the listener.
        context.stopService(Intent(context, TimerService::class.java))
        // Cleared here too, so the isTimerRunning checks in this class turn false at once, also
        // when no service was running.
        timerPrefsRepository.setTimerRunning(false)
    }

    override fun updateWorkoutChanged(bodyweight: Weight?, note: String?) {
        if (!timerPrefsRepository.isTimerRunning()) return
        sendCommand(
            serviceIntent(TimerService.COMMAND_UPDATE_WORKOUT_CHANGED).apply {
                bodyweight?.let { putExtra(TimerService.EXTRA_BODYWEIGHT, it) }
                note?.let { putExtra(TimerService.EXTRA_NOTE, it) }
            }
        )
    }

    /**
     * The command is the name of a boolean extra set to true; all other extras ride on the same
     * intent.
     */
    private fun serviceIntent(command: String): Intent =
        Intent(context, TimerService::class.java).putExtra(command, true)

    private fun sendCommand(intent: Intent) {
        // A service started this way must call startForeground soon, or the system stops it.
        ContextCompat.startForegroundService(context, intent)
    }
}
