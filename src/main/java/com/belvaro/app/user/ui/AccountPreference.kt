/*
 * Shows the account email, or a not-signed-in message, as a preference summary, and opens the
 * profile screen on click.
 */
package com.belvaro.app.user.ui

import android.content.Context
import android.preference.Preference
import android.util.AttributeSet
import android.view.View
import com.belvaro.app.R
import com.belvaro.app.activity.MainActivity
import com.belvaro.app.user.UserSession

class AccountPreference(context: Context, attrs: AttributeSet) : Preference(context, attrs) {
    private fun updateSummary() {
        if (UserSession.isSignedOut()) {
            setSummary(R.string.not_signed_in)
        } else {
            summary = UserSession.getCurrentUser().email
        }
    }

    override fun onAttachedToActivity() {
        super.onAttachedToActivity()
        updateSummary()
    }

    override fun onBindView(view: View?) {
        super.onBindView(view)
        // Refreshing on bind as well as on attach keeps the summary matching the current session
        // each time the view is shown.
        updateSummary()
    }

    override fun onClick() {
        // If no MainActivity instance exists, the safe call skips navigation.
        MainActivity.getInstance()?.navigateTo(ProfileFragment())
    }
}
