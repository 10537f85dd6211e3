/*
 * Shows plate weights with their counts as rows and reports taps back by row position. setItems
 * replaces all stored pairs and redraws every row. Each bind formats one pair into a PlateItemView
 * and sends the row's click to the optional listener.
 */
package com.belvaro.app.ui.plates.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belvaro.app.R
import com.belvaro.app.ui.plates.view.PlateItemView
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString

class PlatesRecyclerViewAdapter(private val context: Context) :
    RecyclerView.Adapter<PlatesRecyclerViewAdapter.ViewHolder>() {

    /**
     * Each pair holds a plate weight and how many of that plate there are. A pair's index in this
     * list is its row position.
     */
    private val items = mutableListOf<Pair<Weight, Int>>()

    var onItemSelectedListener: OnItemSelectedListener? = null

    init {
        setHasStableIds(true)
    }

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }

    class ViewHolder(itemView: PlateItemView) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Ids equal positions, which goes with the stable-ids flag set in init.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val (weight, plateCount) = items[position]
        val view = holder.itemView as PlateItemView

        view.setTitle(weight.toLocalizedString(view.context, 3))

        val description = view.context.getString(
            R.string.fragmentEditPlates_itemDescription,
            plateCount
        )
        view.setDescription(description)

        // The listener is read when the click happens, so a listener set after binding still gets
        // the tap. It receives the position this row had when it was bound.
        view.setOnClickListener {
            onItemSelectedListener?.onItemSelected(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.rv_plate_item, parent, false)
        return ViewHolder(view as PlateItemView)
    }

    fun setItems(items: List<Pair<Weight, Int>>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
