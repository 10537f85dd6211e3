/*
 * Tells the user that contact access was denied with "don't ask again". It offers two ways
 * forward: the app's system settings page, or a help entry. Each button closes the view first.
 */
package com.belvaro.app.views

import android.app.Activity
import android.provider.Settings
import butterknife.OnClick
import com.belvaro.app.R
import com.belvaro.app.activity.CurrentFragmentSetter
import com.belvaro.app.utils.UiUtils
import com.belvaro.app.ui.help.FAQFragment

class ContactPermissionsDontAskAgainView(activity: Activity) : ExplanationView(activity) {

    override val layout: Int
        get() = R.layout.contact_permission_dont_ask_again_view

    @OnClick
    fun onOpenSettingsButtonClicked() {
        // cancel removes the view and calls the back listener before navigating.
        cancel()
        // Fails if the view has no activity, since activity is nullable.
        val activity = activity as Activity
        val packageName = activity.packageName
        UiUtils.startActivityWithData(activity, Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package:$packageName", true)
    }

    @OnClick
    fun onMoreInfoButtonClicked() {
        cancel()
        // The host activity must implement CurrentFragmentSetter, or this cast throws.
        val activity = activity as CurrentFragmentSetter
        FAQFragment.showFaq("58510949c697912ffd6bea98", activity)
    }
}
