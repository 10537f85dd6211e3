// Stand-in for com.google.firebase.auth (Firebase Authentication), which no package registry
// serves. It is not the real library: there is no auth server and no password or token check.
// A sign-in decodes the tokens the provider handed the app (a Google or Apple ID token, a custom
// token) and signs in the user they name; accounts live in memory for the life of the process.
// Tasks are returned already complete, and listeners are called on the caller's thread.
package com.google.firebase.auth

import android.app.Activity
import android.net.Uri
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

class FirebaseAuth private constructor() {

    /** Called once when added and again after every sign-in and sign-out. */
    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    /** An account made at its first sign-in; it stays until deleted or the process ends. */
    private class Account(
        val uid: String,
        override val creationTimestamp: Long,
        override var lastSignInTimestamp: Long,
    ) : FirebaseUserMetadata

    /**
     * Accounts and the current user live only in memory, so each process starts signed out. The
     * real FirebaseAuth keeps the signed-in user across restarts.
     */
    private val accounts = HashMap<String, Account>()
    private val listeners = CopyOnWriteArrayList<AuthStateListener>()

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    /** A sign-in started in a web flow and still running; this stand-in never has one. */
    val pendingAuthResult: Task<AuthResult>? get() = null

    fun addAuthStateListener(listener: AuthStateListener) {
        listeners += listener
        // The new listener is called at once on the caller's thread, where the real FirebaseAuth
        // posts it to the main thread.
        listener.onAuthStateChanged(this)
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners -= listener
    }

    /** Signs in the user [credential] names: the subject of its ID token, or its Facebook token. */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = signIn(credential) {
        when (credential) {
            is GoogleAuthCredential -> identityFromIdToken(credential.provider, credential.idToken)
            is OAuthCredential -> identityFromIdToken(credential.provider, credential.idToken)
            is FacebookAuthCredential -> Identity(
                provider = credential.provider,
                subject = facebookUserId(credential.accessToken),
                email = null,
                name = null,
                photoUrl = null,
            )
            else -> throw FirebaseAuthInvalidCredentialsException(
                "ERROR_INVALID_CREDENTIAL", "Unsupported credential: ${credential.provider}"
            )
        }
    }

    /** Signs in the user whose "uid" claim the custom token (a JWT) carries. */
    fun signInWithCustomToken(token: String): Task<AuthResult> = signIn(null) {
        val claims = jwtClaims(token)
            ?: throw FirebaseAuthInvalidCredentialsException(
                "ERROR_INVALID_CUSTOM_TOKEN", "The custom token format is incorrect."
            )
        val uid = claims.optString("uid").takeIf { it.isNotEmpty() }
            ?: throw FirebaseAuthInvalidCredentialsException(
                "ERROR_INVALID_CUSTOM_TOKEN", "The custom token has no uid claim."
            )
        val extra = claims.optJSONObject("claims")
        Identity(
            provider = "custom",
            subject = uid,
            email = extra?.optString("email")?.takeIf { it.isNotEmpty() },
            name = extra?.optString("name")?.takeIf { it.isNotEmpty() },
            photoUrl = null,
            uid = uid,
        )
    }

    /** A provider's web sign-in flow needs the Firebase server, so it fails here. */
    fun startActivityForSignInWithProvider(activity: Activity, provider: OAuthProvider): Task<AuthResult> =
        Tasks.forException(
            FirebaseAuthException(
                "ERROR_OPERATION_NOT_ALLOWED",
                "Signing in with ${provider.providerId} needs the Firebase server, which is not available."
            )
        )

    /** The current user's ID token. */
    fun getAccessToken(forceRefresh: Boolean): Task<GetTokenResult> {
        val user = currentUser
            ?: return Tasks.forException(FirebaseAuthException("ERROR_NO_SIGNED_IN_USER", "No user is signed in."))
        return Tasks.forResult(user.makeIdToken())
    }

    fun signOut() {
        currentUser = null
        notifyListeners()
    }

    internal fun deleteUser(user: FirebaseUser) {
        synchronized(accounts) { accounts.remove(user.uid) }
        if (currentUser?.uid == user.uid) signOut()
    }

    private class Identity(
        val provider: String,
        val subject: String,
        val email: String?,
        val name: String?,
        val photoUrl: Uri?,
        val uid: String = stableUid(provider, subject),
    )

    private fun signIn(credential: AuthCredential?, identify: () -> Identity): Task<AuthResult> {
        val identity = try {
            identify()
        } catch (e: Exception) {
            return Tasks.forException(e)
        }
        val now = System.currentTimeMillis()
        val (account, isNew) = synchronized(accounts) {
            val existing = accounts[identity.uid]
            if (existing != null) {
                existing.lastSignInTimestamp = now
                existing to false
            } else {
                Account(identity.uid, now, now).also { accounts[identity.uid] = it } to true
            }
        }
        val user = FirebaseUser(
            auth = this,
            uid = account.uid,
            email = identity.email,
            displayName = identity.name,
            photoUrl = identity.photoUrl,
            providerId = identity.provider,
            metadata = account,
        )
        currentUser = user
        notifyListeners()
        return Tasks.forResult(SignInResult(user, isNew, credential))
    }

    private fun notifyListeners() {
        listeners.forEach { it.onAuthStateChanged(this) }
    }

    /**
     * Neither the signature nor the expiry of the token is checked here; the real service verifies
     * both.
     */
    private fun identityFromIdToken(provider: String, idToken: String?): Identity {
        val claims = idToken?.let(::jwtClaims)
        val subject = claims?.optString("sub")?.takeIf { it.isNotEmpty() }
            ?: throw FirebaseAuthInvalidCredentialsException(
                "ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired."
            )
        return Identity(
            provider = provider,
            subject = subject,
            email = claims.optString("email").takeIf { it.isNotEmpty() },
            name = claims.optString("name").takeIf { it.isNotEmpty() },
            photoUrl = claims.optString("picture").takeIf { it.isNotEmpty() }?.let(Uri::parse),
        )
    }

    /**
     * A Facebook access token is opaque; the Facebook SDK's current token, when it is this one,
     * names the user. Otherwise the token itself stands for the user.
     */
    private fun facebookUserId(accessToken: String): String =
        com.facebook.AccessToken.getCurrentAccessToken()
            ?.takeIf { it.token == accessToken }
            ?.userId
            ?: accessToken

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance

        /** The claims of a JWT (its middle part), or null when [token] is not one. */
        private fun jwtClaims(token: String): JSONObject? = try {
            val parts = token.split('.')
            if (parts.size < 2) null
            else JSONObject(String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)))
        } catch (e: Exception) {
            null
        }

        /** The same person at the same provider always gets the same 28-character uid. */
        private fun stableUid(provider: String, subject: String): String {
            // The uid comes from provider and subject, where real uids are assigned by the
            // Firebase server.
            val digest = MessageDigest.getInstance("SHA-256").digest("$provider:$subject".toByteArray())
            return Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP).take(28)
        }
    }
}
