/*
 * Feeds a list of workouts into a RecyclerView, inflating one rv_history_list_card layout per row
 * and treating its root as a HistoryListCardView. Assigning workouts stores the list and redraws
 * every row. Binding a non-null workout hands it to its card and attaches a click handler that
 * forwards that same workout to onWorkoutPressedListener, if one is set.
 */
package com.belvaro.app.compose.screen.history.subfragment.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belvaro.app.R
import com.belvaro.app.compose.screen.history.subfragment.list.ui.HistoryListCardView
import com.belvaro.lib.core.temp.data.model.workout.Workout

class HistoryListRecyclerViewAdapter : RecyclerView.Adapter<HistoryListRecyclerViewAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        /**
         * The cast throws ClassCastException if the inflated layout's root is not a
         * HistoryListCardView.
         */
        val rvItem = itemView as HistoryListCardView
    }

    interface OnWorkoutPressedListener {
        fun onWorkoutPressed(workout: Workout)
    }

    var onWorkoutPressedListener: OnWorkoutPressedListener? = null

    var workouts: List<Workout>? = null
        set(workouts) {
            field = workouts
            // Any assignment, including null, triggers a full rebind, and a null list makes
            // getItemCount return 0.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return workouts?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val workout = workouts?.get(position)
        if (workout != null) {
            holder.rvItem.workout = workout
            holder.rvItem.setOnClickListener {
                onWorkoutPressedListener?.onWorkoutPressed(workout)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.rv_history_list_card, parent, false)
        return ViewHolder(
            view
        )
    }
}
