package com.belvaro.app.core2.api.program_generator

import com.belvaro.app.core2.internal.gen.GeneratorConstants
import com.belvaro.app.core2.internal.gen.TemplateExercise
import com.belvaro.app.core2.internal.gen.templateExercise
import com.belvaro.app.core2.internal.gen.templateWorkoutDefinition
import com.belvaro.app.core2.internal.gen.withTemplateSets
import com.belvaro.app.core2.internal.util.clampToMinWeight
import com.belvaro.app.belvaro2.util.generators.regenerateBackoffSets
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.settings.WeekdayType
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import kotlin.math.ceil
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
        val slotHasExercise = mutableListOf<Boolean>()
        repeat(20) {
            slotHasExercise += workoutDefinitions.map { it.exercises.orEmpty().map { it.id }.contains(exercise.id) }
        }
        // Count the workouts containing this exercise during the on-ramp weeks
        var occurrences = -1
        var week = 0
        var i = 0
        // Each week spans timesPerWeek slots. If onRampWeeks * timesPerWeek exceeds 20 cycles of
        // the workout list, the index runs past the list and throws. With onRampWeeks of 0 or
        // less, occurrences stays -1.
        while (week < generatorParams.onRampWeeks) {
            if (slotHasExercise[i]) {
                occurrences++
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
        // occurrence. For example, 101 kg rounds to 102.5 and with occurrences = 2 at a 2.5 increment
        // becomes 97.5.
        val roundedWeight = ceil(weight / increment) * increment -
                (exerciseIncrement?.let { it.value * occurrences } ?: 0.0)

        max(roundedWeight, 10.0)

        return exercise.copy(
            sets = exercise.sets?.map {
                // Every set gets the same weight, in the chosen unit.
                it.copy(weight = bestLiftWeight.copy(unit = weightUnit, value = roundedWeight))
            }.let { sets ->
                if (generatorParams.useLowVolume) sets.orEmpty().take(2) else sets
            },
            onRamp = generatorParams.onRampWeeks,
        ).let {
            // Back-off sets are rebuilt only when the exercise has a back-off percentage.
            if (it.backOffPercentage != null) {
                it.regenerateBackoffSets(
                    useHeaviestSetAsFirstOne = true,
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
                    increments = exerciseParams.exerciseIncrement,
                )
            }

            workout.copy(
                exercises = newExercises,
            )
        }

        return ProgramDefinition(
            id = id,
            name = name,
            scheduledDaysPerWeek = timesPerWeek,
            workoutDays = when (timesPerWeek) {
                // Only five workouts a week get preset days. Any other count leaves the days
                // unset.
                5 -> listOf(WeekdayType.MON, WeekdayType.TUE, WeekdayType.THU, WeekdayType.FRI, WeekdayType.SAT)
                else -> null
            },
            workoutIds = newWorkouts.map { it.id },
            workouts = newWorkouts,
        )
    }

    /**
     * Base layouts of the Belvaro 5×5 wizard. Workout A is squat, bench press and barbell row at
     * 5×5 in all of them; they differ in workout B.
     */
    enum class BaseTemplate {
        /** Workout B: squat 5×5, overhead press 5×5, deadlift 1×5. */
        RECOMMENDED,

        /** Workout B: front squat 5×5 in place of the squat, overhead press 5×5, deadlift 1×5. */
        LIGHT_SQUAT_DAY,

        /** Workout B: deadlift 5×5, overhead press 5×5, chin-ups 3×12. */
        FIVE_BY_FIVE_DEADLIFTS,
    }

    /**
     * Assistance work added after the main lifts of workouts A and B.
     */
    enum class AssistanceTemplate {
        /** Compounds: chin-ups 3×8 and hanging knee raises 3×12 on A, dips 3×8 and planks 3×30 s on B. */
        ARMS_ABS,

        /** Compounds plus isolation: ARMS_ABS with barbell curls 3×12 on A and skullcrushers 3×12 on B. */
        ARMS_ABS_2,

        /** Extra bench: incline bench press 3×8 on A, dumbbell bench press 3×8 on B. */
        MORE_CHEST,
    }

    private val FIVE_BY_FIVE = listOf(5, 5, 5, 5, 5)
    private val THREE_BY_EIGHT = listOf(8, 8, 8)
    private val THREE_BY_TWELVE = listOf(12, 12, 12)

    private val WORKOUT_A = listOf(
        TemplateExercise("SL_Squat", FIVE_BY_FIVE),
        TemplateExercise("SL_BenchPress", FIVE_BY_FIVE),
        TemplateExercise("SL_BarbellRow", FIVE_BY_FIVE),
    )

    private fun BaseTemplate.workoutB(): List<TemplateExercise> = when (this) {
        BaseTemplate.RECOMMENDED -> listOf(
            TemplateExercise("SL_Squat", FIVE_BY_FIVE),
            TemplateExercise("SL_OverheadPress", FIVE_BY_FIVE),
            TemplateExercise("SL_Deadlift", listOf(5)),
        )
        BaseTemplate.LIGHT_SQUAT_DAY -> listOf(
            TemplateExercise("SL_FrontSquat", FIVE_BY_FIVE),
            TemplateExercise("SL_OverheadPress", FIVE_BY_FIVE),
            TemplateExercise("SL_Deadlift", listOf(5)),
        )
        BaseTemplate.FIVE_BY_FIVE_DEADLIFTS -> listOf(
            TemplateExercise("SL_Deadlift", FIVE_BY_FIVE),
            TemplateExercise("SL_OverheadPress", FIVE_BY_FIVE),
            TemplateExercise("SL_Chinups", THREE_BY_TWELVE),
        )
    }

    /**
     * Assistance exercises per workout id; a timed exercise such as the plank takes 30 seconds a
     * set whatever the rep count says.
     */
    private fun AssistanceTemplate.workouts(): Map<String, List<TemplateExercise>> = when (this) {
        AssistanceTemplate.ARMS_ABS -> mapOf(
            GeneratorConstants.WORKOUT_A_ID to listOf(
                TemplateExercise("SL_Chinups", THREE_BY_EIGHT),
                TemplateExercise("SL_HangingKneeRaises", THREE_BY_TWELVE),
            ),
            GeneratorConstants.WORKOUT_B_ID to listOf(
                TemplateExercise("SL_Dips", THREE_BY_EIGHT),
                TemplateExercise("SL_Planks", THREE_BY_TWELVE),
            ),
        )
        AssistanceTemplate.ARMS_ABS_2 -> mapOf(
            GeneratorConstants.WORKOUT_A_ID to listOf(
                TemplateExercise("SL_Chinups", THREE_BY_EIGHT),
                TemplateExercise("SL_BarbellCurls", THREE_BY_TWELVE),
                TemplateExercise("SL_HangingKneeRaises", THREE_BY_TWELVE),
            ),
            GeneratorConstants.WORKOUT_B_ID to listOf(
                TemplateExercise("SL_Dips", THREE_BY_EIGHT),
                TemplateExercise("SL_Skullcrushers", THREE_BY_TWELVE),
                TemplateExercise("SL_Planks", THREE_BY_TWELVE),
            ),
        )
        AssistanceTemplate.MORE_CHEST -> mapOf(
            GeneratorConstants.WORKOUT_A_ID to listOf(
                TemplateExercise("SL_InclineBenchPress", THREE_BY_EIGHT),
            ),
            GeneratorConstants.WORKOUT_B_ID to listOf(
                TemplateExercise("SL_DumbbellBenchPress", THREE_BY_EIGHT),
            ),
        )
    }

    /**
     * Workouts A and B of the base template, with the assistance template's exercises appended
     * when one is given. Exercises are taken from availableExercises at their stored weight; an id
     * missing there is left out.
     */
    fun generateWorkoutDefinitions(
        baseTemplate: BaseTemplate,
        assistanceTemplate: AssistanceTemplate?,
        availableExercises: List<Exercise>,
    ): List<WorkoutDefinition> {
        val workoutA = templateWorkoutDefinition(
            id = GeneratorConstants.WORKOUT_A_ID,
            name = "Workout A",
            exercises = WORKOUT_A.mapNotNull { availableExercises.templateExercise(it.exerciseId, it.setsReps) },
        )
        val workoutB = templateWorkoutDefinition(
            id = GeneratorConstants.WORKOUT_B_ID,
            name = "Workout B",
            exercises = baseTemplate.workoutB().mapNotNull { availableExercises.templateExercise(it.exerciseId, it.setsReps) },
        )
        return generateWorkoutDefinitionsForCustomProgram(
            workoutDefinitions = listOf(workoutA, workoutB),
            assistanceTemplate = assistanceTemplate,
            availableExercises = availableExercises,
        )
    }

    /**
     * The given workouts with the assistance template's exercises appended to the workout of the
     * same id; an exercise the workout already holds is not added twice. Without an assistance
     * template the workouts come back unchanged.
     */
    fun generateWorkoutDefinitionsForCustomProgram(
        workoutDefinitions: List<WorkoutDefinition>,
        assistanceTemplate: AssistanceTemplate?,
        availableExercises: List<Exercise>,
    ): List<WorkoutDefinition> {
        val assistance = assistanceTemplate?.workouts() ?: return workoutDefinitions
        return workoutDefinitions.map { workout ->
            val current = workout.exercises.orEmpty()
            val added = assistance[workout.id].orEmpty()
                .filter { slot -> current.none { it.id == slot.exerciseId } }
                .mapNotNull { availableExercises.templateExercise(it.exerciseId, it.setsReps) }
            val exercises = current + added
            workout.copy(exerciseIds = exercises.map { it.id }, exercises = exercises)
        }
    }

    /**
     * The recommended A/B layout with the user's own exercise in each slot: A1 to A3 at 5×5, B1
     * and B2 at 5×5 and B3 (the deadlift slot) at 1×5.
     */
    fun generateCustomProgramDefinition(
        customA1: Exercise,
        customA2: Exercise,
        customA3: Exercise,
        customB1: Exercise,
        customB2: Exercise,
        customB3: Exercise,
    ): ProgramDefinition {
        val workouts = listOf(
            templateWorkoutDefinition(
                id = GeneratorConstants.WORKOUT_A_ID,
                name = "Workout A",
                exercises = listOf(
                    customA1.withTemplateSets(FIVE_BY_FIVE),
                    customA2.withTemplateSets(FIVE_BY_FIVE),
                    customA3.withTemplateSets(FIVE_BY_FIVE),
                ),
            ),
            templateWorkoutDefinition(
                id = GeneratorConstants.WORKOUT_B_ID,
                name = "Workout B",
                exercises = listOf(
                    customB1.withTemplateSets(FIVE_BY_FIVE),
                    customB2.withTemplateSets(FIVE_BY_FIVE),
                    customB3.withTemplateSets(listOf(5)),
                ),
            ),
        )
        return ProgramDefinition(
            id = "SL5x5",
            name = "BelvaRo 5\u00d75",
            workoutIds = workouts.map { it.id },
            workouts = workouts,
        )
    }
}
