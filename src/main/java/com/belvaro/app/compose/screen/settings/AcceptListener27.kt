/*
 * Forwards each accepted value to SettingsFragment.handleAccept27 with the held fragment, after
 * casting it to Int?, which lets null through.
 */
package com.belvaro.app.compose.screen.settings

import java.util.function.Consumer

class AcceptListener27(val fragment: SettingsFragment) : Consumer<Any> {
    override fun accept(t: Any?) {
        SettingsFragment.handleAccept27(fragment, t as Int?)
    }
}
