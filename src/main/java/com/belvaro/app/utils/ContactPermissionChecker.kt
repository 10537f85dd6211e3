/*
 * Permission checker for GET_ACCOUNTS, tied to a fragment that can also hold explanation views. It
 * gives its base checker two contacts explanation views, an initial one and a denied one, and
 * builds each fresh from the holder's activity on every read.
 */
package com.belvaro.app.utils

import android.Manifest
import android.support.v4.app.Fragment
import com.belvaro.app.views.ContactPermissionsDontAskAgainView
import com.belvaro.app.views.ContactPermissionsExplanationView
import com.belvaro.app.views.ExplanationView
import com.belvaro.app.views.ExplanationViewHolder

class ContactPermissionChecker<Holder>
(holder: Holder)
    : FragmentPermissionChecker<Holder>(
        holder,
        Manifest.permission.GET_ACCOUNTS,
        null,
        null,
        "58510949c697912ffd6bea98")
            where Holder : Fragment, Holder : ExplanationViewHolder {

    override val initialExplanationView: ExplanationView
        get() = ContactPermissionsExplanationView(holder.activity)

    override val deniedExplanationView: ExplanationView?
        get() = ContactPermissionsDontAskAgainView(holder.activity)
}
