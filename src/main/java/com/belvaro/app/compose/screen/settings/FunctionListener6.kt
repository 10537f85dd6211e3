/*
 * Function that casts its argument to Boolean? and returns SettingsFragment.handleInvoke6's result
 * for the fragment.
 */
package com.belvaro.app.compose.screen.settings

import kotlin.jvm.functions.Function1

class FunctionListener6(val fragment: SettingsFragment) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return SettingsFragment.handleInvoke6(fragment, value as Boolean?)
    }
}
