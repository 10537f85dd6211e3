/*
 * Builds the list of upcoming workouts for the stored program. It reads settings, the user, the
 * program, workout definitions, exercises, past workouts and weight overrides from the database
 * repository, then picks the upcoming dates from one of several schedule kinds and creates one
 * workout per date. Each workout comes from generateNextUpcomingWorkout. It starts from each
 * exercise's most recent past instance and raises it, deloads it or keeps it, based on the latest
 * run of successes or failures at the same weight or target, unless a pending override replaces
 * that weight or target. Workouts already generated in a run are fed back as the newest history,
 * so the definition rotation and progression see them. An override is dropped once a generated
 * workout has used its exercise.
 */
package com.belvaro.lib.core.temp.logic.schedule

import android.util.Log
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.internal.util.generator.UpcomingWorkoutDatesGenerator
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.overrides.ExerciseWeightOverride
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.data.util.data.applyWeightOverrides
import com.belvaro.lib.core.temp.data.util.data.areAllSetsSuccessful
import com.belvaro.lib.core.temp.data.util.data.changeSetsReps
import com.belvaro.lib.core.temp.data.util.data.cleanAllDoneSets
import com.belvaro.lib.core.temp.data.util.data.convertWeight
import com.belvaro.lib.core.temp.data.util.data.deloadSets
import com.belvaro.lib.core.temp.data.util.data.incrementSets
import com.belvaro.lib.core.temp.data.util.generator.FirebaseIdGenerator
import com.belvaro.lib.core.temp.data.util.time.isToday
import com.belvaro.lib.core.temp.data.util.time.today
import com.belvaro.lib.core.temp.data.util.weight.convertToRaw
import com.belvaro.lib.core.temp.data.util.weight.convertWeight
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * generateUpcomingWorkouts does all database reads on the injected dispatcher. The other two
 * methods make no database reads and work only on the lists passed in.
 */
class UpcomingWorkoutsRepository(
    private val databaseRepository: DatabaseRepository,
    private val dispatcher: CoroutineDispatcher
) {

    companion object {
        private const val LOG_TAG = "UpcomingWorkoutsRepo"
    }

    /**
     * Generate workouts for the program based on its settings and the previous workouts.
     * @param forcedDefinition The definition used for every upcoming workout instead of the program order.
     * @return The generated workouts
     */
    suspend fun generateUpcomingWorkouts(forcedDefinition: WorkoutDefinition? = null): List<Workout> =
        withContext(dispatcher) {
            Log.i(LOG_TAG, "Generating upcoming workouts...")

        // The workouts will be generated for the weight unit in general settings
        val settings = databaseRepository.getSettings()
        // Each missing prerequisite ends the run with an empty list instead of an exception. The
        // unsupported days-per-week case below throws instead.
        if (settings == null) {
            Log.e(LOG_TAG, "Settings not found, aborting...")
            return@withContext emptyList()
        }

        val workoutWeightUnit = settings.weightUnit
        if (workoutWeightUnit == null) {
            Log.e(LOG_TAG, "Weight unit not found, aborting...")
            return@withContext emptyList()
        }

        // Past workouts are converted using this unit together with workoutWeightUnit, and the
        // body weight is expressed in it. Without a bodyweight unit it falls back to the workout
        // unit.
        val displayWeightUnit = settings.bodyweightUnit ?: workoutWeightUnit

        val user = databaseRepository.getUser()

        // When the user or the converted weight is null, a default is used, picked by the display
        // unit. For example, POUNDS gives 180 lb and any other unit gives 75 kg.
        val bodyWeight =
            user?.weight?.convertToRaw(displayWeightUnit)
                ?: if (displayWeightUnit == Weight.Unit.POUNDS) Weight(
                    Weight.Unit.POUNDS,
                    value = 180.0
                ) else Weight(Weight.Unit.KILOGRAMS, value = 75.0)

        // The program is looked up by a fixed key. Its workoutIds decide both which definitions
        // belong to it and the order of their rotation.
        val programDefinition = databaseRepository.getProgramDefinition(
            "SL5x5"
        )
        if (programDefinition == null) {
            Log.e(LOG_TAG, "Program definition (5x5) not found, aborting...")
            return@withContext emptyList()
        }

        // Definitions with no exercises are dropped, and the rest follow their position in
        // workoutIds. For example, workoutIds [B, A] yields [B, A] whatever order the database
        // returns.
        val workoutDefinitions = databaseRepository.getAllWorkoutDefinitions()
            .filter { programDefinition.workoutIds.contains(it.id) }
            .filter { it.exerciseIds.isNotEmpty() }
            .sortedBy { programDefinition.workoutIds.indexOf(it.id) }
        if (workoutDefinitions.isEmpty()) {
            Log.e(LOG_TAG, "Workout definitions not found, aborting...")
            return@withContext emptyList()
        }

        val allExercises = databaseRepository.getAllExercises()
        if (allExercises.isEmpty()) {
            Log.e(LOG_TAG, "Exercises not found, aborting...")
            return@withContext emptyList()
        }

        // Sorted newest first, so getNextWorkoutDefinition and the streak counting both treat
        // index 0 as the most recent workout. sortedByDescending places workouts with a null start
        // last.
        val allWorkouts = databaseRepository.getAllWorkouts().map {
            it.convertWeight(workoutWeightUnit, displayWeightUnit)
        }.sortedByDescending { it.start }

        // Keeps the newest-first order, so firstOrNull is the latest known start.
        val workoutStarts = allWorkouts.filter { it.start != null }.map { it.start!! }

        val upcomingWorkoutsDatesGenerator =
            UpcomingWorkoutDatesGenerator(today())
        // An empty schedule falls through to the next kind of schedule
        val upcomingDates =
            settings.workoutDays?.let {
                // The flag tells the fixed-days generator whether the latest workout started
                // today.
                upcomingWorkoutsDatesGenerator.generateUpcomingDatesForFixedDaysSchedule(
                    it,
                    workoutStarts.firstOrNull()?.isToday ?: false
                )
            }?.takeIf { it.isNotEmpty() }
                ?: settings.scheduledRestDays?.let {
                upcomingWorkoutsDatesGenerator.generateUpcomingDatesForRestDaySchedule(
                    it,
                    workoutStarts
                    )
                }?.takeIf { it.isNotEmpty() } ?: when (settings.scheduledDaysPerWeek ?: 3) {
                // An unset scheduledDaysPerWeek counts as 3. Values outside 2 to 6 throw
                // IllegalStateException.
                2 -> upcomingWorkoutsDatesGenerator.generateUpcomingDatesFor2DaySchedule(workoutStarts)
                3 -> upcomingWorkoutsDatesGenerator.generateUpcomingDatesFor3DaySchedule(workoutStarts)
                4 -> upcomingWorkoutsDatesGenerator.generateUpcomingDatesFor4DaySchedule(workoutStarts)
                5 -> upcomingWorkoutsDatesGenerator.generateUpcomingDatesFor5DaySchedule(workoutStarts)
                6 -> upcomingWorkoutsDatesGenerator.generateUpcomingDatesFor6DaySchedule(workoutStarts)
                else -> throw IllegalStateException("Unsupported number of scheduled days per week.")
            }

        // Mutable because overrides are removed as they are consumed. Each override therefore
        // affects only the first workout generated in this loop that contains its exercise.
        val allWeightOverrides = databaseRepository.getAllExerciseWeightOverrides().toMutableList()
        val upcomingWorkouts = mutableListOf<Workout>()

        // Each iteration passes the workouts generated so far plus the history. The definition
        // rotation and the success streaks therefore continue from the previous upcoming workout,
        // while forcedDefinition bypasses the rotation entirely.
        upcomingDates?.forEach { upcomingFromDate ->
            val upcomingWorkout =
                generateNextUpcomingWorkout(
                    forcedDefinition ?: getNextWorkoutDefinition(
                        workoutDefinitions,
                        upcomingWorkouts + allWorkouts
                    ),
                    upcomingFromDate,
                    (upcomingWorkouts + allWorkouts).toList(),
                    allExercises,
                    allWeightOverrides,
                    workoutWeightUnit,
                    bodyWeight
                )

            // Remove used overrides
            upcomingWorkout.exercises?.forEach { exercise ->
                allWeightOverrides.removeAll { it.exerciseId == exercise.id }
            }

            // Inserting at index 0 puts the workout generated last ahead of everything else. The
            // next iteration's combined list then starts with it, which is what
            // getNextWorkoutDefinition reads as the latest.
            upcomingWorkouts.add(0, upcomingWorkout)
        }

            // Returned in ascending start order, regardless of the front insertion used above.
            return@withContext upcomingWorkouts.sortedBy { it.start }
    }

    /**
     * Generate the next upcoming workout based on the previous workouts
     */
    fun generateNextUpcomingWorkout(
        workoutDefinition: WorkoutDefinition,
        startDate: Long,
        previousWorkouts: List<Workout>,
        allExercises: List<Exercise>,
        allWeightOverrides: List<ExerciseWeightOverride>,
        weightUnit: Weight.Unit,
        bodyWeight: Weight?
    ): Workout {
        // Templates follow the definition's exerciseIds order. Ids with no matching exercise are
        // skipped, so the workout can hold fewer exercises than exerciseIds lists.
        val nextExercises = mutableListOf<Exercise>()
        workoutDefinition.exerciseIds.forEach { exerciseId ->
            allExercises.firstOrNull { it.id == exerciseId }
                ?.let {
                    // Clean the exercise so done sets aren't copied.
                    val cleanExercise = it.cleanAllDoneSets()
                    nextExercises.add(cleanExercise.convertWeight(weightUnit))
                }
        }
        // Go through all the exercises in the workout definition (so we don't get exercises not part of the workout)
        val sortedExercises = mutableListOf<Exercise>()
        // Each template lands in sortedExercises in one of three ways: with an override applied,
        // progressed from its latest past instance, or unchanged when it has never been done.
        for (nextExercise in nextExercises) {
            // This is the weight of the last exercise done, use it to find all other exercises so
            // we can figure the successes / failures.

            val lastWorkoutExercises =
                previousWorkouts.mapNotNull { it.exercises }.flatten()
            // previousWorkouts arrives newest first from the caller, so the first match is the
            // most recent instance. Its first set's weight and target are the reference for the
            // override checks and the streak below.
            val pastExercises = lastWorkoutExercises.filter { it.id == nextExercise.id }
            val lastExerciseWeight = pastExercises.firstOrNull()?.sets?.firstOrNull()?.weight
            val lastExerciseTarget = pastExercises.firstOrNull()?.sets?.firstOrNull()?.target

            // Only the first matching override is used, and for weight goals its weight is
            // converted to weightUnit first. For time goals the override's weight value carries
            // the target and is compared truncated to Int, so 60.7 is compared as 60.
            val currentExerciseOverride =
                allWeightOverrides.firstOrNull { it.exerciseId == nextExercise.id }
                    ?.let {
                        if (nextExercise.goalType == Exercise.GoalType.WEIGHT)
                            it.copy(weightOverride = it.weightOverride.convertWeight(weightUnit)!!)
                        else
                            it
                    }

            // If override is different from last exercise that was done, change the weight
            if (nextExercise.goalType == Exercise.GoalType.WEIGHT
                && currentExerciseOverride != null
                && currentExerciseOverride.weightOverride != lastExerciseWeight
            ) {
                // Change the weight
                sortedExercises.add(nextExercise.applyWeightOverrides(currentExerciseOverride.weightOverride))
            }
            // If override is different from last exercise that was done, change the target
            else if (nextExercise.goalType == Exercise.GoalType.TIME
                && currentExerciseOverride != null
                && currentExerciseOverride.weightOverride.value.toInt() != lastExerciseTarget
            ) {
                // Change the target
                sortedExercises.add(nextExercise.applyWeightOverrides(currentExerciseOverride.weightOverride))
            } else {
                // The past instance keeps its sets and weight but takes the increment and deload
                // settings of the current exercise. Changed progression settings therefore take
                // effect on the very next workout.
                val pastExercisesWithCurrentProgression = pastExercises.map {
                    it.copy(
                        increments = nextExercise.increments,
                        incrementFrequency = nextExercise.incrementFrequency,
                        deloadPercentage = nextExercise.deloadPercentage,
                        deloadFrequency = nextExercise.deloadFrequency,
                    )
                }

                if (pastExercisesWithCurrentProgression.isNotEmpty()) {
                    // Count all the successes / failures
                    var numberOfSuccesses: Int? = null
                    // Both counters stay null until the first counted workout decides whether a
                    // success streak or a failure streak is being measured.
                    var numberOfFailures: Int? = null
                    // Count the streak from the most recent workout on; it ends at the first change.
                    lastWorkoutExercises@ for (otherWorkout in previousWorkouts) {
                        // Workouts without this exercise are skipped without ending the streak.
                        if (otherWorkout.exercises.orEmpty().any { it.id == nextExercise.id }) {
                            val otherWorkoutExercise =
                                otherWorkout.exercises.orEmpty().first { it.id == nextExercise.id }

                            // A different target (time) or weight than the last one was done with
                            val couldHaveBeenSkipped =
                                (otherWorkoutExercise.goalType == Exercise.GoalType.TIME && otherWorkoutExercise.sets?.firstOrNull()?.target != lastExerciseTarget) ||
                                    otherWorkoutExercise.goalType == Exercise.GoalType.WEIGHT && otherWorkoutExercise.sets?.firstOrNull()?.weight != lastExerciseWeight

                            // An unfinished workout counts as successful
                            val isSuccessful =
                                otherWorkout.finish == null || otherWorkoutExercise.areAllSetsSuccessful()

                            // 3 CASES for counters:
                            // CASE 1: Target or weight changed = stop counting
                            if (couldHaveBeenSkipped) {
                                break@lastWorkoutExercises
                            }
                            // CASE 2: Successful and no failure counted yet = Success
                            else if (isSuccessful && numberOfFailures == null) {
                                // Example, newest first at one weight: success, success, failure.
                                // The first two give numberOfSuccesses 2, and the failure reaches
                                // the final else and stops the loop.
                                numberOfSuccesses = (numberOfSuccesses ?: 0) + 1
                            }
                            // CASE 3: Not successful and no success counted yet = Failure
                            else if (!isSuccessful && numberOfSuccesses == null) {
                                numberOfFailures = (numberOfFailures ?: 0) + 1
                            } else {
                                // A success after failures, or a failure after successes, ends the
                                // streak.
                                break@lastWorkoutExercises
                            }
                        }
                    }
                    if (numberOfSuccesses != null) {
                        // The exercise succeeded often enough in a row, increase it
                        if (numberOfSuccesses >= nextExercise.incrementFrequency) {
                            // Example: with incrementFrequency 2, two successes in a row at the
                            // current weight give incrementSets(1). A single success keeps the
                            // previous sets.
                            sortedExercises.add(pastExercisesWithCurrentProgression.first().incrementSets(1))
                        }
                        // Not enough successes yet, don't increase it
                        else {
                            sortedExercises.add(pastExercisesWithCurrentProgression.first())
                        }
                    } else if (numberOfFailures != null) {
                        // A deload happens only when deloadFrequency is set. For example,
                        // deloadFrequency 3 needs three failures in a row at one weight or target,
                        // with no success counted before them.
                        if (nextExercise.deloadFrequency != null && numberOfFailures >= nextExercise.deloadFrequency) {
                            sortedExercises.add(pastExercisesWithCurrentProgression.first().deloadSets())
                        } else {
                            sortedExercises.add(pastExercisesWithCurrentProgression.first())
                        }
                    } else {
                        // With neither counter set, the latest instance is carried over unchanged.
                        sortedExercises.add(pastExercisesWithCurrentProgression.first())
                    }
                } else {
                    // If the exercise was not found in the previous workouts, use the nextExercise
                    nextExercises.firstOrNull { it.id == nextExercise.id }
                        ?.let { sortedExercises.add(it) }
                }
            }
        }

        // Clean the exercises so done sets aren't copied
        val cleanExercises =
            sortedExercises.map { it.cleanAllDoneSets() }

        // The set count and reps come from the stored exercise, not the progressed copy. A stored
        // exercise with 3 sets whose first target is 5 gives Pair(3, 5), and missing sets fall
        // back to 5 and 5.
        val adjustedExercises = cleanExercises.map { exercise ->
            // Reset sets and reps to those of the exercise definition.
            val exerciseDefinition =
                allExercises.firstOrNull { it.id == exercise.id }

            if (exerciseDefinition != null) {
                exercise.changeSetsReps(
                    Pair(
                        exerciseDefinition.sets?.size ?: 5,
                        exerciseDefinition.sets?.firstOrNull()?.target ?: 5
                    )
                )
            } else exercise
        }

        // Every call gets a new id from FirebaseIdGenerator. The definition stored is a copy, not
        // the instance passed in.
        return Workout(
            id = FirebaseIdGenerator.generateId(),
            start = startDate,
            definition = workoutDefinition.copy(),
            bodyweight = bodyWeight,
            exercises = adjustedExercises
        )
    }

    /**
     * Rotates through the program's definitions by returning the one after the definition of the
     * first workout in recentlyDoneWorkouts, wrapping at the end.
     */
    private fun getNextWorkoutDefinition(
        workoutDefinitions: List<WorkoutDefinition>,
        recentlyDoneWorkouts: List<Workout>
    ): WorkoutDefinition {
        // Old workouts are sorted so that the most recent is first.
        if (recentlyDoneWorkouts.isEmpty())
            // With no history the rotation starts at the first definition. The caller has already
            // ensured the list is not empty.
            return workoutDefinitions.first()

        return recentlyDoneWorkouts.first().definition?.id
            ?.let { lastId -> workoutDefinitions.firstOrNull { it.id == lastId } }
            ?.let {
                // Example with [A, B, C]: a last workout of A gives B, and C gives (2 + 1) % 3 =
                // 0, which is A. A null definition id, or one not in the list, falls back to the
                // first definition.
                workoutDefinitions[(workoutDefinitions.indexOf(it) + 1) % workoutDefinitions.size]
            }
            ?: workoutDefinitions.first()
    }
}
