/*
 * Binds an activity so that calling invoke runs SetsReps2ActivityOnCreate21.onCreateLambda with
 * it.
 */
package com.belvaro.app.compose.screen.sets_reps_2

internal class SetsReps2ActivityOnCreateLambda9(
    private val activity: SetsReps2Activity,
) : Function0<Unit> {
    override fun invoke(): Unit =
        SetsReps2ActivityOnCreate21.onCreateLambda(activity)
}
