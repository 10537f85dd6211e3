/*
 * Lists the actions offered for a set's dropdown menu, each tied to a string resource for its
 * title.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable
import com.belvaro.app.R

/**
 * Marks the enum as immutable, so Compose treats it as stable.
 */
@Immutable
internal enum class SetDropdownMenuItem(
    @StringRes val title: Int,
) {
    COMPLETE_SET(title = R.string.complete_set),
    RESET_SET(title = R.string.reset_set),
    LOG_REPS(title = R.string.log_reps),
    LOG_TIME(title = R.string.log_time),
    CHANGE_WEIGHT(title = R.string.change_weight),
    REMOVE_SET(title = R.string.remove_set),
}
