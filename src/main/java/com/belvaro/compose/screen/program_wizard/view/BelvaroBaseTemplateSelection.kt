/*
 * Fixes a base template and its callback together so a caller can trigger that selection without
 * passing arguments.
 */
package com.belvaro.compose.screen.program_wizard.view

import com.belvaro.app.core2.api.program_generator.BelvaroProgramGenerator

internal class BelvaroBaseTemplateSelection(
    private val onTemplateSelected: (BelvaroProgramGenerator.BaseTemplate) -> Unit,
    private val currentTemplate: BelvaroProgramGenerator.BaseTemplate
) : () -> Unit {
    /**
     * Every call reports the same template, set when the object was built.
     */
    override fun invoke() {
        onTemplateSelected(currentTemplate)
    }
}
