/*
 * Displays a workout name and one ExerciseWarmupSetView per warm-up set, built from the
 * WarmupState assigned to warmupState. A new state refreshes the name and then either reuses the
 * existing set views or rebuilds them. Each set view gets its set state and a listener that
 * forwards its clicks, with the set's position, to the single OnExerciseWarmupViewClickedListener
 * held by this view. The constructors must inflate the layout before initialize looks up the
 * children.
 */
package com.belvaro.app.ui.view.exercise.warmup_sets.exercise_warmup

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.material.textview.MaterialTextView
import com.belvaro.app.R
import com.belvaro.app.ui.view.exercise.warmup_sets.exercise_warmup.set.ExerciseWarmupSetView

class ExerciseWarmupView : FrameLayout {

    constructor(
        context: Context
    ) : super(
        context
    ) {
        inflate(context, R.layout.view_exercise_warmup, this)
        initialize()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(
        context,
        attrs
    ) {
        inflate(context, R.layout.view_exercise_warmup, this)
        initialize()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.view_exercise_warmup, this)
        initialize()
    }

    private lateinit var textViewWorkoutName: MaterialTextView
    private lateinit var linearLayoutExerciseWarmupSets: LinearLayout

    var warmupState: WarmupState? = null
        set(value) {
            // The comparison runs before field is overwritten, so it checks against the previous
            // state. An equal state (by data class equality) or null changes nothing on screen,
            // though null is still stored.
            value?.let { if (it != field) onWarmupStateChanged(it) }
            field = value
        }
    private fun onWarmupStateChanged(
        newWarmupState: WarmupState
    ) {
        textViewWorkoutName.text = newWarmupState.workoutName

        // Rebuild the set views only when their number changes; otherwise reuse the existing ones
        val rebuildSetViews = linearLayoutExerciseWarmupSets.childCount != newWarmupState.warmupSetStates.size
        linearLayoutExerciseWarmupSets.apply {
            if (rebuildSetViews) {
                removeAllViews()
            }

            newWarmupState.warmupSetStates.forEachIndexed { index, warmupSetState ->
                val exerciseWarmupSetView = if (rebuildSetViews) {
                    ExerciseWarmupSetView(context)
                } else {
                    // The reuse path relies on every child of the container being an
                    // ExerciseWarmupSetView added by this method. For example, with 3 children and
                    // 3 new set states, children 0 to 2 receive set states 0 to 2.
                    getChildAt(index) as ExerciseWarmupSetView
                }

                exerciseWarmupSetView.apply {
                    this.warmupSetState = warmupSetState

                    // A fresh listener is attached on every update, so the captured index always
                    // matches the set's current position.
                    onExerciseWarmupSetViewClickedListener = object : ExerciseWarmupSetView.OnExerciseWarmupSetViewClickedListener {
                        override fun onGoToWorkingSetCircleClicked() {
                            // The view-level listener is read when the click happens, not when
                            // this object is built, so it can be set or replaced after the state.
                            onExerciseWarmupViewClickedListener?.onGoToWorkingSetCircleClicked(index)
                        }

                        override fun onNotDoneCircleClicked() {
                            onExerciseWarmupViewClickedListener?.onNotDoneCircleClicked(index)
                        }

                        override fun onDoneCircleClicked() {
                            onExerciseWarmupViewClickedListener?.onDoneCircleClicked(index)
                        }

                        override fun onWeightDistributionTextClicked() {
                            onExerciseWarmupViewClickedListener?.onWeightDistributionTextClicked(index)
                        }
                    }
                }

                if (rebuildSetViews) {
                    // New views are appended in list order, so each child's index equals its set
                    // index, which the reuse path depends on later.
                    addView(exerciseWarmupSetView)
                }
            }
        }
    }

    private var onExerciseWarmupViewClickedListener: OnExerciseWarmupViewClickedListener? = null

    /**
     * This value is only stored and returned; nothing in this class reads it.
     */
    private var exerciseId: String? = null

    // INITIALIZATION

    private fun initialize() {
        textViewWorkoutName = findViewById(R.id.textViewWorkoutName)
        linearLayoutExerciseWarmupSets = findViewById(R.id.linearLayoutExerciseWarmupSets)
    }

    // CALLBACKS

    interface OnExerciseWarmupViewClickedListener {
        fun onGoToWorkingSetCircleClicked(
            warmupSetIndex: Int
        )
        fun onNotDoneCircleClicked(
            warmupSetIndex: Int
        )
        fun onDoneCircleClicked(
            warmupSetIndex: Int
        )
        fun onWeightDistributionTextClicked(
            warmupSetIndex: Int
        )
    }

    // STATE

    data class WarmupState(
        val workoutName: String,
        val warmupSetStates: List<ExerciseWarmupSetView.WarmupSetState>
    )

    fun getOnExerciseWarmupViewClickedListener(): OnExerciseWarmupViewClickedListener? =
        onExerciseWarmupViewClickedListener
    fun setOnExerciseWarmupViewClickedListener(value: OnExerciseWarmupViewClickedListener?) {
        onExerciseWarmupViewClickedListener = value
    }

    fun getExerciseId(): String? = exerciseId
    fun setExerciseId(value: String?) {
        exerciseId = value
    }
}
