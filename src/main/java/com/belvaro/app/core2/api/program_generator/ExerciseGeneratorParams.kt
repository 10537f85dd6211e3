/*
 * Builds the starting inputs for program generation from a user's workout history and ties each
 * exercise's best set to a table-driven percentage. extractInitialGeneratorParams sorts and
 * flattens past workouts, picks one reference set per exercise, and builds
 * ExerciseGeneratorParams. It then rescales exercises that depend on a main lift from that lift's
 * weight using multiply. RPE_MAP backs both getRpe and rpePercentage, which read it by reps and
 * RPE rating.
 */
package com.belvaro.app.core2.api.program_generator

import android.os.Parcelable
import com.belvaro.app.belvaro2.util.rounders.roundToFactorOf
import com.belvaro.app.core2.internal.util.areAllSetsSuccessful
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import kotlinx.parcelize.Parcelize
import kotlin.math.min

/**
 * Inputs for generating one exercise's program; setInterval, useLowVolume and useMadcowBackoff
 * default to 12.5, false and false when not given. Parcelable so the max lifts screen can keep
 * its edits in saved state.
 */
@Parcelize
data class ExerciseGeneratorParams(
    val exerciseId: String,
    val exerciseName: String,
    val exerciseGoalType: Exercise.GoalType,
    val exerciseMovementType: Exercise.MovementType,
    val exerciseIncrement: Weight?,
    val bestLiftReps: Int,
    val bestLiftWeight: Weight,
    val bestLiftRpe: ExerciseRpe,
    val onRampWeeks: Int,
    val setInterval: Double = 12.5,
    val useLowVolume: Boolean = false,
    val useMadcowBackoff: Boolean = false,
) : Parcelable

/**
 * Returns one params object per distinct exercise in exercisesInProgram. The five main lifts are
 * also computed, even when they are not in the program, only so that dependent exercises can
 * borrow their weights. They are dropped by the final filter.
 */
fun List<Workout>.extractInitialGeneratorParams(
    exercisesInProgram: List<Exercise>,
    allExercises: List<Exercise>,
    isChangingTheCurrentProgram: Boolean
): List<ExerciseGeneratorParams> {
    // Exercises of all workouts, newest workout first
    val lastExercises: List<Exercise> = this
        .sortedWith { o1, o2 -> (o2.start ?: Long.MAX_VALUE).compareTo(other = o1.start ?: Long.MAX_VALUE) }
        .fold(mutableListOf<Exercise>()) { acc, workout ->
            acc.apply { this.addAll(workout.exercises ?: listOf()) }
        }

    // Each lookup is null when allExercises lacks that id, and listOfNotNull then leaves it out.
    val squat = allExercises.find { it.id == "SL_Squat" }
    val bench = allExercises.find { it.id == "SL_BenchPress" }
    val deadlift = allExercises.find { it.id == "SL_Deadlift" }
    val barbellCurl = allExercises.find { it.id == "SL_BarbellCurls" }
    val barbellRow = allExercises.find { it.id == "SL_BarbellRow" }

    // A main lift already in exercisesInProgram is processed twice. Both copies produce equal data
    // class values, so toSet at the end keeps one.
    val generatorParams = (exercisesInProgram + listOfNotNull(squat, bench, deadlift, barbellCurl, barbellRow)).mapNotNull { exercise ->
        // Heaviest set of the latest fully successful lift, otherwise the exercise's own last set
        val latestLift: Exercise.Set =  (if (exercise.goalType == Exercise.GoalType.WEIGHT) {
            // Because lastExercises is newest first, firstOrNull picks the most recent
            // all-successful entry. Its heaviest set wins, and a set without a weight counts as
            // 0.0.
            lastExercises
                .filter { e -> e.id == exercise.id }
                .filter { it.areAllSetsSuccessful() }
                .firstOrNull()?.sets.orEmpty()
                .maxByOrNull { it.weight?.value ?: 0.0 }
        } else {
            // Non-weight goal types skip history and go straight to the exercise's own last set.
            // An exercise with neither a history set nor a set of its own yields null and is
            // dropped.
            null
        }) ?: exercise.sets.orEmpty()
            .lastOrNull() ?: return@mapNotNull null

        // The reps come from the set's target, not from reps performed. A missing weight becomes 0
        // kg, and RPE starts at 8. A new program gets 4 on-ramp weeks, and changing the current
        // one gets 0.
        ExerciseGeneratorParams(
            exerciseId = exercise.id,
            exerciseName = exercise.name.orEmpty(),
            exerciseGoalType = exercise.goalType ?: Exercise.GoalType.WEIGHT,
            exerciseMovementType = exercise.movementType ?: Exercise.MovementType.MISC,
            exerciseIncrement = exercise.increments,
            bestLiftReps = latestLift.target,
            bestLiftWeight = latestLift.weight ?: Weight(Weight.Unit.KILOGRAMS, 0.0),
            bestLiftRpe = ExerciseRpe.RPE_8,
            onRampWeeks = if (isChangingTheCurrentProgram) 0 else 4,
            setInterval = 12.5
        )
    }

    // These hold the unscaled main-lift weights that the mapping below multiplies.
    val squatParams = generatorParams.find { it.exerciseId == "SL_Squat" }
    val benchParams = generatorParams.find { it.exerciseId == "SL_BenchPress" }
    val deadliftParams = generatorParams.find { it.exerciseId == "SL_Deadlift" }
    val barbellCurlParams = generatorParams.find { it.exerciseId == "SL_BarbellCurls" }
    val barbellRowParams = generatorParams.find { it.exerciseId == "SL_BarbellRow" }

    // Exercises based on a main lift take a percentage of that lift's weight
    return generatorParams.map { params ->
        val pair = params.exerciseId.getMainExerciseAndWeightPercentage() ?: return@map params

        // The main lift's params are usually present because each main lift found in
        // allExercises is in the list; if one was missing or had no set to use, the exercise keeps its own weight.
        when (pair.first) {
            "SL_Squat" -> params.copy(
                bestLiftWeight = squatParams?.bestLiftWeight.multiply(pair.second / 100.0) ?: params.bestLiftWeight
            )
            "SL_BenchPress" -> params.copy(
                bestLiftWeight = benchParams?.bestLiftWeight.multiply(pair.second / 100.0) ?: params.bestLiftWeight
            )
            "SL_Deadlift" -> params.copy(
                bestLiftWeight = deadliftParams?.bestLiftWeight.multiply(pair.second / 100.0) ?: params.bestLiftWeight
            )
            "SL_BarbellCurls" -> params.copy(
                bestLiftWeight = barbellCurlParams?.bestLiftWeight.multiply(pair.second / 100.0) ?: params.bestLiftWeight
            )
            "SL_BarbellRow" -> params.copy(
                bestLiftWeight = barbellRowParams?.bestLiftWeight.multiply(pair.second / 100.0) ?: params.bestLiftWeight
            )
            else -> params
        }
    }
        .filter { exercisesInProgram.map { it.id }.contains(it.exerciseId) }
        .toSet()
        .toList()
}

/**
 * Returns null for a null receiver, so the caller's elvis keeps the exercise's own weight. For
 * example, a 100 kg lift at 45% gives 45.0. That value is passed to roundToFactorOf with 2.5,
 * while any non-kilogram unit uses 5.0.
 */
private fun Weight?.multiply(times: Double): Weight? {
    return this?.copy(value = (this.value * times).roundToFactorOf(if (this.unit == Weight.Unit.KILOGRAMS) 2.5 else 5.0))
}

/**
 * Each list holds twelve percentages, indexed by reps minus one, and values fall as reps rise and
 * as the RPE rating drops.
 */
private val RPE_MAP = mapOf(
    ExerciseRpe.RPE_10 to listOf(100.0, 95.5, 92.2, 89.2, 86.3, 83.7, 81.1, 78.6, 76.2, 73.9, 70.7, 68.0),
    ExerciseRpe.RPE_9_5 to listOf(97.8, 93.9, 90.7, 87.8, 85.0, 82.4, 79.9, 77.4, 75.1, 72.3, 69.4, 66.7),
    ExerciseRpe.RPE_9 to listOf(95.5, 92.2, 89.2, 86.3, 83.7, 81.1, 78.6, 76.2, 73.9, 70.7, 68.0, 65.3),
    ExerciseRpe.RPE_8_5 to listOf(93.9, 90.7, 87.8, 85.0, 82.4, 79.9, 77.4, 75.1, 72.3, 69.4, 66.7, 64.0),
    ExerciseRpe.RPE_8 to listOf(92.2, 89.2, 86.3, 83.7, 81.1, 78.6, 76.2, 73.9, 70.7, 68.0, 65.3, 62.6),
    ExerciseRpe.RPE_7_5 to listOf(90.7, 87.8, 85.0, 82.4, 79.9, 77.4, 75.1, 72.3, 69.4, 66.7, 64.0, 61.3),
    ExerciseRpe.RPE_7 to listOf(89.2, 86.3, 83.7, 81.1, 78.6, 76.2, 73.9, 70.7, 68.0, 65.3, 62.6, 59.9),
    ExerciseRpe.RPE_6_5 to listOf(87.8, 85.0, 82.4, 79.9, 77.4, 75.1, 72.3, 69.4, 66.7, 64.0, 61.3, 58.6),
    ExerciseRpe.RPE_6 to listOf(86.3, 83.7, 81.1, 78.6, 76.2, 73.9, 70.7, 68.0, 65.3, 62.6, 59.9, 57.3),
    ExerciseRpe.RPE_5_5 to listOf(85.0, 82.4, 79.8, 77.4, 75.1, 72.3, 69.3, 66.7, 64.0, 61.3, 58.6, 56.0)
)

/**
 * Reps above 12 read the twelfth entry, and reps must be at least 1 or the index is negative. For
 * example, 5 reps at RPE_8 read 81.1 and return 0.811f.
 */
fun getRpe(reps: Int, rpe: ExerciseRpe): Float {
    return RPE_MAP[rpe]!![min(reps, 12) - 1].toFloat() / 100f
}

/**
 * This performs the same lookup as getRpe on the params' own reps and rating. For example, 15 reps
 * at RPE_8 cap to 12 and give 0.626f.
 */
val ExerciseGeneratorParams.rpePercentage: Float get() {
    return RPE_MAP[this.bestLiftRpe]!![min(this.bestLiftReps, 12) - 1].toFloat() / 100f
}
