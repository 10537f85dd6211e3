/*
 * Chooses the entry to show, either the selected one or the last in dataProvider. From that entry
 * it builds two text lines, each made of up to two parts joined by " / ". A part is left out when
 * its value is null or its toggle's second flag is false, and a line with no parts becomes an
 * empty string. Only the ProgressDataEntry of each pair is read; the Float is ignored.
 */
package com.belvaro.app.compose.screen.progress.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.data.util.toDate
import com.belvaro.app.compose.screen.progress.ProgressViewModel
import com.belvaro.app.compose.screen.progress.util.ProgressDataEntry
import com.belvaro.lib.core.temp.data.util.date.toLocalizedString
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString

/**
 * The values of one chart point above the chart: weight (or seconds) and e1RM on the first line,
 * the date with volume and reps on the second; each value shows only while its toggle is enabled.
 */
@Composable
fun SL_ChartDataDisplay(
	modifier: Modifier = Modifier,
	dataProvider: List<Pair<ProgressDataEntry, Float>>,
	visibleButtons: ProgressViewModel.VisibleButtons,
	selectedEntry: ProgressDataEntry?,
) {
	// Needed by the weight toLocalizedString calls below.
	val context = LocalContext.current
	// With no selection and an empty dataProvider, nothing is drawn at all.
	val safeEntry = selectedEntry ?: dataProvider.lastOrNull()?.first ?: return
	val weight = safeEntry.weight.weight
	val seconds = safeEntry.weight.seconds
	val e1rm = safeEntry.e1rm?.weight
	val volume = safeEntry.volume?.weight
	val totalReps = safeEntry.totalReps?.totalReps
	// The date does not depend on any toggle, so it always shows.
	val date = safeEntry.dateInMillis.toDate().toLocalizedString()

	// Weight takes priority over seconds, and both depend on the weight toggle.
	var primaryText = if (weight != null && visibleButtons.weightVisibleEnabled.second) {
		weight.toLocalizedString(context, 2)
	} else if (seconds != null && visibleButtons.weightVisibleEnabled.second) {
		// Seconds are used only when the entry has no weight.
		stringResource(id = R.string.x_seconds, seconds)
	} else {
		null
	}
	// One decimal place, with the literal "e1RM " in front.
	val secondaryText = if (e1rm != null && visibleButtons.e1rmVisibleEnabled.second) {
		"e1RM " + e1rm.toLocalizedString(context, 1)
	} else {
		null
	}
	var captionText = if (volume != null && visibleButtons.volumeVisibleEnabled.second) {
		volume.toLocalizedString(context, 2)
	} else {
		null
	}
	val secondaryStats = if (totalReps != null && visibleButtons.repsVisibleEnabled.second) {
		// The plural form follows totalReps, which is also passed as the format argument.
		pluralStringResource(id = R.plurals.x_reps, count = totalReps, totalReps)
	} else {
		null
	}
	// Example: a weight part "W" and an e1RM part "e1RM E" give "W / e1RM E". If only one is
	// present, it stands alone; if neither is, the line is empty.
	primaryText = if ((primaryText != null) && (secondaryText != null)) {
		"$primaryText / $secondaryText"
	} else {
		primaryText ?: secondaryText ?: ""
	}
	// Volume and reps are combined the same way, for example "V / R", either one alone, or an
	// empty string.
	captionText = if ((captionText != null) && (secondaryStats != null)) {
		"$captionText / $secondaryStats"
	} else {
		captionText ?: secondaryStats ?: ""
	}

	Column(
		modifier = modifier.padding(horizontal = 24.dp, vertical = 16.dp),
	) {
		Text(
			text = primaryText,
			style = MaterialTheme.typography.body1,
			color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
		)
		// The date takes the remaining width, which pushes the caption to the right end.
		Row(modifier = Modifier.fillMaxWidth()) {
			Text(
				modifier = Modifier.weight(1f),
				text = date,
				style = MaterialTheme.typography.caption,
				color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
			)
			Text(
				text = captionText,
				textAlign = TextAlign.End,
				style = MaterialTheme.typography.caption,
				color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
			)
		}
	}
}
