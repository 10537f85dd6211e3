/*
 * Filter choices for the exercise list, declared in blank-line groups. Ordinal and values() follow
 * declaration order.
 */
package com.belvaro.app.compose.screen.exercise_filters

enum class ExerciseFilter {
    YOURS,

    ABS,
    ARMS,
    BACK,
    CHEST,
    LEGS,
    SHOULDERS,

    SQUAT,
    HIP_HINGE,

    HORIZONTAL_PUSH,
    VERTICAL_PUSH,

    HORIZONTAL_PULL,
    VERTICAL_PULL,

    BARBELL,
    BODY_WEIGHT,
    DUMBBELL,
    MACHINE
}
