/*
 * Turns each exercise filter into a user-facing label by reading an Android string resource from
 * the given context, so the text follows that context's locale.
 */
package com.belvaro.app.compose.data.format

import android.content.Context
import com.belvaro.app.R
import com.belvaro.app.compose.screen.exercise_filters.ExerciseFilter

/**
 * The when has no else branch, so it compiles only while every ExerciseFilter value is listed, and
 * adding a value forces a matching label here. Each branch does a fresh resource lookup, and
 * nothing is cached.
 */
fun ExerciseFilter.toLocalizedString(context: Context): String = when (this) {
    ExerciseFilter.YOURS -> context.getString(R.string.yours)
    ExerciseFilter.ABS -> context.getString(R.string.abs)
    ExerciseFilter.ARMS -> context.getString(R.string.arms)
    ExerciseFilter.BACK -> context.getString(R.string.back)
    ExerciseFilter.CHEST -> context.getString(R.string.chest)
    ExerciseFilter.LEGS -> context.getString(R.string.legs)
    ExerciseFilter.SHOULDERS -> context.getString(R.string.shoulders)
    ExerciseFilter.SQUAT -> context.getString(R.string.squat)
    ExerciseFilter.HIP_HINGE -> context.getString(R.string.hip_hinge)
    ExerciseFilter.HORIZONTAL_PUSH -> context.getString(R.string.horizontal_push)
    ExerciseFilter.VERTICAL_PUSH -> context.getString(R.string.vertical_push)
    ExerciseFilter.HORIZONTAL_PULL -> context.getString(R.string.horizontal_pull)
    ExerciseFilter.VERTICAL_PULL -> context.getString(R.string.vertical_pull)
    ExerciseFilter.BARBELL -> context.getString(R.string.barbell)
    ExerciseFilter.BODY_WEIGHT -> context.getString(R.string.body_weight)
    ExerciseFilter.DUMBBELL -> context.getString(R.string.dumbbell)
    ExerciseFilter.MACHINE -> context.getString(R.string.machine)
}
