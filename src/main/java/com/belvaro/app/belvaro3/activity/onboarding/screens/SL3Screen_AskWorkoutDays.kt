/*
 * Compose onboarding screen where the user picks one of four fixed three-day workout schedules.
 * The incoming selectedDays set seeds a local preset state. Tapping a card updates that state and
 * reports the day set through onWorkoutDaysChanged at once. Continue reports the set again and
 * then calls onNext, while the outlined button calls onSetDaysManually without reporting any days.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3WorkoutDay
import com.belvaro.app.belvaro3.util.format.shortTitleRes
import com.belvaro.app.belvaro3.views.SL3ButtonFilledPrimary
import com.belvaro.app.belvaro3.views.SL3ButtonOutlined
import com.belvaro.app.belvaro3.views.SL3SelectableOptionCard
import com.belvaro.app.belvaro3.views.SL3SelectionBottomBar
import com.belvaro.app.belvaro3.views.SL3SelectionTopBar

/**
 * Every preset has exactly three days, which the card title depends on by reading indexes 0 to 2;
 * list order sets the display order only, since matching compares sets.
 */
private val SL3_WORKOUT_DAY_PRESETS = listOf(
    listOf(SL3WorkoutDay.MONDAY, SL3WorkoutDay.WEDNESDAY, SL3WorkoutDay.FRIDAY),
    listOf(SL3WorkoutDay.TUESDAY, SL3WorkoutDay.THURSDAY, SL3WorkoutDay.SATURDAY),
    listOf(SL3WorkoutDay.WEDNESDAY, SL3WorkoutDay.FRIDAY, SL3WorkoutDay.SUNDAY),
    listOf(SL3WorkoutDay.SUNDAY, SL3WorkoutDay.TUESDAY, SL3WorkoutDay.THURSDAY)
)

@Composable
fun SL3Screen_AskWorkoutDays(
    onNext: () -> Unit,
    onBack: (() -> Unit)? = null,
    selectedDays: Set<SL3WorkoutDay> = emptySet(),
    onWorkoutDaysChanged: (Set<SL3WorkoutDay>) -> Unit = {},
    onSetDaysManually: () -> Unit = {},
    progress: Float? = null
) {
    // With a null onBack no handler is registered, so system back goes to whatever handler sits
    // below this screen.
    if (onBack != null) BackHandler(onBack = onBack)

    // Falls back to the first preset when the selected days match none of them.
    val initialPreset = remember(selectedDays) {
        // Comparing via toSet ignores order, so {Thursday, Sunday, Tuesday} matches the fourth
        // preset. An empty set matches none and shows Monday, Wednesday, Friday as selected
        // without reporting it yet.
        SL3_WORKOUT_DAY_PRESETS.firstOrNull { it.toSet() == selectedDays } ?: SL3_WORKOUT_DAY_PRESETS.first()
    }
    // Keyed on the resolved preset, so new selectedDays that resolve to a different preset reset
    // the local choice, while ones resolving to the same preset keep it.
    val selectedPreset = remember(initialPreset) { mutableStateOf(initialPreset) }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            SL3SelectionTopBar(
                progress = progress,
                onBack = onBack
            )
        },
        bottomBar = {
            SL3SelectionBottomBar {
                // Leaves the current preset unreported, so a fallback preset the user never
                // confirmed is not sent up on this path.
                SL3ButtonOutlined(
                    text = stringResource(R.string.sl3_workout_days_manual_button),
                    onClick = onSetDaysManually
                )
                SL3ButtonFilledPrimary(
                    text = stringResource(R.string.sl3_selection_continue),
                    onClick = remember(onWorkoutDaysChanged, selectedPreset, onNext) {
                        {
                            // Commits the shown preset even if no card was tapped, so the fallback
                            // preset is reported here, before navigation proceeds.
                            onWorkoutDaysChanged(selectedPreset.value.toSet())
                            onNext()
                        }
                    }
                )
            }
        }
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 24.dp),
            state = rememberLazyListState(),
            contentPadding = PaddingValues(top = 24.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            item {
                SL3ScreenIntroCard(
                    titleRes = R.string.sl3_screen_ask_days_title,
                    descriptionRes = R.string.sl3_screen_ask_days_desc
                )
            }

            items(SL3_WORKOUT_DAY_PRESETS.size) { index ->
                val preset = SL3_WORKOUT_DAY_PRESETS[index]
                // Lists compare by content, and because the four presets are distinct as sets, at
                // most one card shows as selected.
                val isSelected = selectedPreset.value == preset

                // The format string receives the three short day names in the preset's list order.
                SL3SelectableOptionCard(
                    title = stringResource(
                        R.string.sl3_workout_days_preset_format,
                        stringResource(preset[0].shortTitleRes()),
                        stringResource(preset[1].shortTitleRes()),
                        stringResource(preset[2].shortTitleRes())
                    ),
                    isSelected = isSelected,
                    onClick = remember(selectedPreset, preset, onWorkoutDaysChanged) {
                        {
                            // The state is written first so the callback reads and reports the
                            // newly tapped preset rather than the previous one.
                            selectedPreset.value = preset
                            onWorkoutDaysChanged(selectedPreset.value.toSet())
                        }
                    }
                )
            }

            // The helper note follows the preset cards as the last item in the list.
            item {
                SL3HelperText(
                    text = stringResource(R.string.sl3_workout_days_note)
                )
            }
        }
    }
}
