package com.belvaro.app.belvaro2.server.apis

/**
 * Answer to the verification of an email sign-in link or code.
 */
sealed class EmailSignInResult {
    /**
     * The server accepted the link or code; firebaseToken is the custom token to sign in with.
     */
    data class Success(val firebaseToken: String, val uid: String) : EmailSignInResult()

    /**
     * reason is readable text, either from the server or a local message.
     */
    data class Failure(val reason: String) : EmailSignInResult()
}
