/*
 * Feeds a list of Workout objects to a RecyclerView, one HistoryListCardView per workout, and
 * passes a tap on a card to an optional listener. Assigning workouts replaces the whole list and
 * rebinds every row; each bind hands the workout to its card and attaches a click listener bound
 * to that workout.
 */
package com.belvaro.feat.history.subfragment.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belvaro.feat.history.R
import com.belvaro.feat.history.subfragment.list.ui.HistoryListCardView
import com.belvaro.lib.core.temp.data.model.workout.Workout

class HistoryListRecyclerViewAdapter(
) : RecyclerView.Adapter<HistoryListRecyclerViewAdapter.ViewHolder>() {
    interface OnWorkoutPressedListener {
        fun onWorkoutPressed(workout: Workout)
    }

    /**
     * Read when the tap happens, not when the row is bound, so a listener set or cleared later
     * still takes effect; while null, taps do nothing.
     */
    var onWorkoutPressedListener: OnWorkoutPressedListener? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast requires the root of rv_history_list_card to be a HistoryListCardView; any
         * other root throws ClassCastException when a holder is created.
         */
        val rvItem = itemView as HistoryListCardView
    }

    var workouts: List<Workout>? = null
        set(value) {
            field = value
            // Every row is redrawn because there is no diffing; a null list gives zero items.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = workouts?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        workouts?.get(position)?.let { workout ->
            holder.rvItem.workout = workout
            // The listener is replaced on each bind, so a recycled card reports the workout it
            // shows now rather than the one it showed before.
            holder.rvItem.setOnClickListener {
                onWorkoutPressedListener?.onWorkoutPressed(workout)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.rv_history_list_card, parent, false)
        return ViewHolder(view)
    }
}
