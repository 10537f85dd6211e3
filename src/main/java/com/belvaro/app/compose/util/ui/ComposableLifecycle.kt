package com.belvaro.app.compose.util.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Forwards the lifecycle events of the given [LifecycleOwner] to [onEvent] while in composition.
 * */
@Composable
fun ComposableLifecycle(
    lifeCycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit,
) {

    // 1. Setup the observer
    DisposableEffect(lifeCycleOwner) {
        // The observer just relays every event with its source owner to onEvent.
        val observer = LifecycleEventObserver { source, event ->
            onEvent(source, event)
        }

        // 2. Add it to the observer list
        lifeCycleOwner.lifecycle.addObserver(observer)

        // Removing the observer when the owner changes or the composable leaves keeps the old
        // lifecycle from calling a stale onEvent.
        onDispose {
            // 3. Stop listening for events.
            lifeCycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
