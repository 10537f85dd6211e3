package com.belvaro.app.compose.screen.form.view

import android.widget.VideoView
import androidx.compose.foundation.layout.Box
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.belvaro.app.R
import com.danikula.videocache.HttpProxyCacheServer

/**
 * Shown in place of a video that can't load because the device is offline.
 */
@Composable
fun SL_VideoView_NoInternet(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Text(
            text = stringResource(R.string.no_internet),
            style = MaterialTheme.typography.body2,
            color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.medium),
        )
    }
}

/**
 * Shown in place of a video until it can play.
 */
@Composable
fun SL_VideoView_Loading(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/**
 * Plays [videoUrl] through the cache server, muted and looping; pauses while [lifecycleOwner] is
 * paused. [onPlaybackReady] comes once the clip can play.
 */
@Composable
fun SL_VideoView_MediaPlayback(
    modifier: Modifier = Modifier,
    cacheServer: HttpProxyCacheServer,
    videoUrl: String,
    lifecycleOwner: LifecycleOwner,
    onPlaybackReady: () -> Unit,
) {
    val context = LocalContext.current
    // A new VideoView is made only when the URL changes. The old one is stopped by the effect
    // below, which is keyed on the view.
    val videoView = remember(videoUrl) {
        VideoView(context).apply {
            // Looping and mute are applied to the player before it starts, so the first frame
            // already plays silently.
            setOnPreparedListener { player ->
                player.isLooping = true
                player.setVolume(0f, 0f)
                start()
                onPlaybackReady()
            }
            // A clip that can't be played leaves the loading or offline view up.
            setOnErrorListener { _, _, _ -> true }
            // The path is set last, so both listeners are in place before preparation can finish.
            setVideoPath(cacheServer.getProxyUrl(videoUrl))
        }
    }
    // Keyed on both, so a new owner or a new view moves the observer. Leaving composition removes
    // the observer and stops playback.
    DisposableEffect(lifecycleOwner, videoView) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> videoView.pause()
                Lifecycle.Event.ON_RESUME -> videoView.start()
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            videoView.stopPlayback()
        }
    }
    // The factory of AndroidView runs once, so the key recreates it when a new VideoView replaces
    // the old one.
    key(videoView) {
        AndroidView(modifier = modifier, factory = { videoView })
    }
}
