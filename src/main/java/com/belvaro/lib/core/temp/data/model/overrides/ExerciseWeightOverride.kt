/*
 * Pairs an exercise id with its override weight, and the annotation asks Moshi to generate its
 * JSON adapter.
 */
package com.belvaro.lib.core.temp.data.model.overrides

import com.squareup.moshi.JsonClass
import com.belvaro.lib.core.temp.data.model.base.Weight

@JsonClass(generateAdapter = true)
data class ExerciseWeightOverride(
	val exerciseId: String,
	val weightOverride: Weight,
)
