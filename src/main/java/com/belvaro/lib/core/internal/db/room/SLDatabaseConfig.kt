/*
 * Holds the database file names, schema version and table names as compile-time constants.
 * SLDatabase uses these for its file names, its version and the table names its migrations touch.
 */
package com.belvaro.lib.core.internal.db.room

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class SLDatabaseConfig {
    companion object {
        const val DB_NAME = "BelvaRo-Database-3"
        const val DB_TEST_NAME = "BelvaRo-Database-3-Test"
        /**
         * This must match the target version of the last migration in SLDatabase, which is 11.
         */
        const val DB_VERSION = 11

        const val TABLE_PROGRAM_DEFINITIONS = "program_definitions"
        const val TABLE_WORKOUT_DEFINITIONS = "workout_definitions"
        const val TABLE_EXERCISES = "exercises"
        const val TABLE_WORKOUTS = "workouts"
        const val TABLE_EXERCISE_WEIGHT_OVERRIDES = "exercise_weight_overrides"
        const val TABLE_USER = "user"
        const val TABLE_SETTINGS = "settings"
        const val TABLE_PURCHASES = "purchases"
        const val TABLE_REMOVED_DATA = "removed_data"
        const val TABLE_SURVEY = "survey"
    }
}
