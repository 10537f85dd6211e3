/*
 * Draws a list of up to four legend rows for a progress chart, one each for weight, e1rm, volume
 * and reps. Each row has a coloured dot, a label and a switch. A row is shown only when the first
 * value of its pair in VisibleButtons is true, and its switch shows the second value as its
 * checked state. The composable keeps no state of its own: a switch moves only when the caller
 * passes in a new VisibleButtons. Weight's switch always calls its own callback, while the other
 * three call requestGoToPro when isPro is false.
 */
package com.belvaro.app.compose.screen.progress.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.compose.branding.getRepsChartColor
import com.belvaro.app.compose.branding.getSwitchColor
import com.belvaro.app.compose.screen.progress.ProgressViewModel

/**
 * Only the outer Column uses the modifier parameter. Each row builds its own Modifier, so a size
 * or padding passed by the caller never reaches the rows.
 */
@Composable
fun SL_ChartButtonToggles(
    modifier: Modifier,
    isPro: Boolean,
    visibleButtons: ProgressViewModel.VisibleButtons,
    onWeightToggled: () -> Unit,
    onE1rmToggled: () -> Unit,
    onVolumeToggled: () -> Unit,
    onRepsToggled: () -> Unit,
    requestGoToPro: () -> Unit,
    requestE1rmKnowledgebase: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // Every row uses the same horizontal padding, so the dots line up in one column. With zero
        // vertical padding, row height comes from the tallest child, which is usually the Switch.
        val xPadding = 24.dp
        val yPadding = 0.dp

        val circleSize = 14.dp

        // This row has no isPro check, so its switch works for every user, unlike the other three.
        if (visibleButtons.weightVisibleEnabled.first) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = xPadding, vertical = yPadding),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The volume row's dot also uses colors.secondary, so only the label tells those
                // two series apart.
                Box(
                    modifier = Modifier
                        .size(circleSize)
                        .clip(CircleShape)
                        .background(MaterialTheme.colors.secondary)
                )
                // A weight of 1f with fill set to true makes the label take all leftover width,
                // which pushes the Switch to the row's right edge.
                Text(
                    text = stringResource(R.string.weight),
                    modifier = Modifier.weight(1f, true),
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                    style = MaterialTheme.typography.body1
                )
                // The new checked value from onCheckedChange is ignored. The callback must flip
                // the weight flag itself and send back an updated VisibleButtons, or the switch
                // will not move.
                Switch(
                    checked = visibleButtons.weightVisibleEnabled.second,
                    onCheckedChange = { onWeightToggled() },
                    colors = SwitchDefaults.colors(getSwitchColor(), getSwitchColor())
                )
            }
        }
        if (visibleButtons.e1rmVisibleEnabled.first) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = xPadding, vertical = yPadding),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Box(
                    modifier = Modifier
                        .size(circleSize)
                        .clip(CircleShape)
                        .background(MaterialTheme.colors.primary)
                )
                // This label has no weight modifier, so the info icon sits right after the text.
                // The Spacer below takes the leftover width instead.
                Text(
                    text = stringResource(R.string.e1rm),
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                    style = MaterialTheme.typography.body1
                )
                // Tapping the info icon opens the knowledge base whatever the value of isPro. The
                // icon is only 18dp, so its tap area is small.
                Icon(
                    painter = painterResource(id = R.drawable.icon_info),
                    contentDescription = "info",
                    modifier = Modifier
                        .size(18.dp)
                        .clickable { requestE1rmKnowledgebase() },
                    tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
                )
                // This Spacer does the job the label's weight does in the other rows, keeping this
                // Switch aligned with theirs at the right edge.
                Spacer(Modifier.weight(1f, true))
                Switch(
                    checked = visibleButtons.e1rmVisibleEnabled.second,
                    onCheckedChange = {
                        if (isPro) {
                            onE1rmToggled()
                        } else {
                            requestGoToPro()
                        }
                    },
                    colors = SwitchDefaults.colors(getSwitchColor(), getSwitchColor())
                )
            }
        }
        // Visibility and gating work as in the e1rm row, but this row has no info icon.
        if (visibleButtons.volumeVisibleEnabled.first) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = xPadding, vertical = yPadding),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Box(
                    modifier = Modifier
                        .size(circleSize)
                        .clip(CircleShape)
                        .background(MaterialTheme.colors.secondary)
                )
                Text(
                    text = stringResource(R.string.volume),
                    modifier = Modifier.weight(1f, true),
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                    style = MaterialTheme.typography.body1
                )
                Switch(
                    checked = visibleButtons.volumeVisibleEnabled.second,
                    onCheckedChange = {
                        if (isPro) {
                            onVolumeToggled()
                        } else {
                            requestGoToPro()
                        }
                    },
                    colors = SwitchDefaults.colors(getSwitchColor(), getSwitchColor())
                )
            }
        }
        // Visibility and gating work as in the volume row.
        if (visibleButtons.repsVisibleEnabled.first) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = xPadding, vertical = yPadding),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The reps dot takes its colour from getRepsChartColor rather than from
                // MaterialTheme, so it does not follow the theme's primary or secondary colours.
                Box(
                    modifier = Modifier
                        .size(circleSize)
                        .clip(CircleShape)
                        .background(getRepsChartColor())
                )
                Text(
                    text = stringResource(R.string.reps),
                    modifier = Modifier.weight(1f, true),
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                    style = MaterialTheme.typography.body1
                )
                Switch(
                    checked = visibleButtons.repsVisibleEnabled.second,
                    onCheckedChange = {
                        if (isPro) {
                            onRepsToggled()
                        } else {
                            requestGoToPro()
                        }
                    },
                    colors = SwitchDefaults.colors(getSwitchColor(), getSwitchColor())
                )
            }
        }
    }
}
