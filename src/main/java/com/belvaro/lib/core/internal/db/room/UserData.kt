package com.belvaro.lib.core.internal.db.room

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.belvaro.lib.core.temp.data.model.base.Gender
import com.belvaro.lib.core.temp.data.model.base.Length
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.user.User

/**
 * Room schema of the single-row user table as UserDao_Impl writes and reads it. The DAO maps the
 * row to a [User]; gender, weight and height are stored as JSON text.
 */
@Entity(tableName = SLDatabaseConfig.TABLE_USER)
internal data class UserData(
    @PrimaryKey val _id: Int,
    val id: String?,
    val email: String?,
    val created: Long?,
    val firstName: String?,
    val lastName: String?,
    val avatar: String?,
    val age: Int?,
    val gender: Gender?,
    val weight: Weight?,
    val height: Length?,
    val receivedHardPaywall: Boolean,
    val wasAndroidFreeTrialUsed: Boolean,
    val isDirty: Boolean,
)
