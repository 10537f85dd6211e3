/*
 * Binds one assistance template to its selection callback, producing a value usable wherever a ()
 * -> Unit is expected.
 */
package com.belvaro.compose.screen.program_wizard.view

import com.belvaro.app.core2.api.program_generator.BelvaroProgramGenerator

internal class BelvaroAssistanceTemplateSelection(
    private val onTemplateSelected: (BelvaroProgramGenerator.AssistanceTemplate) -> Unit,
    private val currentTemplate: BelvaroProgramGenerator.AssistanceTemplate
) : () -> Unit {
    /**
     * Each call forwards the same stored template to the callback.
     */
    override fun invoke() {
        onTemplateSelected(currentTemplate)
    }
}
