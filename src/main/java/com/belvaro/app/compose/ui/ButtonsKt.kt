/*
 * Builds the app's Material button variants as stateless composables, each taking an onClick from
 * the caller. Fifteen of them wrap OutlinedButton, and most of those use a 16dp rounded shape.
 * They differ in border, fill, text color, text style and alignment. The two chip variants skip
 * the button and turn a Text into a clickable pill by chaining modifiers. The plan cards show a
 * title and a description that formats the caller's price string into a string resource.
 * SLProUnlimited stacks a tag over its button inside a Box. Any selection or trial state comes
 * from the caller as a Boolean.
 */
package com.belvaro.app.compose.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.branding.borderUnselectedColor
import com.belvaro.app.compose.branding.surfaceAltColor

/**
 * Most configurable variant: the caller picks border, fill and foreground colors and can add an
 * optional leading icon. borderColor defaults to borderUnselectedColor, so only backgroundColor,
 * foregroundColor and tintIcon have no default.
 */
@Composable
fun SLButton(
    modifier: Modifier,
    text: String,
    icon: Painter? = null,
    borderColor: Color = borderUnselectedColor,
    backgroundColor: Color,
    foregroundColor: Color,
    tintIcon: Boolean,
    onClick: () -> Unit,
) {
    // The shape is rebuilt on each recomposition, and the same 16dp radius is repeated in most
    // functions below, so a corner change has to be made in each of them.
    val roundedCornerShape = RoundedCornerShape(16.dp)
    val outlinedButtonBorder = BorderStroke(1.dp, borderColor)

    // The colors argument sets only the background, passed positionally to outlinedButtonColors.
    // The Text below gets an explicit color, so the library's default content color does not
    // decide the label color.
    OutlinedButton(
        modifier = modifier,
        onClick = onClick,
        shape = roundedCornerShape,
        border = outlinedButtonBorder,
        colors = ButtonDefaults.outlinedButtonColors(backgroundColor)
    ) {
        // The icon and its 8dp spacer are emitted together. A button without an icon therefore has
        // no leading gap before the text.
        icon?.let {
            // With tintIcon false the tint is Color.Unspecified, which draws the painter in its
            // own colors. With tintIcon true, a multicolored icon is flattened to foregroundColor.
            Icon(
                modifier = Modifier.size(18.dp),
                painter = icon,
                contentDescription = "Button leading icon",
                tint = if (tintIcon) foregroundColor else Color.Unspecified
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        Text(
            text = text,
            style = MaterialTheme.typography.button,
            color = foregroundColor
        )
    }
}

/**
 * Not a Material button: the Text itself is the clickable target.
 */
@Composable
fun SLChipButton(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit
) {
    // Modifier order decides the result. The background is painted with the 12dp shape and clip
    // confines the click ripple to the same rounded shape. Because padding comes after clickable,
    // the 12dp by 8dp padding sits inside the clickable area and enlarges the touch target.
    // wrapContentSize makes the pill hug its text even when the caller passes a larger size.
    Text(
        modifier = modifier
            .wrapContentSize()
            .background(MaterialTheme.colors.primary, RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        style = MaterialTheme.typography.button,
        text = text,
        color = MaterialTheme.colors.onPrimary
    )
}

/**
 * Text-only look: the border and fill are both Color.Transparent, so only the label shows, but it
 * keeps the button's click handling and shape.
 */
@Composable
fun SLEmptyButton(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit
) {
    val roundedCornerShape = RoundedCornerShape(16.dp)
    val outlinedButtonBorder = BorderStroke(1.dp, Color.Transparent)

    OutlinedButton(
        modifier = modifier,
        onClick = onClick,
        shape = roundedCornerShape,
        border = outlinedButtonBorder,
        colors = ButtonDefaults.outlinedButtonColors(Color.Transparent)
    ) {
        // fillMaxWidth plus TextAlign.Center centers the label across the whole button width
        // rather than just inside the text's own bounds.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            text = text,
            style = MaterialTheme.typography.body1,
            color = MaterialTheme.colors.onSurface.copy(ContentAlpha.high),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Same as SLEmptyButton except that textAlign is left unset. The full-width Text therefore starts
 * its label at the start edge, on the left in left-to-right layouts.
 */
@Composable
fun SLEmptyButton_LeftAlign(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit
) {
    val roundedCornerShape = RoundedCornerShape(16.dp)
    val outlinedButtonBorder = BorderStroke(1.dp, Color.Transparent)

    OutlinedButton(
        modifier = modifier,
        onClick = onClick,
        shape = roundedCornerShape,
        border = outlinedButtonBorder,
        colors = ButtonDefaults.outlinedButtonColors(Color.Transparent)
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            text = text,
            style = MaterialTheme.typography.body1,
            color = MaterialTheme.colors.onSurface.copy(ContentAlpha.high)
        )
    }
}

/**
 * No border argument is passed, so OutlinedButton's default outline is drawn around the primary
 * fill. The label uses onPrimary for contrast.
 */
@Composable
fun SLFilledButton(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit
) {
    val roundedCornerShape = RoundedCornerShape(16.dp)

    OutlinedButton(
        modifier = modifier,
        onClick = onClick,
        shape = roundedCornerShape,
        colors = ButtonDefaults.outlinedButtonColors(MaterialTheme.colors.primary)
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            text = text,
            style = MaterialTheme.typography.body1,
            color = MaterialTheme.colors.onPrimary,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The label comes from the selected or select string resource, chosen by isSelected. The caller
 * owns that flag and must flip it in onClick for the button to change.
 */
@Composable
fun SLFilledButtonSelectedNotSelected(
    modifier: Modifier,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    val roundedCornerShape = RoundedCornerShape(16.dp)
    val outlinedButtonBorder = BorderStroke(1.dp, borderUnselectedColor)

    OutlinedButton(
        modifier = modifier,
        onClick = onClick,
        shape = roundedCornerShape,
        border = outlinedButtonBorder,
        colors = ButtonDefaults.outlinedButtonColors(MaterialTheme.colors.surface)
    ) {
        // Unlike the other variants this Text is not fillMaxWidth. The optional check icon can
        // then sit right after it in the button's horizontal content row instead of being pushed
        // out.
        Text(
            modifier = Modifier
                .padding(vertical = 8.dp),
            text = stringResource(id = if (isSelected) R.string.selected else R.string.select),
            style = MaterialTheme.typography.button,
            color = MaterialTheme.colors.onSurface.copy(ContentAlpha.high),
            textAlign = TextAlign.Center
        )
        // Only the selected state adds the 8dp spacer and the check icon, tinted primary. An
        // unselected button is narrower than a selected one when it wraps its content.
        if (isSelected) {
            Spacer(modifier = Modifier.width(8.dp))
            Icon(
                painter = painterResource(id = R.drawable.icon_selection_confirmed),
                contentDescription = "",
                tint = MaterialTheme.colors.primary
            )
        }
    }
}

/**
 * Inverts the surface colors: the fill is onSurface and the label is surface, so it reads as a
 * dark button on a light surface and the reverse.
 */
@Composable
fun SLFilledButtonSurfaced(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit
) {
    val roundedCornerShape = RoundedCornerShape(16.dp)

    OutlinedButton(
        modifier = modifier,
        onClick = onClick,
        shape = roundedCornerShape,
        colors = ButtonDefaults.outlinedButtonColors(MaterialTheme.colors.onSurface)
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            text = text,
            style = MaterialTheme.typography.body1,
            color = MaterialTheme.colors.surface,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * A 32dp radius gives a pill shape. contentPadding is zeroed, so all spacing comes from the Text's
 * own 24dp horizontal and 12dp vertical padding. wrapContentWidth lets the button shrink to fit
 * the caption text.
 */
@Composable
fun SLFilledButton_Rounded(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit
) {
    val roundedCornerShape = RoundedCornerShape(32.dp)

    OutlinedButton(
        modifier = modifier,
        onClick = onClick,
        shape = roundedCornerShape,
        colors = ButtonDefaults.outlinedButtonColors(MaterialTheme.colors.primary),
        contentPadding = PaddingValues(0.dp)
    ) {
        Text(
            modifier = Modifier
                .wrapContentWidth()
                .padding(24.dp, 12.dp),
            text = text,
            style = MaterialTheme.typography.caption,
            color = MaterialTheme.colors.onPrimary,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Passes no colors, so the library's default outlined colors apply. Only the 1dp
 * borderUnselectedColor border and the high-alpha onSurface label are customized.
 */
@Composable
fun SLOutlinedButton(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit
) {
    val roundedCornerShape = RoundedCornerShape(16.dp)
    val outlinedButtonBorder = BorderStroke(1.dp, borderUnselectedColor)

    OutlinedButton(
        modifier = modifier,
        onClick = onClick,
        shape = roundedCornerShape,
        border = outlinedButtonBorder
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            text = text,
            style = MaterialTheme.typography.body1,
            color = MaterialTheme.colors.onSurface.copy(ContentAlpha.high),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Outlined counterpart of SLChipButton, with no background, so whatever is behind it shows through
 * the pill.
 */
@Composable
fun SLOutlinedChipButton(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit
) {
    // clip and border use the same 16dp shape, so the outline follows the clipped corners.
    // clickable comes after clip, which keeps the ripple inside the rounded shape. The final
    // padding lies inside the click area.
    Text(
        modifier = modifier
            .wrapContentSize()
            .clip(RoundedCornerShape(16.dp))
            .border(1.dp, borderUnselectedColor, RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        style = MaterialTheme.typography.button,
        text = text,
        color = MaterialTheme.colors.onBackground
    )
}

/**
 * Plan card for the lifetime option. It takes no modifier parameter and always fills the available
 * width. The card is a bordered button on surfaceAltColor holding a title and a description.
 */
@Composable
fun SLProLifetime(
    lifetimePrice: String,
    onClick: () -> Unit
) {
    val roundedCornerShape = RoundedCornerShape(16.dp)
    val outlinedButtonBorder = BorderStroke(1.dp, borderUnselectedColor)

    val modifier: Modifier = Modifier.fillMaxWidth()
    val price = lifetimePrice

    OutlinedButton(
        modifier = modifier,
        onClick = onClick,
        shape = roundedCornerShape,
        border = outlinedButtonBorder,
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = surfaceAltColor
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title uses the button style with weight raised to SemiBold, and the line below
            // uses body2. The two lines stack top to bottom in the Column and are start-aligned.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.pro_lifetime),
                color = MaterialTheme.colors.onSurface.copy(ContentAlpha.high),
                style = MaterialTheme.typography.button.copy(fontWeight = FontWeight.SemiBold)
            )
            // stringResource with a format argument substitutes lifetimePrice into the resource
            // text. The price string is passed through exactly as the caller formatted it,
            // currency included.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.subscription_lifetime_desc, price),
                color = MaterialTheme.colors.onSurface.copy(ContentAlpha.high),
                style = MaterialTheme.typography.body2
            )
        }
    }
}

/**
 * Same layout, colors and border as SLProLifetime. Only the title and description resources
 * differ, and the description is filled with monthlyPrice.
 */
@Composable
fun SLProMonthly(
    monthlyPrice: String,
    onClick: () -> Unit
) {
    val roundedCornerShape = RoundedCornerShape(16.dp)
    val outlinedButtonBorder = BorderStroke(1.dp, borderUnselectedColor)

    val modifier = Modifier.fillMaxWidth()
    val price = monthlyPrice

    OutlinedButton(
        modifier = modifier,
        onClick = onClick,
        shape = roundedCornerShape,
        border = outlinedButtonBorder,
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = surfaceAltColor
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.pro_flexible),
                color = MaterialTheme.colors.onSurface.copy(ContentAlpha.high),
                style = MaterialTheme.typography.button.copy(fontWeight = FontWeight.SemiBold)
            )
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.subscription_flexible_desc, price),
                color = MaterialTheme.colors.onSurface.copy(ContentAlpha.high),
                style = MaterialTheme.typography.body2
            )
        }
    }
}

/**
 * Same card again with the quarterly resources. The three plan cards are separate copies, so a
 * style change has to be repeated in all three.
 */
@Composable
fun SLProQuarterly(
    quarterlyPrice: String,
    onClick: () -> Unit
) {
    val roundedCornerShape = RoundedCornerShape(16.dp)
    val outlinedButtonBorder = BorderStroke(1.dp, borderUnselectedColor)

    val modifier = Modifier.fillMaxWidth()
    val price = quarterlyPrice

    OutlinedButton(
        modifier = modifier,
        onClick = onClick,
        shape = roundedCornerShape,
        border = outlinedButtonBorder,
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = surfaceAltColor
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.pro_quarterly),
                color = MaterialTheme.colors.onSurface.copy(ContentAlpha.high),
                style = MaterialTheme.typography.button.copy(fontWeight = FontWeight.SemiBold)
            )
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.subscription_quarterly_desc, price),
                color = MaterialTheme.colors.onSurface.copy(ContentAlpha.high),
                style = MaterialTheme.typography.body2
            )
        }
    }
}

/**
 * Highlighted plan card: a secondary-filled button with no explicit border, plus a tag over its
 * top edge. Both are children of one full-width Box.
 */
@Composable
fun SLProUnlimited(
    yearlyPrice: String,
    isFreeTrialAvailable: Boolean,
    onClick: () -> Unit
) {
    val modifier: Modifier = Modifier.fillMaxWidth()
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Top padding leaves room for the corner tag that overlaps the button's top edge
        val outlinedButtonModifier = Modifier.fillMaxWidth().padding(top = 12.dp)
        val outlinedButtonRoundedCornerShape = RoundedCornerShape(16.dp)

        OutlinedButton(
            modifier = outlinedButtonModifier,
            onClick = onClick,
            shape = outlinedButtonRoundedCornerShape,
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = MaterialTheme.colors.secondary
            )
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.pro_unlimited),
                    color = MaterialTheme.colors.onSecondary.copy(ContentAlpha.high),
                    style = MaterialTheme.typography.button.copy(fontWeight = FontWeight.SemiBold)
                )
                // Picks one of two description resources by isFreeTrialAvailable, and both receive
                // yearlyPrice as their format argument. Each of the two strings must therefore
                // accept one argument.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = if (isFreeTrialAvailable)
                        stringResource(id = R.string.subscription_unlimited_desc, yearlyPrice)
                                    else
                        stringResource(id = R.string.subscription_unlimited_desc_noFreeTrial, yearlyPrice),
                    color = MaterialTheme.colors.onSecondary.copy(ContentAlpha.high),
                    style = MaterialTheme.typography.body2
                )
            }
        }
        // The tag aligns to the Box's top end, 24dp in from the right. Background comes before the
        // inner padding, so the 6dp by 4dp padding sits inside the rounded pill. The button is
        // pushed 12dp down while the tag starts at the Box's top, so the tag straddles the
        // button's top edge.
        val cornerTagModifier = Modifier
                                        .align(Alignment.TopEnd)
                                        .padding(end = 24.dp)
                                        .background(
                                            MaterialTheme.colors.background,
                                            RoundedCornerShape(16.dp)
                                        )
                                        .padding(horizontal = 6.dp, vertical = 4.dp)

        // Declared after the button, so the Box draws it on top. Its text is a fixed string
        // resource that is not computed from yearlyPrice and does not change with it.
        Text(
            modifier = cornerTagModifier,
            text = stringResource(id = R.string.save_72_percent),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.SemiBold)
        )
    }
}

/**
 * Secondary-filled button whose whole content comes from startSevenDayFreeTrialButton. Label, icon
 * and text colors are therefore decided there, not here.
 */
@Composable
fun SLStartFreeTrial(
    modifier: Modifier,
    onClick: () -> Unit
) {
    val roundedCornerShape = RoundedCornerShape(16.dp)

    OutlinedButton(
        modifier = modifier,
        onClick = onClick,
        shape = roundedCornerShape,
        colors = ButtonDefaults.outlinedButtonColors(MaterialTheme.colors.secondary)
    ) {
        startSevenDayFreeTrialButton()
    }
}

/**
 * Same frame as SLStartFreeTrial, with content from unlockWithProButton.
 */
@Composable
fun SLUnlockWithPro(
    modifier: Modifier,
    onClick: () -> Unit
) {
    val roundedCornerShape = RoundedCornerShape(16.dp)

    OutlinedButton(
        modifier = modifier,
        onClick = onClick,
        shape = roundedCornerShape,
        colors = ButtonDefaults.outlinedButtonColors(MaterialTheme.colors.secondary)
    ) {
        unlockWithProButton()
    }
}

/**
 * Same frame again, with content from upgradeToProButton. Only the content call separates these
 * three functions.
 */
@Composable
fun SLUpgradeToPro(
    modifier: Modifier,
    onClick: () -> Unit
) {
    val roundedCornerShape = RoundedCornerShape(16.dp)

    OutlinedButton(
        modifier = modifier,
        onClick = onClick,
        shape = roundedCornerShape,
        colors = ButtonDefaults.outlinedButtonColors(MaterialTheme.colors.secondary)
    ) {
        upgradeToProButton()
    }
}
