/*
 * Builds the wizard screen where the user swipes through assistance templates, picks one and moves
 * on. Each Triple holds a template spec and two workout lists. The page shows both lists, but a
 * tap reports only the third one. One pager state drives both the pager and the dots indicator, so
 * the dots follow the visible page. The caller holds the selection: the highlight moves only when
 * the caller passes back the spec it got through onTemplateSelected.
 */
package com.belvaro.feat2.programwizard.api.activity.program_wizard.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.belvaro.compose.R
import com.belvaro.compose.branding.surfaceAltColor
import com.belvaro.compose.ui.SLFilledButton
import com.belvaro.compose.ui.SLToolbar
import com.belvaro.compose.ui3.dots_indicator.SL_DotsIndicator
import com.belvaro.feat2.programwizard.internal.AssistanceTemplateSpec
import com.belvaro.feat2.programwizard.internal.ui.AssistanceTemplateView
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import kotlin.math.max

/**
 * The order of templates sets the page order. An empty list gives a pager with no pages.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun ProgramWizardView_SelectAssistanceTemplate(
    modifier: Modifier = Modifier,
    templates: List<Triple<AssistanceTemplateSpec, List<WorkoutDefinition>, List<WorkoutDefinition>>>,
    selectedTemplate: AssistanceTemplateSpec?,
    isUserPro: Boolean,
    onTemplateSelected: (AssistanceTemplateSpec, List<WorkoutDefinition>) -> Unit,
    onNext: () -> Unit,
    onClose: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SLToolbar(
            title = stringResource(R.string.choose_template),
            isBackButton = true,
            leftButtonIcon = painterResource(R.drawable.icon_back),
            leftButtonClick = onClose
        )

        // Open on the selected template's page, falling back to the first page
        val startPage = if (selectedTemplate != null) {
            val ids = templates.map { it.first.id }
            // indexOf returns -1 when the selected id is missing from the list. For example, a
            // selected id of 7 among ids [3, 5] gives -1.
            ids.indexOf(selectedTemplate.id)
        } else 0
        // max turns a missing selection's -1 into page 0. rememberPagerState reads initialPage
        // only on first composition, so a later change to selectedTemplate does not scroll the
        // pager.
        val pagerState = rememberPagerState(initialPage = max(startPage, 0))
        HorizontalPager(
            count = templates.size,
            modifier = Modifier.weight(1f),
            state = pagerState
        ) { page ->
            val currentTemplate = templates[page].first
            val name = stringResource(currentTemplate.name)
            // A template without a description passes null rather than looking up a string.
            val description = currentTemplate.description?.let { stringResource(it) }
            // The last argument marks the page as selected using == on the whole spec, while the
            // start page is found by matching ids.
            AssistanceTemplateView(
                name,
                description,
                isUserPro,
                templates[page].second,
                templates[page].third,
                selectedTemplate == currentTemplate
            ) {
                // Only the third list goes back with the spec, not the second.
                onTemplateSelected(currentTemplate, templates[page].third)
            }
        }
        // Reading currentPage here recomposes the dots as the user swipes.
        SL_DotsIndicator(
            templates.size,
            pagerState.currentPage,
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            deactivatedColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled)
        )
        Spacer(Modifier.height(8.dp))
        // One value sets both the top corner rounding and the inner padding of the button panel.
        val radius = 16.dp
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    surfaceAltColor,
                    RoundedCornerShape(topStart = radius, topEnd = radius)
                )
                .padding(radius),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The button calls onNext as given, with no check here on whether a template is
            // selected.
            SLFilledButton(
                Modifier.fillMaxWidth(),
                stringResource(R.string.next_set_weights),
                onNext
            )
        }
    }
}
