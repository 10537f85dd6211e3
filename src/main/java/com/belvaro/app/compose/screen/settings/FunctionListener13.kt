/*
 * Function that casts its argument to SLProType? and returns the result of
 * SettingsFragment.handleInvoke13 for the fragment.
 */
package com.belvaro.app.compose.screen.settings

import kotlin.jvm.functions.Function1

class FunctionListener13(val fragment: SettingsFragment) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return SettingsFragment.handleInvoke13(fragment, value as SettingsViewModel.SLProType?)
    }
}
