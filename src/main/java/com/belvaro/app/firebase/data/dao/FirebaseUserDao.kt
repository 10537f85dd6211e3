/*
 * Reads, writes and deletes a user record in Firebase Realtime Database, each addressed by the
 * reference databaseReference returns for a userId, with "user" passed to the FirebaseDao base.
 * pushUser stores the map from userToMap and pullUser rebuilds the User with mapToUser, so those
 * mappers must use matching keys. Each function suspends until the database task or listener
 * completes, and a failed task, cancelled read or empty node ends in an exception.
 */
package com.belvaro.app.firebase.data.dao

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.belvaro.app.firebase.data.ktx.FirebaseNullDataException
import com.belvaro.app.firebase.data.mapper.mapToUser
import com.belvaro.app.firebase.data.mapper.userToMap
import com.belvaro.lib.core.temp.data.model.user.User
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await

class FirebaseUserDao(db: FirebaseDatabase) : FirebaseDao(db, "user") {
    suspend fun deleteUser(userId: String) {
        databaseReference(userId).removeValue().await()
    }

    suspend fun pullUser(userId: String): User? {
        // Suspends until the single-value listener delivers the node or an error, resuming the
        // coroutine exactly once.
        val data = suspendCancellableCoroutine<Map<String, Any>> { continuation ->
            databaseReference(userId).addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    if (continuation.isCancelled) {
                        continuation.cancel()
                    }

                    // GenericTypeIndicator is subclassed anonymously so Firebase can see the
                    // Map<String, Any> type despite erasure.
                    val data = dataSnapshot.getValue(object : GenericTypeIndicator<Map<String, Any>>() {})
                    if (data != null) {
                        continuation.resume(data)
                    } else {
                        // An absent user node surfaces as FirebaseNullDataException, not as a null
                        // User.
                        continuation.resumeWithException(FirebaseNullDataException(Map::class.java.name))
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    continuation.resumeWithException(error.toException())
                }
            })
        }

        return data.mapToUser()
    }

    suspend fun pushUser(userId: String, user: User) {
        databaseReference(userId).setValue(user.userToMap()).await()
    }
}
