/*
 * Declares six named feature constants as a plain enum with no fields or behavior.
 */
package com.belvaro.lib.core.feature

enum class Feature {
    WARMUP,
    PLATE_CALCULATOR,
    CUSTOM_EXERCISES,
    CHANGE_SET_REPS,
    CUSTOM_WORKOUTS,
    ADDITIONAL_VIDEOS,
}
