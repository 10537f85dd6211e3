/*
 * Shows a screen for editing each exercise's weight increment with an on-screen custom keyboard,
 * and hands back the edited list when the user leaves. The nested input is flattened once into
 * remembered state, and each row reads its increment from that flat list. Keystrokes update the
 * focused row's text and write a new increment into the flat list at the focused index. Back first
 * ends any editing in progress; only when nothing is being edited does it return the flat list to
 * onBackPressed.
 */
package com.belvaro.compose.screen.program_wizard.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.app.compose.ui3.disclaimer.SL_Disclaimer_Increments
import com.belvaro.app.compose.ui3.keyboard.CustomKeyboardType
import com.belvaro.app.compose.ui3.keyboard.SL_CustomKeyboard
import com.belvaro.compose.ui3.text_field.SL_TextField_EditExercise
import com.belvaro.app.core2.api.program_generator.ExerciseGeneratorParams
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString
import com.belvaro.lib.core.temp.data.util.number.toLocaleDouble

@Composable
fun ProgramWizardIncrementsView(
    weightUnit: Weight.Unit,
    exerciseGeneratorParams: List<List<ExerciseGeneratorParams>>,
    onBackPressed: (List<ExerciseGeneratorParams>) -> Unit
) {

    // Holds the row that receives keyboard input, or null when no row is being edited.
    val focusedEntryIndex = remember { mutableStateOf<Int?>(null) }
    // Holds the text the row showed when it gained focus, so a zero entry can fall back to that
    // earlier value.
    val initialEntryValue = remember { mutableStateOf<TextFieldValue?>(null) }
    val focusedEntryValue = remember { mutableStateOf<TextFieldValue?>(null) }

    // The list is flattened only on first composition, because remember has no key. All edits are
    // then made against this flat list, never against the nested input.
    val cachedGeneratorParams = remember {
        mutableStateOf(exerciseGeneratorParams.flatten())
    }

    val focusManager = LocalFocusManager.current
    val context = LocalContext.current

    // Back is handled in two stages: while a row is focused or has pending text, back only clears
    // the three editing states and the focus; a later back returns the list.
    BackHandler {
        if (focusedEntryIndex.value != null || focusedEntryValue.value != null) {
            focusedEntryIndex.value = null
            focusedEntryValue.value = null
            initialEntryValue.value = null
            focusManager.clearFocus()
        } else {
            // The caller always receives the flat list, not the nested structure it passed in.
            onBackPressed(cachedGeneratorParams.value)
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        SLToolbar(
            title = stringResource(R.string.increments),
            isBackEnabled = true,
            backIcon = painterResource(R.drawable.icon_back),
            onBackPressed = {
                onBackPressed(cachedGeneratorParams.value)
            }
        )

        val scrollState = rememberScrollState()

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {

            // Disclaimer Increments

            SL_Disclaimer_Increments(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .padding(top = 16.dp)
                    .fillMaxWidth()
            )


            // Increments TextFields

            cachedGeneratorParams.value.forEachIndexed { index, exerciseGeneratorParams ->
                val increment: String = exerciseGeneratorParams.exerciseIncrement?.value?.toStringReduced(maxFractionDigits = 3) ?: "0"
                // A missing increment is shown as "0", and the display is reduced to at most three
                // fraction digits.
                val exerciseName: String? = exerciseGeneratorParams.exerciseName
                SL_TextField_EditExercise(
                    modifier = Modifier
                        .fillMaxWidth(),
                    exerciseName = exerciseName,
                    value = increment,
                    unit = exerciseGeneratorParams.exerciseIncrement?.unit?.toLocalizedString(context)
                        ?: weightUnit.toLocalizedString(context),
                    editable = true,
                    text = when {
                        // Only the focused row is given the keyboard's text; every other row gets
                        // null.
                        focusedEntryIndex.value == null -> null
                        focusedEntryIndex.value == index -> {
                            focusedEntryValue.value
                        }
                        else -> null
                    },
                    isError = false,
                    onFocusChange = { focused ->
                        if (focused) {
                            // The editing text and the fallback text both start from the displayed
                            // increment, with the cursor at the end. For example, "2.5" gets
                            // TextRange(3).
                            focusedEntryValue.value = TextFieldValue(
                                text = increment,
                                selection = TextRange(increment.length)
                            )
                            initialEntryValue.value = TextFieldValue(
                                text = increment,
                                selection = TextRange(increment.length)
                            )
                            // The index is set last, after the text values exist, which is what
                            // makes the keyboard appear below.
                            focusedEntryIndex.value = index
                        }
                    },
                )
            }
        }
        // When no text is held, an empty value is used instead.
        val focusedTextValue = focusedEntryValue.value ?: TextFieldValue("")
        if (focusedEntryIndex.value != null) {
            SL_CustomKeyboard(
                type = if (weightUnit == Weight.Unit.KILOGRAMS) {
                    CustomKeyboardType.WEIGHT_KG
                } else {
                    CustomKeyboardType.WEIGHT_LB
                },
                focusedTextFieldInitialValue = focusedTextValue,
                onTextFieldValueChanged = { textValue -> // Increment
                    focusedEntryValue.value = textValue
                    val value = textValue.text.toLocaleDouble().takeIf { it != 0.0 }
                        ?: initialEntryValue.value?.text?.toLocaleDouble() ?: 0.0
                    focusedEntryIndex.value?.let {
                        // A parsed value of 0.0 falls back to the value of the text at focus time.
                        // For example, with "2.5" at focus, typing "0" still stores 2.5. A fresh
                        // list is assigned so the state change causes recomposition.
                        cachedGeneratorParams.value = cachedGeneratorParams.value
                            .toMutableList()
                            .let { tempList ->
                                val data = tempList[it].copy(
                                    exerciseIncrement = tempList[it].exerciseIncrement?.copy(value = value)
                                        ?: Weight(value = value, unit = weightUnit)
                                )
                                // Removing and then re-inserting at the same index replaces the
                                // element in place, so the list keeps its size and order. A row
                                // without an increment gets a new Weight in the screen-wide unit,
                                // while an existing increment keeps its own unit.
                                tempList.removeAt(it)
                                tempList.add(it, data)
                                tempList
                            }
                    }

                },
                onAction1 = {
                    focusedEntryValue.value = null
                    focusedEntryIndex.value = null
                    initialEntryValue.value = null
                },
            )
        }
    }
}
