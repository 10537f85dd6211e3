/*
 * Holds the dimension tokens and one shared instance whose regular corner radius is 8 dp.
 */
package com.belvaro.app.belvaro2.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class BelvaroDimens(
    val cornerRadiusRegular: Dp
)

private val cornerRadiusRegularValue = 8.dp
val dimens = BelvaroDimens(cornerRadiusRegular = cornerRadiusRegularValue)
