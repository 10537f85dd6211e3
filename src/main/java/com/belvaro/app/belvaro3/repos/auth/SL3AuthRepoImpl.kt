/*
 * Reports sign-in state by checking whether the wrapped repository's current user is the
 * Authenticated variant; any other variant counts as signed out.
 */
package com.belvaro.app.belvaro3.repos.auth

import com.google.firebase.auth.AuthCredential
import com.belvaro.app.firebase.auth.AuthRepository
import com.belvaro.app.firebase.auth.model.AuthUser

/**
 * App-layer adapter over the Firebase auth repository.
 */
class SL3AuthRepoImpl(
    private val authRepository: AuthRepository<AuthCredential>,
) : SL3AuthRepo {
    override fun isSignedIn(): Boolean =
        authRepository.currentUser() is AuthUser.Authenticated
}
