/*
 * Shows a full-screen layout with a toolbar, a scrollable weekly breakdown of the given workouts,
 * and a bottom bar with two actions. It keeps no state: the current week and workout list come
 * from the caller. Every user action, including week changes, back, and both buttons, is passed
 * straight to a callback. The caller must update currentWeek and recompose for the breakdown to
 * change.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui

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

import com.belvaro.app.R
import com.belvaro.app.compose.branding.SurfaceAltColor
import com.belvaro.app.compose.ui.SLFilledButton
import com.belvaro.app.compose.ui.SLOutlinedButton
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.app.compose.ui3.program_weekly_breakdown.SL_ProgramWeeklyBreakdown
import com.belvaro.lib.core.temp.data.model.workout.Workout

/**
 * Week arrows only call onWeekIncreased or onWeekDecreased. Nothing here checks currentWeek
 * against a range, so any limit must come from the caller or the breakdown.
 */
@Composable
fun ProgramWizardView_GetStarted(
    currentWeek: Int,
    workouts: List<Workout>,
    onWeekIncreased: () -> Unit,
    onWeekDecreased: () -> Unit,
    onBackPressed: () -> Unit,
    onChangeWeightsPressed: () -> Unit,
    onStartProgramPressed: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        SLToolbar(
            title = stringResource(id = R.string.get_started),
            isBackEnabled = true,
            backIcon = painterResource(id = R.drawable.icon_back),
            onBackPressed = onBackPressed,
        )
        // weight(1f) gives this column the height left after the toolbar and bottom bar. That
        // bounded height lets verticalScroll work, and it keeps the buttons on screen however long
        // the breakdown is.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
        ) {
            SL_ProgramWeeklyBreakdown(
                currentWeek = currentWeek,
                workouts = workouts,
                onWeekDecreased = onWeekDecreased,
                onWeekIncreased = onWeekIncreased,
            )
        }
        // The background comes before padding, so SurfaceAltColor fills the 16dp inset too.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(SurfaceAltColor)
                .padding(16.dp),
        ) {
            SLOutlinedButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.change_weights),
                onClick = onChangeWeightsPressed,
            )
            // Adds an 8dp gap between the two full-width buttons.
            Spacer(modifier = Modifier.height(8.dp))
            SLFilledButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.start_program),
                onClick = onStartProgramPressed,
            )
        }
    }
}
