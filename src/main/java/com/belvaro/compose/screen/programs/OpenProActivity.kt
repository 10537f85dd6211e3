/*
 * Callable that starts the activity built by GoToAction.goProActivityIntent() from the given
 * fragment.
 */
package com.belvaro.compose.screen.programs

import com.belvaro.lib.core.temp.navigation.GoToAction

internal class OpenProActivity(
    private val fragment: ProgramsFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.startActivity(GoToAction.goProActivityIntent())
    }
}
