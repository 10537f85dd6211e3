/*
 * Supplies the row content for the "Continue with Apple" button, which the caller places inside
 * its own Row-based button slot. Children are laid out left to right: a 24dp logo, a 16dp gap,
 * then the label. The logo and text are resolved through painterResource and stringResource during
 * composition, so they follow the current configuration and locale.
 */
package com.belvaro.app.belvaro2.ui.base

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.belvaro2.theme.BelvaroTheme

/**
 * Content of the "Continue with Apple" outlined button: Apple logo, spacer and label.
 */
internal object BelvaroButtonLambda1 {
    /**
     * Stored once as a val on an object, so every caller reuses the same lambda instance. The logo
     * tint and the label colour are both the theme's surface colour at ContentAlpha.high, so
     * changing one without the other will make the logo and the text differ.
     */
    val content: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.svg_logo_apple),
            contentDescription = "Apple logo",
            modifier = Modifier.size(24.dp),
            tint = BelvaroTheme.colors.surface.copy(alpha = ContentAlpha.high)
        )
        Spacer(Modifier.width(16.dp))
        Text(
            text = stringResource(R.string.key_continue_with_apple),
            color = BelvaroTheme.colors.surface.copy(alpha = ContentAlpha.high),
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = BelvaroTheme.typography.body1
        )
    }
}
