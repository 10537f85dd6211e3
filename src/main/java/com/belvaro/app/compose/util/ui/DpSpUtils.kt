package com.belvaro.app.compose.util.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

// Sp size that ignores the system font scale
val Int.nonScaledSp: TextUnit
	/**
	 * Dividing by fontScale cancels the scaling sp applies, e.g. 14 at scale 1.5 becomes about
	 * 9.33.sp.
	 */
	@Composable
	get() = (this / LocalDensity.current.fontScale).sp
