package com.belvaro.core2.api.gen

import com.belvaro.core2.internal.gen.generateNextUpcomingWorkoutMadcow
import com.belvaro.core2.internal.gen.generateNextUpcomingWorkoutBelvaRo
import com.belvaro.core2.internal.gen.generateUpcomingWorkoutDates
import com.belvaro.core2.internal.gen.getNextWorkoutDefinition
import com.belvaro.core2.internal.util.convertWeight
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.weight.convertToRaw
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import java.util.Calendar

/**
 * This will generate upcoming workouts for the dates planned by the program definition.
 *
 * @param forcedProgramDefinition When program definition is forced, we won't be retrieving program definitions from repository.
 * @param forcedWorkoutDefinition When workout definition is forced, it is used for the first generated workout.
 * @param easyLoading Determines the scheme to apply when scheduling for programs allowing easy loading schemes (Madcow 5x5 for example).
 * @param includeFutureWeeks Determines if we need to plan workouts for following week as well.
 */
suspend fun DatabaseRepository.generateUpcomingWorkouts(
    prefsRepository: SharedPrefsRepository,
    forcedProgramDefinition: ProgramDefinition? = null,
    forcedWorkoutDefinition: String? = null,
    easyLoading: Boolean = prefsRepository.isEasyLoadingEnabled(),
    includeFutureWeeks: Boolean = false
): List<Workout> {
    // 1. Start by getting program definitions
    val settings = getSettings() ?: return emptyList()
    // With no stored program, scheduling falls back to the BelvaRo 5x5 id.
    val programId = settings.workoutProgram ?: "SL5x5"
    // The stored unit wins; prefs are only the fallback when settings have none.
    val weightUnit = settings.weightUnit ?: prefsRepository.getWeightUnit()
    val bodyWeightUnit = settings.bodyweightUnit ?: prefsRepository.getBodyWeightUnit()
    // Without a matching program definition there is nothing to schedule, so the result is empty.
    val programDefinition = forcedProgramDefinition ?: getAllProgramDefinitions().find { it.id == programId } ?: return listOf()
    // Definitions are converted to the settings unit so generated weights match the history, which
    // is converted the same way.
    val workoutDefinitions = programDefinition.workouts?.map { it.convertWeight(weightUnit) } ?: return listOf()
    // Only this exact id switches to Madcow generation; every other program uses the BelvaRo
    // path.
    val shouldGenerateWithMadcow = programDefinition.id == "SL_Madcow5x5"
    // 2. Get all workouts
    val workouts = getAllWorkouts().map { it.convertWeight(weightUnit, bodyWeightUnit) }.sortedByDescending { it.start }
    // 3. Get user weight
    val userWeight = getUser()?.weight?.convertToRaw(bodyWeightUnit)
        ?: if (bodyWeightUnit == Weight.Unit.POUNDS) {
            // With no stored body weight, a default of 180 lb or 75 kg is used in the body weight
            // unit.
            Weight(Weight.Unit.POUNDS, 180.0)
        } else {
            Weight(Weight.Unit.KILOGRAMS, 75.0)
        }
    // 4. Finally start to generate workouts
    val generatedWorkouts = mutableListOf<Workout>()
    // One workout is generated per returned date; each pass sees the earlier generated ones as
    // history, so progression builds across dates.
    generateUpcomingWorkoutDates(
        programDefinition = programDefinition,
        fromTimestamp = Calendar.getInstance().timeInMillis,
        dates = workouts.filter { it.start != null }.map { it.start!! },
        generateForNextWeek = includeFutureWeeks
    ).forEach { date ->
        val workout = if (forcedWorkoutDefinition != null && generatedWorkouts.isEmpty()) {
            // In forced workouts mode that only activates on the first iteration
            // 1. Find workout definition
            val workoutDefinition = workoutDefinitions.find { it.id == forcedWorkoutDefinition }
                ?: getNextWorkoutDefinition(workoutDefinitions, generatedWorkouts + workouts)
            // 2. Return next upcoming workout
            if (shouldGenerateWithMadcow) {
                // Madcow is the only generator that takes easyLoading.
                workoutDefinition.generateNextUpcomingWorkoutMadcow(
                    workoutDefinitions = workoutDefinitions,
                    timestamp = date,
                    history = generatedWorkouts + workouts,
                    weightUnit = weightUnit,
                    userWeight = userWeight,
                    easyLoading = easyLoading
                )
            } else {
                workoutDefinition.generateNextUpcomingWorkoutBelvaRo(
                    workoutDefinitions = workoutDefinitions,
                    timestamp = date,
                    history = generatedWorkouts + workouts,
                    weightUnit = weightUnit,
                    userWeight = userWeight
                )
            }
        } else {
            // That's the most common implementation
            // 1. Find workout definition
            val workoutDefinition = if (prefsRepository.isStartingFromWorkoutA() && generatedWorkouts.isEmpty()) {
                // An empty definition list ends generation with an empty result, discarding
                // nothing since this is the first pass.
                workoutDefinitions.firstOrNull() ?: return listOf()
            } else {
                getNextWorkoutDefinition(workoutDefinitions, generatedWorkouts + workouts)
            }
            // 2. Return next upcoming workout
            if (shouldGenerateWithMadcow) {
                // Same generator call as the forced branch; only the definition choice differs.
                workoutDefinition.generateNextUpcomingWorkoutMadcow(
                    workoutDefinitions = workoutDefinitions,
                    timestamp = date,
                    history = generatedWorkouts + workouts,
                    weightUnit = weightUnit,
                    userWeight = userWeight,
                    easyLoading = easyLoading
                )
            } else {
                workoutDefinition.generateNextUpcomingWorkoutBelvaRo(
                    workoutDefinitions = workoutDefinitions,
                    timestamp = date,
                    history = generatedWorkouts + workouts,
                    weightUnit = weightUnit,
                    userWeight = userWeight
                )
            }
        }
        // Newest first, so generatedWorkouts + workouts stays in the same descending start order
        // as the stored history.
        generatedWorkouts.add(0, workout)
    }
    // 5. Apply sort
    return generatedWorkouts.sortedBy { it.start }
}
