/*
 * Runs Apple sign-in through Firebase's OAuth provider flow and reports the outcome to the
 * listener. signIn first attaches to any pending auth result from an earlier flow, and otherwise
 * starts a new one. Results arrive through Firebase task callbacks, not through activity results.
 */
package com.belvaro.app.firebase.auth.provider

import android.app.Activity
import android.content.Intent
import com.google.firebase.auth.OAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

class AppleAuthProvider : AuthProvider {

    override var onAuthenticationResultListener: AuthProvider.OnAuthenticationResultListener? = null
        private set

    override fun setOnAuthenticationResultListener(listener: AuthProvider.OnAuthenticationResultListener?) {
        onAuthenticationResultListener = listener
    }

    /**
     * Requests the email and name scopes, and is built into a fresh provider for each new flow.
     */
    val provider: OAuthProvider.Builder = OAuthProvider.newBuilder("apple.com").apply {
        setScopes(listOf("email", "name"))
    }

    /**
     * Returns false because results come from Firebase tasks, so there are no activity results to
     * handle.
     */
    override fun onSignInActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }

    fun signIn(activity: Activity) {
        val firebase = Firebase.auth
        val pendingResultTask = firebase.pendingAuthResult

        // Attaching to the pending task avoids launching a second flow while an earlier one is
        // still outstanding.
        if (pendingResultTask != null) {
            pendingResultTask
                .addOnSuccessListener { authResult ->
                    onAuthenticationResultListener?.onAppleAuthenticationSuccessful(authResult)
                }
                .addOnFailureListener { e ->
                    onAuthenticationResultListener?.onAuthenticationFailed(e)
                }
        } else {
            firebase.startActivityForSignInWithProvider(activity, provider.build())
                .addOnSuccessListener { authResult ->
                    onAuthenticationResultListener?.onAppleAuthenticationSuccessful(authResult)
                }
                .addOnFailureListener { e ->
                    onAuthenticationResultListener?.onAuthenticationFailed(e)
                }
        }
    }

    override fun signOut() {
    }
}
