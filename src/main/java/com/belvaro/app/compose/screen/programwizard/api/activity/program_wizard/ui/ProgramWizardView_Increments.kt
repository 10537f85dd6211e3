package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.app.compose.ui3.disclaimer.SL_Disclaimer_Increments
import com.belvaro.app.core2.api.program_generator.ExerciseGeneratorParams
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.util.number.toLocaleDouble
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedStringWithoutUnit

/**
 * Lets the user set the weight added to each exercise after a successful workout. The params are
 * shown as one flat list; the toolbar arrow and system back hand back the edited flat list. An
 * increment the user types is kept in [weightUnit]; an empty or unreadable entry leaves the
 * increment as it was.
 */
@Composable
fun ProgramWizardView_Increments(
    weightUnit: Weight.Unit,
    exerciseGeneratorParams: List<List<ExerciseGeneratorParams>>,
    onBackPressed: (List<ExerciseGeneratorParams>) -> Unit,
) {
    val context = LocalContext.current
    // Flattened once, on first composition, and restored after recreation. A later change to
    // exerciseGeneratorParams is not picked up, because the saveable state has no keys.
    val params = rememberSaveable { mutableStateOf(exerciseGeneratorParams.flatten()) }
    // The text each row shows while it is edited, so a half-typed "2." is not reformatted away.
    val texts = remember { mutableStateMapOf<String, String>() }
    BackHandler { onBackPressed(params.value) }

    Column(modifier = Modifier.fillMaxSize()) {
        SLToolbar(
            title = stringResource(R.string.increments),
            isBackEnabled = true,
            backIcon = painterResource(R.drawable.icon_back),
            onBackPressed = { onBackPressed(params.value) },
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, true)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            SL_Disclaimer_Increments(modifier = Modifier.fillMaxWidth())

            // Rows that share an exerciseId share one entry in texts, so typing in one of them
            // updates every such row.
            for (p in params.value) {
                OutlinedTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = texts[p.exerciseId] ?: p.exerciseIncrement?.let { toLocalizedStringWithoutUnit(it, context, 3) } ?: "",
                    label = { Text(p.exerciseName) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    onValueChange = { text ->
                        texts[p.exerciseId] = text
                        val increment = text.toLocaleDouble()
                        if (text.any { it.isDigit() }) {
                            // Replaces the increment only when the text holds a digit. Clearing
                            // the field or typing just a separator keeps the last increment, while
                            // the row still shows what was typed.
                            params.value = params.value.map {
                                // Matched by exerciseId, so an exercise in several groups takes
                                // the same increment everywhere.
                                if (it.exerciseId == p.exerciseId) {
                                    // The existing unit of an increment is kept and only the
                                    // number is replaced. weightUnit is used only for an exercise
                                    // that had no increment yet, so an increment stored in one
                                    // unit stays in that unit whatever weightUnit is.
                                    it.copy(exerciseIncrement = Weight(it.exerciseIncrement?.unit ?: weightUnit, increment))
                                } else {
                                    it
                                }
                            }
                        }
                    },
                )
            }
        }
    }
}
