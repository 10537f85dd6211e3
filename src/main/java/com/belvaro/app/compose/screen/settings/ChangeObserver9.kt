/*
 * Observer that casts each change to RemindersStatus? and passes it, with the fragment, to
 * SettingsFragment.handleChanged9.
 */
package com.belvaro.app.compose.screen.settings

import androidx.lifecycle.Observer

class ChangeObserver9(val fragment: SettingsFragment) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        SettingsFragment.handleChanged9(fragment, t as SettingsViewModel.RemindersStatus?)
    }
}
