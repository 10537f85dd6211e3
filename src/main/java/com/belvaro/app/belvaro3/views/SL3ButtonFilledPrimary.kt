package com.belvaro.app.belvaro3.views

import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belvaro.app.belvaro3.theme.SL3

/**
 * Main action of an SL3 screen: a filled button in the primary color. It is as wide as its label
 * unless the modifier says otherwise.
 */
@Composable
fun SL3ButtonFilledPrimary(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    // At least 56dp tall, the same as SL3ButtonOutlined, so paired buttons line up. A taller label
    // can still grow it.
    Button(
        onClick = onClick,
        modifier = modifier.heightIn(min = 56.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = SL3.colors.primary,
            contentColor = SL3.colors.onPrimary,
        ),
    ) {
        Text(text = text, style = SL3.typography.labelLarge)
    }
}

/**
 * The same button, for callers that name the label title.
 */
@Composable
fun SL3ButtonFilledPrimary(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A call with a positional label and click resolves here, because the other overload takes the
    // modifier first.
    SL3ButtonFilledPrimary(modifier = modifier, text = title, onClick = onClick)
}
