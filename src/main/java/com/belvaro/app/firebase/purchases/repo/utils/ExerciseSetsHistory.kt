/*
 * Holds one exercise's recorded set count, reps, optional weight and success flag, keyed by id.
 */
package com.belvaro.app.firebase.purchases.repo.utils

import com.belvaro.lib.core.temp.data.model.base.Weight

data class ExerciseSetsHistory(
    val id: String,
    val sets: Int,
    val reps: Int,
    val weight: Weight?,
    val isSuccessful: Boolean
)
