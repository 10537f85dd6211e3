/*
 * Shows one integer input field for a dialog, wrapped in an object that can be passed wherever a
 * composable lambda is expected. Typed numbers leave only through the caller-owned enteredValue
 * state.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import com.belvaro.app.compose.ui.SLOutlinedIntegerNumberTextField

internal class ExerciseChangeWeightDialogContent(
    private val initialValue: Int,
    private val enteredValue: MutableState<Int>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The field always receives initialValue, not enteredValue. enteredValue is written only
        // on a change, so if nothing is typed it keeps whatever value the caller seeded it with.
        SLOutlinedIntegerNumberTextField(
            modifier = Modifier.fillMaxWidth(),
            value = initialValue,
            readOnly = false,
            label = null,
            isError = false,
            imeAction = ImeAction.Done,
            onValueChange = {
                enteredValue.value = it
            },
        )
    }
}
