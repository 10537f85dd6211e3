/*
 * Observer that casts each change to Boolean? and passes it to SettingsFragment.handleChanged5.
 */
package com.belvaro.app.compose.screen.settings

import androidx.lifecycle.Observer

class ChangeObserver5(val fragment: SettingsFragment) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        SettingsFragment.handleChanged5(fragment, t as Boolean?)
    }
}
