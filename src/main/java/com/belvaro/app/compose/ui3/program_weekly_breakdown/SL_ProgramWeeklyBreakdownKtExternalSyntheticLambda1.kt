package com.belvaro.app.compose.ui3.program_weekly_breakdown

import androidx.compose.runtime.Composer
import com.belvaro.lib.core.temp.data.model.workout.Workout

// Re-runs the workout item with the captured workout and change flags.
class SL_ProgramWeeklyBreakdownKtExternalSyntheticLambda1(
    val workout: Workout,
    val changed: Int
) : (Composer, Int) -> Any? {
    /**
     * The captured changed goes before composer, and the changedFlags given to invoke go last.
     */
    override fun invoke(composer: Composer, changedFlags: Int): Any? {
        return workoutItemRestart(workout, changed, composer, changedFlags)
    }
}
