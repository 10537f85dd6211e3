/*
 * Compose screens for a program wizard's template steps: a base-template step and an
 * assistance-template step, each built for two program generators. Each screen shows a toolbar, a
 * horizontal pager with one card per map entry, a dots indicator that follows the pager, and
 * action buttons. Every card is drawn by the shared private template card, which draws one row per
 * workout definition. The screens keep no selection state of their own: they mark the card whose
 * key equals selectedTemplate and report taps through onTemplateSelected, so the caller must pass
 * the new selection back in to move the highlight.
 */
package com.belvaro.compose.screen.program_wizard.view

import androidx.activity.compose.BackHandler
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.belvaro.app.R
import com.belvaro.app.compose.branding.borderUnselectedColor
import com.belvaro.app.compose.branding.surfaceAltColor
import com.belvaro.app.compose.ui.SLFilledButton
import com.belvaro.app.compose.ui.SLFilledButtonSelectedNotSelected
import com.belvaro.app.compose.ui.SLOutlinedButton
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.app.compose.ui.SLUnlockWithPro
import com.belvaro.app.compose.ui3.dots_indicator.SL_DotsIndicator
import com.belvaro.app.core2.api.program_generator.MadcowProgramGenerator
import com.belvaro.app.core2.api.program_generator.BelvaroProgramGenerator
import com.belvaro.app.core2.api.util.formatSetsRepsSummary
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

/**
 * Base-template screen for the Belvaro generator. Non-Pro users can select only the RECOMMENDED
 * card; every other card shows the unlock button, which still calls onTemplateSelected for that
 * template. The toolbar back icon calls onClose.
 */
@Composable
internal fun ProgramWizardTemplateView_Belvaro_BaseTemplate(
    slWorkoutDefinitions: Map<BelvaroProgramGenerator.BaseTemplate, List<WorkoutDefinition>>,
    selectedTemplate: BelvaroProgramGenerator.BaseTemplate,
    onTemplateSelected: (BelvaroProgramGenerator.BaseTemplate) -> Unit,
    isPro: Boolean = true,
    onNext: () -> Unit,
    onReplaceExercises: () -> Unit,
    onClose: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        SLToolbar(
            title = stringResource(R.string.choose_template),
            isBackEnabled = true,
            backIcon = painterResource(R.drawable.icon_back),
            onBackPressed = onClose,
        )

        // The pager state is remembered across recompositions and read by both the pager and the
        // dots indicator, so the dots follow swipes without extra state.
        val pagerState = rememberPagerState()

        // One page per map entry, in the map's iteration order: keys.toList()[index] picks the key
        // for each page. An empty map gives zero pages and zero dots.
        HorizontalPager(
            count = slWorkoutDefinitions.size,
            modifier = Modifier.weight(1f),
            state = pagerState
        ) { index ->
            val template = slWorkoutDefinitions.keys.toList()[index]
            // Every page shares the same title; only the subtitle tells the base templates apart.
            val title = stringResource(R.string.belvaro_5x5)
            // This is an exhaustive when expression over the enum, so adding a BaseTemplate
            // constant will not compile until a subtitle branch is added here.
            val subtitle = when (template) {
                BelvaroProgramGenerator.BaseTemplate.RECOMMENDED -> stringResource(R.string.recommended)
                BelvaroProgramGenerator.BaseTemplate.LIGHT_SQUAT_DAY -> stringResource(R.string.light_squat_day)
                BelvaroProgramGenerator.BaseTemplate.FIVE_BY_FIVE_DEADLIFTS -> stringResource(R.string.five_by_five_deadlifts)
            }
            // The key comes from the map itself and the value type is non-null, so this lookup
            // finds a list for every page; if it ever returned null, the page would render empty
            // rather than crash.
            val workouts = slWorkoutDefinitions[template] ?: return@HorizontalPager
            val isSelected = selectedTemplate == template
            // The RECOMMENDED template is always shown as unlocked, whatever isPro is.
            ProgramWizardTemplateView_Template(
                title = title,
                subtitle = subtitle,
                isPro = isPro || template == BelvaroProgramGenerator.BaseTemplate.RECOMMENDED,
                workoutDefinitions = workouts,
                isSelected = isSelected,
                onSelect = {
                    onTemplateSelected(template)
                }
            )
        }

        // currentPage tracks the page on screen, not the selected template, so the highlighted dot
        // can differ from the selected card.
        SL_DotsIndicator(
            totalDots = slWorkoutDefinitions.size,
            selectedIndex = pagerState.currentPage,
            selectedColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            unselectedColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Bottom panel with rounded top corners. Its buttons do not depend on the selection, so
        // "next" can be pressed at any time.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(surfaceAltColor, shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .padding(16.dp)
        ) {
            // Customize goes to onReplaceExercises, separate from onNext.
            SLOutlinedButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.customize),
                onClick = onReplaceExercises
            )

            Spacer(modifier = Modifier.height(8.dp))

            SLFilledButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.next_assistance_work),
                onClick = onNext
            )
        }
    }
}

/**
 * Unlike the Belvaro variant there is no Pro gate here: the template card keeps its default
 * isPro of true, so every Madcow template can be selected.
 */
@Composable
internal fun ProgramWizardTemplateView_Madcow_BaseTemplate(
    madcowWorkoutDefinitions: Map<MadcowProgramGenerator.BaseTemplate, List<WorkoutDefinition>>,
    selectedTemplate: MadcowProgramGenerator.BaseTemplate,
    onTemplateSelected: (MadcowProgramGenerator.BaseTemplate) -> Unit,
    onNext: () -> Unit,
    onReplaceExercises: () -> Unit,
    onClose: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // This screen uses the close icon, while the Belvaro base screen uses the back icon
        // for the same onClose action.
        SLToolbar(
            title = stringResource(R.string.choose_template),
            isBackEnabled = true,
            backIcon = painterResource(R.drawable.icon_close),
            onBackPressed = onClose,
        )

        // Each screen remembers its own pager state, so the page position is not shared between
        // screens.
        val pagerState = rememberPagerState()

        HorizontalPager(
            count = madcowWorkoutDefinitions.size,
            modifier = Modifier.weight(1f),
            state = pagerState
        ) { index ->
            val template = madcowWorkoutDefinitions.keys.toList()[index]
            val title = stringResource(R.string.madcow_5x5)
            // Four base templates map to four subtitles. As with the Belvaro screen, a new enum
            // constant needs a branch here before the code compiles.
            val subtitle = when (template) {
                MadcowProgramGenerator.BaseTemplate.ORIGINAL -> stringResource(R.string.original)
                MadcowProgramGenerator.BaseTemplate.ANGUS -> stringResource(R.string.angus)
                MadcowProgramGenerator.BaseTemplate.DEVON -> stringResource(R.string.devon)
                MadcowProgramGenerator.BaseTemplate.BRADFORD -> stringResource(R.string.bradford)
            }
            // Empty page if the key has no list, the same as on the Belvaro screen.
            val workouts = madcowWorkoutDefinitions[template] ?: return@HorizontalPager
            val isSelected = selectedTemplate == template
            // isPro is not passed, so the card's default of true applies and the select toggle is
            // always shown.
            ProgramWizardTemplateView_Template(
                title = title,
                subtitle = subtitle,
                workoutDefinitions = workouts,
                isSelected = isSelected,
                onSelect = {
                    onTemplateSelected(template)
                }
            )
        }

        SL_DotsIndicator(
            totalDots = madcowWorkoutDefinitions.size,
            selectedIndex = pagerState.currentPage,
            selectedColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            unselectedColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
        )

        Spacer(modifier = Modifier.height(8.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(surfaceAltColor, shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .padding(16.dp)
        ) {
            SLOutlinedButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.customize),
                onClick = onReplaceExercises
            )

            Spacer(modifier = Modifier.height(8.dp))

            SLFilledButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.next_assistance_work),
                onClick = onNext
            )
        }
    }
}

/**
 * Assistance-template step for the Belvaro generator. A null selectedTemplate means no assistance
 * is chosen, and the bottom button then reads "skip". Every card here is gated by the single isPro
 * flag, with no always-free template.
 */
@Composable
internal fun ProgramWizardTemplateView_Belvaro_AssistanceTemplate(
    slWorkoutDefinitions: Map<BelvaroProgramGenerator.AssistanceTemplate, List<WorkoutDefinition>>,
    selectedTemplate: BelvaroProgramGenerator.AssistanceTemplate? = null,
    onTemplateSelected: (BelvaroProgramGenerator.AssistanceTemplate) -> Unit,
    isPro: Boolean,
    onNext: () -> Unit,
    onBack: () -> Unit,
) {
    // While this screen is composed, the system back press is routed to onBack, the same callback
    // as the toolbar icon. Without this, back would go to the default dispatcher instead of the
    // wizard's previous step.
    BackHandler {
        onBack()
    }

    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        SLToolbar(
            title = stringResource(R.string.choose_assistance),
            isBackEnabled = true,
            backIcon = painterResource(R.drawable.icon_back),
            onBackPressed = onBack,
        )

        // The pager state is remembered and shared with the dots indicator below.
        val pagerState = rememberPagerState()

        HorizontalPager(
            count = slWorkoutDefinitions.size,
            modifier = Modifier.weight(1f),
            state = pagerState
        ) { index ->
            val template = slWorkoutDefinitions.keys.toList()[index]
            // Title and subtitle are both chosen per template, unlike the base screens where the
            // title is fixed.
            val title = when (template) {
                BelvaroProgramGenerator.AssistanceTemplate.ARMS_ABS -> stringResource(R.string.arms_abs)
                BelvaroProgramGenerator.AssistanceTemplate.ARMS_ABS_2 -> stringResource(R.string.arms_abs_2)
                BelvaroProgramGenerator.AssistanceTemplate.MORE_CHEST -> stringResource(R.string.more_chest)
            }
            // The enum has three values, so both expressions need exactly three branches.
            val subtitle = when (template) {
                BelvaroProgramGenerator.AssistanceTemplate.ARMS_ABS -> stringResource(R.string.compounds)
                BelvaroProgramGenerator.AssistanceTemplate.ARMS_ABS_2 -> stringResource(R.string.compounds_plus_isolation)
                BelvaroProgramGenerator.AssistanceTemplate.MORE_CHEST -> stringResource(R.string.extra_bench)
            }
            // Page left empty if the key has no list.
            val workouts = slWorkoutDefinitions[template] ?: return@HorizontalPager
            val isSelected = selectedTemplate == template
            // highlightAssistance makes each workout row dim its first three exercises so the
            // added assistance exercises stand out.
            ProgramWizardTemplateView_Template(
                title = title,
                subtitle = subtitle,
                isPro = isPro,
                workoutDefinitions = workouts,
                isSelected = isSelected,
                highlightAssistance = true,
                onSelect = {
                    onTemplateSelected(template)
                }
            )
        }

        // The indicator dot follows the visible page, not the selection.
        SL_DotsIndicator(
            totalDots = slWorkoutDefinitions.size,
            selectedIndex = pagerState.currentPage,
            selectedColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            unselectedColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
        )

        // A single button whose label depends on whether a template is selected. onNext is called
        // in both cases, so deciding whether the step was skipped is left to the caller's state.
        SLFilledButton(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            text = stringResource(
                when (selectedTemplate) {
                    // null, meaning no selection, shows the skip label. Any selected template
                    // shows the next-to-set-weights label.
                    null -> R.string.skip
                    else -> R.string.next_set_weights
                }
            ),
            onClick = onNext
        )
    }
}

/**
 * Same flow as the Belvaro assistance screen but without a Pro gate, so all four templates can
 * be chosen.
 */
@Composable
internal fun ProgramWizardTemplateView_Madcow_AssistanceTemplate(
    madcowWorkoutDefinitions: Map<MadcowProgramGenerator.AssistanceTemplate, List<WorkoutDefinition>>,
    selectedTemplate: MadcowProgramGenerator.AssistanceTemplate? = null,
    onTemplateSelected: (MadcowProgramGenerator.AssistanceTemplate) -> Unit,
    onNext: () -> Unit,
    onBack: () -> Unit,
) {
    // Same as the Belvaro assistance screen: system back goes to onBack while this screen is
    // shown.
    BackHandler {
        onBack()
    }

    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        SLToolbar(
            title = stringResource(R.string.choose_assistance),
            isBackEnabled = true,
            backIcon = painterResource(R.drawable.icon_back),
            onBackPressed = onBack,
        )

        // Pager state shared with the dots indicator.
        val pagerState = rememberPagerState()

        HorizontalPager(
            count = madcowWorkoutDefinitions.size,
            modifier = Modifier.weight(1f),
            state = pagerState
        ) { index ->
            val template = madcowWorkoutDefinitions.keys.toList()[index]
            // The Madcow assistance enum has four values, so both title and subtitle need four
            // branches.
            val title = when (template) {
                MadcowProgramGenerator.AssistanceTemplate.ARMS_ABS -> stringResource(R.string.arms_abs)
                MadcowProgramGenerator.AssistanceTemplate.ARMS_ABS_2 -> stringResource(R.string.arms_abs_2)
                MadcowProgramGenerator.AssistanceTemplate.MORE_BENCH -> stringResource(R.string.more_bench)
                MadcowProgramGenerator.AssistanceTemplate.MORE_DEADLIFT -> stringResource(R.string.more_deadlift)
            }
            val subtitle = when (template) {
                MadcowProgramGenerator.AssistanceTemplate.ARMS_ABS -> stringResource(R.string.original_version)
                MadcowProgramGenerator.AssistanceTemplate.ARMS_ABS_2 -> stringResource(R.string.new_version)
                MadcowProgramGenerator.AssistanceTemplate.MORE_BENCH -> stringResource(R.string.extra_chest_back_exercise)
                MadcowProgramGenerator.AssistanceTemplate.MORE_DEADLIFT -> stringResource(R.string.extra_romanian_deadlift)
            }
            // Empty page if the key has no list.
            val workouts = madcowWorkoutDefinitions[template] ?: return@HorizontalPager
            val isSelected = selectedTemplate == template
            // isPro is not passed, so the default of true shows the select toggle on every card.
            ProgramWizardTemplateView_Template(
                title = title,
                subtitle = subtitle,
                workoutDefinitions = workouts,
                isSelected = isSelected,
                highlightAssistance = true,
                onSelect = {
                    onTemplateSelected(template)
                }
            )
        }

        SL_DotsIndicator(
            totalDots = madcowWorkoutDefinitions.size,
            selectedIndex = pagerState.currentPage,
            selectedColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            unselectedColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
        )

        // Skip label when nothing is selected, otherwise the next label; the same onNext callback
        // runs either way.
        SLFilledButton(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            text = stringResource(
                when (selectedTemplate) {
                    null -> R.string.skip
                    else -> R.string.next_set_weights
                }
            ),
            onClick = onNext
        )
    }
}

/**
 * Card for one template: a centered title and subtitle, a scrollable list of workout rows, and
 * either a select toggle or an unlock button. isPro defaults to true, so callers that leave it out
 * get a selectable card.
 */
@Composable
private fun ProgramWizardTemplateView_Template(
    title: String,
    subtitle: String,
    isPro: Boolean = true,
    workoutDefinitions: List<WorkoutDefinition>,
    isSelected: Boolean,
    highlightAssistance: Boolean = false,
    onSelect: () -> Unit,
) {
    // The box fills the pager page and centers the card, so a short card sits in the middle of the
    // page.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // Selection is shown only through the border color and the toggle button; the background
        // stays the same.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(surfaceAltColor, shape = RoundedCornerShape(16.dp))
                .border(
                    width = 1.dp,
                    color = if (isSelected) MaterialTheme.colors.primary else borderUnselectedColor,
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(vertical = 16.dp)
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = title,
                style = MaterialTheme.typography.h5,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                textAlign = TextAlign.Center,
            )

            Text(
                modifier = Modifier.fillMaxWidth(),
                text = subtitle,
                style = MaterialTheme.typography.body1,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(16.dp))

            // weight(1f, fill = false) lets the list take at most the space left after the header
            // and button, and less if it needs less. Long lists scroll inside the card while the
            // button stays visible.
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .wrapContentHeight()
                    .verticalScroll(rememberScrollState())
            ) {
                // Rows appear in the list's order, with no sorting.
                workoutDefinitions.forEach { workoutDefinition ->
                    ProgramWizardTemplateView_Workout(
                        workoutDefinition = workoutDefinition,
                        highlightAssistance = highlightAssistance,
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Both branches call the same onSelect, so a tap on the unlock button also reports
            // this template as selected. Only the button shown differs.
            if (isPro) {
                SLFilledButtonSelectedNotSelected(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(),
                    isSelected = isSelected,
                    onClick = onSelect
                )
            } else {
                SLUnlockWithPro(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(),
                    onClick = onSelect
                )
            }
        }
    }
}

/**
 * One workout row: a round letter badge, a column of exercise names, and a right-aligned column of
 * set and rep summaries.
 */
@Composable
private fun ProgramWizardTemplateView_Workout(
    workoutDefinition: WorkoutDefinition,
    highlightAssistance: Boolean = false,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp, horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(32.dp)
                .background(MaterialTheme.colors.surface, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // The checks run in order and are case-sensitive, so an id containing both "A" and "C"
            // shows "A", and an id with none of "A", "B" or "C" shows "D".
            val id = when {
                workoutDefinition.id.contains("A") -> "A"
                workoutDefinition.id.contains("B") -> "B"
                workoutDefinition.id.contains("C") -> "C"
                else -> "D"
            }
            Text(
                text = id,
                style = MaterialTheme.typography.button,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
            )
        }

        Spacer(modifier = Modifier.width(16.dp))

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // A null exercise list draws no lines. The first three exercises get no prefix, and
            // each later one is prefixed with "+ ". With five exercises, indexes 0 to 2 are plain
            // and indexes 3 and 4 read "+ name". When highlightAssistance is true, those first
            // three are also drawn at disabled alpha.
            workoutDefinition.exercises?.forEachIndexed { index, exercise ->
                val prefix = if (index < 3) "" else "+ "
                Text(
                    text = "${prefix}${exercise.name ?: ""}",
                    style = MaterialTheme.typography.body2,
                    color = MaterialTheme.colors.onSurface.copy(
                        alpha = if (index < 3 && highlightAssistance) ContentAlpha.disabled else ContentAlpha.high
                    ),
                )
            }
        }

        // Summaries are drawn in a separate column. The nth summary lines up with the nth name
        // only because both columns walk the same list with the same spacing and text style.
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.End
        ) {
            // A null exercise list gives an empty column, matching the empty name column.
            workoutDefinition.exercises?.forEach { exercise ->
                Text(
                    text = exercise.formatSetsRepsSummary(),
                    style = MaterialTheme.typography.body2,
                    textAlign = TextAlign.End,
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                )
            }
        }
    }
}
