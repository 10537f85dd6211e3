/*
 * Turns a user's lastChangeDate child into a Flow that emits the stored value when collection
 * starts and again on each change, skipping null values. The listener is attached when collection
 * begins and removed when the collector stops.
 */
package com.belvaro.app.firebase.data.dao

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class FirebaseUpdatesObserverDao(db: FirebaseDatabase) : FirebaseDao(db, "") {
    fun observeLastChangedDate(userId: String): Flow<Long> {
        val lastChangeDateReference = databaseReference(userId).child("lastChangeDate")
        return callbackFlow {
            val listener = lastChangeDateReference.addValueEventListener(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val value = snapshot.value
                    if (value != null) {
                        trySend(value as Long)
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                }
            })

            // callbackFlow requires this suspension to keep the producer alive; removing the
            // listener stops callbacks after the collector cancels.
            awaitClose {
                lastChangeDateReference.removeEventListener(listener)
            }
        }
    }
}
