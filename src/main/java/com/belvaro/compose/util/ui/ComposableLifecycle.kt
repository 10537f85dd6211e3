/*
 * Forwards the lifecycle events of owner to onEvent while this composable is in the composition.
 * Because the effect is keyed on owner, a new owner gets a fresh observer, and the observer is
 * removed when the composable leaves the composition.
 */
package com.belvaro.compose.util.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

@Composable
fun ComposableLifecycle(
    owner: LifecycleOwner = LocalLifecycleOwner.current,
    onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit
) {
	DisposableEffect(owner) {
		val observer = LifecycleEventObserver { source, event -> onEvent(source, event) }
		owner.lifecycle.addObserver(observer)

		onDispose {
			owner.lifecycle.removeObserver(observer)
		}
	}
}
