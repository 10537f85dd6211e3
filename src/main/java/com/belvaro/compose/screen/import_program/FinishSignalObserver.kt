/*
 * Routes each value emitted by the activity view model's finish signal to a FinishSignalHandler
 * built from the given context and activity.
 */
package com.belvaro.compose.screen.import_program

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FinishSignalObserver(
    private val activity: ImportProgramActivity,
    private val context : Context,
) {

    fun observe(coroutineScope: CoroutineScope) {

        // One handler instance serves every emission, and collection lasts until the given scope
        // is cancelled or the flow completes.
        activity.viewModel.finishSignal
            .onEach(FinishSignalHandler(context, activity))
            .launchIn(coroutineScope)

    }
}
