package com.belvaro.app.compose.screen.import_program

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import com.belvaro.app.compose.branding.SLTheme
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onSubscription

/**
 * Holds the activity and the id, so the composable can reach the view model and start the load for
 * this program.
 */
internal class ImportProgramActivityContent(
    private val activity: ImportProgramActivity,
    private val programId: String,
) {

    @Composable
    fun Content() {
        // Theme changes recompose both SLTheme and the content.
        val preferredTheme = activity.viewModel.theme.collectAsState().value
        // Passed to the collector that handles finishSignal.
        val context = LocalContext.current

        // Back always finishes the activity instead of default handling.
        BackHandler { activity.finish() }
        SLTheme(theme = preferredTheme) {
            importProgramContent(
                preferredTheme = preferredTheme,
                activity = activity,
            )
        }

        // The constant key runs this effect once per composition entry, so recomposition never
        // restarts the collector; it is cancelled when Content leaves composition. The load starts
        // once the collector is subscribed, as finishSignal keeps no result for a later one.
        LaunchedEffect(null) {
            // onSubscription runs after the collector is subscribed, so the finish signal of even
            // a fast failing load is still received.
            activity.viewModel.finishSignal
                .onSubscription { activity.viewModel.loadSharedProgram(programId) }
                .onEach(finishSignalCollector(context, activity))
                .launchIn(this)
        }
    }
}
