package com.belvaro.compose.screen.program_wizard.madcow

/**
 * Passes the id of the chosen replacement exercise to the view model to finish a replacement.
 */
internal class ProgramWizardMadcowExerciseReplacedAction(
    private val activity: ProgramWizardMadcowActivity,
) : Function1<String, Unit> {
    override fun invoke(exerciseId: String) {
        activity.viewModel.onExerciseReplaced(exerciseId)
    }
}
