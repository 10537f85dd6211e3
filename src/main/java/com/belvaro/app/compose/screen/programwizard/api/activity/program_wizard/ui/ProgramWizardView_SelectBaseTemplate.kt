/*
 * Renders the template-choosing step of a program wizard: a swipeable pager with one card per base
 * template, a dots indicator that follows the pager, and a bottom panel of action buttons. The
 * caller holds all state. The screen reports selection, info taps, next-step navigation and close
 * through callbacks, and reads selectedTemplate back to mark the chosen card and pick the
 * next-step button. On entering composition it asks the caller to reset assistance.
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.belvaro.app.R
import com.belvaro.app.compose.branding.surfaceAltColor
import com.belvaro.app.compose.screen.programwizard.internal.BaseTemplateSpec
import com.belvaro.app.compose.screen.programwizard.internal.ui.TemplateView
import com.belvaro.app.compose.ui.SLFilledButton
import com.belvaro.app.compose.ui.SLOutlinedButton
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.app.compose.ui3.dots_indicator.SL_DotsIndicator
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

@OptIn(ExperimentalPagerApi::class)
@Composable
fun ProgramWizardView_SelectBaseTemplate(
    modifier: Modifier = Modifier,
    templates: List<Pair<BaseTemplateSpec, List<WorkoutDefinition>>>,
    selectedTemplate: BaseTemplateSpec?,
    isUserPro: Boolean,
    onTemplateSelected: (BaseTemplateSpec) -> Unit,
    onReplaceExercises: () -> Unit,
    onSetAssistance: () -> Unit,
    onSetWeights: () -> Unit,
    onRequestAssistanceReset: () -> Unit,
    onInfoIconClick: (BaseTemplateSpec) -> Unit,
    onClose: () -> Unit,
) {
    // The start page is the index of the selected template's id in the list, and 0 when nothing is
    // selected. If the id is absent, indexOf returns -1, which coerceAtLeast lifts to 0. For
    // example, ids [a, b, c] with b selected give page 1.
    val initialPage = (if (selectedTemplate != null) templates.map { pair -> pair.first.id }.indexOf(selectedTemplate.id) else 0).coerceAtLeast(0)
    // The remembered state keeps the current page across recompositions, so initialPage only
    // counts the first time and later selection changes do not move the pager.
    val state = rememberPagerState(initialPage = initialPage)

    // The constant key runs this effect once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(null) {
        onRequestAssistanceReset()
    }

    Column(modifier = modifier) {
        SLToolbar(
            title = stringResource(R.string.choose_template),
            isBackEnabled = true,
            backIcon = painterResource(R.drawable.icon_back),
            onBackPressed = onClose,
        )

        // weight(1f) gives the pager whatever height the toolbar, indicator, spacer and bottom
        // panel leave over.
        HorizontalPager(
            count = templates.size,
            modifier = Modifier.weight(1f),
            state = state,
        ) { page ->
            val (templateSpec, workouts) = templates[page]
            val title = stringResource(templateSpec.name)
            val description = templateSpec.description?.let { descriptionRes -> stringResource(descriptionRes) }
            // Cards are marked by equality of the whole spec, while the start page above is found
            // by id.
            val isSelected = selectedTemplate == templateSpec
            // A template is available unless it requires pro and the user is not pro.
            val isAvailable = isUserPro || !templateSpec.requiresPro
            TemplateView(
                title = title,
                subtitle = description,
                isUnlocked = isAvailable,
                workoutDefinitions = workouts,
                onInfoIconClick = { onInfoIconClick(templateSpec) },
                isSelected = isSelected,
                onSelect = { onTemplateSelected(templateSpec) }
            )
        }

        SL_DotsIndicator(
            pagesCount = templates.size,
            currentPage = state.currentPage,
            currentPageColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            defaultPageColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
        )

        Spacer(Modifier.height(8.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    color = surfaceAltColor,
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                )
                .padding(16.dp)
        ) {
            // Only pro users see the customize button. The spacer sits inside the same branch, so
            // other users get no extra gap.
            if (isUserPro) {
                SLOutlinedButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.customize),
                    onClick = onReplaceExercises,
                )

                Spacer(Modifier.height(8.dp))
            }

            // A missing selection and a missing assistance list both count as zero, which routes
            // to setting weights. For example, a selected template with two assistance templates
            // shows the assistance button instead.
            val assistanceCount = selectedTemplate?.assistanceTemplates?.size ?: 0
            if (assistanceCount > 0) {
                SLFilledButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.next_assistance_work),
                    onClick = onSetAssistance,
                )
            } else {
                SLFilledButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.next_set_weights),
                    onClick = onSetWeights,
                )
            }
        }
    }
}
