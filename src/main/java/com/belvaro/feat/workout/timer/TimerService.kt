/*
 * Runs a workout rest timer as a foreground service: a runnable on the main looper reads the wall
 * clock every 300 ms, rings and vibrates when the elapsed whole seconds match a checkpoint from
 * the timer preferences, and broadcasts the elapsed time while refreshing a notification. Commands
 * arrive as onStartCommand extras, which may ask for the current workout, report a notification
 * button press that records a set result and restarts the count, or set a new type, state or
 * workout. The tick, broadcastUpdate and the button handlers all share the type, state, start
 * timestamp, workout copy, exercise id and checkpoint lists. The timer stops itself after 600
 * seconds, or when the timer preference is turned off.
 */
package com.belvaro.feat.workout.timer

import android.app.PendingIntent
import android.app.Service
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcelable
import android.os.VibrationEffect
import android.os.Vibrator

import com.belvaro.feat.workout.R
import com.belvaro.feat.workout.timer.TimerType.*
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.data.updateExerciseInWorkout
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.navigation.GoToAction
import com.belvaro.lib.core.temp.prefs.TimerPrefsRepository
import com.belvaro.lib.core.temp.util.timer.secondsToMinutesFullString
import com.belvaro.lib.core.temp.util.timer.secondsToMinutesString

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

/**
 * Acts as its own preference listener, registered in startTimer and unregistered in stopTimer and
 * stopService, so preference changes only recompute checkpoints while a timer runs.
 */
class TimerService : Service(), CoroutineScope, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Lazy, so featureRepository has been injected by first use whatever the declaration order.
     */
    private val notificationHelper: TimerNotificationHelper by lazy { TimerNotificationHelper(this, featureRepository) }
    private val featureRepository: FeatureRepository by inject()
    private val timerPrefsRepository by lazy { TimerPrefsRepository(this) }

    /**
     * Kept so that ring's completion listener on API 26+ abandons the same request it was granted.
     */
    private var request: AudioFocusRequest? = null
    @Suppress("DEPRECATION")
    var audioFocusChangeListener = AudioManager.OnAudioFocusChangeListener {
        when(it) {
            AudioManager.AUDIOFOCUS_GAIN -> mediaPlayer.start()
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS -> mediaPlayer.pause()
        }
    }

    /**
     * Elapsed seconds that trigger ring and vibrate, filled by updateTimerFromPreferences from
     * timerType; at most one of the two lists is non-empty.
     */
    private var successCheckpoints: List<Int> = emptyList()
    private var failureCheckpoints: List<Int> = emptyList()

    /**
     * Created once on first ring and released in onDestroy.
     */
    private val mediaPlayer: MediaPlayer by lazy { MediaPlayer.create(this, R.raw.belvaro_beep) }
    private val audioManager by lazy { getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    private val vibrator by lazy { getSystemService(VIBRATOR_SERVICE) as Vibrator }

    /**
     * Wall-clock milliseconds of the latest tick or reset; elapsed time is always currentTime
     * minus startedAtTimestamp.
     */
    private var currentTime = 0L
    /**
     * Main-looper handler, so the tick runs on the main thread even though it is posted from an IO
     * coroutine.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var timerType: TimerType? = null
    private var startedAtTimestamp: Long = 0

    private var timerWorkout: Workout? = null
    private var timerExerciseId: String? = null

    private var audioFocusResult: Int? = null

    /**
     * Elapsed time is truncated to whole seconds, so a tick at 90.2 s gives 90 and matches
     * checkpoint 90; every tick that falls inside that one-second window matches.
     */
    private var runnable: Runnable = object : Runnable {
        override fun run() {
            this@TimerService.currentTime = System.currentTimeMillis()
            val elapsed = ((currentTime - startedAtTimestamp) / 1000).toInt()

            if (successCheckpoints.contains(elapsed) || failureCheckpoints.contains(elapsed)) {
                ring()
                vibrate()
            }

            broadcastUpdate()
            // Reposts itself, so the chain runs until handler.removeCallbacks(runnable) is called
            // in startTimer, stopTimer or onDestroy.
            handler.postDelayed(this, 300)
        }
    }

    /**
     * The getter reads job on each access, so declaring job below it is fine; cancelling job in
     * onDestroy cancels any coroutine launched here.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job
    private var timerState: TimerState = TimerState.IDLE
    private val job: CompletableJob = Job()

    /**
     * Chooses notification text from timerType; warmup and completed types make the notification
     * sticky, and a null type leaves the text empty. Failed and successful texts show the largest
     * checkpoint, so success checkpoints [60, 90, 120] show 120 seconds formatted as minutes.
     */
    private fun broadcastUpdate() {
        var text = ""
        var stickyNotification = false

        when (timerType) {
            WARMUP_SET_NOTIFICATION_DONE, WARMUP_SET_SUCCESSFUL -> {
                text = getString(R.string.timer_warmup_set)
                stickyNotification = true
            }
            WORKING_SET_NOTIFICATION_FAILED, WORKING_SET_COMPLETED -> {
                text = getString(R.string.timer_working_set_completed_notification)
                stickyNotification = true
            }
            WORKING_SET_FAILED -> text = getString(R.string.timer_working_set_failed, failureCheckpoints.maxOrNull()?.secondsToMinutesString() ?: "")
            WORKING_SET_NOTIFICATION_DONE, WORKING_SET_SUCCESSFUL ->
                text = getString(R.string.timer_working_set, successCheckpoints.maxOrNull()?.secondsToMinutesString() ?: "")
        }

        // At 601 s the else branch calls stopTimer, which sets FINISHED and calls back here; that
        // second call takes the not-running path, so the recursion ends after one level.
        if (timerState == TimerState.RUNNING) {
            val elapsed = ((currentTime - startedAtTimestamp) / 1000).toInt()

            if (elapsed <= 600) {
                sendBroadcast(
                    Intent(TIMER_ACTION)
                        .putExtra(TIMER_NOTIFICATION_ELAPSED_TIME, elapsed)
                        .apply { timerType?.let { putExtra(TIMER_NOTIFICATION_TIMER_TYPE, it as Parcelable) } }
                )
                notificationHelper.updateNotification(text, elapsed.secondsToMinutesFullString(), timerWorkout, timerExerciseId, stickyNotification)
            } else {
                stopTimer()
            }
        } else {
            // An elapsed time of -1 tells receivers that no timer is running.
            sendBroadcast(Intent(TIMER_ACTION).putExtra(TIMER_NOTIFICATION_ELAPSED_TIME, -1))
            notificationHelper.updateNotification(text, "Done!", timerWorkout, timerExerciseId)
        }
    }

    /**
     * Builds the activity's parent back stack and sends the PendingIntent at once, opening the
     * workout screen from the service.
     */
    private fun goToWorkoutActivity(workout: Workout) {
        val intent = GoToAction.workoutActivityIntent(workout)

        // Create the TaskStackBuilder
        TaskStackBuilder.create(this).run {
            // Add the intent, which inflates the back stack
            addNextIntentWithParentStack(intent)
            // Get the PendingIntent containing the entire back stack
            getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT) ?.let { it.send() }
        }
    }

    /**
     * The timer restarts from zero even when there is no workout or exercise to update. Sets are
     * copied before the first one without a result gets its target as result, so the set objects
     * of the previous workout value are not changed.
     */
    private fun onTimerNotificationWarmupSetDonePressed() {
        setStartedAtTimestamp(System.currentTimeMillis())

        val workout = timerWorkout
        val exerciseId = timerExerciseId

        if (workout == null || exerciseId == null) {
            return
        }

        val exercise = workout.exercises?.firstOrNull { it.id == exerciseId } ?: return
        val warmupSets = exercise.warmupSets?.map { it.copy() }

        warmupSets?.firstOrNull { it.result == null }?.apply {
            result = target
        }

        // When all warmup sets now have a result, the state moves straight to the completed-set
        // type. An empty list counts as not completed.
        val warmupSetsCompleted = warmupSets?.lastOrNull()?.result != null

        if (warmupSetsCompleted) {
            timerType = TimerType.WORKING_SET_COMPLETED
        } else {
            timerType = TimerType.WARMUP_SET_SUCCESSFUL
            // Warmup types fall into the else branch of updateTimerFromPreferences, which clears
            // both checkpoint lists, so a warmup rest never rings.
            updateTimerFromPreferences()
        }

        // The stored workout is replaced before broadcastUpdate, so the notification is built from
        // the updated sets.
        timerWorkout = updateExerciseInWorkout(workout, exercise.copy(warmupSets = warmupSets))
        broadcastUpdate()
    }

    /**
     * Records the first open set with its target as result, so target 5 gives result 5. When that
     * completes the exercise, the timer moves to the next later exercise with an open set; if the
     * exercise is last in the list the workout screen opens instead. If no later exercise has open
     * sets, the exercise id stays unchanged and nothing opens.
     */
    private fun onTimerNotificationWorkingSetDonePressed() {
        setStartedAtTimestamp(System.currentTimeMillis())

        val workout = timerWorkout
        val exerciseId = timerExerciseId

        if (workout == null || exerciseId == null) {
            return
        }

        val exercise = workout.exercises?.firstOrNull { it.id == exerciseId } ?: return
        // A null or negative index is treated the same as the last exercise.
        val exercisePosition = workout.exercises?.indexOf(exercise)
        val sets = exercise.sets?.map { it.copy() }
        var lastExercise = false

        sets?.firstOrNull { it.result == null }?.apply {
            result = target
        }

        // An empty list counts as not completed, as with the warmup sets.
        val setsCompleted = sets?.lastOrNull()?.result != null

        if (setsCompleted) {
            timerType = TimerType.WORKING_SET_COMPLETED

            if (exercisePosition != null && exercisePosition >= 0) {
                if (exercisePosition < (workout.exercises?.size ?: 0) - 1) {
                    // With exercises A, B and C, finishing A where B is fully done and C has an
                    // open set moves timerExerciseId to C.
                    for (i in (exercisePosition + 1) until (workout.exercises?.size ?: 0)) {
                        val nextExerciseWithSetsLeft = workout.exercises
                            ?.getOrNull(i)
                            .let {
                                it?.sets?.any { set -> set.result == null } == true
                            }

                        if (nextExerciseWithSetsLeft) {
                            timerExerciseId = workout.exercises?.getOrNull(i)?.id
                            break
                        }
                    }
                } else {
                    lastExercise = true
                }
            } else {
                lastExercise = true
            }
        } else {
            // The successful type loads the enabled success checkpoints and clears the failure
            // ones.
            timerType = TimerType.WORKING_SET_SUCCESSFUL
            updateTimerFromPreferences()
        }

        timerWorkout = updateExerciseInWorkout(workout, exercise.copy(sets = sets))

        // Navigation receives the workout that already holds the new set result.
        if (lastExercise && timerWorkout != null) {
            goToWorkoutActivity(timerWorkout!!)
        }

        broadcastUpdate()
    }

    /**
     * Does the same as the working-set handler, but the result is target minus one, so target 8
     * gives 7; an exercise that is not yet complete switches to the failed type and loads the
     * failure checkpoints.
     */
    private fun onTimerNotificationWorkingSetFailedPressed() {
        setStartedAtTimestamp(System.currentTimeMillis())

        val workout = timerWorkout
        val exerciseId = timerExerciseId

        if (workout == null || exerciseId == null) {
            return
        }

        val exercise = workout.exercises?.firstOrNull { it.id == exerciseId } ?: return
        val exercisePosition = workout.exercises?.indexOf(exercise)
        val sets = exercise.sets?.map { it.copy() }

        var lastExercise = false

        sets?.firstOrNull { it.result == null }?.apply {
            result = target - 1
        }

        val setsCompleted = sets?.lastOrNull()?.result != null

        if (setsCompleted) {
            timerType = TimerType.WORKING_SET_COMPLETED

            if (exercisePosition != null && exercisePosition >= 0) {
                if (exercisePosition < (workout.exercises?.size ?: 0) - 1) {
                    for (i in (exercisePosition + 1) until (workout.exercises?.size ?: 0)) {
                        val nextExerciseWithSetsLeft = workout.exercises
                            ?.getOrNull(i)
                            .let {
                                it?.sets?.any { set -> set.result == null } == true
                            }

                        if (nextExerciseWithSetsLeft) {
                            timerExerciseId = workout.exercises?.getOrNull(i)?.id
                            break
                        }
                    }
                } else {
                    lastExercise = true
                }
            } else {
                lastExercise = true
            }
        } else {
            timerType = TimerType.WORKING_SET_FAILED
            updateTimerFromPreferences()
        }

        timerWorkout = updateExerciseInWorkout(workout, exercise.copy(sets = sets))

        if (lastExercise && timerWorkout != null) {
            goToWorkoutActivity(timerWorkout!!)
        }

        broadcastUpdate()
    }

    /**
     * Requests transient focus with game usage and returns the request code. On API 26+ the grant
     * may be delayed; ring then skips playback, and the change listener starts the player when
     * focus arrives.
     */
    private fun requestAudioFocus() : Int {
        val playbackAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build()

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(playbackAttributes)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(audioFocusChangeListener)
                .build()

            audioManager.requestAudioFocus(request!!)
        } else {
            @Suppress("DEPRECATION")
            audioManager.requestAudioFocus(
                audioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )
        }
    }

    /**
     * Binding is not supported; the service is driven only through start intents.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Releases the player, ends the tick chain and cancels coroutines started on this scope.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.release()
        handler.removeCallbacks(runnable)
        job.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        intent?.extras?.let {
            // Replies with a broadcast that carries the current workout when there is one, then
            // keeps the service in the foreground.
            if (it.getBoolean(COMMAND_REQUEST_WORKOUT, false)) {
                sendBroadcast(
                    Intent(TIMER_ACTION_REQUEST_WORKOUT)
                        .apply { timerWorkout?.let { w -> putExtra(TIMER_NOTIFICATION_WORKOUT, w) } }
                )
                startForeground(99, notificationHelper.getNotification())
            } else {
                val newTimerType = it.getParcelable<TimerType>(COMMAND_TIMER_TYPE)
                val newTimerState = it.getSerializable(COMMAND_TIMER_STATE) as TimerState?
                val newTimerWorkout = it.getParcelable<Workout>(COMMAND_TIMER_WORKOUT)
                val newTimerExerciseId = it.getString(COMMAND_TIMER_EXERCISE_ID)

                // Reloads checkpoints with the previous type; the branches below reload them again
                // after changing the type.
                updateTimerFromPreferences()

                if (newTimerType == TimerType.WORKING_SET_NOTIFICATION_DONE) {
                    onTimerNotificationWorkingSetDonePressed()
                } else if (newTimerType == TimerType.WORKING_SET_NOTIFICATION_FAILED) {
                    onTimerNotificationWorkingSetFailedPressed()
                } else if (newTimerType == TimerType.WARMUP_SET_NOTIFICATION_DONE) {
                    onTimerNotificationWarmupSetDonePressed()
                } else if (newTimerType != null || newTimerState != null) {
                    timerType = newTimerType ?: timerType
                    updateTimerFromPreferences()
                    timerState = newTimerState ?: timerState

                    timerWorkout = newTimerWorkout
                    timerExerciseId = newTimerExerciseId

                    when (timerState) {
                        TimerState.RUNNING -> startTimer()
                        else -> stopTimer()
                    }
                } else if (newTimerWorkout != null) {
                    timerWorkout = newTimerWorkout
                    timerExerciseId = newTimerExerciseId ?: timerExerciseId

                    when(timerState) {
                        TimerState.RUNNING -> resumeTimer()
                        else -> stopTimer()
                    }
                }
            }
        }

        // Not recreated after the system kills it; the timer state lives only in memory.
        return START_NOT_STICKY
    }

    private fun resumeTimer() {
        startForeground(99, notificationHelper.getNotification())
    }

    /**
     * Plays only when ringing is enabled and focus is granted at once; focus is abandoned when
     * playback completes.
     */
    private fun ring() {
        if (!timerPrefsRepository.isTimerRingEnabled) {
            return
        }

        val result = requestAudioFocus()
        audioFocusResult = result

        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mediaPlayer.setOnCompletionListener {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (request != null) {
                        audioManager.abandonAudioFocusRequest(request!!)
                    }
                } else {
                    @Suppress("DEPRECATION")
                    audioManager.abandonAudioFocus(audioFocusChangeListener)
                }
            }
            mediaPlayer.start()
        }
    }

    /**
     * Setting both values makes the next elapsed reading zero.
     */
    private fun setStartedAtTimestamp(value: Long) {
        currentTime = value
        startedAtTimestamp = currentTime
    }

    /**
     * The coroutine only posts the runnable to the main handler; the ticking itself runs on the
     * main thread.
     */
    private fun startCoroutineTimer() {
        launch(this.coroutineContext) {
            handler.post(runnable)
        }
    }

    /**
     * Pending ticks are removed first so a restart never leaves two chains posting at once.
     */
    private fun startTimer() {
        timerPrefsRepository.prefs.registerOnSharedPreferenceChangeListener(this)
        handler.removeCallbacks(runnable)

        timerState = TimerState.RUNNING
        setStartedAtTimestamp(System.currentTimeMillis())

        startForeground(99, notificationHelper.getNotification())

        broadcastUpdate()
        startCoroutineTimer()
    }

    /**
     * On API 26+ this removes the foreground state and its notification but leaves the service
     * running; below that the service stops itself.
     */
    private fun stopService() {
        timerPrefsRepository.prefs.unregisterOnSharedPreferenceChangeListener(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            @Suppress("DEPRECATION")
            stopForeground(true)
        } else {
            stopSelf()
        }
    }

    /**
     * When the timer is idle or already finished, the service enters the foreground first; a
     * running timer did so in startTimer. The final broadcast then reports -1 before the service
     * leaves the foreground.
     */
    private fun stopTimer() {
        timerPrefsRepository.prefs.unregisterOnSharedPreferenceChangeListener(this)

        if (timerState == TimerState.IDLE || timerState == TimerState.FINISHED) {
            startForeground(99, notificationHelper.getNotification())
        }

        timerState = TimerState.FINISHED

        handler.removeCallbacks(runnable)

        broadcastUpdate()
        stopService()
    }

    /**
     * A disabled timer stops at once. Otherwise only enabled checkpoints are kept, as seconds, in
     * the list that matches the current type, and every other type clears both lists.
     */
    private fun updateTimerFromPreferences() {
        if (!timerPrefsRepository.isTimerEnabled) {
            stopTimer()
            return
        }

        when(timerType) {
            WORKING_SET_NOTIFICATION_DONE, WORKING_SET_SUCCESSFUL -> {
                successCheckpoints = timerPrefsRepository.getTimerSuccessCheckpoints()
                    .filter { it.enabled }
                    .map { it.seconds }
                failureCheckpoints = emptyList()
            }
            WORKING_SET_NOTIFICATION_FAILED, WORKING_SET_FAILED -> {
                successCheckpoints = emptyList()
                failureCheckpoints = timerPrefsRepository.getTimerFailureCheckpoints()
                    .filter { it.enabled }
                    .map { it.seconds }
            }
            else -> {
                successCheckpoints = emptyList()
                failureCheckpoints = emptyList()
            }
        }
    }

    /**
     * Vibrates for 500 ms at default amplitude when vibration is enabled.
     */
    private fun vibrate() {
        if (!timerPrefsRepository.isTimerVibrationEnabled) {
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(500)
        }
    }

    /**
     * Any key change recomputes the checkpoints, including keys the timer does not use.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) = updateTimerFromPreferences()

    /**
     * COMMAND_TIMER_WORKOUT and TIMER_NOTIFICATION_WORKOUT share one string value, as do
     * COMMAND_TIMER_TYPE and TIMER_NOTIFICATION_TIMER_TYPE.
     */
    companion object {
        const val TIMER_ACTION_REQUEST_WORKOUT = "TimerService.RequestWorkout"
        const val TIMER_ACTION = "TimerService.TimerAction"
        const val TIMER_NOTIFICATION_ELAPSED_TIME = "TimerService.ElapsedTime"
        const val TIMER_NOTIFICATION_WORKOUT = "TimerService.Workout"
        const val TIMER_NOTIFICATION_TIMER_TYPE = "TimerService.TimerType"
        const val COMMAND_REQUEST_WORKOUT = "TimerService.Command.RequestWorkout"
        const val COMMAND_TIMER_STATE = "TimerService.TimerState"
        const val COMMAND_TIMER_WORKOUT = "TimerService.Workout"
        const val COMMAND_TIMER_TYPE = "TimerService.TimerType"
        const val COMMAND_TIMER_EXERCISE_ID = "TimerService.ExerciseID"
    }
}
