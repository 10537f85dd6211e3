/*
 * Supplies ViewPager2 pages from a fragment list that setItems provides, and gives each tab its
 * title.
 */
package com.belvaro.feat.edit_exercise.fragment.edit_exercise.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.belvaro.feat.edit_exercise.R

class EditExerciseViewPagerAdapter(
  fragmentManager: FragmentManager,
  lifecycle: Lifecycle,
) : FragmentStateAdapter(
  fragmentManager,
  lifecycle,
) {
  private val items = mutableListOf<Fragment>()

  /**
   * Returns the instance already stored at that index instead of building a new one.
   */
  override fun createFragment(position: Int): Fragment = items[position]

  override fun getItemCount(): Int = items.size

  /**
   * Only position 0 gets the weight title. Any other index, such as 1 or 3, gets the form title.
   */
  fun getPageTitle(context: Context, position: Int): CharSequence = when (position) {
    0 -> context.getString(R.string.fragmentEditExerciseMaster_tabWeight)
    else -> context.getString(R.string.fragmentEditExerciseMaster_tabForm)
  }

  /**
   * Replaces the whole list and refreshes every page, so callers must pass the pages in the order
   * the titles assume.
   */
  fun setItems(newItems: List<Fragment>) {
    items.clear()
    items.addAll(newItems)
    notifyDataSetChanged()
  }
}
