/*
 * Observer that casts each change to Theme? and passes it, with the held fragment, to
 * SettingsFragment.handleChanged4.
 */
package com.belvaro.app.compose.screen.settings

import androidx.lifecycle.Observer

import com.belvaro.lib.core.temp.data.model.base.Theme

class ChangeObserver4(val fragment: SettingsFragment) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        SettingsFragment.handleChanged4(fragment, t as Theme?)
    }
}
