/*
 * Feeds a ViewPager2 from a fragment list that the caller fills through setItems, and maps page
 * positions to tab titles. The page count follows that list, so the pager stays empty until
 * setItems runs.
 */
package com.belvaro.app.compose.screen.history.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.belvaro.app.R

class HistoryViewPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val items: MutableList<Fragment> = mutableListOf()

    override fun createFragment(position: Int): Fragment {
        return items[position]
    }

    override fun getItemCount() = items.size

    /**
     * Position 0 gives the list title and 1 the calendar title; any other value, such as 2 or even
     * -1, gives the notes title.
     */
    fun getPageTitle(context: Context, position: Int): CharSequence = when (position) {
        0 -> context.getString(R.string.fragmentHistoryList_tab)
        1 -> context.getString(R.string.fragmentHistoryCalendar_tab)
        else -> context.getString(R.string.fragmentHistoryNotes_tab)
    }

    fun setItems(newItems: List<Fragment>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

}
