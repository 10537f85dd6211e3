/*
 * Models the signed-in state as either an anonymous user or an authenticated account profile.
 */
package com.belvaro.app.firebase.auth.model

import android.net.Uri

sealed class AuthUser {
    object Anonymous : AuthUser()
    data class Authenticated(val id: String, val email: String, val displayName: String?, val avatarUrl: Uri?, val isNewUser: Boolean) : AuthUser()
}
