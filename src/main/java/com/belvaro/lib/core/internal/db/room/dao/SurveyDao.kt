/*
 * Declares three Survey operations: insertOrUpdate, delete, and a nullable get.
 */
package com.belvaro.lib.core.internal.db.room.dao

import com.belvaro.lib.core.temp.data.model.user.Survey

internal interface SurveyDao {
    fun insertOrUpdate(survey: Survey)

    fun delete()

    fun get(): Survey?
}
