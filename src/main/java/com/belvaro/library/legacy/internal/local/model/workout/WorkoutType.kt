/*
 * Five enum constants with no fields or methods of their own.
 */
package com.belvaro.library.legacy.internal.local.model.workout

enum class WorkoutType {
    FIVE_FIVE,
    THREE_FIVE,
    THREE_THREE,
    THREE_ONE,
    ONE_FIVE
}
