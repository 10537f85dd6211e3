// Stand-in for com.google.firebase.auth (Firebase Authentication), which no package registry
// serves. It is not the real library: see AuthCredential.kt.
package com.google.firebase.auth

import android.net.Uri
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

/** A signed-in user, as named by the credential it signed in with. */
class FirebaseUser internal constructor(
    private val auth: FirebaseAuth,
    val uid: String,
    val email: String?,
    val displayName: String?,
    val photoUrl: Uri?,
    /** The provider the user signed in with, e.g. "google.com", or "custom" for a custom token. */
    val providerId: String,
    val metadata: FirebaseUserMetadata?,
) {
    /** The ids of the providers the user signed in with; here only [providerId]. */
    val providers: List<String> get() = listOf(providerId)

    /** Deletes this account; a deleted current user is signed out. */
    fun delete(): Task<Void> {
        auth.deleteUser(this)
        return Tasks.forResult<Void>(null)
    }

    /**
     * An ID token for this user: a JWT with the usual Firebase claims. Without a server to sign
     * it, the token is unsigned ("alg": "none"); a fresh one is made on each call.
     */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Tasks.forResult(makeIdToken())

    internal fun makeIdToken(): GetTokenResult {
        val issuedAt = System.currentTimeMillis() / 1000
        val expiresAt = issuedAt + 3600
        val claims = JSONObject()
            .put("sub", uid)
            .put("user_id", uid)
            .put("iat", issuedAt)
            .put("exp", expiresAt)
            .put("auth_time", (metadata?.lastSignInTimestamp ?: 0L) / 1000)
            .put("firebase", JSONObject().put("sign_in_provider", providerId))
        email?.let { claims.put("email", it) }
        displayName?.let { claims.put("name", it) }
        // Real Firebase ID tokens are signed, and a server that verifies them will reject this
        // unsigned one.
        val header = JSONObject().put("alg", "none").put("typ", "JWT")
        val token = "${base64Url(header.toString())}.${base64Url(claims.toString())}."
        return GetTokenResult(token, providerId, expiresAt * 1000)
    }

    private fun base64Url(text: String) =
        Base64.encodeToString(text.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}

/** When the account was created and when it last signed in, in epoch milliseconds. */
interface FirebaseUserMetadata {
    val creationTimestamp: Long
    val lastSignInTimestamp: Long
}

/** An ID token and what it says about the sign-in. */
class GetTokenResult internal constructor(
    val token: String?,
    val signInProvider: String?,
    /** When the token expires, in epoch milliseconds. */
    val expirationTimestamp: Long,
)
