/*
 * Groups one exercise's series of Long and Float pairs with the goal type and weight unit needed
 * to read them; the name may be null.
 */
package com.belvaro.app.compose.screen.progress.util

import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise

data class ProgressListData(
    val exerciseId: String,
    val exerciseName: String? = null,
    val exerciseGoalType: Exercise.GoalType,
    val weightUnit: Weight.Unit,
    val data: List<Pair<Long, Float>>,
)
