// Stand-in for com.google.firebase.auth (Firebase Authentication), which no package registry
// serves. It is not the real library: there is no auth server. A credential only carries what the
// sign-in provider handed the app, and FirebaseAuth signs in the user those tokens name.
package com.google.firebase.auth

/** What a sign-in provider handed the app, to be exchanged for a Firebase user. */
abstract class AuthCredential internal constructor(
    /** The provider id, e.g. "google.com". */
    val provider: String,
) {
    val signInMethod: String get() = provider
}

/** A Google credential: the Google ID token (a JWT naming the account) and/or an access token. */
class GoogleAuthCredential internal constructor(val idToken: String?, val accessToken: String?) :
    AuthCredential(GoogleAuthProvider.PROVIDER_ID)

/** A Facebook credential: the Facebook access token. */
class FacebookAuthCredential internal constructor(val accessToken: String) :
    AuthCredential(FacebookAuthProvider.PROVIDER_ID)

/** A credential of a generic OAuth provider such as Apple: its ID token (a JWT) and access token. */
class OAuthCredential internal constructor(
    providerId: String,
    val idToken: String?,
    val accessToken: String?,
) : AuthCredential(providerId)

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential {
        require(idToken != null || accessToken != null) { "Must specify an idToken or an accessToken." }
        return GoogleAuthCredential(idToken, accessToken)
    }
}

object FacebookAuthProvider {
    const val PROVIDER_ID = "facebook.com"

    @JvmStatic
    fun getCredential(accessToken: String): AuthCredential = FacebookAuthCredential(accessToken)
}

/**
 * A generic OAuth provider (e.g. "apple.com") for FirebaseAuth.startActivityForSignInWithProvider.
 * The web sign-in flow needs the Firebase server, which this stand-in does not have.
 */
class OAuthProvider private constructor(val providerId: String, val scopes: List<String>) {

    class Builder internal constructor(private val providerId: String) {
        private var scopes: List<String> = emptyList()

        fun setScopes(scopes: List<String>): Builder = apply { this.scopes = scopes.toList() }

        fun build(): OAuthProvider = OAuthProvider(providerId, scopes)
    }

    companion object {
        @JvmStatic
        fun newBuilder(providerId: String): Builder = Builder(providerId)
    }
}
