/*
 * Shows an onboarding screen that counts a percentage from 0 to 100 over about ten seconds while
 * five checklist items, built from the user's onboarding answers, get ticked one by one, and then
 * calls onDone. One Animatable drives the percentage header, the progress bar and the check marks.
 * A system back press and the toolbar back button both cancel the remembered coroutine scope and
 * call onClickBack. Private helpers turn goals, experience, workouts per week and time per workout
 * into lowercase localized phrases, which are substituted into the item strings and also marked
 * bold.
 */
package com.belvaro.app.belvaro2.activity.onboarding.view

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataExperience
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataGoals
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataTimePerWorkout
import com.belvaro.app.belvaro2.activity.onboarding.data.toLocalizedString
import com.belvaro.app.belvaro2.activity.onboarding.data.toLocalizedStringExtended
import com.belvaro.app.belvaro2.theme.BelvaroTheme
import com.belvaro.app.belvaro2.ui.base.BelvaroHeader_Large
import com.belvaro.app.belvaro2.ui.base.BelvaroProgressBar
import com.belvaro.app.belvaro2.ui.base.BelvaroProgressToolbar
import com.belvaro.app.belvaro2.ui.util.annotateRecursively
import java.util.concurrent.CancellationException
import kotlin.math.roundToInt
import kotlinx.coroutines.cancel

@Composable
fun OnboardingProgramGenerationView(
    experience: OnboardingDataExperience,
    goals: List<OnboardingDataGoals>,
    workoutsPerWeek: Int,
    timePerWorkout: OnboardingDataTimePerWorkout,
    onDone: () -> Unit,
    onClickBack: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // Holds progress as a fraction from 0 to 1 and is remembered across recompositions; reading
    // its value below makes the screen recompose on every animation frame.
    val animationProgress = remember { Animatable(0f) }

    // Keyed on Unit, so it runs once while the screen stays in composition. It animates 0 to 0.9
    // over 7000 ms, speeding up, then 0.9 to 1 over 3000 ms, slowing down, for 10 s in all. If the
    // effect is cancelled, animateTo throws CancellationException and the effect returns without
    // calling onDone.
    LaunchedEffect(Unit) {
        try {
            animationProgress.animateTo(0.9f, tween(7000, easing = FastOutLinearInEasing))
            animationProgress.animateTo(1f, tween(3000, easing = LinearOutSlowInEasing))
        } catch (_: CancellationException) {
            return@LaunchedEffect
        }

        // A cancellation thrown from onDone ends the effect quietly instead of spreading further.
        try {
            onDone()
        } catch (_: CancellationException) {
            return@LaunchedEffect
        }
    }

    // Shared by the system back handler and the toolbar, so both back paths behave the same.
    val cancel = {
        coroutineScope.cancel()
        onClickBack()
    }

    BackHandler { cancel() }

    // Converts the fraction to a whole percent, for example 0.456 becomes 46, which shows as
    // "46%". The bar receives it as 46f, on a 0 to 100 scale.
    val progress = (animationProgress.value * 100).roundToInt()

    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        BelvaroProgressToolbar(null) {
            cancel()
        }

        BelvaroHeader_Large(
            Modifier.fillMaxWidth(),
            title = "$progress%",
            subtitle = stringResource(R.string.key_programGeneration_subtitle),
            textAlign = TextAlign.Start
        )

        Box(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
            BelvaroProgressBar(Modifier.fillMaxWidth(), progress.toFloat())
        }

        // Each of the five items gets checked once progress passes its fifth of the bar
        val states = remember(animationProgress.value) {
            // Thresholds are 0.2, 0.4, 0.6, 0.8 and 1.0. At a value of 0.45 only the first two
            // items are checked. Because the remember key is the current value, the list is
            // rebuilt on each frame.
            List(5) { animationProgress.value >= (0.2f * (it + 1)) }
        }
        Box(
            Modifier
                .fillMaxWidth()
                .weight(1f, true)
                .padding(horizontal = 16.dp)
                .padding(vertical = 64.dp),
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .border(1.dp, BelvaroTheme.colors.outline, RoundedCornerShape(16.dp))
                    .padding(vertical = 16.dp, horizontal = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Only the first three goals are listed. The same phrase goes in as the format
                // argument and as the bold text, so it can be found in the formatted string.
                ProgramGenerationView_Item(
                    Modifier.fillMaxWidth(),
                    text = stringResource(R.string.key_programGeneration_item1, getBoldString(goals.take(3))),
                    boldTexts = listOf(getBoldString(goals.take(3))),
                    checked = states[0]
                )
                ProgramGenerationView_Item(
                    Modifier.fillMaxWidth(),
                    text = stringResource(R.string.key_programGeneration_item2, getBoldString(experience)),
                    boldTexts = listOf(getBoldString(experience)),
                    checked = states[1]
                )
                ProgramGenerationView_Item(
                    Modifier.fillMaxWidth(),
                    text = stringResource(
                        R.string.key_programGeneration_item3,
                        workoutPerWeekToBoldString(workoutsPerWeek),
                        getBoldString(timePerWorkout)
                    ),
                    boldTexts = listOf(
                        workoutPerWeekToBoldString(workoutsPerWeek),
                        getBoldString(timePerWorkout)
                    ),
                    checked = states[2]
                )
                // The last two items take no format arguments, so nothing in them is bold.
                ProgramGenerationView_Item(
                    Modifier.fillMaxWidth(),
                    text = stringResource(R.string.key_programGeneration_item4),
                    boldTexts = emptyList(),
                    checked = states[3]
                )
                ProgramGenerationView_Item(
                    Modifier.fillMaxWidth(),
                    text = stringResource(R.string.key_programGeneration_item5),
                    boldTexts = emptyList(),
                    checked = states[4]
                )
            }

        }
    }
}

/**
 * Lays out one checklist row, with text and check icon in a 4 to 1 width ratio.
 */
@Composable
private fun ProgramGenerationView_Item(
    modifier: Modifier = Modifier,
    text: String,
    boldTexts: List<String>,
    checked: Boolean
) {
    Row(
        modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        // Each bold phrase is paired with a bold SpanStyle, and annotateRecursively builds the
        // styled text from these pairs.
        Text(
            text = annotateRecursively(boldTexts.map { it to SpanStyle(fontWeight = FontWeight.Bold) }, text, true),
            modifier = Modifier.weight(4f),
            color = BelvaroTheme.colors.onBackground,
            textAlign = TextAlign.Start,
            style = BelvaroTheme.typography.body1,
        )

        Box(Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
            // The icon is hidden with alpha 0 rather than removed, so it keeps its 24 dp space and
            // the row does not shift when it becomes checked.
            Icon(
                painterResource(R.drawable.svg_circled_checkmark),
                null,
                modifier = Modifier
                    .size(24.dp)
                    .alpha(if (checked) 1f else 0f),
                tint = BelvaroTheme.colors.onBackground,
            )
        }
    }
}

/**
 * The phrase is lowercased so that it reads naturally inside the sentence. Kotlin's lowercase()
 * does not depend on the device locale.
 */
@Composable
private fun getBoldString(experience: OnboardingDataExperience) =
    stringResource(experience.toLocalizedString()).lowercase()

@Composable
private fun getBoldString(goals: List<OnboardingDataGoals>): String {
    // Each goal is resolved to its localized name and lowercased, and the localized "and" is
    // prepared for joining.
    val goalStrings = goals.map { goal -> stringResource(goal.toLocalizedString()).lowercase() }
    val andString = stringResource(R.string.key_and).lowercase()

    // An empty list gives "", one goal gives the goal itself, and two give "a and b". Three or
    // more use a serial comma, so ["x", "y", "z"] becomes "x, y, and z".
    return when (goalStrings.size) {
        0 -> ""
        1 -> goalStrings[0]
        2 -> "${goalStrings[0]} $andString ${goalStrings[1]}"
        else -> {
            val firstGoals = goalStrings.dropLast(1)
            val lastGoal = goalStrings.last()
            "${firstGoals.joinToString(", ")}, $andString $lastGoal"
        }
    }
}

@Composable
private fun getBoldString(timePerWorkout: OnboardingDataTimePerWorkout) =
    stringResource(timePerWorkout.toLocalizedStringExtended()).lowercase()

/**
 * Counts from 1 to 6 each map to their own string. Any other value, including 0, negative numbers
 * or anything above 7, falls back to the 7 string.
 */
@Composable
private fun workoutPerWeekToBoldString(workoutsPerWeek: Int) =
    stringResource(
        when (workoutsPerWeek) {
            1 -> R.string.key_timesPerWeek_1_extended
            2 -> R.string.key_timesPerWeek_2_extended
            3 -> R.string.key_timesPerWeek_3_extended
            4 -> R.string.key_timesPerWeek_4_extended
            5 -> R.string.key_timesPerWeek_5_extended
            6 -> R.string.key_timesPerWeek_6_extended
            else -> R.string.key_timesPerWeek_7_extended
        },
    ).lowercase()

/**
 * Preview with two goals, three workouts per week and callbacks that do nothing. The animation
 * runs only when the preview is in interactive mode.
 */
@Preview
@Composable
fun Preview_OnboardingProgramGenerationView() {
    BelvaroTheme {
        OnboardingProgramGenerationView(
            experience = OnboardingDataExperience.BEGINNER,
            goals = listOf(OnboardingDataGoals.IMPROVE_FITNESS, OnboardingDataGoals.FEEL_HEALTHIER),
            workoutsPerWeek = 3,
            timePerWorkout = OnboardingDataTimePerWorkout.MIN_60,
            {},
            {}
        )
    }
}
