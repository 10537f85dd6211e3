/*
 * Relays each click, with the clicked view, to SettingsFragment.handleClick33 for the held
 * fragment.
 */
package com.belvaro.app.compose.screen.settings

import android.view.View

class ClickListener33(val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        SettingsFragment.handleClick33(fragment, view)
    }
}
