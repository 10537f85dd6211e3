/*
 * Draws a selectable card for one assistance template: a title, an optional subtitle, a scrolling
 * list of workouts and a button at the bottom. Each base workout is paired by id with an
 * assistance workout, and WorkoutView draws one row per pair with a letter badge, the base
 * exercise names, and the assistance exercises set beside their sets and reps summaries. The
 * card's border colour and the button both follow isSelected, which the caller holds; every tap is
 * reported through onSelect.
 */
package com.belvaro.feat2.programwizard.internal.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.belvaro.compose.branding.borderUnselectedColor
import com.belvaro.compose.branding.surfaceAltColor
import com.belvaro.compose.ui.SLFilledButtonSelectedNotSelected
import com.belvaro.compose.ui.SLUnlockWithPro
import com.belvaro.compose.util.ui.fadingEdges
import com.belvaro.core2.api.util.formatSetsRepsSummary
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

/**
 * Rows appear in the order of baseWorkoutDefinitions. An assistance workout whose id matches no
 * base workout is never shown. If one id appears more than once among the assistance workouts, the
 * first match is used.
 */
@Composable
internal fun AssistanceTemplateView(
    title: String,
    subtitle: String?,
    isUnlocked: Boolean = true,
    baseWorkoutDefinitions: List<WorkoutDefinition>,
    assistanceWorkoutDefinitions: List<WorkoutDefinition>,
    isSelected: Boolean,
    onSelect: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = 16.dp,
                vertical = 16.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(surfaceAltColor, RoundedCornerShape(16.dp))
                .border(
                    1.dp,
                    color = if (isSelected) {
                        MaterialTheme.colors.primary
                    } else {
                        borderUnselectedColor
                    },
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(
                    horizontal = 0.dp,
                    vertical = 16.dp
                ),
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.h5,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                textAlign = TextAlign.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 0.dp),
            )
            // When subtitle is null no text is drawn, and the 16dp spacer still follows the title.
            subtitle?.let {
                Text(
                    text = it,
                    style = MaterialTheme.typography.body1,
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                    textAlign = TextAlign.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 0.dp),
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            val scrollState = rememberScrollState()

            // weight(1f, fill = false) lets the list shrink to the height left over inside a
            // bounded card, without stretching it when its content is shorter. That keeps the
            // button in view while the list scrolls. fadingEdges reads the same scrollState so the
            // fades follow the scroll position.
            Column(
                modifier = Modifier
                    .weight(weight = 1f, fill = false)
                    .wrapContentHeight()
                    .verticalScroll(scrollState)
                    .fadingEdges(scrollState),
            ) {
                // first throws NoSuchElementException if no assistance workout has the base
                // workout's id, so the caller must supply a match for every base id.
                baseWorkoutDefinitions.forEach { baseWorkoutDefinition ->
                    assistanceWorkoutDefinitions.first { it.id == baseWorkoutDefinition.id }.let { assistanceWorkoutDefinition ->
                        WorkoutView(
                            baseWorkoutDefinition = baseWorkoutDefinition,
                            assistanceWorkoutDefinition = assistanceWorkoutDefinition,
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Both branches call onSelect, so the caller must tell a selection from an unlock
            // request by its own unlocked state.
            if (isUnlocked) {
                SLFilledButtonSelectedNotSelected(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 0.dp)
                        .fillMaxWidth(),
                    isSelected = isSelected,
                    onClick = onSelect
                )
            } else {
                SLUnlockWithPro(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 0.dp)
                        .fillMaxWidth(),
                    onClick = onSelect
                )
            }
        }
    }
}

@Composable
private fun WorkoutView(
    baseWorkoutDefinition: WorkoutDefinition,
    assistanceWorkoutDefinition: WorkoutDefinition,
) {
    // Top alignment keeps the badge level with the first line of exercise names when the text
    // wraps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            modifier = Modifier
                .size(32.dp)
                .background(MaterialTheme.colors.surface, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // Workout letter badge, derived from the workout id
            Text(
                text = when {
                    // The letters are checked in order A to D, and the first one found wins. An id
                    // containing both "A" and "C" shows "A", and an id with none of these capitals
                    // shows "E". contains is case-sensitive here, so a lowercase "a" does not
                    // count.
                    baseWorkoutDefinition.id.contains("A") -> "A"
                    baseWorkoutDefinition.id.contains("B") -> "B"
                    baseWorkoutDefinition.id.contains("C") -> "C"
                    baseWorkoutDefinition.id.contains("D") -> "D"
                    else -> "E"
                },
                style = MaterialTheme.typography.button,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
            )
        }

        Spacer(modifier = Modifier.width(16.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // A null exercise list becomes an empty line of text rather than skipping the Text.
            Text(
                text = baseWorkoutDefinition.exercises.orEmpty().map { it.name }.joinToString(", "),
                style = MaterialTheme.typography.body2,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth(),
            ) {
                // The names column and the summaries column walk the same list in the same order
                // with the same 4dp spacing, so row n on the left lines up with row n on the
                // right. Limiting each name to one line keeps row heights equal. The weight lets
                // the names take the width left after the summaries column, which sizes itself to
                // its content.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // With a null exercise list neither column draws anything. A null name is
                    // shown as "+ " followed by nothing.
                    assistanceWorkoutDefinition.exercises?.forEach { exerciseDefinition ->
                        Text(
                            text = "+ ${exerciseDefinition.name ?: ""}",
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.body2,
                            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                            modifier = Modifier
                                .widthIn(max = 200.dp),
                        )
                    }
                }
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.End
                ) {
                    // Summaries are right-aligned so sets and reps line up at the card's trailing
                    // edge.
                    assistanceWorkoutDefinition.exercises?.forEach { exerciseDefinition ->
                        Text(
                            text = exerciseDefinition.formatSetsRepsSummary(),
                            style = MaterialTheme.typography.body2,
                            textAlign = TextAlign.End,
                            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                        )
                    }
                }
            }
        }
    }
}
