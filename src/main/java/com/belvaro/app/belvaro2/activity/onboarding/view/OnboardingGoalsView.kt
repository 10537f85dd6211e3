/*
 * Shows every goal as a toggle button on an onboarding step, seeded from initialGoals, and hands
 * the chosen goals to onClickContinue. The selection lives in a remembered snapshot state list, so
 * each tap changes the list and Compose redraws the affected buttons and the continue button's
 * enabled state. Both the system back gesture and the toolbar's back arrow call onClickBack.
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
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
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
import com.belvaro.app.belvaro2.ui.base.BelvaroSelectableButton_Primary

@Composable
fun OnboardingGoalsView(
    initialGoals: List<OnboardingDataGoals>,
    onClickContinue: (List<OnboardingDataGoals>) -> Unit,
    onClickBack: () -> Unit,
) {
    // remember has no key, so initialGoals is copied in only on the first composition; later
    // changes to the argument do not reset the selection.
    val selectedGoals = remember { mutableStateListOf<OnboardingDataGoals>().apply { addAll(initialGoals) } }

    // Sends system back presses to the same handler as the toolbar arrow.
    BackHandler(onBack = onClickBack)

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        BelvaroProgressToolbar(
            progress = getStepPercentageForScreen(OnboardingSteps.GOALS),
            onBackClick = onClickBack,
        )

        BelvaroHeader_Large(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.key_goals_title),
            subtitle = stringResource(R.string.key_goals_subtitle),
            textAlign = TextAlign.Start,
        )

        // weight(1f, true) gives the list all height left between the header and the button, so
        // the button stays at the bottom and the list scrolls instead.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, true)
                .padding(horizontal = 16.dp),
            state = rememberLazyListState(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Lists every enum entry in declaration order; isSelected reads the state list, so a
            // toggle recomposes this button.
            items(OnboardingDataGoals.entries) { goal ->
                BelvaroSelectableButton_Primary(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(goal.toLocalizedString()),
                    isSelected = selectedGoals.contains(goal),
                ) {
                    // Tapping a selected goal removes it; tapping an unselected one adds it.
                    if (selectedGoals.contains(goal)) {
                        selectedGoals.remove(goal)
                    } else {
                        selectedGoals.add(goal)
                    }
                }
            }
        }

        Box(modifier = Modifier.padding(16.dp)) {
            // Enabled only when at least one goal is selected. The click passes the state list
            // itself, not a snapshot copy.
            BelvaroButton_Primary(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.key_continue),
                isEnabled = selectedGoals.isNotEmpty(),
                onClick = {
                    onClickContinue.invoke(selectedGoals)
                },
            )
        }
    }
}
