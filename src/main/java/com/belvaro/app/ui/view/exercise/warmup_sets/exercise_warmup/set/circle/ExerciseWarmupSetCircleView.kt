/*
 * A FrameLayout that shows one warmup-set circle as one of three layers (not done, done, go to
 * working set) and fades between them when the kind of state changes. setCircleState filters the
 * input and hands it to onCircleStateChanged. That method picks the layer to fade out and the one
 * to fade in, and writes the rep count into both text layers. shownCircleState records which layer
 * should end up visible, so a fade-out that finishes late does not hide a layer that was just
 * shown again. A click on any layer is passed to the optional listener.
 */
package com.belvaro.app.ui.view.exercise.warmup_sets.exercise_warmup.set.circle

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.textview.MaterialTextView
import com.pspdfkit.labs.vangogh.api.FadeAnimations
import com.belvaro.app.R

class ExerciseWarmupSetCircleView : FrameLayout {

    companion object {
        /**
         * Used only for animated changes. The first state, or the first after null, is applied
         * with a zero duration.
         */
        private const val ANIMATION_DURATION_MS = 300L
    }

    /**
     * Layers are chosen by subclass, not by value. NotDone(5) and NotDone(6) differ as data
     * classes but share the same layer.
     */
    sealed class CircleState(open val reps: Int) {
        data class NotDone(override val reps: Int) : CircleState(reps)
        data class Done(override val reps: Int) : CircleState(reps)

        object GoToWorkingSet : CircleState(0)
    }

    interface OnExerciseWarmupSetCircleClickListener {
        fun onNotDoneCircleClicked()
        fun onDoneCircleClicked()
        fun onGoToWorkingSetClicked()
    }

    /**
     * Can become null through setCircleState, unlike shownCircleState.
     */
    private var circleState: CircleState? = null
    /**
     * Never reset to null, so after a null state it still names the layer that is on screen.
     */
    private var shownCircleState: CircleState? = null
    private var onExerciseWarmupSetCircleClickListener: OnExerciseWarmupSetCircleClickListener? = null

    private val frameLayoutStateNotDone: FrameLayout
    private val frameLayoutStateDone: FrameLayout

    private val frameLayoutGoToWorkingSet: FrameLayout

    private val textViewStateNotDone: MaterialTextView
    private val textViewStateDone: MaterialTextView

    init {
        inflate(context, R.layout.view_exercise_warmup_set_circle, this)
        frameLayoutStateNotDone = findViewById(R.id.frameLayoutStateNotDone)
        frameLayoutStateDone = findViewById(R.id.frameLayoutStateDone)
        frameLayoutGoToWorkingSet = findViewById(R.id.frameLayoutStateGoToWorkingSet)
        textViewStateNotDone = findViewById(R.id.textViewStateNotDone)
        textViewStateDone = findViewById(R.id.textViewStateDone)

        // The listener is read at click time, so it can be set after inflation. With no listener a
        // click does nothing.
        frameLayoutStateNotDone.setOnClickListener {
            onExerciseWarmupSetCircleClickListener?.onNotDoneCircleClicked()
        }
        frameLayoutStateDone.setOnClickListener {
            onExerciseWarmupSetCircleClickListener?.onDoneCircleClicked()
        }
        frameLayoutGoToWorkingSet.setOnClickListener {
            onExerciseWarmupSetCircleClickListener?.onGoToWorkingSetClicked()
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    private fun hideStateLayer(circleState: CircleState, durationMs: Long) {
        val stateLayoutView = when (circleState) {
            is CircleState.NotDone -> frameLayoutStateNotDone
            is CircleState.Done -> frameLayoutStateDone
            is CircleState.GoToWorkingSet -> frameLayoutGoToWorkingSet
        }
        FadeAnimations.fadeOut(stateLayoutView, durationMs)
            .doOnAnimationEnd {
                // Alpha and GONE are set again at the end so a finished fade leaves the layer
                // hidden and out of layout and touch handling, unless it is the shown layer again.
                if (shownCircleState?.javaClass != circleState.javaClass) {
                    stateLayoutView.alpha = 0f
                    stateLayoutView.visibility = View.GONE
                }
            }
            .subscribe()
    }

    private fun onCircleStateChanged(
        oldCircleState: CircleState?,
        newCircleState: CircleState,
        animateChange: Boolean
    ) {
        val animationDurationMs = if (animateChange) ANIMATION_DURATION_MS else 0L
        // Same kind, e.g. Done(3) to Done(4): no fades, only the text below changes.
        if (oldCircleState?.javaClass != newCircleState.javaClass) {
            // After a null state the layer shown before it is the one to hide.
            val previousCircleState = oldCircleState ?: shownCircleState
            // Updated before the fades start, so the fade-out's end check already sees the new
            // layer.
            shownCircleState = newCircleState
            previousCircleState?.let { hideStateLayer(it, animationDurationMs) }
            showStateLayer(newCircleState, animationDurationMs)
        }

        // Both texts are written so that whichever layer is shown has the current count.
        // GoToWorkingSet writes "0".
        textViewStateNotDone.text = newCircleState.reps.toString()
        textViewStateDone.text = newCircleState.reps.toString()
    }

    private fun showStateLayer(circleState: CircleState, durationMs: Long) {
        val stateLayoutView = when (circleState) {
            is CircleState.NotDone -> frameLayoutStateNotDone
            is CircleState.Done -> frameLayoutStateDone
            is CircleState.GoToWorkingSet -> frameLayoutGoToWorkingSet
        }
        FadeAnimations.fadeIn(stateLayoutView, durationMs)
            .doOnAnimationReady {
                // Starting from transparent and visible makes the fade-in run from alpha 0 instead
                // of popping in.
                stateLayoutView.alpha = 0f
                stateLayoutView.visibility = View.VISIBLE
            }
            .subscribe()
    }

    fun getCircleState(): CircleState? = circleState

    fun getOnExerciseWarmupSetCircleClickListener(): OnExerciseWarmupSetCircleClickListener? {
        return onExerciseWarmupSetCircleClickListener
    }

    /**
     * Null and equal values change nothing on screen. Animation needs a previous non-null state:
     * NotDone(5) first appears instantly, then Done(5) fades over 300 ms.
     */
    fun setCircleState(value: CircleState?) {
        if (value != null && value != circleState) {
            onCircleStateChanged(
                circleState, value, circleState != null
            )
        }
        // Assigned after the call so onCircleStateChanged receives the previous value as
        // oldCircleState.
        circleState = value
    }

    fun setOnExerciseWarmupSetCircleClickListener(listener: OnExerciseWarmupSetCircleClickListener?) {
        onExerciseWarmupSetCircleClickListener = listener
    }
}
