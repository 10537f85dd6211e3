/*
 * Shows an onboarding screen where the user picks one time-per-workout option from a scrolling
 * list of all the enum's entries. Local state, seeded from the value passed in, holds the current
 * choice. Picking a different option sends it to onClickContinue at once, and tapping the chosen
 * option clears it. The bottom button sends the current choice again and is disabled while nothing
 * is chosen. Back taps in the progress toolbar go to onClickBack.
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataTimePerWorkout
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingSteps
import com.belvaro.app.belvaro2.activity.onboarding.data.getStepPercentageForScreen
import com.belvaro.app.belvaro2.activity.onboarding.data.toLocalizedString
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_Primary
import com.belvaro.app.belvaro2.ui.base.BelvaroHeader_Large
import com.belvaro.app.belvaro2.ui.base.BelvaroProgressToolbar
import com.belvaro.app.belvaro2.ui.base.BelvaroSelectableButton_Primary

@Composable
fun OnboardingTimePerWorkoutView(
        workout: OnboardingDataTimePerWorkout?,
        onClickContinue: (OnboardingDataTimePerWorkout) -> Unit,
        onClickBack: () -> Unit
) {

    // remember has no key, so workout is read only on first composition; a later different workout
    // argument does not reset the user's choice.
    var selectedWorkout by remember { mutableStateOf(workout) }

    // With enabled set to false this handler never runs, so it does not consume system back
    // presses on this screen.
    BackHandler(enabled = false) { onClickBack() }

    Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {

        // The progress bar's value comes from this screen's position in the onboarding steps.
        BelvaroProgressToolbar(getStepPercentageForScreen(OnboardingSteps.TIME_PER_WORKOUT), onClickBack)

        BelvaroHeader_Large(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.key_timePerWorkout_title),
                textAlign = TextAlign.Start
        )

        val listState = rememberLazyListState()
        // weight(1f) gives the list all height left over after the toolbar, header and button, so
        // the list scrolls while the continue button stays at the bottom.
        LazyColumn(
                modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, fill = true)
                        .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                state = listState
        ) {
            // One button per enum entry, in declaration order; only the entry equal to
            // selectedWorkout shows as selected.
            items(OnboardingDataTimePerWorkout.entries) {
                BelvaroSelectableButton_Primary(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(it.toLocalizedString()),
                        isSelected = selectedWorkout == it,
                        onClick = {
                            // Tapping the selected option clears it; picking a new one continues right away
                            if (selectedWorkout == it) {
                                // Clearing the choice also disables the continue button below.
                                selectedWorkout = null
                            } else {
                                selectedWorkout = it
                                // selectedWorkout is a delegated state property and cannot be
                                // smart-cast, so let passes the value just set, non-null here, to
                                // the callback.
                                selectedWorkout?.let { selected -> onClickContinue(selected) }
                            }

                        })

            }
        }

        Box(
                modifier = Modifier.padding(16.dp),
                contentAlignment = Alignment.TopStart
        ) {
            // Lets the user continue with an option that was passed in already selected, which no
            // list tap has yet reported.
            BelvaroButton_Primary(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.key_continue),
                    isEnabled = selectedWorkout != null,
                    onClick = {
                        selectedWorkout?.let { selected -> onClickContinue(selected) }
                    }
            )
        }
    }
}
