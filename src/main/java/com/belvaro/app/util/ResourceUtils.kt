/*
 * Maps the app's Theme setting to a style resource; AUTO and LIGHT both yield the light style.
 */
package com.belvaro.app.util

import androidx.annotation.StyleRes
import com.belvaro.app.R
import com.belvaro.lib.core.temp.data.model.base.Theme

@StyleRes
@Suppress("IncorrectFormatting")
fun getThemeResource(theme: Theme) =
    when (theme) {
        Theme.AUTO  -> R.style.BelvaRo_Theme_Light
        Theme.LIGHT -> R.style.BelvaRo_Theme_Light
        Theme.DARK  -> R.style.BelvaRo_Theme_Dark
    }
