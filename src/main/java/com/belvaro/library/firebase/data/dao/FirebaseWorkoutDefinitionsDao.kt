/*
 * Reads, merges and deletes a user's workout definitions in the Realtime Database at the reference
 * that databaseReference(userId) returns. Pulling bridges a one-shot value listener into a
 * suspending call and turns the raw map into model objects. Pushing merges entries into the
 * existing node. The delete methods start their removals and return without awaiting them.
 */
package com.belvaro.library.firebase.data.dao

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.library.firebase.data.ktx.FirebaseNullDataException
import com.belvaro.library.firebase.data.mapper.mapToWorkoutDefinitions
import com.belvaro.library.firebase.data.mapper.workoutDefinitionsToMap
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class FirebaseWorkoutDefinitionsDao(db: FirebaseDatabase) : FirebaseDao(db, endpoint = "definitions/workouts") {

    suspend fun pullWorkoutDefinitions(userId: String): List<WorkoutDefinition> {
        val reference = databaseReference(userId)
        // Reads the value once; a missing value fails with FirebaseNullDataException
        val snapshot = suspendCancellableCoroutine<Map<String?, Any>> { continuation ->
            reference.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    if (continuation.isCancelled) {
                        continuation.cancel()
                    }
                    // A GenericTypeIndicator subclass is needed so the generic Map type survives
                    // erasure when the snapshot is deserialized.
                    val value = snapshot.getValue(object : GenericTypeIndicator<Map<String?, Any>>() {})
                    if (value != null) {
                        continuation.resume(value)
                    } else {
                        // An absent node, such as a user with no definitions yet, surfaces as an
                        // exception naming the Map class rather than as an empty list.
                        continuation.resumeWithException(FirebaseNullDataException(Map::class.java.name))
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    // Database errors, such as a permission denial, resume the caller with the
                    // converted exception.
                    continuation.resumeWithException(error.toException())
                }
            })
        }
        return snapshot.mapToWorkoutDefinitions()
    }

    suspend fun pushWorkoutDefinitions(userId: String, workoutDefinitions: List<WorkoutDefinition>) {
        // updateChildren overwrites only the keys in the map, so definitions that are not in the
        // list stay stored.
        databaseReference(userId)
            .updateChildren(workoutDefinitions.workoutDefinitionsToMap())
            .await()
    }

    suspend fun deleteWorkoutDefinitions(userId: String, workoutDefinitions: List<String>) {
        for (workout in workoutDefinitions) {
            // Each id removes one child node, and ids that do not exist are simply removed again
            // with no error.
            databaseReference(userId).child(workout).removeValue()
        }
    }

    suspend fun deleteAllWorkoutDefinitions(userId: String) {
        databaseReference(userId).removeValue()
    }
}
