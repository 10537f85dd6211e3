package com.belvaro.app.core2.api.program_generator

import com.belvaro.app.compose.screen.programwizard.internal.AssistanceGroup
import com.belvaro.app.core2.internal.gen.GeneratorConstants
import com.belvaro.app.core2.internal.gen.TemplateAssistance
import com.belvaro.app.core2.internal.gen.generateMadcowA
import com.belvaro.app.core2.internal.gen.templateExercise
import com.belvaro.app.core2.internal.gen.templateWorkoutDefinition
import com.belvaro.app.core2.internal.gen.withAssistance
import com.belvaro.app.core2.internal.gen.generateMadcowBDependent
import com.belvaro.app.core2.internal.gen.generateMadcowBIndependent
import com.belvaro.app.core2.internal.gen.generateMadcowC
import com.belvaro.app.core2.internal.gen.generateBelvaroRegular
import com.belvaro.app.core2.internal.util.clampToMinWeight
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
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
        val firstWorkoutExercisesIds = mutableListOf<String>()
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
                                exercise.copy(
                                    rampSetIncrement = exerciseParams.setInterval,
                                    onRamp = exerciseParams.onRampWeeks,
                                    backOffPercentage = 10.takeIf { exerciseParams.useMadcowBackoff },
                                ).generateMadcowA(
                                    weightUnit = weightUnit,
                                    easyLoading = easyLoading,
                                    generatorParams = exerciseParams,
                                )
                            } else {
                                // The regular path clears setInterval and takes no easyLoading,
                                // unlike the Madcow paths.
                                exercise.copy(
                                    rampSetIncrement = null,
                                    onRamp = exerciseParams.onRampWeeks,
                                    backOffPercentage = 10.takeIf { exerciseParams.useMadcowBackoff },
                                ).generateBelvaroRegular(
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
                                    exercise.copy(
                                        rampSetIncrement = exerciseParams.setInterval,
                                        onRamp = exerciseParams.onRampWeeks,
                                        backOffPercentage = 10.takeIf { exerciseParams.useMadcowBackoff },
                                    ).generateMadcowBDependent(
                                        weightUnit = weightUnit,
                                        easyLoading = easyLoading,
                                        generatorParams = exerciseParams,
                                    )
                                } else {
                                    // Exercise not in the first workout
                                    exercise.copy(
                                        rampSetIncrement = exerciseParams.setInterval,
                                        onRamp = exerciseParams.onRampWeeks,
                                        backOffPercentage = 10.takeIf { exerciseParams.useMadcowBackoff },
                                    ).generateMadcowBIndependent(
                                        weightUnit = weightUnit,
                                        easyLoading = easyLoading,
                                        generatorParams = exerciseParams,
                                    )
                                }
                            } else {
                                exercise.copy(
                                    rampSetIncrement = null,
                                    onRamp = exerciseParams.onRampWeeks,
                                    backOffPercentage = 10.takeIf { exerciseParams.useMadcowBackoff },
                                ).generateBelvaroRegular(
                                    weightUnit = weightUnit,
                                    generatorParams = exerciseParams,
                                )
                            }
                        }

                        else -> {
                            if (exerciseIndex < 3) {
                                // Every workout from the third on is generated as Madcow C.
                                exercise.copy(
                                    rampSetIncrement = exerciseParams.setInterval,
                                    onRamp = exerciseParams.onRampWeeks,
                                    backOffPercentage = 10.takeIf { exerciseParams.useMadcowBackoff },
                                ).generateMadcowC(
                                    weightUnit = weightUnit,
                                    easyLoading = easyLoading,
                                    generatorParams = exerciseParams,
                                )
                            } else {
                                exercise.copy(
                                    rampSetIncrement = null,
                                    onRamp = exerciseParams.onRampWeeks,
                                    backOffPercentage = 10.takeIf { exerciseParams.useMadcowBackoff },
                                ).generateBelvaroRegular(
                                    weightUnit = weightUnit,
                                    generatorParams = exerciseParams,
                                )
                            }
                        }
                    }.clampToMinWeight().copy(
                        increments = exerciseParams.exerciseIncrement,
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

    /**
     * Base layouts of the Madcow 5×5 wizard. Workout A holds three lifts at five ramping sets of
     * five, workout B three lifts at four sets and workout C the lifts of A at 5, 5, 5, 5, 3, 8.
     */
    enum class BaseTemplate {
        /** A and C: squat, bench press, barbell row; B: squat, incline bench press, deadlift. */
        ORIGINAL,

        /** As ORIGINAL, with B: deadlift, overhead press, front squat. */
        ANGUS,

        /** As ORIGINAL, with B: deadlift, paused bench press, pause squat. */
        DEVON,

        /** A and C: deadlift, overhead press, barbell row; B: front squat, dumbbell overhead press, chin-ups. */
        BRADFORD,
    }

    /**
     * Assistance work added after the Madcow lifts of workouts A, B and C.
     */
    enum class AssistanceTemplate {
        /** Original version: lower back 2×8 and abs 4×8 on A, abs 3×8 on B, chest, biceps and triceps 3×8 on C. */
        ARMS_ABS,

        /** New version: chest and abs on A, back and abs on B, biceps and triceps on C, all 3×8. */
        ARMS_ABS_2,

        /** An extra chest exercise on A and C and a back exercise on B, 3×8. */
        MORE_BENCH,

        /** As MORE_BENCH, with a deadlift variation (Romanian deadlift first) on C instead of chest. */
        MORE_DEADLIFT,
    }

    private val MADCOW_A = listOf(5, 5, 5, 5, 5)
    private val MADCOW_B = listOf(5, 5, 5, 5)
    private val MADCOW_C = listOf(5, 5, 5, 5, 3, 8)
    private val THREE_BY_EIGHT = listOf(8, 8, 8)

    /** The three lifts of workouts A, B and C, in that order. */
    private fun BaseTemplate.lifts(): List<List<String>> = when (this) {
        BaseTemplate.ORIGINAL -> listOf(
            listOf("SL_Squat", "SL_BenchPress", "SL_BarbellRow"),
            listOf("SL_Squat", "SL_InclineBenchPress", "SL_Deadlift"),
            listOf("SL_Squat", "SL_BenchPress", "SL_BarbellRow"),
        )
        BaseTemplate.ANGUS -> listOf(
            listOf("SL_Squat", "SL_BenchPress", "SL_BarbellRow"),
            listOf("SL_Deadlift", "SL_OverheadPress", "SL_FrontSquat"),
            listOf("SL_Squat", "SL_BenchPress", "SL_BarbellRow"),
        )
        BaseTemplate.DEVON -> listOf(
            listOf("SL_Squat", "SL_BenchPress", "SL_BarbellRow"),
            listOf("SL_Deadlift", "SL_PausedBenchPress", "SL_PauseSquat"),
            listOf("SL_Squat", "SL_BenchPress", "SL_BarbellRow"),
        )
        BaseTemplate.BRADFORD -> listOf(
            listOf("SL_Deadlift", "SL_OverheadPress", "SL_BarbellRow"),
            listOf("SL_FrontSquat", "SL_DumbbellOHPress", "SL_Chinups"),
            listOf("SL_Deadlift", "SL_OverheadPress", "SL_BarbellRow"),
        )
    }

    /** Assistance slots per workout id. */
    private fun AssistanceTemplate.workouts(): Map<String, List<TemplateAssistance>> = when (this) {
        AssistanceTemplate.ARMS_ABS -> mapOf(
            GeneratorConstants.WORKOUT_A_ID to listOf(
                TemplateAssistance(AssistanceGroup.MADCOW_LB, listOf(8, 8)),
                TemplateAssistance(AssistanceGroup.MADCOW_ABS1, listOf(8, 8, 8, 8)),
            ),
            GeneratorConstants.WORKOUT_B_ID to listOf(
                TemplateAssistance(AssistanceGroup.MADCOW_ABS2, THREE_BY_EIGHT),
            ),
            GeneratorConstants.WORKOUT_C_ID to listOf(
                TemplateAssistance(AssistanceGroup.CHEST, THREE_BY_EIGHT),
                TemplateAssistance(AssistanceGroup.BICEPS, THREE_BY_EIGHT),
                TemplateAssistance(AssistanceGroup.MADCOW_TRICEPS, THREE_BY_EIGHT),
            ),
        )
        AssistanceTemplate.ARMS_ABS_2 -> mapOf(
            GeneratorConstants.WORKOUT_A_ID to listOf(
                TemplateAssistance(AssistanceGroup.CHEST, THREE_BY_EIGHT),
                TemplateAssistance(AssistanceGroup.ABS, THREE_BY_EIGHT),
            ),
            GeneratorConstants.WORKOUT_B_ID to listOf(
                TemplateAssistance(AssistanceGroup.BACK, THREE_BY_EIGHT),
                TemplateAssistance(AssistanceGroup.ABS, THREE_BY_EIGHT),
            ),
            GeneratorConstants.WORKOUT_C_ID to listOf(
                TemplateAssistance(AssistanceGroup.BICEPS, THREE_BY_EIGHT),
                TemplateAssistance(AssistanceGroup.TRICEPS, THREE_BY_EIGHT),
            ),
        )
        AssistanceTemplate.MORE_BENCH -> mapOf(
            GeneratorConstants.WORKOUT_A_ID to listOf(TemplateAssistance(AssistanceGroup.CHEST, THREE_BY_EIGHT)),
            GeneratorConstants.WORKOUT_B_ID to listOf(TemplateAssistance(AssistanceGroup.BACK, THREE_BY_EIGHT)),
            GeneratorConstants.WORKOUT_C_ID to listOf(TemplateAssistance(AssistanceGroup.CHEST, THREE_BY_EIGHT)),
        )
        AssistanceTemplate.MORE_DEADLIFT -> mapOf(
            GeneratorConstants.WORKOUT_A_ID to listOf(TemplateAssistance(AssistanceGroup.CHEST, THREE_BY_EIGHT)),
            GeneratorConstants.WORKOUT_B_ID to listOf(TemplateAssistance(AssistanceGroup.BACK, THREE_BY_EIGHT)),
            GeneratorConstants.WORKOUT_C_ID to listOf(TemplateAssistance(AssistanceGroup.MADCOW_DL, THREE_BY_EIGHT)),
        )
    }

    /**
     * Workouts A, B and C of the base template, taken from availableExercises at their stored
     * weight and marked as Madcow lifts; a lift missing there is left out.
     */
    fun generateWorkoutDefinitionsForBaseTemplate(
        baseTemplate: BaseTemplate,
        availableExercises: List<Exercise>,
    ): List<WorkoutDefinition> {
        val (liftsA, liftsB, liftsC) = baseTemplate.lifts()
        return listOf(
            templateWorkoutDefinition(
                id = GeneratorConstants.WORKOUT_A_ID,
                name = "Workout A",
                exercises = liftsA.mapNotNull { availableExercises.templateExercise(it, MADCOW_A, usesMadcow = true) },
            ),
            templateWorkoutDefinition(
                id = GeneratorConstants.WORKOUT_B_ID,
                name = "Workout B",
                exercises = liftsB.mapNotNull { availableExercises.templateExercise(it, MADCOW_B, usesMadcow = true) },
            ),
            templateWorkoutDefinition(
                id = GeneratorConstants.WORKOUT_C_ID,
                name = "Workout C",
                exercises = liftsC.mapNotNull { availableExercises.templateExercise(it, MADCOW_C, usesMadcow = true) },
            ),
        )
    }

    /**
     * The workouts with the assistance template's exercises appended to the workout of the same
     * id. Each slot takes the first exercise of its group that the program does not use yet. In
     * Bradford, whose workouts A and C open with the deadlift, the lower-back and deadlift slots go
     * to workout B instead. Without an assistance template the workouts come back unchanged.
     */
    fun updateWorkoutDefinitionsForAssistanceTemplate(
        workoutDefinitions: List<WorkoutDefinition>,
        selectedAssistanceTemplate: AssistanceTemplate?,
        isBradford: Boolean,
        allExercises: List<Exercise>,
    ): List<WorkoutDefinition> {
        val assistance = selectedAssistanceTemplate?.workouts() ?: return workoutDefinitions
        val deadliftGroups = setOf(AssistanceGroup.MADCOW_LB, AssistanceGroup.MADCOW_DL)
        val slotsPerWorkout = if (isBradford) {
            val moved = assistance.filterKeys { it != GeneratorConstants.WORKOUT_B_ID }
                .values.flatten().filter { it.group in deadliftGroups }
            assistance.mapValues { (workoutId, slots) ->
                if (workoutId == GeneratorConstants.WORKOUT_B_ID) slots + moved
                else slots.filter { it.group !in deadliftGroups }
            }
        } else {
            assistance
        }
        val usedExerciseIds = workoutDefinitions.flatMap { it.exercises.orEmpty() }.map { it.id }.toMutableSet()
        return workoutDefinitions.map { workout ->
            workout.withAssistance(
                assistance = slotsPerWorkout[workout.id].orEmpty(),
                programExerciseIds = usedExerciseIds,
                availableExercises = allExercises,
            ).also { updated -> usedExerciseIds += updated.exerciseIds }
        }
    }
}
