/*
 * Shows a full-screen choice between incline bench press and overhead press, with the radio marks
 * driven by the view model's isInclineBPOn state and every tap, back press and read-more handed to
 * the caller's callbacks. Nothing here changes that state, so the caller must update the view
 * model for the selection to move.
 */
package com.belvaro.compose.screen.program_setup.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.compose.screen.program_setup.ProgramSetupViewModel
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.compose.ui3.disclaimer.SL_Disclaimer_ReadMore_Madcow
import com.belvaro.app.compose.ui3.item.SL_TwoLineItem_RadioValue

@Composable
fun InclineOhpView(
    viewModel: ProgramSetupViewModel,
    onOhpSelected: () -> Unit,
    onInclineBPSelected: () -> Unit,
    onReadMorePressed: () -> Unit,
    onClose: () -> Unit
) {
    Column(modifier = Modifier.fillMaxSize()) {
        SLToolbar(
            stringResource(id = R.string.incline_or_ohp),
            isBackEnabled = true,
            onBackPressed = onClose
        )
        // Weight 1f gives this scrolling area all the height left below the toolbar, so the
        // toolbar stays fixed while only the options and disclaimer scroll.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            SL_TwoLineItem_RadioValue(
                title = stringResource(id = R.string.incline_bench_press),
                subtitle = stringResource(id = R.string.incline_bench_press_desc),
                selected = viewModel.isInclineBPOn.collectAsState().value,
                onClick = onInclineBPSelected
            )
            // Both items read the same flag, this one negated, so exactly one option appears
            // selected at any time and both recompose when it changes.
            SL_TwoLineItem_RadioValue(
                title = stringResource(id = R.string.overhead_press),
                subtitle = stringResource(id = R.string.overhead_press_desc),
                selected = !viewModel.isInclineBPOn.collectAsState().value,
                onClick = onOhpSelected
            )

            // Placed inside the scrolling column, so the disclaimer scrolls with the options.
            SL_Disclaimer_ReadMore_Madcow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 16.dp),
                onReadMorePressed = onReadMorePressed
            )
        }
    }
}
