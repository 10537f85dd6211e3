package com.belvaro.app.compose.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.compose.data.util.deloadByPercentage
import com.belvaro.app.compose.logic.dab.getDeloadAfterBreakDialogMessage
import com.belvaro.app.compose.logic.dab.getDeloadPercentageForDate
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition

/**
 * Offers a deload after a break. The slider picks the percent taken off (10..90, starting from the
 * amount the length of the break suggests), the cards preview the deloaded weights, and confirm
 * hands back the program deloaded by that amount.
 */
@Composable
fun SLDeloadAfterBreakDialog(
    weightUnit: Weight.Unit,
    program: ProgramDefinition,
    lastWorkoutTime: Long,
    onDeloadAccepted: (ProgramDefinition) -> Unit,
    onDeloadDismissed: () -> Unit,
) {
    // The break message needs a Context, which can only be read during composition.
    val context = LocalContext.current
    // This is recomputed on every recomposition. Only the slider's first value comes from it,
    // because rememberSaveable ignores later changes. The message, however, always uses the fresh
    // suggestion.
    val deloadPercentage = lastWorkoutTime.getDeloadPercentageForDate()
    // Kept across configuration changes, so a rotation keeps the user's choice.
    var percentage by rememberSaveable { mutableStateOf(deloadPercentage.toFloat()) }

    // Confirm deloads the original program again rather than reusing the preview. It uses the same
    // arguments, so the result equals the preview.
    SLDialog(
        title = stringResource(R.string.deload_to_avoid_soreness),
        confirmText = stringResource(R.string.deload),
        dismissText = stringResource(R.string.cancel),
        onConfirm = { onDeloadAccepted(program.deloadByPercentage(percentage.toInt(), weightUnit)) },
        onDismiss = onDeloadDismissed,
        content = {
            Column(Modifier.fillMaxWidth()) {
                // The message names the share kept (100 minus the suggested deload).
                Text(
                    text = lastWorkoutTime.getDeloadAfterBreakDialogMessage(context, 100 - deloadPercentage),
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                    style = MaterialTheme.typography.body1,
                )

                // Ten to ninety in seven steps gives nine stops ten points apart.
                Slider(
                    value = percentage,
                    onValueChange = { percentage = it },
                    valueRange = 10f..90f,
                    steps = 7,
                    colors = SliderDefaults.colors(
                        thumbColor = MaterialTheme.colors.primary,
                        activeTrackColor = MaterialTheme.colors.primary,
                        inactiveTickColor = MaterialTheme.colors.background,
                    ),
                )

                // Weighted spacers keep the label roughly under the slider thumb; both weights stay
                // positive over 10..90, as Modifier.weight requires.
                Row(Modifier.fillMaxWidth()) {
                    // The two weights always sum to 87, so the label sits at (percentage - 9) / 87
                    // of the free width. At 10 the left weight is 1/87; at 50 it is 41/87, about
                    // 47%; at 90 it is 81/87.
                    Spacer(Modifier.weight(percentage - 9))
                    // The label shows the share kept, not the share removed: a slider value of 30
                    // reads "70%".
                    Text(
                        text = "${100 - percentage.toInt()}%",
                        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                        style = MaterialTheme.typography.caption,
                    )
                    Spacer(Modifier.weight(96 - percentage))
                }

                // Recomputed on every slider move, so the preview shows the weights confirm passes
                // on.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    val deloadedProgram = program.deloadByPercentage(percentage.toInt(), weightUnit)
                    // When workouts is null, no preview cards are shown.
                    deloadedProgram.workouts?.forEach {
                        SLWorkoutDefinitionCardWithWeights(it)
                    }
                }
            }
        },
    )
}
