/*
 * Stores a user's program definitions under users/<userId>/definitions/programs, on the path
 * FirebaseDao builds. Pushing converts the list with programDefinitionsToMap and merges it into
 * the node. Deleting removes chosen ids or the whole node. Pulling reads the node once as a map,
 * converts it through mapToProgramDefinitions and then passes every definition through
 * updateToMatchIdOrdering before returning it.
 */
package com.belvaro.app.firebase.data.dao

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.belvaro.app.firebase.data.ktx.FirebaseNullDataException
import com.belvaro.app.firebase.data.mapper.mapToProgramDefinitions
import com.belvaro.app.firebase.data.mapper.programDefinitionsToMap
import com.belvaro.app.firebase.purchases.repo.utils.updateToMatchIdOrdering
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await

class FirebaseProgramDefinitionsDao(
    db: FirebaseDatabase,
) : FirebaseDao(db, "definitions/programs") {

    suspend fun pushProgramDefinitions(
        userId: String,
        programDefinitions: List<ProgramDefinition>,
    ) {

        // Merges rather than replaces: definitions whose keys are absent from the map remain
        // stored; the coroutine waits for the write task.
        databaseReference(userId)
            .updateChildren(programDefinitionsToMap(programDefinitions))
            .await()
    }

    suspend fun deleteProgramDefinitions(
        userId: String,
        programDefinitions: List<String>,
    ) {
        // One removeValue per id, each on its own child reference; duplicate ids just target the
        // same child again.
        programDefinitions.forEach { programDefinition ->
            databaseReference(userId)
                .child(programDefinition)
                .removeValue()
        }
    }

    /**
     * Clears the whole programs node for this user.
     */
    suspend fun deleteAllProgramDefinitions(userId: String) {
        databaseReference(userId)
            .removeValue()
    }

    suspend fun pullProgramDefinitions(userId: String): List<ProgramDefinition> {
        val reference = databaseReference(userId)

        // Reads the node once and fails if it holds no data
        val values = suspendCancellableCoroutine<Map<String, Any>> { cont ->
            reference.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    if (cont.isCancelled) {
                        cont.cancel()
                    }
                    // getValue returns null when nothing is stored at the node, which leads to the
                    // exception branch below.
                    val value = snapshot.getValue(object : GenericTypeIndicator<Map<String, Any>>() {})
                    if (value != null) {
                        cont.resume(value)
                    } else {
                        // Callers see FirebaseNullDataException, not an empty list, when the user
                        // has no stored programs.
                        cont.resumeWithException(FirebaseNullDataException(Map::class.java.name))
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    // Database errors reach the caller as the exception derived from the
                    // DatabaseError.
                    cont.resumeWithException(error.toException())
                }
            })
        }

        // Every mapped definition is adjusted by updateToMatchIdOrdering before it is returned.
        return mapToProgramDefinitions(values)
            .map { it.updateToMatchIdOrdering() }
    }

}
