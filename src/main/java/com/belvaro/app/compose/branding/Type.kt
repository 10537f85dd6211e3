package com.belvaro.app.compose.branding

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Text styles of SLTheme: Material's scale on the system font, with bold headlines.
 */
val SLTypography = Typography(
    defaultFontFamily = FontFamily.Default,
    h4 = TextStyle(fontWeight = FontWeight.Bold, fontSize = 32.sp),
    h5 = TextStyle(fontWeight = FontWeight.Bold, fontSize = 24.sp),
    h6 = TextStyle(fontWeight = FontWeight.Bold, fontSize = 20.sp),
    subtitle1 = TextStyle(fontWeight = FontWeight.Medium, fontSize = 16.sp),
    subtitle2 = TextStyle(fontWeight = FontWeight.Bold, fontSize = 16.sp),
    body1 = TextStyle(fontWeight = FontWeight.Normal, fontSize = 16.sp),
    body2 = TextStyle(fontWeight = FontWeight.Normal, fontSize = 14.sp),
    button = TextStyle(fontWeight = FontWeight.Bold, fontSize = 14.sp),
    caption = TextStyle(fontWeight = FontWeight.Normal, fontSize = 12.sp),
)
