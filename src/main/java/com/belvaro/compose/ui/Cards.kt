/*
 * Renders the cards for a workout app's lists: a welcome-back card that offers a deload, a
 * dismissible notice card, selectable program cards with tags and an overflow menu, workout
 * summary cards, and two read-only workout definition cards. Each card is a flat Material Card
 * with zero elevation and a one-dp border, and model data reaches Text through the shared
 * formatting helpers. The program card is the only one that holds state, a remembered flag for
 * whether its dropdown is open. Its menu labels and its click-index dispatch are built separately
 * and must list actions in the same order.
 */
package com.belvaro.compose.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.belvaro.compose.R
import com.belvaro.compose.branding.borderSelectedColor
import com.belvaro.compose.branding.borderUnselectedColor
import com.belvaro.compose.branding.surfaceAltColor
import com.belvaro.compose.data.format.formatSetRepScheme
import com.belvaro.compose.data.format.formatSetRepWeight
import com.belvaro.compose.data.util.dayStart
import com.belvaro.compose.data.util.moveDayBy
import com.belvaro.compose.data.util.today
import com.belvaro.compose.data.util.toDate
import com.belvaro.compose.logic.dab.getDeloadAfterBreakTimeMessage
import com.belvaro.compose.util.ui.horizontalFadingEdge
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shows a greeting and a deload chip; the card body and the chip both call the same onClick, so a
 * tap anywhere on the card does the same thing. lastWorkoutTime is passed unchanged, with the
 * current Context, to getDeloadAfterBreakTimeMessage, so it must be in whatever unit that function
 * expects.
 */
@Composable
fun SLDeloadAfterBreakCard(
    lastWorkoutTime: Long,
    onClick: () -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        onClick = onClick,
        shape = MaterialTheme.shapes.medium,
        backgroundColor = MaterialTheme.colors.surface,
        border = BorderStroke(1.dp, borderUnselectedColor),
        elevation = 0.dp
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // weight(1f) gives the text column all width left after the spacer and chip, so long
            // messages wrap instead of pushing the chip out of the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.welcome_back),
                    color = MaterialTheme.colors.onSurface.copy(
                        alpha = ContentAlpha.high
                    ),
                    style = MaterialTheme.typography.body2,
                )
                Spacer(modifier = Modifier.height(16.dp))

                // The message is computed on every recomposition from lastWorkoutTime, so it
                // follows whatever value the caller passes next.
                Text(
                    text = getDeloadAfterBreakTimeMessage(lastWorkoutTime, LocalContext.current),
                    color = MaterialTheme.colors.onSurface.copy(
                        alpha = ContentAlpha.high
                    ),
                    style = MaterialTheme.typography.body2,
                )
            }

            Spacer(modifier = Modifier.width(8.dp))

            // align(Alignment.Bottom) overrides the row's Top alignment for the chip only, so the
            // chip lines up with the bottom of the text column rather than with the greeting.
            SLChipButton(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Bottom),
                text = stringResource(R.string.deload),
                onClick = onClick
            )
        }

    }
}

/**
 * Two separate actions: a tap on the card body calls onClick, while the close icon has its own
 * clickable that calls onDismiss. Secondary background and the selected border color set it apart
 * from the other cards.
 */
@Composable
fun SLPowerPackRestoredCard(
    onClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        onClick = onClick,
        shape = MaterialTheme.shapes.medium,
        backgroundColor = MaterialTheme.colors.secondary,
        border = BorderStroke(1.dp, borderSelectedColor),
        elevation = 0.dp
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The weighted, filling column takes the row's leftover width, so the close icon keeps
            // its own size at the trailing edge.
            Column(
                modifier = Modifier.weight(1f, true),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier,
                    text = stringResource(R.string.welcome_back),
                    color = MaterialTheme.colors.onSecondary.copy(
                        alpha = ContentAlpha.high
                    ),
                    style = MaterialTheme.typography.button,
                )

                Text(
                    modifier = Modifier,
                    text = stringResource(R.string.you_have_lifetime_pp),
                    color = MaterialTheme.colors.onSecondary.copy(
                        alpha = ContentAlpha.high
                    ),
                    style = MaterialTheme.typography.caption,
                )

            }

            Icon(
                painter = painterResource(R.drawable.icon_close),
                contentDescription = "Close icon",
                modifier = Modifier
                    .clickable(
                        onClick = {
                            onDismiss()
                        }
                    ),
                tint = MaterialTheme.colors.onSecondary,
            )
        }

    }
}

/**
 * Builds the tags and the overflow menu from programDefinition.id, then draws the name, an info
 * icon for built-in ids, the menu, and a scrollable tag row. isSelected only changes the border
 * color. onInfoPressed receives the program id, and every other callback is reached through the
 * menu.
 */
@Composable
fun SLProgramCard(
    programDefinition: ProgramDefinition,
    canBeDuplicated: Boolean,
    isSelected: Boolean,
    onDuplicatePressed: () -> Unit,
    onDeletePressed: () -> Unit,
    onRenamePressed: () -> Unit,
    onMoveUpPressed: () -> Unit,
    onMoveDownPressed: () -> Unit,
    onResetProgramPressed: () -> Unit,
    onInfoPressed: (programId: String) -> Unit,
    onClick: () -> Unit,
) {
    // Tags are picked by exact id match, and each label goes through stringResource so it follows
    // the app's locale. Any id not listed here, including every custom program, gets an empty
    // list, and the tag row is then left out.
    val tags = when (programDefinition.id) {
        "SL_Madcow5x5" -> listOf(
            stringResource(R.string.program_tag_strength_size),
            stringResource(R.string.program_tag_intermediate)
        )

        "SLIntermediate5x5" -> listOf(
            stringResource(R.string.program_tag_strength_size),
            stringResource(R.string.program_tag_intermediate)
        )

        "SL5x5Lite" -> listOf(
            stringResource(R.string.program_tag_limited_time),
            stringResource(R.string.program_tag_recovery),
            stringResource(R.string.program_tag_beginner),
            stringResource(R.string.program_tag_intermediate)
        )

        "SL5x5Mini" -> {
            listOf(
                stringResource(R.string.program_tag_maintenance),
                stringResource(R.string.program_tag_beginner),
                stringResource(R.string.program_tag_intermediate)
            )
        }

        "SL5x5Plus" -> {
            listOf(
                stringResource(R.string.program_tag_hypertrophy),
                stringResource(R.string.program_tag_beginner),
                stringResource(R.string.program_tag_intermediate)
            )
        }

        "SL5x5Ultra" -> listOf(
            stringResource(R.string.program_tag_strength_size),
            stringResource(R.string.program_tag_beginner),
            stringResource(R.string.program_tag_intermediate)
        )

        "SL5x5" -> listOf(
            stringResource(R.string.program_tag_strength_size),
            stringResource(R.string.program_tag_beginner)
        )


        "SL5x5UltraMax" -> {
            listOf(
                stringResource(R.string.program_tag_strength_size),
                stringResource(R.string.program_tag_intermediate)
            )
        }

        "SLQuarantine" -> {
            listOf(
                stringResource(R.string.program_tag_dumbbell_only),
                stringResource(R.string.program_tag_beginner),
                stringResource(R.string.program_tag_intermediate)
            )
        }

        else -> listOf()
    }

    // remember keeps the open/closed flag across recompositions of this card. It is not
    // rememberSaveable, so it resets when the composition is recreated.
    val isDropdownExpanded = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Custom means any id not found in defaultProgramIds, so a program is custom only by its id,
    // not by any other field.
    val isCustomProgram = programDefinition.id !in defaultProgramIds
    // SL_Madcow5x5 is also in defaultProgramIds. It is tested first in both the menu builder and
    // the click handler, so it gets its own single-item menu instead of the built-in branch.
    val isMadcowProgram = programDefinition.id == "SL_Madcow5x5"

    // The order of labels here is the index contract for onItemClick below. For example, a
    // built-in program with canBeDuplicated true gets [duplicate, reset_program], so index 1
    // resets; with false it gets [reset_program], so index 0 resets. Reordering or adding an item
    // here needs the same change in the when blocks below.
    val menuItems = mutableListOf<String>().apply {
        if (isMadcowProgram)
            add(
                stringResource(R.string.reset_program)
            )
        else if (isCustomProgram) {
            add(
                stringResource(R.string.duplicate)
            )
            add(
                stringResource(R.string.delete)
            )
            add(
                stringResource(R.string.rename)
            )
            add(
                stringResource(R.string.move_up)
            )
            add(
                stringResource(R.string.move_down)
            )
        } else {
            // canBeDuplicated only matters for built-in, non-Madcow programs. Custom programs
            // always list duplicate, and the Madcow program never does.
            if (canBeDuplicated) {
                add(
                    stringResource(R.string.duplicate)
                )
            }
            add(
                stringResource(R.string.reset_program)
            )
        }
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        onClick = onClick,
        shape = MaterialTheme.shapes.medium,
        backgroundColor = MaterialTheme.colors.surface,
        border = BorderStroke(
            1.dp,
            if (isSelected) borderSelectedColor else borderUnselectedColor
        ),
        elevation = 0.dp
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weighted, filling name takes all free width, so the info icon and menu
                // button sit at the end. A long name wraps rather than hiding them.
                Text(
                    text = programDefinition.name,
                    modifier = Modifier.weight(1f, true),
                    color = MaterialTheme.colors.onSurface.copy(
                        alpha = ContentAlpha.high
                    ),
                    style = MaterialTheme.typography.subtitle2,
                )

                // Only built-in ids, Madcow included, get the info icon, and its spacer is inside
                // the same branch. Custom cards therefore have the menu button directly after the
                // name.
                if (!isCustomProgram) {
                    Icon(
                        painter = painterResource(R.drawable.icon_info),
                        contentDescription = "Info button",
                        modifier = Modifier.clickable(
                            onClick = {
                                onInfoPressed(programDefinition.id)
                            }
                        ),
                        tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
                    )

                    Spacer(modifier = Modifier.width(12.dp))
                }

                // The dropdown is controlled from here: it shows whatever isDropdownExpanded
                // holds, and its callbacks only flip that flag. onItemClick closes the menu before
                // dispatching. It then picks a when block with the same branch tests used to build
                // menuItems, so an index maps to the label at that position. An index without a
                // matching case does nothing.
                SLDropdownMenu(
                    items = menuItems,
                    dropdownExpanded = isDropdownExpanded.value,
                    onExpand = {
                        isDropdownExpanded.value = true
                    },
                    onDismiss = {
                        isDropdownExpanded.value = false
                    },
                    onItemClick = { index ->
                        isDropdownExpanded.value = false

                        if (isMadcowProgram)
                            when (index) {
                                0 -> onResetProgramPressed()
                            }
                        else if (isCustomProgram)
                            when (index) {
                                0 -> onDuplicatePressed()
                                1 -> onDeletePressed()
                                2 -> onRenamePressed()
                                3 -> onMoveUpPressed()
                                4 -> onMoveDownPressed()
                            }
                        else {
                            if (canBeDuplicated) {
                                when (index) {
                                    0 -> onDuplicatePressed()
                                    1 -> onResetProgramPressed()
                                }
                            } else {
                                when (index) {
                                    0 -> onResetProgramPressed()
                                }
                            }
                        }
                    }
                )
            }

            // The row is skipped when tags is empty, so cards for custom or unknown ids have no
            // blank gap under the name.
            if (tags.isNotEmpty()) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The same scroll state drives both the scrolling and the fading edge, so the
                    // fade follows the current scroll position.
                    val scrollState = rememberScrollState()

                    // horizontalScroll lets the tags go past the card width. The modifier order
                    // puts the end padding outside the scrolling content.
                    Row(
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .horizontalScroll(scrollState)
                            .horizontalFadingEdge(scrollState, 20.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        for (tag in tags) {
                            Text(
                                text = tag,
                                modifier = Modifier
                                    .background(
                                        color = surfaceAltColor,
                                        shape = RoundedCornerShape(8.dp)
                                    )
                                    .padding(vertical = 4.dp, horizontal = 8.dp),
                                color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
                                style = MaterialTheme.typography.caption,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Exact ids treated as built-in programs; any other id counts as custom in SLProgramCard. These
 * are the same ids the tag when matches, so a new built-in program needs an entry in both places.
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
 * Summarises one workout: its name and a date label, at most three exercise rows, and a count of
 * the rest. isEnabled defaults to true. When false, the background fades and taps are dropped. The
 * border follows isOngoing first, then isHighlighted.
 */
@Composable
fun SLWorkoutCard(
    workout: Workout,
    isHighlighted: Boolean,
    isOngoing: Boolean,
    isEnabled: Boolean = true,
    onClick: (Workout) -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        onClick = { if (isEnabled) onClick.invoke(workout) },
        shape = MaterialTheme.shapes.medium,
        backgroundColor = if (isEnabled) MaterialTheme.colors.surface else MaterialTheme.colors.onSurface.copy(alpha = 0.02f),
        border = BorderStroke(
            1.dp, when {
                // Branch order sets priority: an ongoing workout shows the primary color even when
                // it is also highlighted.
                isOngoing -> MaterialTheme.colors.primary
                isHighlighted -> borderSelectedColor
                else -> borderUnselectedColor
            }
        ),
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
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The title falls back from nickname to name to the literal "Workout", including
                // when definition is null. It stays on one line with an ellipsis so the date keeps
                // its place.
                Text(
                    text = workout.definition?.nickname ?: workout.definition?.name ?: "Workout",
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colors.onSurface.copy(
                        alpha = ContentAlpha.medium
                    ),
                    style = MaterialTheme.typography.body2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                Spacer(modifier = Modifier.width(16.dp))

                // A null start gives no label. Otherwise the branches compare the start time
                // against boundaries built from today's day start, and the first boundary it falls
                // before wins. So any start before the first boundary, earlier days included,
                // reads "Today". Starts past both boundaries are formatted.
                val workoutStartDate = workout.start?.toDate()
                val dateText = when {
                    workoutStartDate == null -> null
                    workoutStartDate.time < moveDayBy(today().dayStart(), 1) -> "Today"
                    workoutStartDate.time < moveDayBy(today().dayStart(), 2) -> "Tomorrow"
                    else -> {
                        // Formats a start as abbreviated weekday, day of month and abbreviated
                        // month. The US locale fixes English names whatever the device locale,
                        // which matches the hardcoded English labels above.
                        val dateFormat = SimpleDateFormat("EEE, d MMM", Locale.US)
                        dateFormat.format(workoutStartDate)
                    }
                }

                // A null label becomes an empty string, so the date Text is always present in the
                // row.
                Text(
                    text = dateText ?: "",
                    color = MaterialTheme.colors.onSurface.copy(
                        alpha = ContentAlpha.medium
                    ),
                    style = MaterialTheme.typography.body2,
                )
            }

            // The context is read once and reused by formatSetRepWeight for every exercise row.
            val cardContext = LocalContext.current
            // take(3) limits the card to the first three exercises in list order. A null exercise
            // list draws no rows.
            workout.exercises?.take(3)?.forEach { exercise ->
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The name falls back from shortName to name to "Unknown". This text and the
                    // set/rep/weight text both have weight(1f), so each gets half the row, and
                    // only the name is given ellipsis overflow.
                    Text(
                        text = exercise.shortName ?: exercise.name ?: "Unknown",
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colors.onSurface.copy(
                            alpha = ContentAlpha.high
                        ),
                        style = MaterialTheme.typography.body2,
                        overflow = TextOverflow.Ellipsis
                    )

                    Spacer(modifier = Modifier.width(12.dp))

                    Text(
                        text = exercise.formatSetRepWeight(cardContext),
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colors.onSurface.copy(
                            alpha = ContentAlpha.high
                        ),
                        style = MaterialTheme.typography.body2,
                        textAlign = TextAlign.End,
                    )
                }
            }

            // Show how many exercises are not listed above
            val exerciseCountBeyondLimit = (workout.exercises?.size ?: 0) - 3
            // The count comes from the full list size minus the three shown. For example, five
            // exercises give 2 and the text "+2 exercises", and four give "+1 exercise". Three or
            // fewer, or a null list (0 - 3 = -3), give zero or less, and nothing is drawn.
            if (exerciseCountBeyondLimit > 0) {
                // The divider appears only together with the overflow count, so it separates the
                // hidden-count line from the listed rows.
                SLHorizontalLine()

                Text(
                    text = "+$exerciseCountBeyondLimit${if (exerciseCountBeyondLimit == 1) " exercise" else " exercises"}",
                    color = MaterialTheme.colors.onSurface.copy(
                        alpha = ContentAlpha.medium
                    ),
                    style = MaterialTheme.typography.caption,
                )
            }
        }
    }
}

/**
 * Read-only card for a workout definition. Its onClick is empty, so taps do nothing. Unlike
 * SLWorkoutCard, it lists every exercise with no limit and shows each one's set/rep scheme rather
 * than weights.
 */
@Composable
fun SLWorkoutDefinitionCard(
    workoutDefinition: WorkoutDefinition,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        onClick = {},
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

            // The nickname falls back to name, which the elvis here requires to be non-null. The
            // title is limited to one line with an ellipsis.
            Text(
                text = workoutDefinition.nickname ?: workoutDefinition.name,
                color = MaterialTheme.colors.onSurface.copy(
                    alpha = ContentAlpha.medium
                ),
                style = MaterialTheme.typography.body2,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            val cardContext = LocalContext.current
            workoutDefinition.exercises?.forEach { exercise ->
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The name has the weight, so it takes the leftover width and may wrap. The
                    // scheme text keeps its natural width at the end of the row.
                    Text(
                        text = exercise.name ?: "Missing exercise name",
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colors.onSurface.copy(
                            alpha = ContentAlpha.high
                        ),
                        style = MaterialTheme.typography.body2,
                    )

                    Text(
                        text = exercise.formatSetRepScheme(cardContext),
                        color = MaterialTheme.colors.onSurface.copy(
                            alpha = ContentAlpha.high
                        ),
                        style = MaterialTheme.typography.body2,
                    )
                }
            }
        }
    }
}

/**
 * Same layout as SLWorkoutDefinitionCard, but each row shows formatSetRepWeight instead of the
 * scheme, and the weight moves from the name to the value text.
 */
@Composable
fun SLWorkoutDefinitionCardWithWeights(
    workoutDefinition: WorkoutDefinition,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        onClick = {},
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

            Text(
                text = workoutDefinition.nickname ?: workoutDefinition.name,
                color = MaterialTheme.colors.onSurface.copy(
                    alpha = ContentAlpha.medium
                ),
                style = MaterialTheme.typography.body2,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            val cardContext = LocalContext.current
            workoutDefinition.exercises?.forEach { exercise ->
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The name is unweighted, so it is measured first at its natural width. The
                    // right-aligned value text gets only what is left, so a long name leaves less
                    // room for the set/rep/weight text.
                    Text(
                        text = exercise.name ?: "Missing exercise name",
                        color = MaterialTheme.colors.onSurface.copy(
                            alpha = ContentAlpha.high
                        ),
                        style = MaterialTheme.typography.body2,
                    )

                    Text(
                        text = exercise.formatSetRepWeight(cardContext),
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colors.onSurface.copy(
                            alpha = ContentAlpha.high
                        ),
                        style = MaterialTheme.typography.body2,
                        textAlign = TextAlign.End,
                    )
                }
            }
        }
    }
}
