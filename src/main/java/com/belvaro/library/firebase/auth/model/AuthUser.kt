/*
 * Models a sign-in state as either an authenticated user with profile data or an anonymous user.
 */
package com.belvaro.library.firebase.auth.model

import android.net.Uri

sealed class AuthUser {
    data class Authenticated(
        val id: String,
        val email: String,
        val displayName: String?,
        val avatarUrl: Uri?,
        val isNewUser: Boolean
    ) : AuthUser()

    object Anonymous : AuthUser()
}
