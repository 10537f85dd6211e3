package com.belvaro.app.core2.api.program_generator

import com.belvaro.app.core2.internal.gen.generateMadcowA
import com.belvaro.app.core2.internal.gen.generateMadcowBDependent
import com.belvaro.app.core2.internal.gen.generateMadcowBIndependent
import com.belvaro.app.core2.internal.gen.generateMadcowC
import com.belvaro.app.core2.internal.gen.generateBelvaroRegular
import com.belvaro.app.core2.internal.util.clampToMinWeight
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

object MadcowProgramGenerator {
    /**
     * Builds the `Madcow 5×5` program from these workouts.
     *
     * The first three exercises of the first workout are generated as Madcow A, those of the second workout as
     * Madcow B and those of every later workout as Madcow C. All remaining exercises use the regular BelvaRo
     * progression.
     */
    fun List<WorkoutDefinition>.generateMadcowProgramDefinition(
        weightUnit: Weight.Unit,
        easyLoading: Boolean,
        exerciseGeneratorParams: List<ExerciseGeneratorParams>,
    ): ProgramDefinition {

        val newWorkouts = mutableListOf<WorkoutDefinition>()

        // Holds the first workout's exercise ids so the second workout can tell which of its
        // exercises also appear there.
        val firstWorkoutExercisesIds = mutableListOf<Int?>()
        forEachIndexed { workoutIndex, workout ->

            if (workoutIndex == 0) {
                // Filled while the first workout is processed, before the second is read, so this
                // order must hold.
                firstWorkoutExercisesIds += workout.exerciseIds
            }

            // A workout whose exercises list is null is treated as empty and gets an empty list
            // back.
            val newExercises = (workout.exercises ?: emptyList()).mapIndexed { exerciseIndex, exercise ->

                    val exerciseParams = exerciseGeneratorParams.find { it.exerciseId == exercise.id }!!
                    // The workout's position, not its id, picks the Madcow variant. With a single
                    // workout only Madcow A is used.
                    when (workoutIndex) {
                        0 -> {
                            // Only the first three exercises in list order follow Madcow.
                            // Reordering a workout changes which ones do.
                            if (exerciseIndex < 3) {
                                generateMadcowA(
                                    exercise = exercise.copy(
                                        setInterval = exerciseParams.setInterval,
                                        onRampWeeks = exerciseParams.onRampWeeks,
                                        backOffPercentage = 10.takeIf { exerciseParams.useMadcowBackoff },
                                    ),
                                    weightUnit = weightUnit,
                                    easyLoading = easyLoading,
                                    generatorParams = exerciseParams,
                                )
                            } else {
                                // The regular path clears setInterval and takes no easyLoading,
                                // unlike the Madcow paths.
                                generateBelvaroRegular(
                                    exercise = exercise.copy(
                                        setInterval = null,
                                        onRampWeeks = exerciseParams.onRampWeeks,
                                        backOffPercentage = 10.takeIf { exerciseParams.useMadcowBackoff },
                                    ),
                                    weightUnit = weightUnit,
                                    generatorParams = exerciseParams,
                                )
                            }
                        }

                        1 -> {
                            if (exerciseIndex < 3) {
                                // An exercise that also appears in the first workout takes the
                                // dependent B generator, otherwise the independent one.
                                if (exercise.id in firstWorkoutExercisesIds) {
                                    // Exercise also in the first workout
                                    generateMadcowBDependent(
                                        exercise = exercise.copy(
                                            setInterval = exerciseParams.setInterval,
                                            onRampWeeks = exerciseParams.onRampWeeks,
                                            backOffPercentage = 10.takeIf { exerciseParams.useMadcowBackoff },
                                        ),
                                        weightUnit = weightUnit,
                                        easyLoading = easyLoading,
                                        generatorParams = exerciseParams,
                                    )
                                } else {
                                    // Exercise not in the first workout
                                    generateMadcowBIndependent(
                                        exercise = exercise.copy(
                                            setInterval = exerciseParams.setInterval,
                                            onRampWeeks = exerciseParams.onRampWeeks,
                                            backOffPercentage = 10.takeIf { exerciseParams.useMadcowBackoff },
                                        ),
                                        weightUnit = weightUnit,
                                        easyLoading = easyLoading,
                                        generatorParams = exerciseParams,
                                    )
                                }
                            } else {
                                generateBelvaroRegular(
                                    exercise = exercise.copy(
                                        setInterval = null,
                                        onRampWeeks = exerciseParams.onRampWeeks,
                                        backOffPercentage = 10.takeIf { exerciseParams.useMadcowBackoff },
                                    ),
                                    weightUnit = weightUnit,
                                    generatorParams = exerciseParams,
                                )
                            }
                        }

                        else -> {
                            if (exerciseIndex < 3) {
                                // Every workout from the third on is generated as Madcow C.
                                generateMadcowC(
                                    exercise = exercise.copy(
                                        setInterval = exerciseParams.setInterval,
                                        onRampWeeks = exerciseParams.onRampWeeks,
                                        backOffPercentage = 10.takeIf { exerciseParams.useMadcowBackoff },
                                    ),
                                    weightUnit = weightUnit,
                                    easyLoading = easyLoading,
                                    generatorParams = exerciseParams,
                                )
                            } else {
                                generateBelvaroRegular(
                                    exercise = exercise.copy(
                                        setInterval = null,
                                        onRampWeeks = exerciseParams.onRampWeeks,
                                        backOffPercentage = 10.takeIf { exerciseParams.useMadcowBackoff },
                                    ),
                                    weightUnit = weightUnit,
                                    generatorParams = exerciseParams,
                                )
                            }
                        }
                    }.clampToMinWeight().copy(
                        increment = exerciseParams.exerciseIncrement,
                    )
                }

            // Only the exercises are replaced. The workout id and the other fields are copied as
            // they are.
            newWorkouts += workout.copy(
                exercises = newExercises,
            )
        }

        // The id and name are fixed, so every Madcow program built here shares them.
        return ProgramDefinition(
            id = "SL_Madcow5x5",
            name = "Madcow 5×5",
            workoutIds = newWorkouts.map { it.id },
            workouts = newWorkouts,
        )
    }
}
