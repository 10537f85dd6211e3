/*
 * Draws the legend and toggle list under a progress chart. It shows up to four rows, for weight,
 * e1RM, volume and reps, in that fixed order, and a row appears only when the first value of its
 * pair in VisibleButtons is true. Each switch shows the second value of that pair. The composable
 * holds no state, so each switch only reports a tap through a callback, and it moves only once the
 * caller supplies new VisibleButtons. Weight taps always reach their callback, but the other three
 * reach theirs only when isPro is true and otherwise call requestGoToPro.
 */
package com.belvaro.compose.screen.progress.ui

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
import com.belvaro.compose.R
import com.belvaro.compose.branding.getRepsChartColor
import com.belvaro.compose.branding.getSwitchColor
import com.belvaro.compose.screen.progress.ProgressViewModel

/**
 * Every callback has no arguments, so the caller must track which series are on and flip them
 * itself.
 */
@Composable
fun SL_ChartButtonToggles(
    modifier: Modifier,
    isPro: Boolean,
    visibleButtons: ProgressViewModel.VisibleButtons,

    onWeightToggled : () -> Unit,
    onE1rmToggled: () -> Unit,
    onVolumeToggled: () -> Unit,
    onRepsToggled: () -> Unit,

    requestGoToPro: () -> Unit,
    requestE1rmKnowledgebase: () -> Unit
) {

    // If all four pairs have a false first value, this Column renders with no children.
    Column(modifier = modifier) {

        // Weight
        if (visibleButtons.weightVisibleEnabled.first) {
            // All four rows share this layout: 24dp side padding and 8dp gaps between the dot,
            // label and controls.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 0.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {

                // This 14dp circle is the legend dot for the weight series. It uses the theme's
                // secondary color, which the volume dot also uses.
                Box(modifier = Modifier
                    .size(14.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colors.secondary))

                // Weight 1f lets the label take all the leftover width, which pushes the switch to
                // the right edge.
                Text(
                    text = stringResource(id = R.string.weight),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                    style = MaterialTheme.typography.body1
                )

                // The new checked value from the switch is ignored and the callback is just
                // called, so the caller decides the next state. Unlike the other three rows, this
                // one has no isPro check.
                Switch(
                    checked = visibleButtons.weightVisibleEnabled.second,
                    onCheckedChange = {
                        onWeightToggled()
                    },
                    colors = SwitchDefaults.colors(checkedThumbColor = getSwitchColor(), checkedTrackColor = getSwitchColor())
                )
            }
        }

        // e1RM
        if (visibleButtons.e1rmVisibleEnabled.first) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 0.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {

                // The e1RM dot uses the theme's primary color, so it is the only theme-colored dot
                // that differs from the others.
                Box(modifier = Modifier
                    .size(14.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colors.primary))

                // This label has no weight, so the info icon sits right after the text. The Spacer
                // below takes up the free width instead.
                Text(
                    text = stringResource(id = R.string.e1rm),
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                    style = MaterialTheme.typography.body1
                )

                // Tapping the 18dp icon opens the e1RM knowledge base through
                // requestE1rmKnowledgebase. It does not change the switch.
                Icon(
                    painter = painterResource(id = R.drawable.icon_info),
                    contentDescription = "info",
                    modifier = Modifier
                        .size(18.dp)
                        .clickable(onClick = { requestE1rmKnowledgebase() }),
                    tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
                )

                // This takes the leftover width so that the switch lines up at the right edge like
                // the other rows.
                Spacer(Modifier.weight(1.0f))

                // When isPro is false, a tap calls only requestGoToPro. Since checked still comes
                // from VisibleButtons, the switch stays where it was.
                Switch(
                    checked = visibleButtons.e1rmVisibleEnabled.second,
                    onCheckedChange = {
                        if (isPro) {
                            onE1rmToggled()
                        } else {
                            requestGoToPro()
                        }
                    },
                    colors = SwitchDefaults.colors(checkedThumbColor = getSwitchColor(), checkedTrackColor = getSwitchColor())
                )
            }
        }

        // Volume
        if (visibleButtons.volumeVisibleEnabled.first) {
            // The volume row repeats the weight layout, but its switch is gated by isPro.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 0.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {

                Box(modifier = Modifier
                    .size(14.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colors.secondary))

                Text(
                    text = stringResource(id = R.string.volume),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                    style = MaterialTheme.typography.body1
                )

                Switch(
                    checked = visibleButtons.volumeVisibleEnabled.second,
                    onCheckedChange = {
                        if (isPro) {
                            // This runs only for pro users. A non-pro tap never reaches
                            // onVolumeToggled.
                            onVolumeToggled()
                        } else {
                            requestGoToPro()
                        }
                    },
                    colors = SwitchDefaults.colors(checkedThumbColor = getSwitchColor(), checkedTrackColor = getSwitchColor())
                )
            }
        }

        // Reps
        if (visibleButtons.repsVisibleEnabled.first) {
            // The reps row has the same structure as volume, with its own pair and callback.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 0.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {

                // Unlike the other dots, the reps dot takes its color from getRepsChartColor
                // rather than from MaterialTheme.
                Box(modifier = Modifier
                    .size(14.dp)
                    .clip(CircleShape)
                    .background(getRepsChartColor()))

                Text(
                    text = stringResource(id = R.string.reps),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                    style = MaterialTheme.typography.body1
                )

                // The isPro gating here is the same as for e1RM and volume, so non-pro users see
                // requestGoToPro instead of a toggle.
                Switch(
                    checked = visibleButtons.repsVisibleEnabled.second,
                    onCheckedChange = {
                        if (isPro) {
                            onRepsToggled()
                        } else {
                            requestGoToPro()
                        }
                    },
                    colors = SwitchDefaults.colors(checkedThumbColor = getSwitchColor(), checkedTrackColor = getSwitchColor())
                )
            }
        }
    }
}
