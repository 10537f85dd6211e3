/*
 * Shows a Compose onboarding screen where the user types a starting weight for each exercise and
 * sees that exercise's projected weight beside it. Typed text is kept as strings in a map keyed by
 * exercise id and seeded from exerciseWeights. Each edit that yields a number is sent to
 * onWeightChange as a one-entry map, and projected weights are read from previewExerciseWeights. A
 * field left blank when it loses focus is refilled from originalStartWeights. Continue turns every
 * row's text into a number and passes the full map to onConfirm, with zero replaced by 2.5 in
 * kilograms or 5.0 in pounds.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.compose.util.ui.nonScaledSp
import com.belvaro.app.belvaro3.activity.onboarding.SL3OnboardingViewModel
import com.belvaro.app.belvaro3.util.format.formatWeightValue
import com.belvaro.app.belvaro3.views.SL3ButtonFilledPrimary
import com.belvaro.app.belvaro3.views.SL3SelectionBottomBar
import com.belvaro.app.belvaro3.views.SL3SelectionTopBar
import com.belvaro.lib.core.temp.data.model.base.Weight

/**
 * The rows and the keys of the confirmed map come only from exerciseWeights, while
 * previewExerciseWeights only supplies projected weights. A null onBack means no back handler is
 * registered and null is passed to the top bar.
 */
@Composable
fun SL3Screen_AdjustStartingWeights(
    exerciseWeights: List<SL3OnboardingViewModel.ExerciseWeight>,
    previewExerciseWeights: List<SL3OnboardingViewModel.ExerciseWeight>,
    weightUnit: com.belvaro.lib.core.temp.data.model.base.Weight.Unit,
    onConfirm: (Map<String, Double>) -> Unit,
    originalStartWeights: Map<String, Double> = emptyMap(),
    onWeightChange: (Map<String, Double>) -> Unit = {},
    onBack: (() -> Unit)? = null,
) {
    // When onBack is null, the system back press is left to whatever other handlers exist.
    if (onBack != null) {
        BackHandler(onBack = onBack)
    }

    // This when is an expression with no else branch, so it must cover every Weight.Unit value.
    val unitSuffix = when (weightUnit) {
        Weight.Unit.KILOGRAMS -> stringResource(R.string.sl3_weight_unit_suffix_kg)
        Weight.Unit.POUNDS -> stringResource(R.string.sl3_weight_unit_suffix_lb)
    }

    // Track user-entered weights per exercise as strings for live editing
    var inputValues by remember(exerciseWeights) {
        // The remember key is exerciseWeights, so when a different list arrives all typed text is
        // dropped and every field is refilled from startWeightInCurrentUnit.
        mutableStateOf(exerciseWeights.associate { it.exerciseId to it.startWeightInCurrentUnit.formatWeightValue() })
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { SL3SelectionTopBar(onMenu = null, onBack = onBack) },
        bottomBar = {
            SL3SelectionBottomBar {
                SL3ProgramPlanRecommendationCard(isWarning = false)
                // The confirm path reads the current inputValues for every exercise, including
                // fields the user never touched.
                SL3ButtonFilledPrimary(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.sl3_selection_continue),
                    onClick = {
                        val weights = exerciseWeights.associate { exerciseWeight ->
                            val edited = inputValues[exerciseWeight.exerciseId]?.toDoubleOrNull() ?: exerciseWeight.startWeightInCurrentUnit
                            // Unparseable text falls back to this exercise's
                            // startWeightInCurrentUnit, not to originalStartWeights. A typed 0 is
                            // replaced by the same default weight used for live changes.
                            val confirmed = if (edited == 0.0) {
                                // For example, "0" in pounds confirms 5.0 and "abc" confirms
                                // startWeightInCurrentUnit. Only a value equal to zero is
                                // replaced, and every other parsed number passes through as typed.
                                if (weightUnit == Weight.Unit.KILOGRAMS) 2.5 else 5.0
                            } else {
                                edited
                            }
                            // The map gets one entry per element of exerciseWeights. If an id
                            // appears twice, associate keeps the later pair.
                            exerciseWeight.exerciseId to confirmed
                        }
                        onConfirm(weights)
                    },
                )
            }
        },
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 24.dp),
            state = rememberLazyListState(),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            contentPadding = PaddingValues(top = 24.dp, bottom = 24.dp),
        ) {
            // The two header items (title and description) come before the single item that holds
            // all exercise rows.
            item {
                Text(
                    text = stringResource(R.string.sl3_aiming_for_title),
                    style = MaterialTheme.typography.headlineSmall,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(),
                )
            }

            item {
                Text(
                    text = stringResource(R.string.sl3_aiming_for_description),
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(),
                )
            }

            // All rows sit in one Column inside one lazy item, so they are composed together
            // rather than one at a time as the list scrolls.
            item {
                Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    // Any id outside the five listed cases gets an empty title, but its row and
                    // input still appear.
                    exerciseWeights.forEach { exerciseWeight ->
                        val exerciseName = when (exerciseWeight.exerciseId) {
                            "SL_Squat" -> stringResource(R.string.sl3_exercise_squat)
                            "SL_BenchPress" -> stringResource(R.string.sl3_exercise_bench_press)
                            "SL_BarbellRow" -> stringResource(R.string.sl3_exercise_barbell_row)
                            "SL_OverheadPress" -> stringResource(R.string.sl3_exercise_overhead_press)
                            "SL_Deadlift" -> stringResource(R.string.sl3_exercise_deadlift)
                            else -> ""
                        }

                        // Find projected weight by matching the exercise in the preview list
                        val matchedPreview = previewExerciseWeights
                            .firstOrNull { it.exerciseId == exerciseWeight.exerciseId }
                        // The preview entry with the same id wins. If there is none, the row falls
                        // back to the projection carried by exerciseWeights itself, so an empty
                        // preview list still shows a value.
                        val projectedWeight = matchedPreview?.projectedWeightInCurrentUnit
                            ?: exerciseWeight.projectedWeightInCurrentUnit

                        SL3ProgramPlanAdjustRow(
                            title = exerciseName,
                            exerciseId = exerciseWeight.exerciseId,
                            projectedWeight = projectedWeight,
                            unitSuffix = unitSuffix,
                            inputValue = inputValues[exerciseWeight.exerciseId] ?: "",
                            onValueChange = { newVal ->
                                inputValues = inputValues.toMutableMap().apply {
                                    // The raw text is stored before any parsing, so the field
                                    // shows exactly what was typed even when it is not a number.
                                    put(exerciseWeight.exerciseId, newVal)
                                }
                                val parsed = newVal.toDoubleOrNull()
                                    ?: originalStartWeights[exerciseWeight.exerciseId]
                                if (parsed != null) {
                                    // Unparseable text, such as an emptied field, falls back to
                                    // originalStartWeights here, unlike the confirm path. If that
                                    // map has no entry for the exercise, nothing is reported and
                                    // the last reported weight stands.
                                    if (parsed == 0.0) {
                                        // This uses the same default as the confirm path. For
                                        // example, typing "0" in kilograms reports 2.5 while the
                                        // field still shows "0".
                                        val defaultWeight = if (weightUnit == Weight.Unit.KILOGRAMS) 2.5 else 5.0
                                        onWeightChange(mapOf(exerciseWeight.exerciseId to defaultWeight))
                                    } else {
                                        // Each call carries only the edited exercise, so the
                                        // receiver has to merge it with the weights it already
                                        // holds.
                                        onWeightChange(mapOf(exerciseWeight.exerciseId to parsed))
                                    }
                                }
                            },
                            onFocusLost = { exerciseId ->
                                val original = originalStartWeights[exerciseId]
                                val display = original?.formatWeightValue().orEmpty()
                                inputValues = inputValues.toMutableMap().apply {
                                    // The original start weight is written back as formatted text.
                                    // With no original, the field stays empty.
                                    put(exerciseId, display)
                                }
                                val parsed = display.toDoubleOrNull()
                                if (parsed != null) {
                                    // Only a restored value that parses is reported, so an empty
                                    // restore sends nothing.
                                    onWeightChange(mapOf(exerciseId to parsed))
                                }
                            },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Lays out one exercise row: the title takes 30 parts of the width and the input group takes 70.
 * The parent owns the text and decides what focus loss does.
 */
@Composable
private fun SL3ProgramPlanAdjustRow(
    title: String,
    exerciseId: String,
    projectedWeight: Double,
    unitSuffix: String,
    inputValue: String,
    onValueChange: (String) -> Unit,
    onFocusLost: (String) -> Unit,
) {
    // The minimum height keeps rows even when the title is short.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 64.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(30f),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurface,
            overflow = TextOverflow.Ellipsis,
        )
        Row(
            modifier = Modifier.weight(70f).heightIn(min = 56.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            OutlinedTextField(
                value = inputValue,
                onValueChange = onValueChange,
                modifier = Modifier
                    .weight(1f)
                    .widthIn(min = 200.dp)
                    .heightIn(min = 56.dp)
                    .onFocusChanged { state ->
                        if (!state.isFocused && inputValue.isBlank()) {
                            // The id is passed back so the shared callback knows which row to
                            // restore.
                            onFocusLost(exerciseId)
                        }
                    },
                singleLine = true,
                textStyle = MaterialTheme.typography.bodyLarge.copy(
                    fontSize = 18.nonScaledSp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                ),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            )
            // Fixed spacers separate the field, unit suffix, arrow and projection. Only the field
            // and the projection text have weights, so those two split the space that remains.
            Spacer(Modifier.width(12.dp))
            Text(
                text = unitSuffix,
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 18.nonScaledSp,
            )
            Spacer(Modifier.width(12.dp))
            // The arrow is decorative and has no content description, so accessibility services
            // skip it.
            Icon(
                painter = painterResource(R.drawable.icon3_arrow_right),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MaterialTheme.colorScheme.outline,
            )
            Spacer(Modifier.width(16.dp))
            // The projection uses the same formatter and suffix as the input. For example, 62.5
            // with suffix "kg" shows as the formatted value followed directly by "kg".
            Text(
                text = "${projectedWeight.formatWeightValue()}$unitSuffix",
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 18.nonScaledSp,
                textAlign = TextAlign.Start,
            )
        }
    }
}
