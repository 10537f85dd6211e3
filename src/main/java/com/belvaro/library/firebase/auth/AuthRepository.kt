/*
 * Defines sign-in and sign-out for any credential type, and exposes the signed-in user as a single
 * value and as a stream.
 */
package com.belvaro.library.firebase.auth

import com.belvaro.library.firebase.auth.model.AuthUser
import kotlinx.coroutines.flow.Flow

interface AuthRepository<in C> {
    fun observeCurrentUser(): Flow<AuthUser>

    suspend fun customSignIn(token: String)
    suspend fun signIn(credential: C)

    fun currentUser(): AuthUser
    suspend fun signOut(deleteAccount: Boolean = false)
}
