/*
 * Draws one settings row: an optional 24 dp icon, a label that takes the free width and a switch
 * at the end, all centred vertically and spaced 16 dp apart.
 */
package com.belvaro.compose.ui3.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.belvaro.app.compose.branding.switchColor

/**
 * One line with an optional icon and a switch. A tap on the row calls [onClick], a tap on the
 * switch calls [onSwitchChange] with the new state; the state itself comes from [isChecked].
 */
@Composable
fun SL_OneLineItem_SwitchValue(
    modifier: Modifier = Modifier,
    icon: Painter?,
    primary: String,
    isChecked: Boolean,
    onClick: () -> Unit,
    onSwitchChange: (Boolean) -> Unit,
) {
    // clickable comes before padding, so the padded area around the content also reacts to taps.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // A null icon draws nothing, so the label starts at the row's padding with no empty gap;
        // the icon has no content description, so accessibility services pass over it.
        icon?.let {
            Icon(modifier = Modifier.size(24.dp), painter = it, contentDescription = null)
        }
        Text(
            modifier = Modifier.weight(1f),
            text = primary,
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.body1
        )
        // The switch shows isChecked as given and moves only when the caller passes the new value
        // back; only the checked thumb and track take switchColor.
        Switch(
            checked = isChecked,
            onCheckedChange = onSwitchChange,
            colors = SwitchDefaults.colors(checkedThumbColor = switchColor, checkedTrackColor = switchColor)
        )
    }
}
