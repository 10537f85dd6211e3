/*
 * Builds the cards of the program list and a read-only card of one workout. SLProgramCard decides
 * from the program id alone which tags to show, whether the program counts as custom and which
 * overflow menu entries to offer. It passes those, all action callbacks and a remembered dropdown
 * state to SLProgramCardContent, which draws the card and dispatches menu picks. The Madcow check
 * comes before the custom check. SLWorkoutDefinitionCardWithWeights only displays a workout
 * definition's name and its exercises with their set, rep and weight text.
 */
package com.belvaro.app.compose.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.compose.branding.borderUnselectedColor
import com.belvaro.app.compose.data.format.formatSetRepWeight
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

/**
 * Ids of the built-in programs. Any other id is a program the user made, which gets the full edit
 * menu and no info icon.
 */
private val defaultProgramIds = listOf(
    "SL5x5",
    "SL5x5Lite",
    "SL5x5Mini",
    "SL5x5Plus",
    "SL5x5Ultra",
    "SL5x5UltraMax",
    "SL_Madcow5x5",
    "SLQuarantine",
    "SLIntermediate5x5"
)

/**
 * Card of one program in the programs list: name, info icon (built-in programs), overflow menu and
 * tags. The selected program has a primary-coloured outline; tapping the card selects it.
 * onProgramInfoPressed gets the address of the program's info page.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SLProgramCard(
    program: ProgramDefinition,
    isDuplicateAvailable: Boolean,
    isSelectedProgram: Boolean,
    onDuplicateProgramPressed: () -> Unit,
    onDeleteProgramPressed: () -> Unit,
    onRenameProgramPressed: () -> Unit,
    onMoveProgramUpPressed: () -> Unit,
    onMoveProgramDownPressed: () -> Unit,
    onResetProgramPressed: () -> Unit,
    onSharePressed: () -> Unit,
    onProgramInfoPressed: (String) -> Unit,
    onSelectProgramPressed: () -> Unit,
) {
    // Tags are keyed on exact program ids; an unknown id (every custom program) gets none, which
    // hides the tag row.
    val tags = when (program.id) {
        "SL_Madcow5x5", "SLIntermediate5x5", "SL5x5UltraMax" -> listOf(
            stringResource(R.string.program_tag_strength_size),
            stringResource(R.string.program_tag_intermediate)
        )
        "SL5x5Lite" -> listOf(
            stringResource(R.string.program_tag_limited_time),
            stringResource(R.string.program_tag_recovery),
            stringResource(R.string.program_tag_beginner),
            stringResource(R.string.program_tag_intermediate)
        )
        "SL5x5Mini" -> listOf(
            stringResource(R.string.program_tag_maintenance),
            stringResource(R.string.program_tag_beginner),
            stringResource(R.string.program_tag_intermediate)
        )
        "SL5x5Plus" -> listOf(
            stringResource(R.string.program_tag_hypertrophy),
            stringResource(R.string.program_tag_beginner),
            stringResource(R.string.program_tag_intermediate)
        )
        "SL5x5Ultra" -> listOf(
            stringResource(R.string.program_tag_strength_size),
            stringResource(R.string.program_tag_beginner),
            stringResource(R.string.program_tag_intermediate)
        )
        "SL5x5" -> listOf(
            stringResource(R.string.program_tag_strength_size),
            stringResource(R.string.program_tag_beginner)
        )
        "SLQuarantine" -> listOf(
            stringResource(R.string.program_tag_dumbbell_only),
            stringResource(R.string.program_tag_beginner),
            stringResource(R.string.program_tag_intermediate)
        )
        else -> listOf()
    }

    // Remembered per card instance, so each card keeps its own open or closed menu across
    // recompositions. The MutableState itself is handed down so the content can both read and
    // change it.
    val isDropdownExpanded = remember { mutableStateOf(false) }
    // Matching is exact, so a differently cased id such as "sl5x5" counts as custom and gets the
    // full menu.
    val isCustomProgram = program.id !in defaultProgramIds
    // Madcow is also in defaultProgramIds, so it is built-in; this flag only changes its menu and
    // is passed on to the content.
    val isMadcowProgram = program.id == "SL_Madcow5x5"

    // The order of the entries is the contract with SLProgramCardContent, which maps each menu
    // index back to its action by position.
    val menuItems = when {
        // Branches are tried in order, so Madcow gets only Reset even when isDuplicateAvailable is
        // true.
        isMadcowProgram -> listOf(stringResource(R.string.reset_program))
        // A custom program gets six entries and never Reset, whatever isDuplicateAvailable says.
        isCustomProgram -> listOf(
            stringResource(R.string.duplicate),
            stringResource(R.string.delete),
            stringResource(R.string.rename),
            stringResource(R.string.move_up),
            stringResource(R.string.move_down),
            stringResource(R.string.share),
        )
        // For the other built-in programs duplicating depends on the flag: "SL5x5" with
        // isDuplicateAvailable true offers Duplicate and Reset, and with false only Reset.
        isDuplicateAvailable -> listOf(
            stringResource(R.string.duplicate),
            stringResource(R.string.reset_program),
        )
        else -> listOf(stringResource(R.string.reset_program))
    }

    // Tapping anywhere on the card selects the program, and the outline is primary only for the
    // selected one.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        onClick = onSelectProgramPressed,
        shape = MaterialTheme.shapes.medium,
        backgroundColor = MaterialTheme.colors.surface,
        border = BorderStroke(
            1.dp,
            if (isSelectedProgram) MaterialTheme.colors.primary else borderUnselectedColor
        ),
        elevation = 0.dp
    ) {
        // All action callbacks are passed on unchanged; this card adds no behaviour to them.
        SLProgramCardContent(
            tags = tags,
            programDefinition = program,
            isCustomProgram = isCustomProgram,
            onInfoPressed = onProgramInfoPressed,
            menuItems = menuItems,
            isMadcow = isMadcowProgram,
            onResetProgramPressed = onResetProgramPressed,
            onDuplicatePressed = onDuplicateProgramPressed,
            onDeletePressed = onDeleteProgramPressed,
            onRenamePressed = onRenameProgramPressed,
            onMoveUpPressed = onMoveProgramUpPressed,
            onMoveDownPressed = onMoveProgramDownPressed,
            onSharePressed = onSharePressed,
            canBeDuplicated = isDuplicateAvailable,
            dropdownExpanded = isDropdownExpanded,
        )
    }
}

/**
 * Display-only card of a workout: its name and, per exercise, the sets, reps and weight.
 */
@Composable
fun SLWorkoutDefinitionCardWithWeights(
    workoutDefinition: WorkoutDefinition,
) {
    // There is no onClick, so this card, unlike the program card, does not react to taps.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = MaterialTheme.shapes.medium,
        backgroundColor = MaterialTheme.colors.surface,
        border = BorderStroke(1.dp, borderUnselectedColor),
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The nickname, when set, replaces the name, and a long title is cut to one line with
            // an ellipsis.
            Text(
                text = workoutDefinition.nickname ?: workoutDefinition.name,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                style = MaterialTheme.typography.body2,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // The context is read once outside the loop and reused by every exercise's
            // formatSetRepWeight.
            val cardContext = LocalContext.current
            // A null exercises list leaves only the title.
            workoutDefinition.exercises?.forEach { exercise ->
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // A missing name shows a fixed English text, not a string resource.
                    Text(
                        text = exercise.name ?: "Missing exercise name",
                        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                        style = MaterialTheme.typography.body2,
                    )

                    // weight(1f) gives this text all the width left after the name, and
                    // TextAlign.End pushes it to the right edge. The name keeps its natural width
                    // and the numbers line up on the right across rows.
                    Text(
                        text = exercise.formatSetRepWeight(cardContext),
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                        style = MaterialTheme.typography.body2,
                        textAlign = TextAlign.End,
                    )
                }
            }
        }
    }
}
