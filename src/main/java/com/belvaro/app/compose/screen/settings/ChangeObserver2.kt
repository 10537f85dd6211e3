/*
 * Observer that casts each change to ProfileStatus? and passes it, with the fragment, to
 * SettingsFragment.handleChanged2.
 */
package com.belvaro.app.compose.screen.settings

import androidx.lifecycle.Observer

class ChangeObserver2(val fragment: SettingsFragment) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        SettingsFragment.handleChanged2(fragment, t as SettingsViewState.ProfileStatus?)
    }
}
