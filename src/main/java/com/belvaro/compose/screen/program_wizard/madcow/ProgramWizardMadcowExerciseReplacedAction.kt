package com.belvaro.compose.screen.program_wizard.madcow

/**
 * Passes the chosen replacement name to the view model to finish a replacement.
 */
internal class ProgramWizardMadcowExerciseReplacedAction(
    private val activity: ProgramWizardMadcowActivity,
) : Function1<String, Unit> {
    override fun invoke(name: String) {
        activity.viewModel.onExerciseReplaced(name)
    }
}
