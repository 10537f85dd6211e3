/*
 * Shows timer checkpoints as list rows with a title, a checkbox and an options button. The owner
 * sets `items` and `onTimerCheckpointToggledListener`, and each row reports user actions back
 * through that listener, identified only by the checkpoint's seconds. The adapter never changes
 * `items` itself, so the owner must assign a new list to update the rows.
 */
package com.belvaro.feat.settings.timer.subfragment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.belvaro.app.R
import com.belvaro.lib.core.temp.prefs.TimerPrefsRepository
import com.belvaro.lib.core.temp.util.timer.secondsToMinutesString

class TimerSettingsRecyclerViewAdapter :
    RecyclerView.Adapter<TimerSettingsRecyclerViewAdapter.ViewHolder>() {

    interface OnTimerCheckpointToggledListener {
        fun onTimerCheckpointToggled(seconds: Int)
        fun onTimerCheckpointDelete(seconds: Int)
        fun onTimerCheckpointEdit(seconds: Int)
    }

    /**
     * Assigning a list rebinds every row through notifyDataSetChanged, because the adapter does
     * not compute item-level changes.
     */
    var items: List<TimerPrefsRepository.TimerCheckpoint> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var onTimerCheckpointToggledListener: OnTimerCheckpointToggledListener? = null

    init {
        setHasStableIds(true)
    }

    override fun getItemCount() = items.size

    /**
     * With stable ids on, the id is the checkpoint's seconds, so rows are only told apart
     * correctly when no two checkpoints share a seconds value.
     */
    override fun getItemId(position: Int) = items[position].seconds.toLong()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.itemTitle.text = item.seconds.secondsToMinutesString()
        // A recycled holder still has the previous item's listener, so it is cleared before
        // setting isChecked; otherwise binding would fire a toggle callback.
        holder.itemCheckbox.setOnCheckedChangeListener(null)
        holder.itemCheckbox.isChecked = item.enabled
        // The new checked state is ignored; the listener gets only the seconds and must work out
        // the new enabled state itself.
        holder.itemCheckbox.setOnCheckedChangeListener { _, _ ->
            onTimerCheckpointToggledListener?.onTimerCheckpointToggled(item.seconds)
        }

        // A popup anchored on the remove button is built on each bind, so its handlers use the
        // item bound at that moment.
        val menu = PopupMenu(holder.itemView.context, holder.itemRemoveButton)
        menu.menuInflater.inflate(R.menu.menu_timer_options, menu.menu)
        menu.setOnMenuItemClickListener {
            // Handled choices return true to consume the click; unknown ids return false.
            when (it.itemId) {
                R.id.menuEdit -> {
                    onTimerCheckpointToggledListener?.onTimerCheckpointEdit(item.seconds)
                    true
                }
                R.id.menuDelete -> {
                    onTimerCheckpointToggledListener?.onTimerCheckpointDelete(item.seconds)
                    true
                }
                else -> false
            }
        }
        holder.itemRemoveButton.setOnClickListener {
            menu.show()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_timer_settings_item, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemTitle: MaterialTextView = itemView.findViewById(R.id.itemTitle)
        val itemCheckbox: AppCompatCheckBox = itemView.findViewById(R.id.itemCheckbox)
        val itemRemoveButton: AppCompatImageView = itemView.findViewById(R.id.itemRemoveButton)
    }
}
