/*
 * Base class for Firestore DAOs that scopes each subclass's collection to one user and gives out
 * new write batches from the same Firestore instance.
 */
package com.belvaro.app.firebase.data.dao

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.WriteBatch

open class FirestoreDao(
    private val firebaseFirestore: FirebaseFirestore,
    private val endpoint: String
) {
    /**
     * For userId "u1" and endpoint "workouts" this gives users/u1/workouts.
     */
    protected fun collectionReference(userId: String): CollectionReference =
        firebaseFirestore.collection("users/$userId/$endpoint")

    protected fun writeBatch(): WriteBatch = firebaseFirestore.batch()

}
