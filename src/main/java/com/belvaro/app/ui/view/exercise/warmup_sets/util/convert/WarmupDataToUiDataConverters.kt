/*
 * Turns an Exercise into the state for the warmup view. It gives either a no-warmup state that
 * holds only the name, or a warmup state with one entry per warmup set followed by one entry for
 * the first working set. Each entry pairs a circle state with a title and description from the
 * formatter extensions. The context, barbell weight and weight type pass down unchanged.
 */
package com.belvaro.app.ui.view.exercise.warmup_sets.util.convert

import android.content.Context
import com.belvaro.app.ui.view.exercise.warmup_sets.exercise_no_warmup.ExerciseNoWarmupView
import com.belvaro.app.ui.view.exercise.warmup_sets.exercise_warmup.ExerciseWarmupView
import com.belvaro.app.ui.view.exercise.warmup_sets.exercise_warmup.set.ExerciseWarmupSetView
import com.belvaro.app.ui.view.exercise.warmup_sets.exercise_warmup.set.circle.ExerciseWarmupSetCircleView
import com.belvaro.app.ui.view.exercise.warmup_sets.util.format.toWarmupDescription
import com.belvaro.app.ui.view.exercise.warmup_sets.util.format.toWarmupTitle
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Exercise.WeightType

private fun Exercise.Set.toWarmupSetState(
        context: Context,
        barbellWeight: Weight?,
        weightType: WeightType
): ExerciseWarmupSetView.WarmupSetState {
    val circleState = when {
        // Done only when result equals target exactly; a null result or a mismatch such as 3 of 5
        // gives NotDone.
        result == null || result != target -> ExerciseWarmupSetCircleView.CircleState.NotDone(target)
        else -> ExerciseWarmupSetCircleView.CircleState.Done(target)
    }

    // toWarmupTitle throws IllegalStateException for a set whose weight has no unit, and that
    // escapes toWarmupState.
    val title = toWarmupTitle(context)
    val description = toWarmupDescription(context, barbellWeight, weightType)

    return ExerciseWarmupSetView.WarmupSetState(
            circleState,
            title,
            description
    )
}

/**
 * Returns Any, so callers must check which state type they got.
 */
fun Exercise.toWarmupState(context: Context, barbellWeight: Weight?): Any {
    // A missing weight type falls back to the no-warmup state even when warmup sets exist, so the
    // !! calls below run only after a non-null check.
    return if (warmupSets.isNullOrEmpty() || weightType == null) {
        ExerciseNoWarmupView.NoWarmupState(name.orEmpty())
    } else {
        // Warmup entries keep their order and one working-set entry follows, so 3 warmup sets
        // yield 4 entries.
        ExerciseWarmupView.WarmupState(
                name.orEmpty(),
                warmupSets.orEmpty().map { it.toWarmupSetState(context, barbellWeight, weightType!!) } +
                        toWorkingWarmupSetState(context, barbellWeight, weightType!!)
        )
    }
}

private fun Exercise.toWorkingWarmupSetState(
        context: Context,
        barbellWeight: Weight?,
        weightType: WeightType
): ExerciseWarmupSetView.WarmupSetState {
    // The trailing entry always points to the working set, whatever the sets' results.
    val circleState = ExerciseWarmupSetCircleView.CircleState.GoToWorkingSet

    // An empty or null sets list gives an empty title and description.
    val title = sets?.firstOrNull()?.toWarmupTitle(context).orEmpty()
    val description = sets?.firstOrNull()?.toWarmupDescription(context, barbellWeight, weightType).orEmpty()

    return ExerciseWarmupSetView.WarmupSetState(
            circleState,
            title,
            description
    )
}
