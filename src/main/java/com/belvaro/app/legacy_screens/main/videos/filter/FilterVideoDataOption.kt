package com.belvaro.app.legacy_screens.main.videos.filter

import com.belvaro.app.compose.screen.form.FormVideoData
import com.belvaro.lib.core.temp.data.model.workout.Exercise

/**
 * The tags of the video filter screen. Filters travel between screens as ordinals, so the order
 * stays fixed.
 */
enum class FilterVideoDataOption {
    BELVARO_5x5,
    ABS, ARMS, BACK, CHEST, LEGS, SHOULDERS,
    SQUAT, HIP_HINGE, HORIZONTAL_PUSH, HORIZONTAL_PULL, VERTICAL_PUSH, VERTICAL_PULL,
    BARBELL, BODY_WEIGHT, DUMBBELL, MACHINE,
}

/**
 * A video passes only when it matches every active filter, so filters combine with AND. Each video
 * yields at most one option per category plus the program option, so two options from the same
 * category can never both match.
 */
fun FormVideoData.isVideoDataPassingFilters(filters: Set<FilterVideoDataOption>): Boolean {
    // No filters active, return true for all videos
    if (filters.isEmpty()) {
        return true
    }

    // Collect every filter option this video matches
    val options = mutableSetOf<FilterVideoDataOption>().apply {
        // Only these fixed ids count toward BELVARO_5x5; any other id gets no program option,
        // and an id added to the program must be listed here too.
        when (id) {
            "SL_WorkoutA" -> {
                add(FilterVideoDataOption.BELVARO_5x5)
            }
            "SL_WorkoutB" -> {
                add(FilterVideoDataOption.BELVARO_5x5)
            }
            "SL_Deadlift" -> {
                add(FilterVideoDataOption.BELVARO_5x5)
            }
            "SL_Squat" -> {
                add(FilterVideoDataOption.BELVARO_5x5)
            }
            "SL_BenchPress" -> {
                add(FilterVideoDataOption.BELVARO_5x5)
            }
            "SL_BarbellRow" -> {
                add(FilterVideoDataOption.BELVARO_5x5)
            }
            "SL_OverheadPress" -> {
                add(FilterVideoDataOption.BELVARO_5x5)
            }
            "SL_WarmupVideo" -> {
                add(FilterVideoDataOption.BELVARO_5x5)
            }
        }

        // Muscle FilterOptions
        when (muscle) {
            Exercise.MuscleType.ABS -> add(FilterVideoDataOption.ABS)
            Exercise.MuscleType.ARMS -> add(FilterVideoDataOption.ARMS)
            Exercise.MuscleType.BACK -> add(FilterVideoDataOption.BACK)
            Exercise.MuscleType.CHEST -> add(FilterVideoDataOption.CHEST)
            Exercise.MuscleType.LEGS -> add(FilterVideoDataOption.LEGS)
            Exercise.MuscleType.SHOULDERS -> add(FilterVideoDataOption.SHOULDERS)
            else -> {}
        }

        // Movement FilterOptions
        when (movement) {
            Exercise.MovementType.SQUAT -> add(FilterVideoDataOption.SQUAT)
            Exercise.MovementType.HIP_HINGE -> add(FilterVideoDataOption.HIP_HINGE)
            Exercise.MovementType.HORIZONTAL_PUSH -> add(FilterVideoDataOption.HORIZONTAL_PUSH)
            Exercise.MovementType.HORIZONTAL_PULL -> add(FilterVideoDataOption.HORIZONTAL_PULL)
            Exercise.MovementType.VERTICAL_PUSH -> add(FilterVideoDataOption.VERTICAL_PUSH)
            Exercise.MovementType.VERTICAL_PULL -> add(FilterVideoDataOption.VERTICAL_PULL)
            else -> {}
        }

        // Weight Type FilterOptions
        when (type) {
            Exercise.WeightType.BARBELL -> add(FilterVideoDataOption.BARBELL)
            Exercise.WeightType.BODYWEIGHT -> add(FilterVideoDataOption.BODY_WEIGHT)
            Exercise.WeightType.DUMBBELL -> add(FilterVideoDataOption.DUMBBELL)
            Exercise.WeightType.MACHINE -> add(FilterVideoDataOption.MACHINE)
            else -> {}
        }
    }

    // Check that every filter applies
    return filters.all { filter -> options.contains(filter) }
}
