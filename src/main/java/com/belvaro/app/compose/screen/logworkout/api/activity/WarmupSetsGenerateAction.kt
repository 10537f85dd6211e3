/*
 * Asks the view model to generate warmup sets for the exercise, passing no steps or weight, unlike
 * WarmupSetsUpdateAction.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import com.belvaro.lib.core.temp.data.model.workout.Exercise

class WarmupSetsGenerateAction(
    private val activity: LogWorkoutActivity
) : (Exercise) -> Any {
    override fun invoke(exercise: Exercise): Any {
        activity.viewModel.onWarmupSetsGenerated(exercise = exercise)
        return Unit
    }
}
