/*
 * Relays each click, with the clicked view, to SettingsFragment.handleClick25 for the held
 * fragment.
 */
package com.belvaro.app.compose.screen.settings

import android.view.View

class ClickListener25(val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        SettingsFragment.handleClick25(fragment, view)
    }
}
