/*
 * Declares read, observe, upsert and delete operations for the single stored user record.
 */
package com.belvaro.lib.core.internal.db.room.dao

import com.belvaro.lib.core.temp.data.model.user.User

import kotlinx.coroutines.flow.Flow

public interface UserDao {
    public fun get(): User?

    public fun observe(): Flow<User?>

    public fun insertOrUpdate(user: User)

    public fun delete()
}
