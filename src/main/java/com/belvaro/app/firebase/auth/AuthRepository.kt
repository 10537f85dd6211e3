/*
 * Declares authentication operations generic over the credential type: suspend sign-in and
 * sign-out, plus snapshot and flow access to the user.
 */
package com.belvaro.app.firebase.auth

import com.belvaro.app.firebase.auth.model.AuthUser
import kotlinx.coroutines.flow.Flow

interface AuthRepository<Credential> {
  suspend fun signIn(credential: Credential)
  suspend fun customSignIn(token: String)
  suspend fun signOut(deleteAccount: Boolean = false)
  fun currentUser(): AuthUser
  fun observeCurrentUser(): Flow<AuthUser>
}
