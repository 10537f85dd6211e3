package com.belvaro.app.compose.widgets

import androidx.compose.ui.unit.dp

private val calendarContentPadding = 12.dp

private val calendarsSpacing = 12.dp

private val defaultCircleSize = 18.dp

private val circlesHorizontalSpacing = 4.dp

private val circlesVerticalSpacing = 2.dp

/**
 * Fixed heights subtracted from available space when sizing the calendar grid.
 */
private val mainToolbarSize = 56.dp

private val monthTitleSize = 20.dp
