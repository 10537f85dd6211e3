/*
 * Compose UI for an onboarding step that lists each exercise's starting and projected weight in
 * the user's unit, with a button to adjust the starting weights and a button to continue. The
 * caller supplies the exercise list, the unit and every callback; the screen keeps no state of its
 * own beyond the list's scroll position. The unit suffix is resolved once and handed to every row,
 * while each exercise id is mapped to a localized label before the private row view formats both
 * numbers. When shouldBlockBack is true it overrides onBack for both system back and the top bar.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.belvaro3.activity.onboarding.SL3OnboardingViewModel
import com.belvaro.app.belvaro3.theme.SL3
import com.belvaro.app.belvaro3.util.format.formatWeightValue
import com.belvaro.app.belvaro3.views.SL3ButtonFilledPrimary
import com.belvaro.app.belvaro3.views.SL3ButtonOutlined
import com.belvaro.app.belvaro3.views.SL3SelectionBottomBar
import com.belvaro.app.belvaro3.views.SL3SelectionTopBar
import com.belvaro.lib.core.temp.data.model.base.Weight

/**
 * Onboarding screen listing each exercise's starting and projected weight,
 * with actions to adjust the starting weights or continue.
 */
@Composable
fun SL3Screen_ProgramPlan(
    exerciseWeights: List<SL3OnboardingViewModel.ExerciseWeight>,
    weightUnit: Weight.Unit,
    onAdjustStartingWeights: () -> Unit,
    onContinue: () -> Unit,
    onBack: (() -> Unit)? = null,
    shouldBlockBack: Boolean = false,
) {
    // Swallow system back while blocked; otherwise route it to onBack when given.
    if (shouldBlockBack) {
        // An empty enabled handler consumes the back event, so neither onBack nor the default back
        // behaviour runs while blocked.
        BackHandler(onBack = {})
    } else if (onBack != null) {
        // When onBack is null and back is not blocked, no handler is registered here and back
        // falls through to whatever handles it outside this screen.
        BackHandler(onBack = onBack)
    }

    // Used as an expression over the enum, this when must cover every Weight.Unit value, so adding
    // a unit will not compile until a suffix is mapped here.
    val unitSuffix = when (weightUnit) {
        Weight.Unit.KILOGRAMS -> stringResource(R.string.sl3_weight_unit_suffix_kg)
        Weight.Unit.POUNDS    -> stringResource(R.string.sl3_weight_unit_suffix_lb)
    }

    // The top bar gets null instead of onBack while blocked, so its back action agrees with the
    // no-op system handler above.
    Scaffold(
        modifier            = Modifier.fillMaxSize(),
        topBar              = { SL3SelectionTopBar(onBack = if (shouldBlockBack) null else onBack) },
        bottomBar           = {
            SL3SelectionBottomBar {
                // The bottom bar always shows the non-warning card, and the list shows the same
                // card again at its top, so the recommended message appears twice.
                SL3ProgramPlanRecommendationCard(
                    isWarning = false,
                )
                SL3ButtonOutlined(
                    text     = stringResource(R.string.sl3_program_plan_adjust_starting_weights),
                    modifier = Modifier.fillMaxWidth(),
                    onClick  = onAdjustStartingWeights,
                )
                SL3ButtonFilledPrimary(
                    text     = stringResource(R.string.sl3_selection_continue),
                    modifier = Modifier.fillMaxWidth(),
                    onClick  = onContinue,
                )
            }
        },
    ) { innerPadding ->
        LazyColumn(
            modifier       = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 24.dp),
            state          = rememberLazyListState(),
            contentPadding = PaddingValues(top = 24.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            // The header row has a fixed spacer on the left and the badge on the right, and the
            // title is centred only within the weighted space between them, not across the full
            // width.
            item {
                Row(
                    modifier          = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Spacer(Modifier.width(SL3.spacing.weight5))
                    Box(Modifier.weight(1f)) {
                        Text(
                            modifier  = Modifier.fillMaxWidth(),
                            text      = stringResource(R.string.sl3_program_plan_title),
                            style     = SL3.typography.headlineMedium,
                            color     = SL3.colors.onSurface,
                            textAlign = TextAlign.Center,
                        )
                    }
                    // A fixed 36dp height with 6dp vertical padding leaves 24dp for the badge
                    // pill, so the badge cannot make the header row taller.
                    Box(Modifier.height(36.dp).padding(vertical = 6.dp)) {
                        Box(
                            modifier         = Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .background(SL3.colors.primaryContainer)
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text  = stringResource(R.string.sl3_week_zero_badge),
                                style = SL3.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
                                color = SL3.colors.onPrimaryContainer,
                            )
                        }
                    }
                }
            }
            // isWarning is hard-coded to false, so the warning branch of the card is never reached
            // from this screen.
            item { SL3ProgramPlanRecommendationCard(isWarning = false) }
            // All exercise rows share one lazy item, so the 24dp spacedBy gap separates this block
            // from the header and the card but is not added between rows. Ids outside the five
            // listed map to an empty label, and their row still shows the weights.
            item {
                exerciseWeights.forEach { exerciseWeight ->
                    val label = when (exerciseWeight.exerciseId) {
                        "SL_Squat"         -> stringResource(R.string.sl3_exercise_squat)
                        "SL_BenchPress"    -> stringResource(R.string.sl3_exercise_bench_press)
                        "SL_Deadlift"      -> stringResource(R.string.sl3_exercise_deadlift)
                        "SL_OverheadPress" -> stringResource(R.string.sl3_exercise_overhead_press)
                        "SL_BarbellRow"    -> stringResource(R.string.sl3_exercise_barbell_row)
                        else               -> ""
                    }
                    // The weights arrive already converted to the current unit, so the row only
                    // formats them and appends the suffix.
                    SL3ProgramPlanRowView(
                        label             = label,
                        startWeight       = exerciseWeight.startWeightInCurrentUnit,
                        projectedWeight   = exerciseWeight.projectedWeightInCurrentUnit,
                        unitSuffix        = unitSuffix,
                    )
                }
            }
        }
    }
}

// region Recommendation card

@Composable
fun SL3ProgramPlanRecommendationCard(
    isWarning: Boolean,
) {
    // One isWarning flag picks the container colour, title, body and icon together, so the four
    // always stay consistent.
    val container = if (isWarning) SL3.colors.errorContainer else SL3.colors.surfaceContainerHigh
    val titleRes  = if (isWarning) R.string.sl3_program_plan_warning_title
    else R.string.sl3_program_plan_recommended_title
    val bodyRes   = if (isWarning) R.string.sl3_program_plan_warning_body
    else R.string.sl3_program_plan_recommended_body

    // Zero default elevation gives a flat card whose only contrast with the background is the
    // container colour.
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors   = androidx.compose.material3.CardDefaults.cardColors(containerColor = container),
        elevation = androidx.compose.material3.CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Color.Unspecified keeps the drawable's own colours instead of tinting it. The null
            // content description marks the icon as decorative, and the title text carries its
            // meaning.
            Icon(
                painter            = painterResource(
                    if (isWarning) R.drawable.icon3_checkcircle_warning
                    else R.drawable.icon3_checkcircle_ok,
                ),
                contentDescription = null,
                modifier           = Modifier.size(20.dp),
                tint               = Color.Unspecified,
            )
            Spacer(Modifier.width(12.dp))
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text  = stringResource(titleRes),
                    style = SL3.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
                    color = SL3.colors.onSurface,
                )
                Text(
                    text  = stringResource(bodyRes),
                    style = SL3.typography.bodyMedium,
                    color = SL3.colors.onSurfaceVariant,
                )
            }
        }
    }
}

// endregion

// region Row

@Composable
private fun SL3ProgramPlanRowView(
    label:            String,
    startWeight:      Double,
    projectedWeight:  Double,
    unitSuffix:       String,
) {
    // Every row is at least 56dp tall, so a short label still lines up with the weight group.
    Row(
        modifier          = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weights 50 and 60 split the row about 45 to 55. On a 330dp row the label gets 150dp
        // and the weight group gets 180dp.
        Text(
            modifier  = Modifier.weight(50f),
            text      = label,
            style     = MaterialTheme.typography.bodyLarge,
            color     = MaterialTheme.colorScheme.onSurface,
        )
        // Inside the group, the arrow takes a fixed 66dp (12dp start padding, 36dp end padding,
        // 18dp icon). The two weighted texts share the rest equally: with 180dp they get (180 −
        // 66) / 2 = 57dp each.
        Row(
            modifier             = Modifier
                .weight(60f)
                .heightIn(min = 56.dp),
            verticalAlignment    = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // The suffix is appended with no separator, so any space before the unit must come
            // from the string resource itself.
            Text(
                text   = formatWeightValue(startWeight) + unitSuffix,
                style  = MaterialTheme.typography.bodyLarge,
                color  = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Start,
            )
            // The 36dp end padding pushes the projected value well away from the arrow, while the
            // start value sits close to its left side.
            Icon(
                modifier           = Modifier
                    .padding(start = 12.dp)
                    .padding(end = 36.dp)
                    .size(18.dp),
                painter            = painterResource(R.drawable.icon3_arrow_right),
                tint               = MaterialTheme.colorScheme.outline,
                contentDescription = null,
            )
            // The projected value is bold to set it apart from the starting value. Otherwise it
            // uses the same formatting and suffix.
            Text(
                text     = formatWeightValue(projectedWeight) + unitSuffix,
                style    = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
                color    = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Start,
            )
        }
    }
}

// endregion
