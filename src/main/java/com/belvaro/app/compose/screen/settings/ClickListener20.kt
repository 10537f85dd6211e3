/*
 * Relays each click, with the clicked view, to SettingsFragment.handleClick20 for the held
 * fragment.
 */
package com.belvaro.app.compose.screen.settings

import android.view.View

class ClickListener20(val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        SettingsFragment.handleClick20(fragment, view)
    }
}
