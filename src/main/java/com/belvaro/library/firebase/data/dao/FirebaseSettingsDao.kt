/*
 * Keeps one Settings record per user id at the reference that databaseReference(userId) returns
 * under the "settings" name. Push stores the map form from settingsToMap, pull reads a map back
 * and converts it with mapToSettings, and delete removes the record.
 */
package com.belvaro.library.firebase.data.dao

import com.google.firebase.database.FirebaseDatabase
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.library.firebase.data.ktx.awaitValue
import com.belvaro.library.firebase.data.mapper.mapToSettings
import com.belvaro.library.firebase.data.mapper.settingsToMap
import kotlinx.coroutines.tasks.await

class FirebaseSettingsDao(db: FirebaseDatabase) : FirebaseDao(db, "settings") {
    /**
     * setValue replaces whatever is stored at that reference, so each push overwrites the whole
     * earlier record instead of merging fields.
     */
    suspend fun pushSettings(userId: String, settings: Settings) {
        databaseReference(userId)
            .setValue(settingsToMap(settings))
            .await()
    }

    suspend fun pullSettings(userId: String): Settings {
        return databaseReference(userId)
            .awaitValue<Map<String, Any>>()
            .mapToSettings()
    }

    suspend fun deleteSettings(userId: String) {
        databaseReference(userId).removeValue().await()
    }
}
