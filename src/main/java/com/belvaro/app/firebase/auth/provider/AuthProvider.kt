/*
 * Defines the shared contract for social sign-in providers. Each provider holds one optional
 * listener and reports success with provider-specific credentials, or failure or cancellation,
 * through it. onSignInActivityResult lets the host forward activity results and returns whether
 * the provider consumed them.
 */
package com.belvaro.app.firebase.auth.provider

import android.content.Intent
import com.facebook.AccessToken
import com.google.firebase.auth.AuthResult

interface AuthProvider {

    interface OnAuthenticationResultListener {
        fun onGoogleAuthenticationSuccessful(idToken: String, serverAuthenticationToken: String)
        fun onFacebookAuthenticationSuccessful(accessToken: AccessToken)
        fun onAppleAuthenticationSuccessful(authResult: AuthResult)
        fun onAuthenticationFailed(exception: Exception)
        fun onAuthenticationCancelled()
    }

    val onAuthenticationResultListener: OnAuthenticationResultListener?

    /** Sets the listener that receives the results; null stops them. */
    fun setOnAuthenticationResultListener(listener: OnAuthenticationResultListener?)

    fun onSignInActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    fun signOut()
}
