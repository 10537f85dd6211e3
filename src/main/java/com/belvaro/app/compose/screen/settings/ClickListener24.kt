/*
 * Relays each click, with the clicked view, to SettingsFragment.handleClick24 for the held
 * fragment.
 */
package com.belvaro.app.compose.screen.settings

import android.view.View

class ClickListener24(val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        SettingsFragment.handleClick24(fragment, view)
    }
}
