/*
 * Hosts the edit-workout screen and feeds results from the exercise editor and picker into the
 * shared view model. Both result launchers are registered in onCreate, because the result API
 * requires registration before the activity starts. Both are then handed to EditWorkoutScreen. An
 * editor result may carry an edited exercise, copied settings and a deleted exercise, and each is
 * checked and applied on its own. A picker result carries lists of added and deleted exercise ids.
 */
package com.belvaro.app.compose.screen.editworkout

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import com.belvaro.app.compose.screen.copy_settings.CopiedSettings
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditWorkoutActivity : ComponentActivity() {

    /**
     * Internal so the action classes in this package can reach the Koin-provided view model
     * through the activity.
     */
    internal val viewModel by viewModel<EditWorkoutViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val launcherEdit =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
                if (activityResult.resultCode == RESULT_OK) {
                    activityResult.data?.let { intent ->
                        val copiedSettings =
                            intent.getParcelableExtra<CopiedSettings>(EDIT_EXERCISE_RESULT_COPIED_EXERCISE_SETTINGS)

                        // The edited and deleted extras are checked independently, so one result
                        // can update one exercise and remove another, with the edit applied first.
                        val result = intent.getParcelableExtra<Exercise>(EDIT_EXERCISE_RESULT)
                        result?.let { exercise ->
                            viewModel.onExerciseEdited(exercise, copiedSettings)
                        }

                        val deleted = intent.getParcelableExtra<Exercise>(EDIT_EXERCISE_RESULT_DELETE)
                        deleted?.let { exercise ->
                            viewModel.onExerciseDeleted(exercise.id)
                        }
                    }
                }
            }

        val launcherAdd =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
                if (activityResult.resultCode == RESULT_OK) {
                    activityResult.data?.let { intent ->
                        intent.getStringArrayListExtra(
                            ADD_EXERCISE_RESULT_ADDED_EXERCISES
                        )?.let { list ->
                            viewModel.onExercisesAdded(list.toList())
                        }
                    }
                    // Deleted ids are processed only after all added ids have been passed to the
                    // view model.
                    activityResult.data?.let { intent ->
                        intent.getStringArrayListExtra(
                            ADD_EXERCISE_RESULT_DELETED_EXERCISES
                        )?.let { list ->
                            list.forEach { id ->
                                viewModel.onExerciseDeleted(id)
                            }
                        }
                    }
                }
            }

        intent?.let {
            // Despite the key's name, this extra holds a whole parcelled Workout rather than an id
            // string.
            val workout = it.getParcelableExtra<Workout>(EditWorkoutActivity.ARG_EDIT_WORKOUT_ID)

            workout?.let { w ->
                viewModel.run {
                    // Only take the workout from the intent if none is loaded yet
                    if (this.workout == null) {
                        this.workout = w
                    }
                }
            }
        }

        setContent {
            // The editor launcher is passed first and the picker launcher second.
            EditWorkoutScreen(launcherEdit, launcherAdd)
        }
    }

    /**
     * Extra names for intents exchanged with the editor and picker screens; whichever side writes
     * these extras must use exactly the same strings.
     */
    companion object {
        internal const val EDIT_EXERCISE_RESULT = "EditExerciseActivity.ExerciseResult"
        internal const val EDIT_EXERCISE_RESULT_DELETE =
            "EditExerciseActivity.DeletedExercise"
        internal const val EDIT_EXERCISE_RESULT_COPIED_EXERCISE_SETTINGS =
            "EditExerciseActivity.AllExercisesUpdatedResult"
        internal const val ADD_EXERCISE_RESULT_DELETED_EXERCISES =
            "AddExerciseActivity.DeletedExercises"
        internal const val ADD_EXERCISE_RESULT_ADDED_EXERCISES =
            "AddExerciseActivity.AddedExercises"
        internal const val ARG_EDIT_WORKOUT_ID =
            "EditWorkoutActivity.WorkoutId"
    }
}
