/*
 * A review held as string resource ids; only the title may be omitted.
 */
package com.belvaro.app.belvaro2.ui.base

import androidx.annotation.StringRes

data class Review(
    @StringRes val title: Int? = null,
    @StringRes val text: Int,
    @StringRes val author: Int,
)
