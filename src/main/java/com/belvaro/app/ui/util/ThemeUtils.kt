package com.belvaro.app.ui.util

import com.belvaro.app.R
import com.belvaro.lib.core.temp.data.model.base.Theme

/**
 * AUTO resolves to the same style as LIGHT, so callers cannot tell the two apart from the result.
 */
fun getThemeResource(theme: Theme): Int = when (theme) {
    Theme.AUTO -> R.style.BelvaRo_Theme_Light // TODO: Read the Theme from system preferences when selection is AUTO
    Theme.LIGHT -> R.style.BelvaRo_Theme_Light
    Theme.DARK -> R.style.BelvaRo_Theme_Dark
}
