/*
 * Draws the programs screen and turns the view model's navigation events into actions. Events that
 * start an activity go to the matching result launcher, with wizard events first mapped to a
 * wizard type; events that show a dialog go through openDialog to the caller's visibility
 * callbacks. The dialogs are drawn at the end from the caller's flags, and the ones that edit an
 * exercise, workout or program appear only while the view model holds that item. Every dialog
 * closes by calling its own visibility callback with false, except the ongoing-workout dialog,
 * which hands both buttons to the caller.
 */
package com.belvaro.compose.screen.programs

import android.content.Intent
import android.os.Parcelable
import androidx.activity.compose.BackHandler
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import com.belvaro.app.belvaro2.navigation.NavAction
import com.belvaro.app.compose.branding.SLSystemUiThemeEffect
import com.belvaro.app.compose.data.util.extractScheduleData
import com.belvaro.app.compose.data.util.generateEmptyWorkout
import com.belvaro.app.compose.data.util.getSetRepScheme
import com.belvaro.app.compose.screen.programs.ChangeTimedExerciseSetsDialog
import com.belvaro.app.compose.screen.programs.CreateProgramDialog
import com.belvaro.app.compose.screen.programs.DeleteProgramDialog
import com.belvaro.app.compose.screen.programs.DuplicateProgramDialog
import com.belvaro.app.compose.screen.programs.ExerciseChangeWeightDialog
import com.belvaro.app.compose.screen.programs.OngoingWorkoutWarningDialog
import com.belvaro.app.compose.screen.programs.ProgramsViewModel
import com.belvaro.app.compose.screen.programs.RenameProgramDialog
import com.belvaro.app.compose.screen.programs.RenameWorkoutDialog
import com.belvaro.app.compose.screen.programs.ResetProgramDialog
import com.belvaro.app.compose.screen.programs.RootLayout
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.navigation.GoToAction
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * The content of ProgramsActivity: the program tabs, the view model's navigation (activities are
 * started through the activity's launchers, dialogs are opened through the visibility callbacks)
 * and the dialogs, each shown while its flag is true and closed through its callback.
 */
@Composable
fun ProgramsActivityContent(
    theme: Theme,
    viewModel: ProgramsViewModel,
    tabs: List<Int>,
    onNavigateBack: () -> Unit,
    programSetupActivityResult: ActivityResultLauncher<Intent>,
    editWorkoutActivityResult: ActivityResultLauncher<Intent>,
    editExerciseActivityResult: ActivityResultLauncher<Intent>,
    setsRepsActivity2Result: ActivityResultLauncher<Intent>,
    scheduleActivityResult: ActivityResultLauncher<Intent>,
    isCreateProgramDialogVisible: Boolean,
    onCreateProgramDialogVisibleChange: (Boolean) -> Unit,
    isDuplicateProgramDialogVisible: Boolean,
    onDuplicateProgramDialogVisibleChange: (Boolean) -> Unit,
    isDeleteProgramDialogVisible: Boolean,
    onDeleteProgramDialogVisibleChange: (Boolean) -> Unit,
    isRenameProgramDialogVisible: Boolean,
    onRenameProgramDialogVisibleChange: (Boolean) -> Unit,
    isRenameWorkoutDialogVisible: Boolean,
    onRenameWorkoutDialogVisibleChange: (Boolean) -> Unit,
    isChangeExerciseWeightDialogVisible: Boolean,
    onChangeExerciseWeightDialogVisibleChange: (Boolean) -> Unit,
    isChangeTimedExerciseSetsDialogVisible: Boolean,
    onChangeTimedExerciseSetsDialogVisibleChange: (Boolean) -> Unit,
    isResetProgramDialogVisible: Boolean,
    onResetProgramDialogVisibleChange: (Boolean) -> Unit,
    isOngoingWorkoutDialogVisible: Boolean,
    onOngoingWorkoutDialogVisibleChange: (Boolean) -> Unit,
    onConfirmChangeProgram: () -> Unit,
    onCloseOngoingWorkoutDialog: () -> Unit,
) {
    // Colours the system bars to match the given theme through the accompanist system UI
    // controller.
    SLSystemUiThemeEffect(rememberSystemUiController(), theme)
    val context = LocalContext.current
    // Back presses are taken from the default handling and passed to onNavigateBack.
    BackHandler(onBack = onNavigateBack)

    // The subscriptions button starts its activity directly, with the same intent the
    // GOTO_GO_PRO_ACTIVITY event uses, not through a result launcher.
    RootLayout(
        viewModel = viewModel,
        availableTabs = tabs,
        onSubscriptionsClick = { context.startActivity(NavAction.subscriptionsIntent(context)) }
    )

    // The callbacks may change between compositions; the collector started once reads the latest.
    val openDialog by rememberUpdatedState { navigation: ProgramsViewModel.Navigation ->
        when (navigation) {
            // Only these seven events open a dialog here; each sets the matching visibility flag
            // through the caller's callback, and any other event reaching openDialog is ignored.
            ProgramsViewModel.Navigation.SHOW_CONFIRM_DELETE_PROGRAM_DIALOG -> onDeleteProgramDialogVisibleChange(true)
            ProgramsViewModel.Navigation.SHOW_CONFIRM_RESET_PROGRAM_DIALOG -> onResetProgramDialogVisibleChange(true)
            ProgramsViewModel.Navigation.SHOW_CREATE_PROGRAM_DIALOG -> onCreateProgramDialogVisibleChange(true)
            ProgramsViewModel.Navigation.SHOW_DUPLICATE_PROGRAM_DIALOG -> onDuplicateProgramDialogVisibleChange(true)
            ProgramsViewModel.Navigation.SHOW_ONGOING_WORKOUT_DIALOG -> onOngoingWorkoutDialogVisibleChange(true)
            ProgramsViewModel.Navigation.SHOW_RENAME_PROGRAM_DIALOG -> onRenameProgramDialogVisibleChange(true)
            ProgramsViewModel.Navigation.SHOW_RENAME_WORKOUT_DIALOG -> onRenameWorkoutDialogVisibleChange(true)
            else -> Unit
        }
    }

    // The constant key starts the collector once when the content enters composition and keeps it
    // across recompositions; it stops when the content leaves. The launchers, context and view
    // model it uses are those of that first composition, while dialog events read the latest
    // callbacks through openDialog.
    LaunchedEffect("navigation") {
        // Events are handled one at a time, in the order the view model emits them.
        viewModel.navigation.collect { navigation ->
            val wizardType = when (navigation) {
                // Nine setup events map to a wizard type; any other event gives null and is
                // handled by the checks below.
                ProgramsViewModel.Navigation.GOTO_PROGRAM_SETUP_MADCOW_ACTIVITY -> GoToAction.ProgramWizardType.MADCOW
                ProgramsViewModel.Navigation.GOTO_PROGRAM_SETUP_SL5X5_ACTIVITY -> GoToAction.ProgramWizardType.BELVARO
                ProgramsViewModel.Navigation.GOTO_PROGRAM_SETUP_SL5X5_INTERMEDIATE_ACTIVITY -> GoToAction.ProgramWizardType.BELVARO_INTERMEDIATE
                ProgramsViewModel.Navigation.GOTO_PROGRAM_SETUP_SL5X5_MINI_ACTIVITY -> GoToAction.ProgramWizardType.BELVARO_MINI
                ProgramsViewModel.Navigation.GOTO_PROGRAM_SETUP_SL5X5_LITE_ACTIVITY -> GoToAction.ProgramWizardType.BELVARO_LITE
                ProgramsViewModel.Navigation.GOTO_PROGRAM_SETUP_SL5X5_PLUS_ACTIVITY -> GoToAction.ProgramWizardType.BELVARO_PLUS
                ProgramsViewModel.Navigation.GOTO_PROGRAM_SETUP_SL5X5_ULTRA_ACTIVITY -> GoToAction.ProgramWizardType.BELVARO_ULTRA
                ProgramsViewModel.Navigation.GOTO_PROGRAM_SETUP_SL5X5_QUARANTINE_ACTIVITY -> GoToAction.ProgramWizardType.BELVARO_QUARANTINE
                ProgramsViewModel.Navigation.GOTO_PROGRAM_SETUP_SL5X5_ULTRAMAX_ACTIVITY -> GoToAction.ProgramWizardType.BELVARO_ULTRA_MAX
                else -> null
            }
            when {
                // Checked first, so a wizard event starts the setup wizard before the other cases
                // are looked at.
                wizardType != null -> programSetupActivityResult.launch(GoToAction.programWizardActivity(wizardType))
                // The edited workout definition is read at the moment of the event; if it is null
                // the event does nothing. Otherwise an empty workout generated from the definition
                // is handed to the edit screen.
                navigation == ProgramsViewModel.Navigation.GOTO_EDIT_WORKOUT_ACTIVITY ->
                    viewModel.editedWorkoutDefinition.value?.let {
                        editWorkoutActivityResult.launch(GoToAction.editComposeWorkoutActivityIntent(it.generateEmptyWorkout()))
                    }
                // Needs a selected program; its schedule data is extracted and passed as a
                // Parcelable to the schedule screen, and a null selection drops the event.
                navigation == ProgramsViewModel.Navigation.GOTO_EDIT_SCHEDULE_ACTIVITY ->
                    viewModel.selectedProgram.value?.let {
                        scheduleActivityResult.launch(GoToAction.scheduleActivityIntent(it.extractScheduleData() as Parcelable))
                    }
                // Sends the edited exercise to the sets-and-reps screen; with no edited exercise
                // nothing is launched.
                navigation == ProgramsViewModel.Navigation.GOTO_EDIT_SETS_REPS_ACTIVITY ->
                    viewModel.editedExercise.value?.let { setsRepsActivity2Result.launch(GoToAction.setsRepsActivity2Intent(it)) }
                // Started without a launcher, so no result comes back here.
                navigation == ProgramsViewModel.Navigation.GOTO_GO_PRO_ACTIVITY ->
                    context.startActivity(NavAction.subscriptionsIntent(context))
                // Both events open the edit-exercise activity rather than a dialog; the
                // change-weight and timed-sets dialogs further down are never set visible by
                // anything in this function.
                navigation == ProgramsViewModel.Navigation.SHOW_EDIT_EXERCISE_WEIGHT_DIALOG ||
                    navigation == ProgramsViewModel.Navigation.SHOW_EDIT_SETS_DIALOG ->
                    viewModel.editedExercise.value?.let {
                        // isMadcowProgram is true only when the selected program's id is exactly
                        // SL_Madcow5x5; with no selected program the comparison is null against a
                        // string and gives false. workoutDefinitionId is null when no workout is
                        // being edited.
                        editExerciseActivityResult.launch(
                            GoToAction.editExerciseActivityIntent(
                                exercise = it,
                                isMasterProgram = true,
                                isMadcowProgram = viewModel.selectedProgram.value?.id == "SL_Madcow5x5",
                                workoutDefinitionId = viewModel.editedWorkoutDefinition.value?.id
                            )
                        )
                    }
                else -> openDialog(navigation)
            }
        }
    }

    // Confirm runs the reset in the view model before hiding the dialog; dismiss only hides it.
    if (isResetProgramDialogVisible) {
        ResetProgramDialog(
            onConfirm = {
                viewModel.onResetProgramConfirmed()
                onResetProgramDialogVisibleChange(false)
            },
            onDismiss = { onResetProgramDialogVisibleChange(false) }
        )
    }

    // Collected as state so the exercise dialogs recompose when the edited exercise changes. While
    // it is null neither dialog is drawn even if its flag is true; the flag stays set, so the
    // dialog appears as soon as an exercise arrives.
    val exercise = viewModel.editedExercise.collectAsState().value
    if (exercise != null && isChangeExerciseWeightDialogVisible) {
        ExerciseChangeWeightDialog(
            setEntryExercise = exercise,
            onConfirm = { weight: Double ->
                viewModel.onExerciseWeightChangeConfirmed(weight)
                onChangeExerciseWeightDialogVisibleChange(false)
            },
            onDismiss = { onChangeExerciseWeightDialogVisibleChange(false) }
        )
    }
    if (exercise != null && isChangeTimedExerciseSetsDialogVisible) {
        // The scheme is a pair whose first part is the set count offered as the default; e.g. a
        // scheme of 3 to 60 with 5 chosen is sent back as 5 to 60.
        val setRepScheme = exercise.getSetRepScheme()
        ChangeTimedExerciseSetsDialog(
            defaultSetCount = setRepScheme.first,
            onConfirm = { newSetCount: Int ->
                // Only the set count changes; the second part of the scheme is kept.
                viewModel.onExerciseSetRepSchemeChangeConfirmed(newSetCount to setRepScheme.second)
                onChangeTimedExerciseSetsDialogVisibleChange(false)
            },
            onDismiss = { onChangeTimedExerciseSetsDialogVisibleChange(false) }
        )
    }

    val workoutDefinition = viewModel.editedWorkoutDefinition.collectAsState().value
    // Pre-fills the nickname when the workout has one, otherwise its name.
    if (workoutDefinition != null && isRenameWorkoutDialogVisible) {
        RenameWorkoutDialog(
            oldName = workoutDefinition.nickname ?: workoutDefinition.name,
            onConfirm = { name: String ->
                viewModel.onRenameWorkoutConfirmed(name)
                onRenameWorkoutDialogVisibleChange(false)
            },
            onDismiss = { onRenameWorkoutDialogVisibleChange(false) }
        )
    }

    // One edited program definition gates the duplicate, delete and rename dialogs; with none,
    // none of the three is drawn whatever its flag.
    val programDefinition = viewModel.editedProgramDefinition.collectAsState().value
    if (programDefinition != null) {
        if (isDuplicateProgramDialogVisible) {
            // The suggested name appends " - Copy": a program named Base gives "Base - Copy".
            DuplicateProgramDialog(
                defaultProgramName = "${programDefinition.name} - Copy",
                onConfirm = { name: String ->
                    viewModel.onDuplicateProgramConfirmed(name)
                    onDuplicateProgramDialogVisibleChange(false)
                },
                onDismiss = { onDuplicateProgramDialogVisibleChange(false) }
            )
        }
        if (isDeleteProgramDialogVisible) {
            DeleteProgramDialog(
                programName = programDefinition.name,
                onConfirm = {
                    viewModel.onDeleteProgramConfirmed()
                    onDeleteProgramDialogVisibleChange(false)
                },
                onDismiss = { onDeleteProgramDialogVisibleChange(false) }
            )
        }
        if (isRenameProgramDialogVisible) {
            RenameProgramDialog(
                programName = programDefinition.name,
                onConfirm = { name: String ->
                    viewModel.onRenameProgramConfirmed(name)
                    onRenameProgramDialogVisibleChange(false)
                },
                onDismiss = { onRenameProgramDialogVisibleChange(false) }
            )
        }
    }

    // Creating needs no edited item, so this dialog depends only on its flag.
    if (isCreateProgramDialogVisible) {
        CreateProgramDialog(
            onConfirm = { name: String ->
                viewModel.onCreateProgramConfirmed(name)
                onCreateProgramDialogVisibleChange(false)
            },
            onDismiss = { onCreateProgramDialogVisibleChange(false) }
        )
    }

    // Both buttons go straight to the caller's callbacks; nothing here resets
    // isOngoingWorkoutDialogVisible, so hiding the dialog is left to those callbacks.
    if (isOngoingWorkoutDialogVisible) {
        OngoingWorkoutWarningDialog(
            onConfirm = onConfirmChangeProgram,
            onDismiss = onCloseOngoingWorkoutDialog
        )
    }
}
