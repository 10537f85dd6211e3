package com.belvaro.app.belvaro3.views

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belvaro.app.belvaro3.theme.SL3

/**
 * Secondary action of an SL3 screen: an outlined button, as tall as SL3ButtonFilledPrimary.
 */
@Composable
fun SL3ButtonOutlined(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    // The 56dp minimum matches SL3ButtonFilledPrimary. Only the content color is set, so the
    // container keeps the outlined default.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.heightIn(min = 56.dp),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = SL3.colors.primary),
        border = BorderStroke(width = 1.dp, color = SL3.colors.outline),
    ) {
        Text(text = text, style = SL3.typography.labelLarge)
    }
}

/**
 * The same button, for callers that name the label title.
 */
@Composable
fun SL3ButtonOutlined(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A call with a positional label and click resolves here, because the other overload takes the
    // modifier first.
    SL3ButtonOutlined(modifier = modifier, text = title, onClick = onClick)
}
