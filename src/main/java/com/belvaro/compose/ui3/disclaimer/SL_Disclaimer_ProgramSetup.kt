/*
 * Two disclaimer boxes for the program setup screens, drawn alike: a 16 dp rounded fill in the
 * disclaimer colour, a 1 dp border in the unselected border colour and 16 dp of inner padding,
 * with caption text at medium emphasis.
 */
package com.belvaro.compose.ui3.disclaimer

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.branding.borderUnselectedColor
import com.belvaro.app.compose.branding.disclaimerBackgroundColor

/**
 * Tells that Madcow is no beginner program, with a read-more link that calls [onReadMorePressed].
 */
@Composable
fun SL_Disclaimer_ReadMore_Madcow(
    modifier: Modifier = Modifier,
    onReadMorePressed: () -> Unit,
) {
    // Background and border come before padding in the chain, so both frame the whole box and the
    // padding sits inside them; the two texts are spaced 8 dp apart.
    Column(
        modifier = modifier
            .background(color = disclaimerBackgroundColor, shape = RoundedCornerShape(16.dp))
            .border(width = 1.dp, color = borderUnselectedColor, shape = RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = stringResource(id = R.string.madcow_read_more_disclaimer),
            color = MaterialTheme.colors.onSurface.copy(ContentAlpha.medium),
            style = MaterialTheme.typography.caption
        )
        // Only this link text is clickable, not the whole box; it is drawn bold in the primary
        // colour to set it apart from the body text.
        Text(
            modifier = Modifier.clickable(onClick = onReadMorePressed),
            text = stringResource(id = R.string.learn_more),
            color = MaterialTheme.colors.primary,
            style = MaterialTheme.typography.caption,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Tells that the program shown was generated from the user's workouts.
 */
@Composable
fun SL_Disclaimer_ProgramGeneration(
    modifier: Modifier = Modifier,
) {
    // Without a link, the frame is put straight on a single Text instead of a Column, so the box
    // is as large as that text plus its padding.
    Text(
        modifier = modifier
            .background(color = disclaimerBackgroundColor, shape = RoundedCornerShape(16.dp))
            .border(width = 1.dp, color = borderUnselectedColor, shape = RoundedCornerShape(16.dp))
            .padding(16.dp),
        text = stringResource(id = R.string.program_generation_disclaimer),
        color = MaterialTheme.colors.onSurface.copy(ContentAlpha.medium),
        style = MaterialTheme.typography.caption
    )
}
