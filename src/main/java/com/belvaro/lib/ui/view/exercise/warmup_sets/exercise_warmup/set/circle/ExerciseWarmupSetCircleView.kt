/*
 * A FrameLayout that inflates three stacked layers, one per warm-up circle state, and shows only
 * the layer that matches the current state. Callers assign circleState, and its setter passes real
 * changes to onCircleStateChanged. That method cross-fades from the old layer to the new one when
 * the state type changes, and it writes the rep count into both text views. shownCircleState
 * records which layer should be visible, so a fade-out that ends late does not hide it. Clicks on
 * each layer go to the optional listener.
 */
package com.belvaro.lib.ui.view.exercise.warmup_sets.exercise_warmup.set.circle

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.textview.MaterialTextView
import com.pspdfkit.labs.vangogh.api.FadeAnimations
import com.belvaro.lib.ui.R

class ExerciseWarmupSetCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * GoToWorkingSet carries 0 reps, so switching to it writes "0" into both text views.
     */
    sealed class CircleState(open val reps: Int) {
        object GoToWorkingSet : CircleState(0)
        data class Done(override val reps: Int) : CircleState(reps)
        data class NotDone(override val reps: Int) : CircleState(reps)
    }

    interface OnExerciseWarmupSetCircleClickListener {
        fun onNotDoneCircleClicked()
        fun onDoneCircleClicked()
        fun onGoToWorkingSetClicked()
    }

    companion object {
        private const val ANIMATION_DURATION_MS = 300L
    }

    private val frameLayoutStateNotDone: FrameLayout
    private val frameLayoutStateDone: FrameLayout
    private val frameLayoutGoToWorkingSet: FrameLayout

    private val textViewStateNotDone: MaterialTextView
    private val textViewStateDone: MaterialTextView

    private var shownCircleState: CircleState? = null

    /**
     * A null or equal value skips onCircleStateChanged but is still stored. The first non-null
     * value, and the first one after a null, is applied without animation because the old value is
     * null.
     */
    var circleState: CircleState? = null
        set(value) {
            value?.let {
                if (it != field) {
                    val oldValue = field
                    onCircleStateChanged(oldCircleState = oldValue, newCircleState = it, animateChange = oldValue != null)
                }
            }
            field = value
        }

    var onExerciseWarmupSetCircleClickListener: OnExerciseWarmupSetCircleClickListener? = null

    init {
        // inflate attaches the layout to this view, so the findViewById calls below can find its
        // children.
        inflate(context, R.layout.view_exercise_warmup_set_circle, this)

        frameLayoutStateNotDone = findViewById(R.id.frameLayoutStateNotDone)
        frameLayoutStateDone = findViewById(R.id.frameLayoutStateDone)
        frameLayoutGoToWorkingSet = findViewById(R.id.frameLayoutStateGoToWorkingSet)

        textViewStateNotDone = findViewById(R.id.textViewStateNotDone)
        textViewStateDone = findViewById(R.id.textViewStateDone)

        // The listener is read at click time, so it can be set or replaced after construction.
        // While it is null, clicks do nothing.
        frameLayoutStateNotDone.setOnClickListener { onExerciseWarmupSetCircleClickListener?.onNotDoneCircleClicked() }
        frameLayoutStateDone.setOnClickListener { onExerciseWarmupSetCircleClickListener?.onDoneCircleClicked() }
        frameLayoutGoToWorkingSet.setOnClickListener { onExerciseWarmupSetCircleClickListener?.onGoToWorkingSetClicked() }
    }

    private fun onCircleStateChanged(oldCircleState: CircleState?, newCircleState: CircleState, animateChange: Boolean) {
        // Only the class is compared, so Done(3) to Done(5) just updates the text, while Done to
        // NotDone swaps layers.
        if (oldCircleState?.javaClass != newCircleState.javaClass) {
            // After circleState was reset to null, the layer still on screen is found through
            // shownCircleState.
            val previousCircleState = oldCircleState ?: shownCircleState
            // This is updated before hiding, so the fade-out end check already sees the new shown
            // state.
            shownCircleState = newCircleState
            previousCircleState?.let { hideStateLayer(it, if (animateChange) ANIMATION_DURATION_MS else 0) }
            showStateLayer(newCircleState, if (animateChange) ANIMATION_DURATION_MS else 0)
        }

        textViewStateNotDone.text = newCircleState.reps.toString()
        textViewStateDone.text = newCircleState.reps.toString()
    }

    private fun showStateLayer(circleState: CircleState, animationDurationMs: Long) {
        val layout = when (circleState) {
            CircleState.GoToWorkingSet -> frameLayoutGoToWorkingSet
            is CircleState.Done -> frameLayoutStateDone
            is CircleState.NotDone -> frameLayoutStateNotDone
        }

        // Before the fade starts, the layer is set fully transparent and VISIBLE, so a GONE layer
        // fades in from nothing.
        FadeAnimations.fadeIn(layout, animationDurationMs)
            .doOnAnimationReady {
                layout.alpha = 0f
                layout.visibility = View.VISIBLE
            }
            .subscribe()
    }

    private fun hideStateLayer(circleState: CircleState, animationDurationMs: Long) {
        val layout = when (circleState) {
            CircleState.GoToWorkingSet -> frameLayoutGoToWorkingSet
            is CircleState.Done -> frameLayoutStateDone
            is CircleState.NotDone -> frameLayoutStateNotDone
        }

        // The end check compares types with shownCircleState. If the state has switched back to
        // this layer, the check leaves it visible.
        FadeAnimations.fadeOut(layout, animationDurationMs)
            .doOnAnimationEnd {
                // After fading out the layer is set to GONE so it no longer takes clicks meant for
                // the visible layer, unless it has become the shown layer again meanwhile.
                if (shownCircleState?.javaClass != circleState.javaClass) {
                    layout.alpha = 0f
                    layout.visibility = View.GONE
                }
            }
            .subscribe()
    }
}
