/*
 * Provides a no-argument action lambda whose body does nothing when invoked.
 */
package com.belvaro.compose.screen.edit_exercise_2.view

val EditExerciseView2Action: () -> Unit = {
}
