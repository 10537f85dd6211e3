/*
 * Opens each URL string emitted by the view model's goToExternalUrlFlow with an ACTION_VIEW
 * intent. Collection runs in the receiver scope and stops when that scope is cancelled.
 */
package com.belvaro.compose.screen.programs

import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun CoroutineScope.launchExternalUrlCollector(
    fragment: ProgramsFragment
) {
    fragment.viewModel.goToExternalUrlFlow
        .onEach {
            fragment.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(it))
            )
        }
        .launchIn(this)
}
