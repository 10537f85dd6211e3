/*
 * A Compose onboarding screen where the user picks one OnboardingDataConsistency value from a
 * list. The choice lives in local state, seeded once from the incoming value. It is reported
 * through onClickContinue either right after an option is tapped or from the bottom continue
 * button. The system back gesture and the toolbar arrow both call onClickBack.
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataConsistency
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingSteps
import com.belvaro.app.belvaro2.activity.onboarding.data.getStepPercentageForScreen
import com.belvaro.app.belvaro2.activity.onboarding.data.toLocalizedString
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_Primary
import com.belvaro.app.belvaro2.ui.base.BelvaroHeader_Large
import com.belvaro.app.belvaro2.ui.base.BelvaroProgressToolbar
import com.belvaro.app.belvaro2.ui.base.BelvaroSelectableButton_Primary

@Composable
fun OnboardingConsistencyView(
    consistency: OnboardingDataConsistency?,
    onClickContinue: (OnboardingDataConsistency) -> Unit,
    onClickBack: () -> Unit
) {
    // remember has no key, so the parameter is read only on first composition, and a later change
    // to consistency won't reset the user's choice.
    var localConsistency by remember { mutableStateOf(consistency) }
    // Sends the system back gesture to the same callback as the toolbar arrow, so both leave the
    // screen the same way.
    BackHandler { onClickBack() }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        BelvaroProgressToolbar(
            progress = getStepPercentageForScreen(OnboardingSteps.CONSISTENCY),
            onBackClick = onClickBack
        )
        BelvaroHeader_Large(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.key_consistency_title),
            subtitle = stringResource(R.string.key_consistency_subtitle),
            textAlign = TextAlign.Start
        )
        // weight(1f) gives the list the height left over, which keeps the continue button pinned
        // at the bottom.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 16.dp),
            state = rememberLazyListState(),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Adds one selectable button for each enum entry, in declaration order.
            items(OnboardingDataConsistency.entries) {
                BelvaroSelectableButton_Primary(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(it.toLocalizedString()),
                    isSelected = localConsistency != null && localConsistency == it,
                    onClick = {
                        // Tapping the selected option clears it; picking another one continues right away
                        localConsistency = if (localConsistency != null && localConsistency == it) {
                            // Clearing makes the let below skip the callback and disables the
                            // continue button until another option is tapped.
                            null
                        } else {
                            it
                        }
                        localConsistency?.let { onClickContinue(it) }
                    }
                )
            }
        }
        Box(modifier = Modifier.padding(16.dp)) {
            // Enabled only while something is selected, so the let inside never receives null
            // here.
            BelvaroButton_Primary(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.key_continue),
                isEnabled = localConsistency != null,
                onClick = {
                    localConsistency?.let { onClickContinue(it) }
                }
            )
        }
    }
}
