/*
 * Builds and refreshes one ongoing workout-timer notification. getNotification must run first on
 * Android O and later, because only it creates the channel that updateNotification posts to; it
 * returns a plain notification from a lazily made builder. updateNotification reuses that same
 * builder: it picks the set to show from the workout, fills one of two custom layouts with text
 * and service PendingIntents, sets the tap target, and posts under a fixed id. Because the builder
 * is shared state, each update overwrites the content view and content intent left by the previous
 * one.
 */
package com.belvaro.feat.workout.timer

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.belvaro.app.R
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.getDescriptionText
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.navigation.GoToAction

class TimerNotificationHelper(
    private val context: Context,
    private val featureRepository: FeatureRepository
) {

    /**
     * Resolved on first use, so constructing the helper does not touch system services.
     */
    private val notificationManager: NotificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Built once and mutated by every update. Below Android N no large icon is set. On N and later
     * the vector drawable is rasterised as the large icon, and if VectorDrawableCompat.create
     * returns null the large icon is null. setOnlyAlertOnce keeps repeated posts under the same id
     * from alerting again.
     */
    private val notificationBuilder: NotificationCompat.Builder by lazy {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            NotificationCompat.Builder(context, CHANNEL_ID)
                .setSound(null)
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setAutoCancel(true)
        } else {
            NotificationCompat.Builder(context, CHANNEL_ID)
                .setSound(null)
                .setLargeIcon(
                    VectorDrawableCompat.create(
                        context.resources,
                        R.drawable.ic_notification,
                        context.theme
                    )?.toBitmap()
                )
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setAutoCancel(true)
        }
    }

    /**
     * The channel has no sound, matching the builder's setSound(null). It is rebuilt on every
     * getNotification call and re-registered under the same id.
     */
    private fun createChannel() = NotificationChannel(
        CHANNEL_ID,
        CHANNEL_NAME,
        NotificationManager.IMPORTANCE_DEFAULT
    ).apply {
        description = CHANNEL_DESC
        setSound(null, null)
    }

    /**
     * These fields record the last update's workout and exerciseId. isWarmup holds the resolved
     * warmup flag, not the caller's argument.
     */
    private var workout: Workout? = null
    private var exerciseId: String? = null
    private var isWarmup: Boolean = false

    fun getNotification(): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(createChannel())
        }
        return notificationBuilder.build()
    }

    fun updateNotification(
        titleText: String? = null,
        notificationText: String? = null,
        workout: Workout? = null,
        exerciseId: String? = null,
        isWarmup: Boolean = false
    ) {
        // Warmup sets are considered for the given exercise only when the subscription exists and
        // the caller asked for warmup.
        val shouldShowWarmup = featureRepository.hasPowerPackSubscription() && isWarmup
        var exercise: Exercise? = null
        var remainingSet: Exercise.Set? = null
        var isWarmupSet = false

        // Find the set to show: the next unfinished set of the given exercise, or,
        // if that exercise is finished, an unfinished set of a following exercise
        if (workout != null) {
            val exercises = workout.exercises
            if (exercises != null) {
                // Only the exercise whose id equals exerciseId is examined, and once a set is
                // chosen every later iteration skips. If no id matches, nothing is chosen and the
                // text reads "Done!".
                for ((index, currentExercise) in exercises.withIndex()) {
                    if (exercise != null || currentExercise.id != exerciseId) continue

                    // A warmup set is offered only while working sets also remain. Once all
                    // working sets have results, leftover warmup sets are passed over.
                    if (shouldShowWarmup &&
                        currentExercise.warmupSets?.any { it.result == null } == true &&
                        currentExercise.sets?.any { it.result == null } == true
                    ) {
                        remainingSet = currentExercise.warmupSets?.first { it.result == null }
                        exercise = currentExercise
                        isWarmupSet = true
                        continue
                    }

                    // A matched exercise with null sets is skipped. No later exercise can match
                    // the id, so no set is shown.
                    val remainingSets = currentExercise.sets?.filter { it.result == null } ?: continue
                    if (remainingSets.isNotEmpty()) {
                        remainingSet = remainingSets.first()
                        exercise = currentExercise
                        isWarmupSet = false
                    } else {
                        // This branch is reached when the matched exercise has no unfinished
                        // working sets. Here warmup depends only on the subscription, not on the
                        // isWarmup argument. For example, with A done, B having null sets, and C
                        // having one unfinished working set and one unfinished warmup set, a
                        // subscriber sees C's warmup set.
                        val exerciseCount = workout.exercises?.size ?: 0
                        // The loop stops at the first later exercise with unfinished sets, so the
                        // nearest one is chosen.
                        for (nextIndex in index + 1 until exerciseCount) {
                            val nextExercise = workout.exercises?.get(nextIndex) ?: continue
                            val nextRemainingSets = nextExercise.sets?.filter { it.result == null } ?: continue
                            if (nextRemainingSets.isEmpty()) continue
                            if (featureRepository.hasPowerPackSubscription() &&
                                nextExercise.warmupSets?.any { it.result == null } == true
                            ) {
                                remainingSet = nextExercise.warmupSets?.first { it.result == null }
                                exercise = nextExercise
                                isWarmupSet = true
                            } else {
                                remainingSet = nextRemainingSets.first()
                                exercise = nextExercise
                                isWarmupSet = false
                            }
                            break
                        }
                    }
                }
            }
        }

        // The trailing space separates the name from the set description appended below.
        val exerciseName = exercise?.let { "${it.name} " }
        val set = remainingSet
        val setDescriptionText = if (exercise != null && set != null) {
            val setNumber = set.target
            // indexOf is zero-based and gets 1 added in the text. For example, the third of four
            // working sets gives " - set 3/4".
            val setNumberText = if (isWarmupSet) exercise.warmupSets?.indexOf(set) ?: 0 else exercise.sets?.indexOf(set) ?: 0
            val numberOfSets = if (isWarmupSet) exercise.warmupSets?.size ?: 0 else exercise.sets?.size ?: 0
            "${set.getDescriptionText(context, exercise.weightType, exercise.goalType)}${if (isWarmupSet) " - warmup set " else " - set "}${setNumberText + 1}/${numberOfSets}"
        } else null

        // These fields are stored after selection, so isWarmup reflects the set actually chosen.
        this.workout = workout
        this.exerciseId = exerciseId
        this.isWarmup = isWarmupSet

        // The working-set layout has Done and Failed buttons, while the warmup layout has only
        // Done. Request codes 1, 2 and 3 differ so that the three service PendingIntents stay
        // distinct. FLAG_UPDATE_CURRENT refreshes their extras with the latest workout and
        // exerciseId.
        if (!isWarmupSet) {
            val notificationRemoteView = RemoteViews(context.packageName, R.layout.notification_workout).apply {
                setTextViewText(R.id.timeTextView, notificationText)
                setTextViewText(R.id.workoutTextView, "${exerciseName ?: "Done!"}${setDescriptionText ?: ""}")
                setTextViewText(R.id.restInstructionTextView, titleText)
                setOnClickPendingIntent(
                    R.id.timerButtonDone,
                    PendingIntent.getService(
                        context,
                        1,
                        TimerRepository.getServiceIntent(context, timerType = TimerType.WORKING_SET_NOTIFICATION_DONE, workout = workout, exerciseId = exerciseId),
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
                setOnClickPendingIntent(
                    R.id.timerButtonFailed,
                    PendingIntent.getService(
                        context,
                        2,
                        TimerRepository.getServiceIntent(context, timerType = TimerType.WORKING_SET_NOTIFICATION_FAILED, workout = workout, exerciseId = exerciseId),
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }

            notificationBuilder.setCustomContentView(notificationRemoteView)
        } else {
            val notificationRemoteView = RemoteViews(context.packageName, R.layout.notification_workout_warmup).apply {
                setTextViewText(R.id.timeTextView, notificationText)
                setTextViewText(R.id.workoutTextView, "${exerciseName ?: "Done!"}${setDescriptionText ?: ""}")
                setTextViewText(R.id.restInstructionTextView, titleText)
                setOnClickPendingIntent(
                    R.id.timerButtonDone,
                    PendingIntent.getService(
                        context,
                        3,
                        TimerRepository.getServiceIntent(context, timerType = TimerType.WARMUP_SET_NOTIFICATION_DONE, workout = workout, exerciseId = exerciseId),
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }

            notificationBuilder.setCustomContentView(notificationRemoteView)
        }

        // Tapping opens the workout activity on top of its parent stack.
        if (workout != null) {
            val resultIntent = GoToAction.workoutActivityIntent(workout)
            val resultPendingIntent = TaskStackBuilder.create(context).run {
                addNextIntentWithParentStack(resultIntent)
                getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
            }
            notificationBuilder.setContentIntent(resultPendingIntent)
        } else {
            // The tap target is cleared explicitly because the shared builder would otherwise keep
            // the previous workout's intent.
            notificationBuilder.setContentIntent(null)
        }

        // Posting under the same id replaces the earlier notification instead of adding another.
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build())
    }

    companion object {
        const val CHANNEL_NAME = "TimerChannelName"
        const val CHANNEL_ID = "TimerChannel"
        const val CHANNEL_DESC = "TimerChannelDescription"

        /**
         * This one id is shared by every update, so only a single timer notification exists at a
         * time.
         */
        const val NOTIFICATION_ID = 99
    }
}
