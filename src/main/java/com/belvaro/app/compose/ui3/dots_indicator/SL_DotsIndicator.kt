/*
 * Draws a row of 8dp circles, 8dp apart and vertically centred, one per page; the second overload
 * only renames its parameters and forwards to the first.
 */
package com.belvaro.app.compose.ui3.dots_indicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A row of page dots under a pager; the dot of [currentPage] takes [currentPageColor], the others
 * [defaultPageColor].
 */
@Composable
fun SL_DotsIndicator(
    pagesCount: Int,
    currentPage: Int,
    currentPageColor: Color,
    defaultPageColor: Color,
    modifier: Modifier = Modifier,
) {
    // The passed modifier applies to the whole row, not to the single dots.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With pagesCount 0 or less nothing is drawn, and a currentPage outside 0 until pagesCount
        // colours every dot with defaultPageColor. For pagesCount 3 and currentPage 1 the dots are
        // default, current, default.
        repeat(pagesCount) { index ->
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .background(
                        color = if (index == currentPage) currentPageColor else defaultPageColor,
                        shape = CircleShape
                    )
            )
        }
    }
}

/**
 * The same dots in the call form with [totalDots] and [selectedIndex].
 */
@Composable
fun SL_DotsIndicator(
    modifier: Modifier = Modifier,
    totalDots: Int,
    selectedIndex: Int,
    selectedColor: Color,
    unselectedColor: Color,
) = SL_DotsIndicator(
    pagesCount = totalDots,
    currentPage = selectedIndex,
    currentPageColor = selectedColor,
    defaultPageColor = unselectedColor,
    modifier = modifier,
)
