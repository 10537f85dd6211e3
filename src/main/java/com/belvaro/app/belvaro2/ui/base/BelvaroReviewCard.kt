/*
 * Shows a single review as a rounded, outlined, flat Material card, with a star line, an optional
 * title, the review text and the author name stacked in a padded column. Two composables build
 * that same card with duplicated code, and a preview shows the first one inside BelvaroTheme. All
 * colours and text styles are read from BelvaroTheme, so a theme change restyles both cards alike.
 */
package com.belvaro.app.belvaro2.ui.base

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.belvaro2.theme.BelvaroTheme

/**
 * The title is nullable and only null skips it, so an empty string still adds a blank Text and an
 * extra 8.dp gap.
 */
@Composable
fun BelvaroReviewCard(
    modifier: Modifier = Modifier,
    title: String? = null,
    reviewText: String,
    authorName: String,
) {
    // Zero elevation plus a 1.dp outline border draws a flat card; the caller's modifier sizes and
    // places the card, while the inner column always fills the card's width.
    Card(
        shape = RoundedCornerShape(16.dp),
        backgroundColor = BelvaroTheme.colors.surface,
        border = BorderStroke(1.dp, BelvaroTheme.colors.outline),
        elevation = 0.dp,
        modifier = modifier,
    ) {
        // spacedBy adds 8.dp only between children, never before the first or after the last, so
        // the 16.dp padding alone sets the edge spacing.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The star line is fixed text from R.string.key_stars and takes no rating input, so
            // every card shows the same stars.
            Text(
                text = stringResource(R.string.key_stars),
                style = BelvaroTheme.typography.h5,
                color = BelvaroTheme.colors.secondary,
            )
            if (title != null) {
                Text(
                    text = title,
                    style = BelvaroTheme.typography.h6,
                    fontWeight = FontWeight.SemiBold,
                    color = BelvaroTheme.colors.onSurface,
                )
            }
            Text(
                text = reviewText,
                style = BelvaroTheme.typography.caption,
                color = BelvaroTheme.colors.onSurface,
            )
            Text(
                text = authorName,
                style = BelvaroTheme.typography.body2,
                fontWeight = FontWeight.SemiBold,
                color = BelvaroTheme.colors.onSurface,
            )
        }
    }
}

/**
 * No title is passed here, so the preview shows the three-line layout: stars, review text and
 * author.
 */
@Preview
@Composable
fun BelvaroReviewCard_Preview() {
    BelvaroTheme {
        BelvaroReviewCard(
            reviewText = "I was short and meek when I started this, now I am as big as my dog and I often introduce myself as Randy Orton.",
            authorName = "Jordan Example"
        )
    }
}

/**
 * Matches BelvaroReviewCard with a null title, except the stars use h6 rather than h5.
 */
@Composable
fun BelvaroReviewCard_Subscriptions(
    modifier: Modifier = Modifier,
    reviewText: String,
    authorName: String,
) {
    Card(
        shape = RoundedCornerShape(16.dp),
        backgroundColor = BelvaroTheme.colors.surface,
        border = BorderStroke(1.dp, BelvaroTheme.colors.outline),
        elevation = 0.dp,
        modifier = modifier,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The only change from the first card is h6 instead of h5; layout edits must be made
            // in both functions, as they share no code.
            Text(
                text = stringResource(R.string.key_stars),
                style = BelvaroTheme.typography.h6,
                color = BelvaroTheme.colors.secondary,
            )
            Text(
                text = reviewText,
                style = BelvaroTheme.typography.caption,
                color = BelvaroTheme.colors.onSurface,
            )
            Text(
                text = authorName,
                style = BelvaroTheme.typography.body2,
                fontWeight = FontWeight.SemiBold,
                color = BelvaroTheme.colors.onSurface,
            )
        }
    }
}
