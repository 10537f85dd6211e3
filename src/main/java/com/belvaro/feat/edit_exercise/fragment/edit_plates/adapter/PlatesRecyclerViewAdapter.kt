/*
 * Shows plate weights with their counts in a list. setItems replaces the whole list and triggers a
 * full rebind. onBindViewHolder fills each PlateItemView with a localized weight title and a count
 * description. A click on a row reports that row's index to onItemSelectedListener. The adapter
 * keeps its own copy of the pairs, so later changes to the caller's list do not reach it until
 * setItems runs again.
 */
package com.belvaro.feat.edit_exercise.fragment.edit_plates.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belvaro.feat.edit_exercise.R
import com.belvaro.feat.edit_exercise.fragment.edit_plates.view.PlateItemView
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString

internal class PlatesRecyclerViewAdapter(
        private val context: Context
)
    : RecyclerView.Adapter<PlatesRecyclerViewAdapter.ViewHolder>() {


    var onItemSelectedListener: OnItemSelectedListener? = null
    /**
     * Each pair is a plate weight and its count; the Int fills the item description.
     */
    private val items = mutableListOf<Pair<Weight, Int>>()


    class ViewHolder(itemView: PlateItemView) : RecyclerView.ViewHolder(itemView)


    interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }


    init {
        setHasStableIds(false)
    }


    override fun getItemCount(): Int {
        return items.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Get item
        val (weight, count) = items[position]

        // Setup views
        val itemView = holder.itemView as PlateItemView

        itemView.apply {
            setTitle(weight.toLocalizedString(context, 3))
            setDescription(context.getString(R.string.fragmentEditPlates_itemDescription, count))

            // The index is the one passed to this bind; with a null listener the click does
            // nothing.
            setOnClickListener { onItemSelectedListener?.onItemSelected(position) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val plateView = inflater.inflate(R.layout.rv_plate_item, parent, false) as PlateItemView

        return ViewHolder(plateView)
    }


    fun setItems(items: List<Pair<Weight, Int>>) {
        this.items.apply {
            clear()
            addAll(items)
        }

        notifyDataSetChanged()
    }
}
