/*
 * Observer that casts each change to a Pair? and passes it to SettingsFragment.handleChanged8,
 * without checking the pair's element types.
 */
package com.belvaro.app.compose.screen.settings

import androidx.lifecycle.Observer

import kotlin.Pair

class ChangeObserver8(val fragment: SettingsFragment) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        SettingsFragment.handleChanged8(fragment, t as Pair<*, *>?)
    }
}
