/*
 * On each click, shows a new PowerPackFragment in the current MainActivity instance. Being an
 * object, one listener is shared by every button that uses it.
 */
package com.belvaro.app.ui.restorepurchases

import android.view.View

import com.belvaro.app.activity.MainActivity
import com.belvaro.app.ui.powerpack.PowerPackFragment

internal object ShowPowerPackListener : View.OnClickListener {

    override fun onClick(v: View) {
        MainActivity.getInstance().showFragment(PowerPackFragment())
    }
}
