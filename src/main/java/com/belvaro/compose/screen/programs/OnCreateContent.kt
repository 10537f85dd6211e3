/*
 * Builds the Compose content for the programs screen. It themes the system bars, lays out the root
 * screen, then collects the view model's navigation stream. Each navigation event either starts an
 * activity through one of the passed-in result launchers or sets a MutableState flag that makes a
 * dialog render. The flags are shared between the navigation collector and the dialogs' confirm
 * and dismiss handlers, which set them back to false. Dialogs that edit an exercise, workout or
 * program render only while the view model's matching edited value is non-null, so a raised flag
 * shows nothing until that value arrives.
 */
package com.belvaro.compose.screen.programs

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.lifecycleScope
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.compose.branding.SLSystemUiThemeEffect
import com.belvaro.compose.data.util.getSetRepScheme
import com.belvaro.lib.core.temp.data.model.base.Theme
import kotlinx.coroutines.launch

/**
 * Holds every launcher and dialog flag the screen needs, so the composable body below has no
 * parameters of its own; the caller owns these states and they outlive any single recomposition.
 */
class OnCreateContent(
    private val theme: Theme,
    private val activity: ProgramsActivity,
    private val isResetProgramDialogVisible: MutableState<Boolean>,
    private val isCreateProgramDialogVisible: MutableState<Boolean>,
    private val isOngoingWorkoutDialogVisible: MutableState<Boolean>,
    private val programSetupActivityResult: ActivityResultLauncher<Intent>,
    private val editWorkoutResult: ActivityResultLauncher<Intent>,
    private val isDuplicateProgramDialogVisible: MutableState<Boolean>,
    private val isDeleteProgramDialogVisible: MutableState<Boolean>,
    private val isRenameWorkoutDialogVisible: MutableState<Boolean>,
    private val editExerciseResult: ActivityResultLauncher<Intent>,
    private val setsRepsActivityResult: ActivityResultLauncher<Intent>,
    private val scheduleActivityResult: ActivityResultLauncher<Intent>,
    private val isRenameProgramDialogVisible: MutableState<Boolean>,
    private val isChangeExerciseWeightDialogVisible: MutableState<Boolean>,
    private val isChangeTimedExerciseSetsDialogVisible: MutableState<Boolean>,
) {

    /**
     * Called like a function from a composable context; each recomposition re-reads all flags and
     * collected states and decides again which dialogs to emit.
     */
    @Composable
    operator fun invoke() {
        // Applies the system bar colours for the given theme on every composition of this content.
        rememberSystemUiController().SLSystemUiThemeEffect(theme)

        // A fresh OnCreateRootAction is built on each recomposition; it wraps the activity, so
        // user actions in the layout reach the activity and its view model.
        RootLayout(
            viewModel = activity.viewModel,
            tabs = activity.tabs,
            actions = OnCreateRootAction(activity)
        )

        // Collecting as state makes this content recompose whenever the view model's selected
        // program changes.
        val currentProgramDefinition by activity.viewModel
            .selectedProgram
            .collectAsState()

        val useUnits = currentProgramDefinition?.id == "SL_Madcow5x5"

        // region navigation
        LaunchedEffect(
            key1 = "navigation"
        ) {
            // The constant key makes the effect start once when this content enters composition.
            // The collector is launched into the activity's lifecycleScope, so it runs for the
            // activity's lifecycle rather than being cancelled with the effect.
            activity.lifecycleScope.launch {
                // collect suspends for as long as the stream keeps emitting, and events are
                // handled one at a time in emission order.
                activity.viewModel.navigation.collect { navigation ->
                    when (navigation) {
                        is ProgramsNavigation.GoToProgramSettings -> {
                            // The launcher passed here receives the settings screen's result; it
                            // is not handled in this class.
                            activity.gotoProgramSettings(programSetupActivityResult)
                        }
                        is ProgramsNavigation.GoToEditWorkout -> {
                            // The workout definition travels inside the event, so the edit screen
                            // gets the one the user picked.
                            activity.gotoEditWorkout(
                                workoutDefinition = navigation.workoutDefinition,
                                editWorkoutResult = editWorkoutResult
                            )
                        }
                        is ProgramsNavigation.GoToDuplicateProgram -> {
                            // Only raises the flag; the duplicate dialog appears once
                            // editedProgramDefinition is non-null.
                            isDuplicateProgramDialogVisible.value = true
                        }
                        is ProgramsNavigation.GoToDeleteProgram -> {
                            // Same gating as duplicate: needs editedProgramDefinition before the
                            // delete dialog shows.
                            isDeleteProgramDialogVisible.value = true
                        }
                        is ProgramsNavigation.GoRenameWorkout -> {
                            // The rename dialog also needs editedWorkoutDefinition to be non-null
                            // before it appears.
                            isRenameWorkoutDialogVisible.value = true
                        }
                        is ProgramsNavigation.GoToEditExercise -> {
                            // The exercise from the event is handed to the edit screen, and its
                            // result comes back through editExerciseResult.
                            activity.gotoEditExercise(
                                exerciseDefinition = navigation.exerciseDefinition,
                                editExerciseResult = editExerciseResult
                            )
                        }
                        is ProgramsNavigation.GoToCreateProgramDialog -> {
                            // Creating a program needs no edited value, so this flag alone shows
                            // the dialog.
                            isCreateProgramDialogVisible.value = true
                        }
                        is ProgramsNavigation.GoToSetsAndReps -> {
                            // Opens the sets and reps screen for the event's exercise; its result
                            // comes back through setsRepsActivityResult.
                            activity.gotoSetsAndReps(
                                exerciseDefinition = navigation.exerciseDefinition,
                                setsRepsActivityResult = setsRepsActivityResult
                            )
                        }
                        is ProgramsNavigation.GoToWeekAndDay -> {
                            // The schedule screen gets no definition from the event, only the
                            // launcher for its result.
                            activity.gotoSchedule(
                                scheduleActivityResult = scheduleActivityResult
                            )
                        }
                        is ProgramsNavigation.GoToResetProgramDialog -> {
                            // Reset is gated only on this flag.
                            isResetProgramDialogVisible.value = true
                        }
                        is ProgramsNavigation.GoToOngoingWorkoutWarningDialog -> {
                            // Shown to warn about a workout in progress; gated only on this flag.
                            isOngoingWorkoutDialogVisible.value = true
                        }
                        is ProgramsNavigation.GoToRenameProgram -> {
                            // Needs editedProgramDefinition before the rename dialog shows.
                            isRenameProgramDialogVisible.value = true
                        }
                    }
                }
            }
        }

        // region dialogs
        if (isResetProgramDialogVisible.value) {
            // The confirm and dismiss objects both receive the same flag, which lets either of
            // them hide the dialog.
            ResetProgramDialog(
                onConfirm = ResetProgramAction(
                    activity = activity,
                    isResetProgramDialogVisible = isResetProgramDialogVisible,
                ),
                onDismiss = ResetProgramDismiss(isResetProgramDialogVisible = isResetProgramDialogVisible)
            )
        }

        // region exercise weight and timed sets
        activity.viewModel.editedExercise
            .collectAsState()
            .value
            ?.let { diffable ->
                if (isChangeExerciseWeightDialogVisible.value) {
                    // Receives the edited exercise directly; if both exercise flags are true, this
                    // dialog and the timed sets dialog render in the same pass.
                    ExerciseChangeWeightDialog(
                        exerciseDefinition = diffable,
                        onConfirm = ChangeWeightAction(
                            activity = activity,
                            isChangeExerciseWeightDialogVisible = isChangeExerciseWeightDialogVisible,
                        ),
                        onDismiss = ChangeWeightDismiss(
                            isChangeExerciseWeightDialogVisible = isChangeExerciseWeightDialogVisible
                        )
                    )
                }

                // The scheme is derived from the edited exercise on each recomposition while this
                // flag is true.
                if (isChangeTimedExerciseSetsDialogVisible.value) {
                    // The pair's first element seeds the sets field, and the whole pair goes to
                    // ChangeSetsAction.
                    val setRepScheme = diffable.getSetRepScheme()
                    val sets = setRepScheme.first

                    ChangeTimedExerciseSetsDialog(
                        sets = sets,
                        onConfirm = ChangeSetsAction(
                            activity = activity,
                            timedSetsAndReps = setRepScheme,
                            isChangeTimedExerciseSetsDialogVisible = isChangeTimedExerciseSetsDialogVisible
                        ),
                        onDismiss = ChangeSetsDismiss(
                            isChangeTimedExerciseSetsDialogVisible = isChangeTimedExerciseSetsDialogVisible
                        )
                    )
                }
            }

        // region rename workout
        activity.viewModel.editedWorkoutDefinition
            .collectAsState()
            .value
            ?.let { diffable ->
                if (isRenameWorkoutDialogVisible.value) {
                    // The current workout name pre-fills the rename field.
                    RenameWorkoutDialog(
                        oldName = diffable.name,
                        onConfirm = RenameWorkoutAction(
                            activity = activity,
                            isRenameWorkoutDialogVisible = isRenameWorkoutDialogVisible,
                        ),
                        onDismiss = RenameWorkoutDismiss(
                            isRenameWorkoutDialogVisible = isRenameWorkoutDialogVisible,
                        )
                    )
                }
            }

        // region duplicate, delete and rename program dialogs
        activity.viewModel.editedProgramDefinition
            .collectAsState()
            .value
            ?.let { diffable ->
                if (isDuplicateProgramDialogVisible.value) {
                    // Proposes the current name with a suffix, e.g. "Strength A" becomes "Strength
                    // A - Copy". Confirm passes the chosen name to the view model and then clears
                    // the flag; dismiss only clears it.
                    DuplicateProgramDialog(
                        oldName = "${diffable.name} - Copy",
                        onConfirm = { name ->
                            activity.viewModel.onDuplicateProgramConfirmed(name)
                            isDuplicateProgramDialogVisible.value = false
                        },
                        onDismiss = {
                            isDuplicateProgramDialogVisible.value = false
                        }
                    )
                }

                if (isDeleteProgramDialogVisible.value) {
                    // The confirm handler passes no program, so the view model chooses what to
                    // delete.
                    DeleteProgramDialog(
                        programName = diffable.name,
                        onConfirm = {
                            activity.viewModel.onDeleteProgramConfirmed()
                            isDeleteProgramDialogVisible.value = false
                        },
                        onDismiss = {
                            isDeleteProgramDialogVisible.value = false
                        }
                    )
                }

                if (isRenameProgramDialogVisible.value) {
                    // Pre-filled with the current name; the new name goes to the view model before
                    // the flag is cleared.
                    RenameProgramDialog(
                        oldName = diffable.name,
                        onConfirm = { name ->
                            activity.viewModel.onRenameProgramConfirmed(name)
                            isRenameProgramDialogVisible.value = false
                        },
                        onDismiss = {
                            isRenameProgramDialogVisible.value = false
                        }
                    )
                }
            }

        // region create program dialog
        if (isCreateProgramDialogVisible.value) {
            // Not tied to any edited value; confirm hands the typed name to the view model and
            // then hides the dialog.
            CreateProgramDialog(
                onConfirm = { name ->
                    activity.viewModel.onCreateProgramConfirmed(name)
                    isCreateProgramDialogVisible.value = false
                },
                onDismiss = {
                    isCreateProgramDialogVisible.value = false
                }
            )
        }


        if (isOngoingWorkoutDialogVisible.value) {
            // Confirm and dismiss both get the shared flag so either one can close the dialog.
            OngoingWorkoutWarningDialog(
                onConfirm = OngoingWorkoutAction(activity, isOngoingWorkoutDialogVisible),
                onDismiss = OngoingWorkoutDismiss(isOngoingWorkoutDialogVisible = isOngoingWorkoutDialogVisible)
            )
        }
    }
}
