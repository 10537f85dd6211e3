/*
 * Holds every onboarding answer as one snapshot: the units to show, the chosen journey, body
 * measurements, bench and squat figures, training days, the start instant and per-exercise
 * weights.
 */
package com.belvaro.app.belvaro3.activity.onboarding.uistate

import com.belvaro.app.belvaro3.activity.onboarding.SL3OnboardingViewModel
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3BiologicalSex
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3Journey
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3WorkoutDay
import com.belvaro.lib.core.temp.data.model.base.Length
import com.belvaro.lib.core.temp.data.model.base.Weight
import java.time.Instant

/**
 * Every property is a val, so a change means building a new instance, for example with copy. Only
 * journey is nullable. The bench and squat weights are bare Doubles with no unit attached, unlike
 * height and weight.
 */
data class OnboardingUiState(
    val weightUnit: Weight.Unit,
    val bodyWeightUnit: Weight.Unit,
    val lengthUnit: Length.Unit,

    val journey: SL3Journey?,

    val sex: SL3BiologicalSex,
    val age: Int,
    val height: Length,
    val weight: Weight,

    val benchPressReps: Int,
    val benchPressWeight: Double,
    val squatReps: Int,
    val squatWeight: Double,

    val workoutDays: Set<SL3WorkoutDay>,

    val startDate: Instant,

    val exerciseWeights: List<SL3OnboardingViewModel.ExerciseWeight>,
)
