/*
 * Shows a list of workouts as note cards in a RecyclerView. Assigning workouts redraws the whole
 * list. Each bound card shows the workout's start time and note, and reports a tap to the
 * listener.
 */
package com.belvaro.app.compose.screen.history.subfragment.notes.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belvaro.app.R
import com.belvaro.app.compose.screen.history.subfragment.notes.ui.NotesListCardView
import com.belvaro.lib.core.temp.data.model.workout.Workout

class NotesListRecyclerViewAdapter : RecyclerView.Adapter<NotesListRecyclerViewAdapter.ViewHolder>() {

    var workouts: List<Workout>? = null
        set(value) {
            field = value
            // Every assignment rebinds all rows. Assigning null empties the list, because
            // getItemCount then returns 0.
            notifyDataSetChanged()
        }

    var onNotePressedListener: OnNotePressedListener? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast needs the root of rv_notes_list_card to be a NotesListCardView, or creating a
         * holder throws ClassCastException.
         */
        val rvItem: NotesListCardView = itemView as NotesListCardView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_notes_list_card, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Inside run, this is the Workout, so the click handler passes the bound item. Both start
        // and note must be non-null, or the !! throws during binding.
        workouts?.get(position)?.run {
            holder.rvItem.setNoteData(
                date = start!!,
                content = note!!,
            )
            // The listener is set again on every bind, so a recycled card reports its current
            // workout, not an earlier one.
            holder.rvItem.setOnClickListener {
                onNotePressedListener?.onNotePressed(this)
            }
        }
    }

    override fun getItemCount() = workouts?.size ?: 0

    interface OnNotePressedListener {

        fun onNotePressed(workout: Workout)
    }
}
