/*
 * Serves the fragments passed to setItems to a ViewPager2 and returns the stored instance for each
 * position instead of building a new one. Page titles depend only on position: position 0 is the
 * working-sets tab and any other position is the warmup-sets tab.
 */
package com.belvaro.app.compose.screen.edit_workout.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.belvaro.app.R

class EditWorkoutViewPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(
    fragmentManager,
    lifecycle
) {
    private val items = mutableListOf<Fragment>()

    /**
     * Returns the same instance that was handed in, so the position must lie within the last list
     * given to setItems.
     */
    override fun createFragment(position: Int): Fragment = items[position]

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
    }

    fun getPageTitle(context: Context, position: Int): CharSequence = when (position) {
        0 -> context.getString(R.string.activityEditWorkout_tab_working_sets)
        else -> context.getString(R.string.activityEditWorkout_tab_warmup_sets)
    }

    fun setItems(newItems: List<Fragment>) {
        this.items.clear()
        this.items.addAll(newItems)
        // The whole list is replaced, so the pager is told that every page may have changed.
        notifyDataSetChanged()
    }
}
