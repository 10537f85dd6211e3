package com.belvaro.app.compose.screen.history.subfragment.list.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.belvaro.app.R
import com.belvaro.app.compose.data.util.toMinutes
import com.belvaro.app.compose.screen.history.subfragment.list.ui.adapter.HistoryListCardItemListAdapter
import com.belvaro.app.compose.screen.history.subfragment.list.util.getWorkoutDate
import com.belvaro.app.compose.screen.history.subfragment.list.util.getWorkoutDefinitionName
import com.belvaro.lib.core.temp.data.model.workout.Workout

class HistoryListCardView(context: Context, attrs: AttributeSet) : MaterialCardView(
    context, attrs
) {
    /**
     * The layout is inflated here, before the findViewById properties below run, because Kotlin
     * initializes members in declaration order.
     */
    init {
        // Inflating the layout
        inflate(context, R.layout.view_history_list_card, this)
        // Setting the card radius
        radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            14f,
            resources.displayMetrics
        )
    }

    private val workoutProgramName: MaterialTextView = findViewById(R.id.workoutProgramName)
    private val workoutDate: MaterialTextView = findViewById(R.id.workoutDate)
    private val exercisesList: ExpandableHeightListView = findViewById(R.id.cardListView)
    private val durationTextView: MaterialTextView = findViewById(R.id.durationTextView)

    /**
     * Returning true sends all touches to the card, so taps on the exercise list still open the
     * workout.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Intercepting every touch so the card itself receives them instead of its children
        return true
    }

    var workout: Workout? = null
        set(workout) {
            field = workout
            if (workout != null) {
                // Setting the workout name, either the user nickname or the definition name
                workoutProgramName.text = workout.getWorkoutDefinitionName()

                // Formatting the workout date
                workoutDate.text = workout.getWorkoutDate(context)

                // Configuring the exercises list
                exercisesList.adapter =
                    HistoryListCardItemListAdapter(context, workout.exercises ?: emptyList())
                // Expanding the list makes it grow to show every exercise instead of scrolling
                // inside the card.
                exercisesList.isExpanded = true

                // Setting the duration label
                val start = workout.start
                val finish = workout.finish
                // A recycled card hides the duration when the new workout lacks a start or finish.
                if (start != null && finish != null) {
                    // For example, a finish 45 minutes after the start shows as "45" through
                    // x_min.
                    val minutes = (finish - start).toMinutes()
                    durationTextView.text = context.getString(R.string.x_min, minutes)
                    durationTextView.visibility = VISIBLE
                } else {
                    durationTextView.visibility = GONE
                }
            }
        }
}
