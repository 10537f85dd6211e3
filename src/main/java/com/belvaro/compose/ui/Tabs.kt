/*
 * Draws one tab for a pager-backed tab row, on the theme background with a subtitle-styled title
 * in onBackground at high content alpha.
 */
package com.belvaro.compose.ui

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
    onClick: () -> Unit,
) {
    Tab(
        selected = pagerState.currentPage == index,
        onClick = onClick,
        modifier = Modifier.background(MaterialTheme.colors.background),
        text = {
            Text(
                text = title,
                color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.subtitle1
            )
        }
    )
}
