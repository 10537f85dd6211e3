/*
 * Draws a card for the workout-logging timer from the view model's timer data. The card shows the
 * seconds as minutes and zero-padded seconds, the instruction text, a close icon and an optional
 * progress bar. When the data is null, nothing is drawn. A progress fraction is worked out once
 * from seconds and totalSeconds, and it sets the weights of two spacers that form the filled and
 * empty parts of the bar. The card keeps no state of its own and reports closing only through
 * onCloseClick.
 */
package com.belvaro.app.compose.screen.logworkout.internal.timer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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

import com.belvaro.app.R
import com.belvaro.app.compose.branding.timerBackgroundColor
import com.belvaro.app.compose.branding.timerForegroundColor
import com.belvaro.app.compose.branding.timerProgressBarColor
import com.belvaro.app.compose.screen.logworkout.api.activity.LogWorkoutViewModel
import com.belvaro.app.compose.widgets.getNonScaledSp

@Composable
internal fun LogWorkoutTimer(
    modifier: Modifier,
    data : LogWorkoutViewModel.TimerData?,
    onCloseClick: () -> Unit
) {
    // A null timer means no card at all, so the caller's modifier is not applied to anything.
    if (data == null) return

    val timerSeconds = data.seconds
    val totalSeconds = data.totalSeconds

    // Gives a fraction from 0 to 1 for the bar, or null when there is no total, which hides the
    // bar. Values above the total are clamped to 1: 45 of 90 seconds gives 0.5, and 120 of 90
    // gives 1.
    val progress = if (totalSeconds != null) {
        if (timerSeconds > totalSeconds) {
            1f
        } else {
            (timerSeconds / totalSeconds.toFloat())
        }
    } else {
        null
    }

    // Integer division splits the count: 125 seconds gives 2 minutes with 5 left over, shown as
    // 2:05 by the %02d format.
    val timerMinutes = timerSeconds / 60
    val remainingTimerSeconds = timerSeconds - (timerMinutes * 60)

    // Padding before the background leaves an outer margin, and the second padding insets the
    // content inside the rounded card.
    Column(
        modifier = modifier
            .padding(16.dp)
            .background(
                color = timerBackgroundColor,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(16.dp)
            // add click listener to avoid clicking through to underlying views
            .clickable { }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The time and the instructions share the width by weight, 1 to 3, while the icon
            // keeps its fixed size.
            Text(
                modifier = Modifier.weight(1f),
                text = "$timerMinutes:"+String.format("%02d", remainingTimerSeconds),
                style = MaterialTheme.typography.h5.copy(fontSize = getNonScaledSp(24)),
                color = timerForegroundColor.copy(alpha = ContentAlpha.high)
            )

            Text(
                modifier = Modifier.wrapContentSize().weight(3f),
                text = data.instructions,
                style = MaterialTheme.typography.body2.copy(fontSize = getNonScaledSp(15)),
                color = timerForegroundColor.copy(alpha = ContentAlpha.medium),
                textAlign = TextAlign.Left
            )

            Icon(
                modifier = Modifier
                    .padding(10.dp)
                    .clickable(onClick = onCloseClick)
                    .size(18.dp),
                painter = painterResource(id = R.drawable.icon_close),
                contentDescription = "Close button",
                tint = timerForegroundColor.copy(alpha = ContentAlpha.high)
            )
        }

        if (progress != null) {
            Spacer(modifier = Modifier.height(16.dp))

            // The row's background is the empty track, and its height comes from the 4dp spacers
            // inside it.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .background(
                        color = timerProgressBarColor,
                        shape = RoundedCornerShape(2.dp)
                    ),
                verticalAlignment = Alignment.Top
            ) {

                // Compose requires weights above zero, so a part with no width is skipped instead
                // of being given weight 0. At progress 0 only the empty spacer remains, and at 1
                // only the filled one.
                if (progress > 0f) {
                    Spacer(
                        modifier = Modifier
                            .height(4.dp)
                            .weight(progress)
                            .background(
                                color = MaterialTheme.colors.primary,
                                shape = RoundedCornerShape(2.dp)
                            )
                    )
                }

                // The empty part takes whatever the filled part leaves, so the two weights always
                // add up to 1.
                if (progress < 1f) {
                    Spacer(modifier = Modifier.height(4.dp).weight(1-progress))
                }
            }
        }
    }
}
