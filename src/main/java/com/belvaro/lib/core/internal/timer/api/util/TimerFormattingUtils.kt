/*
 * Turns timer state into display text and durations. formatInstruction maps a NextSetData scenario
 * to a localized prompt and puts the failure or success rest into it as a minutes string.
 * getTotalTime picks the same rest value for the same two rest scenarios, so the two must stay in
 * step. formatWorkoutInfo builds a one-line label from the exercise name, the set description and
 * a set counter.
 */
package com.belvaro.lib.core.internal.timer.api.util

import android.content.Context
import com.belvaro.lib.core.R
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.getDescriptionText
import com.belvaro.lib.core.temp.util.timer.secondsToMinutesString

internal fun NextSetData.formatInstruction(
    context: Context,
    successRest: Int?,
    failureRest: Int?,
): String {
    // Any scenario not listed here yields an empty string, so the caller gets no instruction text.
    return when (currentSetScenario) {
        CurrentSetScenario.SHOW_PROMPT_WITH_MISSING_EQUIPMENT -> context.getString(
            R.string.timer_instruction_set_equipment
        )

        CurrentSetScenario.SHOW_REST_PROMPT_WITH_MISSING_EQUIPMENT -> context.getString(
            R.string.timer_instruction_well_done_set_equipment
        )

        CurrentSetScenario.SHOW_PROMPT_NEW_WEIGHT -> context.getString(
            R.string.timer_instruction_add_weight
        )

        CurrentSetScenario.SHOW_PROMPT_REST_AFTER_FAIL -> context.getString(
            R.string.timer_instruction_try_rest, failureRest?.secondsToMinutesString().orEmpty()
        )

        CurrentSetScenario.SHOW_PROMPT_REST -> context.getString(
            R.string.timer_instruction_rest, successRest?.secondsToMinutesString().orEmpty()
        )

        else -> ""
    }
}

internal fun formatWorkoutInfo(
    context: Context,
    exercise: Exercise,
    exerciseSet: Exercise.Set,
    exerciseSetIndex: Int,
    isWarmup: Boolean,
): String {
    val exerciseName = exercise.name
    val setInfo = exerciseSet.getDescriptionText(
        context,
        exercise.weightType,
        exercise.goalType,
    )
    // The flag chooses warmup or working sets; a null list counts as zero sets.
    val totalSets = if (isWarmup) exercise.warmupSets?.size ?: 0 else exercise.sets?.size ?: 0
    // Turns the zero-based index into a one-based count, e.g. index 0 with 4 sets reads as set 1
    // of 4.
    val index = exerciseSetIndex + 1
    val setNumber = if (isWarmup) {
        context.getString(R.string.timer_instruction_warmup_set_number, index, totalSets)
    } else {
        context.getString(R.string.timer_instruction_set_number, index, totalSets)
    }
    return "$exerciseName $setInfo - $setNumber"
}

internal fun NextSetData.getTotalTime(
    successRest: Int?,
    failureRest: Int?,
): Int? {
    // Gives null for every non-rest scenario, matching the empty text formatInstruction returns
    // there.
    return when (currentSetScenario) {
        CurrentSetScenario.SHOW_PROMPT_REST_AFTER_FAIL -> failureRest
        CurrentSetScenario.SHOW_PROMPT_REST -> successRest
        else -> null
    }
}
