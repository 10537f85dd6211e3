/*
 * Holds the file names, schema version and table names for the legacy database; the table names
 * repeat the literal strings in the DAO queries.
 */
package com.belvaro.library.legacy.internal.local.db

internal class LegacyDatabaseConfig {

    companion object {
        const val DB_NAME = "belvaro.db"
        const val DB_TEST_NAME = "belvaro-legacy-test"
        const val DB_VERSION = 10

        const val TABLE_WORKOUTS = "workouts"
        const val TABLE_ADDITIONAL_EXERCISES = "additionalExercise"
        const val TABLE_CUSTOM_EXERCISES = "customExercise"

    }

}
