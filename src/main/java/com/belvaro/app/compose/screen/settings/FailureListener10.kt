/*
 * Failure listener that passes the held fragment and activity, together with the reported
 * exception, to SettingsFragment.handleFailure10.
 */
package com.belvaro.app.compose.screen.settings

import android.app.Activity

import com.google.android.gms.tasks.OnFailureListener

class FailureListener10(val fragment: SettingsFragment, val activity: Activity) : OnFailureListener {
    override fun onFailure(e: Exception) {
        SettingsFragment.handleFailure10(fragment, activity, e)
    }
}
