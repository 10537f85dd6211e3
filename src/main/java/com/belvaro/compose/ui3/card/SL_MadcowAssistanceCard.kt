/*
 * Renders one tappable card for a MadcowAssistanceWorkType, with a title and a description chosen
 * by whether the type is ORIGINAL_MADCOW. The caller owns selection state: it passes
 * isHighlighted, which only changes the border colour, and receives taps through onClick, so the
 * card keeps no state of its own.
 */
package com.belvaro.compose.ui3.card

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.branding.borderSelectedColor
import com.belvaro.app.compose.branding.borderUnselectedColor
import com.belvaro.core2.api.gen.MadcowAssistanceWorkType

/**
 * The opt-in is required because the Card overload that takes onClick is marked experimental in
 * Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SL_MadcowAssistanceCard(modifier: Modifier = Modifier, type: MadcowAssistanceWorkType, isHighlighted: Boolean, onClick: () -> Unit) {
    val itemShape = MaterialTheme.shapes.medium
    val itemBackground = MaterialTheme.colors.surface
    // Highlighting is shown only through the border colour. Shape, background and elevation stay
    // the same in both states.
    val borderColor = if (isHighlighted) borderSelectedColor else borderUnselectedColor
    val border = BorderStroke(1.dp, borderColor)
    // With elevation set to zero there is no shadow, so the 1 dp border is the only outline that
    // separates the card from its surroundings.
    Card(
        shape = itemShape,
        modifier = modifier,
        border = border,
        backgroundColor = itemBackground,
        onClick = onClick,
        elevation = 0.dp,
    ) {
        // The column fills the card's width, which the caller sets through modifier. The 16 dp
        // padding and 16 dp spacing keep fixed gaps around and between the two texts.
        Column(Modifier.fillMaxWidth()
            .wrapContentHeight()
            .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start) {
            // Any type other than ORIGINAL_MADCOW, including values added later, falls through to
            // the BelvaRo title, so the two texts stay in step only while this check matches
            // the one below.
            Text(text = stringResource(if (type == MadcowAssistanceWorkType.ORIGINAL_MADCOW) R.string.original else R.string.belvaro),
                style = MaterialTheme.typography.body1,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
            )

            // Caption style at medium alpha ranks this text below the title, which uses body1 at
            // high alpha.
            Text(text = stringResource(if (type == MadcowAssistanceWorkType.ORIGINAL_MADCOW) {
                R.string.assistance_madcow_desc
            } else {
                R.string.assistance_sl_desc
            }),
                style = MaterialTheme.typography.caption,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
            )
        }
    }
}
