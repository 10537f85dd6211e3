/*
 * Turns a Realtime Database one-shot value listener into a suspending call that returns the value
 * as a typed result or throws an exception. The listener is registered once, and each of its two
 * callbacks ends the suspension exactly one way.
 */
package com.belvaro.app.firebase.data.ktx

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** Suspends the coroutine until a value is retrieved from the Database Reference */
suspend inline fun <reified T> DatabaseReference.awaitValue(): T =
  suspendCancellableCoroutine { cont ->
    addListenerForSingleValueEvent(object : ValueEventListener {
      // A database error, such as a denied read, is thrown to the caller of awaitValue.
      override fun onCancelled(error: DatabaseError) {
        cont.resumeWithException(error.toException())
      }

      override fun onDataChange(snapshot: DataSnapshot) {
        if (cont.isCancelled)
          cont.cancel()
        // The anonymous subclass keeps the full reified type, so a type such as List<Exercise> is
        // decoded with its element type. This needs the function to be inline.
        val result = snapshot.getValue(object : GenericTypeIndicator<T>() {})
        if (result != null) {
          cont.resume(result)
        } else {
          // A missing node gives null, which becomes an exception carrying the erased class name,
          // for example java.util.List.
          cont.resumeWithException(
            FirebaseNullDataException(T::class.java.name)
          )
        }
      }

    })
  }
