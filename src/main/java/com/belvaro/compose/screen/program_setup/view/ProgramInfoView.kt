/*
 * Shows the description screen for the chosen 5x5 program: a toolbar with a back control, then a
 * scrolling block of description text and a tappable read-more line. The view model's isMadcow
 * flag picks the toolbar title and both strings. The screen keeps no state of its own beyond the
 * scroll position. Both navigation actions go out through the caller's callbacks.
 */
package com.belvaro.compose.screen.program_setup.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.compose.screen.program_setup.ProgramSetupViewModel
import com.belvaro.app.compose.ui.SLToolbar

/**
 * The caller owns navigation: the toolbar's back control calls onClose, and the read-more text in
 * either branch calls onReadMorePressed with no arguments.
 */
@Composable
fun ProgramInfoView(
    viewModel: ProgramSetupViewModel,
    onReadMorePressed: () -> Unit,
    onClose: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Any program that is not Madcow gets the BelvaRo title, matching the else branch
        // below.
        val title = stringResource(id = if (!viewModel.isMadcow) R.string.belvaro_5x5 else R.string.madcow_5x5)
        SLToolbar(title = title, isBackEnabled = true, onBackPressed = onClose)
        // weight(1f) gives this column all the height left below the toolbar. Padding comes before
        // verticalScroll, so the 16dp inset stays fixed while the text scrolls inside it.
        Column(
            modifier = Modifier
                .weight(1f, fill = true)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Madcow and BelvaRo differ only in their string resources; both branches share
            // styling and the same read-more callback, so a layout change must be made in both.
            if (viewModel.isMadcow) {
                // Body text uses onBackground at high content alpha, so it follows the theme's
                // light or dark colors.
                Text(
                    text = stringResource(R.string.sl_madcow_program_description),
                    color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
                    style = MaterialTheme.typography.body1,
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The link color is a fixed blue rather than a theme color, so it looks the same
                // in every theme; the whole Text is the tap target.
                Text(
                    text = stringResource(R.string.sl_madcow_program_read_more),
                    modifier = Modifier.clickable { onReadMorePressed() },
                    color = Color(0xFF0645AD),
                    style = MaterialTheme.typography.body1,
                )
            } else {
                Text(
                    text = stringResource(R.string.sl_program_description),
                    color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
                    style = MaterialTheme.typography.body1,
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Tapping either branch's link fires the same callback, so the caller cannot tell
                // the two programs apart from the call alone.
                Text(
                    text = stringResource(R.string.sl_program_read_more),
                    modifier = Modifier.clickable { onReadMorePressed() },
                    color = Color(0xFF0645AD),
                    style = MaterialTheme.typography.body1,
                )
            }
        }
    }

}
