/*
 * A callback that launches the stored launcher with the text captured at creation; using different
 * text requires a new instance.
 */
package com.belvaro.app.compose.screen.add_exercises

import androidx.activity.result.ActivityResultLauncher

internal class OnCreateLambda6(
    private val launcher: ActivityResultLauncher<String>,
    private val text: String
) : Function0<Any?> {
    override fun invoke(): Any? = AddExercisesActivityOnCreateContent.launchWithInput(launcher, text)
}
