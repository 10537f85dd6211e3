/*
 * Supplies a ViewPager2 with six chart pages for one exercise, each a ProgressChartFragment whose
 * time interval is picked by the page position.
 */
package com.belvaro.feat.progress.ui.details.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.belvaro.feat.progress.ui.details.subfragment.ProgressChartFragment
import com.belvaro.feat.progress.ui.details.subfragment.ProgressChartInterval

class ProgressViewPagerAdapter(
    private val exerciseId: String,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Must equal the number of branches in createFragment, because any larger count reaches the
     * error branch and throws.
     */
    override fun getItemCount(): Int = 6

    override fun createFragment(position: Int): Fragment {
        val interval = when (position) {
            0 -> ProgressChartInterval.ONE_MONTH
            1 -> ProgressChartInterval.THREE_MONTHS
            2 -> ProgressChartInterval.SIX_MONTHS
            3 -> ProgressChartInterval.ONE_YEAR
            4 -> ProgressChartInterval.TWO_YEARS
            5 -> ProgressChartInterval.ALL_TIME
            else -> error("Unknown tab item!")
        }
        // Every page gets the same exerciseId and only the interval differs, so position 3 yields
        // a ONE_YEAR chart.
        return ProgressChartFragment.newInstance(exerciseId, interval)
    }
}
