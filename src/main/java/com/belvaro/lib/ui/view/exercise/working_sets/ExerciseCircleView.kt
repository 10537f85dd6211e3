/*
 * Shows one exercise set as a circle with three stacked layers: an add button, an inactive layer
 * with the target, and a selected layer with the result. Assigning exerciseSet stores a copy, and
 * onExerciseSetChanged turns it into a CircleStatus. That method then rewires the click listener
 * and calls onCircleStatusChange, which cross-fades the layers. Each running animation is held in
 * a Disposable. Disposing one early snaps its views to that animation's end alphas. A separate
 * pulse on the selected layer stops on detach and resumes on the next attach.
 */
package com.belvaro.lib.ui.view.exercise.working_sets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupMenu
import com.google.android.material.textview.MaterialTextView
import com.pspdfkit.labs.vangogh.api.AnimationSchedulers.sequentially
import com.pspdfkit.labs.vangogh.api.AnimationSchedulers.together
import com.pspdfkit.labs.vangogh.api.FadeAnimations.fadeIn
import com.pspdfkit.labs.vangogh.api.FadeAnimations.fadeOut
import com.pspdfkit.labs.vangogh.api.FadeAnimations.fadeToAlpha
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import com.belvaro.lib.ui.R
import io.reactivex.Completable
import io.reactivex.disposables.Disposable

open class ExerciseCircleView : FrameLayout {

    companion object {
        /**
         * Total length of a status cross-fade; a result-only change splits it into 150 ms out and
         * 150 ms in.
         */
        private const val ANIMATION_DURATION_MS = 300L
        /**
         * Length of each half of one pulse cycle, so a full cycle lasts 1200 ms.
         */
        private const val FLASHING_ANIMATION_DURATION_MS = 600L
    }

    private val layerAddButton: FrameLayout
    private val layerInactive: FrameLayout
    private val layerSelected: FrameLayout
    private val layerAddButtonButton: View
    private val layerInactiveButton: View
    private val layerSelectedButton: View
    private val textViewRepsInactive: MaterialTextView
    private val textViewRepsSelected: MaterialTextView
    private val textViewWeight: MaterialTextView

    private var flashingAnimationDisposable: Disposable? = null
    private var statusChangeAnimationDisposable: Disposable? = null
    /**
     * Set only when a detach stopped a running pulse; cleared when that pulse restarts on attach
     * or when the status changes.
     */
    private var restartFlashingOnAttach = false

    /**
     * Assigning an equal set does nothing; otherwise the inactive text is updated here, before the
     * status logic runs.
     */
    var exerciseSet: Exercise.Set? = null
        set(value) {
            val oldExerciseSet = field
            field = value?.copy()
            if (field != oldExerciseSet) {
                textViewRepsInactive.text = field?.target.toString()
                onExerciseSetChanged(field)
            }
        }

    /**
     * Inactive carries the target and Selected the result, so equality between two statuses also
     * compares these numbers.
     */
    protected sealed class CircleStatus {
        object AddButton : CircleStatus()
        data class Inactive(val target: Int) : CircleStatus()
        data class Selected(val result: Int) : CircleStatus()
    }

    /**
     * Latest status derived from exerciseSet; onExerciseSetChanged compares against it by value.
     */
    protected var status: CircleStatus = CircleStatus.AddButton
    /**
     * Status whose layer was last faded in; onCircleStatusChange compares against it by type only.
     */
    protected var displayedStatus: CircleStatus = CircleStatus.AddButton
    var onExerciseCircleViewClickListener: OnExerciseCircleViewClickListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        inflate(context, R.layout.view_exercise_circle, this)

        layerAddButton = findViewById(R.id.layerDisabled)
        layerInactive = findViewById(R.id.layerInactive)
        layerSelected = findViewById(R.id.layerSelected)
        layerAddButtonButton = findViewById(R.id.layerDisabledButton)
        layerInactiveButton = findViewById(R.id.layerInactiveButton)
        layerSelectedButton = findViewById(R.id.layerSelectedButton)
        textViewRepsInactive = findViewById(R.id.textViewRepsInactive)
        textViewRepsSelected = findViewById(R.id.textViewRepsSelected)
        textViewWeight = findViewById(R.id.textViewWeight)

        // The add layer opens a popup instead of calling the listener directly; only menuAddSet is
        // handled, and any other item returns false.
        layerAddButtonButton.setOnClickListener {
            PopupMenu(context, layerAddButtonButton).apply {
                menuInflater.inflate(R.menu.activity_workout_menu_add_set, menu)
                setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.menuAddSet -> {
                            onExerciseCircleViewClickListener?.onExerciseAddSetCircleViewClicked(this@ExerciseCircleView)
                            return@setOnMenuItemClickListener true
                        }
                    }
                    return@setOnMenuItemClickListener false
                }
                show()
            }
        }
    }

    /**
     * Disposing the previous animations first fires their doOnDispose handlers, so the new fade
     * starts from settled alphas rather than a half-finished one.
     */
    private fun onCircleStatusChange(newCircleStatus: CircleStatus, animate: Boolean) {
        flashingAnimationDisposable?.dispose()
        restartFlashingOnAttach = false
        statusChangeAnimationDisposable?.dispose()

        // A zero duration makes each fade finish at once, giving an instant switch.
        val duration = if (animate) ANIMATION_DURATION_MS else 0L

        when (newCircleStatus) {
            is CircleStatus.AddButton -> {
                // Moving from Inactive(8) to Inactive(10) skips this branch; the new target text
                // was already written by the exerciseSet setter.
                if (displayedStatus !is CircleStatus.AddButton) {
                    displayedStatus = newCircleStatus
                    // doOnDispose runs only if this animation is disposed before it finishes,
                    // forcing the final alphas.
                    statusChangeAnimationDisposable = together(
                        fadeIn(layerAddButton, duration),
                        fadeOut(layerInactive, duration),
                        fadeOut(layerSelected, duration)
                    ).doOnDispose {
                        layerAddButton.alpha = 1f
                        layerInactive.alpha = 0f
                        layerSelected.alpha = 0f
                    }.subscribe()
                }
            }

            is CircleStatus.Inactive -> {
                if (displayedStatus !is CircleStatus.Inactive) {
                    displayedStatus = newCircleStatus
                    statusChangeAnimationDisposable = together(
                        fadeOut(layerAddButton, duration),
                        fadeIn(layerInactive, duration),
                        fadeOut(layerSelected, duration)
                    ).doOnDispose {
                        layerAddButton.alpha = 0f
                        layerInactive.alpha = 1f
                        layerSelected.alpha = 0f
                    }.subscribe()
                }
            }

            is CircleStatus.Selected -> {
                if (displayedStatus !is CircleStatus.Selected) {
                    // The result text is written before the fade-in, so the layer never shows an
                    // old number.
                    textViewRepsSelected.text = newCircleStatus.result.toString()

                    displayedStatus = newCircleStatus
                    statusChangeAnimationDisposable = together(
                        fadeOut(layerAddButton, duration),
                        fadeOut(layerInactive, duration),
                        fadeIn(layerSelected, duration)
                    ).doOnDispose {
                        layerAddButton.alpha = 0f
                        layerInactive.alpha = 0f
                        layerSelected.alpha = 1f
                    }.subscribe()

                } else {
                    // Same kind of status but a different result, for example Selected(5) to
                    // Selected(7): only the result text fades out, changes, and fades back in.
                    statusChangeAnimationDisposable =
                        fadeOut(textViewRepsSelected, duration / 2).andThen(Completable.fromAction {
                            textViewRepsSelected.text = newCircleStatus.result.toString()
                        }).andThen(fadeIn(textViewRepsSelected, duration / 2)).doOnDispose {
                            textViewRepsSelected.alpha = 1f
                        }.subscribe()
                }
            }
        }
    }

    /**
     * A null set gives AddButton, a set without a result gives Inactive(target), and a set with a
     * result gives Selected(result).
     */
    private fun onExerciseSetChanged(currentExerciseSet: Exercise.Set?) {
        val newStatus = when {
            currentExerciseSet == null -> CircleStatus.AddButton
            currentExerciseSet.result == null -> CircleStatus.Inactive(currentExerciseSet.target)
            else -> CircleStatus.Selected(currentExerciseSet.result!!)
        }

        // Because the states are compared by value, Selected(5) followed by Selected(5) stops here
        // without restarting animations.
        if (newStatus == status) {
            return
        }

        // Leaving the add state snaps without a fade; for example, AddButton to Inactive(10) is
        // instant, while Inactive(10) to Selected(8) fades over 300 ms.
        val animate = status != CircleStatus.AddButton

        status = newStatus

        // Set click listeners
        if (status == CircleStatus.AddButton) {
            // Clicks on the selected layer's button reach onExerciseCircleViewClicked only in the
            // inactive and selected states.
            layerSelectedButton.setOnClickListener(null)
        } else {
            layerSelectedButton.setOnClickListener {
                onExerciseCircleViewClickListener?.onExerciseCircleViewClicked(this)
            }
        }

        // Start animations
        onCircleStatusChange(status, animate)
    }

    fun hideWeight() {
        textViewWeight.visibility = View.GONE
    }

    /**
     * Each cycle makes the selected layer visible at alpha 0, fades it to 0.5 and back to 0, then
     * hides it. repeat resubscribes, so doOnSubscribe resets the layer every cycle.
     */
    fun showFlashingIndicator() {
        flashingAnimationDisposable?.dispose()

        flashingAnimationDisposable = sequentially(
            fadeToAlpha(layerSelected, 0.5f, FLASHING_ANIMATION_DURATION_MS),
            fadeOut(layerSelected, FLASHING_ANIMATION_DURATION_MS)
        ).doOnSubscribe {
            // Visibility is restored here because the previous cycle's doOnComplete set it to
            // GONE.
            layerSelected.visibility = View.VISIBLE
            layerSelected.alpha = 0f
        }.doOnComplete {
            layerSelected.visibility = View.GONE
        }.repeat().doOnDispose {
            // Stopping the pulse returns the selected layer to what the displayed status shows.
            layerSelected.visibility = View.VISIBLE
            layerSelected.alpha = if (displayedStatus is CircleStatus.Selected) 1f else 0f
        }.subscribe()
    }

    /**
     * The weight label is hidden by hideWeight and shown again only here.
     */
    fun showWeight(weight: Double) {
        textViewWeight.text = weight.toStringReduced()
        textViewWeight.visibility = View.VISIBLE
    }

    interface OnExerciseCircleViewClickListener {
        fun onExerciseAddSetCircleViewClicked(exerciseCircleView: ExerciseCircleView)
        fun onExerciseCircleViewClicked(exerciseCircleView: ExerciseCircleView)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes a pulse that onDetachedFromWindow stopped, starting from a fresh cycle.
        if (restartFlashingOnAttach) {
            restartFlashingOnAttach = false
            showFlashingIndicator()
        }
    }

    override fun onDetachedFromWindow() {
        // True only when a pulse exists and is still running; a null disposable compares as null,
        // not false, so nothing happens then.
        if (flashingAnimationDisposable?.isDisposed == false) {
            restartFlashingOnAttach = true
            flashingAnimationDisposable?.dispose()
        }
        super.onDetachedFromWindow()
    }
}
