/*
 * Categories that generateExerciseType assigns to each exercise.
 */
package com.belvaro.feat.edit_exercise.util

enum class ExerciseType {
    BARBELL,
    BODYWEIGHT,
    DUMBBELL,
    MACHINE,
    OTHER,
    TIME
}
