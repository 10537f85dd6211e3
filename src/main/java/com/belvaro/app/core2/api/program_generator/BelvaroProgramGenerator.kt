package com.belvaro.app.core2.api.program_generator

import com.belvaro.app.core2.internal.util.clampToMinWeight
import com.belvaro.app.belvaro2.util.generators.regenerateBackoffSets
import com.belvaro.app.belvaro2.util.rounders.roundToFactorOf
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.settings.WeekdayType
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import kotlin.math.max

object BelvaroProgramGenerator {
    /**
     * Sets the weight of every set from the estimated max of the best lift, lowered by one exercise increment for
     * each workout containing the exercise during the on-ramp weeks.
     */
    private fun generateRegular(
        exercise: Exercise,
        weightUnit: Weight.Unit,
        generatorParams: ExerciseGeneratorParams,
        workoutDefinitions: List<WorkoutDefinition>,
        timesPerWeek: Int,
    ): Exercise {
        // Each exercise must have a matching params entry, or the find in the caller throws on the
        // non-null assertion.
        val bestLiftWeight = generatorParams.bestLiftWeight
        val e1rmPercentage = generatorParams.rpePercentage
        val exerciseIncrement = generatorParams.exerciseIncrement

        // Marks, for 20 cycles of the workout list, whether each workout slot contains the
        // exercise.
        val isIncrementWeek = mutableListOf<Boolean>()
        repeat(20) {
            isIncrementWeek += workoutDefinitions.map { it.exercises.orEmpty().map { it.id }.contains(exercise.id) }
        }
        // Count the workouts containing this exercise during the on-ramp weeks
        var n = -1
        var week = 0
        var i = 0
        // Each week spans timesPerWeek slots. If onRampWeeks * timesPerWeek exceeds 20 cycles of
        // the workout list, the index runs past the list and throws. With onRampWeeks of 0 or
        // less, n stays -1.
        while (week < generatorParams.onRampWeeks) {
            if (isIncrementWeek[i]) {
                n++
            }
            i++

            if (i % timesPerWeek == 0) {
                week++
            }
        }

        // Target reps of the first set, defaulting to 5 and kept within 0..12 for the RPE table.
        val reps = (exercise.sets?.first()?.target ?: 5).coerceAtLeast(0).coerceAtMost(12)
        // Estimated max is the best lift divided by its RPE percentage. For example, 100 / 0.8 =
        // 125.
        val e1rm = bestLiftWeight.value / e1rmPercentage
        val backOffPercentage = exercise.backOffPercentage

        // Working weight is the estimated max scaled by the RPE 8 factor for the target reps.
        val weight = e1rm * getRpe(reps, ExerciseRpe.RPE_8)

        val increment = when (weightUnit) {
            Weight.Unit.KILOGRAMS -> 2.5
            else -> 5.0
        }

        // Rounds up to 2.5 kg or 5 lb steps, then takes one exercise increment off per counted
        // occurrence. For example, 101 kg rounds to 102.5 and with n = 2 at a 2.5 increment
        // becomes 97.5.
        val roundedWeight = weight.roundToFactorOf(increment, roundUp = true) -
                (exerciseIncrement?.let { it.value * n } ?: 0.0)

        max(roundedWeight, 10.0)

        return exercise.copy(
            sets = exercise.sets?.map {
                // Every set gets the same weight, in the chosen unit.
                it.copy(weight = bestLiftWeight.copy(unit = weightUnit, value = roundedWeight))
            }.let { sets ->
                if (generatorParams.useLowVolume) sets.orEmpty().take(2) else sets
            },
            onRampWeeks = generatorParams.onRampWeeks,
        ).let {
            // Back-off sets are rebuilt only when the exercise has a back-off percentage.
            if (it.backOffPercentage != null) {
                it.regenerateBackoffSets(
                    generatedIncrement = true,
                )
            } else {
                it
            }
        }
    }

    fun List<WorkoutDefinition>.generateBelvaroProgramDefinition(
        id: String,
        name: String,
        weightUnit: Weight.Unit,
        exerciseGeneratorParams: List<ExerciseGeneratorParams>,
        timesPerWeek: Int,
    ): ProgramDefinition {

        // Every exercise takes the regular generator whatever its workout position. The full
        // workout list is passed in to count on-ramp occurrences.
        val newWorkouts = mapIndexed { workoutIndex, workout ->

            val newExercises = (workout.exercises ?: emptyList()).mapIndexed { index, exercise ->

                val exerciseParams = exerciseGeneratorParams.find { it.exerciseId == exercise.id }!!

                // Clamping to the minimum weight happens after generation, and the increment is
                // set from the params.
                generateRegular(
                    exercise = exercise,
                    weightUnit = weightUnit,
                    generatorParams = exerciseParams,
                    workoutDefinitions = this,
                    timesPerWeek = timesPerWeek,
                ).clampToMinWeight().copy(
                    increment = exerciseParams.exerciseIncrement,
                )
            }

            workout.copy(
                exercises = newExercises,
            )
        }

        return ProgramDefinition(
            id = id,
            name = name,
            timesPerWeek = timesPerWeek,
            selectedDays = when (timesPerWeek) {
                // Only five workouts a week get preset days. Any other count leaves the days
                // unset.
                5 -> listOf(WeekdayType.MON, WeekdayType.TUE, WeekdayType.THU, WeekdayType.FRI, WeekdayType.SAT)
                else -> null
            },
            workoutIds = newWorkouts.map { it.id },
            workouts = newWorkouts,
        )
    }
}
