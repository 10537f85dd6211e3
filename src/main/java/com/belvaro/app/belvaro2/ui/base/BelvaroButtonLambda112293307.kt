/*
 * Supplies the row content for the "Continue with Google" button, which the caller places inside
 * its own Row-based button slot. Children are laid out left to right: a 24dp logo, a 16dp gap,
 * then the label. The drawable and string are resolved during composition, so they follow the
 * current configuration and locale.
 */
package com.belvaro.app.belvaro2.ui.base

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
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
 * Content of the "Continue with Google" outlined button: Google logo, spacer and label.
 */
internal object BelvaroButtonLambda112293307 {
    /**
     * The logo is drawn with Image rather than Icon, so no tint is applied and the drawable keeps
     * its own colours. Only the label is coloured, using the theme's onSurface at
     * ContentAlpha.high.
     */
    val content: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.icon_logo_google),
            contentDescription = "Google logo",
            modifier = Modifier.size(24.dp)
        )
        Spacer(Modifier.width(16.dp))
        Text(
            text = stringResource(R.string.continue_with_google),
            color = BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = BelvaroTheme.typography.body1
        )
    }
}
