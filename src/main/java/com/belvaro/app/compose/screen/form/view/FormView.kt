/*
 * Lays out an exercise's form page in one vertically scrolling column. Each of the four view model
 * flows is collected as state and may be null, and a null value drops its section, so a missing
 * clip, link or instruction leaves no gap. The clip box composes a placeholder together with the
 * player, and the player's ready callback flips isVideoReady, which removes the placeholder. Link
 * taps only pass the URL to the callbacks; opening it is up to the caller.
 */
package com.belvaro.app.compose.screen.form.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import com.belvaro.app.R
import com.belvaro.app.compose.screen.form.FormViewModel
import com.belvaro.lib.core.api.util.isNetworkConnected
import com.danikula.videocache.HttpProxyCacheServer

/**
 * The form page of an exercise: its short clip, the written instructions, and links to the full
 * video ([onYoutubeUrl]) and to more information ([onOpenUrl]). Parts the data lacks are left out.
 */
@Composable
fun FormView(
    modifier: Modifier = Modifier,
    viewModel: FormViewModel,
    videoCacheServer: HttpProxyCacheServer,
    lifecycleOwner: LifecycleOwner,
    onYoutubeUrl: (String) -> Unit,
    onOpenUrl: (String) -> Unit,
) {
    val context = LocalContext.current
    val shortVideoUrl by viewModel.shortVideoUrlFlow.collectAsState()
    val fullVideoUrl by viewModel.fullVideoUrlFlow.collectAsState()
    val instructions by viewModel.exerciseFormInstructionsFlow.collectAsState()
    val moreInfoUrl by viewModel.moreInfoUrlFlow.collectAsState()
    // Keyed on the clip URL, so a new URL starts again with a placeholder until its player reports
    // ready.
    var isVideoReady by remember(shortVideoUrl) { mutableStateOf(false) }

    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        shortVideoUrl?.let { url ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(videoViewSize),
                contentAlignment = Alignment.Center
            ) {
                // The offline message takes precedence over the spinner. Both show only before
                // playback is ready, and the player is composed either way so it can load.
                if (!isVideoReady && !context.isNetworkConnected()) SL_VideoView_NoInternet(Modifier.size(videoViewSize))
                else if (!isVideoReady) SL_VideoView_Loading(Modifier.size(videoViewSize))
                SL_VideoView_MediaPlayback(
                    modifier = Modifier.size(videoViewSize),
                    cacheServer = videoCacheServer,
                    videoUrl = url,
                    lifecycleOwner = lifecycleOwner,
                    onPlaybackReady = { isVideoReady = true }
                )
            }
        }
        fullVideoUrl?.let { url ->
            TextButton(onClick = { onYoutubeUrl(url) }) {
                Text(text = stringResource(R.string.form_watchFullVideo))
            }
        }
        // The instructions value is a string resource id, resolved here.
        instructions?.let {
            Text(
                text = stringResource(it),
                style = MaterialTheme.typography.body1,
                color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high)
            )
        }
        moreInfoUrl?.let { url ->
            TextButton(onClick = { onOpenUrl(url) }) {
                Text(text = stringResource(R.string.more_info))
            }
        }
    }
}

/**
 * Used for the box height and for the size of every view in it, so the placeholder and the player
 * fill the same square.
 */
private val videoViewSize = 296.dp

