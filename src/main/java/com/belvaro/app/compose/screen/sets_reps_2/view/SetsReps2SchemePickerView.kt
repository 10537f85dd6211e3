/*
 * Draws a vertical list of radio rows, one for every SetRepSchemeType value, and reports the
 * tapped type to the caller. It keeps no selection state of its own: the caller passes the current
 * type in and must feed the reported type back before the mark moves.
 */
package com.belvaro.app.compose.screen.sets_reps_2.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.belvaro.app.R
import com.belvaro.app.compose.screen.sets_reps_2.SetsReps2ViewModel
import com.belvaro.app.compose.ui3.item.SL_RadioValue

@Composable
fun SetsReps2SchemePickerView(
    modifier: Modifier = Modifier,
    selectedSchemeType: SetsReps2ViewModel.SetRepSchemeType,
    onSchemeSelected: (SetsReps2ViewModel.SetRepSchemeType) -> Unit,
) {
    // The caller's modifier applies only to this column, while each row fills the available width.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Rows follow the enum's declaration order, so reordering or adding constants changes the
        // list. A new constant also needs its own branch in the exhaustive when below.
        SetsReps2ViewModel.SetRepSchemeType.values().forEach { schemeType ->
            SL_RadioValue(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(
                    id = when (schemeType) {
                        SetsReps2ViewModel.SetRepSchemeType.STRAIGHT -> R.string.item_straight_sets
                        SetsReps2ViewModel.SetRepSchemeType.PYRAMID -> R.string.item_pyramid_sets
                        SetsReps2ViewModel.SetRepSchemeType.REVERSE_PYRAMID -> R.string.item_reverse_pyramid_sets
                        SetsReps2ViewModel.SetRepSchemeType.CUSTOM -> R.string.item_custom_sets
                        SetsReps2ViewModel.SetRepSchemeType.RAMP -> R.string.item_ramp_sets
                        SetsReps2ViewModel.SetRepSchemeType.BACKOFF -> R.string.item_backoff
                    },
                ),
                selected = selectedSchemeType == schemeType,
                onClick = { onSchemeSelected(schemeType) },
            )
        }
    }
}
