package com.belvaro.app.compose.screen.exercise_filters

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.compose.branding.surfaceAltColor

@Composable
fun SelectionToolbar(count: Int, onClose: () -> Unit) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(color = surfaceAltColor)
    ) {
        Icon(
            painter = painterResource(id = R.drawable.icon_close),
            contentDescription = "Close button",
            tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .clickable(onClick = onClose)
        )

        // Together with the Row's 8dp spacedBy, this adds 28dp between the close icon and the
        // title, since spacedBy also applies around the spacer.
        Spacer(modifier = Modifier.width(12.dp))

        Text(
            text = stringResource(id = R.string.filter_x, count),
            style = MaterialTheme.typography.h6,
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            modifier = Modifier.weight(1f)
        )
    }
}
