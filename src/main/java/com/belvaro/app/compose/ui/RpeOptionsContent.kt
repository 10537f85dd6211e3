/*
 * Lists every ExerciseRpe constant as a single-choice row and stores the tapped row's position in
 * a caller-owned MutableState<Int> through RadioOptionClick. Each row pairs a radio button with a
 * circular badge and a localized description chosen per constant. The badge is filled with the
 * constant's rpeColor and shows its numerical value. Because the selection is a position rather
 * than a constant, reordering ExerciseRpe changes which RPE an existing stored value refers to.
 */
package com.belvaro.app.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.compose.branding.rpeColor
import com.belvaro.app.core2.api.program_generator.ExerciseRpe
import com.belvaro.app.core2.api.program_generator.ExerciseRpe.RPE_10
import com.belvaro.app.core2.api.program_generator.ExerciseRpe.RPE_5_5
import com.belvaro.app.core2.api.program_generator.ExerciseRpe.RPE_6
import com.belvaro.app.core2.api.program_generator.ExerciseRpe.RPE_6_5
import com.belvaro.app.core2.api.program_generator.ExerciseRpe.RPE_7
import com.belvaro.app.core2.api.program_generator.ExerciseRpe.RPE_7_5
import com.belvaro.app.core2.api.program_generator.ExerciseRpe.RPE_8
import com.belvaro.app.core2.api.program_generator.ExerciseRpe.RPE_8_5
import com.belvaro.app.core2.api.program_generator.ExerciseRpe.RPE_9
import com.belvaro.app.core2.api.program_generator.ExerciseRpe.RPE_9_5
import com.belvaro.lib.core.temp.data.util.number.toStringReduced

// One selectable row per RPE value: radio button, coloured value badge and description
@Composable
@Suppress("MagicNumber")
internal fun RpeOptionsContent(currentItem: MutableState<Int>) {
    // values() yields constants in declaration order, so index equals the constant's ordinal, and
    // a stored value of 0 means whichever constant is declared first.
    ExerciseRpe.values().forEachIndexed { index, rpe ->
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = remember(index) { RadioOptionClick(index, currentItem) })
                .padding(vertical = 16.dp)
        ) {
            // Selection is by index equality, so a state value outside 0 until the constant count
            // leaves every radio button unselected.
            SLRadioButton(selected = currentItem.value == index)

            // This when is used as an expression with no else branch, so it must cover every
            // ExerciseRpe constant. Adding a constant to the enum stops compilation here until a
            // description string is mapped for it.
            val description = when (rpe) {
                RPE_10 -> stringResource(R.string.rpe_10_desc)
                RPE_9_5 -> stringResource(R.string.rpe_9_5_desc)
                RPE_9 -> stringResource(R.string.rpe_9_desc)
                RPE_8_5 -> stringResource(R.string.rpe_8_5_desc)
                RPE_8 -> stringResource(R.string.rpe_8_desc)
                RPE_7_5 -> stringResource(R.string.rpe_7_5_desc)
                RPE_7 -> stringResource(R.string.rpe_7_desc)
                RPE_6_5 -> stringResource(R.string.rpe_6_5_desc)
                RPE_6 -> stringResource(R.string.rpe_6_desc)
                RPE_5_5 -> stringResource(R.string.rpe_5_5_desc)
            }

            // Fixed 28 dp circle whose text is drawn in onPrimary over the RPE colour fill.
            Box(
                modifier = Modifier.size(28.dp).background(rpe.rpeColor, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = rpe.numericalValue.toStringReduced(1),
                    color = MaterialTheme.colors.onPrimary,
                    style = MaterialTheme.typography.button
                )
            }

            // Uses the same medium-emphasis body style as the on-ramp rows, so both option lists
            // look alike.
            Text(
                text = description,
                color = MaterialTheme.colors.onSurface
                    .copy(alpha = ContentAlpha.medium),
                style = MaterialTheme.typography.body1
            )
        }
    }
}
