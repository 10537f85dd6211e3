/*
 * Stateless Compose screen that shows a program's weekly workout breakdown and the two actions for
 * starting it. The caller owns every piece of state, including which week is shown, and receives
 * every user action through the callbacks. The layout stacks a toolbar, a scrolling breakdown and
 * a fixed footer of buttons.
 */
package com.belvaro.compose.screen.program_wizard.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.belvaro.compose.R
import com.belvaro.compose.branding.surfaceAltColor
import com.belvaro.compose.ui.SLFilledButton
import com.belvaro.compose.ui.SLOutlinedButton
import com.belvaro.compose.ui.SLToolbar
import com.belvaro.compose.ui3.program_weekly_breakdown.SL_ProgramWeeklyBreakdown
import com.belvaro.lib.core.temp.data.model.workout.Workout

@Composable
fun ProgramWizardGetStartedView(
    currentWeekShown: Int,
    workouts: List<Workout>,
    onWeekIncreased: () -> Unit,
    onWeekDecreased: () -> Unit,
    onBackPressed: () -> Unit,
    onChangeWeightsPressed: () -> Unit,
    onStartProgramPressed: () -> Unit,
) {
    // Fills the whole screen so the weighted middle section below has a bounded height to divide.
    Column(Modifier.fillMaxSize()) {
        SLToolbar(
            title = stringResource(R.string.get_started),
            showBackArrow = true,
            painterResource(R.drawable.icon_back),
            backArrowClicked = onBackPressed,
        )
        // weight(1f) gives this section whatever height the toolbar and footer leave, so the
        // buttons stay pinned at the bottom. verticalScroll lets a long breakdown scroll inside
        // that space.
        Column(Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState())) {
            // Week paging is only forwarded here; the caller is expected to change
            // currentWeekShown when the increase or decrease callbacks fire.
            SL_ProgramWeeklyBreakdown(
                workouts = workouts,
                currentWeekShown = currentWeekShown,
                onWeekIncreased = onWeekIncreased,
                onWeekDecreased = onWeekDecreased,
            )
        }
        // The footer sizes to its content, so its height is measured before the weighted section
        // takes the rest.
        Column(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(surfaceAltColor)
                .padding(16.dp)
        ) {
            SLOutlinedButton(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.change_weights),
                onClick = onChangeWeightsPressed,
            )
            Spacer(Modifier.height(8.dp))
            SLFilledButton(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.start_program),
                onClick = onStartProgramPressed,
            )
        }
    }
}
