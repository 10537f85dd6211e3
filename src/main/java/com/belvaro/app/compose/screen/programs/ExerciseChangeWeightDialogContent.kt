/*
 * Builds a weight editor from a decimal field above a row with a minus button and a plus button.
 * Two caller-owned states hold the weight: enteredValue as a Double, and enteredString as the text
 * the field displays. Typing updates only enteredValue. Each button press steps enteredValue and
 * then rewrites enteredString from it, so the field shows the stepped number. The button labels
 * and the step size follow weightUnit.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.compose.ui.SLOutlinedButton
import com.belvaro.app.compose.ui.SLOutlinedDecimalNumberTextField
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise

@Composable
fun ExerciseChangeWeightDialogContent(
    exercise: Exercise,
    enteredString: MutableState<String>,
    enteredValue: MutableState<Double>,
    weightUnit: Weight.Unit,
) {
    // The field text reads enteredString, so it shows the last stepped value rather than typed text.
    // Negative input is accepted only for BODYWEIGHT exercises.
    SLOutlinedDecimalNumberTextField(
        modifier = Modifier.fillMaxWidth(),
        text = enteredString.value,
        allowNegative = exercise.weightType == Exercise.WeightType.BODYWEIGHT,
        imeAction = ImeAction.Done,
        onValueChange = remember {
            { value: Double -> enteredValue.value = value }
        },
    )
    Spacer(modifier = Modifier.height(8.dp))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The click lambda is keyed on weightUnit, so a change of unit rebuilds it with the new
        // step size. The minus button has no lower bound on the value.
        SLOutlinedButton(
            modifier = Modifier.weight(1f),
            text = if (weightUnit == Weight.Unit.KILOGRAMS) {
                stringResource(R.string.minus_kg)
            } else {
                stringResource(R.string.minus_lb)
            },
            onClick = remember(weightUnit) {
                {
                    // Step is 2.5 for kilograms, 5.0 for any other unit
                    enteredValue.value -= when (weightUnit) {
                        Weight.Unit.KILOGRAMS -> 2.5
                        else -> 5.0
                    }
                    // Double.toString formats the new value: with kilograms, 20.0 becomes 17.5 and
                    // shows as "17.5". This also replaces any text the user had typed.
                    enteredString.value = enteredValue.value.toString()
                }
            },
        )
        SLOutlinedButton(
            modifier = Modifier.weight(1f),
            text = if (weightUnit == Weight.Unit.KILOGRAMS) {
                stringResource(R.string.plus_kg)
            } else {
                stringResource(R.string.plus_lb)
            },
            onClick = remember(weightUnit) {
                {
                    // This mirrors the minus button: in pounds, 100.0 becomes 105.0, and in
                    // kilograms, 100.0 becomes 102.5.
                    enteredValue.value += when (weightUnit) {
                        Weight.Unit.KILOGRAMS -> 2.5
                        else -> 5.0
                    }
                    // This is set after the value changes so that the displayed text matches the
                    // new number.
                    enteredString.value = enteredValue.value.toString()
                }
            },
        )
    }
}
