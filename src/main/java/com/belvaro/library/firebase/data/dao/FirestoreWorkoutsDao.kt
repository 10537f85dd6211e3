/*
 * Reads, writes and deletes a user's workouts as Firestore documents in the per-user workouts
 * collection. Each write or delete goes through batches of up to 500 operations, and the batches
 * are committed one after another.
 */
package com.belvaro.library.firebase.data.dao

import com.google.firebase.firestore.FirebaseFirestore
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.library.firebase.data.mapper.mapToWorkout
import com.belvaro.library.firebase.data.mapper.workoutToMap
import kotlinx.coroutines.tasks.await

class FirestoreWorkoutsDao(db: FirebaseFirestore) : FirestoreDao(db, endpoint = "workouts") {

    suspend fun pullWorkouts(userId: String): List<Workout> {
        val snapshot = collectionReference(userId).get().await()
        return snapshot.documents.map { document ->
            val data = document.data
            // The !! throws if a document does not map to a Workout, which fails the whole pull.
            data.mapToWorkout()!!
        }
    }

    suspend fun pushWorkouts(userId: String, workouts: List<Workout>) {
        // Firestore caps a write batch at 500 operations, so 1200 workouts become batches of 500,
        // 500 and 200. A failure in a later batch leaves the earlier ones committed.
        val chunkedWorkouts = workouts.chunked(500)

        for (chunk in chunkedWorkouts) {
            val batch = writeBatch()
            for (workout in chunk) {
                val reference = collectionReference(userId).document(workout.id)
                // set replaces the whole document whose id is workout.id rather than merging
                // fields.
                batch.set(reference, workout.workoutToMap())
            }
            batch.commit().await()
        }
    }

    suspend fun deleteWorkouts(userId: String, workouts: List<String>) {
        val chunkedWorkouts = workouts.chunked(500)

        for (chunk in chunkedWorkouts) {
            val batch = writeBatch()
            for (workout in chunk) {
                val reference = collectionReference(userId).document(workout)
                batch.delete(reference)
            }
            batch.commit().await()
        }
    }

    suspend fun deleteAllWorkouts(userId: String) {
        // Every document is read first only to get its reference, and then the references are
        // deleted in 500-sized batches.
        val snapshot = collectionReference(userId).get().await()

        for (chunk in snapshot.documents.chunked(500)) {
            val batch = writeBatch()
            for (document in chunk) {
                batch.delete(document.reference)
            }
            batch.commit().await()
        }
    }
}
