package com.belvaro.compose.ui3.text_field

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import com.belvaro.app.compose.ui3.text_field.SL_TextField_EditExercise as SLTextFieldEditExercise

/**
 * Labelled value field of the edit screens, edited through the custom keyboard. The field counts
 * as focused while [text] is given (the caller passes the live keyboard text only to the focused
 * field); a tap on the field reports focus through [onFocusChange]. [isError] draws nothing extra.
 */
@Composable
fun SL_TextField_EditExercise(
    modifier: Modifier = Modifier,
    exerciseName: String?,
    value: String,
    unit: String,
    editable: Boolean = true,
    text: TextFieldValue?,
    isError: Boolean = false,
    onFocusChange: (Boolean) -> Unit,
) {
    // A null exerciseName shows an empty label. A tap only ever reports true, and loss of focus is
    // never reported from here. isError is not passed on.
    SLTextFieldEditExercise(
        modifier = modifier,
        label = exerciseName.orEmpty(),
        value = value,
        suffix = unit,
        enabled = editable,
        textFieldValue = text,
        isSelected = text != null,
        onClick = { onFocusChange(true) },
    )
}
