/*
 * Shows a program's workouts as draggable rows and reports taps, deletions and new orderings back
 * to the host through Callbacks. A row's drag handle starts a drag through itemTouchHelper.
 * ItemDragCallback then calls back into the Contract methods here: onRowMoved reorders the private
 * items list and animates the move, and onRowClear sends the resulting id order once the drag
 * ends. Reordering happens only while hasPowerPackSubscription() returns true.
 */
package com.belvaro.feat.edit_program.fragment.edit_program.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.belvaro.app.R
import com.belvaro.feat.edit_program.fragment.edit_program.view.DraggableWorkoutItemView
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.ui.recycler_view.ItemDragCallback
import com.belvaro.app.ui.view.compound.DraggableItemView
import java.util.Collections

class DraggableWorkoutsRecyclerViewAdapter(
    private val featureRepository: FeatureRepository,
) : RecyclerView.Adapter<DraggableWorkoutsRecyclerViewAdapter.ViewHolder>(), ItemDragCallback.Contract {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The inflated layout's root must be a DraggableWorkoutItemView, or this cast throws
         * ClassCastException.
         */
        val rvItem = itemView as DraggableWorkoutItemView
    }

    private val itemDragCallback = ItemDragCallback(this)
    /**
     * Public so the host can attach it to the RecyclerView; startDrag in onBindViewHolder goes
     * through this same instance.
     */
    val itemTouchHelper = ItemTouchHelper(itemDragCallback)

    private val items = mutableListOf<WorkoutItem>()

    var callbacks: Callbacks? = null

    /**
     * Kept across setItems calls and never cleared, so a workout id keeps the same Long for the
     * adapter's lifetime.
     */
    private val stableIds = mutableMapOf<String, Long>()

    init {
        // Stable ids are requested; getItemId maps each workout id to its own Long.
        setHasStableIds(true)
    }

    fun setItems(newItems: List<WorkoutItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.rv_draggable_workout_item_view,
            parent,
            false
        )

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentWorkout = items[position]

        holder.rvItem.apply {
            setTitle(currentWorkout.workoutName)
            setDescription(currentWorkout.exerciseNames.joinToString(", "))
            // Each listener captures the workout bound at this position, and rebinding the holder
            // replaces it.
            setOnClickListener {
                callbacks?.onEditWorkoutPressed(currentWorkout.workoutId)
            }
            setOnOverflowMenuItemClickListener(
                object : DraggableWorkoutItemView.OnOverflowMenuItemClickListener {
                    override fun onEditClicked() {
                        callbacks?.onEditWorkoutPressed(currentWorkout.workoutId)
                    }

                    override fun onDeleteClicked() {
                        callbacks?.onDeleteWorkoutPressed(currentWorkout.workoutId)
                    }
                }
            )
            onDragStartListener = (
                object : DraggableItemView.OnDragStartListener {
                    override fun onDragStart() {
                        itemTouchHelper.startDrag(holder)
                    }
                }
            )
        }
    }

    override fun getItemCount() = items.size

    /**
     * Each new id gets the map's current size. For example, "a" then "b" get 0 and 1, and a later
     * "c" gets 2 even if "a" has left the list.
     */
    override fun getItemId(position: Int): Long =
        stableIds.getOrPut(items[position].workoutId) { stableIds.size.toLong() }

    override fun onRowMoved(fromPosition: Int, toPosition: Int) {
        // Without the subscription, the list and the animation stay unchanged, but onRowClear
        // still reports the order.
        if (!featureRepository.hasPowerPackSubscription()) return

        // Adjacent swaps shift the dragged item one slot at a time. Moving from 1 to 3 swaps (1,2)
        // and then (2,3), so the old items 2 and 3 each move up one place.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(items, i, i + 1)
            }
        } else {
            // Moving from 3 to 1 swaps (3,2) and then (2,1).
            for (i in fromPosition downTo  toPosition + 1) {
                Collections.swap(items, i, i - 1)
            }
        }

        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onRowSelected(viewHolder: RecyclerView.ViewHolder) {
        // do nothing here
    }

    override fun onRowClear(viewHolder: RecyclerView.ViewHolder) {
        // Sends the full current order after each drag ends, even when no row moved.
        callbacks?.onWorkoutsRearranged(items.map { it.workoutId })
    }

    data class WorkoutItem(
        val workoutId: String,
        val workoutName: String,
        val exerciseNames: List<String>,
    )

    interface Callbacks {
        fun onEditWorkoutPressed(workoutId: String)
        fun onDeleteWorkoutPressed(workoutId: String)
        fun onWorkoutsRearranged(workoutIds: List<String>)
    }
}
