/*
 * Internal Room DAO for the users table. It reads and watches only the row with id 0, and writes
 * replace on conflict.
 */
package com.belvaro.lib.core.temp.data.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belvaro.lib.core.temp.data.model.user.User
import kotlinx.coroutines.flow.Flow

@Dao
internal interface UserDao {
    @Query("SELECT * FROM users WHERE id IS 0") // assume single account
    suspend fun get(): User?

    @Query("SELECT * FROM users WHERE id IS 0")
    fun observe(): Flow<User?>

    /**
     * REPLACE lets the same call create the user row or overwrite an existing one on a key clash.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(user: User)

    /**
     * Clears the whole table, so both get and the Flow from observe then yield null.
     */
    @Query("DELETE FROM users")
    suspend fun delete()
}
