/*
 * Hosts the programs screen as a Compose view inside a fragment and routes activity results back
 * into a Koin-provided ProgramsViewModel. Each time the view is created, it registers five
 * StartActivityForResult launchers. Their callbacks act only on RESULT_OK, read a parcelable extra
 * by a fixed key and forward it to the view model. These launchers, the theme and nine saveable
 * dialog-visibility flags are handed to ProgramsScreen. The view model is refreshed on every
 * onResume, and again when program setup returns OK.
 */
package com.belvaro.compose.screen.programs

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.belvaro.compose.R
import com.belvaro.compose.branding.SLTheme
import com.belvaro.compose.screen.schedule.ScheduleData
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProgramsFragment : Fragment() {
    /**
     * Resolved lazily through Koin's viewModel delegate. It is internal so callable classes in
     * this package, such as ConfirmChangeProgram, can reach it through the fragment.
     */
    internal val viewModel: ProgramsViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // Launchers are registered in onCreateView, before the fragment is started, as
        // registerForActivityResult requires. A non-OK result or an absent extra is ignored.
        val editWorkoutResult = registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The key must match the one the returning activity writes. On a mismatch
                // getParcelableExtra yields null, and nothing is forwarded.
                result.data?.getParcelableExtra<Workout>("EditWorkoutActivity.EditedWorkout")
                    ?.let {
                        viewModel.onWorkoutEdited(it)
                    }
            }
        }
        val scheduleActivityResult = registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.getParcelableExtra<ScheduleData>("ScheduleActivity.Result")?.let {
                    viewModel.onScheduleChanged(it)
                }
            }
        }
        val setsRepsActivityResult = registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.getParcelableExtra<Exercise>("SetsRepsActivity2.ResultExercise")
                    ?.let {
                        viewModel.onExerciseEdited(it)
                    }
            }
        }
        // Both extras are checked independently, so one result could update and also remove an
        // exercise if both keys are set.
        val editExerciseResult = registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { intent ->
                    intent.getParcelableExtra<Exercise>("EditExerciseActivity.ExerciseResult")
                        ?.let {
                            viewModel.onExerciseEdited(it)
                        }
                    intent.getParcelableExtra<Exercise>("EditExerciseActivity.DeletedExercise")
                        ?.let {
                            // Removal passes only the exercise id, not the whole object.
                            viewModel.onExerciseRemoved(it.id)
                        }
                }
            }
        }
        // Carries no payload: an OK result just repeats the refresh that onResume performs.
        val programSetupActivityResult =
            registerForActivityResult(StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    viewModel.onResume()
                }
            }
        return ComposeView(context = requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, rather
            // than when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Recomposes whenever the theme state emits. The same value drives SLTheme and is
                // passed to ProgramsScreen.
                val theme by viewModel.theme.collectAsState()
                // rememberSaveable keeps each flag across configuration changes and saved-state
                // restoration, so an open dialog stays open. Every flag starts hidden.
                val isCreateProgramDialogVisible = rememberSaveable { mutableStateOf(false) }
                val isDuplicateProgramDialogVisible = rememberSaveable { mutableStateOf(false) }
                val isDeleteProgramDialogVisible = rememberSaveable { mutableStateOf(false) }
                val isRenameProgramDialogVisible = rememberSaveable { mutableStateOf(false) }
                val isRenameWorkoutDialogVisible = rememberSaveable { mutableStateOf(false) }
                val isChangeExerciseWeightDialogVisible = rememberSaveable { mutableStateOf(false) }
                val isChangeTimedExerciseSetsDialogVisible =
                    rememberSaveable { mutableStateOf(false) }
                val isResetProgramDialogVisible = rememberSaveable { mutableStateOf(false) }
                val isOngoingWorkoutDialogVisible = rememberSaveable { mutableStateOf(false) }
                SLTheme(theme = theme, isFragment = false) {
                    // Arguments are positional, so their order must match ProgramsScreen's
                    // parameter list. Many are MutableState<Boolean> flags, which the compiler
                    // cannot tell apart if swapped.
                    ProgramsScreen(
                        theme,
                        this@ProgramsFragment,
                        isResetProgramDialogVisible,
                        isCreateProgramDialogVisible,
                        isOngoingWorkoutDialogVisible,
                        programSetupActivityResult,
                        editWorkoutResult,
                        isDuplicateProgramDialogVisible,
                        isDeleteProgramDialogVisible,
                        isRenameWorkoutDialogVisible,
                        editExerciseResult,
                        setsRepsActivityResult,
                        scheduleActivityResult,
                        isRenameProgramDialogVisible,
                        isChangeExerciseWeightDialogVisible,
                        isChangeTimedExerciseSetsDialogVisible,
                    )
                }
            }
        }
    }

    /**
     * Four string resource ids in a fixed order; internal, so it is visible within the module.
     */
    internal val tabs = mutableListOf(
        R.string.program,
        R.string.workouts,
        R.string.weights,
        R.string.sets_reps
    )

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including after any launched activity returns. Program setup
        // returning OK therefore also triggers its own extra refresh call.
        viewModel.onResume()
    }
}
