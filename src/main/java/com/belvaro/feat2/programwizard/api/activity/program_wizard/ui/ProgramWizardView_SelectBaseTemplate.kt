/*
 * Shows a swipeable picker of base program templates with the workouts of each one, followed by a
 * bottom panel of next-step buttons. The caller owns the selection: the pager reports taps through
 * onTemplateSelected and receives the current choice back as spec. That spec decides which page
 * the pager opens on, which page is marked selected, and whether the primary button leads to
 * assistance work or to weights. An assistance reset is requested once when the screen first
 * appears.
 */
package com.belvaro.feat2.programwizard.api.activity.program_wizard.ui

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

import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.belvaro.compose.R
import com.belvaro.compose.branding.surfaceAltColor
import com.belvaro.compose.ui.SLFilledButton
import com.belvaro.compose.ui.SLOutlinedButton
import com.belvaro.compose.ui.SLToolbar
import com.belvaro.compose.ui3.dots_indicator.SL_DotsIndicator
import com.belvaro.feat2.programwizard.internal.BaseTemplateSpec
import com.belvaro.feat2.programwizard.internal.ui.TemplateView
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

@Composable
internal fun ProgramWizardView_SelectBaseTemplate(
    modifier: Modifier = Modifier,
    templates: List<Pair<BaseTemplateSpec, List<WorkoutDefinition>>>,
    spec: BaseTemplateSpec?,
    isUserPro: Boolean,
    onTemplateSelected: (BaseTemplateSpec) -> Unit,
    onReplaceExercises: () -> Unit,
    onSetAssistance: () -> Unit,
    onSetWeights: () -> Unit,
    onRequestAssistanceReset: () -> Unit,
    onInfoIconClick: (BaseTemplateSpec) -> Unit,
    onClose: () -> Unit
) {
    // Reset assistance work when this screen enters the composition.
    LaunchedEffect(null) {
        // The constant null key means recompositions never restart this effect. It runs again only
        // if the screen leaves and then re-enters the composition.
        onRequestAssistanceReset()
    }
    Column(modifier = modifier) {
        SLToolbar(
            title = stringResource(R.string.choose_template),
            true,
            leftItemIcon = painterResource(R.drawable.icon_back),
            leftItemAction = onClose
        )

        // The start page is the index of the template whose id matches spec. For example, with ids
        // [a, b, c] and spec b, the pager starts on page 1. indexOf gives -1 for an unknown id, so
        // maxOf clamps it to 0, and a null spec also gives 0. rememberPagerState applies
        // initialPage only when the state is first created, so a later change to spec does not
        // move the pager.
        val pagerState = rememberPagerState(
            initialPage = spec?.let {
                maxOf(
                    templates.map { it.first.id }.indexOf(spec.id),
                    0
                )
            } ?: 0
        )

        HorizontalPager(
            modifier = Modifier.weight(1f),
            state = pagerState,
            count = templates.size,
        ) { page ->
            val templateSpec = templates[page].first
            // Passing true when a template does not require pro lets non-pro users use free
            // templates. A page counts as selected only when spec equals its template by equality,
            // not by id.
            TemplateView(
                name = stringResource(templateSpec.name),
                description = templateSpec.description?.let { stringResource(it) },
                btnOnInfoIconClick = { onInfoIconClick(templateSpec) },
                workouts = templates[page].second,
                isUserPro = isUserPro || !templateSpec.requiresPro,
                isSelected = spec == templateSpec,
                onSelect = {
                    onTemplateSelected(templateSpec)
                }
            )
        }

        // The dots follow the page the user has swiped to, which can differ from the selected
        // template.
        SL_DotsIndicator(
            total = templates.size,
            selected = pagerState.currentPage,
            activeColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            inactiveColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
        )

        Spacer(
            modifier = Modifier.height(8.dp)
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(surfaceAltColor, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .padding(16.dp)
        ) {

            // The spacer sits inside this branch, so the 8dp gap appears only when the customize
            // button does.
            if (isUserPro) {
                SLOutlinedButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.customize),
                    onClick = onReplaceExercises
                )
                Spacer(Modifier.height(8.dp))
            }

            // When spec is null or has no assistance templates, the count is 0 and the button goes
            // straight to setting weights. With, for example, two assistance templates, the button
            // leads to assistance work instead.
            val countAssistanceTemplates = spec?.assistanceTemplates?.size ?: 0
            if (countAssistanceTemplates > 0) {
                SLFilledButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.next_assistance_work),
                    onClick = onSetAssistance
                )
            } else {
                SLFilledButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.next_set_weights),
                    onClick = onSetWeights
                )
            }
        }
    }
}
