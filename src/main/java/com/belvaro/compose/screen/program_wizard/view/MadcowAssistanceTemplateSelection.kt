/*
 * Captures one assistance template with the callback that receives it, exposing the pair as a
 * plain () -> Unit.
 */
package com.belvaro.compose.screen.program_wizard.view

import com.belvaro.app.core2.api.program_generator.MadcowProgramGenerator

internal class MadcowAssistanceTemplateSelection(
    private val onTemplateSelected: (MadcowProgramGenerator.AssistanceTemplate) -> Unit,
    private val currentTemplate: MadcowProgramGenerator.AssistanceTemplate
) : () -> Unit {
    /**
     * Calling this again repeats the identical selection.
     */
    override fun invoke() {
        onTemplateSelected(currentTemplate)
    }
}
