/*
 * Groups an integer _id with string lists of removed program definitions, workout definitions,
 * workouts, exercises and purchases, each defaulting to zero or empty.
 */
package com.belvaro.lib.core.temp.data.model.removed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemovedData(
    var _id: Int=0,
    var removedProgramDefinitions: List<String> = listOf(),
    var removedWorkoutDefinitions: List<String> = listOf(),
    var removedWorkouts: List<String> = listOf(),
    var removedExercises : List<String> = listOf(),
    var removedPurchases : List<String> = listOf()
)
