/*
 * Shows one workout as a rounded card with the program name, the date, a list of exercises and,
 * when both times are known, a duration in minutes. The init block inflates the card's own layout
 * before the property initializers below look up its child views. Kotlin runs these in declaration
 * order, so moving the fields above init would leave findViewById with no children to find.
 * Setting workout pushes values into the child views. The inner list is expanded to full height,
 * and touch interception keeps taps on the card itself.
 */
package com.belvaro.feat.history.subfragment.list.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.belvaro.compose.data.util.toMinutes
import com.belvaro.feat.history.R
import com.belvaro.feat.history.subfragment.list.ui.adapter.HistoryListCardItemListAdapter
import com.belvaro.feat.history.subfragment.list.util.getWorkoutDate
import com.belvaro.feat.history.subfragment.list.util.getWorkoutDefinitionName
import com.belvaro.lib.core.temp.data.model.workout.Workout

class HistoryListCardView(context: Context?, attrs: AttributeSet?) : MaterialCardView(context, attrs) {
    init {
        View.inflate(context, R.layout.view_history_list_card, this)

        // Converts 14dp to pixels for the current screen density; at a density of 2.0 this gives
        // 28px.
        radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            14F,
            resources.displayMetrics
        )
    }

    private val workoutProgramName: MaterialTextView = findViewById(R.id.workoutProgramName)
    private val workoutDate: MaterialTextView = findViewById(R.id.workoutDate)
    private val exercisesList: ExpandableHeightListView = findViewById(R.id.cardListView)
    private val durationTextView: MaterialTextView = findViewById(R.id.durationTextView)

    var workout: Workout? = null
        set(value) {
            field = value

            // A null workout is stored, but the views keep whatever they last showed.
            value?.let { workout ->
                workoutProgramName.text = workout.getWorkoutDefinitionName()
                workoutDate.text = workout.getWorkoutDate(context)

                // Each assignment creates a new adapter, and a null exercise list is replaced by
                // an empty one.
                exercisesList.adapter = HistoryListCardItemListAdapter(
                    context,
                    workout.exercises ?: listOf()
                )
                // In expanded mode the list takes the height of all its rows, so the card grows to
                // show every exercise instead of scrolling inside itself.
                exercisesList.isExpanded = true

                // The duration is written only when both start and finish are non-null; otherwise
                // the text view keeps its current text and visibility.
                workout.start?.let { start ->
                    workout.finish?.let { finish ->
                        val minutes = (finish - start).toMinutes()
                        durationTextView.text = context.getString(
                            com.belvaro.compose.R.string.x_min,
                            minutes
                        )

                        durationTextView.visibility = VISIBLE
                    }
                }
            }
        }

    // Consume all touches so the card itself handles clicks instead of the inner list
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = true
}
