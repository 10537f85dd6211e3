/*
 * Two routine kinds, each with a string resource, a Firebase name and a numeric code.
 */
package com.belvaro.app.firebase.entities

import com.belvaro.app.R

enum class RoutineType {
  A,
  B;

  fun displayName(): Int = when (this) {
    A -> R.string.workout_a
    B -> R.string.workout_b
  }

  /**
   * Prefixes the constant name, giving WorkoutA or WorkoutB.
   */
  fun firebaseName(): String = "Workout$name"

  fun getCode(): Int = when (this) {
    A -> 1
    B -> 2
  }

  companion object {
    @JvmStatic
    fun fromCode(code: Int) = when (code) {
      1 -> A
      else -> B
    }
  }
}
