/*
 * Extension functions that build edited copies of program definitions, workouts, exercise lists
 * and settings, and read schedule fields out of a program. They add, remove and replace workouts,
 * convert and deload weights, and copy progression, set/rep and bar-weight values from one
 * exercise onto others. The editing functions return new values built with copy(). Those that add,
 * remove, replace or copy settings into workouts also rebuild workoutIds from the new list.
 * Settings copying is split in two: the program-level version hands each workout to the
 * List<Exercise> overload, while bar weights live in Settings and are handled separately.
 */
package com.belvaro.app.compose.data.util

import com.belvaro.app.compose.screen.copy_settings.CopiedSettings
import com.belvaro.app.compose.screen.copy_settings.CopiedValue
import com.belvaro.app.compose.screen.schedule.ScheduleData
import com.belvaro.app.compose.util.freezeExerciseWeights
import com.belvaro.app.core2.api.util.changeSetsReps
import com.belvaro.app.firebase.purchases.repo.utils.getSetRepSchemeFull
import com.belvaro.app.belvaro2.util.generators.regenerateBackoffSets
import com.belvaro.app.belvaro2.util.generators.regenerateRampSets
import com.belvaro.core2.internal.util.recalculateMadcowForWorkoutC
import com.belvaro.core2.internal.util.recalculateMadcowWorkoutB
import com.belvaro.core2.internal.util.recalculateMadcowWorkoutBSquat
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.lib.core.temp.data.model.settings.WeightSettings
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.data.util.number.roundToFactorOf
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Each workout goes through WorkoutDefinition.convertWeight; a null workout list stays null, and
 * neither workoutIds nor isDirty is changed.
 */
fun ProgramDefinition.convertWeight(weightUnit: Weight.Unit): ProgramDefinition {
    return copy(
        workouts = workouts?.map { workout ->
            workout.convertWeight(weightUnit)
        },
    )
}

/**
 * The workout is appended to a copied list, and workoutIds is rebuilt from that list so both keep
 * the same order. If workouts is null, nothing is added: workouts stays null and workoutIds
 * becomes empty.
 */
fun ProgramDefinition.insertWorkout(workoutDefinition: WorkoutDefinition): ProgramDefinition {
    val newWorkouts = workouts?.toMutableList()?.apply {
        add(workoutDefinition)
    }
    return copy(
        workoutIds = newWorkouts.orEmpty().map { it.id },
        workouts = newWorkouts,
        isDirty = true,
    )
}

/**
 * List.remove drops only the first element equal to the given definition. When none matches, the
 * list is unchanged but isDirty is still set.
 */
fun ProgramDefinition.removeWorkout(workoutDefinition: WorkoutDefinition): ProgramDefinition {
    val newWorkouts = workouts?.toMutableList()?.apply {
        remove(workoutDefinition)
    }
    return copy(
        workoutIds = newWorkouts.orEmpty().map { it.id },
        workouts = newWorkouts,
        isDirty = true,
    )
}

/**
 * The copied exercise's bar weight for this unit only is written onto every exercise listed in
 * exercisesAppliedTo across all workouts. The per-workout id sets are flattened into one set, so
 * an exercise found in several workouts is written once. WeightSettings for other units are left
 * as they are.
 */
fun Settings.applySettingsCopying(copiedSettings: CopiedSettings, weightUnit: Weight.Unit): Settings {
    // Bar weight is the only value handled here; without BAR_WEIGHT the settings come back as is
    // and isDirty is not set.
    if (CopiedValue.BAR_WEIGHT !in copiedSettings.copiedValues) return this
    val exerciseId = copiedSettings.copiedExercise.id
    val barWeight = weightSettings?.get(weightUnit)?.barbellWeight?.get(exerciseId)
    // A unit with no WeightSettings yet starts from an empty list and an empty map, so the entry
    // written back has only its barbell map filled.
    val oldWeightSettings = weightSettings?.get(weightUnit) ?: WeightSettings(emptyList(), emptyMap())
    val oldBarWeightSettings = (weightSettings?.get(weightUnit)?.barbellWeight ?: mapOf()).toMutableMap()
    val appliedExerciseIds = copiedSettings.exercisesAppliedTo.values.flatMap { it }.toSet()
    // The lambda's exerciseId shadows the source id, so the keys written are the target ids. With
    // no bar weight stored for the source, the map is written back unchanged, yet isDirty is still
    // set.
    if (barWeight != null) {
        appliedExerciseIds.forEach { exerciseId ->
            oldBarWeightSettings[exerciseId] = barWeight
        }
    }
    return copy(
        weightSettings = (weightSettings ?: mapOf()).toMutableMap().apply {
            put(weightUnit, oldWeightSettings.copy(barbellWeight = oldBarWeightSettings))
        },
        isDirty = true,
    )
}

/**
 * Madcow exercises outside SL_WorkoutA are rebuilt from the first set of the same exercise in the
 * already deloaded Workout A. Every other exercise has each set recomputed from factor and held at
 * or above a per-exercise minimum weight.
 */
fun ProgramDefinition.deloadByPercentage(percentage: Int, weightUnit: Weight.Unit): ProgramDefinition {
    // For example, a percentage of 10 gives (100 - 10) / 100 = 0.9, and 0 gives 1.0.
    val factor = (100.0 - percentage.toDouble()) / 100.0
    // Madcow sets are derived from the already deloaded Workout A, so the workouts are collected in order
    val newWorkouts = mutableListOf<WorkoutDefinition>()
    workouts?.forEach { workout ->
        newWorkouts.add(
            workout.copy(
                exercises = workout.exercises?.map { originalExercise ->
                    val smallPlate = if (weightUnit == Weight.Unit.KILOGRAMS) 5.0 else 10.0
                    val plate = if (weightUnit == Weight.Unit.KILOGRAMS) 20.0 else 45.0
                    // newWorkouts is searched instead of workouts, so the set is found only after
                    // Workout A has been processed. If A comes later in the list or lacks this
                    // exercise, warmupSet is null and the exercise takes the per-set path below.
                    val warmupSet = newWorkouts.find {
                        it.id == "SL_WorkoutA"
                    }?.exercises?.find {
                        it.id == originalExercise.id
                    }?.sets?.firstOrNull()
                    // Workout A never takes this branch, so its Madcow sets are deloaded like any
                    // others before they feed Workouts B and C.
                    if (originalExercise.usesMadcow && workout.id != "SL_WorkoutA" && warmupSet != null) {
                        // Only SL_WorkoutB is named; any other workout id that reaches here is
                        // treated as Workout C. SL_Squat in Workout B has its own recalculation.
                        when (workout.id) {
                            "SL_WorkoutB" -> {
                                if (originalExercise.id == "SL_Squat") {
                                    originalExercise.copy(
                                        sets = warmupSet.recalculateMadcowWorkoutBSquat(
                                            easyLoading = false,
                                            rampSetIncrement = originalExercise.rampSetIncrement,
                                            topBackOffPercentage = originalExercise.madcowBackOffPercentage,
                                        ),
                                    )
                                } else {
                                    originalExercise.copy(
                                        sets = warmupSet.recalculateMadcowWorkoutB(
                                            easyLoading = false,
                                            rampSetIncrement = originalExercise.rampSetIncrement,
                                            topBackOffPercentage = originalExercise.madcowBackOffPercentage,
                                        ),
                                    )
                                }
                            }

                            else -> {
                                originalExercise.copy(
                                    sets = warmupSet.recalculateMadcowForWorkoutC(
                                        easyLoading = false,
                                        rampSetIncrement = originalExercise.rampSetIncrement,
                                        topBackOffPercentage = originalExercise.madcowBackOffPercentage,
                                    ),
                                )
                            }
                        }
                    } else {
                        originalExercise.copy(
                            sets = originalExercise.sets?.map { originalSet ->
                                val minimumWeight = when (originalExercise.id) {
                                    "SL_Squat", "SL_BenchPress", "SL_OverheadPress" -> {
                                        if (weightUnit == Weight.Unit.POUNDS) 45.0 else 20.0
                                    }

                                    "SL_BarbellRow" -> {
                                        if (weightUnit == Weight.Unit.POUNDS) 65.0 else 30.0
                                    }

                                    "SL_Deadlift" -> {
                                        if (weightUnit == Weight.Unit.POUNDS) 95.0 else 40.0
                                    }

                                    else -> {
                                        // Time-goal exercises use 30 in either unit. For
                                        // non-barbell exercises the floor is capped at the set's
                                        // own weight: an 8 lb set gets min(10, 8) = 8, so such a
                                        // set always passes the check below.
                                        if (originalExercise.goalType == Exercise.GoalType.TIME) 30.0
                                        else if (originalExercise.weightType == Exercise.WeightType.BARBELL) {
                                            if (weightUnit == Weight.Unit.POUNDS) 45.0 else 20.0
                                        } else min(if (weightUnit == Weight.Unit.POUNDS) 10.0 else 5.0, originalSet.weight?.value ?: 0.0)
                                    }
                                }
                                // A missing weight counts as 0.0. A set already under its minimum
                                // is kept as an unchanged copy, unit included.
                                if ((originalSet.weight?.value ?: 0.0) < minimumWeight) {
                                    originalSet.copy()
                                } else {
                                    // The new weight is always stored in weightUnit. For barbells,
                                    // roundToFactorOf with smallPlate is applied after one plate
                                    // is taken off, and the plate is then added back. Other weight
                                    // types use a step of 5.0 in both units, and max() keeps the
                                    // result at or above minimumWeight.
                                    originalSet.copy(
                                        weight = Weight(
                                            weightUnit,
                                            max(
                                                if (originalExercise.weightType == Exercise.WeightType.BARBELL) ((originalSet.weight?.value ?: 0.0) - abs(
                                                    originalSet.weight?.value ?: 0.0,
                                                ) * factor - plate).roundToFactorOf(
                                                    smallPlate,
                                                    true,
                                                ) + plate
                                                else ((originalSet.weight?.value ?: 0.0) - abs(originalSet.weight?.value ?: 0.0) * factor).roundToFactorOf(5.0, true),
                                                minimumWeight,
                                            ),
                                        ),
                                    )
                                }
                            }.orEmpty(),
                        )
                    }
                }.orEmpty(),
            ),
        )
    }
    // Every weight is then frozen, so the deloaded values are kept as the user's own.
    return copy(
        workouts = newWorkouts,
    ).freezeExerciseWeights()
}

/**
 * Copied settings reach every workout's exercises through the List<Exercise> overload, keyed by
 * each workout's id. A null workout list or a null exercise list becomes empty, and workoutIds is
 * rebuilt.
 */
fun ProgramDefinition.applySettingsCopying(copiedSettings: CopiedSettings): ProgramDefinition {
    val newWorkouts = workouts?.map { workout ->
        workout.copy(
            exercises = workout.exercises.orEmpty().applySettingsCopying(
                workoutDefinition = workout,
                copiedSettings = copiedSettings,
            ),
        )
    }.orEmpty()
    return copy(
        workoutIds = newWorkouts.map { it.id },
        workouts = newWorkouts,
        isDirty = true,
    )
}

/**
 * Selection and copying match the List<Exercise> overload, but for a logged Workout keyed by its
 * definition's id. isDirty is set even when no exercise matched.
 */
fun Workout.applySettingsCopying(copiedSettings: CopiedSettings): Workout {
    val copiedExercise = copiedSettings.copiedExercise
    return copy(
        exercises = exercises?.map { originalExercise ->
            var exercise = originalExercise
            // When exercisesAppliedTo has no entry for that id, the lookup falls back to an empty
            // set and every exercise is returned unchanged.
            if (originalExercise.id in (copiedSettings.exercisesAppliedTo[definition?.id] ?: emptySet())) {
                // Progression is applied before sets/reps. The two write different fields, so
                // either may be copied alone.
                if (CopiedValue.PROGRESSION in copiedSettings.copiedValues) {
                    exercise = exercise.copy(
                        increments = copiedExercise.increments,
                        incrementFrequency = copiedExercise.incrementFrequency,
                        deloadFrequency = copiedExercise.deloadFrequency,
                        deloadPercentage = copiedExercise.deloadPercentage,
                    )
                }
                if (CopiedValue.SETS_REPS in copiedSettings.copiedValues) {
                    exercise = exercise.changeSetsReps(
                        setsTarget = copiedExercise.getSetRepSchemeFull(),
                    ).copy(
                        rampSetIncrement = copiedExercise.rampSetIncrement,
                        backOffPercentage = copiedExercise.backOffPercentage,
                    ).let {
                        // A ramp increment takes precedence: backoff sets are regenerated only
                        // when the copied exercise has none. With neither value, the sets produced
                        // by changeSetsReps are kept.
                        if (copiedExercise.rampSetIncrement != null) {
                            it.regenerateRampSets(useHeaviestSetAsLastOne = true)
                        } else if (copiedExercise.backOffPercentage != null) {
                            it.regenerateBackoffSets(useHeaviestSetAsFirstOne = true)
                        } else {
                            it
                        }
                    }
                }
                exercise
            } else {
                exercise
            }
        }.orEmpty(),
        isDirty = true,
    )
}

/**
 * Progression and/or set-rep values from the copied exercise are copied onto each exercise whose
 * id is listed for this workout definition. Other exercises pass through untouched, and the list
 * keeps its order and length.
 */
fun List<Exercise>.applySettingsCopying(workoutDefinition: WorkoutDefinition, copiedSettings: CopiedSettings): List<Exercise> {
    val copiedExercise = copiedSettings.copiedExercise
    return map { originalExercise ->
        var exercise = originalExercise
        if (originalExercise.id in (copiedSettings.exercisesAppliedTo[workoutDefinition.id] ?: emptySet())) {
            if (CopiedValue.PROGRESSION in copiedSettings.copiedValues) {
                exercise = exercise.copy(
                    increments = copiedExercise.increments,
                    incrementFrequency = copiedExercise.incrementFrequency,
                    deloadFrequency = copiedExercise.deloadFrequency,
                    deloadPercentage = copiedExercise.deloadPercentage,
                )
            }
            // changeSetsReps reshapes the sets to the copied scheme. The ramp and backoff values
            // are copied before regeneration so the regenerators see the new values, and a null in
            // the source clears the target's value.
            if (CopiedValue.SETS_REPS in copiedSettings.copiedValues) {
                exercise = exercise.changeSetsReps(
                    setsTarget = copiedExercise.getSetRepSchemeFull(),
                ).copy(
                    rampSetIncrement = copiedExercise.rampSetIncrement,
                    backOffPercentage = copiedExercise.backOffPercentage,
                ).let {
                    if (copiedExercise.rampSetIncrement != null) {
                        it.regenerateRampSets(useHeaviestSetAsLastOne = true)
                    } else if (copiedExercise.backOffPercentage != null) {
                        it.regenerateBackoffSets(useHeaviestSetAsFirstOne = true)
                    } else {
                        it
                    }
                }
            }
            exercise
        } else {
            exercise
        }
    }
}

/**
 * Every workout whose id matches is replaced, matching by id rather than equality, so an edited
 * definition takes its old position. A null workout list returns the program untouched; with no
 * match the workouts stay the same but isDirty is still set.
 */
fun ProgramDefinition.updateWorkoutDefinition(workoutDefinition: WorkoutDefinition): ProgramDefinition {
    val newWorkouts = workouts?.toMutableList()?.map {
        if (it.id == workoutDefinition.id) workoutDefinition
        else it
    } ?: return this
    return copy(
        workoutIds = newWorkouts.map { it.id },
        workouts = newWorkouts,
        isDirty = true,
    )
}

/**
 * The schedule fields are copied as they are, with exactDays ordered by each day's ordinal; a null
 * workoutDays stays null.
 */
fun ProgramDefinition.extractScheduleData() = ScheduleData(
    daysPerWeek = scheduledDaysPerWeek,
    restDays = scheduledRestDays,
    exactDays = workoutDays?.sortedBy { it.ordinal },
)
