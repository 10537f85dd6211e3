package com.belvaro.lib.core.temp.data.model.base

/**
 * The built-in programs. Each constant is named after the id of its program definition, and it
 * is stored by that name, so renaming a constant breaks reading stored values.
 */
enum class WorkoutProgram {
  /**
   * valueOf matches case exactly, so SL_Madcow5x5 must keep its capitalization.
   */
  SL5x5, SL_Madcow5x5
}
