/*
 * A no-argument callback that finishes the summary activity when invoked.
 */
package com.belvaro.compose.screen.workout_summary

internal class FinishAction(private val activity: WorkoutSummaryActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
