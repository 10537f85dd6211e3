/*
 * Declares a composable form view that receives the exercise edit view model.
 */
package com.belvaro.compose.screen.edit_exercise.view

import androidx.compose.runtime.Composable
import com.belvaro.compose.screen.edit_exercise.EditExerciseViewModel

@Composable
fun ExerciseFormView(viewModel: EditExerciseViewModel) {
}
