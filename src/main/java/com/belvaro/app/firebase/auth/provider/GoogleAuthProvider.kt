/*
 * Wraps a GoogleSignInClient. The host launches the intent from getSignInIntent with its paired
 * request code, then passes the activity result back to onSignInActivityResult. That method
 * ignores other request codes. On success it hands both the ID token and the server auth code to
 * the listener, and treats a missing token as a failure. It returns true once it has handled a
 * result, including a cancellation.
 */
package com.belvaro.app.firebase.auth.provider

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.firebase.FirebaseException

class GoogleAuthProvider(private val googleSignInClient: GoogleSignInClient) : AuthProvider {

    override var onAuthenticationResultListener: AuthProvider.OnAuthenticationResultListener? = null
        private set

    override fun setOnAuthenticationResultListener(listener: AuthProvider.OnAuthenticationResultListener?) {
        onAuthenticationResultListener = listener
    }

    fun getSignInIntent() = googleSignInClient.signInIntent to GOOGLE_SIGN_IN_REQUEST_CODE

    /**
     * Any other result code with this request code returns false without notifying the listener.
     */
    override fun onSignInActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = when {
        requestCode != GOOGLE_SIGN_IN_REQUEST_CODE -> false
        resultCode == Activity.RESULT_OK -> {
            try {
                // getResult throws ApiException when sign-in failed, and the catch below turns
                // that into a failure event.
                val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)!!
                if (account.idToken != null && account.serverAuthCode != null) {
                    onAuthenticationResultListener?.onGoogleAuthenticationSuccessful(account.idToken!!, account.serverAuthCode!!)
                } else {
                    onAuthenticationResultListener?.onAuthenticationFailed(FirebaseException("Google sign in failed, missing tokens."))
                }
            } catch (e: Exception) {
                onAuthenticationResultListener?.onAuthenticationFailed(e)
            }
            true
        }
        resultCode == Activity.RESULT_CANCELED -> {
            onAuthenticationResultListener?.onAuthenticationCancelled()
            true
        }
        else -> false
    }

    override fun signOut() {
        googleSignInClient.signOut()
    }

    companion object {
        private const val GOOGLE_SIGN_IN_REQUEST_CODE = 801
    }
}
