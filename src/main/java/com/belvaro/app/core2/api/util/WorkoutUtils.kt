/*
 * Updates a workout and its program definition after the user adds an exercise or swaps one for
 * another, returning both as a pair. The public entry point dispatches to an add path or a replace
 * path. Both paths first build starting sets for the new exercise from the user's logged history
 * or the program, then look up the exercise record in the database. The replace path then rewrites
 * the exercise in one or more program workouts, depending on how the replaced exercise was
 * configured. Neither input object is modified in place: new copies of the workout and program
 * definition are returned, and the caller must persist them.
 */
package com.belvaro.app.core2.api.util

import com.belvaro.app.core2.api.program_generator.getMainExerciseAndWeightPercentage
import com.belvaro.app.core2.internal.util.cleanDoneSets
import com.belvaro.app.core2.internal.util.convertWeight
import com.belvaro.app.belvaro2.util.generators.regenerateBackoffSets
import com.belvaro.app.belvaro2.util.generators.regenerateRampSets
import com.belvaro.app.belvaro2.util.rounders.roundToFactorOf
import com.belvaro.core2.internal.util.recalculateMadcowForWorkoutC
import com.belvaro.core2.internal.util.recalculateMadcowWorkoutA
import com.belvaro.core2.internal.util.recalculateMadcowWorkoutB
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.data.changeSets
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

/**
 * A null replacedExercise selects the add path, and any other value selects the replace path. Only
 * the replace path reads sharedPrefsRepository, for the easy-loading flag. All failures surface as
 * IllegalStateException or NoSuchElementException from the helpers below.
 */
suspend fun updateWorkoutAndProgramAfterExerciseChanges(
    databaseRepository: DatabaseRepository,
    sharedPrefsRepository: SharedPrefsRepository,
    currentWorkout: Workout,
    currentProgram: ProgramDefinition,
    newExerciseId: String,
    replacedExercise: Exercise?
): Pair<Workout, ProgramDefinition> {
    return if (replacedExercise != null) {
        updateWorkoutAndProgramWhenExerciseReplaced(
            databaseRepository = databaseRepository,
            sharedPrefsRepository = sharedPrefsRepository,
            currentWorkout = currentWorkout,
            currentProgram = currentProgram,
            newExerciseId = newExerciseId,
            replacedExercise = replacedExercise
        )
    } else {
        updateWorkoutAndProgramWhenExerciseAdded(
            databaseRepository = databaseRepository,
            currentWorkout = currentWorkout,
            currentProgram = currentProgram,
            newExerciseId = newExerciseId
        )
    }
}

/**
 * Appends the new exercise to the end of the workout and to the matching workout of the program.
 * Sets are taken from createSetsForNewExercise and reshaped before use, and onRamp is fixed at 4.
 * The same unit-converted exercise goes into both the workout and the program.
 */
private suspend fun updateWorkoutAndProgramWhenExerciseAdded(
    databaseRepository: DatabaseRepository,
    currentWorkout: Workout,
    currentProgram: ProgramDefinition,
    newExerciseId: String
): Pair<Workout, ProgramDefinition> {
    // Falls back to kilograms when there are no settings or no unit stored.
    val unit = databaseRepository.getSettings()?.weightUnit ?: Weight.Unit.KILOGRAMS

    val exercises = currentWorkout.exercises.orEmpty().toMutableList()
    // Throws before any sets are built, so a workout without a definition never triggers the
    // history lookup below.
    val workoutDefinition = currentWorkout.definition
        ?: throw IllegalStateException("Workout has no definition!")

    // Create sets for the new exercise
    val sets = createSetsForNewExercise(
        databaseRepository = databaseRepository,
        currentProgram = currentProgram,
        exerciseId = newExerciseId,
    )

    // Sets come from history or the program, not from this record; the record supplies the
    // exercise's other fields.
    val newExercise = databaseRepository.getExercise(newExerciseId)
        ?: throw IllegalStateException("Could not find new exercise in the database!")
    // The sets are passed through changeSets with 5 before every target is forced to 5.
    val newSets = sets.changeSets(5)
        // five reps in every set
        .map { it.copy(target = 5) }

    // Add new exercise to the workout
    val exerciseToAdd = newExercise.copy(sets = newSets.cleanDoneSets(), onRamp = 4)
        .convertWeight(unit)
    // New exercises are always appended, never inserted at a position.
    exercises.add(exerciseToAdd)

    // Add new exercise to the program
    val workoutDefinitionIndex = currentProgram.workouts?.map { it.id }?.indexOf(workoutDefinition.id) ?: -1
    // The index is -1 when the program has no workouts or none with this definition's id, and it
    // is passed to addExercise unchanged.
    val updatedProgramDefinition = currentProgram.addExercise(
        workoutIndex = workoutDefinitionIndex,
        newExercise = exerciseToAdd
    ) ?: throw IllegalStateException("Could not generate new program when replacing exercise.")


    val updatedWorkout = currentWorkout.copy(exercises = exercises)
    return Pair(updatedWorkout, updatedProgramDefinition)
}

/**
 * Swaps replacedExercise for the new exercise at the same position in the workout, and rewrites
 * the program so the new exercise takes over the replaced one's progression settings. One of four
 * branches is chosen from the replaced exercise's configuration. The program copy is built from
 * unconverted weights; only the workout copy is converted to the user's unit.
 */
private suspend fun updateWorkoutAndProgramWhenExerciseReplaced(
    databaseRepository: DatabaseRepository,
    sharedPrefsRepository: SharedPrefsRepository,
    currentWorkout: Workout,
    currentProgram: ProgramDefinition,
    newExerciseId: String,
    replacedExercise: Exercise
): Pair<Workout, ProgramDefinition> {
    val unit = databaseRepository.getSettings()?.weightUnit ?: Weight.Unit.KILOGRAMS

    val exercises = currentWorkout.exercises.orEmpty().toMutableList()
    val workoutDefinition = currentWorkout.definition
        ?: throw IllegalStateException("Workout has no definition!")

    // Create sets for the new exercise
    val sets = createSetsForNewExercise(
        databaseRepository = databaseRepository,
        currentProgram = currentProgram,
        exerciseId = newExerciseId,
    )

    // Done-set cleanup happens once here, so every branch below starts from the same cleaned sets.
    val newSets = sets.cleanDoneSets()

    val updatedProgramDefinition: ProgramDefinition?
    val updatedExercise: Exercise

    // Matching is by id, so if the workout holds the same exercise twice, only the first
    // occurrence is replaced.
    val replacedWorkoutExerciseIndexInWorkout = currentWorkout.exercises
        ?.map { it.id }
        ?.indexOf(replacedExercise.id) ?: -1

    // Checked before the new exercise is fetched, so a stale replacedExercise fails fast without
    // another database read.
    if (replacedWorkoutExerciseIndexInWorkout < 0) {
        throw IllegalStateException("Could not find replaced exercise in the workout!")
    }

    val newExercise = databaseRepository.getExercise(newExerciseId)
        ?: throw IllegalStateException("Could not find new exercise in the database!")

    val programDefinition = currentProgram

    // The branches are tested in order: usesMadcow, then a positive backOffPercentage, then a
    // non-null rampSetIncrement, then the plain case. An exercise matching several branches takes
    // the first one.
    if (replacedExercise.usesMadcow) {
        // Only exercises with the same goalType may take over a usesMadcow slot; any mismatch is
        // rejected.
        if(newExercise.goalType != replacedExercise.goalType){
            throw IllegalStateException("Trying to replace Madcow exercise with timed exercise!")
        }

        // Calculate changes to all madcow exercises in the program
        val topSet = newSets.maxBy { it.weight?.value ?: 0.0 }
        // The three variants start from the same top set and the easy-loading flag. Each copies
        // rampSetIncrement, onRamp and madcowBackOffPercentage from the replaced exercise, so the
        // new exercise inherits its progression.
        val madcowExerciseA = newExercise.copy(
            sets = topSet.recalculateMadcowWorkoutA(
                easyLoading = sharedPrefsRepository.isEasyLoadingEnabled,
                rampSetIncrement = replacedExercise.rampSetIncrement,
                topBackOffPercentage = replacedExercise.madcowBackOffPercentage
            ),
            usesMadcow = true,
            rampSetIncrement = replacedExercise.rampSetIncrement,
            onRamp = replacedExercise.onRamp,
            madcowBackOffPercentage = replacedExercise.madcowBackOffPercentage
        )
        val madcowExerciseB = newExercise.copy(
            sets = topSet.recalculateMadcowWorkoutB(
                easyLoading = sharedPrefsRepository.isEasyLoadingEnabled,
                rampSetIncrement = replacedExercise.rampSetIncrement,
                topBackOffPercentage = replacedExercise.madcowBackOffPercentage
            ),
            usesMadcow = true,
            rampSetIncrement = replacedExercise.rampSetIncrement,
            onRamp = replacedExercise.onRamp,
            madcowBackOffPercentage = replacedExercise.madcowBackOffPercentage
        )
        val madcowExerciseC = newExercise.copy(
            sets = topSet.recalculateMadcowForWorkoutC(
                easyLoading = sharedPrefsRepository.isEasyLoadingEnabled,
                rampSetIncrement = replacedExercise.rampSetIncrement,
                topBackOffPercentage = replacedExercise.madcowBackOffPercentage
            ),
            usesMadcow = true,
            rampSetIncrement = replacedExercise.rampSetIncrement,
            onRamp = replacedExercise.onRamp,
            madcowBackOffPercentage = replacedExercise.madcowBackOffPercentage
        )


        // Check what workouts use the replaced exercise
        val replacedExerciseIsInWorkoutA = workoutDefinition.id != "SL_WorkoutB" || programDefinition.workouts
            ?.firstOrNull { it.id == "SL_WorkoutA" }?.exerciseIds?.contains(replacedExercise.id) == true
        // This flag is true whenever the current workout is SL_WorkoutB. Otherwise it holds only
        // if the program's SL_WorkoutB lists the replaced id in exerciseIds. The A flag above
        // works the other way round: it is true for any current workout other than SL_WorkoutB.
        val replacedExerciseIsInWorkoutB = workoutDefinition.id == "SL_WorkoutB" || programDefinition.workouts
            ?.firstOrNull { it.id == "SL_WorkoutB" }?.exerciseIds?.contains(replacedExercise.id) == true

        // If WorkoutA uses the replaced exercise, we should update workoutA and workoutC in program definition
        var madcowProgramDefinition: ProgramDefinition = programDefinition
        // A and C are updated together. The C replacement is applied on top of
        // programDefinitionWithWorkoutA, so the A change is kept.
        if(replacedExerciseIsInWorkoutA){
            val workoutAIndex = programDefinition.workouts?.map { it.id }?.indexOf("SL_WorkoutA") ?: -1
            // Positions are looked up in the workout's exercises list, while the flag above checks
            // exerciseIds. An id missing from that list gives -1, which is passed on as is.
            val replacedExerciseIndexInWorkoutA = programDefinition.workouts?.firstOrNull { it.id == "SL_WorkoutA" }
                ?.exercises?.map { it.id }?.indexOf(replacedExercise.id) ?: -1
            val programDefinitionWithWorkoutA = programDefinition.replaceExercise(
                workoutIndex = workoutAIndex,
                exerciseIndex = replacedExerciseIndexInWorkoutA,
                newExercise = madcowExerciseA
            )

            // Indexes are read from the unmodified programDefinition. This is safe because
            // replaceExercise here swaps an exercise in place without changing workout order.
            val workoutCIndex = programDefinition.workouts?.map { it.id }?.indexOf("SL_WorkoutC") ?: -1
            val replacedExerciseIndexInWorkoutC = programDefinition.workouts?.firstOrNull { it.id == "SL_WorkoutC" }
                ?.exercises?.map { it.id }?.indexOf(replacedExercise.id) ?: -1

            madcowProgramDefinition = programDefinitionWithWorkoutA.replaceExercise(
                workoutIndex = workoutCIndex,
                exerciseIndex = replacedExerciseIndexInWorkoutC,
                newExercise = madcowExerciseC
            )

        }

        // If WorkoutB uses the replaced exercise, we should update workoutB in program definition
        if(replacedExerciseIsInWorkoutB){
            val workoutBIndex = programDefinition.workouts?.map { it.id }?.indexOf("SL_WorkoutB") ?: -1
            val replacedExerciseIndexInWorkoutB = programDefinition.workouts?.firstOrNull { it.id == "SL_WorkoutB" }
                ?.exercises?.map { it.id }?.indexOf(replacedExercise.id) ?: -1
            // Builds on madcowProgramDefinition, so when both flags are set the A and C changes
            // are kept alongside B.
            madcowProgramDefinition = madcowProgramDefinition.replaceExercise(
                workoutIndex = workoutBIndex,
                exerciseIndex = replacedExerciseIndexInWorkoutB,
                newExercise = madcowExerciseB
            )
        }

        // Any workout id other than SL_WorkoutA or SL_WorkoutB, including ids unrelated to these
        // programs, gets the C variant.
        updatedExercise = when(workoutDefinition.id){
            "SL_WorkoutA" -> madcowExerciseA
            "SL_WorkoutB" -> madcowExerciseB
            else -> madcowExerciseC
        }
        updatedProgramDefinition = madcowProgramDefinition

    } else if ((replacedExercise.backOffPercentage ?: 0) > 0) {
        // Backoff exercise

        // Adjust weights of backoff sets and the rest of the program definition
        val exerciseToAdd = newExercise.copy(
            sets = newSets,
            onRamp = replacedExercise.onRamp,
            backOffPercentage = replacedExercise.backOffPercentage
        )
        // The cap is the replaced exercise's set count: with four old sets, at most four are
        // regenerated. When the replaced exercise has no sets, the cap is 0.
        val recalculatedExercise = exerciseToAdd
            .regenerateBackoffSets(
                useHeaviestSetAsFirstOne = true,
                capToNumberOfSets = replacedExercise.sets.orEmpty().size,
            )

        val workoutDefinitionIndex = programDefinition.workouts?.map { it.id }?.indexOf(workoutDefinition.id) ?: -1
        // The exercise's position in the current workout is reused as its position in the program
        // workout, so both lists must be in the same order. The same rule holds for the ramp and
        // plain branches below.
        updatedProgramDefinition = programDefinition.replaceExercise(
            workoutIndex = workoutDefinitionIndex,
            exerciseIndex = replacedWorkoutExerciseIndexInWorkout,
            newExercise = recalculatedExercise
        ).copy(isDirty = true)
        updatedExercise = recalculatedExercise

    } else if (replacedExercise.rampSetIncrement != null) {
        // Workout is a ramp workout

        // Adjust weights of ramp sets and the rest of the program definition
        val exerciseToAdd = newExercise
            .copy(
                sets = newSets,
                rampSetIncrement = replacedExercise.rampSetIncrement,
                onRamp = replacedExercise.onRamp,
            )
            .regenerateRampSets(
                capToNumberOfSets = replacedExercise.sets.orEmpty().size
            )

        val workoutDefinitionIndex = programDefinition.workouts?.map { it.id }?.indexOf(workoutDefinition.id) ?: -1
        // The program copy is marked dirty, as in the backoff and plain branches.
        updatedProgramDefinition = programDefinition.replaceExercise(
            workoutIndex = workoutDefinitionIndex,
            exerciseIndex = replacedWorkoutExerciseIndexInWorkout,
            newExercise = exerciseToAdd
        ).copy(isDirty = true)
        updatedExercise = exerciseToAdd

    } else {
        // This shadows the fetched newExercise. The plain case keeps only the replaced exercise's
        // onRamp and drops its other progression settings.
        val newExercise = newExercise.copy(
            sets = newSets,
            onRamp = replacedExercise.onRamp
        )
        val workoutDefinitionIndex = programDefinition.workouts?.map { it.id }?.indexOf(workoutDefinition.id) ?: -1
        updatedProgramDefinition = programDefinition.replaceExercise(
            workoutIndex = workoutDefinitionIndex,
            exerciseIndex = replacedWorkoutExerciseIndexInWorkout,
            newExercise = newExercise
        ).copy(isDirty = true)
        updatedExercise = newExercise
    }


    // Replace the exercise in the workout
    exercises.removeAt(replacedWorkoutExerciseIndexInWorkout)
    // Removing and then inserting at the same index keeps the exercise's position. Weight
    // conversion to the user's unit applies only to this workout copy.
    exercises.add(replacedWorkoutExerciseIndexInWorkout, updatedExercise.convertWeight(unit))

    // updatedProgramDefinition is declared nullable. After this check, it is smart-cast to
    // non-null for the return.
    if (updatedProgramDefinition == null) {
        throw IllegalStateException("Could not generate new program when replacing exercise.")
    }

    val updatedWorkout = currentWorkout.copy(exercises = exercises)
    return Pair(updatedWorkout, updatedProgramDefinition)
}

/**
 * Picks starting sets from one of three sources, in this order. The first is the newest logged
 * workout containing the exercise. The second, for exercises mapped to a main exercise, is that
 * main exercise's sets scaled by the mapped percentage. The third is the exercise's default entry
 * in the catalog. Every set has its weight copied before being returned.
 */
private suspend fun createSetsForNewExercise(
    databaseRepository: DatabaseRepository,
    currentProgram: ProgramDefinition,
    exerciseId: String,
): List<Exercise.Set> {
    val allExercises = databaseRepository.getAllExercises()
    // Because the list is sorted newest first by start, each firstOrNull below finds the most
    // recent occurrence.
    val allWorkouts = databaseRepository.getAllWorkouts().sortedByDescending { it.start }

    // Get main exercise (for substitutions and assistance exercises) and weight percentage
    val mainExerciseAndWeightPercentage = exerciseId.getMainExerciseAndWeightPercentage()
        ?.let { it.copy(second = it.second / 100.0) }

    // The mapped percentage has already been divided by 100 above, so a mapping of 80 becomes a
    // factor of 0.8.
    val lastWorkoutWithNewExercise = allWorkouts.firstOrNull { workout ->
        workout.exercises.orEmpty().map { it.id }.contains(exerciseId)
    }

    // Logged history takes priority: past sets are reused exactly as performed, with no scaling or
    // rounding.
    val sets = if (lastWorkoutWithNewExercise != null) {
        val pastExercise = lastWorkoutWithNewExercise.exercises.orEmpty()
            .first { it.id == exerciseId }

        pastExercise.sets.orEmpty()
    } else if (mainExerciseAndWeightPercentage != null) {
        // For SL_Madcow5x5, only SL_WorkoutA is searched. Every other program searches all of its
        // workouts.
        val workoutsToCheck = currentProgram.workouts.orEmpty()
            .filter {
                // If the program is madcow, we should not scale sets based on exercises from A and B,
                // but only based on exercises from A
                when (currentProgram.id) {
                    "SL_Madcow5x5" -> it.id == "SL_WorkoutA"
                    else -> true
                }
            }
            // Flatten exercises
            .flatMap { it.exercises.orEmpty() }
            .filter { it.id == mainExerciseAndWeightPercentage.first }

        // get the exercise with the lowest working weight
        val mainExerciseFromProgram = workoutsToCheck.minByOrNull { exercise ->
            exercise.sets.orEmpty()
                .map { it.weight?.value ?: 0.0 }
                .max()
        }

        // The chosen occurrence is the one whose heaviest set is lightest: with top sets of 100
        // and 90 kg, the 90 kg one wins. Each set is scaled (90 × 0.8 = 72) and rounded with
        // roundToFactorOf, using 2.5 for kilograms and 5.0 for other units. An occurrence with an
        // empty set list makes max() throw.
        val setsFromProgram = mainExerciseFromProgram?.let { exercise ->
            exercise.sets.orEmpty().map { set ->
                set.copy(
                    weight = set.weight?.let { weight ->
                        weight.copy(
                            unit = weight.unit,
                            value = (weight.value * mainExerciseAndWeightPercentage.second).roundToFactorOf(
                                if (weight.unit == Weight.Unit.KILOGRAMS) 2.5 else 5.0
                            )
                        )
                    }
                )
            }
        }

        // Computed on every call but used only when the program holds no matching main exercise.
        val mainExercisePastOccurrence = allWorkouts.firstOrNull { workout ->
            workout.exercises.orEmpty().map { it.id }.contains(mainExerciseAndWeightPercentage.first)
        }

        // The program-derived sets win. Otherwise the main exercise's latest logged sets are used,
        // and failing that its catalog sets, with the same scaling and rounding as above. first
        // throws if the main exercise id is missing from the catalog.
        setsFromProgram ?: (if (mainExercisePastOccurrence != null) {
            mainExercisePastOccurrence.exercises.orEmpty()
                .first { it.id == mainExerciseAndWeightPercentage.first }
        } else {
            allExercises.first { it.id == mainExerciseAndWeightPercentage.first }
        }).sets.orEmpty().map { set ->
            set.copy(
                weight = set.weight?.let { weight ->
                    weight.copy(
                        unit = weight.unit,
                        value = (weight.value * mainExerciseAndWeightPercentage.second).roundToFactorOf(
                            if (weight.unit == Weight.Unit.KILOGRAMS) 2.5 else 5.0
                        )
                    )
                }
            )
        }
    } else {
        // The exercise has not been performed before, so take its sets from all exercises
        allExercises.first { it.id == exerciseId }.sets.orEmpty()
    }

    // Sets without a weight keep a null weight.
    return sets.map { set ->
        // Copy the weight of every set
        set.copy(
            weight = set.weight?.copy(value = set.weight?.value ?: 0.0)
        )
    }
}
