package com.belvaro.app.compose.ui3.program_weekly_breakdown

import androidx.compose.runtime.Composer
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

// Re-runs the workout definition item with the captured definition and change flags.
class SL_ProgramWeeklyBreakdownKtExternalSyntheticLambda3(
    val definition: WorkoutDefinition,
    val changed: Int
) : (Composer, Int) -> Any? {
    /**
     * The captured definition and changed come first, then the composer and the changedFlags given
     * to invoke.
     */
    override fun invoke(composer: Composer, changedFlags: Int): Any? {
        return workoutDefinitionItemRestart(definition, changed, composer, changedFlags)
    }
}
