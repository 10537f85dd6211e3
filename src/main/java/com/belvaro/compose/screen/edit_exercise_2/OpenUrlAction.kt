/*
 * Opens the given URL with an ACTION_VIEW intent from the host activity and lets the system choose
 * the app that handles it.
 */
package com.belvaro.compose.screen.edit_exercise_2

import android.content.Intent
import android.net.Uri

private class OpenUrlAction(
    private val activity: EditExerciseActivity2
) : (String) -> Unit {
    override fun invoke(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        activity.startActivity(intent)
    }
}
