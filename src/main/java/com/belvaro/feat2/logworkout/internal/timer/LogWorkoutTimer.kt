/*
 * Draws a timer card from a nullable TimerData and draws nothing when it is null. The card shows
 * the seconds as m:ss, the instruction text and a close icon that calls onCloseClick. When
 * totalSeconds is present, it also shows a thin bar filled in proportion to seconds over
 * totalSeconds.
 */
package com.belvaro.feat2.logworkout.internal.timer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belvaro.compose.R
import com.belvaro.compose.branding.timerBackgroundColor
import com.belvaro.compose.branding.timerForegroundColor
import com.belvaro.compose.branding.timerProgressBarColor
import com.belvaro.compose.util.ui.nonScaledSp
import com.belvaro.feat2.logworkout.api.activity.LogWorkoutViewModel

@Composable
fun LogWorkoutTimer(
    modifier: Modifier,
    data: LogWorkoutViewModel.TimerData?,
    onCloseClick: () -> Unit
) {
    data ?: return

    // Null when totalSeconds is null, which hides the bar. Otherwise the value is clamped at 1f
    // once seconds passes the total. For example, 45 of 60 gives 0.75, and 70 of 60 gives 1f.
    val timerProgress = data.totalSeconds
        ?.let { if (data.seconds > it) 1f else (data.seconds / it.toFloat()) }

    // For example, 125 seconds becomes minutes 2 and seconds 5, shown as "2:05". Minutes are not
    // padded or capped, so 600 shows as "10:00".
    val seconds = data.seconds % 60
    val minutes = data.seconds / 60

    // The first padding is an outer margin outside the rounded background, and the second insets
    // the content inside it.
    Column(
        modifier = modifier
            .padding(16.dp)
            .background(timerBackgroundColor, RoundedCornerShape(16.dp))
            .padding(16.dp)
            // No-op handler so taps on the card are consumed
            .clickable(onClick = {}),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The weights give the time one quarter of the width left after the icon, and the
        // instructions three quarters.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "${minutes}:${String.format("%02d", seconds)}",
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.h5.copy(fontSize = 24.nonScaledSp),
                color = timerForegroundColor.copy(alpha = ContentAlpha.high),
            )
            Text(
                text = data.instructions,
                modifier = Modifier
                    .wrapContentSize()
                    .weight(3f),
                style = MaterialTheme.typography.body2.copy(fontSize = 15.nonScaledSp),
                color = timerForegroundColor.copy(alpha = ContentAlpha.medium),
                textAlign = TextAlign.Left
            )
            // The padding comes before clickable, so the 18dp icon has a 38dp tap target.
            Icon(
                painter = painterResource(R.drawable.icon_close),
                contentDescription = "Close button",
                modifier = Modifier
                    .padding(10.dp)
                    .clickable(onClick = onCloseClick)
                    .size(18.dp),
                tint = timerForegroundColor.copy(alpha = ContentAlpha.high)
            )
        }

        if (timerProgress != null) {
            Spacer(modifier = Modifier.height(16.dp))
            // This row is the bar's track colour, and the two weighted spacers split its width
            // into a filled part and an empty part.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(timerProgressBarColor, RoundedCornerShape(2.dp)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Compose weights must be greater than zero, so each spacer is skipped when its
                // share would be zero, at 0f or 1f progress.
                if (timerProgress > 0) {
                    Spacer(
                        modifier = Modifier
                            .height(4.dp)
                            .weight(timerProgress)
                            .background(MaterialTheme.colors.primary, RoundedCornerShape(2.dp))
                    )
                }
                // The unfilled remainder takes the width left over, letting the track colour show
                // through.
                if (timerProgress < 1f) {
                    Spacer(
                        modifier = Modifier
                            .height(4.dp)
                            .weight(1f - timerProgress),
                    )
                }
            }
        }
    }
}
