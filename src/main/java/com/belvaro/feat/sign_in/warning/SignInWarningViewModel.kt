/*
 * Decides when the sign-in warning screen closes and records the user's choices in shared
 * preferences. Every handler goes through navigation null-safely, so without it only the
 * preference writes take effect. Sign-in and sign-up both lead to the same sign-in screen.
 */
package com.belvaro.feat.sign_in.warning

import androidx.lifecycle.ViewModel
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import org.koin.core.component.KoinComponent

class SignInWarningViewModel(private val sharedPrefsRepository: SharedPrefsRepository) : ViewModel(), KoinComponent {

    interface Navigation {

        fun goToSignInActivity()
        fun finish()
    }

    var navigation: Navigation? = null

    fun onActivityResumed() {
        if (Firebase.auth.currentUser != null || sharedPrefsRepository.isSignInScreenDismissed()) {
            navigation?.finish()
        }
    }

    fun onActivityClosed() {
        sharedPrefsRepository.resetWorkoutsSinceSignInScreenShown()
    }

    fun onSignInPressed() {
        navigation?.goToSignInActivity()
    }

    fun onSignUpPressed() {
        navigation?.goToSignInActivity()
    }

    fun onDontAskAgainPressed() {
        // Stored before finishing so that later checks in onActivityResumed close the screen at
        // once.
        sharedPrefsRepository.setSignInScreenDismissed(true)
        navigation?.finish()
    }
}
