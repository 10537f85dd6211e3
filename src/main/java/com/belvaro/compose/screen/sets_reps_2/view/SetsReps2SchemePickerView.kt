/*
 * Shows a vertical list of radio rows, one for each scheme type, so the caller can pick a set/rep
 * scheme. The caller holds the selection. This view only marks the row that equals
 * selectedSchemeType and reports taps through onSchemeSelected, so the caller must pass the new
 * value back in for the mark to move.
 */
package com.belvaro.compose.screen.sets_reps_2.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.belvaro.compose.R
import com.belvaro.compose.screen.sets_reps_2.SetsReps2ViewModel.SetRepSchemeType
import com.belvaro.compose.ui3.item.SL_RadioValue

@Composable
fun SetsReps2SchemePickerView(
    modifier: Modifier = Modifier,
    selectedSchemeType: SetRepSchemeType,
    onSchemeSelected: (SetRepSchemeType) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Rows appear in the enum's declaration order.
        SetRepSchemeType.values().forEach { type ->
            val schemeString = stringResource(
                when (type) {
                    // The when has no else branch, so adding an enum constant will not compile
                    // until it is given a label here.
                    SetRepSchemeType.STRAIGHT -> R.string.item_straight_sets
                    SetRepSchemeType.PYRAMID -> R.string.item_pyramid_sets
                    SetRepSchemeType.REVERSE_PYRAMID -> R.string.item_reverse_pyramid_sets
                    SetRepSchemeType.CUSTOM -> R.string.item_custom_sets
                    SetRepSchemeType.RAMP -> R.string.item_ramp_sets
                    SetRepSchemeType.BACKOFF -> R.string.item_backoff
                }
            )
            // Each row's callback captures its own type.
            SL_RadioValue(
                modifier = Modifier.fillMaxWidth(),
                title = schemeString,
                selected = selectedSchemeType == type,
                onValueSelected = { onSchemeSelected(type) },
            )
        }
    }
}
