/*
 * Binds a privately held list of exercises to DraggableExerciseView rows and reports user actions
 * through a Callback. Edit and delete taps are forwarded right away. A drag starts only from a
 * row's drag handle and is driven by itemTouchHelper, which gets its moves from an
 * ItemDragCallback that has this adapter as its contract. onRowMoved reorders the list during the
 * drag, and onRowClear hands the finished order to the callback. The host has to attach
 * itemTouchHelper to the RecyclerView for dragging to work.
 */
package com.belvaro.feat.edit_workout_definition.fragment.edit_workout_definition.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.belvaro.app.R
import com.belvaro.feat.edit_workout_definition.fragment.edit_workout_definition.view.DraggableExerciseView
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.data.getSetsReps
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.ui.recycler_view.ItemDragCallback
import java.util.ArrayList
import java.util.Collections

class DraggableExercisesRecyclerViewAdapter(
        private val featureRepository: FeatureRepository
) : RecyclerView.Adapter<DraggableExercisesRecyclerViewAdapter.ViewHolder>(), ItemDragCallback.Contract {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Cast without a check, so the rv_draggable_exercise layout must have a
         * DraggableExerciseView as its root.
         */
        val rvItem = itemView as DraggableExerciseView
    }

    interface Callback {
        fun onEditExercisePressed(exercise: Exercise)
        fun onDeleteExercisePressed(exercise: Exercise)
        fun onExercisesRearranged(exercises: List<Exercise>)
    }

    init {
        // Stable ids are needed so that notifyItemMoved can animate a row to its new slot instead
        // of rebinding every row.
        setHasStableIds(true)
    }

    /**
     * The items in this [RecyclerView.Adapter].
     */
    private val items = ArrayList<Exercise>()

    /**
     * The item drag callback for the [Contract].
     */
    private val itemDragCallback = ItemDragCallback(contract = this)

    /**
     * The [ItemTouchHelper] for this [RecyclerView.Adapter].
     */
    val itemTouchHelper = ItemTouchHelper(itemDragCallback)

    /**
     * The [Callback] for this [RecyclerView.Adapter].
     */
    var callback: Callback? = null

    fun setItems(items: List<Exercise>) {
        this.items.clear()
        // Stores copies of the exercises and their sets, so reordering here changes neither the
        // caller's list nor its set objects.
        this.items.addAll(items.map { exercise ->
            exercise.copy(
                    sets = exercise.sets?.map { set ->
                        set.copy()
                    }
            )
        })
        // Ids come from object identity, and every call builds new copies, so all ids change after
        // each call.
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_draggable_exercise, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentExercise = items[position]

        with(holder.rvItem) {
            currentExercise.name?.let { name ->
                setTitle(title = name)
            }

            val setsReps = currentExercise.getSetsReps()

            // Uses the first and second values of getSetsReps as the two format arguments, and
            // falls back to an empty string when there is no context.
            setDescription(description = context?.getString(
                    R.string.fragmentEditWorkout_itemDescription,
                    setsReps.first,
                    setsReps.second
            ).orEmpty())

            setOnClickListener {
                callback?.onEditExercisePressed(currentExercise)
            }

            // Each bind replaces the listeners, so a recycled view always reports the exercise it
            // currently shows.
            onUserInteractionListener = object : DraggableExerciseView.OnUserInteractionListener {
                override fun onEditExerciseClicked() {
                    callback?.onEditExercisePressed(currentExercise)
                }

                override fun onDeleteExerciseClicked() {
                    callback?.onDeleteExercisePressed(currentExercise)
                }
            }

            // Returns true for every event, so the handle consumes its touches and never triggers
            // the row's click listener.
            dragHandle.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) itemTouchHelper.startDrag(holder)
                true
            }
        }
    }

    override fun getItemCount() = items.size

    /**
     * Uses identity rather than equality, so two exercises with the same content still get
     * different ids.
     */
    override fun getItemId(position: Int): Long = System.identityHashCode(items[position]).toLong()

    override fun onRowMoved(fromPosition: Int, toPosition: Int) {
        // Without the subscription nothing is reordered or notified, and the rows stay where they
        // are.
        if (!featureRepository.hasPowerPackSubscription()) return

        // Moves one row by adjacent swaps. For example, from 1 to 3 swaps (1,2) and then (2,3), so
        // the dragged item lands at 3 and the items at 2 and 3 shift up by one.
        if (fromPosition < toPosition) {
            for (position in fromPosition until toPosition) {
                Collections.swap(items, position, position + 1)
            }
        } else {
            for (position in fromPosition downTo toPosition + 1) {
                Collections.swap(items, position, position - 1)
            }
        }

        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onRowSelected(viewHolder: RecyclerView.ViewHolder) {

    }

    /**
     * Runs when a drag ends and sends copies of the current order, even if the order did not
     * change.
     */
    override fun onRowClear(viewHolder: RecyclerView.ViewHolder) {
        callback?.onExercisesRearranged(items.map { exercise ->
            exercise.copy()
        })
    }
}
