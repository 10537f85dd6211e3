package com.belvaro.app.core2.internal.gen

import com.belvaro.app.compose.screen.programwizard.internal.AssistanceGroup
import com.belvaro.app.compose.screen.programwizard.internal.getBucketForAssistanceGroup
import com.belvaro.app.core2.api.util.changeSetsReps
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

/**
 * One exercise slot of a generator template: the exercise id and the reps of each set, so
 * listOf(5, 5, 5) is three sets of five.
 */
internal data class TemplateExercise(
    val exerciseId: String,
    val setsReps: List<Int>,
)

/**
 * One assistance slot of a generator template: the group the exercise is picked from and the reps
 * of each set.
 */
internal data class TemplateAssistance(
    val group: AssistanceGroup,
    val setsReps: List<Int>,
)

/**
 * This exercise with one set per entry of setsReps, at the weight of its last set; timed
 * exercises take 30 seconds a set instead of the rep count.
 */
internal fun Exercise.withTemplateSets(
    setsReps: List<Int>,
    usesMadcow: Boolean = false,
): Exercise {
    /**
     * Each entry of a timed exercise becomes 30 and the count of sets is kept, so listOf(5, 5, 5)
     * becomes listOf(30, 30, 30).
     */
    val targets = if (goalType == Exercise.GoalType.TIME) setsReps.map { 30 } else setsReps
    /**
     * usesMadcow always replaces the exercise's own value, and it is false when not passed.
     */
    return changeSetsReps(targets).copy(usesMadcow = usesMadcow)
}

/**
 * The exercise with this id from the given list with the template's sets, or null when the id is
 * not in the list.
 */
internal fun List<Exercise>.templateExercise(
    exerciseId: String,
    setsReps: List<Int>,
    usesMadcow: Boolean = false,
): Exercise? = firstOrNull { it.id == exerciseId }?.withTemplateSets(setsReps, usesMadcow)

/**
 * Picks the first exercise of the group's bucket that is in availableExercises and not in
 * usedExerciseIds, with the template's sets; null when every candidate is taken or missing.
 */
internal fun List<Exercise>.templateAssistanceExercise(
    assistance: TemplateAssistance,
    usedExerciseIds: Collection<String>,
): Exercise? {
    // Bucket order is the priority. An id is taken only if it is unused and present in this list.
    val exerciseId = getBucketForAssistanceGroup(assistance.group)
        .firstOrNull { id -> id !in usedExerciseIds && any { it.id == id } }
        ?: return null
    // usesMadcow is not passed here, so assistance exercises always get false.
    return templateExercise(exerciseId, assistance.setsReps)
}

/**
 * exerciseIds follow the order of exercises, and the nickname is always null.
 */
internal fun templateWorkoutDefinition(
    id: String,
    name: String,
    exercises: List<Exercise>,
): WorkoutDefinition = WorkoutDefinition(
    id = id,
    name = name,
    nickname = null,
    exerciseIds = exercises.map { it.id },
    exercises = exercises,
)

/**
 * Appends the assistance exercises to the workout: each slot takes the first exercise of its
 * bucket that no workout of the program and no earlier slot uses yet.
 */
internal fun WorkoutDefinition.withAssistance(
    assistance: List<TemplateAssistance>,
    programExerciseIds: Set<String>,
    availableExercises: List<Exercise>,
): WorkoutDefinition {
    // A workout whose exercises are null starts from an empty list.
    val exercises = exercises.orEmpty().toMutableList()
    // This is a new set, so the ids added below never reach the caller's programExerciseIds.
    val usedIds = programExerciseIds.toMutableSet()
    assistance.forEach { slot ->
        val exercise = availableExercises.templateAssistanceExercise(slot, usedIds) ?: return@forEach
        // Recording the id keeps a later slot with the same bucket from picking this exercise
        // again.
        usedIds += exercise.id
        exercises += exercise
    }
    // exerciseIds is rebuilt from the list, so it stays in step with exercises.
    return copy(exerciseIds = exercises.map { it.id }, exercises = exercises)
}
