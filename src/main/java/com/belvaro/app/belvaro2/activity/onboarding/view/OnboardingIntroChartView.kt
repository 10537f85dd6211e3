/*
 * Renders the intro-chart onboarding step as a full-screen column: a progress toolbar, a header
 * whose subtitle names the user's goals, a chart image and a continue button. The system back
 * action and the toolbar's back control both call onClickBack. getBoldString builds the subtitle
 * text from at most the first three goals, localized and lowercased.
 */
package com.belvaro.app.belvaro2.activity.onboarding.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataGoals
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingSteps
import com.belvaro.app.belvaro2.activity.onboarding.data.getStepPercentageForScreen
import com.belvaro.app.belvaro2.activity.onboarding.data.toLocalizedString
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_Primary
import com.belvaro.app.belvaro2.ui.base.BelvaroHeader_Large
import com.belvaro.app.belvaro2.ui.base.BelvaroProgressToolbar

@Composable
fun OnboardingIntroChartView(
    goals: List<OnboardingDataGoals>,
    onClickContinue: () -> Unit,
    onClickBack: () -> Unit,
) {
    // Sends system back presses to the same callback as the toolbar while this screen is composed,
    // so both back paths behave the same.
    BackHandler(onBack = onClickBack)

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        BelvaroProgressToolbar(getStepPercentageForScreen(OnboardingSteps.INTRO_CHART), onClickBack)

        // Only the first three goals reach the subtitle, so the joined text names at most three
        // goals. With no goals, the placeholder gets an empty string.
        BelvaroHeader_Large(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.key_introChart_title),
            subtitle = stringResource(R.string.key_introChart_subtitle, getBoldString(goals.take(3))),
            textAlign = TextAlign.Start
        )

        // weight(1f) gives the chart all the height that the header and button leave, which keeps
        // the button at the bottom.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(R.drawable.img_onboarding_chart),
                contentDescription = "Chart explaining difference between typical workouts and Belvaro workouts",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
        }

        Box(
            modifier = Modifier
                .padding(16.dp)
        ) {
            BelvaroButton_Primary(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.key_continue),
                onClick = onClickContinue
            )
        }
    }
}

// Joins the goal names as "a, b, and c" (or "a and b" for two).
@Composable
private fun getBoldString(goals: List<OnboardingDataGoals>): String {
    // Each goal becomes its localized name, lowercased with the default locale so it reads
    // mid-sentence. Because map is inline, stringResource can run inside the lambda.
    return goals.map { stringResource(it.toLocalizedString()).lowercase() }
        .let {list ->
            val and = stringResource(R.string.key_and).lowercase()
            // The separators depend on the count. Two goals such as "Strength" and "Mobility" give
            // "strength and mobility" with no comma. Three or more names get commas plus the
            // localized conjunction before the last.
            when (list.size) {
                0 -> ""
                1 -> list[0]
                2 -> "${list[0]} $and ${list[1]}"
                else -> list.dropLast(1).joinToString(separator = ", ") + ", $and ${list.last()}"
            }
        }
}
