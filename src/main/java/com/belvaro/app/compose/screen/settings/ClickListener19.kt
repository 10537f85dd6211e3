/*
 * Relays each click, with the clicked view, to SettingsFragment.handleClick19 for the held
 * fragment.
 */
package com.belvaro.app.compose.screen.settings

import android.view.View

class ClickListener19(val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        SettingsFragment.handleClick19(fragment, view)
    }
}
