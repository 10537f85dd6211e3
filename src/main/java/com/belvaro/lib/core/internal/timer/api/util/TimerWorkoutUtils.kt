/*
 * Works out which set a workout timer should move to after a set is edited, and which prompt to
 * show with it. The public entry point hands off to one of two private walkers, one ignoring
 * warm-up sets and one including them. Each walker flattens every exercise's sets into one ordered
 * list and records where the last edited set sits in it. It then scans only the last exercise's
 * entries from that position onward. A done set picks the following set and a rest, fail or
 * equipment prompt; a pending set is kept as the fallback.
 */
package com.belvaro.lib.core.internal.timer.api.util

import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.data.areAllSetsSuccessful
import com.belvaro.lib.core.temp.data.util.data.areAnySetsDone
import com.belvaro.lib.core.temp.data.util.data.areAnyWarmupSetsDone

/**
 * The two walkers do not share state; includeWarmup alone picks which one runs, and the same three
 * arguments pass through.
 */
internal fun Workout.getNextSetData(
    lastExerciseId: String?,
    includeWarmup: Boolean,
    lastEditedSetIndex: Int?,
    lastEditedSetIsWarmup: Boolean,
): NextSetData? {
    return if (includeWarmup) {
        getNextSetDataIncludingWarmup(
            lastExerciseId,
            lastEditedSetIndex,
            lastEditedSetIsWarmup,
        )
    } else {
        getNextSetDataExcludingWarmup(
            lastExerciseId,
            lastEditedSetIndex,
            lastEditedSetIsWarmup,
        )
    }
}

/**
 * Returns null when nothing is done yet or when the last edited set has no result. Otherwise it
 * returns the set to do next with its scenario, or a done scenario once every work set has a
 * result.
 */
private fun Workout.getNextSetDataExcludingWarmup(
    lastExerciseId: String?,
    lastEditedSetIndex: Int?,
    lastEditedSetIsWarmup: Boolean,
): NextSetData? {
    if (!areAnySetsDone()) return null
    var nextExercise: Exercise? = null
    var nextSet: Exercise.Set? = null
    var nextSetIndex: Int = 0
    var nextScenario: CurrentSetScenario = CurrentSetScenario.SHOW_PROMPT_GET_EQUIPMENT

    // Each entry holds its exercise, the set and the set's index within that exercise's sets, so a
    // flattened position can be mapped back to the exercise's own index.
    val flattenedList = mutableListOf<Triple<Exercise, Exercise.Set, Int>>()
    var flattenedLastEditedIndex: Int? = null
    var flattenedIndex = -1
    exercises?.forEach { exercise ->
        exercise.sets?.forEachIndexed { index, set ->
            flattenedList.add(Triple(exercise, set, index))
            flattenedIndex++

            if (
                exercise.id == lastExerciseId &&
                !lastEditedSetIsWarmup &&
                index == lastEditedSetIndex
            ) {
                // If several entries match, the later one overwrites, so the last match wins.
                flattenedLastEditedIndex = flattenedIndex
            }
        }
    }

    for (i in flattenedList.indices) {
        val currentExercise = flattenedList[i].first
        val currentSet = flattenedList[i].second
        val currentSetIndex = flattenedList[i].third

        // Only look at sets of the last exercise, starting from the last edited set
        if (lastExerciseId != null && currentExercise.id != lastExerciseId) continue
        if (flattenedLastEditedIndex != null && i < flattenedLastEditedIndex) continue

        if (currentSet.result != null) {
            nextScenario = CurrentSetScenario.SHOW_PROMPT_REST
            // For example, result 8 against target 10 gives SHOW_PROMPT_REST_AFTER_FAIL, while 10
            // against 10 keeps SHOW_PROMPT_REST.
            if ((currentSet.result ?: -1) < currentSet.target) {
                nextScenario = CurrentSetScenario.SHOW_PROMPT_REST_AFTER_FAIL
            }

            // Every set is done
            if (flattenedList.map { it.second }.all { it.result != null }) {
                // This checks the whole workout, not just the scanned exercise, so finishing the
                // final set of any exercise ends the workout only when nothing else is left.
                return NextSetData(currentExercise, currentSet, CurrentSetScenario.SHOW_PROMPT_DONE, currentSetIndex)
            }

            val sameExerciseNextSet = flattenedList.filter { it.first.id == currentExercise.id }
                .filterNot { it.second.result != null }

            val result = if (sameExerciseNextSet.isNotEmpty()) {
                sameExerciseNextSet.first()
            } else {
                // This first() has an entry to return, because the check above found at least one
                // set without a result.
                flattenedList.filterNot { it.second.result != null }.first()
            }

            nextExercise = result.first
            nextSet = result.second
            nextSetIndex = result.third

            // The next set belongs to another exercise: start over from that exercise
            if (lastExerciseId != null && nextExercise.id != currentExercise.id) {
                // With distinct exercise ids this recurses at most once: the new exercise holds a
                // set without a result, so the same-exercise branch applies there.
                return getNextSetDataExcludingWarmup(nextExercise.id, null, false)
            }

            if (nextSet.result == null) {
                // Moving on to another exercise
                if (currentExercise.id != nextExercise.id) {
                    // Only reached when lastExerciseId is null, since otherwise a change of
                    // exercise has already recursed above.
                    nextScenario = CurrentSetScenario.SHOW_PROMPT_GET_EQUIPMENT
                }

                // Stop at the last edited set
                if (flattenedLastEditedIndex != null && i == flattenedLastEditedIndex) break
            }
        } else if (nextSet == null) {
            // Picks the equipment prompt for a pending set. It uses the plain prompt if the last
            // exercise has a set that areAllSetsSuccessful rejects, and the well-done variant
            // otherwise, including when no exercise has lastExerciseId.
            val lastExercise = exercises?.firstOrNull { it.id == lastExerciseId }
            nextScenario = if (lastExercise != null && !lastExercise.areAllSetsSuccessful()) {
                CurrentSetScenario.SHOW_PROMPT_GET_EQUIPMENT
            } else {
                CurrentSetScenario.SHOW_PROMPT_WELL_DONE_GET_EQUIPMENT
            }

            // The last edited set isn't done yet
            if (flattenedLastEditedIndex != null && i == flattenedLastEditedIndex) return null

            // Later done sets in the scan overwrite this fallback. With no break, the result comes
            // from the last done set scanned.
            nextExercise = currentExercise
            nextSet = currentSet
            nextSetIndex = currentSetIndex
        }
    }

    // Only a set from the last exercise counts: with A = [a0 done 10/10, a1 pending] and a0 last
    // edited, the result is (A, a1, SHOW_PROMPT_REST, 1, false).
    return if (nextExercise != null && nextSet != null) {
        NextSetData(nextExercise, nextSet, nextScenario, nextSetIndex, false)
    } else null
}

/**
 * Same walk as the warm-up-free version, but warm-up sets take part in the order, and only work
 * sets count toward the done check and the next-pending search.
 */
private fun Workout.getNextSetDataIncludingWarmup(
    lastExerciseId: String?,
    lastEditedSetIndex: Int?,
    lastEditedSetIsWarmup: Boolean,
): NextSetData? {
    if (!areAnySetsDone() && !areAnyWarmupSetsDone()) return null
    var nextExercise: Exercise? = null
    var nextSet: Exercise.Set? = null
    var nextSetIndex: Int = 0
    var nextSetIsWarmUp = false
    var nextScenario: CurrentSetScenario = CurrentSetScenario.SHOW_PROMPT_GET_EQUIPMENT

    // Within each exercise the warm-up sets come before the work sets. The pair holds the set's
    // index in its own list and whether it is a warm-up.
    val flattenedList = mutableListOf<Triple<Exercise, Exercise.Set, Pair<Int, Boolean>>>()
    var flattenedLastEditedIndex: Int? = null
    var flattenedIndex = -1
    exercises?.forEach { exercise ->
        exercise.warmupSets?.forEachIndexed { index, set ->
            flattenedList.add(Triple(exercise, set, Pair(index, true)))
            flattenedIndex++

            // Position of the last edited warm-up set
            if (
                exercise.id == lastExerciseId &&
                lastEditedSetIsWarmup &&
                index == lastEditedSetIndex
            ) {
                flattenedLastEditedIndex = flattenedIndex
            }
        }
        exercise.sets?.forEachIndexed { index, set ->
            flattenedList.add(Triple(exercise, set, Pair(index, false)))
            flattenedIndex++

            // Position of the last edited work set
            if (
                exercise.id == lastExerciseId &&
                !lastEditedSetIsWarmup &&
                index == lastEditedSetIndex
            ) {
                flattenedLastEditedIndex = flattenedIndex
            }
        }
    }

    for (i in flattenedList.indices) {
        val currentExercise = flattenedList[i].first
        val currentSet = flattenedList[i].second
        val currentSetIndex = flattenedList[i].third.first
        val currentSetIsWarmUp = flattenedList[i].third.second

        // Only look at sets of the last exercise, starting from the last edited set
        if (lastExerciseId != null && currentExercise.id != lastExerciseId) continue
        if (flattenedLastEditedIndex != null && i < flattenedLastEditedIndex) continue

        if (currentSet.result != null) {
            nextScenario = CurrentSetScenario.SHOW_PROMPT_REST
            if (currentSetIsWarmUp) {
                // A finished warm-up starts from the equipment prompt, and the scenario checks
                // below may narrow it.
                nextScenario = CurrentSetScenario.SHOW_PROMPT_GET_EQUIPMENT
            } else {
                if ((currentSet.result ?: -1) < currentSet.target) {
                    nextScenario = CurrentSetScenario.SHOW_PROMPT_REST_AFTER_FAIL
                }
            }

            // Every work set is done
            if (
                flattenedList
                    .filterNot { it.third.second }
                    .map { it.second }
                    .all { it.result != null }
            ) {
                // The returned set and its warm-up flag are those of the set just checked, which
                // may itself be a warm-up.
                return NextSetData(
                    currentExercise,
                    currentSet,
                    CurrentSetScenario.SHOW_PROMPT_DONE,
                    currentSetIndex,
                    currentSetIsWarmUp,
                )
            }

            // After a warm-up the very next entry is taken, done or not and even across exercises.
            // A warm-up that is the final entry falls through to the work-set search.
            val result =
                when {
                    // A warm-up set is followed by the next set in order
                    currentSetIsWarmUp && i + 1 < flattenedList.size -> flattenedList[i + 1]

                    // First incomplete work set of the same exercise, else any incomplete work set
                    else -> {
                        val sameExerciseNextSet =
                            flattenedList
                                .filter { it.first.id == currentExercise.id }
                                .filterNot { it.third.second }
                                .filter { it.second.result == null }

                        if (sameExerciseNextSet.isNotEmpty()) {
                            sameExerciseNextSet.first()
                        } else {
                            // This first() has an entry to return, because the work-set check
                            // above found one without a result.
                            flattenedList
                                .filterNot { it.third.second }
                                .filter { it.second.result == null }
                                .first()
                        }
                    }
                }

            val resultExercise = result.first
            val resultSet = result.second
            val resultIsWarmUp = result.third.second
            val resultSetIndex = result.third.first

            // The next set belongs to another exercise: start over from that exercise
            if (lastExerciseId != null && resultExercise.id != currentExercise.id) {
                // The edited position is cleared and the new exercise is scanned from its first
                // warm-up.
                return getNextSetDataIncludingWarmup(resultExercise.id, null, false)
            }

            // A done result can only come from the warm-up step. Then nothing is recorded and
            // there is no break, so the loop goes on to that set and treats it in turn.
            if (resultSet.result == null) {
                when {
                    // Moving on to another exercise
                    currentExercise.id != resultExercise.id -> {
                        nextScenario = CurrentSetScenario.SHOW_PROMPT_GET_EQUIPMENT
                    }

                    // Warm-up finished, next is work set
                    currentSetIsWarmUp && !resultIsWarmUp -> {
                        nextScenario = CurrentSetScenario.SHOW_PROMPT_REST
                    }

                    // Next warm-up set
                    currentSetIsWarmUp -> {
                        // For example, with warm-ups w0 done and w1 pending and w0 last edited,
                        // the walk returns w1, index 1, as a warm-up with
                        // SHOW_PROMPT_ADD_WEIGHT_THEN_LIFT.
                        nextScenario = CurrentSetScenario.SHOW_PROMPT_ADD_WEIGHT_THEN_LIFT
                    }
                }

                nextExercise = resultExercise
                nextSet = resultSet
                nextSetIndex = resultSetIndex
                nextSetIsWarmUp = resultIsWarmUp

                // Stop at the last edited set
                if (flattenedLastEditedIndex != null && i == flattenedLastEditedIndex) break
            }
        } else if (nextSet == null) {
            // Same prompt choice as the warm-up-free walk, based on areAllSetsSuccessful for the
            // last exercise.
            val lastExercise = exercises?.firstOrNull { it.id == lastExerciseId }
            nextScenario = if (lastExercise != null && !lastExercise.areAllSetsSuccessful()) {
                CurrentSetScenario.SHOW_PROMPT_GET_EQUIPMENT
            } else {
                CurrentSetScenario.SHOW_PROMPT_WELL_DONE_GET_EQUIPMENT
            }

            // The last edited set isn't done yet
            if (flattenedLastEditedIndex != null && i == flattenedLastEditedIndex) return null

            nextExercise = currentExercise
            nextSet = currentSet
            nextSetIndex = currentSetIndex
            nextSetIsWarmUp = currentSetIsWarmUp
        }
    }

    // The warm-up flag goes back to the caller so it can tell a warm-up index from a work-set
    // index.
    return if (nextExercise != null && nextSet != null) {
        NextSetData(
            nextExercise,
            nextSet,
            nextScenario,
            nextSetIndex,
            nextSetIsWarmUp,
        )
    } else null
}
