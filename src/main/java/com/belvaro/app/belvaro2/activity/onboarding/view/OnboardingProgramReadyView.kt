/*
 * Shows a read-only summary of the user's onboarding answers before they continue, and keeps no
 * state of its own. The caller passes every value already resolved, and the only output is the two
 * callbacks. The layout stacks a toolbar and a header, then up to four outlined cards, then a
 * spacer and a bottom button. Each card is a Row split into two equal-width halves. The strength
 * card appears only when experience is not NONE. Enum answers are turned into text through their
 * toLocalizedString extensions, and lengths and weights through the util.formatters extensions.
 */
package com.belvaro.app.belvaro2.activity.onboarding.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataExperience
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataLocation
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataSex
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataTimePerWorkout
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataWeeklyFrequency
import com.belvaro.app.belvaro2.activity.onboarding.data.toLocalizedString
import com.belvaro.app.belvaro2.activity.onboarding.data.toLocalizedStringPerWorkout
import com.belvaro.app.belvaro2.theme.BelvaroTheme
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_Primary
import com.belvaro.app.belvaro2.ui.base.BelvaroHeader_Large
import com.belvaro.app.belvaro2.ui.base.BelvaroProgressToolbar
import com.belvaro.app.belvaro2.util.formatters.toLocalizedBodyWeightString
import com.belvaro.app.belvaro2.util.formatters.toLocalizedExerciseWeightString
import com.belvaro.app.belvaro2.util.formatters.toLocalizedHeightString
import com.belvaro.lib.core.temp.data.model.base.Length
import com.belvaro.lib.core.temp.data.model.base.Weight

/**
 * Every argument is required, with no defaults. benchMultiplier, squatMultiplier and both selected
 * weights are read only when experience is not NONE. Otherwise they are accepted but never
 * rendered. Both callbacks are invoked as given, with no debouncing or validation here, so
 * repeated taps reach the caller each time.
 */
@Composable
fun OnboardingProgramReadyView(
    sex: OnboardingDataSex,
    age: Int,
    height: Length,
    bodyWeight: Weight,
    benchMultiplier: Int,
    squatMultiplier: Int,
    selectedBenchWeight: Weight,
    selectedSquatWeight: Weight,
    experience: OnboardingDataExperience,
    location: OnboardingDataLocation,
    workoutsPerWeek: OnboardingDataWeeklyFrequency,
    timePerWorkout: OnboardingDataTimePerWorkout,
    onClickContinue: () -> Unit,
    onClickBack: () -> Unit
) {
    // While this composable is in the composition, the system back gesture goes to onClickBack
    // instead of the default back handling. The toolbar arrow gets the same callback, so both back
    // paths behave identically. Removing this would let system back skip the caller's navigation
    // logic.
    BackHandler { onClickBack() }
    // spacedBy(12.dp) puts a 12dp gap between every direct child: toolbar, header, card column,
    // spacer and button box. The weighted Spacer therefore also gets gaps on both sides.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The first argument is passed as null, and the back arrow reuses onClickBack.
        BelvaroProgressToolbar(null, onBackClick = onClickBack)
        BelvaroHeader_Large(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(id = R.string.key_programReady_title),
            subtitle = stringResource(id = R.string.key_programReady_subtitle),
            textAlign = TextAlign.Start
        )
        // The 16dp padding applies on all four sides around the cards, and spacedBy(16.dp)
        // separates them. No scroll modifier is set here, so this column takes only the height its
        // cards need.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Modifier order matters. The border is applied before the padding, so the outline
            // sits at the card's outer edge and the 20dp/12dp padding is inside it. Swapping them
            // would draw the outline inset from the edge. The same modifier chain is repeated for
            // every card.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = BelvaroTheme.colors.outline,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(horizontal = 20.dp, vertical = 12.dp)
            ) {
                // Both halves use weight 1f, so they split the space left after padding equally.
                // For example, a 320dp-wide row minus 2×20dp padding leaves 280dp, giving each
                // column 140dp regardless of text length.
                Column(
                    modifier = Modifier.weight(weight = 1f, fill = true),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Text(
                        text = stringResource(id = sex.toLocalizedString()),
                        color = BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                        textAlign = TextAlign.Center,
                        style = BelvaroTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
                    )
                    // age is passed as a format argument to the resource, so the resource string
                    // decides where the number appears.
                    Text(
                        text = stringResource(id = R.string.key_years_suffix, age),
                        color = BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                        textAlign = TextAlign.Center,
                        style = BelvaroTheme.typography.body1
                    )
                }
                Column(
                    modifier = Modifier.weight(weight = 1f, fill = true),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Unit choice and rounding are handled inside toLocalizedHeightString, and
                    // below by toLocalizedBodyWeightString. This view only places the returned
                    // strings.
                    Text(
                        text = height.toLocalizedHeightString(),
                        color = BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                        textAlign = TextAlign.Center,
                        style = BelvaroTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
                    )
                    Text(
                        text = bodyWeight.toLocalizedBodyWeightString(),
                        color = BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                        textAlign = TextAlign.Center,
                        style = BelvaroTheme.typography.body1
                    )
                }
            }
            // For NONE the whole card is left out of the composition rather than drawn empty. The
            // parent's spacedBy then adds no gap for it, so the next card moves up by one slot.
            if (experience != OnboardingDataExperience.NONE) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            width = 1.dp,
                            color = BelvaroTheme.colors.outline,
                            shape = RoundedCornerShape(16.dp)
                        )
                        .padding(horizontal = 20.dp, vertical = 12.dp)
                ) {
                    Column(
                        modifier = Modifier.weight(weight = 1f, fill = true),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        Text(
                            text = stringResource(id = R.string.key_bench),
                            color = BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                            textAlign = TextAlign.Center,
                            style = BelvaroTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
                        )
                        // The text is built by plain concatenation in a fixed order: the
                        // multiplier integer, the key_multiplier resource, then the formatted
                        // exercise weight. For benchMultiplier 5, the text starts with "5",
                        // followed directly by the resource text and the weight string. No
                        // separators are added beyond what the resource itself contains.
                        Text(
                            text = "${benchMultiplier}${stringResource(id = R.string.key_multiplier)}${selectedBenchWeight.toLocalizedExerciseWeightString()}",
                            color = BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                            textAlign = TextAlign.Center,
                            style = BelvaroTheme.typography.body1
                        )
                    }
                    Column(
                        modifier = Modifier.weight(weight = 1f, fill = true),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        Text(
                            text = stringResource(id = R.string.key_squat),
                            color = BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                            textAlign = TextAlign.Center,
                            style = BelvaroTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
                        )
                        // Same construction as the bench column, using squatMultiplier and
                        // selectedSquatWeight.
                        Text(
                            text = "${squatMultiplier}${stringResource(id = R.string.key_multiplier)}${selectedSquatWeight.toLocalizedExerciseWeightString()}",
                            color = BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                            textAlign = TextAlign.Center,
                            style = BelvaroTheme.typography.body1
                        )
                    }
                }
            }
            // Unlike the strength card, this card is always shown. experience is rendered here
            // even when it is NONE, using whatever string its toLocalizedString mapping returns.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = BelvaroTheme.colors.outline,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(horizontal = 20.dp, vertical = 12.dp)
            ) {
                Column(
                    modifier = Modifier.weight(weight = 1f, fill = true),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Each half of this card holds a single bold line, so both halves have the
                    // same height and the row height follows the taller text.
                    Text(
                        text = stringResource(id = experience.toLocalizedString()),
                        color = BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                        textAlign = TextAlign.Center,
                        style = BelvaroTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
                    )
                }
                Column(
                    modifier = Modifier.weight(weight = 1f, fill = true),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Text(
                        text = stringResource(id = location.toLocalizedString()),
                        color = BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                        textAlign = TextAlign.Center,
                        style = BelvaroTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
                    )
                }
            }
            // This card holds the schedule answers, with weekly frequency on the left and session
            // length on the right.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = BelvaroTheme.colors.outline,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(horizontal = 20.dp, vertical = 12.dp)
            ) {
                Column(
                    modifier = Modifier.weight(weight = 1f, fill = true),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Text(
                        text = stringResource(id = workoutsPerWeek.toLocalizedString()),
                        color = BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                        textAlign = TextAlign.Center,
                        style = BelvaroTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
                    )
                }
                Column(
                    modifier = Modifier.weight(weight = 1f, fill = true),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // timePerWorkout uses toLocalizedStringPerWorkout rather than
                    // toLocalizedString, so its text comes from the per-workout mapping, not the
                    // plain one.
                    Text(
                        text = stringResource(id = timePerWorkout.toLocalizedStringPerWorkout()),
                        color = BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                        textAlign = TextAlign.Center,
                        style = BelvaroTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
                    )
                }
            }
        }
        // Inside the outer Column, the weighted Spacer takes all vertical space left over after
        // the other children are measured. This pushes the button box to the bottom of the screen.
        // If the content already fills the height, the spacer gets zero height.
        Spacer(modifier = Modifier.weight(weight = 1f, fill = true))
        // The 16dp padding on the Box keeps the full-width button inset from the screen edges,
        // matching the card column's padding.
        Box(modifier = Modifier.padding(16.dp)) {
            // onClickContinue is passed straight through, so the caller alone decides what
            // continuing does with the shown values.
            BelvaroButton_Primary(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.key_continue),
                onClick = onClickContinue
            )
        }
    }
}
