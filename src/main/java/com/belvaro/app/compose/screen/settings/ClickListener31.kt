/*
 * Relays each click, with the clicked view, to SettingsFragment.handleClick31 for the held
 * fragment.
 */
package com.belvaro.app.compose.screen.settings

import android.view.View

class ClickListener31(val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        SettingsFragment.handleClick31(fragment, view)
    }
}
