/*
 * Holds the string constants that name paths in the database tree, kept in one companion object so
 * callers can refer to them without creating an instance.
 */
package com.belvaro.app.firebase.data.db

class SLFirebaseDatabaseConfig {
  companion object {
    const val ENDPOINT_ROOT = "users"
    const val ENDPOINT_USER = "user"
    const val ENDPOINT_SETTINGS = "settings"
    /**
     * A value that contains a slash spans two levels of the tree, for example definitions, then
     * programs.
     */
    const val ENDPOINT_PROGRAM_DEFINITIONS = "definitions/programs"
    const val ENDPOINT_WORKOUT_DEFINITIONS = "definitions/workouts"
    const val ENDPOINT_PURCHASES = "purchases"
    const val ENDPOINT_EXERCISES = "definitions/exercises"
    const val ENDPOINT_WORKOUTS = "workouts"
  }
}
