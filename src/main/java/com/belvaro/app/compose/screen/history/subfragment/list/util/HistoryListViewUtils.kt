package com.belvaro.app.compose.screen.history.subfragment.list.util

import android.view.View
import android.widget.ListView

/**
 * Adapt the [ListView] height to fit all of its children.
 */
fun ListView.adaptListViewHeightToFitAllChildren() {
    // Measuring all views to find the total height spanned by the list's children
    var totalHeight = 0
    // Measuring with width UNSPECIFIED lets each row take its natural width, so wrapped text may
    // measure shorter than it will draw.
    val desiredWidth =
        View.MeasureSpec.makeMeasureSpec(
            0,
            View.MeasureSpec.UNSPECIFIED
        )
    for (i in 0 until adapter.count) {
        // Each row is built fresh without convertView, so this costs one inflate per item.
        val listItem = adapter.getView(i, null, this)
        listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED)
        totalHeight += listItem.measuredHeight
    }
    // There is one divider between each pair of rows, for example 3 rows get 2 dividers.
    totalHeight += dividerHeight * (adapter.count - 1)

    // Updating the view's height based on all its children height measurements
    val listViewParams = layoutParams
    listViewParams.height = totalHeight
    // The layout params are assigned back so the list requests a new layout.
    layoutParams = listViewParams
}
