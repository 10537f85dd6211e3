// Stand-in for com.google.firebase.auth (Firebase Authentication), which no package registry
// serves. It is not the real library: see AuthCredential.kt.
package com.google.firebase.auth

/** The outcome of a sign-in: the signed-in user, whether it was new, and the credential used. */
interface AuthResult {
    val user: FirebaseUser?
    val additionalUserInfo: AdditionalUserInfo?
    val credential: AuthCredential?
}

interface AdditionalUserInfo {
    val providerId: String?
    val isNewUser: Boolean
}

internal class SignInResult(
    override val user: FirebaseUser,
    isNewUser: Boolean,
    override val credential: AuthCredential?,
) : AuthResult {
    override val additionalUserInfo: AdditionalUserInfo = object : AdditionalUserInfo {
        override val providerId: String = user.providerId
        override val isNewUser: Boolean = isNewUser
    }
}
