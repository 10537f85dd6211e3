/*
 * Observer that casts each change to GoogleFitStatus? and passes it, with the fragment, to
 * SettingsFragment.handleChanged11.
 */
package com.belvaro.app.compose.screen.settings

import androidx.lifecycle.Observer

class ChangeObserver11(val fragment: SettingsFragment) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        SettingsFragment.handleChanged11(fragment, t as SettingsViewState.GoogleFitStatus?)
    }
}
