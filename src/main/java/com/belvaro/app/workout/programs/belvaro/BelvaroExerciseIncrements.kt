/*
 * Supplies the step by which an exercise is raised for its next session: a count step for rep and
 * timed targets and a weight step for weighted ones. Each answer is wrapped in an rx Single, where
 * a null value means no step applies. The weight step depends on the exercise's concrete model
 * class, with fallbacks when the stored step is zero.
 */
package com.belvaro.app.workout.programs.belvaro

import com.crashlytics.android.Crashlytics
import com.belvaro.app.model.AdditionalExercise
import com.belvaro.app.model.ArmWork
import com.belvaro.app.model.MicroIcrements
import com.belvaro.app.model.StandardExercise
import com.belvaro.app.model.Workout
import com.belvaro.app.user.CurrentUser
import com.belvaro.app.utils.UtilityMethods
import com.belvaro.app.workout.exercise.ExerciseIncrements
import com.belvaro.common.entities.Exercise
import com.belvaro.common.entities.ExerciseTargetType
import com.belvaro.common.entities.Weight
import rx.Single

class BelvaroExerciseIncrements : ExerciseIncrements {
    override fun getCountIncrement(workout: Workout, exercise: Exercise): Single<Long> {
        // targetType!! throws on a null target; REPS rises by 1 and TIME by 5, while any other
        // target gets no count step.
        return when (exercise.targetType!!) {
            ExerciseTargetType.TIME -> Single.just(5)
            ExerciseTargetType.REPS -> Single.just(1)
            else -> Single.just(null)
        }
    }

    override fun getWeightIncrement(workout: Workout, exercise: Exercise): Single<Weight?>? {
        /*
        The weights are supposed to be first passed through BelvaroExercisePredictor
        so we can simply get the first weight.
        */
        assert(exercise.setsCount > 0)
        if (exercise.targetType != ExerciseTargetType.WEIGHT) {
            return Single.just(null)
        }
        if (exercise is StandardExercise) {
            val increment = MicroIcrements.getIncrement(exercise.exerciseType, exercise.weightOrDefault)
            // A zero micro-increment for this exercise type and weight falls back to the default
            // step; the result takes the unit of the first set.
            val resultIncrement = if (UtilityMethods.doublesEqual(increment, 0.0)) MicroIcrements.getDefaultIncrement() else increment
            return Single.just(Weight(resultIncrement, exercise.getSet(0).weight.unit))
        } else if (exercise is AdditionalExercise) {
            return exercise.assistanceExercise.getIncrement()
                    .map { increment -> Weight(increment, exercise.getSet(0).weight.unit) }
                    .toSingle()
        } else if (exercise is ArmWork) {
            assert(exercise.targetType == ExerciseTargetType.WEIGHT)
            var resultIncrement = exercise.increment
            if (UtilityMethods.doublesEqual(0.0, resultIncrement)) {
                // An ArmWork with no stored step uses 2.5 for a kg user and 5.0 otherwise, e.g.
                // Weight(2.5, unit of set 0).
                resultIncrement = if (CurrentUser.isKgUnit) 2.5 else 5.0
            }
            return Single.just(Weight(resultIncrement, exercise.getSet(0).weight.unit))
        } else {
            // Model classes other than the three handled above are reported to Crashlytics and get
            // no weight step.
            Crashlytics.a("Unexpected exercise type for increments " + exercise.toString())
            return Single.just(null)
        }
    }

    companion object
}
