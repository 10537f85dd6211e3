/*
 * Adapts FirebaseAuth to the repository: sign-in calls run on the IO dispatcher, await the
 * Firebase task and record in a shared flag whether the account is new. currentUser and the
 * callback flow both map Firebase's user to AuthUser and read that flag, so a sign-in must finish
 * before either reports a new user.
 */
package com.belvaro.app.firebase.auth

import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.belvaro.app.firebase.auth.model.AuthUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class FirebaseAuthRepository(
    private val firebaseAuth: FirebaseAuth,
) : AuthRepository<AuthCredential> {
    /**
     * Starts false and is only updated by signIn or customSignIn, so a session restored at launch
     * reports the user as returning.
     */
    private var _isCurrentUserNew: Boolean = false

    private fun FirebaseUser?.toAuthUser(isNewUser: Boolean): AuthUser =
        if (this == null) {
            // A null Firebase user maps to Anonymous, so a signed-out state is never reported as
            // null.
            AuthUser.Anonymous
        } else {
            AuthUser.Authenticated(
                uid,
                email.orEmpty(),
                displayName,
                photoUrl,
                isNewUser,
            )
        }

    override suspend fun signIn(credential: AuthCredential) =
        withContext(Dispatchers.IO) {
            firebaseAuth.signInWithCredential(credential).await().run {
                // When Firebase supplies no additional user info, the user is treated as new.
                _isCurrentUserNew = additionalUserInfo?.isNewUser ?: true
            }
        }

    override suspend fun customSignIn(token: String) =
        withContext(Dispatchers.IO) {
            firebaseAuth.signInWithCustomToken(token).await().run {
                _isCurrentUserNew = additionalUserInfo?.isNewUser ?: true
            }
        }

    override suspend fun signOut(deleteAccount: Boolean) =
        withContext(Dispatchers.IO) {
            // Deletion runs before signOut because it needs the still signed-in user; with no
            // current user it is skipped.
            if (deleteAccount) firebaseAuth.currentUser?.delete()?.await()

            firebaseAuth.signOut()
        }

    override fun currentUser() = firebaseAuth.currentUser.toAuthUser(_isCurrentUserNew)

    override fun observeCurrentUser() =
        callbackFlow {
            val listener =
                FirebaseAuth.AuthStateListener { auth ->
                    trySend(auth.currentUser.toAuthUser(_isCurrentUserNew))
                }
            firebaseAuth.addAuthStateListener(listener)
            // awaitClose keeps the flow open until the collector cancels, then removes the
            // listener.
            awaitClose { firebaseAuth.removeAuthStateListener(listener) }
        }
}
