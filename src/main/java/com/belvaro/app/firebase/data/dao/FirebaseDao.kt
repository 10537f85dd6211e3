/*
 * Builds Realtime Database references rooted at users/<userId>, then descends through the
 * endpoint's slash-separated segments, giving each subclass one per-user location.
 */
package com.belvaro.app.firebase.data.dao

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

open class FirebaseDao(
    private val firebaseDatabase: FirebaseDatabase,
    private val endpoint: String,
) {

    protected fun databaseReference(userId: String): DatabaseReference {
        var reference = firebaseDatabase.reference
            .child("users")
            .child(userId)

        // Example: "definitions/exercises" splits into two segments, yielding
        // users/<userId>/definitions/exercises; a blank endpoint leaves the user node itself.
        if (endpoint.isNotBlank()) {
            endpoint.split("/")
                .forEach { segment -> reference = reference.child(segment) }
        }

        return reference
    }

}
