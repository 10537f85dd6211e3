/*
 * Builds the app's set of Compose buttons, each a preset of Material's OutlinedButton with a 16.dp
 * rounded shape, semibold centred body1 text and colours read from BelvaroTheme. The five general
 * buttons take text, isEnabled and onClick and fix their height at 48.dp. They switch border, fill
 * and text alpha on isEnabled. The three sign-in buttons take only a modifier and onClick, load
 * their own icon and string resources, and have no disabled state. A preview at the end stacks
 * most variants in one column.
 */
package com.belvaro.app.belvaro2.ui.base

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.belvaro.app.belvaro2.R
import com.belvaro.app.belvaro2.theme.BelvaroTheme

/**
 * Filled call-to-action button with a primary fill and onPrimary text when enabled. When disabled
 * it drops the outline, passes Color.Unspecified as the fill and dims onSurface text to
 * ContentAlpha.disabled.
 */
@Composable
fun BelvaroButton_Primary(
    modifier: Modifier = Modifier,
    text: String,
    isEnabled: Boolean = true,
    onClick: () -> Unit,
) {
    // The enabled flag already blocks clicks on the button, and the lambda also checks isEnabled
    // at click time before forwarding to onClick. Because the caller's modifier comes before
    // height(48.dp), a height the caller sets there is applied first and takes precedence over
    // 48.dp.
    OutlinedButton(
        onClick = { if (isEnabled) onClick.invoke() },
        modifier = modifier
            .height(48.dp),
        enabled = isEnabled,
        shape = RoundedCornerShape(16.dp),
        border = if (isEnabled) {
            // Only an enabled button gets the 1.dp outline stroke; the null branch leaves it with
            // no border at all.
            BorderStroke(
                width = 1.dp,
                color = BelvaroTheme.colors.outline,
            )
        } else null,
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = if (isEnabled) BelvaroTheme.colors.primary else Color.Unspecified,
        ),
        contentPadding = PaddingValues(vertical = 8.dp),
    ) {
        // With contentPadding set to vertical 8.dp only, start and end padding are zero, so the
        // label can use the full button width.
        Text(
            text = text,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = BelvaroTheme.typography.body1,
            color = if (isEnabled) {
                BelvaroTheme.colors.onPrimary.copy(alpha = ContentAlpha.high)
            } else {
                BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled)
            },
        )
    }
}

/**
 * Same layout and disabled handling as BelvaroButton_Primary, with secondary as the fill and
 * onSecondary as the enabled text colour. The two bodies are separate copies, so a change to
 * shared styling has to be made in both.
 */
@Composable
fun BelvaroButton_Secondary(
    modifier: Modifier = Modifier,
    text: String,
    isEnabled: Boolean = true,
    onClick: () -> Unit,
) {
    OutlinedButton(
        onClick = { if (isEnabled) onClick.invoke() },
        modifier = modifier
            .height(48.dp),
        enabled = isEnabled,
        shape = RoundedCornerShape(16.dp),
        border = if (isEnabled) {
            BorderStroke(
                width = 1.dp,
                color = BelvaroTheme.colors.outline,
            )
        } else null,
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = if (isEnabled) BelvaroTheme.colors.secondary else Color.Unspecified,
        ),
        contentPadding = PaddingValues(vertical = 8.dp),
    ) {
        Text(
            text = text,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = BelvaroTheme.typography.body1,
            color = if (isEnabled) {
                BelvaroTheme.colors.onSecondary.copy(alpha = ContentAlpha.high)
            } else {
                BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled)
            },
        )
    }
}

/**
 * Unfilled button with an optional icon on each side of the label. Unlike the filled variants it
 * keeps OutlinedButton's default content padding, and its disabled state only removes the outline
 * and lowers the alpha of the icons and text.
 */
@Composable
fun BelvaroButton_Outlined(
    modifier: Modifier = Modifier,
    text: String,
    isEnabled: Boolean = true,
    trailingIcon: Painter? = null,
    leadingIcon: Painter? = null,
    onClick: () -> Unit,
) {
    // Color.Unspecified is passed as the fill in both states, so isEnabled changes only the border
    // and the alpha here.
    OutlinedButton(
        onClick = { if (isEnabled) onClick.invoke() },
        modifier = modifier
            .height(48.dp),
        enabled = isEnabled,
        shape = RoundedCornerShape(16.dp),
        border = if (isEnabled) {
            BorderStroke(
                width = 1.dp,
                color = BelvaroTheme.colors.outline,
            )
        } else null,
        colors = ButtonDefaults.outlinedButtonColors(backgroundColor = Color.Unspecified)
    ) {
        // Drawn before the text in the text colour, like trailingIcon after it.
        leadingIcon?.let {
            Icon(
                painter = it,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = BelvaroTheme.colors.onSurface.copy(alpha = if (isEnabled) ContentAlpha.high else ContentAlpha.disabled),
            )
        }
        // Button content is laid out in a Row scope, so weight(1f) gives the label all the width
        // left after the 24.dp icons. With both icons present, the label sits between them and
        // each icon is pushed to its edge.
        Text(
            text = text,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = BelvaroTheme.typography.body1,
            color = if (isEnabled) {
                BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
            } else {
                BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled)
            },
            modifier = Modifier.weight(1f),
        )

        // A null trailingIcon adds nothing, so the weighted label takes the rest of the row.
        trailingIcon?.let {
            // Uses trailingIcon rather than it; inside let both refer to the same non-null
            // painter.
            Icon(
                painter = trailingIcon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = if (isEnabled) {
                    BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
                } else {
                    BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled)
                },
            )
        }
    }
}

/**
 * Label-only button with an optional trailing icon and no visible outline or fill; it has no
 * leadingIcon parameter.
 */
@Composable
fun BelvaroButton_TextOnly(
    modifier: Modifier = Modifier,
    text: String,
    isEnabled: Boolean = true,
    trailingIcon: Painter? = null,
    onClick: () -> Unit,
) {
    // A transparent 1.dp stroke replaces OutlinedButton's default outline, so no border shows in
    // either state. isEnabled still governs clicks and the text and icon alpha below.
    OutlinedButton(
        onClick = { if (isEnabled) onClick.invoke() },
        modifier = modifier
            .height(48.dp),
        enabled = isEnabled,
        shape = RoundedCornerShape(16.dp),
        border =  BorderStroke(1.dp, Color.Transparent),
        colors = ButtonDefaults.outlinedButtonColors(backgroundColor = Color.Unspecified)
    ) {
        // weight(1f) pushes a trailing icon to the end edge; with no icon, the centred label spans
        // the row.
        Text(
            text = text,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = BelvaroTheme.typography.body1,
            color = if (isEnabled) {
                BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
            } else {
                BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled)
            },
            modifier = Modifier.weight(1f),
        )

        trailingIcon?.let {
            Icon(
                painter = trailingIcon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = if (isEnabled) {
                    BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
                } else {
                    BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled)
                },
            )
        }
    }
}

/**
 * Flat button on surface2 whose border is null in both states. When disabled, only the fill is
 * swapped for Color.Unspecified and the text dimmed.
 */
@Composable
fun BelvaroButton_Surface2(
    modifier: Modifier = Modifier,
    text: String,
    isEnabled: Boolean = true,
    onClick: () -> Unit,
) {
    OutlinedButton(
        onClick = { if (isEnabled) onClick.invoke() },
        modifier = modifier
            .height(48.dp),
        enabled = isEnabled,
        shape = RoundedCornerShape(16.dp),
        border = null,
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = if (isEnabled) BelvaroTheme.colors.surface2 else Color.Unspecified,
        ),
        contentPadding = PaddingValues(vertical = 8.dp),
    ) {
        Text(
            text = text,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = BelvaroTheme.typography.body1,
            color = if (isEnabled) {
                BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
            } else {
                BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled)
            },
        )
    }
}

/**
 * Sign-in button whose icon, label and description all come from resources. There is no isEnabled,
 * so onClick is passed straight through.
 */
@Composable
fun BelvaroButton_ContinueWithGoogle(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // wrapContentHeight with heightIn(min = 48.dp) lets the button grow taller than 48.dp, for
    // example when a large font scale wraps the label, instead of holding a fixed height.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .wrapContentHeight()
            .heightIn(min = 48.dp),
        shape = RoundedCornerShape(16.dp),
        border = BorderStroke(
            width = 1.dp,
            color = BelvaroTheme.colors.outline,
        ),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = Color.Unspecified,
        )
    ) {
        Row(
            modifier = Modifier.wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Image, unlike Icon, applies no tint, so the logo keeps the drawable's own colours.
            Image(
                painter = painterResource(R.drawable.ic_google_logo),
                contentDescription = "Google Logo",
            )
            // Fixed 12.dp gap between logo and label. The Row is only as wide as its content, so
            // the pair stays centred within the button.
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = stringResource(R.string.ui_continue_with_google),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                style = BelvaroTheme.typography.body1,
                color = BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            )
        }
    }
}

/**
 * Inverted colours: onSurface is the fill and surface is the label colour.
 */
@Composable
fun BelvaroButton_ContinueWithApple(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .wrapContentHeight()
            .heightIn(min = 48.dp),
        shape = RoundedCornerShape(16.dp),
        border = BorderStroke(
            width = 1.dp,
            color = BelvaroTheme.colors.outline,
        ),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = BelvaroTheme.colors.onSurface,
        ),
    ) {
        Row(
            modifier = Modifier.wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // No tint is given, so the icon takes the content colour supplied by the button rather
            // than the label's surface colour.
            Icon(
                painter = painterResource(R.drawable.ic_twotone_apple_24),
                contentDescription = "Apple Logo",
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = stringResource(R.string.ui_continue_with_apple),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                style = BelvaroTheme.typography.body1,
                color = BelvaroTheme.colors.surface,
            )
        }
    }
}

/**
 * Email sign-in button on the primary fill. Its label uses onPrimary as is, without the
 * ContentAlpha.high copy used by the other buttons.
 */
@Composable
fun BelvaroButton_ContinueWithEmail(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .wrapContentHeight()
            .heightIn(min = 48.dp),
        shape = RoundedCornerShape(16.dp),
        border = BorderStroke(
            width = 1.dp,
            color = BelvaroTheme.colors.outline,
        ),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = BelvaroTheme.colors.primary,
        )
    ) {
        Row(
            modifier = Modifier.wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // As with the Apple icon, the tint comes from the button's content colour, not from
            // onPrimary.
            Icon(
                painter = painterResource(R.drawable.ic_twotone_mail_24),
                contentDescription = "Email Icon",
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = stringResource(R.string.ui_continue_with_email),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                style = BelvaroTheme.typography.body1,
                color = BelvaroTheme.colors.onPrimary,
            )
        }
    }
}

/**
 * Design-time preview only; every onClick is an empty lambda.
 */
@Preview
@Composable
fun Preview_BelvaroButton() {
    // The column sits inside BelvaroTheme, the same object whose colors and typography each button
    // reads.
    BelvaroTheme {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            BelvaroButton_Primary(
                text = "Button",
                onClick = {}
            )

            // Primary, Outlined and TextOnly appear as enabled and disabled pairs so both colour
            // states can be compared; Secondary and Surface2 appear only enabled.
            BelvaroButton_Primary(
                text = "Button",
                isEnabled = false,
                onClick = {}
            )

            // Only trailingIcon is set, so the leadingIcon path does not appear in this preview.
            BelvaroButton_Outlined(
                text = "Remove",
                trailingIcon = painterResource(id = R.drawable.ic_twotone_delete_24),
                onClick = {}
            )

            BelvaroButton_Outlined(
                text = "Remove",
                isEnabled = false,
                trailingIcon = painterResource(id = R.drawable.ic_twotone_delete_24),
                onClick = {}
            )

            BelvaroButton_TextOnly(
                text = "Remove",
                trailingIcon = painterResource(id = R.drawable.ic_twotone_delete_24),
                onClick = {}
            )

            BelvaroButton_TextOnly(
                text = "Remove",
                isEnabled = false,
                trailingIcon = painterResource(id = R.drawable.ic_twotone_delete_24),
                onClick = {}
            )

            // onClick is the last parameter, so a trailing lambda is enough and modifier keeps its
            // default.
            BelvaroButton_ContinueWithGoogle {}

            BelvaroButton_ContinueWithApple {}

            BelvaroButton_ContinueWithEmail {}

            BelvaroButton_Secondary(
                text = "Button",
                onClick = {}
            )

            BelvaroButton_Surface2(
                text = "Button",
                onClick = {}
            )
        }
    }
}
