/*
 * Holds one exercise's logged sets, reps, optional weight and success flag under an id.
 */
package com.belvaro.compose.util

import com.belvaro.lib.core.temp.data.model.base.Weight

data class ExerciseSetsHistory(
	val id: String,
	val sets: Int,
	val reps: Int,
	val weight: Weight?,
	val isSuccessful: Boolean,
)
