/*
 * Shows the sign-in screen and chooses its text and buttons from the fragment arguments, the
 * migration flag and the stored account details. onViewCreated fills in the title, description and
 * which provider button is visible. If the screen was opened for an existing session, the Facebook
 * and Google buttons first sign out of Firebase and Parse, then start the new sign-in. The email
 * and account type are saved to preferences, so a later visit can show them even when no user is
 * loaded.
 */
package com.belvaro.app.user.ui.login

import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.firebase.auth.FirebaseAuth
import com.parse.ParseUser
import com.belvaro.app.AppIds
import com.belvaro.app.R
import com.belvaro.app.analytics.Analytics
import com.belvaro.app.analytics.AnalyticsEvent
import com.belvaro.app.analytics.AnalyticsEvent.AnalyticsEventType
import com.belvaro.app.dialogs.MyProgressDialog
import com.belvaro.app.firebase.FirebaseSessionHelper
import com.belvaro.app.fragments.WebFragment
import com.belvaro.app.parse.CloudLoginTask
import com.belvaro.app.preferences.AppPreferences
import com.belvaro.app.utils.ActivityUtils
import com.belvaro.app.views.ElevatedButton
import com.belvaro.app.views.TextViewPlus
import com.belvaro.common.web.Links
import java.util.Locale

class SignInFragment : LoginBaseFragment() {

    /**
     * True only when the arguments hold the session-token flag set to true, as newInstance does;
     * with no arguments it is false.
     */
    private val isSignedIn: Boolean
        get() {
            val fragmentArgs = arguments
            return fragmentArgs?.getBoolean("FRAGMENT_ARG_SESSION_TOKEN", false) ?: false
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sign_in_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.logEvent(AnalyticsEvent(AnalyticsEventType.LOGIN_PROMPT))
        ButterKnife.bind(this, view)

        // Runs before the signed-in block, which can overwrite the same description text when both
        // are true.
        if (isMigrating) {

            requireView().findViewById<TextViewPlus>(AppIds.ViewIds.signInDescription).gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            requireView().findViewById<TextViewPlus>(AppIds.ViewIds.signInDescription).setText(R.string.why_migrate)
            requireView().findViewById<TextViewPlus>(AppIds.ViewIds.signInTitle).setText(R.string.please_sign_in)

        }

        if (isSignedIn) {
            requireView().findViewById<TextViewPlus>(AppIds.ViewIds.signInDescription).gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

            // Prefer the loaded Parse user's email and fall back to the saved one, e.g. a user
            // with a null email still gets the stored address.
            val currentUser = ParseUser.getCurrentUser()
            var lastEmail : String ?
            if (currentUser == null) {
                lastEmail = AppPreferences.getPreferences().getString("last_email", null)
            }
            else {
                lastEmail = currentUser.email ?: AppPreferences.getPreferences().getString("last_email", null)
            }

            if (currentUser != null || lastEmail != null) {

                // Saves the address back so later screens can still name it after the Parse user
                // is gone.
                AppPreferences.getPreferences().edit().putString("last_email", lastEmail).apply()
                requireView().findViewById<TextViewPlus>(AppIds.ViewIds.signInDescription).setText(Html.fromHtml(getString(R.string.refresh_session_token, lastEmail)))
            } else
            {
                requireView().findViewById<TextViewPlus>(AppIds.ViewIds.signInDescription).setText(R.string.refresh_session_token_simple)
            }
            // Uses the first Firebase provider, lowercased, else the last saved type; e.g. a first
            // provider of "Facebook" becomes "facebook" and hides the Google button.
            var accountType: String? = FirebaseAuth.getInstance().currentUser?.providers?.firstOrNull()?.lowercase(Locale.US)
            if (accountType == null) {
                accountType = AppPreferences.getPreferences().getString("last_account_type", null)
            }
            // Only a Facebook type is saved; any other value, including null, hides the Facebook
            // button instead.
            if (accountType != null && accountType.contains("facebook")) {
                AppPreferences.getPreferences().edit().putString("last_account_type", accountType).apply()
                // if already logged in with facebook don't show option
                requireView().findViewById<ElevatedButton>(AppIds.ViewIds.googlePlusButton).visibility = View.GONE
            }
            else {
                // if already logged in with google don't show option
                requireView().findViewById<ElevatedButton>(AppIds.ViewIds.facebookButton).visibility = View.GONE
            }
            requireView().findViewById<TextViewPlus>(AppIds.ViewIds.signInTitle).setText(R.string.please_sign_in)

        }
    }

    override fun getTitle(): Int {
        return if (isMigrating) R.string.please_sign_in else R.string.sign_in
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Hides the host activity's pages view while this screen is shown.
        hostActivity().pages.visibility = View.GONE
    }

    @OnClick
    internal fun onBackButtonClicked() {
        navigateBack()
    }

    @OnClick
    internal fun onFacebookButtonClicked() {
        // if user is already signed in log the current user out.
        if (isSignedIn) {
            // If the activity is finishing, nothing happens at all, not even a plain sign-in.
            if (!ActivityUtils.isActivityFinishing(activity)) {
                // A full logout is needed only when both Firebase and Parse sessions exist;
                // otherwise sign-in starts at once.
                if (FirebaseSessionHelper.isSignedIn() && ParseUser.getCurrentUser() != null) {
                    progressDialog = MyProgressDialog.show(activity)
                    FirebaseSessionHelper.signOut()
                    // Sign-in starts inside the logout callback, so it runs only after the Parse
                    // logout and the session clearing finish.
                    ParseUser.logOutInBackground { e ->
                        CloudLoginTask.clearSession()
                        clearSessionToken()
                        startFacebookSignIn()
                    }
                } else {
                    startFacebookSignIn()
                }
            }
        } else {
            startFacebookSignIn()
        }
    }

    @OnClick
    internal fun onGooglePlusButtonClicked() {
        // if user is already signed in log the current user out.
        if (isSignedIn) {
            // Same flow as the Facebook button, ending in the Google sign-in.
            if (!ActivityUtils.isActivityFinishing(activity)) {
                if (FirebaseSessionHelper.isSignedIn() && ParseUser.getCurrentUser() != null) {
                    progressDialog = MyProgressDialog.show(activity)
                    FirebaseSessionHelper.signOut()
                    ParseUser.logOutInBackground { e ->
                        CloudLoginTask.clearSession()
                        clearSessionToken()
                        startGoogleSignIn()
                    }
                } else {
                    startGoogleSignIn()
                }
            }
        } else {
            startGoogleSignIn()
        }
    }

    @OnClick
    internal fun onPrivacyButtonClicked() {
        hostActivity().setCurrentFragment(WebFragment.newInstance(Links.privacyPolicyUrl(), R.string.privacy_policy))
    }

    companion object Factory {
        /**
         * Always sets the session-token flag, so screens made here treat the user as already
         * signed in.
         */
        fun newInstance(): SignInFragment {
            val args = Bundle()
            args.putBoolean("FRAGMENT_ARG_SESSION_TOKEN", true)
            val fragment = SignInFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
