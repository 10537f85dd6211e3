/*
 * Builds the message shown after an exercise that tells the user what the next session's target
 * will be. getExerciseSummary asks the predictor for the next exercise and hands that Single to
 * one of three builders, chosen by target type, and each builder maps the prediction to a
 * localized string. The weight builder also combines the prediction with the stored failed-attempt
 * count. After repeated failures that lower the weight, it counts runs of stalled sessions through
 * countDeloadsInRow and isStalledAt and may post an event on the default EventBus asking for a
 * workout-type switch.
 */
package com.belvaro.app.workout.programs.belvaro

import android.content.Context

import com.belvaro.app.R
import com.belvaro.app.addworkout.mvp.events.ui.NeedsWorkoutTypeSwitchEvent
import com.belvaro.app.model.AdditionalExercise
import com.belvaro.app.model.BasicAssistanceExercise
import com.belvaro.app.model.StandardExercise
import com.belvaro.app.model.Workout
import com.belvaro.app.model.WorkoutType
import com.belvaro.app.settings.Settings
import com.belvaro.app.workout.exercise.storage.ExerciseStorage
import com.belvaro.app.workout.programs.WorkoutProgram
import com.belvaro.common.entities.Exercise
import com.belvaro.common.entities.ExerciseTargetType
import com.belvaro.common.utils.ExerciseUtils
import com.belvaro.common.utils.WeightUtils

import org.greenrobot.eventbus.EventBus

import rx.Single

/**
 * Has no mutable state of its own: storage supplies history and failure counts, the predictor
 * supplies the next target and per-exercise maximum, and the context resolves string resources.
 */
class BelvaroWorkoutProgram(private val exerciseStorage: ExerciseStorage,
            private val exercisePredictor: BelvaroExercisePredictor,
            private val context: Context) : WorkoutProgram {

    override fun getExerciseSummary(workout: Workout, exercise: Exercise): Single<String> {
        val predictionSingle = exercisePredictor.predictNextExercise(workout, exercise)

        // The when is used as an expression over the enum, so it must cover every
        // ExerciseTargetType or it will not compile.
        return when (exercise.targetType) {
            ExerciseTargetType.WEIGHT -> buildWeightMessage(predictionSingle, workout, exercise)
            ExerciseTargetType.REPS -> buildRepsMessage(predictionSingle, workout, exercise)
            ExerciseTargetType.TIME -> buildTimeMessage(predictionSingle, workout, exercise)
        }
    }

    /**
     * Counts back-to-back stalled series of DELOAD_INTERVAL sessions, with the current exercise
     * treated as the newest entry at index 0. Example with startOffset 2: up to 6 history entries
     * plus the current one give 7. If index 0 is stalled, start becomes 3 and the count is 1. The
     * range is 3..5 step 3, so only index 3 is checked, and if it is also stalled the result is 2.
     */
    private fun countDeloadsInRow(workout: Workout, exercise: Exercise, startOffset: Int): Single<Int> {
        // Guards the multiplication on the next line; Kotlin assert only runs when JVM assertions
        // are enabled.
        assert(Integer.MAX_VALUE / DELOAD_INTERVAL >= startOffset) { "Integer overflow for limit when getting deloads in row" }

        // The history fetch is capped at startOffset * DELOAD_INTERVAL entries.
        return exerciseStorage.findHistory(workout, exercise, startOffset * DELOAD_INTERVAL)
                .map { exercises ->
                    // counts consecutive stalled series, each DELOAD_INTERVAL exercises long
                    var deloadsInRow = 0

                    val pastExercises = exercises.toMutableList()
                    pastExercises.add(0, exercise)

                    // With fewer than DELOAD_INTERVAL entries no series can exist, so the count
                    // stays 0.
                    if (pastExercises.size >= DELOAD_INTERVAL) {
                        var start = 0
                        // Looks for the first stalled series that starts at any of the first
                        // DELOAD_INTERVAL positions.
                        while (start < DELOAD_INTERVAL && !isStalledAt(pastExercises, start)) {
                            start++
                        }

                        if (start < DELOAD_INTERVAL) {
                            // Jumps past the series just found, so the next check starts at the
                            // following block.
                            start += DELOAD_INTERVAL
                            deloadsInRow = 1

                            // The upper bound uses the history size without the prepended current
                            // exercise.
                            val seriesRange = start..(exercises.size - 1) step DELOAD_INTERVAL

                            var firstInSeries = seriesRange.first
                            var lastInSeries = seriesRange.last
                            val step = seriesRange.step

                            // An empty progression means there is no earlier block to inspect, so
                            // the single found series is returned.
                            if (step > 0 && firstInSeries > lastInSeries
                                    || step < 0 && firstInSeries < lastInSeries) {
                                return@map deloadsInRow
                            }

                            val nextAfterSeries = start

                            while (workoutTypeOf(pastExercises[nextAfterSeries]) == workoutTypeOf(pastExercises[firstInSeries])) {
                                if (!isStalledAt(pastExercises, firstInSeries)) {
                                    break
                                }

                                ++deloadsInRow

                                // Stops at the last block start so firstInSeries never steps
                                // beyond the range.
                                if (firstInSeries == lastInSeries) {
                                    break
                                }

                                firstInSeries += step
                            }
                        }
                    }

                    deloadsInRow
                }
    }

    /**
     * Is true only if DELOAD_INTERVAL entries starting at index all share the first-set weight of
     * the entry at index, none succeeded, and all have the same workout type. Non-standard
     * exercises compare as null.
     */
    fun isStalledAt(exercises: List<Exercise>, index: Int): Boolean {
        assert(index < exercises.size)

        val match = exercises[index]
        assert(ExerciseUtils.allSetsSameWeight(match))
        assert(match.setsCount > 0)

        // Example: with 7 entries and index 5, only 2 remain, so this returns false.
        if (exercises.size - index < DELOAD_INTERVAL) {
            return false
        }

        val originalWeight = match.getSet(0).weight

        for (i in index until index + DELOAD_INTERVAL) {
            assert(exercises[i].setsCount > 0)
            if (originalWeight != exercises[i].getSet(0).weight
                    || exercises[i].isSuccessful
                    || workoutTypeOf(match) != workoutTypeOf(exercises[i])) {
                return false
            }
        }
        return true
    }

    /**
     * Yields null for anything other than a StandardExercise.
     */
    private fun workoutTypeOf(exercise: Exercise): WorkoutType? {
        return (exercise as? StandardExercise)?.workoutType
    }

    private fun buildWeightMessage(predictionSingle: Single<Exercise>, workout: Workout, exercise: Exercise): Single<String> {
        assert(exercise.targetType == ExerciseTargetType.WEIGHT)
        assert(exercise.setsCount > 0)

        // Pairs the prediction with the count of failed attempts, so both must emit before a
        // message is chosen.
        return Single.zip(predictionSingle, exerciseStorage.countFailedAttempts(workout, exercise)) { predicted, repeatAttempts ->
            assert(predicted.setsCount > 0)

            val predictedWeight = WeightUtils.describeWeight(context, predicted, predicted.getSet(0))
            val currentWeight = WeightUtils.describeSetTarget(context, exercise, exercise.getSet(0))

            // Exactly two failures produce the message built from the current target; the deload
            // branches start at three.
            if (repeatAttempts == 2) {
                context.getString(R.string.exercise_message_new_target, currentWeight)
            } else if (repeatAttempts >= 3 && exercise.getSet(0).weight > predicted.getSet(0).weight) {
                if (exercise is StandardExercise) {

                    // Blocks the thread running the zip function until the count is ready. Despite
                    // its name, reps holds the stalled-series count.
                    val reps = countDeloadsInRow(workout, exercise, DELOAD_INTERVAL - 1).toObservable().toBlocking().first()
                    val workoutType = workoutTypeOf(exercise)

                    // && binds tighter than ||, so FIVE_FIVE needs at least DELOAD_INTERVAL - 1
                    // stalled series, while THREE_FIVE and THREE_THREE qualify with any count.
                    if (workoutType == WorkoutType.FIVE_FIVE && reps >= DELOAD_INTERVAL - 1 || workoutType == WorkoutType.THREE_FIVE
                            || workoutType == WorkoutType.THREE_THREE) {

                        // The event is posted only for an unfinished workout whose exercise type
                        // still uses this workout type in Settings.
                        if (!workout.isFinished && Settings.getExerciseWorkoutType(exercise.exerciseType) == workoutType) {
                            EventBus.getDefault().post(NeedsWorkoutTypeSwitchEvent(
                                    exercise, workoutType, workoutType?.nextWorkoutType))
                        }

                        context.getString(R.string.exercise_message_deload_reminder,
                                currentWeight, predictedWeight, this.workoutTypeOf(exercise)?.nextWorkoutType?.title)

                    } else {
                        context.getString(R.string.exercise_message_switch_workout_type, currentWeight, predictedWeight)
                    }
                } else {
                    context.getString(R.string.exercise_message_switch_workout_type, currentWeight, predictedWeight)
                }
            } else if (exercise.isSuccessful) {
                context.getString(R.string.exercise_message_next_increased, predictedWeight)
            } else {
                context.getString(R.string.exercise_message_next_same, predictedWeight)
            }
        }
    }

    private fun buildRepsMessage(predictionSingle: Single<Exercise>, workout: Workout, exercise: Exercise): Single<String> {
        assert(exercise.targetType == ExerciseTargetType.REPS)

        return predictionSingle.map { predicted ->
            val current = ExerciseUtils.totalCurrentAmount(exercise)
            val predictedTarget = ExerciseUtils.totalTargetAmount(predicted)

            // Knee raises with every set complete are checked first, so they never reach the limit
            // message.
            return@map if (exercise is AdditionalExercise && exercise.assistanceExercise == BasicAssistanceExercise.KNEE_RAISES && ExerciseUtils.allSetsComplete(exercise)) {
                context.getString(R.string.exercise_message_reps_completed_drop, current)
            } else if (current >= exercisePredictor.getMaxAmount(exercise)) {
                context.getString(R.string.exercise_message_reps_completed_limit, current)
            } else if (exercise.isSuccessful) {
                context.getString(R.string.exercise_message_reps_completed_increase, current, predictedTarget)
            } else {
                context.getString(R.string.exercise_message_reps_not_completed, predictedTarget)
            }
        }
    }

    private fun buildTimeMessage(predictionSingle: Single<Exercise>, workout: Workout, exercise: Exercise): Single<String> {
        assert(exercise.targetType == ExerciseTargetType.TIME)
        assert(exercise.setsCount > 0)

        return predictionSingle.map { predicted ->
            assert(predicted.targetType == ExerciseTargetType.TIME)
            assert(predicted.setsCount > 0)

            // Only the first set's target is shown; for example, 3 sets of 30 give "3",
            // TIMES_SYMBOL and "30".
            val current = exercise.setsCount.toString() + ExerciseUtils.TIMES_SYMBOL + exercise.getSet(0).targetAmount
            val predictedTarget = predicted.setsCount.toString() + ExerciseUtils.TIMES_SYMBOL + predicted.getSet(0).targetAmount

            return@map if (exercise.isSuccessful) {
                // The limit message needs both success and every set complete, with the first
                // set's target at or above the predictor's maximum.
                if (ExerciseUtils.allSetsComplete(exercise) && exercise.getSet(0).targetAmount >= exercisePredictor.getMaxAmount(exercise))
                    context.getString(R.string.exercise_message_time_limit, current)
                else context.getString(R.string.exercise_message_time_increase, current, predictedTarget)
            } else {
                context.getString(R.string.exercise_message_time_not_completed, predictedTarget)
            }
        }
    }

    companion object {
        /**
         * Length of one stalled series, and the unit of the history limit and the step used in
         * countDeloadsInRow.
         */
        private const val DELOAD_INTERVAL = 3
    }

}
