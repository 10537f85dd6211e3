/*
 * Relays each click, with the clicked view, to SettingsFragment.handleClick34 for the held
 * fragment.
 */
package com.belvaro.app.compose.screen.settings

import android.view.View

class ClickListener34(val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        SettingsFragment.handleClick34(fragment, view)
    }
}
