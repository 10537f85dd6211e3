/*
 * Relays each click, with the clicked view, to SettingsFragment.handleClick0 for the held
 * fragment.
 */
package com.belvaro.app.compose.screen.settings

import android.view.View

class ClickListener0(val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        SettingsFragment.handleClick0(fragment, view)
    }
}
