package com.belvaro.app.firebase

/**
 * The old screens' access to the Firebase session kept in FirebaseSession.kt.
 */
object FirebaseSessionHelper {

    /**
     * A qualified call is needed, because a plain isSignedIn() here would call this member itself.
     */
    @JvmStatic
    fun isSignedIn(): Boolean = com.belvaro.app.firebase.isSignedIn()

    /** Stops syncing the signed-in user and signs out of Firebase. */
    @JvmStatic
    fun signOut() {
        signOutFirebase()
    }
}
