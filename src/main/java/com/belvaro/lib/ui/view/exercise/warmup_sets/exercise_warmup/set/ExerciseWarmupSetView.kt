/*
 * Fills one warmup set row, made of a tappable circle, a reps-and-weight label and a
 * weight-distribution label, from a single WarmupSetState value. Assigning warmupSetState pushes
 * that state into the child views, and the circle state decides which of two distribution labels
 * and whether the divider are shown. Taps on the circle and on either label go to one outer
 * listener.
 */
package com.belvaro.lib.ui.view.exercise.warmup_sets.exercise_warmup.set

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.textview.MaterialTextView
import com.belvaro.lib.ui.R
import com.belvaro.lib.ui.view.exercise.warmup_sets.exercise_warmup.set.circle.ExerciseWarmupSetCircleView

class ExerciseWarmupSetView : FrameLayout {

    /**
     * These are set by bindViews, and reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var exerciseWarmupSetCircleView: ExerciseWarmupSetCircleView
    private lateinit var textViewExerciseWarmupSetRepsWeight: MaterialTextView
    private lateinit var textViewExerciseWarmupSetWeightDistribution: MaterialTextView
    private lateinit var textViewExerciseWorkingSetWeightDistribution: MaterialTextView
    private lateinit var horizontalLine: View

    /**
     * The setter redraws before storing, and only for a non-null value that differs by data class
     * equality. Setting the same state twice redraws once, while null keeps the last content on
     * screen but lets the next non-null value redraw.
     */
    var warmupSetState: WarmupSetState? = null
        set(value) {
            if (value != null && value != field)
                onWarmupSetStateChanged(value)
            field = value
        }

    /**
     * The listener is read at click time, so it can be assigned after construction, and clicks are
     * ignored while it is null.
     */
    var onExerciseWarmupSetViewClickedListener: OnExerciseWarmupSetViewClickedListener? = null

    interface OnExerciseWarmupSetViewClickedListener {
        fun onDoneCircleClicked()
        fun onNotDoneCircleClicked()
        fun onGoToWorkingSetCircleClicked()
        fun onWeightDistributionTextClicked()
    }

    constructor(context: Context) : super(context) {
        // Inflating comes first because bindViews looks up children of this layout, and
        // initViewComponents needs the bound fields.
        inflate(context, R.layout.view_exercise_warmup_set, this)

        bindViews()

        initViewComponents()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        inflate(context, R.layout.view_exercise_warmup_set, this)

        bindViews()

        initViewComponents()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.view_exercise_warmup_set, this)

        bindViews()

        initViewComponents()
    }

    /**
     * Both distribution labels get the same text, but only one is visible. With GoToWorkingSet,
     * the working-set label shows and the warmup label and line are hidden, and any other circle
     * state does the reverse.
     */
    private fun onWarmupSetStateChanged(newWarmupSetState: WarmupSetState) {
        with(newWarmupSetState) {
            exerciseWarmupSetCircleView.setCircleState(circleState)
            textViewExerciseWarmupSetRepsWeight.text = repsWeightText
            textViewExerciseWarmupSetWeightDistribution.text = weightDistributionText
            textViewExerciseWorkingSetWeightDistribution.text = weightDistributionText
            if (circleState == ExerciseWarmupSetCircleView.CircleState.GoToWorkingSet) {
                textViewExerciseWarmupSetWeightDistribution.visibility = View.GONE
                textViewExerciseWorkingSetWeightDistribution.visibility = View.VISIBLE
                horizontalLine.visibility = View.GONE
            } else {
                textViewExerciseWarmupSetWeightDistribution.visibility = View.VISIBLE
                textViewExerciseWorkingSetWeightDistribution.visibility = View.GONE
                horizontalLine.visibility = View.VISIBLE
            }
        }
    }

    private fun bindViews() {
        exerciseWarmupSetCircleView = findViewById(R.id.exerciseWarmupSetCircleView)
        textViewExerciseWarmupSetRepsWeight = findViewById(R.id.textViewExerciseWarmupSetRepsWeight)
        textViewExerciseWarmupSetWeightDistribution = findViewById(
            R.id.textViewExerciseWarmupSetWeightDistribution
        )
        textViewExerciseWorkingSetWeightDistribution = findViewById(
            R.id.textViewExerciseWorkingSetWeightDistribution
        )
        horizontalLine = findViewById(R.id.horizontalLine)
    }

    private fun initViewComponents() {
        // The circle's onGoToWorkingSetClicked maps to onGoToWorkingSetCircleClicked, and ?: Unit
        // keeps each expression-bodied override returning Unit when no listener is set.
        exerciseWarmupSetCircleView.setOnExerciseWarmupSetCircleClickListener(
            object : ExerciseWarmupSetCircleView.OnExerciseWarmupSetCircleClickListener {
                override fun onDoneCircleClicked() = onExerciseWarmupSetViewClickedListener
                    ?.onDoneCircleClicked() ?: Unit

                override fun onGoToWorkingSetClicked() = onExerciseWarmupSetViewClickedListener
                    ?.onGoToWorkingSetCircleClicked() ?: Unit

                override fun onNotDoneCircleClicked() = onExerciseWarmupSetViewClickedListener
                    ?.onNotDoneCircleClicked() ?: Unit
            }
        )

        // Both labels send the same event, so the listener cannot tell which one was tapped.
        textViewExerciseWarmupSetWeightDistribution.setOnClickListener {
            onExerciseWarmupSetViewClickedListener
                ?.onWeightDistributionTextClicked()
        }

        textViewExerciseWorkingSetWeightDistribution.setOnClickListener {
            onExerciseWarmupSetViewClickedListener
                ?.onWeightDistributionTextClicked()
        }
    }

    /**
     * The warmupSetState setter compares states by all three fields to skip redundant redraws.
     */
    data class WarmupSetState(
        val circleState: ExerciseWarmupSetCircleView.CircleState,
        val repsWeightText: String,
        val weightDistributionText: String
    )
}
