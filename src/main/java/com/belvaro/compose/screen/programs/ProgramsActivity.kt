/*
 * Hosts the programs screen: onCreate registers five activity-result launchers and hands them,
 * with the view model and tab labels, to ProgramsActivityContent, which starts the other screens.
 * When one of those screens returns RESULT_OK, its callback reads the expected Parcelable extra
 * and passes it to the matching view model method. Nine dialog visibility flags are held in
 * saveable Compose state inside setContent and passed down as value and setter pairs, so the
 * content composable only reads them and requests changes. The view model is refreshed on every
 * resume.
 */
package com.belvaro.compose.screen.programs

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.belvaro.app.R
import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.app.compose.screen.programs.ProgramsViewModel
import com.belvaro.app.compose.screen.schedule.ScheduleData
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProgramsActivity : ComponentActivity() {

    /**
     * Resolved lazily through Koin on first access; the launcher callbacks and the composition all
     * use this one instance.
     */
    val viewModel: ProgramsViewModel by viewModel()

    /**
     * String resource ids for the tab titles, in display order, passed as-is to the content
     * composable.
     */
    internal val tabs = mutableListOf(
        R.string.program, R.string.workouts, R.string.weights, R.string.sets_reps,
    )

    override fun onResume() {
        super.onResume()

        // Runs on every return to the foreground, including after a launched screen finishes with
        // or without a result.
        viewModel.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Launchers are registered in onCreate because registerForActivityResult must be called
        // before the activity reaches STARTED, otherwise it throws.
        val editWorkoutActivityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // A cancelled result, or an OK result without a Workout under this key, leaves the
                // view model untouched.
                result.data?.getParcelableExtra<Workout>("EditWorkoutActivity.EditedWorkout")?.let(viewModel::onWorkoutEdited)
            }
        }
        val scheduleActivityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.getParcelableExtra<ScheduleData>("ScheduleActivity.Result")?.let(viewModel::onScheduleChanged)
            }
        }
        // This launcher and the edit-exercise launcher both feed onExerciseEdited, so the view
        // model handles exercises from either screen the same way.
        val setsRepsActivity2Result = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.getParcelableExtra<Exercise>("SetsRepsActivity2.ResultExercise")?.let(viewModel::onExerciseEdited)
            }
        }
        val editExerciseActivityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.getParcelableExtra<Exercise>("EditExerciseActivity.ExerciseResult")?.let(viewModel::onExerciseEdited)
                // The two extras are checked independently, so one result can report both an edit
                // and a deletion; only the deleted exercise's id is passed on.
                result.data?.getParcelableExtra<Exercise>("EditExerciseActivity.DeletedExercise")?.let { viewModel.onExerciseRemoved(it.id) }
            }
        }
        // Program setup returns no data, so an OK result only triggers a reload through the view
        // model.
        val activityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                viewModel.onResume()
            }
        }

        setContent {
            // Collected as state, so a new theme value recomposes the tree under a matching
            // SLTheme.
            val theme = viewModel.getTheme().collectAsState().value
            // rememberSaveable keeps an open dialog open across configuration changes; every flag
            // starts false.
            var isCreateProgramDialogVisible by rememberSaveable { mutableStateOf(false) }
            var isDuplicateProgramDialogVisible by rememberSaveable { mutableStateOf(false) }
            var isDeleteProgramDialogVisible by rememberSaveable { mutableStateOf(false) }
            var isRenameProgramDialogVisible by rememberSaveable { mutableStateOf(false) }
            var isRenameWorkoutDialogVisible by rememberSaveable { mutableStateOf(false) }
            var isChangeExerciseWeightDialogVisible by rememberSaveable { mutableStateOf(false) }
            var isChangeTimedExerciseSetsDialogVisible by rememberSaveable { mutableStateOf(false) }
            var isResetProgramDialogVisible by rememberSaveable { mutableStateOf(false) }
            var isOngoingWorkoutDialogVisible by rememberSaveable { mutableStateOf(false) }
            SLTheme(theme) {
                // Confirming a program change calls the view model first, then hides the ongoing
                // workout dialog; closing that dialog only hides it.
                ProgramsActivityContent(
                    theme = theme,
                    viewModel = viewModel,
                    tabs = tabs,
                    onNavigateBack = { finish() },
                    programSetupActivityResult = activityResult,
                    editWorkoutActivityResult = editWorkoutActivityResult,
                    editExerciseActivityResult = editExerciseActivityResult,
                    setsRepsActivity2Result = setsRepsActivity2Result,
                    scheduleActivityResult = scheduleActivityResult,
                    isCreateProgramDialogVisible = isCreateProgramDialogVisible,
                    onCreateProgramDialogVisibleChange = { isCreateProgramDialogVisible = it },
                    isDuplicateProgramDialogVisible = isDuplicateProgramDialogVisible,
                    onDuplicateProgramDialogVisibleChange = { isDuplicateProgramDialogVisible = it },
                    isDeleteProgramDialogVisible = isDeleteProgramDialogVisible,
                    onDeleteProgramDialogVisibleChange = { isDeleteProgramDialogVisible = it },
                    isRenameProgramDialogVisible = isRenameProgramDialogVisible,
                    onRenameProgramDialogVisibleChange = { isRenameProgramDialogVisible = it },
                    isRenameWorkoutDialogVisible = isRenameWorkoutDialogVisible,
                    onRenameWorkoutDialogVisibleChange = { isRenameWorkoutDialogVisible = it },
                    isChangeExerciseWeightDialogVisible = isChangeExerciseWeightDialogVisible,
                    onChangeExerciseWeightDialogVisibleChange = { isChangeExerciseWeightDialogVisible = it },
                    isChangeTimedExerciseSetsDialogVisible = isChangeTimedExerciseSetsDialogVisible,
                    onChangeTimedExerciseSetsDialogVisibleChange = { isChangeTimedExerciseSetsDialogVisible = it },
                    isResetProgramDialogVisible = isResetProgramDialogVisible,
                    onResetProgramDialogVisibleChange = { isResetProgramDialogVisible = it },
                    isOngoingWorkoutDialogVisible = isOngoingWorkoutDialogVisible,
                    onOngoingWorkoutDialogVisibleChange = { isOngoingWorkoutDialogVisible = it },
                    onConfirmChangeProgram = {
                        viewModel.onChangeProgramConfirmed()
                        isOngoingWorkoutDialogVisible = false
                    },
                    onCloseOngoingWorkoutDialog = { isOngoingWorkoutDialogVisible = false },
                )
            }
        }
    }

}
