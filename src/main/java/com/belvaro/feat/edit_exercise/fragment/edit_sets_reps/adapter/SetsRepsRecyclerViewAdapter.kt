/*
 * Shows a list of (sets, reps) pairs as SetsRepsItemView rows, each with a formatted title and
 * description, and highlights the row at selectedItemPosition. Taps on a row report its position
 * through onItemSelectedListener, and the adapter does not change the highlight itself. Both
 * setItems and assigning selectedItemPosition rebind every row.
 */
package com.belvaro.feat.edit_exercise.fragment.edit_sets_reps.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belvaro.feat.edit_exercise.R
import com.belvaro.feat.edit_exercise.fragment.edit_sets_reps.view.SetsRepsItemView

class SetsRepsRecyclerViewAdapter(
    private val context: Context,
) : RecyclerView.Adapter<SetsRepsRecyclerViewAdapter.ViewHolder>() {

    class ViewHolder(itemView: SetsRepsItemView) : RecyclerView.ViewHolder(itemView)

    private val items = arrayListOf<Pair<Int, Int>>()

    var onItemSelectedListener: OnItemSelectedListener? = null
    /**
     * -1 highlights no row; any new value redraws the whole list.
     */
    var selectedItemPosition: Int = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        setHasStableIds(true)
    }

    private fun generateSetRepDescription(setRep: Pair<Int, Int>): String {
        return context.getString(
            R.string.fragmentEditSetsReps_itemDescription,
            setRep.first,
            setRep.second
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        val setsRepsItemView = holder.itemView as SetsRepsItemView
        setsRepsItemView.setTitle(
            setsRepsItemView.context.getString(
                R.string.fragmentEditSetsReps_itemTitle,
                item.first,
                item.second
            )
        )

        setsRepsItemView.setDescription(generateSetRepDescription(item))

        // The old listener is cleared first, so any callback triggered by setItemSelected cannot
        // reach a listener bound for this view's earlier position.
        setsRepsItemView.onItemSelectedListener = null
        setsRepsItemView.setItemSelected(position == selectedItemPosition)
        // Reports the bound position; the owner must set selectedItemPosition for the highlight to
        // move.
        setsRepsItemView.onItemSelectedListener = object : SetsRepsItemView.OnItemSelectedListener {
            override fun onItemSelected() {
                onItemSelectedListener?.onItemSelected(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val item = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.rv_sets_reps_item, parent, false) as SetsRepsItemView

        return ViewHolder(item)
    }

    /**
     * The pairs are copied into the adapter's own list, so later changes to the caller's list are
     * not shown until setItems is called again.
     */
    fun setItems(items: List<Pair<Int, Int>>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }
}
