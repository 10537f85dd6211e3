/*
 * Opens the FAQ screen through the current MainActivity, cast to MainActivityCallbacks, with a
 * fixed string argument. Being an object, it serves as one stateless shared click listener.
 */
package com.belvaro.app.ui.restorepurchases

import android.view.View

import com.belvaro.app.activity.MainActivity
import com.belvaro.app.activity.MainActivityCallbacks
import com.belvaro.app.ui.help.FAQFragment

internal object ShowFaqListener : View.OnClickListener {

    override fun onClick(view: View) {
        FAQFragment.show("571617039033602796677113", MainActivity.getInstance() as MainActivityCallbacks)
    }
}
