package com.belvaro.app.firebase

import com.belvaro.app.BelvaroApplication
import com.belvaro.app.user.CurrentUser
import com.belvaro.common.firebase.modelToJson
import com.belvaro.common.utils.Log
import com.google.firebase.auth.FirebaseAuth

/**
 * Renaming this key leaves earlier saved users unread.
 */
private const val OFFLINE_USER_KEY = "firebase_offline_user"

/** True while a Firebase user is signed in. */
fun isSignedIn(): Boolean = FirebaseAuth.getInstance().currentUser != null

/** The user's data is read from and saved to Firebase only while signed in. */
fun isFirebaseEnabled(): Boolean = isSignedIn()

/** Keeps the current user as JSON in the app's preferences, so it is there offline. */
fun saveOfflineUser() {
    // apply writes to disk in the background, so this returns before the write ends.
    BelvaroApplication.getPreferences().edit()
        .putString(OFFLINE_USER_KEY, modelToJson(CurrentUser.getCurrentUser()))
        .apply()
}

/** Stops syncing the signed-in user's node and signs out of Firebase. */
fun signOutFirebase() {
    val auth = FirebaseAuth.getInstance()
    // The uid is read before signOut, after which currentUser is null. No user means nothing to
    // stop.
    auth.currentUser?.let { FirebaseLoader.stopKeepingUserSynced(it.uid) }
    auth.signOut()
    Log.i("FirebaseSession", "signed out of firebase")
}
