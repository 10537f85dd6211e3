/*
 * Builds the onboarding reviews screen in Compose as one column: a progress toolbar or a fixed
 * gap, a centred header, a review carousel that fills the spare height, and a continue button at
 * the bottom. The screen holds no state of its own; the caller supplies both navigation callbacks
 * and the hideProgress flag. That one flag decides both whether the toolbar appears and whether
 * the system back press does anything.
 */
package com.belvaro.app.belvaro2.activity.onboarding.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingSteps
import com.belvaro.app.belvaro2.activity.onboarding.data.getStepPercentageForScreen
import com.belvaro.app.belvaro2.ui.base.Review
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_Primary
import com.belvaro.app.belvaro2.ui.base.BelvaroHeader_Large
import com.belvaro.app.belvaro2.ui.base.BelvaroProgressToolbar
import com.belvaro.app.belvaro2.ui.base.BelvaroReviewCarousel

@Composable
fun OnboardingReviewsView(hideProgress: Boolean, 
                          onClickContinue: () -> Unit, 
                          onClickBack: () -> Unit) {
    // Back is always intercepted; it only navigates back while the progress toolbar is shown
    BackHandler {
        // With hideProgress true the press is still consumed, because BackHandler is enabled by
        // default, so the system back press neither pops nor finishes the screen.
        if (!hideProgress) { onClickBack() }
    }

    // spacedBy(12.dp) puts 12dp between each pair of children: the toolbar or spacer, the header,
    // the carousel box and the button box.
    Column(
        modifier = Modifier
            .fillMaxSize(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The toolbar shows the completion share for the REVIEWS step, and its own back control
        // calls onClickBack directly, the same action the BackHandler uses.
        if (!hideProgress) {
            BelvaroProgressToolbar(
                getStepPercentageForScreen(OnboardingSteps.REVIEWS),
                onClickBack
            )
        } else {
            // When the toolbar is hidden, a fixed 56dp gap takes its place, and the 12dp column
            // spacing still follows it.
            Spacer(modifier = Modifier.height(56.dp))
        }
        
        BelvaroHeader_Large(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(id = R.string.key_reviews_title),
            subtitle = stringResource(id = R.string.key_reviews_subtitle),
            textAlign = TextAlign.Center
        )

        // weight(1f) gives this box all the height left after the unweighted children are
        // measured, which pushes the button box to the bottom. The 74dp vertical padding removes
        // 148dp of that height from the carousel.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 16.dp, vertical = 74.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The reviews are passed as string resource IDs, and the carousel receives them in
            // this order. The list of nine is rebuilt on every recomposition.
            BelvaroReviewCarousel(
                reviews = listOf(
                    Review(
                        title = R.string.key_review1_title,
                        text = R.string.key_review1_text,
                        author = R.string.key_review1_author
                    ),
                    Review(
                        title = R.string.key_review2_title,
                        text = R.string.key_review2_text,
                        author = R.string.key_review2_author
                    ),
                    Review(
                        title = R.string.key_review3_title,
                        text = R.string.key_review3_text,
                        author = R.string.key_review3_author
                    ),
                    Review(
                        title = R.string.key_review4_title,
                        text = R.string.key_review4_text,
                        author = R.string.key_review4_author
                    ),
                    Review(
                        title = R.string.key_review5_title,
                        text = R.string.key_review5_text,
                        author = R.string.key_review5_author
                    ),
                    Review(
                        title = R.string.key_review6_title,
                        text = R.string.key_review6_text,
                        author = R.string.key_review6_author
                    ),
                    Review(
                        title = R.string.key_review7_title,
                        text = R.string.key_review7_text,
                        author = R.string.key_review7_author
                    ),
                    Review(
                        title = R.string.key_review8_title,
                        text = R.string.key_review8_text,
                        author = R.string.key_review8_author
                    ),
                    Review(
                        title = R.string.key_review9_title,
                        text = R.string.key_review9_text,
                        author = R.string.key_review9_author
                    ),
                )
            )
        }

        // This box has no weight, so it keeps its measured height, which is the button plus 16dp
        // padding on every side.
        Box(
            modifier = Modifier
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The continue button calls onClickContinue directly, with no condition attached.
            BelvaroButton_Primary(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.key_continue),
                onClick = onClickContinue
            )
        }

    }
}
