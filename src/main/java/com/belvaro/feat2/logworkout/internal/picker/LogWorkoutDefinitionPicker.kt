/*
 * Shows the current workout definition as a rounded, tappable chip with a down chevron, and opens
 * a dropdown of the available definitions when the chip is tapped. Whether the menu is open is
 * kept locally. Picking an entry passes the matching definition to the caller and closes the menu.
 * The label changes only when the caller supplies a new currentDefinition.
 */
package com.belvaro.feat2.logworkout.internal.picker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.belvaro.compose.branding.surfaceAltColor
import com.belvaro.compose.ui.SLDropdownMenu
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

@Composable
fun LogWorkoutDefinitionPicker(
    modifier: Modifier,
    currentDefinition: WorkoutDefinition,
    availableDefinitions: List<WorkoutDefinition>,
    onWorkoutDefinitionClick: (WorkoutDefinition) -> Unit,
) {
    // Starts closed and is kept across recompositions. Only the chip tap, the menu icon, dismissal
    // or a pick change it.
    var isDropdownExpanded by remember { mutableStateOf(false) }
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The background is drawn before clip, and clickable follows clip so the tap feedback
        // stays inside the rounded shape. Padding comes after clickable, so the padded area also
        // counts as a tap.
        Row(
            modifier = Modifier
                .background(surfaceAltColor, RoundedCornerShape(16.dp))
                .clip(RoundedCornerShape(16.dp))
                .clickable { isDropdownExpanded = true }
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Falls back to name when nickname is null, which is the same rule used for the menu
            // labels below.
            Text(
                text = currentDefinition.nickname ?: currentDefinition.name,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.button
            )
            Icon(
                painter = painterResource(id = com.belvaro.compose.R.drawable.icon_chevron_down),
                contentDescription = "Down icon",
                tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
            )
        }
        // Labels are mapped in the same order as availableDefinitions, so a clicked index points
        // back into that list. For example, index 1 of three picks the second definition.
        // getOrNull skips an out-of-range index, but the menu still closes.
        SLDropdownMenu(
            modifier = Modifier.padding(start = 16.dp),
            mainIcon = false,
            data = availableDefinitions.map { it.nickname ?: it.name },
            isShown = isDropdownExpanded,
            onIconClick = { isDropdownExpanded = true },
            onDismiss = { isDropdownExpanded = false },
            onDataClick = { index ->
                availableDefinitions.getOrNull(index)?.let(onWorkoutDefinitionClick)
                isDropdownExpanded = false
            },
        )
    }
}
