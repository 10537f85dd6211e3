/*
 * Shows FormVideoData titles as single text rows in a RecyclerView and forwards a tapped row's
 * item to the callback. The itemsEnabled flag is fixed per adapter and picks one of two row
 * layouts for every row. Assigning items redraws the whole list.
 */
package com.belvaro.app.legacy_screens.main.videos.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.belvaro.app.R
import com.belvaro.app.compose.screen.form.FormVideoData

class VideosRecyclerViewAdapter(
    private val itemsEnabled: Boolean,
) : RecyclerView.Adapter<VideosRecyclerViewAdapter.ViewHolder>() {

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * Both row layouts must have a MaterialTextView as their root view, otherwise this cast
         * throws.
         */
        val rvItem = itemView as MaterialTextView
    }

    interface Callback {
        fun onExerciseVideoPressed(item: FormVideoData)
    }

    var items: List<FormVideoData> = listOf()
        set(value) {
            field = value
            // A full refresh is needed because no item-level diff is computed.
            notifyDataSetChanged()
        }

    var callback: Callback? = null

    init {
        setHasStableIds(false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val resId = if(itemsEnabled) {
            R.layout.rv_item_available_videos
        } else {
            R.layout.rv_item_unavailable_videos
        }

        val view = inflater.inflate(resId, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = items[position]

        holder.rvItem.text = data.title
        // The listener is replaced on every bind, so a recycled row reports its current item
        // rather than an earlier one.
        holder.rvItem.setOnClickListener {
            callback?.onExerciseVideoPressed(data)
        }

    }
}
