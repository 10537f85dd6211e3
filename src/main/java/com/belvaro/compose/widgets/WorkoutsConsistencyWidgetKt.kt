/*
 * Shared dp sizes that lay out the workouts consistency widget's toolbar, calendar circles and
 * month titles.
 */
package com.belvaro.compose.widgets

import androidx.compose.ui.unit.dp

internal val defaultCircleSize = 18.dp
internal val circlesHorizontalSpacing = 4.dp
internal val circlesVerticalSpacing = 2.dp
internal val mainToolbarSize = 56.dp
internal val calendarContentPadding = 12.dp
internal val calendarsSpacing = 12.dp
internal val monthTitleSize = 20.dp
