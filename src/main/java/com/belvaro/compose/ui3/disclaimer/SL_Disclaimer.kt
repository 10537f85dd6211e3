/*
 * Stateless composables that render notice cards, each pulling its text from string resources and
 * reading colors and typography from MaterialTheme and two shared branding colors. Most cards
 * share one layout: a Row with a 16dp rounded fill, a 1dp border and 16dp inner padding around a
 * single caption-styled text at medium alpha. Three cards use a Column instead, with extra text
 * and clickable text actions. They report taps only through the lambdas the caller passes in and
 * hold no state of their own. Two cards insert a caller-supplied value into a formatted string
 * resource, and one picks between two texts by program id.
 */
package com.belvaro.compose.ui3.disclaimer

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.belvaro.compose.R
import com.belvaro.compose.branding.borderUnselectedColor
import com.belvaro.compose.branding.disclaimerBackgroundColor

/**
 * Card with a bold title, a body text and a right-aligned pair of text actions, each tap going
 * straight to the matching caller lambda. The border uses the same color as the fill, unlike the
 * single-text cards that use borderUnselectedColor. The Column spaces every child 16dp apart.
 */
@Composable
internal fun SL_Disclaimer_BatteryRestricted(
    modifier: Modifier = Modifier,
    onClickMoreInfo: () -> Unit,
    onClickClose: () -> Unit,
) = Column(
    modifier = modifier
        .background(
            color = disclaimerBackgroundColor,
            shape = RoundedCornerShape(16.dp)
        )
        .border(
            width = 1.dp,
            color = disclaimerBackgroundColor,
            shape = RoundedCornerShape(16.dp)
        )
        .padding(16.dp),
    verticalArrangement = Arrangement.spacedBy(16.dp)
) {
    // The title copies body2 and changes only the weight to SemiBold, so size and font family stay
    // tied to the theme.
    Text(
        text = stringResource(R.string.disable_battery_saving_mode),
        lineHeight = 24.sp,
        style = MaterialTheme.typography.body2.copy(
            fontWeight = FontWeight.SemiBold
        ),
        color = MaterialTheme.colors.onSurface
    )

    // Same body2 style and 24sp line height as the title but at normal weight, so the two texts
    // differ only in weight.
    Text(
        text = stringResource(R.string.timer_can_stop_or_disappear),
        lineHeight = 24.sp,
        style = MaterialTheme.typography.body2,
        color = MaterialTheme.colors.onSurface
    )

    // The Column already inserts 16dp between children, so this 8dp Spacer makes the gap above the
    // action row 16 + 8 + 16 = 40dp, not 8dp.
    Spacer(modifier = Modifier.height(8.dp))

    // The action row also spaces its children 16dp apart. That gives a 16dp gap after the weighted
    // Spacer as well as between the two actions.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With weight(1f) this Spacer absorbs all leftover width, which pushes both actions to the
        // end of the row.
        Spacer(modifier = Modifier.weight(1f))
        // More info button
        Text(
            text = stringResource(R.string.health_connect_button_more_info),
            modifier = Modifier
                .clickable(onClick = onClickMoreInfo),
            style = MaterialTheme.typography.button,
            color = MaterialTheme.colors.primary,
        )

        // clickable sits on the Text itself with no padding, so the tap target is only as large as
        // the rendered label.
        Text(
            text = stringResource(R.string.close),
            modifier = Modifier
                .clickable(onClick = onClickClose),
            style = MaterialTheme.typography.button,
            color = MaterialTheme.colors.primary,
        )
    }
}

/**
 * Unframed notice with only padding, no fill and no border. yearlyPrice is inserted as given into
 * the resource, so the caller must pass it already formatted for display.
 */
@Composable
internal fun SL_Disclaimer_FreeTrial(
    modifier: Modifier = Modifier,
    yearlyPrice: String,
) = Row(
    modifier = modifier
        .padding(16.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
) {
    // fillMaxWidth gives the Text the full row width, so TextAlign.Center centers each line across
    // the whole row rather than within the text's own width.
    Text(
        text = stringResource(R.string.subscription_notification_disclaimer, yearlyPrice),
        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
        style = MaterialTheme.typography.caption,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * Standard single-text card. The fill and the border share the 16dp corner shape so the outline
 * follows the rounded fill. The padding comes last in the chain, so it insets the text inside
 * both.
 */
@Composable
internal fun SL_Disclaimer_SetIntervals(
    modifier: Modifier = Modifier,
) = Row(
    modifier = modifier
        .background(
            color = disclaimerBackgroundColor,
            shape = RoundedCornerShape(16.dp)
        )
        .border(
            width = 1.dp,
            color = borderUnselectedColor,
            shape = RoundedCornerShape(16.dp)
        )
        .padding(16.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
) {
    // Medium ContentAlpha dims the onSurface color, so the notice reads as secondary text against
    // the card fill.
    Text(
        text = stringResource(R.string.set_interval_disclaimer),
        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
        style = MaterialTheme.typography.caption,
    )
}

/**
 * Same card layout as SL_Disclaimer_SetIntervals; only the string resource and the centered text
 * differ.
 */
@Composable
internal fun SL_Disclaimer_CopySettings(
    modifier: Modifier = Modifier,
) = Row(
    modifier = modifier
        .background(
            color = disclaimerBackgroundColor,
            shape = RoundedCornerShape(16.dp)
        )
        .border(
            width = 1.dp,
            color = borderUnselectedColor,
            shape = RoundedCornerShape(16.dp)
        )
        .padding(16.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
) {
    // Without fillMaxWidth the Text takes only the width its content needs. TextAlign.Center
    // therefore centers lines within that measured width, which reaches the full available width
    // only once the text wraps.
    Text(
        text = stringResource(R.string.copy_settings_disclaimer),
        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
        style = MaterialTheme.typography.caption,
        textAlign = TextAlign.Center,
    )
}

/**
 * Same card layout as SL_Disclaimer_SetIntervals, with start-aligned text.
 */
@Composable
internal fun SL_Disclaimer_MaxLifts(
    modifier: Modifier = Modifier,
) = Row(
    modifier = modifier
        .background(
            color = disclaimerBackgroundColor,
            shape = RoundedCornerShape(16.dp)
        )
        .border(
            width = 1.dp,
            color = borderUnselectedColor,
            shape = RoundedCornerShape(16.dp)
        )
        .padding(16.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
) {
    // No textAlign is set, so the caption falls back to the style's alignment.
    Text(
        text = stringResource(R.string.max_lifts_disclaimer),
        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
        style = MaterialTheme.typography.caption
    )
}

/**
 * Same card layout as SL_Disclaimer_SetIntervals; only the string resource differs.
 */
@Composable
internal fun SL_Disclaimer_LowVolume(
    modifier: Modifier = Modifier,
) = Row(
    modifier = modifier
        .background(
            color = disclaimerBackgroundColor,
            shape = RoundedCornerShape(16.dp)
        )
        .border(
            width = 1.dp,
            color = borderUnselectedColor,
            shape = RoundedCornerShape(16.dp)
        )
        .padding(16.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
) {
    Text(
        text = stringResource(R.string.reduce_number_of_sets),
        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
        style = MaterialTheme.typography.caption
    )
}

/**
 * Same card layout again, differing only in its string resource.
 */
@Composable
internal fun SL_Disclaimer_Increments(
    modifier: Modifier = Modifier,
) = Row(
    modifier = modifier
        .background(
            color = disclaimerBackgroundColor,
            shape = RoundedCornerShape(16.dp)
        )
        .border(
            width = 1.dp,
            color = borderUnselectedColor,
            shape = RoundedCornerShape(16.dp)
        )
        .padding(16.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
) {
    Text(
        text = stringResource(R.string.increments_disclaimer),
        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
        style = MaterialTheme.typography.caption
    )
}

/**
 * Picks one of two texts by comparing programId to one exact literal. The comparison is
 * whole-string and case-sensitive: "SL_Madcow5x5" takes the else branch, while "sl_madcow5x5" or
 * any other id takes the first.
 */
@Composable
internal fun SL_Disclaimer_SetsReps(
    modifier: Modifier = Modifier,
    programId: String,
) {
    when {
        // The first branch handles the non-matching case. Both branches build the identical card
        // and differ only in the string resource, so a layout change must be made in both.
        programId != "SL_Madcow5x5" -> {
            Row(
                modifier = modifier
                    .background(
                        color = disclaimerBackgroundColor,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .border(
                        width = 1.dp,
                        color = borderUnselectedColor,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Generic text for every program id other than the one literal.
                Text(
                    text = stringResource(R.string.sets_reps_disclaimer),
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                    style = MaterialTheme.typography.caption
                )
            }
        }
        else -> {
            Row(
                modifier = modifier
                    .background(
                        color = disclaimerBackgroundColor,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .border(
                        width = 1.dp,
                        color = borderUnselectedColor,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Program-specific text, shown only for an exact match on the literal.
                Text(
                    text = stringResource(R.string.sets_reps_disclaimer_madcow),
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                    style = MaterialTheme.typography.caption
                )
            }
        }
    }
}

/**
 * Standard card whose text embeds a week count supplied by the caller.
 */
@Composable
internal fun SL_Disclaimer_OnRamp(
    modifier: Modifier = Modifier,
    onRampWeeks: Int,
) = Row(
    modifier = modifier
        .background(
            color = disclaimerBackgroundColor,
            shape = RoundedCornerShape(16.dp)
        )
        .border(
            width = 1.dp,
            color = borderUnselectedColor,
            shape = RoundedCornerShape(16.dp)
        )
        .padding(16.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
) {
    // onRampWeeks is passed as a format argument, so the resource needs a placeholder that accepts
    // an Int. With 4 weeks, the number 4 is inserted where the placeholder sits.
    Text(
        text =
        stringResource(
            R.string.on_ramp_disclaimer,
            onRampWeeks
        ),
        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
        style = MaterialTheme.typography.caption
    )
}

/**
 * In this card the outer margins are built into the chain. The first two paddings come before
 * background, so they add 8dp on each side and 16dp on top outside the fill. fillMaxWidth then
 * stretches the card across the width that remains, and the final 16dp padding insets the text.
 */
@Composable
internal fun SL_Disclaimer_MadcowAandC(
    modifier: Modifier = Modifier
) = Row(
    modifier = Modifier
        .padding(horizontal = 8.dp)
        .padding(top = 16.dp)
        .fillMaxWidth()
        .background(
            color = disclaimerBackgroundColor,
            shape = RoundedCornerShape(16.dp)
        )
        .border(
            width = 1.dp,
            color = borderUnselectedColor,
            shape = RoundedCornerShape(16.dp)
        )
        .padding(16.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
) {
    // Start-aligned caption, like the other single-text cards.
    Text(
        text = stringResource(R.string.madcow_a_and_c),
        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
        style = MaterialTheme.typography.caption
    )
}

/**
 * Same outer margins and full-width card as SL_Disclaimer_MadcowAandC, with a different text.
 */
@Composable
internal fun SL_Disclaimer_MadcowB(
    modifier: Modifier = Modifier
) = Row(
    modifier = Modifier
        .padding(horizontal = 8.dp)
        .padding(top = 16.dp)
        .fillMaxWidth()
        .background(
            color = disclaimerBackgroundColor,
            shape = RoundedCornerShape(16.dp)
        )
        .border(
            width = 1.dp,
            color = borderUnselectedColor,
            shape = RoundedCornerShape(16.dp)
        )
        .padding(16.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
) {
    Text(
        text = stringResource(R.string.madcow_b),
        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
        style = MaterialTheme.typography.caption
    )
}

/**
 * Standard card layout with no outer margins, unlike the two Madcow cards above.
 */
@Composable
internal fun SL_Disclaimer_MadcowBackoff(
    modifier: Modifier = Modifier
) = Row(
    modifier = modifier
        .background(
            color = disclaimerBackgroundColor,
            shape = RoundedCornerShape(16.dp)
        )
        .border(
            width = 1.dp,
            color = borderUnselectedColor,
            shape = RoundedCornerShape(16.dp)
        )
        .padding(16.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
) {
    Text(
        text = stringResource(R.string.increase_training_volume),
        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
        style = MaterialTheme.typography.caption
    )
}

/**
 * Standard card layout; only the string resource differs from SL_Disclaimer_MadcowBackoff.
 */
@Composable
internal fun SL_Disclaimer_MadcowSetsRepsCustomization(
    modifier: Modifier = Modifier
) = Row(
    modifier = modifier
        .background(
            color = disclaimerBackgroundColor,
            shape = RoundedCornerShape(16.dp)
        )
        .border(
            width = 1.dp,
            color = borderUnselectedColor,
            shape = RoundedCornerShape(16.dp)
        )
        .padding(16.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
) {
    Text(
        text = stringResource(R.string.madcow_sets_reps_customization),
        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
        style = MaterialTheme.typography.caption
    )
}

/**
 * Unframed like SL_Disclaimer_FreeTrial, but the Text has no fillMaxWidth. Centering therefore
 * applies within the width the text itself occupies.
 */
@Composable
internal fun SL_Disclaimer_Subscriptions(
    modifier: Modifier = Modifier
) = Row(
    modifier = modifier
        .padding(16.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
) {
    Text(
        text = stringResource(R.string.subscriptions_disclaimer),
        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
        style = MaterialTheme.typography.caption,
        textAlign = TextAlign.Center
    )
}

/**
 * Disclaimer asking the user to sync with Health Connect, with more info, sync now and
 * dismiss actions.
 *
 * @param modifier Compose modifier to be applied to the layout
 */
@Composable
internal fun SL_Disclaimer_MigrateToHealthConnect(
    modifier: Modifier = Modifier,
    onMoreInfoClick: () -> Unit,
    onSyncNowClick: () -> Unit,
    onDismissClick: () -> Unit,
) {
    // Children are spaced 16dp apart in the order header row, description, action row. The border
    // again matches the fill color.
    Column(
        modifier = modifier
            .background(
                color = disclaimerBackgroundColor,
                shape = RoundedCornerShape(16.dp)
            )
            .border(
                width = 1.dp,
                color = disclaimerBackgroundColor,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Header row: a 16dp icon, a weighted title and a close icon, with 8dp between each of
        // them.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The icon is tinted with onSurface, so it follows the theme's content color instead
            // of the drawable's own colors.
            Icon(
                painter = painterResource(R.drawable.icon_health_connect),
                contentDescription = "Health connect icon",
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colors.onSurface
            )
            // weight(1f) lets the title take the space left after both icons, so a long title
            // wraps instead of pushing the close icon out of the row.
            Text(
                text = stringResource(R.string.sync_with_health_connect),
                style = MaterialTheme.typography.body1,
                color = MaterialTheme.colors.onSurface,
                lineHeight = 24.sp,
                textAlign = TextAlign.Start,
                modifier = Modifier.weight(1f),
            )
            // padding comes before clickable, so the 16dp on each side is spacing outside the tap
            // target. Only the icon's own area triggers onDismissClick.
            Icon(
                painter = painterResource(R.drawable.icon_close),
                "Close button",
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clickable(
                        enabled = true,
                        onClick = onDismissClick,
                    ),
                tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
            )
        }


        // Description in body2 with the same 24sp line height as the title, placed between the
        // header and the actions.
        Text(
            text = stringResource(R.string.sync_with_health_connect_desc),
            style = MaterialTheme.typography.body2,
            color = MaterialTheme.colors.onSurface,
            lineHeight = 24.sp,
        )

        // Same right-aligned action layout as in SL_Disclaimer_BatteryRestricted, with sync now as
        // the last action.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Takes all leftover width so the two actions sit at the end of the row, 16dp apart.
            Spacer(modifier = Modifier.weight(1f))
            // More info button
            Text(
                text = stringResource(R.string.health_connect_button_more_info),
                modifier = Modifier
                    .clickable(
                        onClick = onMoreInfoClick
                    ),
                style = MaterialTheme.typography.button,
                color = MaterialTheme.colors.primary,
            )

            // Sync now button
            Text(
                text = stringResource(R.string.health_connect_button_sync_now),
                modifier = Modifier
                    .clickable(
                        onClick = onSyncNowClick
                    ),
                style = MaterialTheme.typography.button,
                color = MaterialTheme.colors.primary,
            )
        }
    }
}

/**
 * Card with a message and one right-aligned action. onCancelNowClick runs on tap, and since the
 * card holds no state, hiding it afterwards is left to the caller.
 */
@Composable
internal fun SL_Disclaimer_CancelSubBecauseLifetimeActive(
    modifier: Modifier = Modifier,
    onCancelNowClick: () -> Unit
) {
    // No verticalArrangement is set, so the 8dp Spacer below is the only gap between the message
    // and the action.
    Column(
        modifier = modifier
            .background(
                color = disclaimerBackgroundColor,
                shape = RoundedCornerShape(16.dp)
            )
            .border(
                width = 1.dp,
                color = disclaimerBackgroundColor,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(16.dp),
    ) {
        // The message uses body2 with a 24sp line height, matching the body text of the other
        // Column cards.
        Text(
            text = stringResource(
                R.string.active_sub_while_lifetime_active_disclaimer
            ),
            style = MaterialTheme.typography.body2,
            color = MaterialTheme.colors.onSurface,
            lineHeight = 24.sp,
        )

        Spacer(modifier = Modifier.height(8.dp))

        // align(Alignment.End) is the ColumnScope alignment and places only this child at the
        // right edge, while the message stays start-aligned.
        Text(
            text = stringResource(R.string.cancel_now),
            modifier = Modifier
                .clickable(
                    onClick = onCancelNowClick
                )
                .align(Alignment.End),
            style = MaterialTheme.typography.button,
            color = MaterialTheme.colors.primary,
        )
    }
}
