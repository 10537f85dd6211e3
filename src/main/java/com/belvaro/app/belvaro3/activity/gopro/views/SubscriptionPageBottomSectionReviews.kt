package com.belvaro.app.belvaro3.activity.gopro.views

import androidx.compose.runtime.Composable
import com.belvaro.app.R
import com.belvaro.app.belvaro2.ui.base.BelvaroReviewCarousel_Subscriptions
import com.belvaro.app.belvaro2.ui.base.Review

/**
 * The store reviews shown at the bottom of the subscription pages, as a self-advancing carousel.
 * It draws with BelvaroTheme, which the caller provides.
 */
@Composable
fun SubscriptionPageBottomSectionReviews() {
    // The list is a top-level value, so it is built once rather than on every recomposition.
    BelvaroReviewCarousel_Subscriptions(reviews = subscriptionPageReviews)
}

/**
 * Each Review pairs the text and author resources of the same number; a new review needs both
 * strings.
 */
private val subscriptionPageReviews = listOf(
    Review(text = R.string.key_subOffer_review1_text, author = R.string.key_subOffer_review1_author),
    Review(text = R.string.key_subOffer_review2_text, author = R.string.key_subOffer_review2_author),
    Review(text = R.string.key_subOffer_review3_text, author = R.string.key_subOffer_review3_author),
    Review(text = R.string.key_subOffer_review4_text, author = R.string.key_subOffer_review4_author),
    Review(text = R.string.key_subOffer_review5_text, author = R.string.key_subOffer_review5_author),
    Review(text = R.string.key_subOffer_review6_text, author = R.string.key_subOffer_review6_author),
)
