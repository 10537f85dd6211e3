/*
 * A circle view fixed in the add-button status. Each of the three constructors calls the matching
 * ExerciseCircleView constructor, then sets both status and displayedStatus to AddButton and hides
 * the weight, so the view looks the same whether it is built in code or inflated.
 */
package com.belvaro.app.ui.view.exercise.working_sets

import android.content.Context
import android.util.AttributeSet

class DisabledExerciseCircleView : ExerciseCircleView {

    constructor(context: Context) : super(context) {
        status = ExerciseCircleView.CircleStatus.AddButton
        displayedStatus = ExerciseCircleView.CircleStatus.AddButton
        hideWeight()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        status = ExerciseCircleView.CircleStatus.AddButton
        displayedStatus = ExerciseCircleView.CircleStatus.AddButton
        hideWeight()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        status = ExerciseCircleView.CircleStatus.AddButton
        displayedStatus = ExerciseCircleView.CircleStatus.AddButton
        hideWeight()
    }
}
