/*
 * Builds the list of upcoming workouts for a training program. It reads settings, the program
 * definition, past workouts, the user and exercises from the repository, and converts weights to
 * the stored units. Dates come first from generateUpcomingWorkoutDates. Each date is then paired
 * with a workout definition and given to one of two generators, which see the workouts already
 * generated in this call plus the past history. The second function only forwards to the first,
 * passing its program definition as the forced one.
 */
package com.belvaro.app.core2.api.schedule_generator

import com.belvaro.app.compose.data.util.convertWeight
import com.belvaro.app.compose.data.util.today
import com.belvaro.app.core2.internal.gen.generateNextUpcomingWorkoutMadcow
import com.belvaro.app.core2.internal.gen.generateNextUpcomingWorkoutBelvaRo
import com.belvaro.app.core2.internal.gen.generateUpcomingWorkoutDates
import com.belvaro.app.core2.internal.gen.getNextWorkoutDefinition
import com.belvaro.app.core2.internal.util.convertWeight
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.weight.convertToRaw
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

/**
 * Generates the upcoming workouts of the current (or forced) program,
 * based on the stored settings, past workouts, user and exercises.
 */
suspend fun DatabaseRepository.generateUpcomingWorkouts(
    prefsRepository: SharedPrefsRepository,
    forcedProgramDefinition: ProgramDefinition? = null,
    forcedWorkoutDefinition: String? = null, // id of the workout definition to use first
    easyLoading: Boolean = prefsRepository.isEasyLoadingEnabled(),
    includeFutureWeeks: Boolean = false,
): List<Workout> {
    // Without stored settings nothing can be planned, so the result is an empty list rather than
    // an error.
    val settings = getSettings() ?: return emptyList()

    val currentWorkoutProgram = settings.workoutProgram ?: "SL5x5" // defaults
    val weightUnit = settings.weightUnit ?: prefsRepository.getWeightUnit()
    val bodyweightUnit = settings.bodyweightUnit ?: prefsRepository.getBodyWeightUnit()

    // A forced definition wins; otherwise the stored program id is looked up, and an unknown id or
    // a program without workouts gives an empty list.
    val programDefinition = forcedProgramDefinition
        ?: getAllProgramDefinitions().find { it.id == currentWorkoutProgram }
        ?: return emptyList()

    // Definitions are converted to the settings' weight unit, so generators compare them with
    // history converted to the same unit.
    val workoutDefinitions = programDefinition.workouts?.map {
        it.convertWeight(weightUnit = weightUnit)
    } ?: return emptyList()

    // Only this program id uses the Madcow generator and easyLoading; every other program uses the
    // BelvaRo generator.
    val isMadcow = programDefinition.id == "SL_Madcow5x5"
    // Newest first; together with inserting at index 0 below, newWorkouts + latestWorkouts stays
    // ordered newest to oldest for every later call.
    val latestWorkouts = getAllWorkouts()
        .map { workout -> workout.convertWeight(weightUnit, bodyweightUnit) }
        .sortedByDescending { it.start }

    // With no user weight the fallback is 180 pounds when the bodyweight unit is pounds, otherwise
    // 75 kilograms.
    val bodyWeight = getUser()?.weight?.convertToRaw(bodyweightUnit)
        ?: Weight(
            unit = Weight.Unit.POUNDS.takeIf { bodyweightUnit == it } ?: Weight.Unit.KILOGRAMS,
            value = 180.0.takeIf { bodyweightUnit == Weight.Unit.POUNDS } ?: 75.0
        )

    // The start day is the later of the program start date and today, so a start date already
    // passed plans from today and a future one plans from that date.
    val workoutDates = programDefinition.generateUpcomingWorkoutDates(
        today = maxOf(programDefinition.startDate ?: today(), today()),
        previousWorkoutDates = latestWorkouts.mapNotNull { it.start },
        forceFullSchedule = includeFutureWeeks
    )

    val exercises = getAllExercises()

    val newWorkouts = mutableListOf<Workout>()

    for (workoutDate in workoutDates) {
        // A forced definition applies only to the first date; an id not found among the
        // definitions falls back to the normal rotation.
        val workoutDefinition = if (forcedWorkoutDefinition != null && newWorkouts.isEmpty()) {
            workoutDefinitions.find { it.id == forcedWorkoutDefinition }
                ?: getNextWorkoutDefinition(
                    workoutDefinitions = workoutDefinitions,
                    recentlyDoneWorkouts = newWorkouts + latestWorkouts
                )
        } else if (newWorkouts.isEmpty() && programDefinition.resetToFirstWorkout == true) {
            // With resetToFirstWorkout the first date restarts at the first definition regardless
            // of history; no definitions at all ends with an empty list.
            workoutDefinitions.firstOrNull() ?: return emptyList()
        } else {
            // The rotation also counts workouts generated earlier in this loop, so consecutive
            // dates advance through the definitions.
            getNextWorkoutDefinition(
                workoutDefinitions = workoutDefinitions,
                recentlyDoneWorkouts = newWorkouts + latestWorkouts
            )
        }

        // Prepending keeps the newest generated workout first, matching the order of
        // latestWorkouts.
        newWorkouts.add(
            index = 0,
            element = if (isMadcow) {
                generateNextUpcomingWorkoutMadcow(
                    workoutDefinition = workoutDefinition,
                    allDefinitions = workoutDefinitions,
                    allExercises = exercises,
                    startDate = workoutDate,
                    generatedWorkouts = newWorkouts + latestWorkouts,
                    weightUnit = weightUnit,
                    bodyWeight = bodyWeight,
                    easyLoading = easyLoading
                )
            } else {
                generateNextUpcomingWorkoutBelvaRo(
                    workoutDefinition = workoutDefinition,
                    allDefinitions = workoutDefinitions,
                    allExercises = exercises,
                    startDate = workoutDate,
                    generatedWorkouts = newWorkouts + latestWorkouts,
                    weightUnit = weightUnit,
                    bodyWeight = bodyWeight,
                )
            }
        )
    }

    // The internal newest-first order is reversed to ascending start dates for callers.
    return newWorkouts.sortedBy { it.start }
}

/**
 * The same schedule in the call form that passes both repositories as arguments; a given program
 * definition replaces the stored current program.
 */
suspend fun generateUpcomingWorkouts(
    databaseRepository: DatabaseRepository,
    sharedPrefsRepository: SharedPrefsRepository,
    programDefinition: ProgramDefinition? = null,
    easyLoading: Boolean = sharedPrefsRepository.isEasyLoadingEnabled(),
): List<Workout> = databaseRepository.generateUpcomingWorkouts(
    prefsRepository = sharedPrefsRepository,
    forcedProgramDefinition = programDefinition,
    easyLoading = easyLoading,
)
