/*
 * Turns the "lastChangeDate" child of a user's reference into a Flow of Long values. Each
 * collection of the flow adds a Firebase value listener, sends every non-null value the listener
 * reports, and removes that listener when collection ends.
 */
package com.belvaro.library.firebase.data.dao

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class FirebaseUpdatesObserverDao(db: FirebaseDatabase) : FirebaseDao(db, "") {

    public fun observeLastChangedDate(userId: String): Flow<Long> {
        val collectionReference = databaseReference(userId)
        val lastChangeDataReference = collectionReference.child("lastChangeDate")

        return callbackFlow {
            // callbackFlow is cold, so this registration runs once per collector and not when
            // observeLastChangedDate is called.
            val listener = lastChangeDataReference.addValueEventListener(
                object : ValueEventListener {
                    override fun onDataChange(snapshot: DataSnapshot) {
                        // A null snapshot value, such as when the child holds no data, sends
                        // nothing.
                        snapshot.value?.let {
                            trySend(it as Long)
                        }
                    }

                    override fun onCancelled(error: DatabaseError) {
                        // do nothing
                    }
                }
            )


            // awaitClose keeps the flow alive until the collector cancels and then detaches the
            // listener.
            awaitClose {
                lastChangeDataReference.removeEventListener(listener)
            }
        }
    }
}
