/*
 * Defines the contract for sign-in providers: an activity result is passed to
 * onSignInActivityResult, and the outcome goes to the optional listener. Each success callback
 * carries the credentials of its own provider, such as an AuthResult, an access token, or Google
 * tokens.
 */
package com.belvaro.library.firebase.auth.provider

import android.content.Intent

import com.facebook.AccessToken
import com.google.firebase.auth.AuthResult

interface AuthProvider {

    var onAuthenticationResultListener: OnAuthenticationResultListener?

    interface OnAuthenticationResultListener {
        fun onAuthenticationFailed(exception: Exception)

        fun onAuthenticationCancelled()

        fun onAppleAuthenticationSuccessful(authResult: AuthResult)

        fun onFacebookAuthenticationSuccessful(accessToken: AccessToken)

        fun onGoogleAuthenticationSuccessful(idToken: String, serverAuthenticationToken: String)
    }

    fun onSignInActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean

    fun signOut()
}
