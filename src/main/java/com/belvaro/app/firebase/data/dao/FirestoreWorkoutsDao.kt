/*
 * Syncs a user's workouts with their Firestore collection, storing one document per workout under
 * the workout's id. Writes and deletes are split into chunks of 500, and each chunk goes into its
 * own batch that is committed and awaited before the next starts. Chunks therefore commit in
 * order, and chunks that were already committed stay committed if a later one fails. Reads fetch
 * the whole collection and map every document.
 */
package com.belvaro.app.firebase.data.dao

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.WriteBatch
import com.belvaro.app.firebase.data.mapper.mapToWorkout
import com.belvaro.app.firebase.data.mapper.workoutToMap
import com.belvaro.lib.core.temp.data.model.workout.Workout
import kotlinx.coroutines.tasks.await

class FirestoreWorkoutsDao(
    db: FirebaseFirestore
) : FirestoreDao(db, "workouts") {

    /**
     * Documents are deleted in batches of 500, matching the Firestore per-batch write limit.
     */
    suspend fun deleteAllWorkouts(userId: String) {
        // Fetches every document once and then deletes each one by its reference; for example,
        // 1,203 documents give batches of 500, 500 and 203.
        collectionReference(userId)
            .get()
            .await()
            .documents
            .chunked(500)
            .forEach { docsChunk ->
                val batch: WriteBatch = writeBatch()

                docsChunk.forEach { doc -> batch.delete(doc.reference) }

                batch.commit().await()
            }
    }

    /**
     * An empty id list yields no chunks, so nothing is committed.
     */
    suspend fun deleteWorkouts(userId: String, workouts: List<String>) {
        workouts.chunked(500).forEach { workoutsChunk ->
            // A committed batch cannot be reused, so each chunk gets its own
            val batch: WriteBatch = writeBatch()

            workoutsChunk.forEach { workoutId ->
                val workoutDocumentRef: DocumentReference = collectionReference(userId)
                    .document(workoutId)

                batch.delete(workoutDocumentRef)
            }
            batch.commit().await()
        }
    }

    suspend fun pullWorkouts(userId: String): List<Workout> {
        // A null from mapToWorkout for any document ends the whole pull with a
        // NullPointerException.
        return collectionReference(userId).get().await()
            .documents.map { doc -> mapToWorkout(doc.data)!! }
    }

    suspend fun pushWorkouts(userId: String, workouts: List<Workout>) {
        workouts.chunked(500).forEach { workoutsChunk ->
            // A committed batch cannot be reused, so each chunk gets its own
            val batch: WriteBatch = writeBatch()

            workoutsChunk.forEach { workout ->
                val workoutDocumentRef: DocumentReference = collectionReference(userId)
                    .document(workout.id)

                // set replaces the whole document, so stored fields missing from the new map are
                // dropped.
                batch.set(workoutDocumentRef, workoutToMap(workout))
            }
            batch.commit().await()
        }
    }

}
