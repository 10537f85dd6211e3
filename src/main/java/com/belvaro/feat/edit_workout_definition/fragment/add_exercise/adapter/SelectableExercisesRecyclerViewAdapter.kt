/*
 * Shows exercises as checkable rows and forwards each row's checkbox and info taps to a callback.
 * Each item is a triple of exercise, selected flag and selectable flag. setItems replaces the
 * whole list. deselectAll clears every selected flag and redraws. The adapter does not change
 * selection on a tap; it only reports it, so the caller must push new items to keep rows in sync.
 */
package com.belvaro.feat.edit_workout_definition.fragment.add_exercise.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belvaro.app.R
import com.belvaro.feat.edit_workout_definition.fragment.add_exercise.view.SelectableExerciseView
import com.belvaro.app.compose.screen.form.FormVideoData as ExerciseVideoData
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.data.isCustom

class SelectableExercisesRecyclerViewAdapter : RecyclerView.Adapter<SelectableExercisesRecyclerViewAdapter.ViewHolder>() {

    // region VH

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast requires rv_selectable_exercise's root view to be a SelectableExerciseView,
         * otherwise binding throws ClassCastException.
         */
        val rvItem = itemView as SelectableExerciseView
    }

    // endregion

    // region Types

    interface Callback {
        fun onExerciseSelectionChanged(exercise: Exercise, isSelected: Boolean)
        fun onExerciseInfoClicked(exercise: Exercise)
    }

    // endregion

    // region References

    private var callback: Callback? = null
    /**
     * first is the exercise, second whether it is selected, third whether it may be selected.
     */
    private var items: MutableList<Triple<Exercise, Boolean, Boolean>> = mutableListOf()

    // endregion

    // region Init

    init {
        setHasStableIds(false)
    }

    // endregion

    // region Lifecycle

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            LayoutInflater.from(parent.context).let { layoutInflater -> layoutInflater.inflate(R.layout.rv_selectable_exercise, parent, false) }
                    .run { ViewHolder(this) }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val (exercise, isSelected, isSelectable) = items[position]

        holder.rvItem.run {
            // Unselectable rows ignore the selected flag and always appear checked, dimmed and
            // disabled.
            if (!isSelectable) {
                isEnabled = false
                alpha = 0.5F
                setChecked(true)                // Force a checked value for items that can't be selected
            } else {
                setChecked(isSelected)
                isEnabled = true
                alpha = 1F
            }

            exercise.name?.let { exerciseName -> setTitle(exerciseName) }
            setIsCustom(exercise.isCustom())

            // The info button appears only when the exercise id matches one of the
            // ExerciseVideoData entries.
            setInfoButtonVisible(ExerciseVideoData.values().any { it.id == exercise.id })

            // The listener is replaced on every bind, so a recycled view reports the exercise it
            // now shows rather than an earlier one.
            onUserInteractionListener = object : SelectableExerciseView.OnUserInteractionListener {
                override fun onExerciseSelectionChanged(selected: Boolean) {
                    callback?.onExerciseSelectionChanged(exercise, selected)
                }

                override fun onExerciseInfoClicked() {
                    callback?.onExerciseInfoClicked(exercise)
                }
            }
        }
    }

    override fun getItemCount() = items.size

    // endregion

    // region Getters and Setters

    fun setItems(items: List<Triple<Exercise, Boolean, Boolean>>) {
        // When the count is unchanged, every row is reported changed, so each is bound again.
        val shouldNotifyIndividualRowsWereChanged = items.size == this.items.size

        // Items are copied into the adapter's own list, so later changes to the caller's list are
        // not seen.
        this.items.run {
            clear()
            addAll(items)
        }

        // Going from 5 to 7 items triggers a full refresh, while 5 to 5 marks rows 0 to 4 changed.
        if (!shouldNotifyIndividualRowsWereChanged)
            notifyDataSetChanged()
        else
            notifyItemRangeChanged(0, items.size)
    }

    fun deselectAll() {
        // Each exercise and selectable flag is kept. Unselectable rows still draw checked, because
        // binding ignores their selected flag.
        items = items.map { triple -> Triple(triple.first, false, triple.third) }
                .toMutableList()

        notifyDataSetChanged()
    }

    fun getCallback(): Callback? = callback

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    // endregion
}
