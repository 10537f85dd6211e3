/*
 * Callback object that opens the create-exercise screen through a result launcher, so the caller
 * can receive that screen's result.
 */
package com.belvaro.compose.screen.add_exercises

import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.belvaro.lib.core.temp.navigation.GoToAction

private class LaunchCreateExercise(
    private val createExerciseResult: ActivityResultLauncher<Intent>,
    private val searchQuery: String
) : Function0<Unit> {
    override operator fun invoke() {
        // The search query captured at construction is passed to the create-exercise screen's
        // intent.
        val intent = GoToAction.createExerciseActivityIntent(searchQuery = searchQuery)
        createExerciseResult.launch(intent)
    }
}
