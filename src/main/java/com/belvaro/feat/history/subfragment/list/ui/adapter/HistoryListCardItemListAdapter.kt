/*
 * Builds the rows of a card's exercise list, one row per Exercise, showing its name and the sets
 * summary from getSetsDescription. The layout id 0 passed to ArrayAdapter is never used, because
 * getView inflates its own layout and does not call the base implementation.
 */
package com.belvaro.feat.history.subfragment.list.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.google.android.material.textview.MaterialTextView
import com.belvaro.feat.history.R
import com.belvaro.feat.history.subfragment.list.util.getSetsDescription
import com.belvaro.lib.core.temp.data.model.workout.Exercise

class HistoryListCardItemListAdapter(
    context: Context,
    objects: List<Exercise>
) : ArrayAdapter<Exercise>(context, 0, objects) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val exercise = getItem(position)

        // A recycled row from convertView is reused, so both text fields are overwritten on every
        // call.
        val listItem = convertView ?: LayoutInflater.from(context).inflate(
            R.layout.view_history_list_card_item,
            parent,
            false
        )
        // Drops any click listener the row holds, so a tap on the row runs no row-specific action.
        listItem.setOnClickListener(null)

        // Prefers shortName, then name, then the literal Unknown.
        listItem.findViewById<MaterialTextView>(R.id.exerciseName).text =
            exercise?.shortName ?: exercise?.name ?: "Unknown"

        // A null exercise gives an empty description.
        val exerciseDescription = exercise?.getSetsDescription(context) ?: ""
        listItem.findViewById<MaterialTextView>(R.id.exerciseSets).text =
            exerciseDescription

        return listItem
    }
}
