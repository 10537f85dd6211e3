/*
 * Drives a sign-in for its subclasses. startGoogleSignIn and startFacebookSignIn show a progress
 * dialog, register this fragment as the provider's result listener and then start the provider.
 * Google's result comes back through onActivityResult and is handed to the provider. Google and
 * Facebook successes become Firebase credentials that AuthRepository signs in with inside
 * lifecycleScope, while an Apple success arrives already signed in and goes straight to
 * onSignedIn. Every ending dismisses the progress dialog: success logs an analytics event and
 * navigates back, and failure shows a toast.
 */
package com.belvaro.app.user.ui.login

import android.app.ProgressDialog
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.belvaro.app.R
import com.belvaro.app.analytics.Analytics
import com.belvaro.app.analytics.AnalyticsEvent
import com.belvaro.app.dialogs.MyProgressDialog
import com.belvaro.app.firebase.auth.AuthRepository
import com.belvaro.app.firebase.auth.provider.AuthProvider
import com.belvaro.app.firebase.auth.provider.FacebookAuthProvider
import com.belvaro.app.firebase.auth.provider.GoogleAuthProvider
import com.belvaro.app.preferences.AppPreferences
import com.belvaro.common.utils.Log
import com.facebook.AccessToken
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Base of the old sign-in screens: runs Google or Facebook sign-in through the app's auth
 * providers, signs in to Firebase with the result and goes back once signed in.
 */
abstract class LoginBaseFragment : Fragment(), AuthProvider.OnAuthenticationResultListener {

    /** The activity showing the sign-in screens. */
    interface Host {
        /** The host's own pages, hidden while a sign-in screen is shown. */
        val pages: View

        fun setCurrentFragment(fragment: Fragment)
    }

    /**
     * Injected lazily through Koin and resolved on first use.
     */
    private val googleAuthProvider: GoogleAuthProvider by inject()
    private val facebookAuthProvider: FacebookAuthProvider by inject()
    private val authRepository: AuthRepository<AuthCredential> by inject()

    /** The dialog shown while sign-in runs; dismissed when it ends. */
    protected var progressDialog: ProgressDialog? = null

    /** True when the screen asks a user of the old cloud login to sign in again to migrate. */
    protected val isMigrating: Boolean
        get() = arguments?.getBoolean(ARG_MIGRATING, false) ?: false

    /**
     * A string resource id that each subclass supplies for its screen title.
     */
    @StringRes
    abstract fun getTitle(): Int

    /**
     * Throws when the fragment is detached or when its activity does not implement Host.
     */
    protected fun hostActivity(): Host = requireActivity() as Host

    /**
     * The listener is registered before the sign-in intent is started, so the provider's result
     * reaches this fragment. The provider's pair gives both the intent and the request code that
     * onActivityResult later hands back to it.
     */
    protected fun startGoogleSignIn() {
        showProgress()
        googleAuthProvider.setOnAuthenticationResultListener(this)
        val (intent, requestCode) = googleAuthProvider.getSignInIntent()
        startActivityForResult(intent, requestCode)
    }

    protected fun startFacebookSignIn() {
        showProgress()
        facebookAuthProvider.setOnAuthenticationResultListener(this)
        facebookAuthProvider.login(requireActivity())
    }

    /** The old session no longer needs its token refreshed once it is signed out. */
    protected fun clearSessionToken() {
        // Writes false rather than removing the key, so the flag stays stored as off.
        AppPreferences.getPreferences().edit().putBoolean("need_to_refresh_token", false).apply()
    }

    protected fun navigateBack() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The provider returns true when the request code is its own; other results go on to the
        // default handling.
        if (!googleAuthProvider.onSignInActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onGoogleAuthenticationSuccessful(idToken: String, serverAuthenticationToken: String) {
        // Builds the Firebase credential from the ID token alone; the access token argument is
        // null.
        signIn(com.google.firebase.auth.GoogleAuthProvider.getCredential(idToken, null))
    }

    override fun onFacebookAuthenticationSuccessful(accessToken: AccessToken) {
        signIn(com.google.firebase.auth.FacebookAuthProvider.getCredential(accessToken.token))
    }

    override fun onAppleAuthenticationSuccessful(authResult: AuthResult) {
        // The credential's provider may be null, and then the analytics method value is null as
        // well.
        onSignedIn(authResult.credential?.provider)
    }

    override fun onAuthenticationFailed(exception: Exception) {
        dismissProgress()
        Log.w(TAG, "sign in failed", exception)
        // The toast is skipped when the fragment is no longer attached to a context.
        context?.let { Toast.makeText(it, R.string.sign_in_failed, Toast.LENGTH_LONG).show() }
    }

    override fun onAuthenticationCancelled() {
        dismissProgress()
    }

    override fun onDestroyView() {
        // Dismissing here keeps the progress window from outliving the view.
        dismissProgress()
        // The host's pages come back once the sign-in screen is gone.
        (activity as? Host)?.pages?.visibility = View.VISIBLE
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Clears the listener only when it is still this fragment, so a screen that registered
        // itself afterwards stays registered.
        if (googleAuthProvider.onAuthenticationResultListener === this) {
            googleAuthProvider.setOnAuthenticationResultListener(null)
        }
        if (facebookAuthProvider.onAuthenticationResultListener === this) {
            facebookAuthProvider.setOnAuthenticationResultListener(null)
        }
        super.onDestroy()
    }

    private fun signIn(credential: AuthCredential) {
        // The coroutine is tied to the fragment's lifecycle and is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            try {
                authRepository.signIn(credential)
            } catch (e: Exception) {
                onAuthenticationFailed(e)
                return@launch
            }
            // Runs outside the try, so an exception thrown in onSignedIn is not reported as a
            // failed sign-in.
            onSignedIn(credential.provider)
        }
    }

    private fun onSignedIn(provider: String?) {
        dismissProgress()
        Analytics.logEvent(AnalyticsEvent(AnalyticsEvent.Type.USER_LOGGED_IN, mapOf(AnalyticsEvent.METHOD_KEY to provider)))
        navigateBack()
    }

    private fun showProgress() {
        // Any dialog already showing is dismissed first, so a repeated start leaves only one on
        // screen.
        progressDialog?.dismiss()
        progressDialog = MyProgressDialog.show(requireContext())
    }

    private fun dismissProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    companion object {
        private const val TAG = "LoginBaseFragment"
        /**
         * Callers put this into the fragment's arguments, and isMigrating reads it from there.
         */
        const val ARG_MIGRATING = "FRAGMENT_ARG_MIGRATING"
    }
}
