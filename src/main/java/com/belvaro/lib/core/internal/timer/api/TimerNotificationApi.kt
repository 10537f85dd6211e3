/*
 * Builds and updates the single ongoing notification shown while a workout timer runs, using
 * custom RemoteViews layouts. Callers first get the initial notification from getNotification,
 * which also registers the silent channel. They then push updates: updateNotificationForWorkout
 * stores the next set's exercise id, warmup and done flags, and its instruction and description
 * text, while updateNotificationForTime stores the formatted remaining time. Each update rebuilds
 * the views from these stored fields in postNotification and reposts under the same id. The lazily
 * created builder is shared across all posts, so a tap target set by
 * updateNotificationWorkoutTarget carries into later builds.
 */
package com.belvaro.lib.core.internal.timer.api

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.belvaro.lib.core.R
import com.belvaro.lib.core.api.timer.TimerService
import com.belvaro.lib.core.internal.timer.api.util.CurrentSetScenario
import com.belvaro.lib.core.internal.timer.api.util.NextSetData
import com.belvaro.lib.core.internal.timer.api.util.formatInstruction
import com.belvaro.lib.core.internal.timer.api.util.formatWorkoutInfo
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.navigation.GoToAction
import com.belvaro.lib.core.temp.util.timer.secondsToMinutesFullString

class TimerNotificationApi(context: Context) {

    private val context: Context

    /**
     * Exercise id of the upcoming set, read by updateNotificationWorkoutTarget for the tap intent;
     * empty until the first workout update.
     */
    private var nextExerciseId = ""
    /**
     * postNotification checks isDone before this flag, so the done layout wins even when the set
     * is a warmup.
     */
    private var isWarmup = false
    private var isDone = false

    private var instructionsText = ""
    private var descriptionText = ""
    /**
     * Kept between updates, so a workout update redraws with the last known time and a time update
     * keeps the last workout texts.
     */
    private var secondsText = ""

    companion object {
        /**
         * Fixed id, so every notify call replaces the same notification and clearAll cancels it.
         */
        private const val NOTIFICATION_ID = 99
        private const val CHANNEL_ID = "Timer.NotificationChannel.Id"
        private const val CHANNEL_NAME = "Workout Rest Timer"
        private const val CHANNEL_DESCRIPTION = "Rest timer between exercises"
    }

    init {
        this.context = context
    }

    private val notificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Created once and reused; each post overwrites its content views, but other settings such as
     * the content intent persist across builds.
     */
    private val notificationBuilder by lazy {
        NotificationCompat.Builder(context.applicationContext, CHANNEL_ID).apply {
            setSound(null)
            setStyle(NotificationCompat.DecoratedCustomViewStyle())
            setOngoing(true)
            setOnlyAlertOnce(true)
            setSmallIcon(R.drawable.ic_notification_small)
            setAutoCancel(true)
        }
    }

    private fun createChannel(): NotificationChannel {
        // Channel sound is cleared because on Android 8+ the channel, not the builder, decides the
        // sound.
        val chan = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
        chan.description = CHANNEL_DESCRIPTION
        chan.setSound(null, null)
        return chan
    }

    private fun postNotification() {
        // Three layouts: done (no text or buttons), warmup (one done button), or working set (done
        // and failed buttons).
        if (isDone) {
            /** Done with exercises. We should show done notification */
            val remoteViews = RemoteViews(
                context.packageName,
                R.layout.notification_workout_done
            )

            notificationBuilder.setCustomContentView(remoteViews)
            notificationBuilder.setCustomBigContentView(remoteViews)

        } else if (isWarmup) {

            /** Notification views */
            val smallRemoteView = RemoteViews(
                context.packageName,
                R.layout.notification_workout_warmup_small
            )

            val expandedRemoteView = RemoteViews(
                context.packageName,
                R.layout.notification_workout_warmup_large
            )

            expandedRemoteView.setTextViewText(R.id.restInstructionTextView, instructionsText)
            expandedRemoteView.setTextViewText(R.id.workoutTextView, descriptionText)


            val actionSuccessIntent = Intent(context, TimerService::class.java)
            actionSuccessIntent.putExtra(TimerService.COMMAND_ON_NOTIFICATION_SUCCESS, true)
            // Request code 1 marks the success action; FLAG_UPDATE_CURRENT keeps one PendingIntent
            // and refreshes its extras on each rebuild.
            val actionSuccessPendingIntent = PendingIntent.getService(
                context, 1, actionSuccessIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            expandedRemoteView.setOnClickPendingIntent(
                R.id.timerButtonDone,
                actionSuccessPendingIntent
            )

            notificationBuilder.setCustomBigContentView(expandedRemoteView)

            smallRemoteView.setTextViewText(R.id.restInstructionTextView, instructionsText)
            smallRemoteView.setTextViewText(R.id.workoutTextView, descriptionText)

            expandedRemoteView.setTextViewText(R.id.timeTextView, secondsText)
            smallRemoteView.setTextViewText(R.id.timeTextView, secondsText)

            notificationBuilder.setCustomContentView(smallRemoteView)

        } else {

            /** Notification views */
            val smallRemoteView = RemoteViews(
                context.packageName,
                R.layout.notification_workout_small
            )

            val expandedRemoteView = RemoteViews(
                context.packageName,
                R.layout.notification_workout_large
            )

            smallRemoteView.setTextViewText(R.id.restInstructionTextView, instructionsText)
            smallRemoteView.setTextViewText(R.id.workoutTextView, descriptionText)

            expandedRemoteView.setTextViewText(R.id.restInstructionTextView, instructionsText)
            expandedRemoteView.setTextViewText(R.id.workoutTextView, descriptionText)

            val actionSuccessIntent = Intent(context, TimerService::class.java)
            actionSuccessIntent.putExtra(TimerService.COMMAND_ON_NOTIFICATION_SUCCESS, true)
            val actionSuccessPendingIntent = PendingIntent.getService(
                context, 1, actionSuccessIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            expandedRemoteView.setOnClickPendingIntent(
                R.id.timerButtonDoneWorking,
                actionSuccessPendingIntent
            )

            /// Failure action
            val actionFailIntent = Intent(context, TimerService::class.java)
            actionFailIntent.putExtra(TimerService.COMMAND_ON_NOTIFICATION_FAIL, true)
            // Request code 2 keeps this separate from the success PendingIntent, since both
            // intents target the same TimerService and would otherwise be treated as equal.
            val actionFailPendingIntent = PendingIntent.getService(
                context, 2, actionFailIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            expandedRemoteView.setOnClickPendingIntent(
                R.id.timerButtonFailed,
                actionFailPendingIntent
            )

            expandedRemoteView.setTextViewText(R.id.timeTextView, secondsText)
            smallRemoteView.setTextViewText(R.id.timeTextView, secondsText)

            notificationBuilder.setCustomContentView(smallRemoteView)
            notificationBuilder.setCustomBigContentView(expandedRemoteView)
        }

        // Reposting under the same id, with setOnlyAlertOnce, updates the shown notification in
        // place without alerting again.
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build())
    }

    private fun showDoneNotification() {
        postNotification()
    }


    /**
     * The texts are stored before posting because postNotification reads only the fields.
     */
    private fun showWarmupSetNotification(instructionsText: String, descriptionText: String) {
        /** Save */
        this.instructionsText = instructionsText
        this.descriptionText = descriptionText

        postNotification()
    }

    private fun showWorkingSetNotification(instructionsText: String, descriptionText: String) {
        /** Save */
        this.instructionsText = instructionsText
        this.descriptionText = descriptionText

        postNotification()
    }

    fun clearAll() {
        notificationManager.cancel(NOTIFICATION_ID)
    }

    fun getNotification(): Notification {
        // On Android 8+ a notification posted to a channel that does not exist is not shown;
        // recreating an existing channel only updates its name and description.
        notificationManager.createNotificationChannel(createChannel())
        return notificationBuilder.build()
    }

    fun getNotificationId(): Int {
        return NOTIFICATION_ID
    }

    fun updateNotificationForTime(secondsLeft: Int) {
        // Only the time text changes; the layout and the other texts come from the last workout
        // update.
        secondsText = secondsLeft.secondsToMinutesFullString()
        postNotification()
    }

    internal fun updateNotificationForWorkout(
        nextSetData: NextSetData, forSuccess: Int?, forFailure: Int?
    ) {
        val exercise = nextSetData.exercise
        nextExerciseId = exercise.id
        val nextSet = nextSetData.nextSet
        isWarmup = nextSetData.isWarmup
        val currentSetScenario = nextSetData.currentSetScenario

        // forSuccess and forFailure are passed to formatInstruction unchanged, and either may be
        // null.
        instructionsText = nextSetData.formatInstruction(this.context, forSuccess, forFailure)
        descriptionText = formatWorkoutInfo(
            this.context, exercise, nextSet, nextSetData.nextSetIndex, isWarmup
        )

        // A SHOW_PROMPT_DONE scenario selects the done layout whatever the warmup flag holds.
        if (currentSetScenario === CurrentSetScenario.SHOW_PROMPT_DONE) {
            isDone = true
            showDoneNotification()
        } else if (isWarmup) {
            isDone = false
            showWarmupSetNotification(instructionsText, descriptionText)
        } else {
            isDone = false
            showWorkingSetNotification(instructionsText, descriptionText)
        }

        postNotification()
    }

    fun updateNotificationWorkoutTarget(workout: Workout) {
        val workoutIntent: Intent =
            GoToAction.workoutActivityIntent(workout, isWarmup, nextExerciseId)
        val stackBuilder: TaskStackBuilder = TaskStackBuilder.create(context)
        // The parent activities are added so that back navigation from the opened screen follows
        // the declared hierarchy.
        stackBuilder.addNextIntentWithParentStack(workoutIntent)
        val resultPendingIntent: PendingIntent? = stackBuilder.getPendingIntent(
            0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // This is stored only on the shared builder and takes effect on the next post or
        // getNotification build.
        notificationBuilder.setContentIntent(resultPendingIntent)
    }
}
