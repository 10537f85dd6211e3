/*
 * Function object that opens the upgrade screen with the intent that GoToAction builds.
 */
package com.belvaro.compose.screen.edit_exercise_2

import com.belvaro.lib.core.temp.navigation.GoToAction

class GoProAction(private val activity: EditExerciseActivity2) : () -> Unit {
    override fun invoke() {
        activity.startActivity(GoToAction.goProActivityIntent())
    }
}
