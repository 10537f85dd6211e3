/*
 * Draws a rounded, outlined button that holds a title and an optional second line, and a flag
 * picks between a filled, selected look and an unfilled one. All colors and text styles come from
 * BelvaroTheme, and the preview wraps the button in that theme.
 */
package com.belvaro.app.belvaro2.ui.base

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.belvaro.app.belvaro2.theme.BelvaroTheme

/**
 * isSelected defaults to true, so a caller that leaves it out gets the filled primary look.
 */
@Composable
fun BelvaroSelectableButton_Primary(
  modifier: Modifier = Modifier,
  text: String,
  description: String? = null,
  isSelected: Boolean = true,
  onClick: () -> Unit,
) {
  OutlinedButton(
    modifier = modifier,
    onClick = onClick,
    shape = RoundedCornerShape(16.dp),
    border = BorderStroke(
      width = 1.dp,
      color = BelvaroTheme.colors.outline
    ),
    colors = ButtonDefaults.outlinedButtonColors(
      backgroundColor = if (isSelected) BelvaroTheme.colors.primary else Color.Unspecified
    )
  ) {
    Column(
      modifier = Modifier.padding(vertical = 8.dp),
      verticalArrangement = Arrangement.spacedBy(0.dp)
    ) {
      Text(
        modifier = Modifier.fillMaxWidth(),
        text = text,
        color = if (isSelected) BelvaroTheme.colors.onPrimary.copy(alpha = ContentAlpha.high) else BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
        fontWeight = FontWeight.SemiBold,
        style = BelvaroTheme.typography.body1
      )
      // Only null skips the second line; an empty string still adds an empty Text.
      if (description != null) {
        Text(
          modifier = Modifier.fillMaxWidth(),
          text = description,
          color = if (isSelected) BelvaroTheme.colors.onPrimary.copy(alpha = ContentAlpha.medium) else BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
          fontWeight = FontWeight.Normal,
          style = BelvaroTheme.typography.body1
        )
      }
    }
  }
}

@Preview(showSystemUi = false, showBackground = false)
@Composable
fun BelvaroSelectableButton_Primary_Preview() {
  BelvaroTheme {
    // The preview shows only the selected state with no description.
    BelvaroSelectableButton_Primary(
      text = "Week 1",
      description = null,
      isSelected = true,
      onClick = {}
    )
  }
}
