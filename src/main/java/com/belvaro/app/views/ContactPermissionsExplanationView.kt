/*
 * Explanation view for the contacts permission; it only supplies its layout resource to
 * ExplanationView.
 */
package com.belvaro.app.views

import android.app.Activity
import com.belvaro.app.R

class ContactPermissionsExplanationView(activity: Activity) : ExplanationView(activity) {
    override val layout: Int
        get() = R.layout.widget_contacts_permissions_explanation
}
