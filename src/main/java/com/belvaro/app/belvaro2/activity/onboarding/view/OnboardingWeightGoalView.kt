/*
 * Renders the weight-goal onboarding step: a progress toolbar, a header, one selectable button per
 * OnboardingDataWeightGoal entry, and a Continue button. The current selection lives in local
 * Compose state seeded from the goal argument. Choosing a new entry stores it and reports it
 * through onClickContinue at once, while the Continue button reports whatever is currently
 * selected. System back and the toolbar back arrow both call onClickBack.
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
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataWeightGoal
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingSteps
import com.belvaro.app.belvaro2.activity.onboarding.data.getStepPercentageForScreen
import com.belvaro.app.belvaro2.activity.onboarding.data.toLocalizedString
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_Primary
import com.belvaro.app.belvaro2.ui.base.BelvaroHeader_Large
import com.belvaro.app.belvaro2.ui.base.BelvaroProgressToolbar
import com.belvaro.app.belvaro2.ui.base.BelvaroSelectableButton_Primary

@Composable
fun OnboardingWeightGoalView(
    goal: OnboardingDataWeightGoal?,
    onClickContinue: (OnboardingDataWeightGoal) -> Unit,
    onClickBack: () -> Unit
) {
    // remember has no keys, so goal seeds the state only on first composition; a later different
    // goal from the caller does not replace the local selection.
    val weightGoal: MutableState<OnboardingDataWeightGoal?> = remember { mutableStateOf(goal) }

    // Routes the system back gesture to onClickBack, the same callback the toolbar arrow uses.
    BackHandler(onBack = { onClickBack() })

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        BelvaroProgressToolbar(
            progress = getStepPercentageForScreen(step = OnboardingSteps.WEIGHT_GOAL),
            onBackClick = onClickBack
        )

        BelvaroHeader_Large(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(id = R.string.key_weightGoal_title),
            textAlign = TextAlign.Start
        )

        val listState: LazyListState = rememberLazyListState()

        // weight(1f) gives the list all remaining height, which keeps the Continue box pinned
        // below it.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 16.dp),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Inside this lambda, goal is the list entry and shadows the function parameter of the
            // same name.
            items(OnboardingDataWeightGoal.entries) { goal ->
                val isSelected: Boolean = weightGoal.value == goal
                BelvaroSelectableButton_Primary(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = stringResource(id = goal.toLocalizedString()),
                    isSelected = isSelected,
                    onClick = {
                        // Tapping the selected option clears it; picking a new one continues right away
                        if (weightGoal.value == goal) {
                            // With nothing selected, the Continue button below becomes disabled
                            // through isEnabled.
                            weightGoal.value = null
                        } else {
                            weightGoal.value = goal
                            // This reads the value assigned on the line above, so it is non-null
                            // here and onClickContinue fires with the new entry.
                            weightGoal.value?.let { onClickContinue(it) }
                        }
                    }
                )
            }
        }

        Box(
            modifier = Modifier
                .padding(16.dp)
        ) {
            // Enabled only while a goal is selected; onClick still null-checks before reporting
            // it.
            BelvaroButton_Primary(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.key_continue),
                isEnabled = weightGoal.value != null,
                onClick = { weightGoal.value?.let { onClickContinue(it) } }
            )
        }
    }
}
