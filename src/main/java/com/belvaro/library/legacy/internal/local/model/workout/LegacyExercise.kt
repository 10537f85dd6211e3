/*
 * Holds one exercise entry with a weight, a workout type and five per-set integers, all nullable
 * and defaulting to null, so absent JSON keys stay null.
 */
package com.belvaro.library.legacy.internal.local.model.workout

import com.squareup.moshi.JsonClass
import com.belvaro.library.legacy.internal.local.model.LegacyLastWeight

@JsonClass(generateAdapter = true)
data class LegacyExercise(
    var weight: LegacyLastWeight? = null,
    var workoutType: Int? = null,
    var set1: Int? = null,
    var set2: Int? = null,
    var set3: Int? = null,
    var set4: Int? = null,
    var set5: Int? = null
)
