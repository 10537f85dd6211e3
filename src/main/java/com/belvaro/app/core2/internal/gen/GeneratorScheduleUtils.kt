/*
 * Builds the next planned workout and predicts each exercise's next sets from workout history. The
 * two generateNextUpcomingWorkout functions pick, for every exercise of a definition, either the
 * definition's exercise or its copy in an unfinished generated workout, and pass it to a
 * per-exercise generator. Those generators read history through extractExerciseSetsHistory or
 * extractExerciseTopSetHistory, which list matching exercises newest first.
 * shouldIncrementBasedOnHistory and shouldDeloadBasedOnHistory count streaks in that list to
 * choose increment, deload or an unchanged copy. Madcow-flagged exercises in the SL_WorkoutB and
 * SL_WorkoutC definitions instead derive their sets from the heaviest set of the most recent
 * SL_WorkoutA workout.
 */
package com.belvaro.app.core2.internal.gen

import com.belvaro.app.core2.internal.util.clampToMinWeight
import com.belvaro.app.core2.internal.util.getSetRepScheme
import com.belvaro.app.core2.internal.util.getSetRepWeightScheme
import com.belvaro.app.core2.internal.util.isTopSetSuccessful
import com.belvaro.app.core2.internal.util.sameInstanceAs
import com.belvaro.app.belvaro2.util.generators.regenerateBackoffSets
import com.belvaro.app.belvaro2.util.generators.regenerateRampSets
import com.belvaro.app.belvaro2.util.rounders.roundToFactorOf
import com.belvaro.core2.internal.util.calculateMadcowWorkoutAFromGivenStartingSet
import com.belvaro.core2.internal.util.calculateMadcowWorkoutBFromTopSetInWorkoutA
import com.belvaro.core2.internal.util.calculateMadcowWorkoutCFromTopSetInWorkoutA
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.base.Weight.Unit
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Exercise.GoalType
import com.belvaro.lib.core.temp.data.model.workout.Exercise.Set
import com.belvaro.lib.core.temp.data.model.workout.Exercise.WeightType
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.data.util.data.areAllSetsSuccessful
import com.belvaro.lib.core.temp.data.util.data.cleanAllDoneSets
import com.belvaro.lib.core.temp.data.util.data.convertWeight
import com.belvaro.lib.core.temp.data.util.generator.FirebaseIdGenerator
import kotlin.math.max

/**
 * Returns a new workout for workoutDefinition, starting at startDate, with every exercise's
 * weights in weightUnit. When any generated workout is unfinished, each exercise's values come
 * from a matching unfinished workout and may then be incremented or deloaded from history.
 * Otherwise the definition's exercises are used unchanged apart from shortName and unit.
 */
fun generateNextUpcomingWorkoutBelvaRo(
    workoutDefinition: WorkoutDefinition,
    allDefinitions: List<WorkoutDefinition>,
    allExercises: List<Exercise>,
    startDate: Long,
    generatedWorkouts: List<Workout>,
    weightUnit: Weight.Unit,
    bodyWeight: Weight?,
): Workout {
    // A definition without exercises yields an empty list, so the returned workout then has no
    // exercises.
    val exerciseDefinitions = (workoutDefinition.exercises ?: emptyList()).map { exercise -> with(exercise) { convertWeight(weightUnit) } }

    val upcomingExercises = mutableListOf<Exercise>()

    // One unfinished workout anywhere in generatedWorkouts switches every exercise to the
    // history-based path.
    if (generatedWorkouts.any { it.finish == null }) {
        val currentExercises = exerciseDefinitions.map { exercise ->
            val workoutIdsForGivenExercise = allDefinitions
                .filter { workout -> workout.exercises?.any {
                    definedExercise -> definedExercise.sameInstanceAs(exercise) } ?: false}
                .map { workout -> workout.id }

            // generatedWorkouts is not sorted here, so the first unfinished match in the given
            // order wins, and a workout without a definition is matched by an empty id. Done sets
            // are cleaned before reuse, and if nothing matches, the definition's exercise is used.
            val currentExecutingExercise = generatedWorkouts
                .filter { it.finish == null }
                .firstOrNull { workout ->
                    (workout.definition?.id ?: "") in workoutIdsForGivenExercise}
                ?.exercises
                ?.map { exercise -> exercise.cleanAllDoneSets() }
                ?.firstOrNull { exercise.id == it.id }
                ?: exercise

            // shortName comes from the exercise catalog by id; when the id is absent from
            // allExercises it becomes null.
            val exerciseValue = allExercises.firstOrNull {it.id == currentExecutingExercise.id }

            // Converting after the copy also covers exercises taken from a workout rather than
            // from the already converted definitions.
            currentExecutingExercise.copy(
                shortName = exerciseValue?.shortName
            ).convertWeight(weightUnit)
        }

        // Each exercise is judged against the whole generatedWorkouts list, finished and
        // unfinished, with topSetOnly and easyLoading left at false.
        currentExercises.forEach { exercise ->
            upcomingExercises.add(
                exercise.generateUpcomingExerciseValueBelvaRo(
                    previousWorkouts = generatedWorkouts
                )
            )
        }
    }
    else {
        // All workouts are finished. Take the exercises from the given workout definition
        exerciseDefinitions.forEach { exercise ->
            val exerciseValue = allExercises.firstOrNull {it.id == exercise.id }
            upcomingExercises.add(
                exercise.copy(
                    shortName = exerciseValue?.shortName
                ).convertWeight(weightUnit).copy(
                )
            )
        }
    }

    // Each call creates a fresh id; the definition copy is stored with an empty exercise list, so
    // the workout's exercises live only in exercises.
    return Workout(
        id = FirebaseIdGenerator.generateId(),
        start = startDate,
        definition = workoutDefinition.copy(
            exercises = listOf()
        ),
        bodyweight = bodyWeight,
        exercises = upcomingExercises,
    )
}

/**
 * Generate the upcoming workout using a given set of custom exercises.
 */
fun generateNextUpcomingWorkoutMadcow(
    workoutDefinition: WorkoutDefinition,
    allDefinitions: List<WorkoutDefinition>,
    allExercises: List<Exercise>,
    startDate: Long,
    generatedWorkouts: List<Workout>,
    weightUnit: Weight.Unit,
    bodyWeight: Weight?,
    easyLoading: Boolean
): Workout {
    // A definition without an exercise list gives an empty list here, as in the plain variant.
    val exerciseDefinitions = workoutDefinition.exercises?.map { exercise -> exercise.convertWeight(weightUnit) } ?: listOf()

    val upcomingExercises = mutableListOf<Exercise>()

    // Exercise ids of workout A, used by the Madcow calculation in workout B
    val standardWorkoutA = allDefinitions
        .find { it.id == "SL_WorkoutA" }

    // Empty when allDefinitions has no SL_WorkoutA or it has no exerciseIds, and then no
    // SL_WorkoutB exercise takes the Madcow path.
    val standardWorkoutBExerciseIds = standardWorkoutA
        ?.exerciseIds ?: emptyList()

    // Only an SL_WorkoutA with no unfinished workout starts from the raw definitions. An empty
    // generatedWorkouts also satisfies all, so the very first A uses definition values, while B
    // and C always take the history path even when everything is finished.
    if (generatedWorkouts.all { it.finish != null }
        && workoutDefinition.id == "SL_WorkoutA") {
        exerciseDefinitions.forEach { exercise ->
            val exerciseValue = allExercises.firstOrNull {
                it.id == exercise.id
            }
            upcomingExercises.add(
                with (exercise.copy(
                    shortName = exerciseValue?.shortName
                )) { convertWeight(weightUnit) }.copy(
                )
            )
        }
    } else {
        exerciseDefinitions.forEach { exercise ->
            val workoutIdsForGivenExercise = allDefinitions
                .filter { workout -> workout.exercises?.any {
                        definedExercise -> definedExercise.sameInstanceAs(exercise) } ?: false}
                .map { workout -> workout.id }

            // Example: in SL_WorkoutB an exercise with usesMadcow true but absent from workout A's
            // ids gives false and follows the plain path; in SL_WorkoutC usesMadcow alone is
            // enough.
            val usesCalc = (workoutDefinition.id == "SL_WorkoutB"
                    && exercise.id in standardWorkoutBExerciseIds
                    && exercise.usesMadcow)
                    || (workoutDefinition.id == "SL_WorkoutC" && exercise.usesMadcow)
            // A Madcow exercise in workout A is progressed on its top set only, since its other
            // sets are rebuilt from that top set.
            val usesCalcFutureExercise = workoutDefinition.id == "SL_WorkoutA" && exercise.usesMadcow

            // Newest first by start and unfinished only, so the most recently started open workout
            // supplies the values; with no match the definition's exercise is used.
            val currentExecutingExercise = generatedWorkouts
                .sortedByDescending { it.start }
                .filter { it.finish == null }
                .let {
                    if (usesCalc) {
                        // Madcow means when in B or C, get previous A
                        it.firstOrNull { workout ->
                            workout.definition?.id == "SL_WorkoutA"
                        }
                    }
                    else {
                        // Otherwise, get last standard responsible for training this exercise
                        it.firstOrNull { workout ->
                            workout.definition?.id ?: "" in workoutIdsForGivenExercise
                        }
                    }
                }
                ?.exercises
                ?.map { exercise -> exercise.cleanAllDoneSets() }
                ?.firstOrNull { exercise.id == it.id }
                ?: exercise

            val exerciseValue = allExercises.firstOrNull {
                it.id == currentExecutingExercise.id
            }

            // shortName is attached before conversion; when no catalog entry matches, it is null.
            val convertedExercise = with (currentExecutingExercise.copy(
                shortName = exerciseValue?.shortName
            )) { convertWeight(weightUnit) }

            upcomingExercises.add(
                if (usesCalc) {
                    // The Madcow calculation receives the unfiltered generatedWorkouts, so its
                    // source A workout may be finished, unlike the unfinished source chosen above.
                    convertedExercise.generateUpcomingExerciseValueMadcow(
                        workoutId = workoutDefinition.id,
                        previousWorkouts = generatedWorkouts,
                        easyLoading = easyLoading,
                    )
                } else {
                    convertedExercise.generateUpcomingExerciseValueBelvaRo(
                        previousWorkouts = generatedWorkouts,
                        topSetOnly = usesCalcFutureExercise,
                        easyLoading = easyLoading,
                    )
                }
            )
        }
    }

    return Workout(
        id = FirebaseIdGenerator.generateId(),
        start = startDate,
        definition = workoutDefinition.copy(
            exercises = listOf()
        ),
        bodyweight = bodyWeight,
        exercises = upcomingExercises,
    )
}

/**
 * Derives this exercise's sets for SL_WorkoutB, or for any other workoutId (handled like C), from
 * the heaviest set of the most recently started SL_WorkoutA in previousWorkouts. Rounding, ramp
 * increment and back-off percentage come from this exercise itself. If there is no A workout, the
 * exercise is absent from it, or it has no sets, this is returned unchanged and unclamped.
 */
fun Exercise.generateUpcomingExerciseValueMadcow(
    workoutId: String,
    previousWorkouts: List<Workout>,
    easyLoading: Boolean,
): Exercise {
    val previousWorkout = previousWorkouts
        .sortedByDescending { it.start }
        .firstOrNull {
            workout -> workout.definition?.id == "SL_WorkoutA" } ?: return this

    val previousExerciseInWorkoutA = previousWorkout
        .exercises?.firstOrNull {
            exercise -> exercise.id == id } ?: return this

    // Heaviest by weight value; a set without weight counts as 0.0, and on ties the first such set
    // is kept.
    val topSetInPreviousExerciseInWorkoutA = previousExerciseInWorkoutA
        .sets
        ?.maxByOrNull { set -> set.weight?.value ?: 0.0 } ?: return this

    return when (workoutId) {
        "SL_WorkoutB" -> {
            copy(
                sets = topSetInPreviousExerciseInWorkoutA.calculateMadcowWorkoutBFromTopSetInWorkoutA(
                    easyLoading = easyLoading,
                    forcedRoundingValue = increments?.value,
                    rampSetIncrement = rampSetIncrement,
                    topBackOffPercentage = madcowBackOffPercentage,
                ),
            )
        }
        else -> {
            // Workout A counts as successful when its top set succeeded or when that A workout is
            // still open, so an unfinished A is treated like a successful one.
            copy(
                sets = topSetInPreviousExerciseInWorkoutA.calculateMadcowWorkoutCFromTopSetInWorkoutA(
                    easyLoading = easyLoading,
                    exerciseIncrement = increments,
                    forcedRoundingValue = increments?.value,
                    assumeWorkoutASuccessful = previousExerciseInWorkoutA.isTopSetSuccessful()  ||  previousWorkout.finish == null,
                    rampSetIncrement = rampSetIncrement,
                    topBackOffPercentage = madcowBackOffPercentage,
                ),
            )
        }
    }.clampToMinWeight()
}

/**
 * Chooses between increment, deload and an unchanged copy from this exercise's own history. With
 * topSetOnly, history is built from top-set success and the change goes through the top set only;
 * easyLoading is passed through to the chosen step.
 */
@Suppress("SpellCheckingInspection")
fun Exercise.generateUpcomingExerciseValueBelvaRo(
    previousWorkouts: List<Workout>,
    topSetOnly: Boolean = false,
    easyLoading: Boolean = false,
): Exercise {
    val exerciseSetsHistory = (if (topSetOnly) extractExerciseTopSetHistory(previousWorkouts)
    else extractExerciseSetsHistory(previousWorkouts))

    // Increment is checked first. Increment needs a leading run of successes and deload a leading
    // run of failures, so the newest history entry decides which one can match.
    return when {
        shouldIncrementBasedOnHistory(exerciseSetsHistory) -> increment(
            topSetOnly = topSetOnly,
            easyLoading = easyLoading,
        )
        shouldDeloadBasedOnHistory(exerciseSetsHistory) -> deload(
            topSetOnly = topSetOnly,
            easyLoading = easyLoading,
        )
        else -> copy(
        )
    }
}

/**
 * Sorts previousWorkouts newest first and flattens all their exercises with done sets cleaned. For
 * an exercise that is not user-defined, the newest matching instance (by sameInstanceAs) becomes
 * the base; a user-defined exercise stays as this. History is then taken from that base, and the
 * base is incremented, deloaded or copied.
 */
internal fun Exercise.getNextExerciseValueBelvaro(previousWorkouts: List<Workout>): Exercise {
    val workouts = previousWorkouts.sortedByDescending { it.start }

    // we're extracting last used values
    val lastWorkoutsValues = workouts.flatMap { workout ->
        workout.exercises?.map { exercise -> exercise.cleanAllDoneSets() } ?: listOf()
    }
    // When this is user-defined the predicate is always false, so lastUsedExercise falls back to
    // this.
    val lastUsedExercise: Exercise = (lastWorkoutsValues.firstOrNull { exercise ->
        !this.isUserDefined && exercise.sameInstanceAs(this) }) ?: this

    val exerciseSetsHistory = lastUsedExercise.extractExerciseSetsHistory(previousWorkouts)

    // Here lastUsedExercise is this. If the newest logged exercise with the same id differs in set
    // count, targets or weights, a copy of this is returned before any history check. If it is
    // absent or identical, the normal checks below still run.
    if (lastUsedExercise.isUserDefined) {
        val lastExerciseValues = lastWorkoutsValues.firstOrNull {
                exercise -> exercise.id == id
        }

        // We can't increment/deload. Keep current weight
        if (lastExerciseValues != null && !lastExerciseValues.isSameWeightAs(lastUsedExercise)) {
            return copy()
        }
    }

    return when {
        lastUsedExercise.shouldIncrementBasedOnHistory(exerciseSetsHistory) -> lastUsedExercise.increment()
        lastUsedExercise.shouldDeloadBasedOnHistory(exerciseSetsHistory) -> lastUsedExercise.deload()
        else -> lastUsedExercise.copy(
            )
    }
}

/**
 * Gets the current/next exercise and calculates the suggested weight for the next upcoming workout.
 * @return the next predicted exercise with suggested weight.
 */
fun Exercise.getNextExerciseValueMadcow(
    previousWorkouts: List<Workout>,
    workoutDefinitionId: String,
    easyLoading: Boolean,
    allDefinitions: List<WorkoutDefinition>,
): Exercise {
    // Exercise ids of workout A, used by the Madcow calculation in workout B
    val standardWorkoutA = allDefinitions
        .find { it.id == "SL_WorkoutA" }
    val standardWorkoutBExerciseIds = standardWorkoutA
        ?.exerciseIds ?: emptyList()

    // Unlike getNextExerciseValueBelvaro, previousWorkouts is not sorted here, so the first
    // matching instance in the given order is used. currentExercise only feeds the isUserDefined
    // check at the end.
    val lastWorkoutsValues = previousWorkouts.flatMap { workout ->
        workout.exercises?.map { exercise -> exercise.cleanAllDoneSets() } ?: listOf()
    }
    val currentExercise = if (!this.isUserDefined) {
        lastWorkoutsValues.firstOrNull { exercise -> exercise.sameInstanceAs(this) } ?: this
    }
    else this

    // Same rule as in generateNextUpcomingWorkoutMadcow, read from this exercise's own id and
    // usesMadcow flag.
    val usesCalc = (workoutDefinitionId == "SL_WorkoutB"
            && id in standardWorkoutBExerciseIds
            && usesMadcow)
            || (workoutDefinitionId == "SL_WorkoutC" && usesMadcow)
    val followedPreviousUsingCalc = workoutDefinitionId == "SL_WorkoutA" && usesMadcow

    if (usesCalc) {
        // User defined exercises keep their values
        if (isUserDefined) return copy(
        )

        // The newest SL_WorkoutA by start, finished or not; each missing step below returns this
        // unchanged and unclamped.
        val previousWorkout = previousWorkouts
            .sortedByDescending { it.start }
            .firstOrNull {
                    workout -> workout.definition?.id == "SL_WorkoutA" } ?: return this

        val previousExerciseInWorkoutA = previousWorkout
            .exercises?.firstOrNull {
                    exercise -> exercise.id == id } ?: return this

        val topSetInPreviousExerciseInWorkoutA = previousExerciseInWorkoutA.sets
            ?.maxByOrNull { set -> set.weight?.value ?: 0.0 } ?: return this

        // Rounding, ramp increment and back-off percentage are read from the exercise as logged in
        // workout A, while the C calculation takes exerciseIncrement from this exercise.
        val suggestedExercise = when (workoutDefinitionId) {
            "SL_WorkoutB" -> copy(
                sets = topSetInPreviousExerciseInWorkoutA.calculateMadcowWorkoutBFromTopSetInWorkoutA(
                    easyLoading = easyLoading,
                    forcedRoundingValue = previousExerciseInWorkoutA.increments?.value,
                    rampSetIncrement = previousExerciseInWorkoutA.rampSetIncrement,
                    topBackOffPercentage = previousExerciseInWorkoutA.madcowBackOffPercentage,
                ),
            )
            else -> copy(
                sets = topSetInPreviousExerciseInWorkoutA.calculateMadcowWorkoutCFromTopSetInWorkoutA(
                    easyLoading = easyLoading,
                    exerciseIncrement = increments,
                    forcedRoundingValue = previousExerciseInWorkoutA.increments?.value,
                    assumeWorkoutASuccessful = previousExerciseInWorkoutA.isTopSetSuccessful() || previousWorkout.finish == null,
                    rampSetIncrement = previousExerciseInWorkoutA.rampSetIncrement,
                    topBackOffPercentage = previousExerciseInWorkoutA.madcowBackOffPercentage,
                ),
            )
        }

        return suggestedExercise.clampToMinWeight()
    }

    // Get full history = every set performed for this exercise.
    val exerciseSetsHistory = (if (
        followedPreviousUsingCalc) extractExerciseTopSetHistory(previousWorkouts)
    else extractExerciseSetsHistory(previousWorkouts))

    // Whenever currentExercise is user-defined, a copy of this is returned even if its history
    // would trigger an increment or a deload.
    return when {
        currentExercise.isUserDefined -> copy()
        shouldIncrementBasedOnHistory(exerciseSetsHistory) -> increment(
            topSetOnly = followedPreviousUsingCalc,
            easyLoading = easyLoading,
        )
        shouldDeloadBasedOnHistory(exerciseSetsHistory) -> deload(
            topSetOnly = followedPreviousUsingCalc,
            easyLoading = easyLoading,
        )
        else -> copy(
        )
    }
}

/**
 * Picks the definition after the one used by the first workout of recentlyDoneWorkouts, wrapping
 * around. Example: with definitions [A, B, C] and a last workout of C, index 2 gives (2 + 1) % 3 =
 * 0, so A. An empty history, a workout without a definition, or an unknown definition id returns
 * the first definition. workoutDefinitions must not be empty, since first() throws on an empty
 * list.
 */
fun getNextWorkoutDefinition(
    workoutDefinitions: List<WorkoutDefinition>,
    recentlyDoneWorkouts: List<Workout>
): WorkoutDefinition {
    if (recentlyDoneWorkouts.isEmpty()) return workoutDefinitions.first()

    // The first element is taken as the latest workout, so the list is expected newest first.
    val lastWorkout = recentlyDoneWorkouts.first()
    val lastWorkoutDefinition = lastWorkout.definition?.id?.let { lastWorkoutId ->
        workoutDefinitions.firstOrNull { it.id == lastWorkoutId }
    } ?: return workoutDefinitions.first()
    // indexOf finds the first equal definition, so with duplicate entries the cycle continues
    // after the first copy.
    val lastWorkoutIndex = workoutDefinitions.indexOf(lastWorkoutDefinition)

    return workoutDefinitions[(lastWorkoutIndex + 1) % workoutDefinitions.size]
}

/**
 * @return the next input when incrementing the given exercise (pre workout) based on the type
 */
internal fun Exercise.increment(
    topSetOnly: Boolean = false,
    easyLoading: Boolean = false,
): Exercise  {
    // Without increments, this is returned as is.
    val increments = increments ?: return this
    // Every new weight uses the unit of the last set's weight, falling back to kilograms when
    // there are no sets or that set has no weight.
    val unit = sets?.lastOrNull()?.weight?.unit ?: Unit.KILOGRAMS
    val newIncrement = increments.value

    val newSets = mutableListOf<Set>()

    when (goalType) {
        // Each target gains increments.value truncated to an Int, so an increment of 2.5 adds 2
        // seconds; weights are untouched.
        GoalType.TIME -> {
            // increment periods of time by x seconds
            sets?.forEach { set ->
                newSets.add(
                    set.copy(
                        target = set.target + increments.value.toInt(),
                    )
                )
            }
        }

        else -> {
            // The heaviest set (null weights as 0.0) gains the increment, and the whole set list
            // is rebuilt from it. Example: a 100 kg top set with increment 2.5 becomes a 102.5 kg
            // starting set. With no sets, topSet is null and the code falls through to the
            // branches below.
            if (topSetOnly) {
                val topSet = sets?.maxByOrNull { set -> set.weight?.value ?: 0.0 }
                if (topSet != null) {
                    val incrementedTopSet = topSet.copy(
                        weight = Weight(
                            unit = unit,
                            value = topSet.weight?.value?.plus(newIncrement) ?: newIncrement,
                        )
                    )
                    return copy(
                        sets = incrementedTopSet.calculateMadcowWorkoutAFromGivenStartingSet(
                            easyLoading,
                            false,
                            forcedRoundingValue = increments?.value,
                            rampSetIncrement = rampSetIncrement,
                            topBackOffPercentage = madcowBackOffPercentage,
                        ),
                    ).clampToMinWeight()
                }
            }

            // A set without weight gets the increment as its whole weight; for example, a missing
            // weight plus 2.5 gives 2.5.
            if (!usesMadcow) { // Plain Strength
                // simply increment all sets by new increment value
                sets?.forEach { set ->
                    val incrementedSet = set.copy(
                        weight = Weight(
                            unit = unit,
                            value = set.weight?.value?.plus(newIncrement) ?: newIncrement,
                        )
                    )

                    newSets.add(incrementedSet)
                }

                // For exercise which uses ramp sets pattern,
                // we would need to regenerate the sets.
                if (rampSetIncrement != null) {
                    // Ramp sets take precedence: when both rampSetIncrement and backOffPercentage
                    // are set, only the ramp sets are regenerated.
                    return copy(
                        sets = newSets,
                    ).regenerateRampSets()
                        .clampToMinWeight()
                        .copy(
                        )
                }

                // Without ramp or back-off settings, the plain result falls through to the return
                // at the end, unclamped.
                if (backOffPercentage != null) {
                    return copy(
                        sets = newSets,
                    ).regenerateBackoffSets()
                        .clampToMinWeight()
                        .copy(
                        )
                }
            }
            else { // Madcow
                // Rounding factor for all sets but the last one
                val minWeightByUnit = when (unit) {
                    // Example: in kilograms with easyLoading, the earlier sets round to a factor
                    // of 5.0; without it they round to the increment itself, such as 2.5. Any unit
                    // other than kilograms uses 10.0 for easy loading.
                    Unit.KILOGRAMS -> if (easyLoading) 5.0 else newIncrement
                    else -> if (easyLoading) 10.0 else newIncrement
                }

                // Example with increment 2.5 and sets of 60, 70 and 80 kg: the last set becomes
                // exactly 82.5, while 62.5 and 72.5 go through roundToFactorOf with the factor
                // above.
                val lastIndex = sets?.size?.minus(1)
                sets?.forEachIndexed { index, set ->
                    if (index == lastIndex) {
                        // The final set gets the full increment without rounding
                        val incrementedSet = set.copy(
                            weight = Weight(
                                unit = unit,
                                value = set.weight?.value?.plus(newIncrement) ?: newIncrement,
                            )
                        )
                        newSets.add(incrementedSet)
                    }
                    else {
                        // A missing weight counts as 0.0 before the increment and rounding.
                        val incrementedSet = set.copy(
                            weight = Weight(
                                unit = unit,
                                value = (set.weight?.value ?: 0.0).plus(newIncrement).roundToFactorOf(
                                    roundToNumber = minWeightByUnit,
                                )
                            )
                        )
                        newSets.add(incrementedSet)
                    }
                }
            }
        }
    }

    // Reached by the TIME branch, by a plain exercise without ramp or back-off settings, by the
    // Madcow branch, and by a top-set request with no sets. None of these results is clamped, and
    // null sets come back as an empty list.
    return copy(
        sets = newSets,
    )
}

/**
 * Compares set by set. For goal types other than WEIGHT only targets must match; for WEIGHT the
 * Weight objects are compared with ==. Null set lists count as size 0, so null and empty compare
 * equal.
 */
private fun Exercise.isSameWeightAs(otherExercise: Exercise): Boolean {
    if ((sets?.size ?: 0) != (otherExercise.sets?.size ?: 0)) return false

    sets?.forEachIndexed { index, set ->
        if (goalType != GoalType.WEIGHT) {
            if (set.target != otherExercise.sets?.getOrNull(index)?.target) return false
        } else {
            val otherSet = otherExercise.sets?.getOrNull(index)
            val otherWeight = otherSet?.weight
            if (set.weight != otherWeight) return false
        }
    }

    return true
}

/**
 * @param history Last performed workouts of this exercise
 * @return true if the exercise should be incremented
 */
@Suppress("SpellCheckingInspection")
fun Exercise.shouldIncrementBasedOnHistory(history: List<ExerciseSetsHistory>): Boolean {
    // A frequency below 1 turns incrementing off, and an empty history gives nothing to judge.
    if (incrementFrequency < 1 || history.isEmpty()) return false

    // Extract the latest entries using the same rep / weight
    val lastCompletedSets = history
        .takeWhile { it.scheme == getSetRepWeightScheme() }

    // History is newest first. Example: incrementFrequency 2 with entries [success, success,
    // failure], all on the current scheme, gives a run of 2, so true. If the newest entry has
    // another scheme, the run is 0.
    return lastCompletedSets
        .takeWhile { it.isSuccessful }
        .size >= incrementFrequency
}

/**
 * @param history Last performed workouts of this exercise
 * @return true if the exercise should be deloaded
 */
@Suppress("SpellCheckingInspection")
fun Exercise.shouldDeloadBasedOnHistory(history: List<ExerciseSetsHistory>): Boolean {
    val deloadFrequency = deloadFrequency
    // A null deload frequency or one below 1 turns deloading off.
    if (deloadFrequency == null || deloadFrequency < 1 || history.isEmpty()) return false

    // Extract the latest entries using the same rep / weight
    val lastFailedSets = history
        .takeWhile { it.scheme == getSetRepWeightScheme() }

    // Counts consecutive failures from the newest entry. Example: deloadFrequency 3 with [failure,
    // failure, success] gives 2, so no deload yet.
    return lastFailedSets
        .takeWhile { !it.isSuccessful }
        .size >= deloadFrequency
}

/**
 * @return the next input when deloading the given exercise (pre workout) based on the type.
 *
 * The principle will be --> new sets should be (old sets * (100 - deloadPercentage) / 100)
 * For instance, when deloading 90% weight of a 100 kg set, you will get 10 kg.
 */
internal fun Exercise.deload(
    topSetOnly: Boolean = false,
    easyLoading: Boolean = false,
): Exercise {
    val deloadPercentage = deloadPercentage

    val unit = sets?.lastOrNull()?.weight?.unit ?: Unit.KILOGRAMS
    // Minimum weight a deload may reach, chosen by exercise id, then by goal type and weight type
    // for other exercises. Example: SL_Deadlift in pounds gives 95.0, a dumbbell exercise in
    // kilograms gives 4.0, and bodyweight exercises have no floor.
    val minDeloadWeight = when (id) {
        "SL_Deadlift" -> when (unit) {
            Unit.POUNDS -> 95.0
            else -> 40.0
        }
        "SL_Squat", "SL_BenchPress", "SL_OverheadPress" -> when (unit) {
            Unit.POUNDS -> 45.0
            else -> 20.0
        }
        "SL_BarbellRow" -> when (unit) {
            Unit.POUNDS -> 65.0
            else -> 30.0
        }
        else -> when {
            goalType == GoalType.TIME -> 30.0
            weightType == WeightType.DUMBBELL -> when (unit) {
                Unit.POUNDS -> 10.0
                else -> 4.0
            }
            weightType == WeightType.BODYWEIGHT -> 0.0
            else -> if (unit == Unit.POUNDS) 45.0 else 20.0
        }
    }

    // Rounding factor for the deloaded weights
    val minWeight = increments?.value
        ?: if (unit == Unit.POUNDS) 5.0 else 2.5

    val newSets = mutableListOf<Set>()

    when (goalType) {
        // Example: a 60 s target with deloadPercentage 10 gives 54.0, rounded to a factor of 1 and
        // kept since it exceeds 30; a 30 s target would give 27 and be raised to 30.
        GoalType.TIME -> {
            // decrease periods of time, keeping at least 30 seconds
            sets?.forEach { set ->
                val newSet = set.copy(
                    target = max(
                        a = 30,
                        b = (set.target * ((100 - deloadPercentage) / 100.0))
                            .roundToFactorOf(1.0, true).toInt()
                    ),
                )

                newSets.add(newSet)
            }
        }

        else -> {
            // The new starting weight is scaled from the last set's weight rather than the
            // heaviest set, and is floored at minDeloadWeight instead of being left unchanged.
            // Example: SL_Squat with a last set of 100 kg and 10 percent gives 90 before rounding,
            // above the 20 kg floor; the list is then rebuilt as workout A and clamped.
            if (topSetOnly) {
                val topSet = sets?.maxByOrNull { set -> set.weight?.value ?: 0.0 }
                if (topSet != null) {
                    val previousWeight = sets?.lastOrNull()?.weight?.value ?: 0.0
                    val incrementedTopSet = topSet.copy(
                        weight = Weight(
                            unit = unit,
                            value = max(
                                a = minDeloadWeight,
                                b = (previousWeight * ((100 - deloadPercentage) / 100.0))
                                    .roundToFactorOf(minWeight, true),
                            )
                        )
                    )
                    return copy(
                        sets = incrementedTopSet.calculateMadcowWorkoutAFromGivenStartingSet(
                            easyLoading = easyLoading,
                            forcedRoundingValue = increments?.value,
                            rampSetIncrement = rampSetIncrement,
                            topBackOffPercentage = madcowBackOffPercentage,
                        ),
                    ).clampToMinWeight()
                }
            }

            // Example: 100 kg with deloadPercentage 10 and factor 2.5 gives 90.0. For SL_Squat, 20
            // kg at 20 percent gives 16.0, whose rounding to a 2.5 factor stays under the 20 kg
            // floor, so that set keeps its old weight. The check is per set, so some sets can
            // change while others do not.
            sets?.forEach { set ->
                val newWeight = (set.weight?.value ?: 0.0) * ((100 - deloadPercentage) / 100.0)

                // Hard rounding to the rounding factor
                val roundedWeight = newWeight.roundToFactorOf(minWeight, true)

                if (roundedWeight < minDeloadWeight) {
                    // Below the minimum deload weight: keep the set as it is
                    val newSet = set.copy()
                    newSets.add(newSet)
                }
                else {
                    // Simply set the new rounded weight
                    val newSet = set.copy(
                        weight = Weight(
                            unit = unit,
                            value = roundedWeight,
                        )
                    )

                    newSets.add(newSet)
                }
            }
        }
    }

    return copy(
        sets = newSets,
    )
}

/**
 * Extract exercise history (last performed workouts).
 * @return the last performed workouts.
 */
internal fun Exercise.extractExerciseSetsHistory(previousWorkouts: List<Workout>): List<ExerciseSetsHistory> {
    val myWorkoutsHistory = mutableListOf<ExerciseSetsHistory>()

    // Newest workout first. In each workout, the first exercise with the same id and the same
    // sequence of first components of the getSetRepWeightScheme pairs is taken, so differing
    // second components still match. Workouts without such an exercise add nothing.
    previousWorkouts.sortedByDescending { it.start }
        .forEach { workout ->
        val exercise = workout.exercises?.firstOrNull { e ->
            e.id == id && e.getSetRepWeightScheme().map { it.first } == getSetRepWeightScheme().map { it.first }
        }

        if (exercise != null) {
            // The entry keeps this exercise's id but stores the logged scheme, which the streak
            // checks compare in full against the current exercise's scheme.
            myWorkoutsHistory.add(
                ExerciseSetsHistory(
                    id = id,
                    scheme = exercise.getSetRepWeightScheme(),
                    // Count the exercise as successful if all sets were successful
                    // or if the workout is not finished yet
                    isSuccessful = exercise.areAllSetsSuccessful() || workout.finish == null,
                )
            )
        }
    }

    return myWorkoutsHistory
}

/**
 * Extract exercise history (last performed workouts).
 * @return the last performed workouts.
 */
internal fun Exercise.extractExerciseTopSetHistory(previousWorkouts: List<Workout>): List<ExerciseSetsHistory> {
    val myWorkoutsHistory = mutableListOf<ExerciseSetsHistory>()

    // Matching uses getSetRepScheme rather than the weight scheme, so entries logged at other
    // weights are kept. Each entry still stores the full getSetRepWeightScheme that the streak
    // checks compare.
    previousWorkouts.sortedByDescending { it.start }
        .forEach { workout ->
            val exercise = workout.exercises?.firstOrNull { e ->
                e.id == id && e.getSetRepScheme() == getSetRepScheme()
            }

            if (exercise != null) {
                myWorkoutsHistory.add(
                    ExerciseSetsHistory(
                        id = id,
                        scheme = exercise.getSetRepWeightScheme(),
                        // Count the exercise as successful if the top set was successful
                        // or if the workout is not finished yet
                        isSuccessful = exercise.isTopSetSuccessful() || workout.finish == null,
                    )
                )
            }
        }

    return myWorkoutsHistory
}
