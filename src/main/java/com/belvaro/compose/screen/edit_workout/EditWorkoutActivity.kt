/*
 * Runs the workout editing screen. It copies the workout from the starting intent into a
 * Koin-provided view model and draws Compose content from the view model's state flows. Two result
 * launchers are registered in onCreate, as the Activity Result API requires before the activity
 * starts, and are then handed to the content. They turn the extras returned by the edit-exercise
 * and add-exercise screens into view model calls, and the back action saves.
 */
package com.belvaro.compose.screen.edit_workout

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalFocusManager
import com.belvaro.compose.branding.SLTheme
import com.belvaro.compose.screen.copy_settings.CopiedSettings
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditWorkoutActivity : ComponentActivity() {

    /**
     * Public so the callback classes in this package can reach the view model through the
     * activity; Koin resolves it lazily on first access.
     */
    val viewModel by viewModel<EditWorkoutViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val editExerciseResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                with(it.data) {
                    // The copied settings are read first so they can be passed along with the
                    // edited exercise; either extra may be absent, and null settings are passed on
                    // as null.
                    val copiedSettings = this?.getParcelableExtra<CopiedSettings>("EditExerciseActivity.AllExercisesUpdatedResult")

                    this?.getParcelableExtra<Exercise>("EditExerciseActivity.ExerciseResult")?.let { exercise ->
                        viewModel.onExerciseEdited(exercise, copiedSettings)
                    }
                    // Checked independently of the edit extra, so a result carrying both applies
                    // the edit and then the deletion.
                    this?.getParcelableExtra<Exercise>("EditExerciseActivity.DeletedExercise")?.let { exercise ->
                        viewModel.onExerciseDeleted(exercise.id)
                    }
                }
            }
        }

        val addExerciseResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                it.data?.getStringArrayListExtra("AddExerciseActivity.AddedExercises")?.let { addedExercises ->

                    viewModel.onExercisesAdded(addedExercises.toList())
                }
                // Additions are applied before deletions, and each deleted id becomes a separate
                // view model call.
                it.data?.getStringArrayListExtra("AddExerciseActivity.DeletedExercises")?.let { deletedExercises ->
                    deletedExercises.forEach { deleted ->
                        viewModel.onExerciseDeleted(deleted)
                    }
                }
            }
        }

        intent?.getParcelableExtra<Workout>("EditWorkoutActivity.WorkoutId")?.let {
            // Only a view model with no workout yet takes the intent's copy, so a recreated
            // activity keeps the edits the view model already holds.
            if (viewModel.workout == null) {
                viewModel.workout = it
            }
        }

        setContent {
            val uiState = viewModel.uiState.collectAsState().value
            val proStatus = viewModel.proStatus.collectAsState().value
            val currentDate = viewModel.currentDate.collectAsState().value
            val showDelete = viewModel.isDeleteAvailable().collectAsState().value

            // rememberSaveable keeps both dialog flags across activity recreation.
            var isDeleteDialogVisible by rememberSaveable { mutableStateOf(false) }

            var isDatePickerVisible by rememberSaveable { mutableStateOf(false) }

            val focusManager = LocalFocusManager.current

            SLTheme(theme = uiState.theme) {
                EditWorkoutContent(
                    uiState,
                    isDeleteDialogVisible = isDeleteDialogVisible,
                    currentDate = currentDate,
                    isDateDialogVisible = isDatePickerVisible,
                    onBackClicked = { viewModel.save() },
                    proStatus,
                    showDelete,
                    focusManager,
                    editExerciseResult,
                    addExerciseResult,
                )
            }

            // A constant key runs this effect once when the content enters composition, not on
            // every recomposition.
            LaunchedEffect(null) {
                EditWorkoutLaunchedEffect(context = this@EditWorkoutActivity)
            }
        }
    }
}
