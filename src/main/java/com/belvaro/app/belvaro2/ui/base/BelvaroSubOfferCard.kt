/*
 * Renders one selectable subscription offer as a rounded card, with an optional pill badge stacked
 * above it in a centered column. The card splits into a left column (title, then an optional
 * struck-through text beside the description) and a right column (price over billing period),
 * pushed to opposite edges. Selection state belongs to the caller: the card only draws a
 * secondary-colored border when selected is true and reports taps through onSelect. All colors and
 * text styles are read from BelvaroTheme, which the preview wraps the card in.
 */
package com.belvaro.app.belvaro2.ui.base

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.belvaro.app.belvaro2.theme.BelvaroTheme

//region BelvaroSubOfferCard
@Composable
fun BelvaroSubOfferCard(
    modifier: Modifier = Modifier,
    badge: String? = null,
    title: String,
    strikeThroughDescription: String? = null,
    description: String,
    price: String,
    billingPeriod: String,
    selected: Boolean,
    onSelect: () -> Unit,
) {
    // Negative spacing lets the badge overlap the top edge of the card
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy((-16).dp),
    ) {
        // When badge is null nothing is emitted, so the card is the column's only child and the
        // negative spacing never applies.
        if (badge != null) {
            // zIndex(1f) draws the badge above the card so the 16dp overlap covers the card's top
            // edge instead of hiding the badge under it; the 50dp corner radius is large enough to
            // round the padded text into a pill.
            Text(
                modifier = Modifier
                    .zIndex(1f)
                    .background(BelvaroTheme.colors.secondary, RoundedCornerShape(50.dp))
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                text = badge,
                style = BelvaroTheme.typography.button.copy(fontWeight = FontWeight.SemiBold),
                color = BelvaroTheme.colors.onSecondary,
                textAlign = TextAlign.Center,
            )
        }
        // One radius feeds both the clip and the Card shape, so the tap ripple area matches the
        // drawn outline.
        val radius: Float = 16f
        // Unselected cards pass no border at all rather than a transparent one.
        val value1 = if (selected) BorderStroke(3.dp, BelvaroTheme.colors.secondary) else null
        // Clip comes before clickable so the press ripple stays inside the rounded corners; zero
        // elevation keeps the card flat, leaving the surface color and border to set it apart.
        Card(
            modifier = modifier
                .clip(RoundedCornerShape(radius.dp))
                .clickable(onClick = onSelect),
            shape = RoundedCornerShape(radius.dp),
            backgroundColor = BelvaroTheme.colors.surface,
            border = value1,
            elevation = 0.dp,
        ) {
            // Shared styles: semibold button text for title and price, caption text for the
            // description and billing period.
            val text = BelvaroTheme.typography.button.copy(fontWeight = FontWeight.SemiBold)
            val color = BelvaroTheme.colors.onSurface
            val text1 = BelvaroTheme.typography.caption
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Text(
                        text = title,
                        style = text,
                        color = color,
                    )
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        // A null value drops the struck-through text and leaves the description
                        // alone in the row.
                        if (strikeThroughDescription != null) {
                            // Line-through at 60% alpha of onSurface marks this value as
                            // superseded next to the full-opacity description.
                            Text(
                                text = strikeThroughDescription,
                                style = text1.copy(textDecoration = TextDecoration.LineThrough),
                                color = BelvaroTheme.colors.onSurface.copy(alpha = 0.6f),
                            )
                        }
                        Text(
                            text = description,
                            style = text1,
                            color = BelvaroTheme.colors.onSurface,
                        )
                    }
                }
                // SpaceBetween in the parent row pushes this right-aligned column to the card's
                // end edge.
                Column(
                    horizontalAlignment = Alignment.End,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Text(
                        text = price,
                        style = text,
                        color = color,
                        textAlign = TextAlign.End,
                    )
                    Text(
                        text = billingPeriod,
                        style = text1,
                        color = BelvaroTheme.colors.onSurface,
                        textAlign = TextAlign.End,
                    )
                }
            }
        }
    }
}
//endregion

//region Previews
@Preview(showBackground = true)
@Composable
fun BelvaroSubOfferCard_Preview() {
    // The preview passes selected as false, so it shows the borderless look.
    BelvaroTheme {
        BelvaroSubOfferCard(
            badge = "Best Value!",
            title = "1 Year Premium",
            strikeThroughDescription = "$19.99",
            description = "$14.99 BILLED EVERY 6 MONTHS",
            price = "$79.99",
            billingPeriod = "/ 3 months",
            onSelect = {},
            selected = false,
        )
    }
}
//endregion
