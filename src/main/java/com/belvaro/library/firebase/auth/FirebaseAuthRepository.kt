/*
 * Adapts FirebaseAuth to AuthRepository and maps Firebase users to AuthUser values. Both sign-in
 * methods await the Firebase task on the IO dispatcher, set a shared new-user flag, and identify
 * the user to analytics. currentUser and observeCurrentUser read that flag while mapping, so they
 * carry the new-user state of this instance's latest sign-in.
 */
package com.belvaro.library.firebase.auth

import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.belvaro.lib.analytics.api.AnalyticsRepo
import com.belvaro.library.firebase.auth.model.AuthUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

class FirebaseAuthRepository(
    private val firebaseAuth: FirebaseAuth,
    private val analyticsRepo: AnalyticsRepo,
) : AuthRepository<AuthCredential> {
    // Assumed returning (a session restored at launch) until a sign-in result reports otherwise
    private var isCurrentUserNew: Boolean = false
    override suspend fun customSignIn(token: String): Unit = withContext(Dispatchers.IO) {
        firebaseAuth
            .signInWithCustomToken(token)
            .await()
            .also {
                // A missing additionalUserInfo counts as new: null != false is true, so only an
                // explicit false marks the user as returning.
                isCurrentUserNew = it.additionalUserInfo?.isNewUser != false
                val userId = it.user?.uid
                val email = it.user?.email
                // identifyUser is called only when both the uid and the email are present;
                // otherwise analytics gets no identify call.
                if (userId != null && email != null) analyticsRepo.identifyUser(userId, email)
            }
    }

    override fun observeCurrentUser(): Flow<AuthUser> = callbackFlow {
        val listener = FirebaseAuth.AuthStateListener {
            // The listener reads the flag as it stands when each auth event arrives.
            trySend(it.currentUser.toAuthUser(isCurrentUserNew))
        }
        firebaseAuth.addAuthStateListener(listener)
        // Removing the listener once the collector cancels stops callbacks into a closed channel.
        awaitClose {
            firebaseAuth.removeAuthStateListener(listener)
        }
    }

    override suspend fun signIn(credential: AuthCredential): Unit = withContext(Dispatchers.IO) {
        firebaseAuth
            .signInWithCredential(credential)
            .await()
            .also {
                isCurrentUserNew = it.additionalUserInfo?.isNewUser != false
                val userId = it.user?.uid
                val email = it.user?.email
                if (userId != null && email != null) analyticsRepo.identifyUser(userId, email)
            }
    }

    override fun currentUser(): AuthUser = firebaseAuth.currentUser.toAuthUser(isCurrentUserNew)
    override suspend fun signOut(deleteAccount: Boolean): Unit = withContext(Dispatchers.IO) {
        // Deletion has to run before signOut because it needs the signed-in user; with no current
        // user, the safe calls skip it.
        if (deleteAccount) firebaseAuth.currentUser?.delete()?.await()
        firebaseAuth.signOut()
        analyticsRepo.unIdentifyUser()
    }

    /**
     * A null user maps to Anonymous, and a user without an email gets an empty string.
     */
    private fun FirebaseUser?.toAuthUser(isNewUser: Boolean) =
        this?.let {
            AuthUser.Authenticated(
                id = it.uid,
                email = it.email ?: "",
                displayName = it.displayName,
                avatarUrl = it.photoUrl,
                isNewUser = isNewUser
            )
        } ?: AuthUser.Anonymous
}
