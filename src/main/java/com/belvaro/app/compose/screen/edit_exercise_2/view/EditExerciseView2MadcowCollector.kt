package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState

/** Collector that mirrors each received value into the recalculate-Madcow dialog visibility. */
internal fun EditExerciseView2MadcowCollector(isRecalculateMadcowDialogVisible: MutableState<Boolean>): suspend (Boolean) -> Unit = { isVisible ->
    isRecalculateMadcowDialogVisible.value = isVisible
}
