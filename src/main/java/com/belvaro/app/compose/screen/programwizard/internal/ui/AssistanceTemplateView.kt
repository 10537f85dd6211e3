/*
 * Renders a selectable card for an assistance template: a title, an optional subtitle, a
 * scrollable list pairing each base workout with its assistance workout, and a select or unlock
 * button. AssistanceTemplateView walks baseWorkoutDefinitions in order. For each one it finds the
 * assistance definition with the same id and passes both to WorkoutView. WorkoutView draws a
 * lettered badge, the base exercise names, and each assistance exercise name next to its sets/reps
 * summary. Selection comes in only through isSelected and goes out through onSelect, so the card
 * holds no state besides its scroll position.
 */
package com.belvaro.app.compose.screen.programwizard.internal.ui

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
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

import com.belvaro.app.compose.branding.borderOutlineColor
import com.belvaro.app.compose.branding.borderUnselectedColor
import com.belvaro.app.compose.branding.surfaceAltColor
import com.belvaro.app.compose.ui.SLFilledButtonSelectedNotSelected
import com.belvaro.app.compose.ui.SLUnlockWithPro
import com.belvaro.app.compose.util.ui.fadingEdges
import com.belvaro.app.core2.api.util.formatSetsRepsSummary
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

@Composable
internal fun AssistanceTemplateView(
    title: String,
    subtitle: String? = null,
    isUnlocked: Boolean = true,
    baseWorkoutDefinitions: List<WorkoutDefinition>,
    assistanceWorkoutDefinitions: List<WorkoutDefinition>,
    isSelected: Boolean = false,
    onSelect: () -> Unit
) {
    // The card is centred in the space it is given, with 16dp of outer padding.
    Box(modifier = Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.Center) {
        // The background and the border share the same 16dp rounded shape. The border turns to the
        // primary colour only while isSelected is true.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(surfaceAltColor, RoundedCornerShape(16.dp))
                .border(
                    width = 1.dp,
                    shape = RoundedCornerShape(16.dp),
                    color = if (isSelected) MaterialTheme.colors.primary else borderUnselectedColor
                )
                .padding(vertical = 16.dp)
        ) {
            Text(
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                text = title,
                style = MaterialTheme.typography.h5,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                textAlign = TextAlign.Start
            )
            // When subtitle is null the line is left out entirely, so the spacer sits directly
            // under the title.
            if (subtitle != null) {
                Text(
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                    text = subtitle,
                    style = MaterialTheme.typography.body1,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    textAlign = TextAlign.Start
                )
            }
            Spacer(modifier = Modifier.height(16.dp))

            // The same scrollState drives both verticalScroll and fadingEdges, so the faded edges
            // follow the current scroll offset.
            val scrollState = rememberScrollState()
            // weight(1f, fill = false) caps the list at the height left after the header and the
            // button, but lets it shrink to its content when short. This keeps the button on
            // screen and makes only the list scroll.
            Column(
                modifier = Modifier.weight(1f, fill = false).wrapContentHeight()
                    .verticalScroll(scrollState).fadingEdges(scrollState)
            ) {
                // Every base id needs a match in assistanceWorkoutDefinitions, because first
                // throws NoSuchElementException when none matches. If several share the id, the
                // earliest one is used. Rows follow the order of baseWorkoutDefinitions.
                for (definition in baseWorkoutDefinitions) {
                    WorkoutView(
                        definition,
                        assistanceWorkoutDefinitions.first { it.id == definition.id }
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Both branches call the same onSelect. Only the unlocked branch shows the selected or
            // unselected state.
            if (isUnlocked) {
                SLFilledButtonSelectedNotSelected(
                    modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                    isSelected = isSelected,
                    onClick = onSelect
                )
            } else {
                SLUnlockWithPro(
                    modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                    onClick = onSelect
                )
            }
        }
    }
}

/**
 * Draws one row: a circular letter badge, then the base exercises, then the assistance exercises
 * paired line by line with their sets/reps summaries.
 */
@Composable
private fun WorkoutView(definition: WorkoutDefinition, assistanceDefinition: WorkoutDefinition) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The checks run in the order A, B, C, D and are case-sensitive, and the first letter
        // found in the id wins. For example, "wB" gives "B", an id containing both "C" and "A"
        // gives "A", and an id with none of the four gives "E".
        val label = when {
            definition.id.contains("A") -> "A"
            definition.id.contains("B") -> "B"
            definition.id.contains("C") -> "C"
            definition.id.contains("D") -> "D"
            else -> "E"
        }
        Box(
            modifier = Modifier.size(32.dp)
                .background(borderOutlineColor, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                text = label,
                style = MaterialTheme.typography.button
            )
        }
        Spacer(modifier = Modifier.width(16.dp))
        Column(modifier = Modifier.fillMaxWidth()) {
            // A null exercises list gives an empty line. Otherwise the names are joined with ", ",
            // so exercises named "Squat" and "Lunge" show as "Squat, Lunge".
            val exercisesText = (definition.exercises ?: listOf())
                .map { it.name }.joinToString(", ")
            Text(
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                text = exercisesText,
                style = MaterialTheme.typography.body2
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                // The weighted left column is measured after the unweighted right column. As a
                // result the summaries keep their natural width at the end, and the names fill
                // whatever width remains.
                Column(
                    modifier = Modifier.weight(1f, fill = true),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // A null exercises list draws nothing. A null name becomes an empty string, so
                    // the line shows just "+ ". Each name is capped at 200dp on one ellipsized
                    // line.
                    assistanceDefinition.exercises?.forEach { exercise ->
                        val exerciseName = exercise.name ?: ""
                        Text(
                            modifier = Modifier.widthIn(max = 200.dp),
                            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                            text = "+ " + exerciseName,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.body2
                        )
                    }
                }
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.End
                ) {
                    // This loop walks the same list in the same order, with the same 4dp spacing
                    // as the names column. That is what keeps each summary beside its exercise
                    // name.
                    assistanceDefinition.exercises?.forEach { exercise ->
                        Text(
                            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                            text = exercise.formatSetsRepsSummary(),
                            textAlign = TextAlign.End,
                            style = MaterialTheme.typography.body2
                        )
                    }
                }
            }
        }
    }
}
