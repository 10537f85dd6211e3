package com.belvaro.app.compose.screen.programs

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.belvaro.app.R
import com.belvaro.app.compose.screen.schedule.ScheduleData
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProgramsFragment : Fragment() {

    internal val tabs = mutableListOf(
        R.string.program,
        R.string.workouts,
        R.string.weights,
        R.string.sets_reps
    )

    private val viewModel: ProgramsViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Launchers must be registered before the fragment reaches STARTED, so they are created
        // here rather than when a screen is opened; each new view registers a fresh set.
        val editWorkoutLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // The key must match the extra name the launched activity sets; a missing
                    // extra or a non-OK result leaves the view model unchanged.
                    val workout: Workout? =
                        result.data?.getParcelableExtra("EditWorkoutActivity.EditedWorkout")
                    if (workout != null) {
                        viewModel.onWorkoutEdited(workout)
                    }
                }
            }


        val scheduleLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val workout: ScheduleData? =
                        result.data?.getParcelableExtra("ScheduleActivity.Result")
                    if (workout != null) {
                        viewModel.onScheduleChanged(workout)
                    }
                }
            }

        val editSetRepsLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Sets/reps edits and exercise edits both end in onExerciseEdited, so the view
                    // model gets the same update from either screen.
                    result.data
                        ?.getParcelableExtra<Exercise>("SetsRepsActivity2.ResultExercise")
                        ?.let { exercise ->
                            viewModel.onExerciseEdited(exercise)
                        }
                }
            }

        val editExerciseLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data
                        ?.getParcelableExtra<Exercise>("EditExerciseActivity.ExerciseResult")
                        ?.let { exercise ->
                            viewModel.onExerciseEdited(exercise)
                        }
                    // Both extras are read on every OK result, so one result can report an edit, a
                    // deletion, or both.
                    result.data
                        ?.getParcelableExtra<Exercise>("EditExerciseActivity.DeletedExercise")
                        ?.let { exercise ->
                            viewModel.onExerciseRemoved(exercise.id)
                        }
                }
            }

        val resumeLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Only an OK result triggers a refresh here; a cancel relies on the fragment's
                    // own onResume.
                    viewModel.onResume()
                }
            }

        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed, not the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ProgramsScreenContent(
                    viewModel = viewModel,
                    startForUpdateWorkout = editWorkoutLauncher,
                    startForUpdateExercise = editExerciseLauncher,
                    startForUpdateSetRep = editSetRepsLauncher,
                    startForSwapSchedule = scheduleLauncher,
                    startForResume = resumeLauncher
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }
}
