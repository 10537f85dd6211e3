/*
 * Shows the current workout definition as a rounded, tappable chip with a down chevron, and opens
 * a dropdown listing the available definitions. One local boolean ties the two together: tapping
 * the chip sets it, and the menu reads it as its expanded flag and clears it on dismiss or
 * selection. The choice is passed up through the callback, so the caller owns which definition is
 * current.
 */
package com.belvaro.app.compose.screen.logworkout.internal.picker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.compose.branding.surfaceAltColor
import com.belvaro.app.compose.ui.SLDropdownMenu
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

@Composable
fun LogWorkoutDefinitionPicker(
    modifier: Modifier,
    currentDefinition: WorkoutDefinition,
    availableDefinitions: List<WorkoutDefinition>,
    onWorkoutDefinitionClick: (WorkoutDefinition) -> Unit,
) {
    // Remembered across recompositions and starts closed, so the menu is hidden until the chip is
    // tapped.
    var showDropdownMenu by remember { mutableStateOf(false) }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // The clip comes before clickable so the ripple stays inside the rounded shape, and the
        // padding comes after it so the whole padded chip takes taps.
        Row(
            modifier = Modifier
                .background(surfaceAltColor, RoundedCornerShape(16.dp))
                .clip(RoundedCornerShape(16.dp))
                .clickable {
                    showDropdownMenu = true
                }
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Uses the nickname when it is non-null and the name otherwise, the same rule as the
            // menu labels, so the chip matches its menu entry.
            Text(
                currentDefinition.nickname ?: currentDefinition.name,
                style = MaterialTheme.typography.button,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
            )

            Icon(
                painter = painterResource(R.drawable.icon_chevron_down),
                contentDescription = "Down icon",
                tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            )
        }

        // Labels are mapped in list order, so the index the menu reports points straight back into
        // availableDefinitions. getOrNull skips the callback for an index out of range, such as 3
        // in a three-item list, but the menu still closes.
        SLDropdownMenu(
            modifier = Modifier.padding(start = 16.dp),
            showIcon = false,
            menuItems = availableDefinitions.map {
                it.nickname ?: it.name
            },
            expanded = showDropdownMenu,
            updateMenuExpandStatus = {
                showDropdownMenu = true
            },
            onDismissMenuView = {
                showDropdownMenu = false
            },
            onMenuItemClick = { index ->
                availableDefinitions.getOrNull(index)?.let(onWorkoutDefinitionClick)
                showDropdownMenu = false
            },
        )
    }
}
