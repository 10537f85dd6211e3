/*
 * Relays each click, with the clicked view, to SettingsFragment.handleClick22 for the held
 * fragment.
 */
package com.belvaro.app.compose.screen.settings

import android.view.View

class ClickListener22(val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        SettingsFragment.handleClick22(fragment, view)
    }
}
