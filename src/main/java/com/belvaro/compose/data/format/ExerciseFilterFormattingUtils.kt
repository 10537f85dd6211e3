/*
 * Turns an exercise filter into display text by looking up one string resource per filter in the
 * given Context, so the label follows that Context's locale and configuration.
 */
package com.belvaro.compose.data.format

import android.content.Context
import com.belvaro.compose.R
import com.belvaro.compose.screen.exercise_filters.ExerciseFilter

/**
 * The when has no else branch, so it must name every filter value; a new value needs its own
 * branch and string resource before this compiles.
 */
fun ExerciseFilter.toLocalizedString(context: Context): String {
  return when (this) {
    // Each branch resolves its string at call time and nothing is cached, so a configuration
    // change shows up on the next call.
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
}
