/*
 * Wraps a Google sign-in client. Callers launch the intent from getSignInIntent with its request
 * code, then pass the activity result to onSignInActivityResult. That method extracts the ID token
 * and server auth code and reports success, failure or cancellation to the listener. The listener
 * must be set before the result arrives, or the outcome is dropped silently.
 */
package com.belvaro.library.firebase.auth.provider

import android.app.Activity
import android.content.Intent

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.firebase.FirebaseException

class GoogleAuthProvider(
    private val googleSignInClient: GoogleSignInClient
) : AuthProvider {

    companion object {
        private const val GOOGLE_SIGN_IN_REQUEST_CODE = 801
    }

    override var onAuthenticationResultListener: AuthProvider.OnAuthenticationResultListener? = null

    /**
     * @return intent with [Activity.startActivityForResult] request code
     */
    fun getSignInIntent(): Pair<Intent, Int> = googleSignInClient.signInIntent to GOOGLE_SIGN_IN_REQUEST_CODE

    override fun onSignInActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // A result with another request code returns false and notifies no listener.
        if (requestCode != GOOGLE_SIGN_IN_REQUEST_CODE) return false
        when (resultCode) {
            Activity.RESULT_OK -> {
                try {
                    // getResult throws ApiException when sign-in failed; that exception and a
                    // failed !! are caught below and reported as failures.
                    val googleSignInAccount = GoogleSignIn.getSignedInAccountFromIntent(data)
                        .getResult(ApiException::class.java)!!
                    val idToken = googleSignInAccount.idToken
                    val serverAuthenticationToken = googleSignInAccount.serverAuthCode
                    // Both tokens are required, so a missing ID token or a missing server auth
                    // code counts as a failure.
                    if (idToken == null || serverAuthenticationToken == null) {
                        onAuthenticationResultListener?.onAuthenticationFailed(
                            FirebaseException("Google sign in failed, missing tokens.")
                        )
                    } else {
                        onAuthenticationResultListener?.onGoogleAuthenticationSuccessful(
                            idToken = idToken,
                            serverAuthenticationToken = serverAuthenticationToken
                        )
                    }
                } catch (e: Exception) {
                    onAuthenticationResultListener?.onAuthenticationFailed(e)
                }
            }
            // Cancellation returns true, as success does; any other result code returns false
            // without notifying the listener.
            Activity.RESULT_CANCELED -> {
                onAuthenticationResultListener?.onAuthenticationCancelled()
            }
            else -> return false
        }

        return true
    }

    override fun signOut() {
        googleSignInClient.signOut()
    }
}
