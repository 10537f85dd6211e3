/*
 * Renders a workout's exercises as rows of an ArrayAdapter, reusing convertView when one is given
 * and inflating view_history_list_card_item otherwise. Each row shows the exercise's short name,
 * else its full name, else "Unknown", along with the sets summary built by getSetsDescription.
 */
package com.belvaro.app.compose.screen.history.subfragment.list.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.google.android.material.textview.MaterialTextView
import com.belvaro.app.R
import com.belvaro.app.compose.screen.history.subfragment.list.util.getSetsDescription
import com.belvaro.lib.core.temp.data.model.workout.Exercise

/**
 * The layout id of 0 passed to ArrayAdapter is not used for inflation here, because getView is
 * overridden and inflates its own layout.
 */
class HistoryListCardItemListAdapter(
    context: Context,
    objects: List<Exercise>
) : ArrayAdapter<Exercise>(
    context,
    0,
    objects
) {
    /**
     * A null item from getItem yields the name "Unknown" and an empty sets text. A reused
     * convertView has its texts overwritten, so stale values do not carry over.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val exercise = getItem(position)
        val view = convertView
            ?: LayoutInflater.from(context)
                .inflate(R.layout.view_history_list_card_item, parent, false)

        // Preventing events inside the item
        view.setOnClickListener(null)

        // Find the view components
        val exerciseName: MaterialTextView = view.findViewById(R.id.exerciseName)
        val exerciseSets: MaterialTextView = view.findViewById(R.id.exerciseSets)

        // Set the exercise name
        exerciseName.text = exercise?.shortName ?: exercise?.name ?: "Unknown"

        // Set the exercise sets
        exerciseSets.text = exercise?.getSetsDescription(context) ?: ""

        // Return the completed view to render on screen
        return view
    }
}
