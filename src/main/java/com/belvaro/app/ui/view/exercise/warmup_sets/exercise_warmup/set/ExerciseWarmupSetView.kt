/*
 * Draws one warmup-set row as a FrameLayout: it inflates its layout and forwards circle and text
 * taps to an optional listener. Each constructor inflates the layout, looks up the child views and
 * wires their clicks. Assigning warmupSetState pushes the new state into the circle and text views
 * through onWarmupSetStateChanged. The circle state decides which of the two distribution texts is
 * shown and whether the separator line appears.
 */
package com.belvaro.app.ui.view.exercise.warmup_sets.exercise_warmup.set

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.textview.MaterialTextView
import com.belvaro.app.R
import com.belvaro.app.ui.view.exercise.warmup_sets.exercise_warmup.set.circle.ExerciseWarmupSetCircleView

class ExerciseWarmupSetView : FrameLayout {
    private val exerciseWarmupSetCircleView: ExerciseWarmupSetCircleView
    private val textViewExerciseWarmupSetRepsWeight: MaterialTextView
    private val textViewExerciseWarmupSetWeightDistribution: MaterialTextView
    /**
     * Shown in place of the warmup distribution text when the row is in the GoToWorkingSet circle
     * state.
     */
    private val textViewExerciseWorkingSetWeightDistribution: MaterialTextView
    private val horizontalLine: View

    /**
     * Optional; while it is null, every tap on the circle or the texts is dropped with no effect.
     */
    var onExerciseWarmupSetViewClickedListener: OnExerciseWarmupSetViewClickedListener? = null

    var warmupSetState: WarmupSetState? = null
        set(value) {
            // Redraws only for a non-null state that differs by data-class equality. For example,
            // assigning an equal WarmupSetState twice redraws once, and assigning null leaves the
            // last drawn state on screen.
            if (value != null && value != field) {
                onWarmupSetStateChanged(value)
            }
            // Stored after the redraw, so the getter still returns the previous state while
            // onWarmupSetStateChanged runs.
            field = value
        }

    /**
     * All three constructors repeat the same inflate, lookup and wiring steps, so a change to one
     * must be made in each.
     */
    constructor(context: Context) : super(context) {
        // Attaches the layout's children to this view, which must happen before the findViewById
        // calls can find them.
        inflate(context, R.layout.view_exercise_warmup_set, this)

        exerciseWarmupSetCircleView = findViewById(R.id.exerciseWarmupSetCircleView)
        textViewExerciseWarmupSetRepsWeight = findViewById(R.id.textViewExerciseWarmupSetRepsWeight)
        textViewExerciseWarmupSetWeightDistribution =
            findViewById(R.id.textViewExerciseWarmupSetWeightDistribution)
        textViewExerciseWorkingSetWeightDistribution =
            findViewById(R.id.textViewExerciseWorkingSetWeightDistribution)
        horizontalLine = findViewById(R.id.horizontalLine)

        // Translates the circle's three callbacks into the row listener, renaming
        // onGoToWorkingSetClicked to onGoToWorkingSetCircleClicked.
        exerciseWarmupSetCircleView.setOnExerciseWarmupSetCircleClickListener(object :
            ExerciseWarmupSetCircleView.OnExerciseWarmupSetCircleClickListener {
            override fun onDoneCircleClicked() {
                onExerciseWarmupSetViewClickedListener?.onDoneCircleClicked()
            }

            override fun onNotDoneCircleClicked() {
                onExerciseWarmupSetViewClickedListener?.onNotDoneCircleClicked()
            }

            override fun onGoToWorkingSetClicked() {
                onExerciseWarmupSetViewClickedListener?.onGoToWorkingSetCircleClicked()
            }
        })

        // Both distribution texts report the same callback, so the listener cannot tell which one
        // was tapped; only one of them is visible at a time.
        textViewExerciseWarmupSetWeightDistribution.setOnClickListener {
            onExerciseWarmupSetViewClickedListener?.onWeightDistributionTextClicked()
        }

        textViewExerciseWorkingSetWeightDistribution.setOnClickListener {
            onExerciseWarmupSetViewClickedListener?.onWeightDistributionTextClicked()
        }
    }

    /**
     * Used when the view is created from XML attributes; the body matches the single-argument
     * constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_exercise_warmup_set, this)

        exerciseWarmupSetCircleView = findViewById(R.id.exerciseWarmupSetCircleView)
        textViewExerciseWarmupSetRepsWeight = findViewById(R.id.textViewExerciseWarmupSetRepsWeight)
        textViewExerciseWarmupSetWeightDistribution =
            findViewById(R.id.textViewExerciseWarmupSetWeightDistribution)
        textViewExerciseWorkingSetWeightDistribution =
            findViewById(R.id.textViewExerciseWorkingSetWeightDistribution)
        horizontalLine = findViewById(R.id.horizontalLine)

        exerciseWarmupSetCircleView.setOnExerciseWarmupSetCircleClickListener(object :
            ExerciseWarmupSetCircleView.OnExerciseWarmupSetCircleClickListener {
            override fun onDoneCircleClicked() {
                onExerciseWarmupSetViewClickedListener?.onDoneCircleClicked()
            }

            override fun onNotDoneCircleClicked() {
                onExerciseWarmupSetViewClickedListener?.onNotDoneCircleClicked()
            }

            override fun onGoToWorkingSetClicked() {
                onExerciseWarmupSetViewClickedListener?.onGoToWorkingSetCircleClicked()
            }
        })

        textViewExerciseWarmupSetWeightDistribution.setOnClickListener {
            onExerciseWarmupSetViewClickedListener?.onWeightDistributionTextClicked()
        }

        textViewExerciseWorkingSetWeightDistribution.setOnClickListener {
            onExerciseWarmupSetViewClickedListener?.onWeightDistributionTextClicked()
        }
    }

    /**
     * Takes a default style attribute as well; the body matches the other two constructors.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.view_exercise_warmup_set, this)

        exerciseWarmupSetCircleView = findViewById(R.id.exerciseWarmupSetCircleView)
        textViewExerciseWarmupSetRepsWeight = findViewById(R.id.textViewExerciseWarmupSetRepsWeight)
        textViewExerciseWarmupSetWeightDistribution =
            findViewById(R.id.textViewExerciseWarmupSetWeightDistribution)
        textViewExerciseWorkingSetWeightDistribution =
            findViewById(R.id.textViewExerciseWorkingSetWeightDistribution)
        horizontalLine = findViewById(R.id.horizontalLine)

        exerciseWarmupSetCircleView.setOnExerciseWarmupSetCircleClickListener(object :
            ExerciseWarmupSetCircleView.OnExerciseWarmupSetCircleClickListener {
            override fun onDoneCircleClicked() {
                onExerciseWarmupSetViewClickedListener?.onDoneCircleClicked()
            }

            override fun onNotDoneCircleClicked() {
                onExerciseWarmupSetViewClickedListener?.onNotDoneCircleClicked()
            }

            override fun onGoToWorkingSetClicked() {
                onExerciseWarmupSetViewClickedListener?.onGoToWorkingSetCircleClicked()
            }
        })

        textViewExerciseWarmupSetWeightDistribution.setOnClickListener {
            onExerciseWarmupSetViewClickedListener?.onWeightDistributionTextClicked()
        }

        textViewExerciseWorkingSetWeightDistribution.setOnClickListener {
            onExerciseWarmupSetViewClickedListener?.onWeightDistributionTextClicked()
        }
    }

    /**
     * Pushes every field of the state into the child views, then switches the visibility of the
     * distribution texts and the separator line to match the circle state.
     */
    private fun onWarmupSetStateChanged(newWarmupSetState: WarmupSetState) {
        exerciseWarmupSetCircleView.setCircleState(newWarmupSetState.circleState)
        textViewExerciseWarmupSetRepsWeight.text = newWarmupSetState.repsWeightText
        textViewExerciseWarmupSetWeightDistribution.text =
            newWarmupSetState.weightDistributionText
        // Both texts always get the same string, so only the visibility switch below changes what
        // the user sees.
        textViewExerciseWorkingSetWeightDistribution.text =
            newWarmupSetState.weightDistributionText

        // The "go to working set" row shows its own distribution text and no separator line
        if (newWarmupSetState.circleState == ExerciseWarmupSetCircleView.CircleState.GoToWorkingSet) {
            textViewExerciseWarmupSetWeightDistribution.visibility = View.GONE
            textViewExerciseWorkingSetWeightDistribution.visibility = View.VISIBLE
            horizontalLine.visibility = View.GONE
        } else {
            // Any circle state other than GoToWorkingSet shows the warmup distribution text and
            // the separator line.
            textViewExerciseWarmupSetWeightDistribution.visibility = View.VISIBLE
            textViewExerciseWorkingSetWeightDistribution.visibility = View.GONE
            horizontalLine.visibility = View.VISIBLE
        }
    }

    /**
     * The host implements this to receive taps; the view holds no logic of its own for what a tap
     * does.
     */
    interface OnExerciseWarmupSetViewClickedListener {
        fun onDoneCircleClicked()
        fun onNotDoneCircleClicked()
        fun onGoToWorkingSetCircleClicked()
        fun onWeightDistributionTextClicked()
    }

    /**
     * Data-class equality compares all three fields, which the warmupSetState setter uses to skip
     * redraws when the state is unchanged.
     */
    data class WarmupSetState(
        val circleState: ExerciseWarmupSetCircleView.CircleState,
        val repsWeightText: String,
        val weightDistributionText: String
    )
}
