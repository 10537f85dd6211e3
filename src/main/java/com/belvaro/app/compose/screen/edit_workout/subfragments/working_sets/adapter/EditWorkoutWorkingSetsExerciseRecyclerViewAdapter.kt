/*
 * Shows each exercise as an ExerciseView row with its add button and dropdown hidden. Assigning
 * items rebinds every row. Stable ids derived from exercise ids let the RecyclerView match rows
 * across updates.
 */
package com.belvaro.app.compose.screen.edit_workout.subfragments.working_sets.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belvaro.app.R
import com.belvaro.app.ui.view.exercise.working_sets.ExerciseView
import com.belvaro.lib.core.temp.data.model.workout.Exercise

class EditWorkoutWorkingSetsExerciseRecyclerViewAdapter :
        RecyclerView.Adapter<EditWorkoutWorkingSetsExerciseRecyclerViewAdapter.ViewHolder>() {
    var items: List<Exercise>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var exerciseSetClickListener: ExerciseView.OnExerciseSetClickListener? = null

    init {
        // Each row's id comes from its exercise id (getItemId).
        setHasStableIds(true)
    }

    /**
     * The id is the hash of the exercise id, so two exercises whose ids hash alike share a row id.
     */
    override fun getItemId(position: Int) = items?.get(position)?.id?.hashCode()?.toLong() ?: RecyclerView.NO_ID

    override fun getItemCount() = items?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // If items is null, nothing is bound.
        items?.get(position)?.let { exercise ->
            holder.rvItem.exercise = exercise
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The inflated layout's root must be an ExerciseView, because the view is cast to one both
        // here and in ViewHolder.
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_fragment_edit_workout_warmup_exercise, parent, false)

        (view as ExerciseView).apply {
            // The listener is copied when the row is created, so it must be set before rows exist;
            // later changes don't reach rows already created.
            onExerciseSetClickListener = exerciseSetClickListener
            isAddButtonVisible = false
            isDropdownVisible = false
        }

        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rvItem: ExerciseView = itemView as ExerciseView
    }

}
