/*
 * Base class for Firestore DAOs that gives subclasses a per-user collection under the endpoint and
 * new write batches.
 */
package com.belvaro.library.firebase.data.dao

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.WriteBatch

open class FirestoreDao(
    private val firebaseFirestore: FirebaseFirestore,
    private val endpoint: String
) {

    protected fun collectionReference(userId: String): CollectionReference {
        // For example, userId "u1" with endpoint "workouts" gives the collection path
        // users/u1/workouts.
        return firebaseFirestore.collection("users/${userId}/${endpoint}")
    }

    protected fun writeBatch(): WriteBatch {
        return firebaseFirestore.batch()
    }
}
