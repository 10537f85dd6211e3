/*
 * Stores a user's exercises under users/<userId>/definitions/exercises, using the path that
 * FirebaseDao builds. Writes convert the list with exercisesToMap and merge it into that node.
 * Deletes remove either single children keyed by id or the whole node. Reads fetch the node once
 * as a map and turn it back into exercises through mapToExercises.
 */
package com.belvaro.app.firebase.data.dao

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.belvaro.app.firebase.data.ktx.FirebaseNullDataException
import com.belvaro.app.firebase.data.mapper.exercisesToMap
import com.belvaro.app.firebase.data.mapper.mapToExercises
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await

class FirebaseExercisesDao(
    db: FirebaseDatabase,
) : FirebaseDao(db, "definitions/exercises") {

    suspend fun pushExercises(
        userId: String,
        exercises: List<Exercise>,
    ) {

        // updateChildren merges, so only keys present in the map are overwritten and other
        // exercises already stored under the node stay; the call suspends until the task
        // completes.
        databaseReference(userId).updateChildren(exercisesToMap(exercises)).await()
    }

    suspend fun deleteExercises(
        userId: String,
        exercises: List<String>,
    ) {
        // Each id is removed as its own child of the exercises node, so an empty list issues no
        // removals.
        exercises.forEach { exercise ->
            databaseReference(userId)
                .child(exercise)
                .removeValue()
        }

    }

    /**
     * Drops the entire exercises node for the user, not individual children.
     */
    suspend fun deleteAllExercises(userId: String) {
        databaseReference(userId)
            .removeValue()
    }

    suspend fun pullExercises(userId: String): List<Exercise> {
        val reference = databaseReference(userId)

        // Reads the node once and fails if it holds no data
        val values = suspendCancellableCoroutine<Map<String, Any>> { cont ->
            reference.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    if (cont.isCancelled) {
                        cont.cancel()
                    }
                    // The anonymous GenericTypeIndicator keeps the Map<String, Any> type for
                    // conversion, and getValue yields null when the node does not exist.
                    val value = snapshot.getValue(object : GenericTypeIndicator<Map<String, Any>>() {})
                    if (value != null) {
                        cont.resume(value)
                    } else {
                        // An absent node therefore makes pullExercises throw
                        // FirebaseNullDataException instead of returning an empty list, so callers
                        // must handle that case.
                        cont.resumeWithException(FirebaseNullDataException(Map::class.java.name))
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    // A read the database refuses or aborts surfaces as the exception built from
                    // the DatabaseError.
                    cont.resumeWithException(error.toException())
                }
            })
        }

        return mapToExercises(values)
    }

}
