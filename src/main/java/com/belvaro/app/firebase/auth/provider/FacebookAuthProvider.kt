/*
 * Drives the Facebook SDK login and turns its callbacks into listener events. login registers a
 * callback on the shared LoginManager and then starts the read-permission login. The host must
 * forward activity results through onSignInActivityResult so the callback manager can dispatch
 * them to that callback. signOut removes the callback and ends the SDK session.
 */
package com.belvaro.app.firebase.auth.provider

import android.content.Intent
import androidx.activity.result.ActivityResultRegistryOwner
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class FacebookAuthProvider : AuthProvider {

    override var onAuthenticationResultListener: AuthProvider.OnAuthenticationResultListener? = null
        private set

    override fun setOnAuthenticationResultListener(listener: AuthProvider.OnAuthenticationResultListener?) {
        onAuthenticationResultListener = listener
    }

    val loginManager = LoginManager.getInstance()
    /**
     * Routes forwarded activity results to the callback that login registers.
     */
    val callbackManager = CallbackManager.Factory.create()

    fun login(owner: ActivityResultRegistryOwner) {
        // Registration has to come before logInWithReadPermissions so the login result has a
        // callback to reach.
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onCancel() {
                onAuthenticationResultListener?.onAuthenticationCancelled()
            }

            override fun onError(ex: FacebookException) {
                onAuthenticationResultListener?.onAuthenticationFailed(ex)
            }

            override fun onSuccess(result: LoginResult) {
                onAuthenticationResultListener?.onFacebookAuthenticationSuccessful(result.accessToken)
            }
        })
        loginManager.logInWithReadPermissions(
            owner,
            callbackManager,
            listOf("public_profile", "email")
        )
    }

    /**
     * Returns whether the callback manager handled the result.
     */
    override fun onSignInActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        callbackManager.onActivityResult(requestCode, resultCode, data)

    override fun signOut() {
        loginManager.unregisterCallback(callbackManager)
        loginManager.logOut()
    }
}
