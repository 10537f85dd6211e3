/*
 * Fills a User from an authenticated profile only when the User lacks an id or an email, then
 * marks it dirty.
 */
package com.belvaro.library.firebase.auth.util

import com.belvaro.lib.core.temp.data.model.user.User
import com.belvaro.library.firebase.auth.model.AuthUser

fun AuthUser.Authenticated.extractDataTo(user: User) {
    if (!user.id.isNullOrEmpty() && !user.email.isNullOrEmpty()) return

    user.id = id
    user.email = email
    // "Ann Marie Lee" gives first "Ann" and last "Marie Lee"; "Ann" gives first "Ann" and a null
    // last name.
    val names = displayName?.split(" ", limit = 2)?.takeIf { it.size > 1 }
    user.firstName = names?.get(0) ?: displayName
    user.lastName = names?.get(1)
    // A null avatarUrl leaves the avatar null here.
    user.avatar = avatarUrl?.toString()
    user.isDirty = true
}
