package com.belvaro.app.compose.screen.logworkout.api.activity

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.app.compose.branding.SLSystemUiThemeEffect
import com.belvaro.app.compose.screen.logworkout.api.activity.LogWorkoutViewModel.ModalData
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The log-workout screen under its bottom sheet, with the view model's events collected for as long
 * as it is shown. The states come from the activity: selectedExercise and selectedPosition are the
 * weight being typed on the custom keyboard (an exercise's, or one set's when the position is set),
 * exerciseToRemove is the exercise the remove confirmation asks about, exerciseToReplace the one
 * whose replacement starts once the sheet is down. showWarmupTipDialog, removedExercisePosition,
 * showRPE and showCannotScrollableWarmupTip are not used by this screen: it shows no warm-up tips
 * and the set model keeps no RPE.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun LogWorkoutActivityOnCreateContent(
    theme: Theme,
    activity: LogWorkoutActivity,
    exerciseToReplace: MutableState<String?>,
    selectedExercise: MutableState<Exercise?>,
    showWarmupTipDialog: MutableState<Boolean>,
    selectedPosition: MutableState<Int?>,
    removedExercisePosition: MutableState<Int?>,
    showRPE: MutableState<ModalData?>,
    showBodyweightInWorkout: Boolean,
    bringIntoViewRequester: BringIntoViewRequester,
    exerciseToRemove: MutableState<Exercise?>,
    showCannotScrollableWarmupTip: MutableState<Boolean>,
) {
    SLSystemUiThemeEffect(systemUiController = rememberSystemUiController(), theme = theme)

    // No half-expanded stop, so the sheet goes straight from hidden to fully open and back.
    val modalSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    // Held here rather than in the sheet layout, so the data outlives each value the view model
    // sends. It keeps the sheet's content in place while the sheet slides down, and the sheet
    // layout resets it to None once the sheet is hidden.
    val modalData = remember { mutableStateOf<ModalData>(ModalData.None) }
    // The lambda is read again whenever the pager needs the count, so it follows activity.tabs.
    val pagerState = rememberPagerState(pageCount = { activity.tabs.size })
    val finishConfirmationDialogShown = remember { mutableStateOf(false) }
    val workoutDefinitionChangeDialogShown = remember { mutableStateOf(false) }

    // Keyed on Unit, so the collectors start once and stop when this content leaves composition.
    // The view model's event flows are channels: each event reaches one collector and is not
    // replayed, so a second set of collectors would split the events between them.
    LaunchedEffect(Unit) {
        collectLogWorkoutFlows(
            scope = this,
            activity = activity,
            finishConfirmationDialogShown = finishConfirmationDialogShown,
            workoutDefinitionChangeDialogShown = workoutDefinitionChangeDialogShown,
            onExerciseToRemoveDialog = exerciseToRemove,
        )
        // The tab-switch collectors need the pager state to move between the working sets and
        // warm-up pages.
        collectWorkingSetsSwitchTab(activity, this, pagerState)
        observeWarmupSwitch(activity, this, pagerState)
        // onEach handles the values one at a time, in the order the view model sent them.
        activity.viewModel.modalDataFlow
            .onEach { collectModalData(it, this, modalSheetState, modalData) }
            .launchIn(this)
    }

    // The screen is the sheet layout's content, so the sheet opens over it, and back closes the
    // sheet before the screen sees it.
    LogWorkoutActivityOnCreateSheetLayout(
        activity = activity,
        modalSheetState = modalSheetState,
        modalData = modalData,
        exerciseToReplace = exerciseToReplace,
        selectedExercise = selectedExercise,
        selectedPosition = selectedPosition,
    ) {
        LogWorkoutActivityOnCreateScreenContent(
            activity = activity,
            pagerState = pagerState,
            selectedExercise = selectedExercise,
            selectedPosition = selectedPosition,
            showBodyweightInWorkout = showBodyweightInWorkout,
            bringIntoViewRequester = bringIntoViewRequester,
            exerciseToRemove = exerciseToRemove,
            finishConfirmationDialogShown = finishConfirmationDialogShown,
            workoutDefinitionChangeDialogShown = workoutDefinitionChangeDialogShown,
        )
    }
}
