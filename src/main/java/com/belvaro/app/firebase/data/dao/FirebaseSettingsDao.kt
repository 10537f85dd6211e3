/*
 * Reads, writes and deletes a user's settings in Firebase Realtime Database, each addressed by the
 * reference databaseReference returns for a userId, with "settings" passed to the FirebaseDao
 * base. pushSettings stores the map from settingsToMap and pullSettings rebuilds Settings with
 * mapToSettings, so the two mappers must agree on keys. Every call suspends until the database
 * task or listener finishes, and failures arrive as exceptions.
 */
package com.belvaro.app.firebase.data.dao

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.belvaro.app.firebase.data.ktx.FirebaseNullDataException
import com.belvaro.app.firebase.data.mapper.mapToSettings
import com.belvaro.app.firebase.data.mapper.settingsToMap
import com.belvaro.lib.core.temp.data.model.settings.Settings
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await

class FirebaseSettingsDao(db: FirebaseDatabase) : FirebaseDao(db, "settings") {
    suspend fun deleteSettings(userId: String) {
        databaseReference(userId).removeValue().await()
    }

    suspend fun pullSettings(userId: String): Settings? {
        // Bridges the one-shot listener into the coroutine: the call suspends until onDataChange
        // or onCancelled resumes it once.
        val data = suspendCancellableCoroutine<Map<String, Any>> { continuation ->
            databaseReference(userId).addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    if (continuation.isCancelled)
                        continuation.cancel()

                    // The anonymous GenericTypeIndicator subclass keeps the Map<String, Any> type
                    // argument at runtime, which erasure would otherwise drop.
                    val data = dataSnapshot.getValue(object : GenericTypeIndicator<Map<String, Any>>() {})
                    if (data != null) {
                        continuation.resume(data)
                    } else {
                        // A missing node throws FirebaseNullDataException rather than returning
                        // null.
                        continuation.resumeWithException(FirebaseNullDataException(Map::class.java.name))
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    continuation.resumeWithException(error.toException())
                }
            })
        }

        return data.mapToSettings()
    }

    suspend fun pushSettings(userId: String, settings: Settings) {
        databaseReference(userId).setValue(settings.settingsToMap()).await()
    }
}
