/*
 * Defines a closed set of toolbar menu entries, each a singleton holding a string resource id for
 * its label and, for some entries, a drawable resource id for its icon; callers can match on the
 * sealed type exhaustively.
 */
package com.belvaro.compose.ui

import com.belvaro.compose.R

/**
 * Both values are resource ids, and icon defaults to null, so entries such as Done or Save carry a
 * label only.
 */
sealed class SLToolbarMenuItem(
    val label: Int,
    val icon: Int? = null
) {
    data object Done : SLToolbarMenuItem(R.string.done)

    data object Edit : SLToolbarMenuItem(R.string.edit)

    data object Filters : SLToolbarMenuItem(R.string.filters, R.drawable.icon_filters)

    data object ProgramInfo : SLToolbarMenuItem(R.string.program_info, R.drawable.icon_info)

    data object Finish : SLToolbarMenuItem(R.string.finish)

    data object Help : SLToolbarMenuItem(R.string.help)

    data object ResetProgram : SLToolbarMenuItem(R.string.reset_program)

    data object Save : SLToolbarMenuItem(R.string.save)

    /**
     * BookmarkInactive and BookmarkActive reuse the Save label and differ only in their drawable,
     * so the two bookmark states read the same but show different icons.
     */
    data object BookmarkInactive : SLToolbarMenuItem(R.string.save, R.drawable.ic_bookmark_empty)

    data object BookmarkActive : SLToolbarMenuItem(R.string.save, R.drawable.icon_bookmark)

    data object Search : SLToolbarMenuItem(R.string.search, R.drawable.icon_search)
}
