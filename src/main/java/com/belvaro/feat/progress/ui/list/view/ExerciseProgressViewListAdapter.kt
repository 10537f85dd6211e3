/*
 * Feeds a list of ExerciseProgressView rows to a RecyclerView and reports which row was tapped by
 * its dataId. setItems replaces the whole list and rebinds every row. onBindViewHolder wires the
 * click and hands the row its data. onCreateViewHolder casts the inflated layout's root to
 * ExerciseProgressView, so that layout must have one as its root.
 */
package com.belvaro.feat.progress.ui.list.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belvaro.feat.progress.R

class ExerciseProgressViewListAdapter(
    private val context: Context,
) : RecyclerView.Adapter<ExerciseProgressViewListAdapter.ViewHolder>() {

    class ViewHolder(exerciseProgressView: ExerciseProgressView) :
        RecyclerView.ViewHolder(exerciseProgressView)

    interface OnItemClickListener {
        fun onItemClicked(itemId: String)
    }

    private val items = mutableListOf<ExerciseProgressView.Data>()

    var onItemClickListener: OnItemClickListener? = null

    init {
        setHasStableIds(true)
    }

    /**
     * The IDs are positions, so an ID belongs to a slot and not to an item.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val exerciseProgressView = holder.itemView as ExerciseProgressView
        // items[position] is read when the tap happens, so the click reports whatever item sits at
        // that index at that moment.
        exerciseProgressView.setOnClickListener {
            onItemClickListener?.onItemClicked(items[position].dataId)
        }
        exerciseProgressView.data = items[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.rv_item_exercise_progress,
            parent,
            false,
        )
        return ViewHolder(view as ExerciseProgressView)
    }

    /**
     * The contents are copied into the adapter's own list, so later changes to newItems don't
     * reach it.
     */
    fun setItems(newItems: List<ExerciseProgressView.Data>) {
        items.clear()
        items.addAll(newItems)
        // Every row is rebound because the whole list may have changed.
        notifyDataSetChanged()
    }
}
