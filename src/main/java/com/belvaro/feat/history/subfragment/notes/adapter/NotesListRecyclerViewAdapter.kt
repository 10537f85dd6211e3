/*
 * Shows a list of workouts as note cards and reports taps on a card to a listener. Setting the
 * workouts list redraws every row. Each row binds one workout's start value and note text to a
 * NotesListCardView, and the click handler hands that same workout to the listener. A null list
 * gives zero rows, and a null entry binds nothing.
 */
package com.belvaro.feat.history.subfragment.notes.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belvaro.feat.history.R
import com.belvaro.feat.history.subfragment.notes.ui.NotesListCardView
import com.belvaro.lib.core.temp.data.model.workout.Workout

class NotesListRecyclerViewAdapter : RecyclerView.Adapter<NotesListRecyclerViewAdapter.ViewHolder>() {
    interface OnNotePressedListener {
        fun onNotePressed(workout: Workout)
    }

    var workouts: List<Workout?>? = null
        set(workouts) {
            field = workouts
            // The whole list is redrawn because no per-item change information is kept.
            notifyDataSetChanged()
        }

    var onNotePressedListener: OnNotePressedListener? = null

    override fun getItemCount(): Int = workouts?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A non-null workout must have both start and note set, since the !! below throws
        // otherwise.
        workouts?.get(position)?.let { workout ->
            holder.rvItem.setNoteData(workout.start!!, workout.note!!)
            holder.rvItem.setOnClickListener { onNotePressedListener?.onNotePressed(workout) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_notes_list_card, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast requires the root of the inflated layout to be a NotesListCardView, or it
         * throws ClassCastException.
         */
        val rvItem: NotesListCardView = itemView as NotesListCardView
    }
}
