/*
 * Shows a list of plates in a RecyclerView, one row per (weight, count) pair, and reports taps
 * back by row position. setItems replaces the whole backing list and redraws every row.
 * onBindViewHolder fills each PlateItemView with the weight as its title and the count as its
 * description, then routes the tap to onItemSelectedListener.
 */
package com.belvaro.lib.ui.plates.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString
import com.belvaro.lib.ui.R
import com.belvaro.lib.ui.plates.view.PlateItemView

class PlatesRecyclerViewAdapter(private val context: Context) : RecyclerView.Adapter<PlatesRecyclerViewAdapter.ViewHolder>() {

    /**
     * Backing rows: first is the plate weight, second is the count formatted into the row
     * description. Only setItems changes this list.
     */
    private val items = mutableListOf<Pair<Weight, Int>>()

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }

    var onItemSelectedListener: OnItemSelectedListener? = null

    init {
        // Stable ids are switched off, since getItemId is not overridden here and every row reports
        // RecyclerView.NO_ID.
        setHasStableIds(false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.rv_plate_item, parent, false) as PlateItemView
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val plateItemView = holder.itemView as PlateItemView
        plateItemView.title = item.first.toLocalizedString(plateItemView.context, 3)
        plateItemView.description = plateItemView.context.getString(R.string.fragmentEditPlates_itemDescription, item.second)
        plateItemView.setOnClickListener {
            // The position is captured at bind time. It stays valid because setItems is the only
            // mutation, and setItems rebinds every row.
            onItemSelectedListener?.onItemSelected(position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(items: List<Pair<Weight, Int>>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: PlateItemView) : RecyclerView.ViewHolder(itemView)

}
