/*
 * Draws the onboarding steps that ask for one choice. A generic view lays out the progress
 * toolbar, a header and one full-width button per option. Three wrappers fill it in for sex,
 * location and weekly frequency, each passing its enum's entries, string resources and callbacks.
 * The view holds no selection of its own: it fills the button equal to the selected value it is
 * given and reports taps through onSelected. The highlight only moves once the caller passes the
 * new value back in.
 */
package com.belvaro.app.belvaro2.activity.onboarding.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataLocation
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataRecommendation
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataSex
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataWeeklyFrequency
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingSteps
import com.belvaro.app.belvaro2.activity.onboarding.data.getStepPercentageForScreen
import com.belvaro.app.belvaro2.activity.onboarding.data.toLocalizedString
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_Outlined
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_Primary
import com.belvaro.app.belvaro2.ui.base.BelvaroHeader_Large
import com.belvaro.app.belvaro2.ui.base.BelvaroProgressToolbar

/**
 * One onboarding step that asks for a single choice: the progress toolbar, a header and one
 * button per option. The chosen option is filled, and picking any option continues right away.
 */
@Composable
internal fun <T> OnboardingSingleChoiceView(
    step: OnboardingSteps,
    title: String,
    subtitle: String?,
    options: List<T>,
    selected: T?,
    label: @Composable (T) -> String,
    onSelected: (T) -> Unit,
    onBack: () -> Unit,
) {
    // The system back gesture calls the same onBack as the toolbar arrow, so both leave the step
    // the same way. BackHandler is enabled by default for as long as this view is composed.
    BackHandler { onBack() }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The toolbar takes a fraction; getStepPercentageForScreen gives a percentage.
        BelvaroProgressToolbar(progress = getStepPercentageForScreen(step) / 100f, onBackClick = onBack)
        // A null subtitle is passed through unchanged. The weekly-frequency wrapper relies on this
        // when it has no recommendation to show.
        BelvaroHeader_Large(modifier = Modifier.fillMaxWidth(), title = title, subtitle = subtitle)
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Buttons are drawn in list order, which for the wrappers is the enum's declaration
            // order through entries. The comparison uses equals, so when selected is null no
            // button is filled.
            options.forEach { option ->
                if (option == selected) {
                    // Tapping the already filled option still calls onSelected with the same
                    // value. Callers therefore receive repeat selections and can continue from
                    // them.
                    BelvaroButton_Primary(modifier = Modifier.fillMaxWidth(), text = label(option), onClick = { onSelected(option) })
                } else {
                    // Every unselected option gets the outlined style, but its tap behaves exactly
                    // like a tap on the filled one.
                    BelvaroButton_Outlined(modifier = Modifier.fillMaxWidth(), text = label(option), onClick = { onSelected(option) })
                }
            }
        }
    }
}

/** The sex step of the b2 onboarding. */
@Composable
fun OnboardingSexView(
    sex: OnboardingDataSex?,
    onSexSelected: (OnboardingDataSex) -> Unit,
    onBackRequest: () -> Unit,
) = OnboardingSingleChoiceView(
    step = OnboardingSteps.SEX,
    title = stringResource(R.string.key_sex_title),
    subtitle = null,
    options = OnboardingDataSex.entries,
    selected = sex,
    label = { stringResource(it.toLocalizedString()) },
    onSelected = onSexSelected,
    onBack = onBackRequest,
)

/** The training-place step of the b2 onboarding. */
@Composable
fun OnboardingLocationView(
    location: OnboardingDataLocation?,
    onLocationSelected: (OnboardingDataLocation) -> Unit,
    onBack: () -> Unit,
) = OnboardingSingleChoiceView(
    step = OnboardingSteps.LOCATION,
    title = stringResource(R.string.key_location_title),
    subtitle = null,
    options = OnboardingDataLocation.entries,
    selected = location,
    label = { stringResource(it.toLocalizedString()) },
    onSelected = onLocationSelected,
    onBack = onBack,
)

/** The workouts-per-week step; the recommendation for the user's experience is the subtitle. */
@Composable
fun OnboardingWeeklyFrequencyView(
    weeklyFrequency: OnboardingDataWeeklyFrequency?,
    recommendation: OnboardingDataRecommendation?,
    onWeeklyFrequencySelected: (OnboardingDataWeeklyFrequency) -> Unit,
    onBack: () -> Unit,
) = OnboardingSingleChoiceView(
    step = OnboardingSteps.WEEKLY_FREQUENCY,
    title = stringResource(R.string.key_timesPerWeek_title),
    subtitle = recommendation?.let { stringResource(it.toLocalizedString()) },
    options = OnboardingDataWeeklyFrequency.entries,
    selected = weeklyFrequency,
    label = { stringResource(it.toLocalizedString()) },
    onSelected = onWeeklyFrequencySelected,
    onBack = onBack,
)
