/*
 * Relays each click, with the clicked view, to SettingsFragment.handleClick21 for the held
 * fragment.
 */
package com.belvaro.app.compose.screen.settings

import android.view.View

class ClickListener21(val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        SettingsFragment.handleClick21(fragment, view)
    }
}
