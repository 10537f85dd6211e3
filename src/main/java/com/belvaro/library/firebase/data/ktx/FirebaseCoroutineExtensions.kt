/*
 * Turns one Realtime Database read into a suspending call that either returns the value decoded as
 * T or throws.
 */
package com.belvaro.library.firebase.data.ktx

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Because T is reified, the anonymous GenericTypeIndicator keeps generic arguments such as
 * List<String> at runtime, so the snapshot decodes to the full type.
 */
internal suspend inline fun <reified T : Any> DatabaseReference.awaitValue(): T =
    suspendCancellableCoroutine { continuation: CancellableContinuation<T> ->
        addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                // A cancelled or denied read reaches the caller as the exception built from the
                // DatabaseError.
                continuation.resumeWithException(error.toException())
            }

            override fun onDataChange(snapshot: DataSnapshot) {
                if (continuation.isCancelled) {
                    continuation.cancel()
                }

                val response = snapshot.getValue(object : GenericTypeIndicator<T>() {})

                if (response == null) {
                    // A missing node or null value throws FirebaseNullDataException naming T, so
                    // callers never receive null.
                    continuation.resumeWithException(FirebaseNullDataException(T::class.java.name))
                } else {
                    continuation.resume(response)
                }
            }
        })
    }
