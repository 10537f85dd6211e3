/*
 * Holds one stored exercise record with nullable numeric ids, a numeric type and nested details,
 * all mutable.
 */
package com.belvaro.library.legacy.internal.local.model.additional_exercise

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegacyAdditionalExercise (
    var id: Int? = null,
    var exercise: LegacyAdditionalExerciseDetails? = null,
    var type: Int? = null,
    var customId: Int? = null,
    var workoutId: Int? = null
)
