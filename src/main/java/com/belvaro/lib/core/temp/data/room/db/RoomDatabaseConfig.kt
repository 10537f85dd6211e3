/*
 * Collects the database file names, schema version and table names as shared constants; the test
 * name differs, so the test database sits in its own file apart from real data.
 */
package com.belvaro.lib.core.temp.data.room.db

internal class RoomDatabaseConfig {
    companion object {
        const val DB_NAME = "BelvaRo-Database-3"
        const val DB_TEST_NAME = "BelvaRo-Database-3-Test"
        const val DB_VERSION = 2

        const val TABLE_USER = "user"
        const val TABLE_WORKOUTS = "workouts"
        const val TABLE_WORKOUT_DEFINITIONS = "workout_definitions"
        const val TABLE_PROGRAM_DEFINITIONS = "program_definitions"
        const val TABLE_EXERCISES = "exercises"
        const val TABLE_PURCHASES = "purchases"
        const val TABLE_SURVEY = "survey"
        const val TABLE_SETTINGS = "settings"
        const val TABLE_REMOVED_DATA = "removed_data"
        const val TABLE_EXERCISE_WEIGHT_OVERRIDES = "exercise_weight_overrides"
    }
}
