/*
 * Detects a break in training after the latest-started finished workout and, if there is one,
 * writes per-exercise weight overrides that cut working weights by 10% for each missed week, up to
 * five weeks. applyDeloadAfterBreakIfNeeded works out the break length and checks the stored
 * response for that workout. It then builds the exercises of each definition's next upcoming
 * workout, computes the deloads, saves them and marks the workout APPLIED. The prompt query,
 * accept and reject methods refresh the shared lastWorkoutId before reading or writing that
 * response, and reject also deletes all overrides.
 */
package com.belvaro.lib.core.temp.logic.deload_after_break

import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.overrides.ExerciseWeightOverride
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.data.convertWeight
import com.belvaro.lib.core.temp.data.util.data.getExerciseWeight
import com.belvaro.lib.core.temp.data.util.number.roundToFactorOf
import com.belvaro.lib.core.temp.data.util.time.moveDayBy
import com.belvaro.lib.core.temp.data.util.time.today
import com.belvaro.lib.core.temp.logic.schedule.UpcomingWorkoutsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.math.abs
import kotlin.math.max

class DeloadAfterBreakRepository(
    private val databaseRepository: DatabaseRepository,
    private val prefs: DeloadAfterBreakPrefsRepository,
    private val dispatcher: CoroutineDispatcher,
) {
    /**
     * Id of the finished workout with the latest start. It is the key for every stored prompt
     * response and is overwritten before each use.
     */
    private var lastWorkoutId: String? = null
    private val upcomingWorkoutsRepository = UpcomingWorkoutsRepository(databaseRepository, dispatcher)

    suspend fun applyDeloadAfterBreakIfNeeded() {
        val weightUnit = databaseRepository.getSettings()?.weightUnit ?: Weight.Unit.KILOGRAMS
        val bodyweightUnit: Weight.Unit = databaseRepository.getSettings()?.bodyweightUnit ?: Weight.Unit.KILOGRAMS
        val bodyweight = databaseRepository.getUser()?.weight

        // Only finished workouts count. Sorting by start, newest first, makes the first element
        // the reference workout, with weights converted to the user's units.
        val completedWorkouts = databaseRepository
            .getAllWorkouts()
            .filter { it.finish != null }
            .sortedByDescending { it.start }
            .map { workout -> workout.convertWeight(weightUnit, bodyweightUnit) }

        // With no finished workout there is no date to measure from, so the result is 0 and the
        // check is treated like a recent workout.
        val weeksSinceLastWorkout = completedWorkouts.firstOrNull()?.finish?.let { lastWorkoutFinishDate ->
            this.weeksSinceLastWorkout(lastWorkoutFinishDate)
        } ?: 0

        // Training within the past week clears the stored response, so a later break can trigger a
        // new deload.
        if (weeksSinceLastWorkout == 0) {
            prefs.clearDABUserReponse()
            return
        } else {
            lastWorkoutId = completedWorkouts.firstOrNull()?.id

            if (lastWorkoutId == null) {
                return
            }

            // Any stored response for this workout, whether applied, accepted or rejected, means
            // this break was already handled. The deload therefore runs at most once per reference
            // workout.
            if (prefs.getDABUserResponse(lastWorkoutId!!) != null) {
                // prompt has been actioned, so apply/reject nothing
                return
            }
        }

        // generate upcoming workout with the exercises that will show on next workout
        val belvaro5x5 = databaseRepository.getProgramDefinition("SL5x5")
        val allWorkoutDefinitions = databaseRepository.getAllWorkoutDefinitions()
        val allExercises = databaseRepository.getAllExercises()

        val exercisesPresentInProgram: Set<Exercise> = buildSet {
            belvaro5x5
                ?.workoutIds
                ?.forEach { workoutId ->
                    allWorkoutDefinitions
                        .find { it.id == workoutId }
                        ?.exerciseIds
                        ?.forEach { exerciseId ->
                            allExercises
                                .find { it.id == exerciseId }
                                ?.let(::add)
                        }
                }
        }

        val existingExerciseWeightOverrides = databaseRepository.getAllExerciseWeightOverrides().toMutableList()
        // Exercises are deduplicated by id, and the first definition that yields an id wins.
        // Current overrides are passed in so each upcoming workout reflects them.
        val nextUpcomingWorkouts: Set<Exercise> = buildSet {
            allWorkoutDefinitions.forEach { workoutDefinition ->
                val nextUpcomingWorkout = upcomingWorkoutsRepository.generateNextUpcomingWorkout(
                    workoutDefinition,
                    0,
                    completedWorkouts,
                    allExercises,
                    existingExerciseWeightOverrides,
                    weightUnit,
                    bodyweight
                )
                (nextUpcomingWorkout.exercises ?: emptyList()).forEach { exercise ->
                    if (!any { it.id == exercise.id }) {
                        add(exercise)
                    }
                }
            }
        }

        val overrides = applyDeloads(
            nextUpcomingWorkouts,
            weightUnit,
            weeksSinceLastWorkout
        )

        // Here the week count is at least 1, so applyDeloads returns a list. The null check only
        // covers its zero-week branch.
        if (overrides != null) {
            databaseRepository.insertOrUpdateExerciseWeightOverrides(overrides)
        }

        // Recording APPLIED is what makes isDeloadAfterBreakPromptActive report true until the
        // user accepts or rejects.
        prefs.setDABUserResponse(lastWorkoutId!!, DeloadAfterBreakPrefsRepository.DABUserResponse.APPLIED)
    }

    private suspend fun generateLastWorkoutId() {
        val weightUnit = databaseRepository.getSettings()?.weightUnit ?: Weight.Unit.KILOGRAMS
        val bodyweightUnit = databaseRepository.getSettings()?.bodyweightUnit ?: Weight.Unit.KILOGRAMS

        val completedWorkouts = databaseRepository
            .getAllWorkouts()
            .filter { it.finish != null }
            .sortedByDescending { it.start }
            .map { workout -> workout.convertWeight(weightUnit, bodyweightUnit) }

        lastWorkoutId = completedWorkouts.firstOrNull()?.id
    }

    /**
     * True only between the deload being written and the user's answer. After accept or reject,
     * the stored response is no longer APPLIED.
     */
    suspend fun isDeloadAfterBreakPromptActive(): Boolean {
        generateLastWorkoutId()
        return lastWorkoutId?.let { id ->
            prefs.getDABUserResponse(id) == DeloadAfterBreakPrefsRepository.DABUserResponse.APPLIED
        } ?: false
    }

    suspend fun acceptDeloadAfterBreak() {
        generateLastWorkoutId()
        lastWorkoutId?.let { id ->
            prefs.setDABUserResponse(id, DeloadAfterBreakPrefsRepository.DABUserResponse.ACCEPTED)
        }
    }

    suspend fun rejectDeloadAfterBreak() {
        generateLastWorkoutId()
        lastWorkoutId?.let { id ->
            prefs.setDABUserResponse(id, DeloadAfterBreakPrefsRepository.DABUserResponse.REJECTED)
            // This removes every exercise weight override, not just those created by the deload.
            databaseRepository.deleteAllExerciseWeightOverrides()
        }
    }

    // 0 when the last workout finished within the past week, capped at 5
    private fun weeksSinceLastWorkout(lastWorkoutFinishDate: Long): Int {
        // The comparisons are strict. A finish exactly 7 days back falls to the second case, and
        // one 10 days back gives 1.
        return when {
            lastWorkoutFinishDate > moveDayBy(today(), -7) -> 0
            lastWorkoutFinishDate > moveDayBy(today(), -14) -> 1
            lastWorkoutFinishDate > moveDayBy(today(), -21) -> 2
            lastWorkoutFinishDate > moveDayBy(today(), -28) -> 3
            lastWorkoutFinishDate > moveDayBy(today(), -35) -> 4
            else -> 5
        }
    }

    private fun applyDeloads(
        exercises: Set<Exercise>,
        weightUnit: Weight.Unit,
        weeksSinceLastWorkout: Int,
    ): List<ExerciseWeightOverride>? {
        // Zero weeks means no break, so no overrides are produced.
        if (weeksSinceLastWorkout == 0) return null

        return buildList {
            exercises.forEach { ex ->
                val workWeight = ex.getExerciseWeight()?.value ?: 0.0
                val factor = ex.increments?.value ?: 2.5
                // This floor applies only to non-negative weights. Named barbell lifts get a
                // per-unit floor, timed goals get 30.0, and others get minOf(0.0, workWeight),
                // which is 0.0 for any non-negative weight.
                val minimum = when (ex.id) {
                    "SL_Deadlift" -> if (weightUnit == Weight.Unit.POUNDS) 95.0 else 40.0
                    "SL_Squat" -> if (weightUnit == Weight.Unit.POUNDS) 45.0 else 20.0
                    "SL_BenchPress" -> if (weightUnit == Weight.Unit.POUNDS) 45.0 else 20.0
                    "SL_BarbellRow" -> if (weightUnit == Weight.Unit.POUNDS) 65.0 else 30.0
                    "SL_OverheadPress" -> if (weightUnit == Weight.Unit.POUNDS) 45.0 else 20.0
                    else -> when (ex.goalType) {
                        Exercise.GoalType.TIME -> 30.0
                        else -> minOf(0.0, workWeight)
                    }
                }

                // Example: 100 with 3 weeks gives 100 - 30 = 70, which stays above the floor and
                // rounds to 70. SL_Squat at 22.5 kg with 5 weeks gives 11.25, which the 20.0 floor
                // lifts to 20. A negative weight such as -20 over 2 weeks moves further from zero,
                // to -24, with no floor applied.
                val deloadedWeight =
                    if (workWeight >= 0) {
                        max(workWeight - abs(workWeight) * (weeksSinceLastWorkout * 0.1), minimum)
                            .roundToFactorOf(factor)
                    } else {
                        (workWeight - abs(workWeight) * (weeksSinceLastWorkout * 0.1))
                            .roundToFactorOf(factor)
                    }

                // Each override is keyed by exercise id and stored in the user's working weight
                // unit.
                add(
                    ExerciseWeightOverride(
                        ex.id,
                        Weight(weightUnit, deloadedWeight)
                    )
                )
            }
        }
    }

}
