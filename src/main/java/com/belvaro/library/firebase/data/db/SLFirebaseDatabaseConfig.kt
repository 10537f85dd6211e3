/*
 * Holds the database node names as constants. Values that contain a slash name a nested child
 * path, not a single node.
 */
package com.belvaro.library.firebase.data.db

class SLFirebaseDatabaseConfig {
    companion object {
        const val ENDPOINT_ROOT = "users"

        const val ENDPOINT_USER = "user"
        const val ENDPOINT_SETTINGS = "settings"
        const val ENDPOINT_PURCHASES = "purchases"

        const val ENDPOINT_PROGRAM_DEFINITIONS = "definitions/programs"
        const val ENDPOINT_WORKOUT_DEFINITIONS = "definitions/workouts"
        const val ENDPOINT_EXERCISES = "definitions/exercises"

        const val ENDPOINT_WORKOUTS = "workouts"
    }
}
