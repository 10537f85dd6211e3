/*
 * Acts as an Rx error callback for saving an exercise: it logs the error message and re-enables
 * the menu item so the action can be tried again.
 */
package com.belvaro.app.preference.workout.editexercise

import android.view.MenuItem

import com.belvaro.common.logging.Logger

internal class ErrorHandler<T>(private val menuItem: MenuItem) : rx.functions.Action1<Throwable> {
    override fun call(error: Throwable) {
        Logger.d("EditCustomExerciseFragment", "error saving exercise: " + error.message)
        menuItem.isEnabled = true
    }
}
