/*
 * Lowers upcoming exercise weights after a break in training by storing weight overrides, and
 * tracks the user's answer per last finished workout. applyDeloadAfterBreakIfNeeded turns the time
 * since the latest finished workout into a week count. It returns early if that is zero or an
 * answer is already stored. Otherwise it builds the next upcoming workout for every workout
 * definition, keeps one exercise per id, cuts each weight and records APPLIED. The accept and
 * reject calls overwrite that answer, and lastWorkoutId is refreshed before each use.
 */
package com.belvaro.lib.core.logic.deload_after_break

import com.belvaro.lib.core.data.LocalDataRepository
import com.belvaro.lib.core.data.model.base.Weight
import com.belvaro.lib.core.data.model.overrides.ExerciseWeightOverride
import com.belvaro.lib.core.data.model.workout.Exercise
import com.belvaro.lib.core.data.util.data.getExerciseWeight
import com.belvaro.lib.core.data.util.data.convertWeight as convertWorkoutWeight
import com.belvaro.lib.core.data.util.number.roundToFactorOf
import com.belvaro.lib.core.data.util.time.moveDayBy
import com.belvaro.lib.core.data.util.time.today
import com.belvaro.lib.core.data.util.weight.convertWeight
import com.belvaro.lib.core.logic.schedule.UpcomingWorkoutsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class DeloadAfterBreakRepository(private val localDataRepository: LocalDataRepository, private val prefs: DeloadAfterBreakPrefsRepository, private val dispatcher: CoroutineDispatcher) {

    /**
     * Shared by all public methods; it keys every stored user response and is overwritten on each
     * call.
     */
    private var lastWorkoutId: String? = null
    private val upcomingWorkoutsRepository = UpcomingWorkoutsRepository(localDataRepository, dispatcher)

    /**
     * Buckets the gap into whole weeks and caps it at 5. A finish 10 days ago fails the 7-day test
     * but passes the 14-day one, giving 1. Because the tests are strict, a finish exactly on a
     * boundary lands in the higher bucket.
     */
    private fun weeksSinceLastWorkout(lastWorkoutFinishDate: Long): Int {
        val threshold = 7

        return when {
            lastWorkoutFinishDate > moveDayBy(today(), -threshold) -> 0
            lastWorkoutFinishDate > moveDayBy(today(), -threshold * 2) -> 1
            lastWorkoutFinishDate > moveDayBy(today(), -threshold * 3) -> 2
            lastWorkoutFinishDate > moveDayBy(today(), -threshold * 4) -> 3
            lastWorkoutFinishDate > moveDayBy(today(), -threshold * 5) -> 4
            else -> 5
        }
    }

    suspend fun applyDeloadAfterBreakIfNeeded() {
        val settings = localDataRepository.getSettings()
        val weightUnit = settings?.weightUnit ?: Weight.Unit.KILOGRAMS
        val bodyweightUnit = settings?.bodyweightUnit ?: Weight.Unit.KILOGRAMS
        val user = localDataRepository.getUser()
        val userWeight = user?.weight
        // Only finished workouts count, newest start first, with weights converted to the user's
        // units, so element 0 is the last workout.
        val allWorkouts = localDataRepository.getAllWorkouts().filter { it.finish != null }.sortedByDescending { it.start }.map {
            it.convertWorkoutWeight(weightUnit, bodyweightUnit)
        }

        // No finished workout gives 0, which takes the same reset path as a recent one.
        val weeksSinceLastWorkout = allWorkouts.firstOrNull()?.finish?.let { weeksSinceLastWorkout(it) } ?: 0
        if (weeksSinceLastWorkout == 0) {
            // No finished workout, or the last one was less than a week ago: reset the stored user response
            prefs.clearDABUserReponse()
            return
        }

        lastWorkoutId = allWorkouts.firstOrNull()?.id
        // Leaves without prompting when there is no last workout id.
        val userResponse = prefs.getDABUserResponse(lastWorkoutId ?: return)
        if (userResponse != null) {
            // User has already been prompted, do not ask again
            return
        }

        val programDefinition = localDataRepository.getProgramDefinition("SL5x5")
        val workoutDefinitions = localDataRepository.getAllWorkoutDefinitions()
        val allExercises = localDataRepository.getAllExercises()

        val exercisesInWorkout =
            programDefinition?.workoutIds?.flatMap { workoutId ->
                workoutDefinitions.find { it.id == workoutId }?.exerciseIds?.mapNotNull { exerciseId ->
                    allExercises.find { it.id == exerciseId }
                } ?: emptyList()
            }?.toSet() ?: emptySet()

        val override = localDataRepository.getAllExerciseWeightOverrides()
        // Override weights are converted to the settings unit. If an exercise id appears twice,
        // the later entry wins.
        val existingWeightOverrides = override.map { it.exerciseId to it.weightOverride.convertWeight(weightUnit) }.toMap()

        // Only the first exercise seen for each id is kept. An exercise shared by several
        // definitions therefore takes its weight from the first definition in list order.
        val deloadExercises = workoutDefinitions.flatMap { workoutDefinition ->
            upcomingWorkoutsRepository.generateNextUpcomingWorkout(
                workoutDefinition,
                0,
                allWorkouts,
                allExercises,
                existingWeightOverrides,
                weightUnit,
                userWeight,
            ).exercises ?: emptySet()
        }.fold(emptyList<Exercise>()) { acc, exercise ->
            val ids = acc.map { it.id }
            if (!ids.contains(exercise.id)) {
                acc + exercise
            } else {
                acc
            }
        }.toSet()

        val newOverrides = applyDeloads(deloadExercises, weightUnit, weeksSinceLastWorkout)
        newOverrides?.let {
            localDataRepository.insertOrUpdateExerciseWeightOverrides(it)
        }

        // Storing APPLIED for this workout makes later calls stop at the response check until a
        // newer workout is finished.
        prefs.setDABUserResponse(lastWorkoutId!!, DeloadAfterBreakPrefsRepository.DABUserResponse.APPLIED)
    }

    suspend fun rejectDeloadAfterBreak() {
        generateLastWorkoutId()

        lastWorkoutId?.let {
            prefs.setDABUserResponse(it, DeloadAfterBreakPrefsRepository.DABUserResponse.REJECTED)
            // Removes every exercise weight override, not only the ones this deload wrote.
            localDataRepository.deleteAllExerciseWeightOverrides()
        }
    }

    suspend fun acceptDeloadAfterBreak() {
        generateLastWorkoutId()

        lastWorkoutId?.let {
            prefs.setDABUserResponse(it, DeloadAfterBreakPrefsRepository.DABUserResponse.ACCEPTED)
        }
    }

    private suspend fun generateLastWorkoutId() {
        val settings = localDataRepository.getSettings()
        val weightUnit = settings?.weightUnit ?: Weight.Unit.KILOGRAMS
        val bodyweightUnit = settings?.bodyweightUnit ?: Weight.Unit.KILOGRAMS

        val workoutDao = localDataRepository.getAllWorkouts()
            .filter { it.finish != null }
            .sortedByDescending { it.start }.map { it.convertWorkoutWeight(weightUnit, bodyweightUnit) }

        lastWorkoutId = workoutDao.firstOrNull()?.id
    }

    /**
     * Each week removes 10 percent of the current weight, so the cut is at most 50 percent. For
     * example, 100 kg after 2 weeks loses 20 and becomes 80, then is rounded to the increment.
     * Squat at 22.5 kg after 3 weeks would drop to 15.75, but the 20 kg floor wins.
     */
    private fun applyDeloads(perWorkoutExercises: Set<Exercise>, weightUnit: Weight.Unit, weeksSinceLastWorkout: Int): List<ExerciseWeightOverride>? {
        if (weeksSinceLastWorkout == 0) return null

        return perWorkoutExercises.map { exercise ->
            val exerciseWeight = exercise.getExerciseWeight()?.value ?: 0.0
            val increments = exercise.increments?.value ?: 2.5
            // Barbell lifts get unit-specific floors. Time-goal exercises get 30 whatever the
            // unit. Other exercises get min(0, weight), which is 0 for any non-negative weight.
            val userFacingMinWeight = when (exercise.id) {
                "SL_Squat" -> if (weightUnit == Weight.Unit.POUNDS) 45.0 else 20.0
                "SL_BenchPress" -> if (weightUnit == Weight.Unit.POUNDS) 45.0 else 20.0
                "SL_Deadlift" -> if (weightUnit == Weight.Unit.POUNDS) 95.0 else 40.0
                "SL_OverheadPress" -> if (weightUnit == Weight.Unit.POUNDS) 45.0 else 20.0
                "SL_BarbellRow" -> if (weightUnit == Weight.Unit.POUNDS) 65.0 else 30.0
                else -> if (exercise.goalType == Exercise.GoalType.TIME) 30.0 else min(0.0, exerciseWeight)
            }

            val newWeight = if (exerciseWeight >= 0) {
                val weightDelta = abs(exerciseWeight) * (weeksSinceLastWorkout * 0.1)
                max(exerciseWeight - weightDelta, userFacingMinWeight).roundToFactorOf(increments)
            } else {
                val weightDelta = abs(exerciseWeight) * (weeksSinceLastWorkout * 0.1)
                (exerciseWeight - weightDelta).roundToFactorOf(increments)
            }
            ExerciseWeightOverride(
                exerciseId = exercise.id,
                weightOverride = Weight(weightUnit, newWeight),
            )
        }
    }

    /**
     * True only while the stored answer for the current last workout is still APPLIED, meaning the
     * deload was written but the user has neither accepted nor rejected it.
     */
    suspend fun isDeloadAfterBreakPromptActive(): Boolean {
        generateLastWorkoutId()
        return lastWorkoutId?.let {
            prefs.getDABUserResponse(it) == DeloadAfterBreakPrefsRepository.DABUserResponse.APPLIED
        } ?: false
    }
}
