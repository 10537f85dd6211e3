/*
 * Renders the onboarding step where the user picks one experience level from every
 * OnboardingDataExperience entry, with a progress toolbar, a header and a Continue button. The
 * chosen level is held in local Compose state seeded from the experience argument. Tapping a level
 * either selects it and reports it at once through onClickContinue, or clears it if it was already
 * selected. The Continue button reports the same held value and is disabled while nothing is
 * selected, and both the toolbar back action and the system back gesture go to onClickBack.
 */
package com.belvaro.app.belvaro2.activity.onboarding.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataExperience
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingSteps
import com.belvaro.app.belvaro2.activity.onboarding.data.getStepPercentageForScreen
import com.belvaro.app.belvaro2.activity.onboarding.data.toLocalizedString
import com.belvaro.app.belvaro2.activity.onboarding.data.toLocalizedStringDescription
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_Primary
import com.belvaro.app.belvaro2.ui.base.BelvaroHeader_Large
import com.belvaro.app.belvaro2.ui.base.BelvaroProgressToolbar
import com.belvaro.app.belvaro2.ui.base.BelvaroSelectableButton_Primary

/**
 * Composable function for displaying the onboarding experience screen.
 *
 * @param experience The current onboarding experience level.
 * @param onClickContinue Callback function to handle the continue button click.
 * @param onClickBack Callback function to handle the back button click.
 */
@Composable
fun OnboardingExperienceView(
    experience: OnboardingDataExperience?,
    onClickContinue: (OnboardingDataExperience) -> Unit,
    onClickBack: () -> Unit
) {
    // remember has no key, so the state takes the experience argument only on first composition; a
    // later, different argument does not replace a selection made on screen.
    var selectedExperience by remember { mutableStateOf(experience) }

    // System back behaves like the toolbar back button
    BackHandler { onClickBack() }

    // weight(1f) on the list gives it the height left after the toolbar, header and button, which
    // keeps the button at the bottom.
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp), modifier = Modifier.fillMaxSize()
    ) {
        // Display the progress toolbar
        BelvaroProgressToolbar(
            getStepPercentageForScreen(OnboardingSteps.EXPERIENCE), onClickBack
        )
        // Display the header
        BelvaroHeader_Large(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.key_experience_title),
            subtitle = stringResource(R.string.key_experience_subtitle),
            textAlign = TextAlign.Start
        )
        // Display the list of available onboarding experience levels
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 16.dp),
            state = rememberLazyListState()
        ) {
            // Listing every enum entry means each OnboardingDataExperience value shows up here in
            // declaration order, and each needs localized title and description resources.
            val entries = OnboardingDataExperience.entries
            items(entries.size) { index ->
                val experienceLevel = entries[index]
                // isSelected compares each entry against the single held value, so at most one
                // button shows as selected.
                BelvaroSelectableButton_Primary(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(experienceLevel.toLocalizedString()),
                    description = stringResource(experienceLevel.toLocalizedStringDescription()),
                    onClick = {
                        selectedExperience = if (selectedExperience == experienceLevel) {
                            // Tapping the already selected level clears it; the let below then
                            // skips the callback, so a deselection is not reported.
                            null
                        } else {
                            // Choosing a different level reports it right away through
                            // onClickContinue, without waiting for the Continue button.
                            experienceLevel
                        }
                        selectedExperience?.let { onClickContinue(it) }
                    },
                    isSelected = (selectedExperience == experienceLevel)
                )
            }
        }
        // Display the continue button
        Box(modifier = Modifier.padding(16.dp)) {
            // Enabled only while a level is held; for example, after a deselection
            // selectedExperience is null and the button is disabled.
            BelvaroButton_Primary(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.key_continue),
                isEnabled = (selectedExperience != null),
                onClick = {
                    selectedExperience?.let { onClickContinue(it) }
                }
            )
        }
    }
}
