/*
 * Record of sets, reps, optional weight and success under an id.
 */
package com.belvaro.app.compose.util

import com.belvaro.lib.core.temp.data.model.base.Weight

data class ExerciseSetsHistory(
    val id: String,
    val sets: Int,
    val reps: Int,
    val weight: Weight?,
    val isSuccessful: Boolean
)
