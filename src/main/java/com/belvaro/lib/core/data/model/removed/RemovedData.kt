/*
 * Serializable record of string lists for removed program definitions, workout definitions,
 * workouts, exercises and purchases; every field defaults to zero or empty.
 */
package com.belvaro.lib.core.data.model.removed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemovedData(
    val _id: Int = 0,
    var removedProgramDefinitions: List<String> = emptyList(),
    var removedWorkoutDefinitions: List<String> = emptyList(),
    var removedWorkouts: List<String> = emptyList(),
    var removedExercises: List<String> = emptyList(),
    var removedPurchases: List<String> = emptyList()
)
