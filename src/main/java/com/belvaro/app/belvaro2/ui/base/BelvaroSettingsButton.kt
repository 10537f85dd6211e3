/*
 * Renders a tappable settings row: a title in body1 and, if given, a subtitle below it in body2 at
 * medium alpha, both left-aligned in one column.
 */
package com.belvaro.app.belvaro2.ui.base

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.belvaro.app.belvaro2.theme.BelvaroTheme

@Composable
fun BelvaroSettingsButton(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    onClick: (() -> Unit)
) {

    Column(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {


        Text(
            text = title,
            style = BelvaroTheme.typography.body1,
            color = BelvaroTheme.colors.onSurface
        )

        // The subtitle Text is added only for a non-null value; an empty string still adds an
        // empty second line.
        subtitle?.let {

            Text(
                text = it,
                style = BelvaroTheme.typography.body2,
                color = BelvaroTheme.colors.onSurface.copy(
                    alpha = ContentAlpha.medium
                )
            )
        }

    }

}
