/*
 * Composable disclaimer cards, each a Row or Column that shows localized text from string
 * resources and, in a few cases, passes taps back through callback lambdas. Most cards share one
 * look: a 16dp rounded shape filled with disclaimerBackgroundColor, a 1dp border, and 16dp inner
 * padding applied last so it sits inside the drawn edge. No card keeps state of its own. What a
 * card shows depends only on its parameters, such as a price, a count or a program id, and every
 * action goes back to the caller. Where a card uses the modifier parameter, it comes first in the
 * chain, so the caller sets size and placement before the shared styling.
 */
package com.belvaro.app.compose.ui3.disclaimer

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
import com.belvaro.app.R
import com.belvaro.app.compose.branding.borderUnselectedColor
import com.belvaro.app.compose.branding.disclaimerBackgroundColor

/**
 * Shows a headline, a body paragraph and two text actions. The card performs no action itself, so
 * the caller decides what More info and Close do, for example hiding the card inside onClickClose.
 */
@Composable
fun SL_Disclaimer_BatteryRestricted(
    modifier: Modifier = Modifier,
    onClickMoreInfo: () -> Unit,
    onClickClose: () -> Unit,
) {

    // Modifier order matters: background and border are drawn at the outer bounds set by the
    // caller's modifier, and the padding after them insets the content by 16dp. The border uses
    // the same color as the fill, so it forms no separate outline.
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
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // SemiBold is layered onto body2 with copy, so size and font family still follow the theme
        // typography.
        Text(
            text = stringResource(id = R.string.disable_battery_saving_mode),
            color = MaterialTheme.colors.onSurface,
            lineHeight = 24.sp,
            style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.SemiBold),
        )

        // Uses the same 24sp line height as the headline, so both paragraphs keep one line rhythm.
        Text(
            text = stringResource(id = R.string.timer_can_stop_or_disappear),
            color = MaterialTheme.colors.onSurface,
            lineHeight = 24.sp,
            style = MaterialTheme.typography.body2,
        )

        // The Column spaces its children by 16dp, and that spacing also falls on both sides of
        // this spacer. The gap from the body text to the button row is therefore 16 + 8 + 16 =
        // 40dp, not 8dp.
        Spacer(Modifier.height(8.dp))

        // The button row fills the card width, which leaves room for the weighted spacer below to
        // push the buttons to the end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Takes all leftover width. With spacedBy(16dp) the spacer is also followed by a 16dp
            // gap, so the two actions end up flush right with 16dp between them.
            Spacer(Modifier.weight(1f))

            // Styled like a button, but it is plain Text. The clickable modifier makes only the
            // text's own bounds tappable. The label resource is shared with the Health Connect
            // card.
            Text(
                text = stringResource(R.string.health_connect_button_more_info),
                modifier = Modifier.clickable(onClick = onClickMoreInfo),
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.button
            )

            // Children are laid out in declaration order, so Close always sits to the right of
            // More info.
            Text(
                text = stringResource(R.string.close),
                modifier = Modifier.clickable(onClick = onClickClose),
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.button
            )

        }

    }

}

/**
 * Shows one notice and a single action at the end edge. What cancelling does is supplied by the
 * caller through onCancelNowClick.
 */
@Composable
fun SL_Disclaimer_CancelSubBecauseLifetimeActive(
    modifier: Modifier = Modifier,
    onCancelNowClick: () -> Unit,
) {

    // Unlike the other Column cards, this one uses Arrangement.Top with no spacing. The 8dp spacer
    // below is therefore the only gap between the text and the action.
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
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Message paragraph in body2 with a 24sp line height, matching the other interactive
        // cards.
        Text(
            text = stringResource(id = R.string.active_sub_while_lifetime_active_disclaimer),
            color = MaterialTheme.colors.onSurface,
            lineHeight = 24.sp,
            style = MaterialTheme.typography.body2
        )

        Spacer(Modifier.height(8.dp))

        // align(Alignment.End) moves only this child to the right edge, while the Column's other
        // children stay at Start. The tap target is just the text bounds.
        Text(
            text = stringResource(R.string.cancel_now),
            modifier = Modifier
                .clickable(onClick = onCancelNowClick)
                .align(Alignment.End),
            color = MaterialTheme.colors.primary,
            style = MaterialTheme.typography.button
        )

    }

}

/**
 * A non-interactive card with a single muted caption. This card and the other caption cards below
 * draw the border in borderUnselectedColor, a separate color from the fill.
 */
@Composable
fun SL_Disclaimer_CopySettings(
    modifier: Modifier = Modifier,
) {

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
        verticalAlignment = Alignment.Top
    ) {

        // Color.copy takes alpha as its first argument, so this is onSurface at
        // ContentAlpha.medium. The text has no fillMaxWidth, so TextAlign.Center only centers
        // lines within the text's own measured width. A wrapped paragraph shows centered lines,
        // but a single short line stays at the Row's start.
        Text(
            text = stringResource(id = R.string.copy_settings_disclaimer),
            color = MaterialTheme.colors.onSurface.copy(ContentAlpha.medium),
            style = MaterialTheme.typography.caption,
            textAlign = TextAlign.Center,
        )

    }

}

/**
 * Centered caption with no background or border that shows yearlyPrice inside its text. The price
 * string is inserted exactly as given; nothing here formats or checks it.
 */
@Composable
fun SL_Disclaimer_FreeTrial(
    modifier: Modifier = Modifier,
    yearlyPrice: String,
) {

    // Only 16dp of padding follows the caller's modifier, so this caption sits directly on
    // whatever surface holds it.
    Row(
        modifier = modifier
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // stringResource fills the resource's format placeholder with yearlyPrice. fillMaxWidth
        // gives the text the whole row, so TextAlign.Center centers it across the full width,
        // unlike the copy-settings card.
        Text(
            text = stringResource(
                id = R.string.subscription_notification_disclaimer,
                yearlyPrice
            ),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.onSurface.copy(ContentAlpha.medium),
            style = MaterialTheme.typography.caption,
            textAlign = TextAlign.Center,
        )

    }

}

/**
 * A static caption card that takes only a modifier. The next several cards repeat this exact
 * background, border and caption pattern, and change only the string resource.
 */
@Composable
fun SL_Disclaimer_Increments(
    modifier: Modifier = Modifier,
) {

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
        verticalAlignment = Alignment.Top
    ) {

        // No textAlign is set, so the caption is start-aligned, unlike the centered captions
        // above.
        Text(
            text = stringResource(id = R.string.increments_disclaimer),
            color = MaterialTheme.colors.onSurface.copy(ContentAlpha.medium),
            style = MaterialTheme.typography.caption
        )

    }

}

/**
 * Same layout as the increments card. Each card spells out its own modifier chain, so a change to
 * the shared styling has to be made in every copy.
 */
@Composable
fun SL_Disclaimer_LowVolume(
    modifier: Modifier = Modifier,
) {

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
        verticalAlignment = Alignment.Top
    ) {

        // Muted caption using the same medium-alpha onSurface color as the other static cards.
        Text(
            text = stringResource(id = R.string.reduce_number_of_sets),
            color = MaterialTheme.colors.onSurface.copy(ContentAlpha.medium),
            style = MaterialTheme.typography.caption
        )

    }

}

/**
 * Here the outer padding comes before background. The 8dp side padding and 16dp top padding act as
 * a margin outside the rounded card. fillMaxWidth then stretches the card across the remaining
 * width, and the final 16dp padding insets the text inside it.
 */
@Composable
fun SL_Disclaimer_MadcowAandC(
    modifier: Modifier = Modifier,
) {

    // The layout builds on a fresh Modifier; the modifier parameter is not applied.
    Row(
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
        verticalAlignment = Alignment.Top
    ) {

        // Caption text for the A and C variant, muted like the other static cards.
        Text(
            text = stringResource(id = R.string.madcow_a_and_c),
            color = MaterialTheme.colors.onSurface.copy(ContentAlpha.medium),
            style = MaterialTheme.typography.caption
        )

    }

}

/**
 * Same self-set margins and layout as the A and C card; the two differ only in the string resource
 * shown.
 */
@Composable
fun SL_Disclaimer_MadcowB(
    modifier: Modifier = Modifier,
) {

    // The layout builds on a fresh Modifier; the modifier parameter is not applied.
    Row(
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
        verticalAlignment = Alignment.Top
    ) {

        // Caption text for the B variant. Its style matches the A and C card, so the two look
        // alike side by side.
        Text(
            text = stringResource(id = R.string.madcow_b),
            color = MaterialTheme.colors.onSurface.copy(ContentAlpha.medium),
            style = MaterialTheme.typography.caption
        )

    }

}

/**
 * Static caption card whose outer size and placement come from the caller's modifier, unlike the
 * two cards above that set their own margins.
 */
@Composable
fun SL_Disclaimer_MadcowBackoff(
    modifier: Modifier = Modifier,
) {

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
        verticalAlignment = Alignment.Top
    ) {

        // Start-aligned muted caption; wrapping follows the width the caller's modifier allows.
        Text(
            text = stringResource(id = R.string.increase_training_volume),
            color = MaterialTheme.colors.onSurface.copy(ContentAlpha.medium),
            style = MaterialTheme.typography.caption
        )

    }

}

/**
 * Static caption card with the same shared styling; it takes no program data and shows one fixed
 * resource.
 */
@Composable
fun SL_Disclaimer_MadcowSetsRepsCustomization(
    modifier: Modifier = Modifier,
) {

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
        verticalAlignment = Alignment.Top
    ) {

        // Caption style at medium alpha, consistent with the other informational cards.
        Text(
            text = stringResource(id = R.string.madcow_sets_reps_customization),
            color = MaterialTheme.colors.onSurface.copy(ContentAlpha.medium),
            style = MaterialTheme.typography.caption
        )

    }

}

/**
 * Static caption card with the shared rounded background and 1dp border.
 */
@Composable
fun SL_Disclaimer_MaxLifts(
    modifier: Modifier = Modifier,
) {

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
        verticalAlignment = Alignment.Top
    ) {

        // The caption wraps within the 16dp-padded inner width left by the caller's modifier.
        Text(
            text = stringResource(id = R.string.max_lifts_disclaimer),
            color = MaterialTheme.colors.onSurface.copy(ContentAlpha.medium),
            style = MaterialTheme.typography.caption
        )

    }

}

/**
 * Interactive card with a header row, a description and two actions. Three callbacks hand each tap
 * back to the caller, and none of them changes anything inside the card.
 */
@Composable
fun SL_Disclaimer_MigrateToHealthConnect(
    modifier: Modifier = Modifier,
    onMoreInfoClick: () -> Unit,
    onSyncNowClick: () -> Unit,
    onDismissClick: () -> Unit,
) {

    // Same styling and 16dp child spacing as the battery card. The header, the description and the
    // button row are each 16dp apart.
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
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {

        // Icon, title and close icon share one line, centered vertically and 8dp apart.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // A fixed 16dp icon, tinted onSurface to match the title text.
            Icon(
                painter = painterResource(R.drawable.icon_health_connect),
                contentDescription = "Health connect icon",
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colors.onSurface
            )

            // weight(1f) gives the title the width left over after both icons. That pushes the
            // close icon to the end, and a long title wraps instead of overlapping it.
            Text(
                text = stringResource(id = R.string.sync_with_health_connect),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colors.onSurface,
                lineHeight = 24.sp,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.body1,
            )

            // padding comes before clickable, so the 16dp on each side is not part of the tap
            // area. Only the icon's own bounds call onDismissClick.
            Icon(
                painter = painterResource(R.drawable.icon_close),
                contentDescription = "Close button",
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clickable(onClick = onDismissClick),
                tint = MaterialTheme.colors.onSurface.copy(ContentAlpha.high)
            )

        }

        // Description paragraph in body2 with a 24sp line height, placed 16dp below the header by
        // the Column spacing.
        Text(
            text = stringResource(id = R.string.sync_with_health_connect_desc),
            color = MaterialTheme.colors.onSurface,
            lineHeight = 24.sp,
            style = MaterialTheme.typography.body2,
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Same end-aligned pattern as the battery card: the weighted spacer pushes More info
            // and Sync now to the right edge, 16dp apart.
            Spacer(Modifier.weight(1f))

            Text(
                text = stringResource(R.string.health_connect_button_more_info),
                modifier = Modifier.clickable(onClick = onMoreInfoClick),
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.button
            )

            // Calls onSyncNowClick directly. The card neither hides nor changes after a tap unless
            // the caller recomposes it differently.
            Text(
                text = stringResource(R.string.health_connect_button_sync_now),
                modifier = Modifier.clickable(onClick = onSyncNowClick),
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.button
            )

        }

    }

}

/**
 * Shows a caption that includes count. Any Int is accepted, including zero or negative values, and
 * the resource's placeholder decides how it prints.
 */
@Composable
fun SL_Disclaimer_OnRamp(
    modifier: Modifier = Modifier,
    count: Int,
) {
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
        verticalAlignment = Alignment.Top
    ) {
        // count is passed as a format argument to stringResource and filled into
        // on_ramp_disclaimer.
        Text(
            text = stringResource(id = R.string.on_ramp_disclaimer, count),
            color = MaterialTheme.colors.onSurface.copy(ContentAlpha.medium),
            style = MaterialTheme.typography.caption
        )
    }
}

/**
 * Static caption card with the shared styling; it has no parameters beyond modifier.
 */
@Composable
fun SL_Disclaimer_SetIntervals(
    modifier: Modifier = Modifier,
) {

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
        verticalAlignment = Alignment.Top
    ) {

        // Start-aligned muted caption, the same as the other static cards.
        Text(
            text = stringResource(id = R.string.set_interval_disclaimer),
            color = MaterialTheme.colors.onSurface.copy(ContentAlpha.medium),
            style = MaterialTheme.typography.caption
        )

    }

}

/**
 * Chooses one of two caption texts by program id. Both branches build the same card and differ
 * only in the string resource.
 */
@Composable
fun SL_Disclaimer_SetsReps(
    modifier: Modifier = Modifier,
    programId: String,
) {

    // This is an exact, case-sensitive match. Only "SL_Madcow5x5" gets the Madcow text; any other
    // id, including an empty one, falls to the general text.
    if (programId != "SL_Madcow5x5") {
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
            verticalAlignment = Alignment.Top
        ) {

            // General sets and reps caption, shown for every program id except the one matched
            // above.
            Text(
                text = stringResource(id = R.string.sets_reps_disclaimer),
                color = MaterialTheme.colors.onSurface.copy(ContentAlpha.medium),
                style = MaterialTheme.typography.caption
            )

        }
    } else {
        // The Madcow branch duplicates the modifier chain from the branch above, so any style
        // change must be made in both places to keep them identical.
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
            verticalAlignment = Alignment.Top
        ) {

            Text(
                text = stringResource(id = R.string.sets_reps_disclaimer_madcow),
                color = MaterialTheme.colors.onSurface.copy(ContentAlpha.medium),
                style = MaterialTheme.typography.caption
            )

        }
    }

}

/**
 * Centered caption with padding only, like the free-trial card but with no format arguments.
 */
@Composable
fun SL_Disclaimer_Subscriptions(
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // There is no fillMaxWidth here, so TextAlign.Center centers lines within the text's
        // measured width rather than across the whole row.
        Text(
            text = stringResource(id = R.string.subscriptions_disclaimer),
            color = MaterialTheme.colors.onSurface.copy(ContentAlpha.medium),
            style = MaterialTheme.typography.caption,
            textAlign = TextAlign.Center,
        )
    }
}
