/*
 * Adapts a one-time Realtime Database listener to a suspended coroutine. The coroutine resumes
 * with the snapshot read as a String-keyed map, or fails with the database error.
 */
package com.belvaro.app.firebase.data.dao

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.belvaro.app.firebase.data.ktx.FirebaseNullDataException
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ValueEventContinuation(
    private val cont: CancellableContinuation<Map<String, Any>>,
) : ValueEventListener {

    override fun onCancelled(error: DatabaseError) {
        cont.resumeWithException(error.toException())
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        if (cont.isCancelled) cont.cancel()

        // getValue gives null for a node with no value, and this becomes FirebaseNullDataException
        // naming the Map class.
        snapshot.getValue(WorkoutDefinitionsValueType())?.apply { cont.resume(this) }
            ?: cont.resumeWithException(FirebaseNullDataException(Map::class.java.name))
    }

}
