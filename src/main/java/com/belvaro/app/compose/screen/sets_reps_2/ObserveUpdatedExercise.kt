/*
 * Copies each non-null exercise from the view model's updated-exercise flow into the activity's
 * result while this scope stays active. The result also carries a flag that is true only when the
 * current scheme type is CUSTOM.
 */
package com.belvaro.app.compose.screen.sets_reps_2

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun CoroutineScope.observeUpdatedExercise(activity: SetsReps2Activity) {
    activity.viewModel.updatedExerciseFlow.onEach { updatedExercise ->
        if (updatedExercise != null) {
            // Each new value replaces the earlier result, so the caller receives the latest
            // exercise once the activity finishes.
            activity.setResult(
                Activity.RESULT_OK,
                Intent()
                    .putExtra("SetsRepsActivity2.ResultExercise", updatedExercise)
                    .putExtra(
                        "SetsRepsActivity2.IsUsingCustomSets",
                        activity.viewModel.setRepSchemeTypeFlow.value == SetsReps2ViewModel.SetRepSchemeType.CUSTOM,
                    ),
            )
        }
    }.launchIn(this)
}
