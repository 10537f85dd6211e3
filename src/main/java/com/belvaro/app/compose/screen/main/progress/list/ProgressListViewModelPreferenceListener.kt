/*
 * Relays each shared-preference change to the view model's onPreferenceChanged and holds no state
 * of its own.
 */
package com.belvaro.app.compose.screen.main.progress.list

import android.content.SharedPreferences

/**
 * Forwards preference changes to the view model.
 */
class ProgressListViewModelPreferenceListener(private val model: ProgressListViewModel) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // The key can be null and is forwarded unchanged.
        model.onPreferenceChanged(sharedPreferences, key)
    }
}
