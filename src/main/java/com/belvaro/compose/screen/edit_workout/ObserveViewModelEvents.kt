/*
 * Starts collecting three view model flows in the given scope through launchIn, so invoke returns
 * once they are launched. Two of them set RESULT_OK with extras for the caller and finish the
 * activity; the third opens the go-pro screen.
 */
package com.belvaro.compose.screen.edit_workout

import android.app.Activity
import android.content.Intent
import com.belvaro.lib.core.temp.navigation.GoToAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class ObserveViewModelEvents(
    val activity: EditWorkoutActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.setResultAndFinishSharedFlow
            .onEach { (editedWorkout, exerciseAppliedToAll) ->
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent()
                        .putExtra("EditWorkoutActivity.EditedWorkout", editedWorkout)
                        .putExtra("EditWorkoutActivity.ExerciseAppliedToAll", exerciseAppliedToAll)
                )
                activity.finish()
            }
            .launchIn(scope)
        activity.viewModel.goToGoProActivityFlow
            .onEach { proVersion ->
                if (proVersion) {
                    activity.startActivity(GoToAction.goProActivityIntent())
                }
            }
            .launchIn(scope)
        activity.viewModel.workoutDeletedResult
            .onEach { isDeleted ->
                if (isDeleted) {
                    activity.setResult(
                        Activity.RESULT_OK,
                        Intent().putExtra("EditWorkoutActivity.EditedWorkout.IsDeleted", isDeleted)
                    )
                    activity.finish()
                }
            }
            .launchIn(scope)
    }
}
