/*
 * Shows a list of exercises as rows of ExerciseView, and every row reports set clicks to the
 * single listener passed to the constructor. Assigning items rebinds every row, and a null list
 * shows no rows.
 */
package com.belvaro.feat.workout.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belvaro.app.R
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.app.ui.view.exercise.working_sets.ExerciseView

class ExercisesRecyclerViewAdapter(private val onExercisesSetClickedListener: ExerciseView.OnExerciseSetClickListener) :
        RecyclerView.Adapter<ExercisesRecyclerViewAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rvItem = itemView as ExerciseView
    }

    var items: List<Exercise>? = null
        set(value) {
            field = value
            // Every assignment redraws the whole list, with no per-item diffing, so a new list
            // should be assigned only when the data has changed.
            notifyDataSetChanged()
        }

    var workoutDefinitionId: String? = null

    init {
        // Stable ids are declared; getItemId uses the row position, as rows are never moved.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun getItemId(position: Int): Long = position.toLong()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // If items has become null by bind time, the row is left showing its old exercise.
        items?.get(position)?.let { exercise ->
            holder.rvItem.exercise = exercise
            // The add button is shown only for exercises where usesMadcow is false.
            holder.rvItem.isAddButtonVisible = !exercise.usesMadcow
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.rv_item_exercise_view, parent, false) as ExerciseView

        // The listener is attached once when the view is created, so recycled rows keep it across
        // rebinds.
        view.onExerciseSetClickListener = onExercisesSetClickedListener

        return ViewHolder(view)
    }
}
