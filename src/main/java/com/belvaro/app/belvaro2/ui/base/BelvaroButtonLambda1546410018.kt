/*
 * Supplies the row content for the "Continue with email" button, which the caller places inside
 * its own Row-based button slot. Children are laid out left to right: a 24dp icon, a 16dp gap,
 * then the label. The icon and string are resolved during composition, so they follow the current
 * configuration and locale.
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
 * Content of the "Continue with email" outlined button: email icon, spacer and label.
 */
internal object BelvaroButtonLambda1546410018 {
    /**
     * Stored once as a val on an object, so every caller reuses the same lambda instance. The icon
     * tint and the label colour are both the theme's onPrimary at ContentAlpha.high, so the two
     * stay the same colour unless only one is edited.
     */
    val content: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.svg_email),
            contentDescription = "Email icon",
            modifier = Modifier.size(24.dp),
            tint = BelvaroTheme.colors.onPrimary.copy(alpha = ContentAlpha.high)
        )
        Spacer(Modifier.width(16.dp))
        Text(
            text = stringResource(R.string.key_continue_with_email),
            color = BelvaroTheme.colors.onPrimary.copy(alpha = ContentAlpha.high),
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = BelvaroTheme.typography.body1
        )
    }
}
