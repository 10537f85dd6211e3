/*
 * Shows a wizard step where the user swipes through assistance templates, each with its base and
 * assistance workout lists, picks one and moves on. Each entry in templates is a triple of spec,
 * base workouts and assistance workouts, and the pager index reads straight from that list.
 * Choosing, continuing and closing are only reported through callbacks; the caller passes the
 * choice back as selectedTemplate, so the highlight follows the caller's state.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.belvaro.app.R
import com.belvaro.app.compose.branding.surfaceAltColor
import com.belvaro.app.compose.screen.programwizard.internal.AssistanceTemplateSpec
import com.belvaro.app.compose.screen.programwizard.internal.ui.AssistanceTemplateView
import com.belvaro.app.compose.ui.SLFilledButton
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.app.compose.ui3.dots_indicator.SL_DotsIndicator
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

@OptIn(ExperimentalPagerApi::class)
@Composable
fun ProgramWizardView_SelectAssistanceTemplate(
    modifier: Modifier = Modifier,
    templates: List<Triple<AssistanceTemplateSpec, List<WorkoutDefinition>, List<WorkoutDefinition>>>,
    selectedTemplate: AssistanceTemplateSpec?,
    isUserPro: Boolean,
    onTemplateSelected: (template: AssistanceTemplateSpec, workout: List<WorkoutDefinition>) -> Unit,
    onNext: () -> Unit,
    onClose: () -> Unit
) {
    Column(
        modifier = modifier
    ) {
        SLToolbar(
            title = stringResource(id = R.string.choose_template),
            isBackEnabled = true,
            onBackPressed = onClose,
            backIcon = painterResource(id = R.drawable.icon_back)
        )

        // Opens the pager on the selected template by matching ids, so with ids [a, b, c] and b
        // selected it starts on page 1; an id not in the list gives -1 from indexOf, which
        // coerceAtLeast turns into page 0.
        val initialPage = if (selectedTemplate != null) {
            templates.map { it.first.id }.indexOf(selectedTemplate.id).coerceAtLeast(0)
        } else {
            0
        }

        // The remembered state reads initialPage only when it is first created, so a later change
        // to selectedTemplate does not scroll the pager.
        val pagerState = rememberPagerState(initialPage = initialPage)
        // Weight 1f lets the pager take whatever height the toolbar, dots, spacer and button panel
        // leave over.
        HorizontalPager(
            count = templates.size,
            modifier = Modifier.weight(1f),
            state = pagerState
        ) { index ->
            val template = templates[index].first
            // The highlight compares whole specs for equality rather than ids, and selecting hands
            // back only the assistance workouts (third), not the base ones.
            AssistanceTemplateView(
                title = stringResource(id = template.name),
                subtitle = template.description?.let { stringResource(id = it) },
                isUnlocked = isUserPro,
                baseWorkoutDefinitions = templates[index].second,
                assistanceWorkoutDefinitions = templates[index].third,
                isSelected = selectedTemplate == template,
                onSelect = { onTemplateSelected(template, templates[index].third) }
            )
        }

        // Reads pagerState.currentPage, so the dots move as the user swipes.
        SL_DotsIndicator(
            totalDots = templates.size,
            selectedIndex = pagerState.currentPage,
            selectedColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            unselectedColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled)
        )

        Spacer(modifier = Modifier.height(8.dp))

        // The two corner sizes round only the top-start and top-end corners of the button panel.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(color = surfaceAltColor, shape = RoundedCornerShape(16.dp, 16.dp))
                .padding(16.dp)
        ) {
            // This button does not depend on whether a template is selected; onNext receives no
            // arguments.
            SLFilledButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.next_set_weights),
                onClick = onNext
            )
        }
    }
}
