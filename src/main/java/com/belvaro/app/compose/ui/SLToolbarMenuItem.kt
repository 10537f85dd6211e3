/*
 * Defines a closed set of toolbar menu entries as singleton objects, each holding a string
 * resource id for its label and an optional drawable resource id for its icon. An entry with a
 * null icon has no drawable of its own.
 */
package com.belvaro.app.compose.ui

import com.belvaro.app.R

/**
 * Both values are resource ids, not text or images, so they must be resolved through Android
 * resources before display.
 */
sealed class SLToolbarMenuItem(val label: Int, val icon: Int? = null) {
    /**
     * BookmarkActive, BookmarkInactive and Save all share the same label, so compare the objects
     * themselves rather than the label to tell them apart.
     */
    data object BookmarkActive : SLToolbarMenuItem(R.string.save, R.drawable.icon_bookmark)
    data object BookmarkInactive : SLToolbarMenuItem(R.string.save, R.drawable.ic_bookmark_empty)
    data object Done : SLToolbarMenuItem(R.string.done, null)
    data object Edit : SLToolbarMenuItem(R.string.edit, null)
    data object Filters : SLToolbarMenuItem(R.string.filters, R.drawable.icon_filters)
    data object Finish : SLToolbarMenuItem(R.string.finish, null)
    data object Help : SLToolbarMenuItem(R.string.help, null)
    data object ProgramInfo : SLToolbarMenuItem(R.string.program_info, R.drawable.icon_info)
    data object ResetProgram : SLToolbarMenuItem(R.string.reset_program, null)
    data object Save : SLToolbarMenuItem(R.string.save, null)
    data object Search : SLToolbarMenuItem(R.string.search, R.drawable.icon_search)
    data object Skip : SLToolbarMenuItem(R.string.skip, null)
}
