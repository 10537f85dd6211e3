/*
 * Builds the list of upcoming workouts for a program from stored settings, user data, workout
 * definitions, exercises, past workouts and per-exercise weight overrides, all read through
 * LocalDataRepository. generateUpcomingWorkouts gathers this data, converts past workouts to one
 * weight unit and picks the schedule dates. For each date it then calls
 * generateNextUpcomingWorkout, passing a history made of the workouts generated so far followed by
 * the saved ones. The next workout definition comes from rotating through the program's
 * definitions. Each exercise is progressed from the history, and a weight override is dropped from
 * the shared map once a generated workout has used it.
 */
package com.belvaro.lib.core.logic.schedule

import android.util.Log
import com.belvaro.lib.core.data.LocalDataRepository
import com.belvaro.lib.core.data.model.base.Weight
import com.belvaro.lib.core.data.model.workout.Exercise
import com.belvaro.lib.core.data.model.workout.Workout
import com.belvaro.lib.core.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.data.util.data.applyWeightOverrides
import com.belvaro.lib.core.data.util.data.areAllSetsSuccessful
import com.belvaro.lib.core.data.util.data.changeSetsReps
import com.belvaro.lib.core.data.util.data.cleanAllDoneSets
import com.belvaro.lib.core.data.util.data.convertWeight
import com.belvaro.lib.core.data.util.data.deloadSets
import com.belvaro.lib.core.data.util.data.incrementSets
import com.belvaro.lib.core.data.util.generator.FirebaseIdGenerator
import com.belvaro.lib.core.data.util.generator.UpcomingWorkoutDatesGenerator
import com.belvaro.lib.core.data.util.time.today
import com.belvaro.lib.core.data.util.weight.convertToRaw
import com.belvaro.lib.core.data.util.weight.convertWeight
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * All database access in generateUpcomingWorkouts runs on dispatcher; the class keeps no state
 * between calls.
 */
class UpcomingWorkoutsRepository(
    private val localDataRepository: LocalDataRepository,
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * Rotates through workoutDefinitions after the definition of recentlyDoneWorkouts.first(), so
     * callers must pass that list newest first. workoutDefinitions must be non-empty, or first()
     * throws; the caller checks this. Example: definitions [A, B] and last done B gives index (1 +
     * 1) % 2 = 0, so A.
     */
    private fun getNextWorkoutDefinition(
        workoutDefinitions: List<WorkoutDefinition>,
        recentlyDoneWorkouts: List<Workout>
    ): WorkoutDefinition {
        if (recentlyDoneWorkouts.isEmpty())
            return workoutDefinitions.first()

        val lastDoneWorkout = recentlyDoneWorkouts.first()
        // A last workout with no definition id, or with an id missing from this program, restarts
        // the rotation at the first definition.
        val lastDoneWorkoutDefinition = lastDoneWorkout.definition?.id?.let { lastDoneId ->
            workoutDefinitions.find { workoutDefinition ->
                workoutDefinition.id == lastDoneId
            }
        } ?: return workoutDefinitions.first()

        val currentWorkoutDefinitionIndex = workoutDefinitions.indexOf(lastDoneWorkoutDefinition)
        val nextWorkoutDefinitionIndex =
            (currentWorkoutDefinitionIndex + 1) % workoutDefinitions.size

        return workoutDefinitions[nextWorkoutDefinitionIndex]
    }

    /**
     * previousWorkouts is expected newest first, because every lookup takes the first match as the
     * most recent. exerciseWeightOverrides is only read here; the caller removes used entries.
     */
    fun generateNextUpcomingWorkout(
        workoutDefinition: WorkoutDefinition,
        startDate: Long,
        previousWorkouts: List<Workout>,
        allExercises: List<Exercise>,
        exerciseWeightOverrides: MutableMap<String, Weight>,
        weightUnit: Weight.Unit,
        bodyWeight: Weight?,
    ): Workout {
        // Keeps the definition's exercise order and drops ids that are absent from allExercises.
        // Done sets are cleared and weights converted to weightUnit.
        val convertedExercises = workoutDefinition
            .exerciseIds
            .mapNotNull { exerciseId -> allExercises.find { it.id == exerciseId } }
            .map { it.cleanAllDoneSets().convertWeight(weightUnit) }

        // Adds exactly one exercise to the accumulation for each converted exercise, so order and
        // count follow convertedExercises.
        val exercises =
            convertedExercises.fold(mutableListOf<Exercise>()) { accumulation, exercise ->

                val previousExerciseSets =
                    previousWorkouts.flatMap { it.exercises ?: emptyList() }
                        .find { it.id == exercise.id }
                        ?.sets
                        ?.firstOrNull()
                // The weight of the first set in the newest past occurrence of this exercise is
                // the reference weight for both the override check and the streak count.
                val previousExerciseWeight = previousExerciseSets?.weight

                val exerciseWeightOverride = exerciseWeightOverrides[exercise.id]
                // An override equal to the last used weight is ignored, and the exercise falls
                // through to normal progression.
                if (exerciseWeightOverride != null && exerciseWeightOverride != previousExerciseWeight) {
                    accumulation += exercise.applyWeightOverrides(exerciseWeightOverride)
                } else {
                    // Every past occurrence, newest first, with increment and deload settings
                    // taken from the current exercise, so changed settings apply to the copy that
                    // gets progressed.
                    val previousExerciseVersions = previousWorkouts
                        .mapNotNull { previousWorkout ->
                            previousWorkout.exercises?.find { it.id == exercise.id }
                        }
                        .map { it.copy(
                            increments = exercise.increments,
                            incrementFrequency = exercise.incrementFrequency,
                            deloadPercentage = exercise.deloadPercentage,
                            deloadFrequency = exercise.deloadFrequency,
                        ) }

                    if (previousExerciseVersions.isEmpty()) {
                        //Use the default exercise parameters
                        convertedExercises.find { it.id == exercise.id }?.let {
                            accumulation += it
                        }
                    } else {
                        //Number of consecutive success/fails of every workout for this exercise since last decrement/increase
                        var consecutiveFails: Int? = null
                        var consecutiveSuccesses: Int? = null
                        // Walks back through history counting one unbroken run of successes or of
                        // failures at the reference weight. Example: the newest three at 100 are
                        // success, success, fail, which gives consecutiveSuccesses = 2, and the
                        // fail ends the run.
                        for (previousWorkout in previousWorkouts) {
                            // Workouts that don't contain this exercise are skipped
                            val previousExerciseSet = previousWorkout.exercises
                                ?.find { it.id == exercise.id }
                                ?: continue

                            //Without a previous weight, only timed exercises can continue the sequence
                            if (previousExerciseWeight == null
                                && previousExerciseSet.goalType != Exercise.GoalType.TIME)
                                // With no reference weight, a non-timed exercise stops the loop
                                // before counting, so both counters stay null and the newest
                                // version is repeated.
                                break

                            //If the previous workout's weight doesn't match this workout's weight, then the sequence has ended
                            if (previousExerciseSet.sets?.firstOrNull()?.weight != previousExerciseWeight)
                                // A weight change, such as after an increment or deload, ends the
                                // run, so streaks only count workouts at the current weight.
                                break

                            // Workouts without a finish time count as successful, and that
                            // includes any generated upcoming workout earlier in the history.
                            val isSuccessful = if (previousWorkout.finish != null)
                                previousExerciseSet.areAllSetsSuccessful()
                            else
                                true

                            if (isSuccessful) {
                                //If there have been 1 or more consecutive fails, the success sequence has ended
                                if (consecutiveFails != null) {
                                    break
                                } else {
                                    //Increment consecutive successes for this exercise
                                    consecutiveSuccesses = consecutiveSuccesses?.inc() ?: 1
                                }
                            } else {
                                //If there have been 1 or more consecutive successes, the fail sequence has ended
                                if (consecutiveSuccesses != null) {
                                    break
                                } else {
                                    //Increment consecutive fails for this exercise
                                    consecutiveFails = consecutiveFails?.inc() ?: 1
                                }
                            }
                        }

                        if (consecutiveSuccesses != null) {
                            // Example: incrementFrequency 3 with three straight successes calls
                            // incrementSets(1) on the newest version; two successes repeat it
                            // unchanged.
                            if (consecutiveSuccesses >= exercise.incrementFrequency) {
                                //Increase sets
                                accumulation += previousExerciseVersions.first().incrementSets(1)
                            } else
                                accumulation += previousExerciseVersions.first()
                        } else if (consecutiveFails != null) {
                            //De|load sets
                            val deloadFrequency = exercise.deloadFrequency
                            // A null deloadFrequency means the exercise is never deloaded, however
                            // many failures there are.
                            if (deloadFrequency != null && consecutiveFails >= deloadFrequency) {
                                accumulation += previousExerciseVersions.first().deloadSets()
                            } else
                                accumulation += previousExerciseVersions.first()
                        } else
                            accumulation += previousExerciseVersions.first()
                    }
                }

                return@fold accumulation
            }

        // After progression, sets are cleared again and reset to the default exercise's set count
        // and first-set target. Example: a default with 3 sets targeting 8 gives Pair(3, 8); a
        // default with no sets gives Pair(5, 5).
        val exercisesWithDefaultGoal = exercises
            .map { it.cleanAllDoneSets() }
            .map { exercise ->
                val defaultExercise = allExercises.find { exercise.id == it.id }
                if (defaultExercise != null) {
                    exercise.changeSetsReps(
                        Pair(
                            defaultExercise.sets?.size ?: 5,
                            defaultExercise.sets?.firstOrNull()?.target ?: 5
                        )
                    )
                } else
                    exercise
            }

        // Each call generates a new id, so generating again for the same date never reuses an id.
        return Workout(
            id = FirebaseIdGenerator.generateId(),
            start = startDate,
            definition = workoutDefinition.copy(),
            bodyWeight = bodyWeight,
            exercises = exercisesWithDefaultGoal
        )
    }

    /**
     * Returns an empty list when settings, the weight unit, the program definition, its workout
     * definitions or the exercises are missing. It throws when it falls back to a days-per-week
     * schedule other than 2 to 6. A non-null forcedDefinition is used for every date instead of
     * the rotation.
     */
    suspend fun generateUpcomingWorkouts(
        forcedDefinition: WorkoutDefinition? = null
    ): List<Workout> = withContext(dispatcher) {
        Log.i(LOG_TAG, "Generating upcoming workouts...")

        // 1. Retrieve settings
        val settings = localDataRepository.getSettings()
        if (settings == null) {
            Log.e(LOG_TAG, "Settings not found, aborting...")
            return@withContext emptyList()
        }

        // 2. Retrieve weight unit
        val weightUnit = settings.weightUnit
        if (weightUnit == null) {
            Log.e(LOG_TAG, "Weight unit not found, aborting...")
            return@withContext emptyList()
        }

        // 3. Retrieve bodyweight unit
        val bodyWeightUnit = settings.bodyweightUnit ?: weightUnit

        // 4. Retrieve user so we can retrieve the user's weight for the workout design
        val user = localDataRepository.getUser()
        // A missing user or user weight falls back to 180 pounds or 75 kilograms, depending on the
        // body-weight unit.
        val bodyWeight = user?.weight?.convertToRaw(bodyWeightUnit)
            ?: if (bodyWeightUnit == Weight.Unit.POUNDS)
                Weight(unit = Weight.Unit.POUNDS, value = 180.0)
            else
                Weight(unit = Weight.Unit.KILOGRAMS, value = 75.0)

        // 5. Retrieve the 5x5 program definition
        val programDefinition = localDataRepository.getProgramDefinition("SL5x5")
        if (programDefinition == null) {
            Log.e(LOG_TAG, "Program definition (5x5) not found, aborting...")
            return@withContext emptyList()
        }

        // Keeps only this program's definitions, ordered as in its workoutIds, and that order
        // drives the rotation in getNextWorkoutDefinition.
        val workoutDefinitions = localDataRepository.getAllWorkoutDefinitions()
            .filter { programDefinition.workoutIds.contains(it.id) }
            .sortedBy { programDefinition.workoutIds.indexOf(it.id) }

        // 6. Check if workout definitions exist, if not, exit
        if (workoutDefinitions.isEmpty()) {
            Log.e(LOG_TAG, "Workout definitions not found, aborting...")
            return@withContext emptyList()
        }

        // 7. Retrieve all the exercises
        val exercises = localDataRepository.getAllExercises()

        // 8. Check if exercises exist, if not, exit
        if (exercises.isEmpty()) {
            Log.e(LOG_TAG, "Exercises not found, aborting...")
            return@withContext emptyList()
        }

        // 9. Retrieve workouts, and convert them all to the same unit of weight
        val allWorkouts = localDataRepository.getAllWorkouts()
        // Sorted newest first; workouts with a null start sort after all dated ones.
        val convertedWorkouts = allWorkouts
            .map { it.convertWeight(weightUnit, bodyWeightUnit) }
            .sortedByDescending { it.start }
        // Only workouts with a start date feed the schedule generators.
        val workoutStartDates = convertedWorkouts.filter { it.start != null }.map { it.start!! }

        // 10. Generate the upcoming workout dates based on the schedule
        val upcomingWorkoutDatesGenerator = UpcomingWorkoutDatesGenerator(today())
        // Schedule priority is fixed workout days first, then the rest-day schedule, then days per
        // week with a default of 3. Each fallback runs only when the previous step gave null or an
        // empty list.
        var upcomingWorkoutDates: List<Long>? = null
        settings.workoutDays?.let { workoutDays ->
            upcomingWorkoutDates =
                upcomingWorkoutDatesGenerator.generateUpcomingDatesForFixedDaysSchedule(workoutDays)
        }
        if (upcomingWorkoutDates.isNullOrEmpty()) {
            settings.scheduledRestDays?.let { restDays ->
                upcomingWorkoutDates = upcomingWorkoutDatesGenerator.generateUpcomingDatesForRestDaySchedule(
                    restDays,
                    workoutStartDates
                )
            }
        }
        if (upcomingWorkoutDates.isNullOrEmpty()) {
            upcomingWorkoutDates = when (settings.scheduledDaysPerWeek ?: 3) {
                2 -> upcomingWorkoutDatesGenerator.generateUpcomingDatesFor2DaySchedule(
                    workoutStartDates
                )

                3 -> upcomingWorkoutDatesGenerator.generateUpcomingDatesFor3DaySchedule(
                    workoutStartDates
                )

                4 -> upcomingWorkoutDatesGenerator.generateUpcomingDatesFor4DaySchedule(
                    workoutStartDates
                )

                5 -> upcomingWorkoutDatesGenerator.generateUpcomingDatesFor5DaySchedule(
                    workoutStartDates
                )

                6 -> upcomingWorkoutDatesGenerator.generateUpcomingDatesFor6DaySchedule(
                    workoutStartDates
                )

                else -> error("Unsupported number of scheduled days per week.")
            }
        }

        // 11. Retrieve all exercise weight overrides
        val exerciseWeightOverrides = localDataRepository
            .getAllExerciseWeightOverrides()
            .associate { it.exerciseId to it.weightOverride.convertWeight(weightUnit) }
            .toMutableMap()

        // 12. Generate upcoming workouts, taking weight overrides into account
        val upcomingWorkouts = mutableListOf<Workout>()
        // Each date sees the workouts generated so far ahead of the saved history. Because new
        // workouts are inserted at index 0, the latest generated one is first, which the rotation
        // and progression logic read as the most recent.
        upcomingWorkoutDates?.forEach { date ->
            val mostResentCompletedWorkouts =
                upcomingWorkouts + convertedWorkouts

            val workout = generateNextUpcomingWorkout(
                workoutDefinition = forcedDefinition ?: getNextWorkoutDefinition(
                    workoutDefinitions,
                    mostResentCompletedWorkouts
                ),
                startDate = date,
                previousWorkouts = mostResentCompletedWorkouts,
                allExercises = exercises,
                exerciseWeightOverrides = exerciseWeightOverrides,
                weightUnit = weightUnit,
                bodyWeight = bodyWeight
            )

            // Removing the override after use means only the first generated workout containing
            // that exercise gets it; later ones progress from that workout.
            workout.exercises?.forEach {
                exerciseWeightOverrides.remove(it.id)
            }

            upcomingWorkouts.add(0, workout)
        }
        // The internal list is newest first, so the result is re-sorted by start in ascending
        // order.
        upcomingWorkouts.sortedBy { it.start }
    }

    companion object {
        private const val LOG_TAG = "UpcomingWorkoutsRepo"
    }
}
