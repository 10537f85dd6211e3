package com.belvaro.app.compose.screen.programs

import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Each emitted string is parsed as a URI and opened with ACTION_VIEW. The collection ends when
 * this scope is cancelled.
 */
suspend fun CoroutineScope.observeGoToExternalUrl(fragment: ProgramsFragment) {
    fragment.viewModel.getGoToExternalUrlFlow()
        .onEach {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
            // If no installed app can handle the URI, startActivity throws
            // ActivityNotFoundException, and nothing here catches it.
            fragment.startActivity(intent)
        }
        .launchIn(this)
}
