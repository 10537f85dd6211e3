/*
 * Shows one workout set as a circle built from three stacked layers (add button, inactive target,
 * selected result), and cross-fades between them by alpha. Assigning exerciseSet maps the set to a
 * CircleStatus in onExerciseSetChanged, which rewires the click listener and hands off to
 * onCircleStatusChange to run the fade. Each running fade and the optional flashing loop are held
 * as RxJava disposables; starting a new one disposes the old one, and that snaps the layers to the
 * old animation's end state. The flashing loop stops when the view detaches and starts again when
 * it reattaches.
 */
package com.belvaro.app.ui.view.exercise.working_sets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupMenu
import com.google.android.material.textview.MaterialTextView
import com.pspdfkit.labs.vangogh.api.AnimationSchedulers
import com.pspdfkit.labs.vangogh.api.FadeAnimations
import com.belvaro.app.R
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import io.reactivex.Completable
import io.reactivex.disposables.Disposable

/**
 * A custom view which shows a button for setting an exercise result.
 */
open class ExerciseCircleView : FrameLayout {

    companion object {

        /**
         * Full length of a layer cross-fade; when the result changes inside the selected state,
         * the fade-out and fade-in each take half (150 ms each).
         */
        private const val ANIMATION_DURATION_MS = 300L

        /**
         * Length of each half of one flash cycle, so a full dim-and-fade cycle takes 1200 ms.
         */
        private const val FLASHING_ANIMATION_DURATION_MS = 600L
    }

    /**
     * Custom view listener
     */
    interface OnExerciseCircleViewClickListener {

        /**
         * Fired from the selected layer's button whenever the view holds a set.
         */
        fun onExerciseCircleViewClicked(exerciseCircleView: ExerciseCircleView)

        /**
         * Fired only when the add-set item is picked from the add button's popup menu, not on the
         * tap itself.
         */
        fun onExerciseAddSetCircleViewClicked(exerciseCircleView: ExerciseCircleView)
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

    /**
     * Only the subclass type matters for choosing which layer shows; the carried value only
     * matters when deciding whether anything changed.
     */
    protected sealed class CircleStatus {

        object AddButton : CircleStatus()

        data class Inactive(val target: Int) : CircleStatus()

        data class Selected(val result: Int) : CircleStatus()
    }

    /**
     * Set on click listener
     */
    var onExerciseCircleViewClickListener: OnExerciseCircleViewClickListener? = null

    /**
     * Currently set exercise
     */
    var exerciseSet: Exercise.Set? = null
        set(value) {
            // The old value is kept so the new one can be compared by equality; an equal set
            // causes no text update and no status change.
            val oldExercise = field
            field = value?.copy()

            if (field != oldExercise) {
                // The inactive text is written on every change, even when a selected result is
                // shown, so it is already correct if the set's result is later cleared.
                val target = field?.target.toString()

                textViewRepsInactive.text = target
                onExerciseSetChanged(field)
            }
        }

    /**
     * Current circle status, usually refers to the state we want to display the circle view in
     */
    @Suppress("LeakingThis")
    protected var status: CircleStatus = CircleStatus.AddButton

    /**
     * Actual status that is displayed, this will come in hand in case we want to animate and wait before we change the status
     */
    @Suppress("LeakingThis")
    protected var displayedStatus: CircleStatus = CircleStatus.AddButton

    /**
     * Disposing this runs the doOnDispose of the current fade, which forces its layers to their
     * final alphas.
     */
    private var statusChangeAnimationDisposable: Disposable? = null

    private var flashingAnimationDisposable: Disposable? = null

    /**
     * Set only when a running flash was stopped by detaching; cleared by the next status change or
     * reattach.
     */
    private var restartFlashingOnAttach = false

    constructor(context: Context) : super(context) {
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


        // The menu's listener returns true only for menuAddSet, which marks that item as handled;
        // any other item returns false.
        layerAddButtonButton.setOnClickListener {
            PopupMenu(context, layerAddButtonButton).apply {
                menuInflater.inflate(R.menu.activity_workout_menu_add_set, menu)
                setOnMenuItemClickListener { menuItem ->
                    return@setOnMenuItemClickListener when (menuItem.itemId) {
                        R.id.menuAddSet -> {
                            onExerciseCircleViewClickListener?.onExerciseAddSetCircleViewClicked(this@ExerciseCircleView)
                            true
                        }
                        else -> false
                    }
                }
            }.show()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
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


        layerAddButtonButton.setOnClickListener {
            PopupMenu(context, layerAddButtonButton).apply {
                menuInflater.inflate(R.menu.activity_workout_menu_add_set, menu)
                setOnMenuItemClickListener { menuItem ->
                    return@setOnMenuItemClickListener when (menuItem.itemId) {
                        R.id.menuAddSet -> {
                            onExerciseCircleViewClickListener?.onExerciseAddSetCircleViewClicked(this@ExerciseCircleView)
                            true
                        }
                        else -> false
                    }
                }
            }.show()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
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

        layerAddButtonButton.setOnClickListener {
            PopupMenu(context, layerAddButtonButton).apply {
                menuInflater.inflate(R.menu.activity_workout_menu_add_set, menu)
                setOnMenuItemClickListener { menuItem ->
                    return@setOnMenuItemClickListener when (menuItem.itemId) {
                        R.id.menuAddSet -> {
                            onExerciseCircleViewClickListener?.onExerciseAddSetCircleViewClicked(this@ExerciseCircleView)
                            true
                        }
                        else -> false
                    }
                }
            }.show()
        }
    }

    /**
     * Sets the corresponding circle status and animates the change
     *
     * @param newCircleStatus Corresponding circle status.
     * @param animate         Whether or not animation should be performed.
     */
    private fun onCircleStatusChange(newCircleStatus: CircleStatus, animate: Boolean) {
        // Any status change stops the flashing loop and cancels a pending restart, so the flash
        // never outlives the state it was started for.
        flashingAnimationDisposable?.dispose()
        restartFlashingOnAttach = false
        // If the previous fade is still running, disposing it jumps its layers to their target
        // alphas first, so the new fade starts from a settled state.
        statusChangeAnimationDisposable?.dispose()

        // A zero duration still goes through the same fade calls, so the layers end with the same
        // alphas, just without visible motion.
        val animationDuration = if (animate) ANIMATION_DURATION_MS else 0L
        when (newCircleStatus) {
            is CircleStatus.AddButton -> {
                // The check is by type only: moving from Inactive(8) to Inactive(10) fades
                // nothing, because the layer is already shown.
                if (displayedStatus !is CircleStatus.AddButton) {
                    displayedStatus = newCircleStatus

                    statusChangeAnimationDisposable = AnimationSchedulers.together(
                        FadeAnimations.fadeIn(layerAddButton, animationDuration),
                        FadeAnimations.fadeOut(layerInactive, animationDuration),
                        FadeAnimations.fadeOut(layerSelected, animationDuration)
                    ).doOnDispose {
                        layerAddButton.alpha = 1.0f
                        layerInactive.alpha = 0.0f
                        layerSelected.alpha = 0.0f
                    }.subscribe()
                }
            }
            is CircleStatus.Inactive -> {
                if (displayedStatus !is CircleStatus.Inactive) {
                    displayedStatus = newCircleStatus

                    statusChangeAnimationDisposable = AnimationSchedulers.together(
                        FadeAnimations.fadeOut(layerAddButton, animationDuration),
                        FadeAnimations.fadeIn(layerInactive, animationDuration),
                        FadeAnimations.fadeOut(layerSelected, animationDuration)
                    ).doOnDispose {
                        layerAddButton.alpha = 0.0f
                        layerInactive.alpha = 1.0f
                        layerSelected.alpha = 0.0f
                    }.subscribe()
                }
            }
            is CircleStatus.Selected -> {
                if (displayedStatus !is CircleStatus.Selected) {
                    // The text is set before the layer fades in, so the new number is never seen
                    // with the old one.
                    textViewRepsSelected.text = newCircleStatus.result.toString()
                    displayedStatus = newCircleStatus

                    statusChangeAnimationDisposable = AnimationSchedulers.together(
                        FadeAnimations.fadeOut(layerAddButton, animationDuration),
                        FadeAnimations.fadeOut(layerInactive, animationDuration),
                        FadeAnimations.fadeIn(layerSelected, animationDuration)
                    ).doOnDispose {
                        layerAddButton.alpha = 0.0f
                        layerInactive.alpha = 0.0f
                        layerSelected.alpha = 1.0f
                    }.subscribe()
                } else {
                    // Already showing Selected, e.g. result 10 changing to 12: the number fades
                    // out, is swapped while hidden, then fades back in.
                    statusChangeAnimationDisposable = FadeAnimations.fadeOut(
                        textViewRepsSelected, animationDuration / 2
                    ).andThen(
                        Completable.fromAction {
                            textViewRepsSelected.text = newCircleStatus.result.toString()
                        }
                    ).andThen(
                        FadeAnimations.fadeIn(textViewRepsSelected, animationDuration / 2)
                    ).doOnDispose {
                        // If interrupted, the text is made fully opaque, but it may keep the old
                        // number if the swap had not run yet.
                        textViewRepsSelected.alpha = 1.0f
                    }.subscribe()
                }
            }
        }
    }

    /**
     * Sets the corresponding status of the view for specified exercise.
     *
     * @param currentExerciseSet Current exercise.
     */
    private fun onExerciseSetChanged(currentExerciseSet: Exercise.Set?) {
        // Example: a set with target 8 and no result gives Inactive(8); once a result of 10 is
        // stored it gives Selected(10); no set at all gives AddButton.
        val newStatus: CircleStatus = when {
            currentExerciseSet == null -> CircleStatus.AddButton
            currentExerciseSet.result == null -> CircleStatus.Inactive(currentExerciseSet.target)
            else -> CircleStatus.Selected(currentExerciseSet.result!!)
        }

        if (newStatus != status) {
            // Leaving the add-button state, e.g. the first set assigned to a fresh view, switches
            // layers instantly; every other change is animated.
            val animate = status != CircleStatus.AddButton
            status = newStatus

            if (status != CircleStatus.AddButton) {
                // Only the selected layer's button gets this listener; in the add-button state it
                // is cleared, and that layer's own button opens the popup instead.
                layerSelectedButton.setOnClickListener {
                    onExerciseCircleViewClickListener?.onExerciseCircleViewClicked(this)
                }
            } else {
                layerSelectedButton.setOnClickListener(null)
            }

            onCircleStatusChange(newStatus, animate)
        }
    }

    /**
     * Hides the weight text view.
     */
    fun hideWeight() {
        textViewWeight.visibility = View.GONE
    }

    /**
     * Shows a repeating flashing indicator on the selected layer.
     */
    fun showFlashingIndicator() {
        // Calling this again restarts the loop instead of layering a second one on top.
        flashingAnimationDisposable?.dispose()

        // One cycle fades the selected layer from 0 up to 0.5, then down to 0, and repeat() runs
        // it again for as long as it stays subscribed.
        flashingAnimationDisposable = AnimationSchedulers.sequentially(
            FadeAnimations.fadeToAlpha(layerSelected, 0.5f, FLASHING_ANIMATION_DURATION_MS),
            FadeAnimations.fadeOut(layerSelected, FLASHING_ANIMATION_DURATION_MS)
        ).doOnSubscribe {
            // doOnSubscribe sits before repeat(), so every cycle resets the layer to visible at
            // zero alpha before fading.
            layerSelected.visibility = View.VISIBLE
            layerSelected.alpha = 0f
        }.doOnComplete {
            // Hidden briefly between cycles; the next cycle's subscribe makes it visible again.
            layerSelected.visibility = View.GONE
        }.repeat().doOnDispose {
            // Stopping the flash returns the selected layer to what the displayed status shows.
            layerSelected.visibility = View.VISIBLE
            // The flash borrows the selected layer, so on stop its alpha is set back from
            // displayedStatus rather than left partway through a cycle.
            layerSelected.alpha = if (displayedStatus is CircleStatus.Selected) 1f else 0f
        }.subscribe()
    }

    /**
     * Shows weight for this set on this view.
     *
     * @param weight Weight to display.
     */
    fun showWeight(weight: Double) {
        // The text is formatted with toStringReduced before the view is made visible.
        textViewWeight.text = weight.toStringReduced()
        textViewWeight.visibility = View.VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The flash restarts from the start of a cycle, not from where it was stopped.
        if (restartFlashingOnAttach) {
            restartFlashingOnAttach = false
            showFlashingIndicator()
        }
    }

    override fun onDetachedFromWindow() {
        // The restart is only remembered when a flash was actually running; a flash already
        // stopped by a status change stays stopped.
        if (flashingAnimationDisposable?.isDisposed == false) {
            restartFlashingOnAttach = true
            flashingAnimationDisposable?.dispose()
        }
        super.onDetachedFromWindow()
    }
}
