/*
 * Renders two-option segmented toggle rows, one for choosing a weight unit and one for a length
 * unit. Each builds a list of unit-and-label pairs and draws one connected toggle button per pair.
 * The selection comes in from the caller and changes go out through a callback, so neither
 * composable keeps state: the caller must pass the new unit back for the checked button to move.
 * The previews wrap each group in the SL3 theme.
 */
package com.belvaro.app.belvaro3.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.belvaro3.theme.SL3
import com.belvaro.lib.core.temp.data.model.base.Length
import com.belvaro.lib.core.temp.data.model.base.Weight

@Composable
fun SL3ButtonGroup_WeightUnit(
    modifier: Modifier = Modifier,
    selectedWeightUnit: Weight.Unit,
    onWeightUnitChange: (Weight.Unit) -> Unit,
) {
    // List order sets the left-to-right button order and, through the index, which connected shape
    // each button gets.
    val items = listOf(
        Weight.Unit.KILOGRAMS to stringResource(R.string.sl3_weight_unit_suffix_kg),
        Weight.Unit.POUNDS to stringResource(R.string.sl3_weight_unit_suffix_lb),
    )
    // The buttons are spaced by the connected gap and centered, so a full-width modifier centers
    // the pair instead of stretching the buttons.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(
            space = ButtonGroupDefaults.ConnectedSpaceBetween,
            alignment = Alignment.CenterHorizontally
        )
    ) {
        items.forEachIndexed { index, (unit, label) ->
            val checked = selectedWeightUnit == unit
            // The change callback fires only when a button turns on and its unit differs from the
            // current one. Tapping the checked button never unchecks it or fires again, so the row
            // keeps exactly one selection, like a radio group.
            ToggleButton(
                checked = checked,
                onCheckedChange = { if (it && selectedWeightUnit != unit) onWeightUnitChange(unit) },
                modifier = Modifier.semantics { role = Role.RadioButton },
                shapes = when (index) {
                    // The index 0 branch is tested first, so a lone item would get the leading
                    // shape. With two items, index 1 equals lastIndex and takes the trailing
                    // shape, and the middle shapes are never reached.
                    0 ->
                        ButtonGroupDefaults.connectedLeadingButtonShapes()

                    items.lastIndex ->
                        ButtonGroupDefaults.connectedTrailingButtonShapes()

                    else ->
                        ButtonGroupDefaults.connectedMiddleButtonShapes()
                },
                colors = ToggleButtonDefaults.toggleButtonColors(
                    containerColor = SL3.colors.surfaceContainerLow,
                    contentColor = SL3.colors.onSurface,

                    checkedContainerColor = SL3.colors.primaryContainer,
                    checkedContentColor = SL3.colors.onSurface,
                ),
                // Weight buttons use the extra-small button padding
                contentPadding = ButtonDefaults.contentPaddingFor(ButtonDefaults.ExtraSmallContainerHeight),
            ) {
                // This 24dp horizontal padding adds to the button's content padding, which widens
                // each segment beyond its label.
                Text(
                    text = label,
                    modifier = Modifier.padding(horizontal = 24.dp)
                )
            }
        }
    }
}

/**
 * Works like the weight group but passes no contentPadding, so these buttons keep the toggle
 * button's default padding.
 */
@Composable
fun SL3ButtonGroup_LengthUnit(
    modifier: Modifier = Modifier,
    selectedLengthUnit: Length.Unit,
    onLengthUnitChange: (Length.Unit) -> Unit,
) {
    val items = listOf(
        Length.Unit.METERS to stringResource(R.string.sl3_length_unit_suffix_cm),
        Length.Unit.INCHES to stringResource(R.string.sl3_length_unit_suffix_in),
    )
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(
            space = ButtonGroupDefaults.ConnectedSpaceBetween,
            alignment = Alignment.CenterHorizontally
        )
    ) {
        items.forEachIndexed { index, (unit, label) ->
            val checked = selectedLengthUnit == unit
            ToggleButton(
                checked = checked,
                onCheckedChange = { if (it && selectedLengthUnit != unit) onLengthUnitChange(unit) },
                modifier = Modifier.semantics { role = Role.RadioButton },
                shapes = when (index) {
                    0 ->
                        ButtonGroupDefaults.connectedLeadingButtonShapes()

                    items.lastIndex ->
                        ButtonGroupDefaults.connectedTrailingButtonShapes()

                    else ->
                        ButtonGroupDefaults.connectedMiddleButtonShapes()
                },
                colors = ToggleButtonDefaults.toggleButtonColors(
                    containerColor = SL3.colors.surfaceContainerLow,
                    contentColor = SL3.colors.onSurface,

                    checkedContainerColor = SL3.colors.primaryContainer,
                    checkedContentColor = SL3.colors.onSurface,
                ),
            ) {
                Text(
                    text = label,
                    modifier = Modifier.padding(horizontal = 24.dp)
                )
            }
        }
    }
}

/**
 * The no-op callback means tapping in the preview never moves the selection away from METERS.
 */
@Preview
@Composable
private fun SL3ButtonGroupLengthPreview() = SL3 {
    SL3ButtonGroup_LengthUnit(
        modifier = Modifier.fillMaxWidth(),
        selectedLengthUnit = Length.Unit.METERS,
        onLengthUnitChange = {}
    )
}

/**
 * Shows KILOGRAMS checked; as with the length preview, the empty callback leaves the selection
 * fixed.
 */
@Preview
@Composable
private fun SL3ButtonGroupWeightPreview() = SL3 {
    SL3ButtonGroup_WeightUnit(
        modifier = Modifier.fillMaxWidth(),
        selectedWeightUnit = Weight.Unit.KILOGRAMS,
        onWeightUnitChange = {}
    )
}
