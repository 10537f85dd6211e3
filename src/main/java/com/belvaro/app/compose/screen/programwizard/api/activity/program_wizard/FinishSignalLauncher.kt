/*
 * Subscribes to the activity view model's finish signal flow in the given scope and hands each
 * emitted value to a FinishSignalCollector, so collection lasts only as long as that scope.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class FinishSignalLauncher(
    private val activity: ProgramWizardActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.finishSignal
            .onEach(FinishSignalCollector(activity))
            .launchIn(scope)
    }
}
