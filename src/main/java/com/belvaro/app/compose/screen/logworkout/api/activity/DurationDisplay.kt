/*
 * Shows a workout duration as a dimmed, button-styled label counted in minutes, and draws nothing
 * when there is no duration.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.data.util.toMinutes

@Composable
fun DurationDisplay(duration: Long?, onAllDonePressed: () -> Unit) {
    // A null duration emits no composable, so there is no padded empty space in the caller's
    // layout.
    duration?.let {
        // The result of toMinutes fills the format argument of the x_min string, and medium
        // content alpha dims the onSurface color.
        Text(
            text = stringResource(id = R.string.x_min, it.toMinutes()),
            modifier = Modifier
                .padding(16.dp)
                // Clickable without an action
                .clickable(onClick = {
                }),
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
            style = MaterialTheme.typography.button,
        )
    }
}
