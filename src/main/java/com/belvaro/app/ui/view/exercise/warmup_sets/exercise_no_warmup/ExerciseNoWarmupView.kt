/*
 * Shows a workout name in a layout inflated into this FrameLayout. Every constructor inflates the
 * layout and then looks up the text view, and assigning a non-null noWarmupState copies its name
 * into that text view.
 */
package com.belvaro.app.ui.view.exercise.warmup_sets.exercise_no_warmup

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.material.textview.MaterialTextView
import com.belvaro.app.R

class ExerciseNoWarmupView : FrameLayout {

    constructor(
        context: Context
    ) : super(
        context
    ) {
        // Inflation has to come first, because initialize looks up textViewWorkoutName among the
        // inflated children; without it the lateinit field would never be set.
        inflate(context, R.layout.view_exercise_no_warmup, this)
        initialize()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(
        context,
        attrs
    ) {
        inflate(context, R.layout.view_exercise_no_warmup, this)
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
        inflate(context, R.layout.view_exercise_no_warmup, this)
        initialize()
    }

    private lateinit var textViewWorkoutName: MaterialTextView

    var noWarmupState: NoWarmupState? = null
        set(value) {
            // Runs for every non-null assignment, even one equal to the current state; assigning
            // null stores it but leaves the shown text as it was.
            value?.let(::onNoWarmupStateChanged)
            field = value
        }
    private fun onNoWarmupStateChanged(newNoWarmupState: NoWarmupState) {
        textViewWorkoutName.text = newNoWarmupState.workoutName
    }

    // INITIALIZATION

    private fun initialize() {
        textViewWorkoutName = findViewById(R.id.textViewWorkoutName)
    }

    // STATE

    data class NoWarmupState(
        val workoutName: String
    )
}
