// Stand-in for com.pspdfkit.labs.vangogh (the Van Gogh view animation helpers), which no package
// registry serves. It is not the real library: a small replacement built on Android's animators.
package com.pspdfkit.labs.vangogh.api

import android.view.View

/** Alpha fades of a view, each as a Completable that runs the fade when subscribed. */
object FadeAnimations {

    /** Fades [view] to fully opaque, making it visible first if it was not. */
    @JvmStatic
    fun fadeIn(view: View, durationMs: Long) = fadeToAlpha(view, 1f, durationMs)

    /** Fades [view] to fully transparent; its visibility is left as it is. */
    @JvmStatic
    fun fadeOut(view: View, durationMs: Long) = fadeToAlpha(view, 0f, durationMs)

    /** Fades [view] from its current alpha to [alpha]. */
    @JvmStatic
    fun fadeToAlpha(view: View, alpha: Float, durationMs: Long) =
        ViewAnimationCompletable(view, alpha, durationMs)
}
