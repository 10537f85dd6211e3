/*
 * Pairs one base template with the callback it is handed to, so the selection runs as a
 * parameterless function.
 */
package com.belvaro.compose.screen.program_wizard.view

import com.belvaro.app.core2.api.program_generator.MadcowProgramGenerator

internal class MadcowBaseTemplateSelection(
    private val onTemplateSelected: (MadcowProgramGenerator.BaseTemplate) -> Unit,
    private val currentTemplate: MadcowProgramGenerator.BaseTemplate
) : () -> Unit {
    /**
     * The template is fixed at construction, so every call passes the same value.
     */
    override fun invoke() {
        onTemplateSelected(currentTemplate)
    }
}
