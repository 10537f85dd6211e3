/*
 * Function that casts its argument to HealthConnectStatus? and returns whatever
 * SettingsFragment.handleInvoke12 returns for the held fragment.
 */
package com.belvaro.app.compose.screen.settings

import kotlin.jvm.functions.Function1

class FunctionListener12(val fragment: SettingsFragment) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return SettingsFragment.handleInvoke12(fragment, value as SettingsViewState.HealthConnectStatus?)
    }
}
