/*
 * Callback object that maps a program definition's id to an info page address and passes that
 * address to the supplied handler when invoked.
 */
package com.belvaro.compose.ui

import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition

class ProgramInfoAction(
    private val onInfoPressed: (String) -> Unit,
    private val programDefinition: ProgramDefinition,
) : () -> Unit {
    override fun invoke() {
        // Ids must match exactly and are case-sensitive. Any id not listed here yields an empty
        // string.
        val url = when (programDefinition.id) {
            "SL5x5" -> "https://training.example/5x5/"
            "SL5x5Lite" -> "https://training.example/5x5/lite/"
            "SL5x5UltraMax" -> "https://training.example/5x5/ultra-max/"
            "SL5x5Ultra" -> "https://training.example/5x5/ultra/"
            "SL5x5Mini" -> "https://training.example/5x5/mini/"
            "SL5x5Plus" -> "https://training.example/5x5/plus/"
            "SLIntermediate5x5" -> "https://training.example/5x5/intermediate/"
            "SL_Madcow5x5" -> "https://training.example/madcow-5x5/"
            "SLQuarantine" -> "https://training.example/quarantine/"
            else -> ""
        }
        // The handler is called on every invocation, even with an empty address, so the handler
        // decides what an empty value means.
        onInfoPressed(url)
    }
}
