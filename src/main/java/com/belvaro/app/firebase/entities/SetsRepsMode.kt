/*
 * Five sets-by-reps modes, each mapped to a string resource id for display.
 */
package com.belvaro.app.firebase.entities

import com.belvaro.app.R

enum class SetsRepsMode {
  SL5x5,
  SL3x5,
  SL3x3,
  SL1x3,
  SL1x5;

  /**
   * The exhaustive when means a new constant won't compile until it gets a resource here.
   */
  fun displayName(): Int {
    return when (this) {
      SL5x5 -> R.string.five_x_five
      SL3x5 -> R.string.three_x_five
      SL3x3 -> R.string.three_x_three
      SL1x3 -> R.string.three_one
      SL1x5 -> R.string.one_x_five
    }
  }
}
