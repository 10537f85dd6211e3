/*
 * Defines the app's reusable Compose buttons, chips and Pro plan cards. Twelve of the fourteen
 * functions wrap a Material OutlinedButton with 16dp rounded corners and set the background
 * through ButtonDefaults.outlinedButtonColors. The two chips instead make a plain Text clickable
 * through a modifier chain. Every function forwards the caller's onClick unchanged and holds no
 * state beyond remembered icon vectors. Colors come from MaterialTheme and the branding values
 * borderUnselectedColor and surfaceAltColor. Labels come from caller strings or from string
 * resources, some of which take a price as a format argument.
 */
package com.belvaro.compose.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import com.belvaro.compose.R
import com.belvaro.compose.branding.borderUnselectedColor
import com.belvaro.compose.branding.surfaceAltColor

/**
 * Fully parameterised button: the caller picks the border (borderUnselectedColor by default),
 * background and foreground colors. foregroundColor always colors the text but colors the icon
 * only when tintIcon is true. When tintIcon is false the tint is Color.Unspecified, so the painter
 * draws in its own colors, which suits multicolor images.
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
  onClick: () -> Unit
) = OutlinedButton(
  onClick = onClick,
  modifier = modifier,
  shape = RoundedCornerShape(16.dp),
  border = BorderStroke(1.dp, borderColor),
  colors = ButtonDefaults.outlinedButtonColors(
    backgroundColor = backgroundColor
  )
) {
  // The spacer sits inside the same branch as the icon, so a button without an icon has its text
  // start flush with no 8dp gap.
  if (icon != null) {
    Icon(
      painter = icon,
      contentDescription = "Button leading icon",
      modifier = Modifier.size(18.dp),
      tint = if (tintIcon) foregroundColor else Color.Unspecified,
    )
    Spacer(modifier = Modifier.width(8.dp))
  }
  Text(
    text = text,
    color = foregroundColor,
    style = MaterialTheme.typography.button
  )
}

/**
 * Modifier order matters: the caller's modifier comes first and wrapContentSize shrinks the chip
 * to its text. The 12dp background is drawn before clip, and clip precedes clickable so the ripple
 * stays inside the rounded corners. Padding is innermost, so the padded area is part of the touch
 * target. For example, text 60dp wide gives a pill 84dp wide and 16dp taller than the text.
 */
@Composable
fun SLChipButton(
  modifier: Modifier,
  text: String,
  onClick: () -> Unit,
) = Text(
  text = text,
  modifier = modifier
    .wrapContentSize()
    .background(MaterialTheme.colors.primary, RoundedCornerShape(12.dp))
    .clip(RoundedCornerShape(12.dp))
    .clickable(onClick = onClick)
    .padding(12.dp, 8.dp),
  color = MaterialTheme.colors.onPrimary,
  style = MaterialTheme.typography.button,
)

/**
 * Transparent border and background leave only the centred text visible, while keeping
 * OutlinedButton's sizing, ripple and click handling. The text fills the button width and uses
 * onSurface at ContentAlpha.high.
 */
@Composable
fun SLEmptyButton(
  modifier: Modifier,
  text: String,
  onClick: () -> Unit,
) = OutlinedButton(
  onClick = onClick,
  modifier = modifier,
  shape = RoundedCornerShape(16.dp),
  border = BorderStroke(1.dp, Color.Transparent),
  colors = ButtonDefaults.outlinedButtonColors(
    backgroundColor = Color.Transparent
  )
) {
  Text(
    text = text,
    modifier = Modifier
      .fillMaxWidth()
      .padding(vertical = 8.dp),
    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
    style = MaterialTheme.typography.body1,
    textAlign = TextAlign.Center,
  )
}

/**
 * Identical to SLEmptyButton except that textAlign is omitted, so the full-width text falls back
 * to start alignment instead of being centred.
 */
@Composable
fun SLEmptyButton_LeftAlign(
  modifier: Modifier,
  text: String,
  onClick: () -> Unit,
) = OutlinedButton(
  onClick = onClick,
  modifier = modifier,
  shape = RoundedCornerShape(16.dp),
  border = BorderStroke(1.dp, Color.Transparent),
  colors = ButtonDefaults.outlinedButtonColors(
    backgroundColor = Color.Transparent
  )
) {
  Text(
    text = text,
    modifier = Modifier
      .fillMaxWidth()
      .padding(vertical = 8.dp),
    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
    style = MaterialTheme.typography.body1,
  )
}

/**
 * No border argument is passed, so OutlinedButton's default outlined border still applies under
 * the primary background. The text uses onPrimary to contrast with that background.
 */
@Composable
fun SLFilledButton(
  modifier: Modifier,
  text: String,
  onClick: () -> Unit,
) = OutlinedButton(
  onClick = onClick,
  modifier = modifier,
  shape = RoundedCornerShape(16.dp),
  colors = ButtonDefaults.outlinedButtonColors(
    backgroundColor = MaterialTheme.colors.primary
  )
) {
  Text(
    text = text,
    modifier = Modifier
      .fillMaxWidth()
      .padding(vertical = 8.dp),
    color = MaterialTheme.colors.onPrimary,
    style = MaterialTheme.typography.body1,
    textAlign = TextAlign.Center,
  )
}

/**
 * Shows no caller text: isSelected alone picks the label and whether a trailing confirmation icon
 * appears, on a surface background with the unselected border. The label is not fillMaxWidth, so
 * the label and the icon sit side by side in the button's row.
 */
@Composable
fun SLFilledButtonSelectedNotSelected(
  modifier: Modifier,
  isSelected: Boolean,
  onClick: () -> Unit,
) = OutlinedButton(
  onClick = onClick,
  modifier = modifier,
  shape = RoundedCornerShape(16.dp),
  border = BorderStroke(1.dp, borderUnselectedColor),
  colors = ButtonDefaults.outlinedButtonColors(
    backgroundColor = MaterialTheme.colors.surface
  )
) {
  // stringResource is read during composition, so the label switches as soon as the caller
  // recomposes with a new isSelected.
  val buttonText = if (isSelected) {
    stringResource(R.string.selected)
  } else {
    stringResource(R.string.select)
  }
  Text(
    text = buttonText,
    modifier = Modifier
      .padding(vertical = 8.dp),
    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
    style = MaterialTheme.typography.button,
    textAlign = TextAlign.Center,
  )
  // The spacer and icon are added together only when selected, so an unselected label has no
  // trailing gap. The icon is tinted primary and given an empty contentDescription.
  if (isSelected) {
    Spacer(modifier = Modifier.width(8.dp))
    Icon(
      painter = painterResource(R.drawable.icon_selection_confirmed),
      contentDescription = "",
      tint = MaterialTheme.colors.primary,
    )
  }
}

/**
 * Inverts the usual surface pairing: the background is onSurface and the text is surface, giving a
 * high-contrast filled button in either theme.
 */
@Composable
fun SLFilledButtonSurfaced(
  modifier: Modifier,
  text: String,
  onClick: () -> Unit,
) = OutlinedButton(
  onClick = onClick,
  modifier = modifier,
  shape = RoundedCornerShape(16.dp),
  colors = ButtonDefaults.outlinedButtonColors(
    backgroundColor = MaterialTheme.colors.onSurface
  )
) {
  Text(
    text = text,
    modifier = Modifier
      .fillMaxWidth()
      .padding(vertical = 8.dp),
    color = MaterialTheme.colors.surface,
    style = MaterialTheme.typography.body1,
    textAlign = TextAlign.Center,
  )
}

/**
 * Only the border is customised; with no colors argument, OutlinedButton's default outlined colors
 * supply the background.
 */
@Composable
fun SLOutlinedButton(
  modifier: Modifier,
  text: String,
  onClick: () -> Unit,
) = OutlinedButton(
  onClick = onClick,
  modifier = modifier,
  shape = RoundedCornerShape(16.dp),
  border = BorderStroke(1.dp, borderUnselectedColor)
) {
  Text(
    text = text,
    modifier = Modifier
      .fillMaxWidth()
      .padding(vertical = 8.dp),
    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
    style = MaterialTheme.typography.body1,
    textAlign = TextAlign.Center,
  )
}

/**
 * Border-only counterpart of SLChipButton. clip comes before border, and both use the same 16dp
 * shape, so the outline and the clipped ripple match. Clickable precedes padding, so the padded
 * area receives taps.
 */
@Composable
fun SLOutlinedChipButton(
  modifier: Modifier,
  text: String,
  onClick: () -> Unit,
) = Text(
  text = text,
  modifier = modifier
    .wrapContentSize()
    .clip(RoundedCornerShape(16.dp))
    .border(1.dp, borderUnselectedColor, RoundedCornerShape(16.dp))
    .clickable(onClick = onClick)
    .padding(12.dp, 8.dp),
  color = MaterialTheme.colors.onBackground,
  style = MaterialTheme.typography.button,
)

/**
 * Plan card that fills the width itself and takes no modifier. lifetimePrice is passed as the
 * format argument of subscription_lifetime_desc and shown under a semibold title.
 */
@Composable
fun SLProLifetime(
  lifetimePrice: String,
  onClick: () -> Unit,
) = OutlinedButton(
  onClick = onClick,
  modifier = Modifier.fillMaxWidth(),
  shape = RoundedCornerShape(16.dp),
  border = BorderStroke(1.dp, borderUnselectedColor),
  colors = ButtonDefaults.outlinedButtonColors(
    backgroundColor = surfaceAltColor
  )
) {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .padding(vertical = 4.dp),
  ) {
    Text(
      text = stringResource(R.string.pro_lifetime),
      modifier = Modifier
        .fillMaxWidth(),
      color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
      style = MaterialTheme.typography.button.copy(
        fontWeight = FontWeight.SemiBold
      )
    )
    Text(
      text = stringResource(R.string.subscription_lifetime_desc, lifetimePrice),
      modifier = Modifier
        .fillMaxWidth(),
      color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
      style = MaterialTheme.typography.body2,
    )
  }
}

/**
 * Same card layout as SLProLifetime, with the pro_flexible title and monthlyPrice formatted into
 * subscription_flexible_desc.
 */
@Composable
fun SLProMonthly(
  monthlyPrice: String,
  onClick: () -> Unit,
) = OutlinedButton(
  onClick = onClick,
  modifier = Modifier.fillMaxWidth(),
  shape = RoundedCornerShape(16.dp),
  border = BorderStroke(1.dp, borderUnselectedColor),
  colors = ButtonDefaults.outlinedButtonColors(
    backgroundColor = surfaceAltColor
  )
) {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .padding(vertical = 4.dp),
  ) {
    Text(
      text = stringResource(R.string.pro_flexible),
      modifier = Modifier
        .fillMaxWidth(),
      color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
      style = MaterialTheme.typography.button.copy(
        fontWeight = FontWeight.SemiBold
      )
    )
    Text(
      text = stringResource(R.string.subscription_flexible_desc, monthlyPrice),
      modifier = Modifier
        .fillMaxWidth(),
      color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
      style = MaterialTheme.typography.body2,
    )
  }
}

/**
 * Wraps the card in a Box so that a badge can overlap it. The button is pushed down 12dp, leaving
 * room above its top edge where the TopEnd-aligned badge rises out of the card.
 */
@Composable
fun SLProUnlimited(
  yearlyPrice: String,
  isFreeTrialAvailable: Boolean,
  onClick: () -> Unit,
) = Box(
  modifier = Modifier.fillMaxWidth(),
) {
  // Uses secondary and onSecondary colors instead of the surfaceAltColor used by the other plan
  // cards, with no explicit border.
  OutlinedButton(
    onClick = onClick,
    modifier = Modifier
      .fillMaxWidth()
      .padding(top = 12.dp),
    shape = RoundedCornerShape(16.dp),
    colors = ButtonDefaults.outlinedButtonColors(
      backgroundColor = MaterialTheme.colors.secondary
    )
  ) {
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 4.dp),
    ) {
      Text(
        text = stringResource(R.string.pro_unlimited),
        modifier = Modifier
          .fillMaxWidth(),
        color = MaterialTheme.colors.onSecondary.copy(alpha = ContentAlpha.high),
        style = MaterialTheme.typography.button.copy(
          fontWeight = FontWeight.SemiBold
        )
      )
      Text(
        text = stringResource(R.string.subscription_unlimited_desc, yearlyPrice),
        modifier = Modifier
          .fillMaxWidth(),
        color = MaterialTheme.colors.onSecondary.copy(alpha = ContentAlpha.high),
        style = MaterialTheme.typography.body2,
      )
    }
  }
  // Declared after the button inside the Box, so the badge is drawn on top of the card. The first
  // end padding of 24dp insets the badge from the right edge outside its background. The later 6dp
  // by 4dp padding sits inside the rounded background.
  if (isFreeTrialAvailable) {
    Text(
      text = stringResource(R.string.free_trial),
      modifier = Modifier
        .align(Alignment.TopEnd)
        .padding(end = 24.dp)
        .background(MaterialTheme.colors.background, RoundedCornerShape(16.dp))
        .padding(6.dp, 4.dp),
      color = MaterialTheme.colors.onSurface,
      style = MaterialTheme.typography.caption.copy(
        fontWeight = FontWeight.SemiBold
      ),
    )
  }
}

/**
 * remember keeps the same ImageVector across recompositions. No tint or text color is given, so
 * both take OutlinedButton's content color. The null contentDescription marks the icon as
 * decorative.
 */
@Composable
fun SLStartFreeTrial(
  modifier: Modifier,
  onClick: () -> Unit,
) = OutlinedButton(
  onClick = onClick,
  modifier = modifier,
  shape = RoundedCornerShape(16.dp),
  colors = ButtonDefaults.outlinedButtonColors(
    backgroundColor = MaterialTheme.colors.secondary
  ),
) {
  val imageVector = remember { Icons.Filled.WorkspacePremium }
  Icon(
    imageVector = imageVector,
    contentDescription = null,
  )
  Spacer(modifier = Modifier.width(8.dp))
  Text(
    text = stringResource(R.string.start_free_trial),
    style = MaterialTheme.typography.button,
  )
}

/**
 * Same layout as SLStartFreeTrial; only the string resource differs.
 */
@Composable
fun SLUnlockWithPro(
  modifier: Modifier,
  onClick: () -> Unit,
) = OutlinedButton(
  onClick = onClick,
  modifier = modifier,
  shape = RoundedCornerShape(16.dp),
  colors = ButtonDefaults.outlinedButtonColors(
    backgroundColor = MaterialTheme.colors.secondary
  ),
) {
  val imageVector = remember { Icons.Filled.WorkspacePremium }
  Icon(
    imageVector = imageVector,
    contentDescription = null,
  )
  Spacer(modifier = Modifier.width(8.dp))
  Text(
    text = stringResource(R.string.unlock_with_pro),
    style = MaterialTheme.typography.button,
  )
}

/**
 * Same layout as SLStartFreeTrial, labelled with the upgrade string resource.
 */
@Composable
fun SLUpgradeToPro(
  modifier: Modifier,
  onClick: () -> Unit,
) = OutlinedButton(
  onClick = onClick,
  modifier = modifier,
  shape = RoundedCornerShape(16.dp),
  colors = ButtonDefaults.outlinedButtonColors(
    backgroundColor = MaterialTheme.colors.secondary
  ),
) {
  val imageVector = remember { Icons.Filled.WorkspacePremium }
  Icon(
    imageVector = imageVector,
    contentDescription = null,
  )
  Spacer(modifier = Modifier.width(8.dp))
  Text(
    text = stringResource(R.string.upgrade),
    style = MaterialTheme.typography.button,
  )
}
