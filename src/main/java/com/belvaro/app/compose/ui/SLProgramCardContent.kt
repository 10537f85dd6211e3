/*
 * Draws the body of a lift-program card: a header row with the program name, an optional info icon
 * and a dropdown menu, and below it a horizontally scrolling row of tag chips. The caller owns the
 * menu's open state through a MutableState and receives every user action through callbacks. The
 * card itself stores no state apart from the scroll position of the tag row. A menu click is
 * translated from a position to a callback according to which kind of program the card shows.
 */
package com.belvaro.app.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.compose.branding.borderOutlineColor
import com.belvaro.app.compose.util.ui.horizontalFadingEdge
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition

/**
 * The position of each entry in menuItems must match the order the click handler expects for the
 * current program kind, since clicks arrive as positions, not labels.
 */
@Composable
internal fun SLProgramCardContent(
    tags: List<String>,
    programDefinition: ProgramDefinition,
    isCustomProgram: Boolean,
    onInfoPressed: (String) -> Unit,
    menuItems: List<String>,
    isMadcow: Boolean,
    onResetProgramPressed: () -> Unit,
    onDuplicatePressed: () -> Unit,
    onDeletePressed: () -> Unit,
    onRenamePressed: () -> Unit,
    onMoveUpPressed: () -> Unit,
    onMoveDownPressed: () -> Unit,
    onSharePressed: () -> Unit,
    canBeDuplicated: Boolean,
    dropdownExpanded: MutableState<Boolean>,
) {
    // Header and tag rows are spaced 16.dp apart, inside 16.dp of padding on every side.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f lets the name take all width the icon and menu do not use, so those two
            // stay at the right edge.
            Text(
                modifier = Modifier.weight(1f),
                text = programDefinition.name,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.subtitle2,
            )

            // Only non-custom programs get the info icon, so the header of a custom program holds
            // just the name and the menu.
            if (!isCustomProgram) {
                // On tap, the program id picks the string passed to onInfoPressed; any id not
                // listed falls to the else branch.
                Icon(
                    painter = painterResource(R.drawable.icon_info),
                    contentDescription = "Info button",
                    modifier = Modifier.clickable {
                        // Built-in programs link to their info page; unknown ids get an empty link
                        onInfoPressed(
                            when (programDefinition.id) {
                                "SL_Madcow5x5" -> "https://liftprogram.example/madcow-5x5/"
                                "SLIntermediate5x5" -> "https://liftprogram.example/program-5x5/intermediate/"
                                "SL5x5Lite" -> "https://liftprogram.example/program-5x5/lite/"
                                "SL5x5Mini" -> "https://liftprogram.example/program-5x5/mini/"
                                "SL5x5Plus" -> "https://liftprogram.example/program-5x5/plus/"
                                "SL5x5Ultra" -> "https://liftprogram.example/program-5x5/ultra/"
                                "SL5x5" -> "https://liftprogram.example/program-5x5/"
                                "SL5x5UltraMax" -> "https://liftprogram.example/program-5x5/ultra-max/"
                                "SLQuarantine" -> "https://liftprogram.example/quarantine/"
                                else -> ""
                            }
                        )
                    },
                    tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                )

                // The gap belongs to the icon, so it disappears together with it for custom
                // programs.
                Spacer(Modifier.width(12.dp))
            }

            // Opening sets the shared flag to true and dismissing sets it to false, so the caller
            // can also read or close the menu.
            SLDropdownMenu(
                menuItems = menuItems,
                expanded = dropdownExpanded.value,
                updateMenuExpandStatus = { dropdownExpanded.value = true },
                onDismissMenuView = { dropdownExpanded.value = false },
                onMenuItemClick = { index ->
                    // The menu entries depend on the kind of program
                    when {
                        // Branches are checked in order, so a program that is both isMadcow and
                        // custom takes the isMadcow mapping, where only position 0 does anything.
                        isMadcow -> {
                            when (index) {
                                0 -> onResetProgramPressed()
                            }
                        }
                        // Custom programs expect six entries in this exact order; for example, a
                        // tap at position 3 calls onMoveUpPressed.
                        isCustomProgram -> {
                            when (index) {
                                0 -> onDuplicatePressed()
                                1 -> onDeletePressed()
                                2 -> onRenamePressed()
                                3 -> onMoveUpPressed()
                                4 -> onMoveDownPressed()
                                5 -> onSharePressed()
                            }
                        }
                        // Here position 0 duplicates and position 1 resets, the reverse of the
                        // order left after the isMadcow branch.
                        canBeDuplicated -> {
                            when (index) {
                                0 -> onDuplicatePressed()
                                1 -> onResetProgramPressed()
                            }
                        }
                        else -> {
                            // Any position other than 0 matches nothing, but the menu is still
                            // closed after the when, as it is for every click.
                            when (index) {
                                0 -> onResetProgramPressed()
                            }
                        }
                    }
                    dropdownExpanded.value = false
                },
            )
        }

        // With no tags the second row is not composed at all, so the card holds only the header.
        if (tags.isNotEmpty()) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The scroll position is remembered in this spot of the composition and is passed
                // to both the scroll and the fading-edge modifiers so they share the same offset.
                val scrollState = rememberScrollState()

                // The 12.dp end padding comes before the scroll modifier, so it stays outside the
                // scrolling area.
                Row(
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .horizontalScroll(scrollState, enabled = true)
                        .horizontalFadingEdge(scrollState, 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Each tag becomes one rounded chip, with padding applied after the background
                    // so the colour fills the area around the text.
                    for (tag in tags) {
                        Text(
                            modifier = Modifier
                                .background(
                                    borderOutlineColor,
                                    RoundedCornerShape(8.dp)
                                )
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                            text = tag,
                            color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
                            style = MaterialTheme.typography.caption
                        )
                    }
                }
            }
        }
    }
}
