/*
 * Supplies a ViewPager2 with fragment pages held in one mutable list, with tab titles chosen by
 * position. setItems replaces the whole list and tells the pager to rebind. getItemCount and
 * createFragment then read that same list, so no pages exist until setItems is called.
 */
package com.belvaro.feat.history.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.belvaro.feat.history.R

class HistoryViewPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val items: MutableList<Fragment> = mutableListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun createFragment(position: Int): Fragment {
        return items[position]
    }

    fun getPageTitle(context: Context, position: Int): CharSequence {
        // Positions 0 and 1 get fixed titles, and every other position, such as 2 or 5, gets the
        // notes title.
        return when (position) {
            0 -> context.getString(R.string.fragmentHistoryList_tab)
            1 -> context.getString(R.string.fragmentHistoryCalendar_tab)
            else -> context.getString(R.string.fragmentHistoryNotes_tab)
        }
    }

    fun setItems(newItems: List<Fragment>) {
        items.clear()
        items.addAll(newItems)

        notifyDataSetChanged()
    }
}
