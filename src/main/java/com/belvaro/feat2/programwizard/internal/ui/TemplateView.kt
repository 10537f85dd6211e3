/*
 * Draws one selectable program-template card: a header with title, optional subtitle and an info
 * icon, then a scrollable list of workout rows, then a bottom action. The bottom action is a
 * selection toggle when the template is unlocked and an unlock button when it is not. TemplateView
 * owns the card frame and passes each WorkoutDefinition to WorkoutView. WorkoutView shows a
 * lettered badge beside two parallel columns, one of exercise names and one of sets/reps
 * summaries. All interaction is reported through the three callbacks, and the card itself holds no
 * selection state.
 */
package com.belvaro.feat2.programwizard.internal.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.belvaro.compose.R
import com.belvaro.compose.branding.borderUnselectedColor
import com.belvaro.compose.branding.surfaceAltColor
import com.belvaro.compose.ui.SLFilledButtonSelectedNotSelected
import com.belvaro.compose.ui.SLUnlockWithPro
import com.belvaro.compose.util.ui.fadingEdges
import com.belvaro.core2.api.util.formatSetsRepsSummary
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

/**
 * isSelected drives both the border color and the toggle's state, and onSelect is wired to
 * whichever bottom button is shown, so on a locked card a tap on the unlock button also reaches
 * onSelect.
 */
@Composable
internal fun TemplateView(
    title: String,
    subtitle: String?,
    isUnlocked: Boolean = true,
    workoutDefinitions: List<WorkoutDefinition>,
    onInfoIconClick: () -> Unit,
    isSelected: Boolean,
    onSelect: () -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // Only the color changes with selection; the border width stays 1.dp in both states, so
        // selecting a card does not shift its layout.
        val borderColor = if (isSelected) MaterialTheme.colors.primary else borderUnselectedColor

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(surfaceAltColor, shape = RoundedCornerShape(16.dp))
                .border(width = 1.dp, color = borderColor, shape = RoundedCornerShape(16.dp))
                .padding(vertical = 16.dp)
        ) {
            // The info icon is placed in the header's top-right corner over the title column and
            // is drawn after it, so it sits on top and receives clicks.
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Template Title and Subtitle
                Column(
                    modifier = Modifier.align(Alignment.TopStart)
                ) {
                    Text(
                        text = title,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                        style = MaterialTheme.typography.h5,
                        textAlign = TextAlign.Start,
                    )
                    // A null subtitle is left out entirely rather than shown as blank text, so the
                    // header becomes one line shorter.
                    if (subtitle != null) {
                        Text(
                            text = subtitle,
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                            style = MaterialTheme.typography.body1,
                            textAlign = TextAlign.Start,
                        )
                    }
                }

                Icon(
                    painter = painterResource(R.drawable.icon_info),
                    contentDescription = "Info icon",
                    modifier = Modifier
                        .padding(16.dp)
                        .size(24.dp)
                        .align(Alignment.TopEnd)
                        .clickable(onClick = onInfoIconClick),
                    tint = MaterialTheme.colors.primary
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // weight with fill = false lets the workout list take only its natural height, capped
            // by the space left after the header, spacers and button; past that cap it scrolls, so
            // the button stays on screen. The same scroll state goes to verticalScroll and
            // fadingEdges, so the edge effect follows the current scroll position.
            val state = rememberScrollState()
            // Workout Views
            Column(
                modifier = Modifier
                    .weight(weight = 1f, fill = false)
                    .wrapContentHeight()
                    .verticalScroll(state)
                    .fadingEdges(state)
            ) {
                workoutDefinitions.forEach {
                    WorkoutView(it)
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Locked templates get the unlock button in place of the selection toggle.
            if (isUnlocked) {
                SLFilledButtonSelectedNotSelected(
                    modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                    isSelected = isSelected,
                    onSelect = onSelect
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

@Composable
private fun WorkoutView(
    definition: WorkoutDefinition,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The badge uses the first uppercase letter from A to D found in the id, checked in that
        // order and case-sensitively: "day_B" gives "B", "ABD" gives "A", and both "day_1" and
        // "day_a" fall through to "E".
        val letter = when {
            "A" in definition.id -> "A"
            "B" in definition.id -> "B"
            "C" in definition.id -> "C"
            "D" in definition.id -> "D"
            else -> "E"
        }
        Box(
            modifier = Modifier.size(32.dp).background(MaterialTheme.colors.surface, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = letter,
                style = MaterialTheme.typography.button,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
            )
        }

        Spacer(modifier = Modifier.width(16.dp))

        // Names and summaries are separate columns over the same exercises list with the same 4.dp
        // spacing, so the nth name lines up with the nth summary only while every entry fits on
        // one line; names are held to one line, with an ellipsis beyond 200.dp.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // A null exercises list leaves both columns empty, and a null name becomes empty text,
            // so the name column keeps the same entry count as the summary column.
            definition.exercises?.forEach {
                Text(
                    text = it.name ?: "",
                    style = MaterialTheme.typography.body2,
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.widthIn(max = 200.dp)
                )
            }
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.End
        ) {
            definition.exercises?.forEach {
                // Summaries are right-aligned and have no line limit.
                Text(
                    text = it.let(::formatSetsRepsSummary),
                    style = MaterialTheme.typography.body2,
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                    textAlign = TextAlign.End
                )
            }
        }
    }
}
