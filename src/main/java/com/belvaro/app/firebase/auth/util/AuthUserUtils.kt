/*
 * Fills a User that lacks an id or email from an authenticated identity and marks it dirty.
 */
package com.belvaro.app.firebase.auth.util

import com.belvaro.app.firebase.auth.model.AuthUser
import com.belvaro.lib.core.temp.data.model.user.User

fun AuthUser.Authenticated.extractDataTo(user: User) {
    if (user.id.isNullOrEmpty() || user.email.isNullOrEmpty()) {
        user.id = id
        user.email = email

        // The name is split at its first space, so "Ana de Sol" gives "Ana" and "de Sol". A
        // one-word name becomes firstName, with a null lastName.
        user.firstName = displayName?.split(" ", limit = 2)?.let { parts ->
            if (parts.size > 1) parts[0] else displayName
        } ?: displayName
        user.lastName = displayName?.split(" ", limit = 2)?.let { parts ->
            if (parts.size > 1) parts[1] else null
        }
        user.avatar = avatarUrl?.toString()

        user.isDirty = true
    }
}
