/*
 * Builds the programs screen for a fragment: it themes the system bars, draws the root layout from
 * the fragment's view model and tabs, and starts two effects that collect navigation events and
 * external-URL requests. The dialog flags and activity launchers belong to the caller and are also
 * handed to collectNavigation, so the navigation handling and the dialogs below share one state.
 * Each dialog appears while its flag is true. The edit dialogs also need their edited item in the
 * view model to be non-null. Confirming sends the input to the view model and then clears the
 * flag, while dismissing only clears the flag.
 */
package com.belvaro.app.compose.screen.programs

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.app.compose.branding.SLSystemUiThemeEffect
import com.belvaro.app.compose.data.util.getSetRepScheme
import com.belvaro.app.belvaro2.navigation.NavAction
import com.belvaro.lib.core.temp.data.model.base.Theme

/**
 * The flags live outside this composable, so their values outlast recomposition; a flag left true
 * keeps its dialog on screen on every pass until a callback sets it false.
 */
@Composable
fun ProgramsScreenContent(
    theme: Theme,
    fragment: ProgramsFragment,
    editWorkoutResult: ActivityResultLauncher<Intent>,
    isDuplicateProgramDialogVisible: MutableState<Boolean>,
    isDeleteProgramDialogVisible: MutableState<Boolean>,
    isRenameWorkoutDialogVisible: MutableState<Boolean>,
    editExerciseResult: ActivityResultLauncher<Intent>,
    isCreateProgramDialogVisible: MutableState<Boolean>,
    setsRepsActivityResult: ActivityResultLauncher<Intent>,
    scheduleActivityResult: ActivityResultLauncher<Intent>,
    isResetProgramDialogVisible: MutableState<Boolean>,
    isOngoingWorkoutDialogVisible: MutableState<Boolean>,
    isRenameProgramDialogVisible: MutableState<Boolean>,
    programSetupActivityResult: ActivityResultLauncher<Intent>,
    isChangeExerciseWeightDialogVisible: MutableState<Boolean>,
    isChangeTimedExerciseSetsDialogVisible: MutableState<Boolean>
) {
    // rememberSystemUiController returns the same controller across recompositions, so the theme
    // effect always works on one controller for this screen.
    val systemUiController = rememberSystemUiController()
    SLSystemUiThemeEffect(
        systemUiController,
        theme
    )

    // Both values are read from the fragment again on every recomposition rather than remembered.
    val viewModel = fragment.viewModel
    val availableTabs = fragment.tabs

    // Keying remember on the fragment keeps one lambda instance for RootLayout until the fragment
    // changes; requireContext throws if the fragment is not attached when the click happens.
    val onSubscriptionsClick = remember(fragment) {
        {
            fragment.startActivity(NavAction.subscriptionsIntent(fragment.requireContext()))
        }
    }

    RootLayout(
        viewModel = viewModel,
        availableTabs = availableTabs,
        onSubscriptionsClick = onSubscriptionsClick
    )

    // collectAsState subscribes to the flow, and reading value here makes this composable
    // recompose whenever the selection changes.
    val selectedProgram = viewModel.selectedProgram.collectAsState().value
    // isMadcowProgram is true only when the selected program's id equals "SL_Madcow5x5"; a null
    // selection gives false.
    val isMadcowProgram = selectedProgram?.id == "SL_Madcow5x5"

    // The key is a constant, so the coroutine starts once on entering composition and is cancelled
    // only on leaving it; later recompositions with different launchers or flags do not restart
    // it, and collectNavigation keeps the arguments from the first run.
    LaunchedEffect("navigation") {
        collectNavigation(
            fragment,
            programSetupActivityResult,
            editWorkoutResult,
            isDuplicateProgramDialogVisible,
            isDeleteProgramDialogVisible,
            isRenameWorkoutDialogVisible,
            editExerciseResult,
            isCreateProgramDialogVisible,
            setsRepsActivityResult,
            scheduleActivityResult,
            isResetProgramDialogVisible,
            isOngoingWorkoutDialogVisible,
            isRenameProgramDialogVisible
        )
    }

    // A null key is also constant, so this effect runs once per time the screen enters
    // composition.
    LaunchedEffect(null) {
        observeGoToExternalUrl(fragment)
    }

    // ----------------------------------------------------
    // Dialogs
    // ----------------------------------------------------

    val resetProgramDialogShown = isResetProgramDialogVisible.value
    // Because the remembered lambdas sit inside the if, they are forgotten when the flag goes
    // false and rebuilt the next time the dialog opens.
    if (resetProgramDialogShown) {
        // The view model is told first and the flag is cleared afterwards, so the dialog closes
        // only after the confirmation has been handed over.
        val onDialogConfirm = remember(fragment, isResetProgramDialogVisible) {
            {
                fragment.viewModel.onResetProgramConfirmed()
                isResetProgramDialogVisible.value = false
            }
        }
        val onDialogDismiss = remember(isResetProgramDialogVisible) {
            {
                isResetProgramDialogVisible.value = false
            }
        }
        ResetProgramDialog(
            onConfirm = onDialogConfirm,
            onDismiss = onDialogDismiss
        )
    }

    // Both exercise dialogs need a non-null edited exercise; if it becomes null while a flag is
    // still true, the dialog vanishes but the flag stays set and the dialog returns once another
    // exercise is being edited.
    val workoutExercise = viewModel.editedExercise.collectAsState().value
    if (workoutExercise != null) {
        val isExerciseWeightDialogVisible = isChangeExerciseWeightDialogVisible.value
        if (isExerciseWeightDialogVisible) {
            val onDialogConfirm = remember(fragment, isChangeExerciseWeightDialogVisible) {
                { exerciseWeight: Double ->
                    fragment.viewModel.onExerciseWeightChangeConfirmed(exerciseWeight)
                    isChangeExerciseWeightDialogVisible.value = false
                }
            }
            val onDialogDismiss = remember(isChangeExerciseWeightDialogVisible) {
                {
                    isChangeExerciseWeightDialogVisible.value = false
                }
            }
            ExerciseChangeWeightDialog(
                setEntryExercise = workoutExercise,
                onConfirm = onDialogConfirm,
                onDismiss = onDialogDismiss
            )


        }

        val isExerciseSetsDialogVisible = isChangeTimedExerciseSetsDialogVisible.value
        if (isExerciseSetsDialogVisible) {
            // Only the first component of the pair, the set count, is editable; the second is
            // carried through unchanged.
            val setRepScheme = workoutExercise.getSetRepScheme()
            val setCount = setRepScheme.first
            // setRepScheme is a key so the lambda captures the current second component; for a
            // scheme (3, 45) and an entered 5, the view model receives (5, 45).
            val onDialogConfirm = remember(fragment, setRepScheme, isChangeTimedExerciseSetsDialogVisible) {
                { newSetCount: Int ->
                    fragment.viewModel.onExerciseSetRepSchemeChangeConfirmed(newSetCount to setRepScheme.second)
                    isChangeTimedExerciseSetsDialogVisible.value = false
                }
            }
            val onDialogDismiss = remember(isChangeTimedExerciseSetsDialogVisible) {
                {
                    isChangeTimedExerciseSetsDialogVisible.value = false
                }
            }
            ChangeTimedExerciseSetsDialog(
                defaultSetCount = setCount,
                onConfirm = onDialogConfirm,
                onDismiss = onDialogDismiss
            )
        }
    }

    val workoutDefinition = viewModel.editedWorkoutDefinition.collectAsState().value
    if (workoutDefinition != null) {
        val renameWorkoutDialogShown = isRenameWorkoutDialogVisible.value
        if (renameWorkoutDialogShown) {
            // The nickname takes priority, and the stored name is used only when the nickname is
            // null; nickname "Legs" with name "Workout B" gives "Legs".
            val oldWorkoutName = workoutDefinition.nickname ?: workoutDefinition.name
            // The lambda does not capture the workout itself, only the flag and fragment, so it
            // need not be keyed on workoutDefinition.
            val onDialogConfirm = remember(fragment, isRenameWorkoutDialogVisible) {
                { name: String ->
                    fragment.viewModel.onRenameWorkoutConfirmed(name)
                    isRenameWorkoutDialogVisible.value = false
                }
            }
            val onDialogDismiss = remember(isRenameWorkoutDialogVisible) {
                {
                    isRenameWorkoutDialogVisible.value = false
                }
            }
            RenameWorkoutDialog(
                oldName = oldWorkoutName,
                onConfirm = onDialogConfirm,
                onDismiss = onDialogDismiss
            )
        }
    }

    val programDefinition = viewModel.editedProgramDefinition.collectAsState().value
    if (programDefinition != null) {
        val duplicateProgramDialogShown = isDuplicateProgramDialogVisible.value
        if (duplicateProgramDialogShown) {
            // The suggested name is built fresh on each recomposition, so a program named
            // "Beginner" yields "Beginner - Copy".
            val defaultProgramName = "${programDefinition.name} - Copy"
            val onDialogConfirm = remember(fragment, isDuplicateProgramDialogVisible) {
                { name: String ->
                    fragment.viewModel.onDuplicateProgramConfirmed(name)
                    isDuplicateProgramDialogVisible.value = false
                }
            }
            val onDialogDismiss = remember(isDuplicateProgramDialogVisible) {
                {
                    isDuplicateProgramDialogVisible.value = false
                }
            }
            DuplicateProgramDialog(
                defaultProgramName = defaultProgramName,
                onConfirm = onDialogConfirm,
                onDismiss = onDialogDismiss
            )
        }

        val deleteProgramDialogShown = isDeleteProgramDialogVisible.value
        if (deleteProgramDialogShown) {
            // The delete dialog receives the program's stored name and passes nothing back; the
            // view model already holds which program is being edited.
            val programName = programDefinition.name
            val onDialogConfirm = remember(fragment, isDeleteProgramDialogVisible) {
                {
                    fragment.viewModel.onDeleteProgramConfirmed()
                    isDeleteProgramDialogVisible.value = false
                }
            }
            val onDialogDismiss = remember(isDeleteProgramDialogVisible) {
                {
                    isDeleteProgramDialogVisible.value = false
                }
            }
            DeleteProgramDialog(
                programName = programName,
                onConfirm = onDialogConfirm,
                onDismiss = onDialogDismiss
            )
        }

        val renameProgramDialogShown = isRenameProgramDialogVisible.value
        if (renameProgramDialogShown) {
            // Unlike the workout rename, this uses the program's name without any nickname
            // fallback.
            val programName = programDefinition.name
            val onDialogConfirm = remember(fragment, isRenameProgramDialogVisible) {
                { name: String ->
                    fragment.viewModel.onRenameProgramConfirmed(name)
                    isRenameProgramDialogVisible.value = false
                }
            }
            val onDialogDismiss = remember(isRenameProgramDialogVisible) {
                {
                    isRenameProgramDialogVisible.value = false
                }
            }
            RenameProgramDialog(
                programName = programName,
                onConfirm = onDialogConfirm,
                onDismiss = onDialogDismiss
            )
        }
    }

    // The create dialog depends on no edited item and shows whenever its flag is true.
    val createProgramDialogShown = isCreateProgramDialogVisible.value
    if (createProgramDialogShown) {
        val onDialogConfirm = remember(fragment, isCreateProgramDialogVisible) {
            { name: String ->
                fragment.viewModel.onCreateProgramConfirmed(name)
                isCreateProgramDialogVisible.value = false
            }
        }
        val onDialogDismiss = remember(isCreateProgramDialogVisible) {
            {
                isCreateProgramDialogVisible.value = false
            }
        }
        CreateProgramDialog(
            onConfirm = onDialogConfirm,
            onDismiss = onDialogDismiss
        )
    }

    val ongoingWorkoutDialogShown = isOngoingWorkoutDialogVisible.value
    if (ongoingWorkoutDialogShown) {
        // Confirming the ongoing-workout warning calls onChangeProgramConfirmed, so the program
        // change goes ahead only after the user accepts the warning.
        val onDialogConfirm = remember(fragment, isOngoingWorkoutDialogVisible) {
            {
                fragment.viewModel.onChangeProgramConfirmed()
                isOngoingWorkoutDialogVisible.value = false
            }
        }
        val onDialogDismiss = remember(isOngoingWorkoutDialogVisible) {
            {
                isOngoingWorkoutDialogVisible.value = false
            }
        }
        OngoingWorkoutWarningDialog(
            onConfirm = onDialogConfirm,
            onDismiss = onDialogDismiss
        )
    }
}
