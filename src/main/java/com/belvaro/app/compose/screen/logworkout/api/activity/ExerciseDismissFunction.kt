/*
 * Callback object forwarding each call to LogWorkoutActivityHandlers.onDismissed with the held
 * activity.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

class ExerciseDismissFunction(
    private val activity: LogWorkoutActivity,
) : Function0<Unit> {
    override fun invoke() = LogWorkoutActivityHandlers.onDismissed(activity)
}
