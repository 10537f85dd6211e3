package com.belvaro.app.compose.screen.edit_exercise_2.view

/** Collector that opens the Pro screen whenever a `true` value arrives. */
internal fun EditExerciseView2GoProCollector(onGoProPressed: () -> Unit): suspend (Boolean) -> Unit = { isGoProRequested ->
    if (isGoProRequested) onGoProPressed()
}
