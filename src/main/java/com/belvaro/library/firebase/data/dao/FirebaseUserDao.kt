/*
 * Stores, reads and deletes one User record per user id under the "user" name. Records go out
 * through userToMap and come back through mapToUser.
 */
package com.belvaro.library.firebase.data.dao

import com.google.firebase.database.FirebaseDatabase
import com.belvaro.lib.core.temp.data.model.user.User
import com.belvaro.library.firebase.data.ktx.awaitValue
import com.belvaro.library.firebase.data.mapper.mapToUser
import com.belvaro.library.firebase.data.mapper.userToMap
import kotlinx.coroutines.tasks.await

class FirebaseUserDao(db: FirebaseDatabase) : FirebaseDao(db, "user") {
    suspend fun pushUser(userId: String, user: User) {
        databaseReference(userId)
            .setValue(userToMap(user))
            .await()
    }

    /**
     * The stored value is read as a Map<String, Any>, and mapToUser turns that map into a User.
     */
    suspend fun pullUser(userId: String): User {
        return databaseReference(userId)
            .awaitValue<Map<String, Any>>()
            .mapToUser()
    }

    suspend fun deleteUser(userId: String) {
        databaseReference(userId).removeValue().await()
    }
}
