/*
 * Function that casts its argument to GoProStatus? and returns the result of
 * SettingsFragment.handleInvoke17 for the fragment.
 */
package com.belvaro.app.compose.screen.settings

import kotlin.jvm.functions.Function1

class FunctionListener17(val fragment: SettingsFragment) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return SettingsFragment.handleInvoke17(fragment, value as SettingsViewModel.GoProStatus?)
    }
}
