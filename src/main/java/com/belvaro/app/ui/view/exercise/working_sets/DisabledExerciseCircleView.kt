package com.belvaro.app.ui.view.exercise.working_sets

import android.content.Context
import android.util.AttributeSet

class DisabledExerciseCircleView : ExerciseCircleView {

    /**
     * Each constructor fixes both the stored and the displayed status to AddButton and hides the
     * weight, so the circle looks the same however it is inflated.
     */
    constructor(context: Context) : super(context) {
        setStatus(ExerciseCircleView.CircleStatus.AddButton)
        setDisplayedStatus(ExerciseCircleView.CircleStatus.AddButton)
        hideWeight()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setStatus(ExerciseCircleView.CircleStatus.AddButton)
        setDisplayedStatus(ExerciseCircleView.CircleStatus.AddButton)
        hideWeight()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setStatus(ExerciseCircleView.CircleStatus.AddButton)
        setDisplayedStatus(ExerciseCircleView.CircleStatus.AddButton)
        hideWeight()
    }
}
