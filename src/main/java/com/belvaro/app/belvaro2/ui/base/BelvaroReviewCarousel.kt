/*
 * Shows reviews as a horizontally scrolling row of cards that advances on its own every five
 * seconds. Each carousel measures its width with BoxWithConstraints, sizes every card to 80% of
 * that width, and drives a LazyRow through a LazyListState from a LaunchedEffect loop. The loop is
 * keyed on the reviews list, so a new list restarts it from index 0. The two carousels differ only
 * in the card they render, and the subscriptions card gets no title.
 */
package com.belvaro.app.belvaro2.ui.base

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.belvaro.app.belvaro2.R
import com.belvaro.app.belvaro2.theme.BelvaroTheme
import kotlinx.coroutines.delay

@Composable
fun BelvaroReviewCarousel(reviews: List<Review>) {
    BoxWithConstraints {
        // With a 400dp box each card is 320dp wide, so the next card shows past the 16dp padding
        // and gap.
        val cardWidth = maxWidth * 0.8f
        val listState = rememberLazyListState()

        // Advance to the next review every 5 seconds, wrapping around at the end
        LaunchedEffect(reviews) {
            // Returning early on an empty list keeps the modulo below from dividing by zero.
            if (reviews.isEmpty()) return@LaunchedEffect
            var currentIndex = 0
            while (true) {
                delay(5000)
                // With 3 reviews the index runs 1, 2, 0, 1 and so on, and with one review it stays
                // 0. The counter is local, so a manual swipe does not change where the next step
                // lands.
                currentIndex = (currentIndex + 1) % reviews.size
                listState.animateScrollToItem(currentIndex)
            }
        }

        LazyRow(
            state = listState,
            contentPadding = PaddingValues(start = 16.dp, end = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            items(reviews) { review ->
                BelvaroReviewCard(
                    modifier = Modifier.width(cardWidth),
                    title = review.title?.let { stringResource(it) },
                    reviewText = stringResource(review.text),
                    authorName = stringResource(review.author)
                )
            }
        }
    }
}

@Preview
@Composable
fun BelvaroReviewCarouselPreview() {
    BelvaroTheme {
        // With a single review, the auto-scroll keeps targeting index 0.
        BelvaroReviewCarousel(
            reviews = listOf(
                Review(
                    title = R.string.subscriptions_review_title,
                    text = R.string.subscriptions_review_text,
                    author = R.string.subscriptions_review_author
                )
            )
        )
    }
}

@Composable
fun BelvaroReviewCarousel_Subscriptions(reviews: List<Review>) {
    BoxWithConstraints {
        val cardWidth = maxWidth * 0.8f
        val listState = rememberLazyListState()

        // Advance to the next review every 5 seconds, wrapping around at the end
        LaunchedEffect(reviews) {
            // This is the same empty-list guard as in the first carousel, and the modulo needs it.
            if (reviews.isEmpty()) return@LaunchedEffect
            var currentIndex = 0
            while (true) {
                delay(5000)
                currentIndex = (currentIndex + 1) % reviews.size
                listState.animateScrollToItem(currentIndex)
            }
        }

        LazyRow(
            state = listState,
            contentPadding = PaddingValues(start = 16.dp, end = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            items(reviews) { review ->
                BelvaroReviewCard_Subscriptions(
                    modifier = Modifier.width(cardWidth),
                    reviewText = stringResource(review.text),
                    authorName = stringResource(review.author)
                )
            }
        }
    }
}
