/*
 * Sets a ListView's height to the measured height of all its rows plus the dividers between them.
 */
package com.belvaro.feat.history.subfragment.list.util

import android.widget.ListView

fun ListView.adaptListViewHeightToFitAllChildren() {
    val listAdapter = adapter

    var totalHeight = 0

    for (i in 0 until listAdapter.count) {
        val listItem = listAdapter.getView(i, null, this)
        // Zero specs are UNSPECIFIED, so each row reports its natural height.
        listItem.measure(0, 0)

        totalHeight += listItem.measuredHeight
    }

    // Three 40px rows with 2px dividers give 124.
    val dividerHeight = totalHeight + (dividerHeight * (listAdapter.count - 1))

    val layoutParams = layoutParams
    layoutParams.height = dividerHeight
    setLayoutParams(layoutParams)
}
