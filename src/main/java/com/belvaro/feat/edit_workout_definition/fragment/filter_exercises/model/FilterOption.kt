/*
 * Lists every selectable exercise filter: YOURS, then muscle, movement and weight groups.
 */
package com.belvaro.feat.edit_workout_definition.fragment.filter_exercises.model

enum class FilterOption {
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
