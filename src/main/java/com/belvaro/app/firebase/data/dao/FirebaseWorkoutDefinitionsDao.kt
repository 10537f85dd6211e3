/*
 * Reads, writes and deletes a user's workout definitions through the Realtime Database reference
 * that the parent class builds for each user. Pull turns a one-time listener into a suspending
 * call and maps the resulting String-keyed map into WorkoutDefinition objects, while push converts
 * the list to a map and awaits the write.
 */
package com.belvaro.app.firebase.data.dao

import com.google.firebase.database.FirebaseDatabase
import com.belvaro.app.firebase.data.mapper.mapToWorkoutDefinitions
import com.belvaro.app.firebase.data.mapper.workoutDefinitionsToMap
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await

class FirebaseWorkoutDefinitionsDao(
    db: FirebaseDatabase
) : FirebaseDao(db, "definitions/workouts") {

    suspend fun deleteAllWorkoutDefinitions(userId: String) {
        databaseReference(userId)
            .removeValue()
    }

    suspend fun deleteWorkoutDefinitions(userId: String, workoutDefinitions: List<String>) {
        // Each id is removed as its own child node, so an empty list removes nothing.
        workoutDefinitions.forEach {
            databaseReference(userId)
                .child(it)
                .removeValue()
        }
    }

    suspend fun pullWorkoutDefinitions(userId: String): List<WorkoutDefinition> {
        val reference = databaseReference(userId)
        // The coroutine stays suspended until ValueEventContinuation resumes it with the node's
        // map or an exception.
        return mapToWorkoutDefinitions(suspendCancellableCoroutine { cont ->
            reference.addListenerForSingleValueEvent(ValueEventContinuation(cont))
        })
    }

    suspend fun pushWorkoutDefinitions(userId: String, workoutDefinitions: List<WorkoutDefinition>) {
        databaseReference(userId)
            .updateChildren(workoutDefinitionsToMap(workoutDefinitions))
            .await()
    }

}
