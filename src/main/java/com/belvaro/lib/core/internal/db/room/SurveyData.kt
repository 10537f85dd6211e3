package com.belvaro.lib.core.internal.db.room

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.belvaro.lib.core.temp.data.model.user.Equipment
import com.belvaro.lib.core.temp.data.model.user.MainGoal
import com.belvaro.lib.core.temp.data.model.user.StrengthLevel
import com.belvaro.lib.core.temp.data.model.user.Survey

/**
 * Room schema of the single-row survey table as SurveyDao_Impl writes and reads it. The DAO maps
 * the row to a [Survey]; the answers are stored as JSON text.
 */
@Entity(tableName = SLDatabaseConfig.TABLE_SURVEY)
internal data class SurveyData(
    @PrimaryKey val _id: Int,
    val mainGoal: MainGoal?,
    val initialStrengthLevel: StrengthLevel?,
    val equipment: Set<Equipment>?,
)
