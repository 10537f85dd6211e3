/*
 * Shows an onboarding step where the user picks any number of days-in-week options and continues
 * with the chosen list. The selection lives in one observable state list seeded from the initial
 * list. Each option button reads that list to show whether it is selected and toggles its entry on
 * click. The continue button is enabled only while the list is non-empty.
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
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataDaysInWeek
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingSteps
import com.belvaro.app.belvaro2.activity.onboarding.data.getStepPercentageForScreen
import com.belvaro.app.belvaro2.activity.onboarding.data.toLocalizedString
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_Primary
import com.belvaro.app.belvaro2.ui.base.BelvaroHeader_Large
import com.belvaro.app.belvaro2.ui.base.BelvaroProgressToolbar
import com.belvaro.app.belvaro2.ui.base.BelvaroSelectableButton_Primary

@Composable
fun OnboardingDaysInWeekView(
    initialDaysInWeek: List<OnboardingDataDaysInWeek>,
    onClickContinue: (List<OnboardingDataDaysInWeek>) -> Unit,
    onClickBack: () -> Unit,
) {
    // Remembered without keys, so initialDaysInWeek is read only on first composition and later
    // changes to the argument are ignored; any duplicates in it are kept.
    val daysInWeek = remember { mutableStateListOf<OnboardingDataDaysInWeek>().apply { addAll(initialDaysInWeek) } }
    // The system back gesture and the toolbar arrow both go to the same callback.
    BackHandler { onClickBack() }
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        BelvaroProgressToolbar(
            progress = getStepPercentageForScreen(OnboardingSteps.DAYS_IN_WEEK),
            onBackClick = onClickBack
        )

        BelvaroHeader_Large(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.key_daysInWeek_title),
            textAlign = TextAlign.Start
        )

        // weight(1f) gives the list the leftover height, which keeps the continue button pinned
        // below it.
        LazyColumn(
            Modifier.fillMaxWidth().weight(1f).padding(horizontal = 16.dp),
            state = rememberLazyListState(),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Iterates every enum entry in declaration order, so all options appear whether
            // selected or not.
            items(OnboardingDataDaysInWeek.entries.size) { index ->
                val item = OnboardingDataDaysInWeek.entries[index]
                // A tap removes the item if it is present and otherwise appends it, so the list
                // keeps tap order: selecting A and then C gives [A, C], and tapping A again leaves
                // [C].
                BelvaroSelectableButton_Primary(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(item.toLocalizedString()),
                    isSelected = daysInWeek.contains(item),
                    onClick = remember(item.ordinal) {{ if (daysInWeek.contains(item)) daysInWeek.remove(item) else daysInWeek.add(item) }}
                )
            }
        }

        Box(Modifier.padding(16.dp)) {
            // The callback receives the state list object itself, not a copy.
            BelvaroButton_Primary(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.key_continue),
                isEnabled = daysInWeek.isNotEmpty(),
                onClick = { onClickContinue(daysInWeek) }
            )
        }
    }
}
