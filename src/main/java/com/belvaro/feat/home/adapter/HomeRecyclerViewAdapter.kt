/*
 * Feeds a RecyclerView of workout cards: an optional ongoing item comes first, followed by the
 * upcoming items that are replaced in bulk. Both setters redraw every row. Each bind rebuilds the
 * combined list to map a position to an item, so that list must stay in step with getItemCount.
 * Card clicks go to whatever listener is set on the adapter at the moment of the click.
 */
package com.belvaro.feat.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvaro.feat.home.R
import com.belvaro.feat.home.view.WorkoutCardView
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.time.toDate

internal class HomeRecyclerViewAdapter : RecyclerView.Adapter<HomeRecyclerViewAdapter.ViewHolder>() {

    interface OnWorkoutItemClickListener {
        fun onWorkoutItemClicked(workoutItem: WorkoutItem)
    }

    data class WorkoutItem(
        val workout: Workout,
        val name: String,
        val highlighted: Boolean,
    )

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast requires the root of item_workout_card_view to be a WorkoutCardView; any other
         * root throws when the holder is created.
         */
        val rvItem: WorkoutCardView = itemView as WorkoutCardView
    }

    /**
     * This is read when a card is clicked, not when it is bound, so replacing it also affects
     * cards already on screen; while it is null, clicks do nothing.
     */
    var onWorkoutItemClickListener: OnWorkoutItemClickListener? = null

    /**
     * Setting this, even to null, shifts every upcoming row by one position, so the whole list is
     * redrawn.
     */
    var ongoingWorkoutItem: WorkoutItem? = null
        set(value) {
            field = value
            this.notifyDataSetChanged()
        }
    private val upcomingWorkoutItems = mutableListOf<WorkoutItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_workout_card_view, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Example: with an ongoing item and two upcoming ones, positions 0, 1 and 2 map to the
        // ongoing, first and second items; without an ongoing item, position 0 is the first
        // upcoming one.
        val workoutItems = mutableListOf<WorkoutItem>()

        // The ongoing workout, if any, is shown before the upcoming ones
        ongoingWorkoutItem?.let(workoutItems::add)
        workoutItems.addAll(upcomingWorkoutItems)

        val workoutItem = workoutItems[position]
        holder.rvItem.apply {
            // The card's ongoing style follows the highlighted flag, not whether this is the
            // ongoing item.
            setIsOngoing(workoutItem.highlighted)
            // A workout with no start shows no date, so a recycled card drops its previous one.
            workoutItem.workout.start?.toDate()?.let(this::setDate)
                ?: findViewById<TextView>(R.id.workoutDateTextView).setText("")
            setTitle(workoutItem.name)
            // A workout with no exercises shows no rows, so a recycled card drops its previous ones.
            workoutItem.workout.exercises?.let(this::setExercises)
                ?: listOf(
                    R.id.exercise1NameTextView, R.id.exercise1SetsTextView,
                    R.id.horizontalLine1, R.id.exercise2NameTextView, R.id.exercise2SetsTextView,
                    R.id.horizontalLine2, R.id.exercise3NameTextView, R.id.exercise3SetsTextView,
                    R.id.horizontalLine3, R.id.moreLiftsTextView
                ).forEach { findViewById<View>(it).visibility = View.GONE }
            // The lambda captures this bind's item, so a recycled card reports its newest item.
            setOnClickListener {
                onWorkoutItemClickListener?.onWorkoutItemClicked(workoutItem)
            }
        }
    }

    /**
     * Example: with three upcoming items this returns 4 when an ongoing item is set and 3 when it
     * is not.
     */
    override fun getItemCount(): Int =
        ongoingWorkoutItem?.let { upcomingWorkoutItems.size + 1 } ?: upcomingWorkoutItems.size

    /**
     * Replaces only the upcoming items; the ongoing item is kept.
     */
    fun setItems(workoutItems: List<WorkoutItem>) {
        upcomingWorkoutItems.run {
            clear()
            addAll(workoutItems)
        }
        this.notifyDataSetChanged()
    }

    /**
     * This ignores the ongoing item and returns null when there are no upcoming items.
     */
    fun getFirstUpcomingWorkoutItem(): WorkoutItem? =
        upcomingWorkoutItems.firstOrNull()
}
