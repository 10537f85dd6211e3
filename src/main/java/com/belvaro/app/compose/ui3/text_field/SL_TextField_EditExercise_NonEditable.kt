package com.belvaro.app.compose.ui3.text_field

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belvaro.app.compose.branding.borderUnselectedColor

/**
 * A field of the exercise editors that cannot be typed in: the label above an outlined box that
 * shows value, or the label itself inside the box when there is no value (then it reads as a
 * button). Tapping the box calls onClick, which opens the picker for the value; a disabled field
 * is greyed out and ignores taps. A destructive field shows its text in the error colour.
 */
@Composable
fun SL_TextField_EditExercise_NonEditable(
    modifier: Modifier = Modifier,
    label: String,
    value: String? = null,
    enabled: Boolean = true,
    trailingIcon: Painter? = null,
    isDestructive: Boolean = false,
    textAlign: TextAlign = TextAlign.Start,
    onClick: () -> Unit,
) {
    val alpha = if (enabled) ContentAlpha.high else ContentAlpha.disabled
    // The destructive colour takes the same alpha, so a disabled destructive field shows a dimmed
    // error colour.
    val textColor = if (isDestructive) MaterialTheme.colors.error.copy(alpha = alpha)
    else MaterialTheme.colors.onSurface.copy(alpha = alpha)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The label goes above the box only when there is a value. Otherwise it moves inside the
        // box, so it is never drawn twice.
        if (value != null) {
            Text(
                text = label,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                style = MaterialTheme.typography.caption,
            )
        }
        // Clickable comes before padding, so the 16 by 12 dp padding inside the border also
        // responds to taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, borderUnselectedColor, RoundedCornerShape(8.dp))
                .clickable(enabled = enabled, onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the text take the free width and keeps the trailing icon at the end
            // edge.
            Text(
                text = value ?: label,
                modifier = Modifier.weight(1f),
                color = textColor,
                style = MaterialTheme.typography.body1,
                textAlign = textAlign,
            )
            if (trailingIcon != null) {
                // With a null contentDescription, accessibility services treat the icon as
                // decorative and do not announce it.
                Icon(
                    painter = trailingIcon,
                    contentDescription = null,
                    tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                )
            }
        }
    }
}
