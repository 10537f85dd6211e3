/*
 * Draws one pager tab. The tab is marked selected when the pager's current page equals this tab's
 * index, and clicks are passed to the caller's callback.
 */
package com.belvaro.app.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun SLTab(
    index: Int,
    title: String,
    pagerState: PagerState,
    onClick: () -> Unit
) {
    val modifier = Modifier.background(MaterialTheme.colors.background)

    // With index 2, the tab is selected only while currentPage is 2. Any other page leaves it
    // unselected.
    Tab(
        selected = pagerState.currentPage == index,
        onClick = onClick,
        modifier = modifier,
        text = {
            Text(
                text = title,
                color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.subtitle1
            )
        }
    )
}
