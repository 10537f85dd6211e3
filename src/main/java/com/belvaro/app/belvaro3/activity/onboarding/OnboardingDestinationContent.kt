/*
 * Renders the onboarding screen for one Destination and connects its callbacks to the activity's
 * view model and navigation controller. An instance can serve as a navigation route's content
 * because it is a composable function of the animated scope and back stack entry. invoke collects
 * the view model state, computes a progress fraction and reports analytics, then picks the screen
 * with a when over the destination. Forward actions go to view model methods, which are often told
 * the finished destination, and most back actions pop the back stack; the manual workout days and
 * adjust starting weights screens are opened by navigating to a route string.
 */
package com.belvaro.app.belvaro3.activity.onboarding

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import com.belvaro.app.belvaro3.activity.onboarding.SL3OnboardingViewModel.Destination
import com.belvaro.app.belvaro3.activity.onboarding.screens.SL3Screen_AdjustStartingWeights
import com.belvaro.app.belvaro3.activity.onboarding.screens.SL3Screen_AskAge
import com.belvaro.app.belvaro3.activity.onboarding.screens.SL3Screen_AskBenchPress
import com.belvaro.app.belvaro3.activity.onboarding.screens.SL3Screen_AskBiologicalSex
import com.belvaro.app.belvaro3.activity.onboarding.screens.SL3Screen_AskHeight
import com.belvaro.app.belvaro3.activity.onboarding.screens.SL3Screen_AskJourney
import com.belvaro.app.belvaro3.activity.onboarding.screens.SL3Screen_AskNotification
import com.belvaro.app.belvaro3.activity.onboarding.screens.SL3Screen_AskProgramStart
import com.belvaro.app.belvaro3.activity.onboarding.screens.SL3Screen_AskSquat
import com.belvaro.app.belvaro3.activity.onboarding.screens.SL3Screen_AskWeight
import com.belvaro.app.belvaro3.activity.onboarding.screens.SL3Screen_AskWidget
import com.belvaro.app.belvaro3.activity.onboarding.screens.SL3Screen_AskWorkoutDays
import com.belvaro.app.belvaro3.activity.onboarding.screens.SL3Screen_AskWorkoutDaysManual
import com.belvaro.app.belvaro3.activity.onboarding.screens.SL3Screen_ProgramGenerating
import com.belvaro.app.belvaro3.activity.onboarding.screens.SL3Screen_ProgramPlan

/**
 * Holds one activity and one destination for its whole life, so every call to invoke renders the
 * same screen and only the collected state varies between recompositions.
 */
internal class OnboardingDestinationContent(
    private val activity: SL3OnboardingActivity,
    private val destination: Destination,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Screens read uiState.value inside their own branch, so they recompose whenever
        // uiStateFlow emits and always receive the latest values.
        val uiState = activity.viewModel.uiStateFlow.collectAsState()
        // Share of the onboarding flow reached once this destination is shown
        val progress = (Destination.entries.indexOf(destination) + 1).toFloat() / Destination.entries.size
        val analyticsScreens = destination.toAnalyticsScreens()
        // Reports the analytics screens each time the destination changes
        LaunchedEffect(destination) {
            activity.trackAnalyticsScreens(analyticsScreens)
        }
        when (destination) {
            Destination.ASK_JOURNEY -> {
                // isMandatory goes to the journey screen; the close action finishes the whole
                // activity rather than popping back.
                val mandatory = activity.isMandatory
                // Journey changes are stored through onJourneyChange, and completing calls
                // onDestinationCompleted with ASK_JOURNEY.
                SL3Screen_AskJourney(mandatory, { completeJourney(activity) }, { closeOnboarding(activity) }, uiState.value.journey, activity.viewModel::onJourneyChange, progress)
            }
            Destination.ASK_BIOLOGICAL_SEX -> {
                SL3Screen_AskBiologicalSex(
                    activity.viewModel::onBiologicalSexSubmitted, { backFromBiologicalSex(activity) },
                    activity.viewModel::onBiologicalSexChange,
                    progress
                )
            }
            Destination.ASK_AGE -> {
                val age = uiState.value.age
                SL3Screen_AskAge(activity.viewModel::onAgeSubmitted,
                    { backFromAge(activity) },
                    age,
                    activity.viewModel::onAgeChange,
                    progress
                )
            }
            Destination.ASK_HEIGHT -> {
                val height = uiState.value.height
                val lengthUnit = uiState.value.lengthUnit
                SL3Screen_AskHeight(
                    activity.viewModel::onHeightSubmitted,
                    { backFromHeight(activity) },
                    height,
                    lengthUnit,
                    activity.viewModel::onHeightChange,
                    activity.viewModel::onLengthUnitChange,
                    progress
                )
            }
            Destination.ASK_WEIGHT -> {
                val weight = uiState.value.weight
                val bodyWeightUnit = uiState.value.bodyWeightUnit
                // Body weight uses bodyWeightUnit with its own change handler, separate from
                // weightUnit, which the lift screens use.
                SL3Screen_AskWeight(activity.viewModel::onWeightSubmitted,
                    { backFromWeight(activity) }, weight, bodyWeightUnit,
                    activity.viewModel::onWeightChange,
                    activity.viewModel::onBodyweightUnitChange,
                    progress
                )
            }
            Destination.ASK_BENCH_PRESS -> {
                val benchPressReps = uiState.value.benchPressReps
                val benchPressWeight = uiState.value.benchPressWeight
                val weightUnit = uiState.value.weightUnit
                // weightUnit and onWeightUnitChange are shared with the squat, plan and adjust
                // screens, so a unit picked here is also the unit shown on those screens.
                SL3Screen_AskBenchPress(
                    activity.viewModel::onBenchPressSubmitted, { backFromBenchPress(activity) },
                    benchPressReps, benchPressWeight, weightUnit,
                    activity.viewModel::onBenchPressWeightChange,
                    activity.viewModel::onBenchPressRepsChange,
                    activity.viewModel::onWeightUnitChange,
                    progress
                )
            }
            Destination.ASK_SQUAT -> {
                val squatReps = uiState.value.squatReps
                val squatWeight = uiState.value.squatWeight
                val weightUnit = uiState.value.weightUnit
                SL3Screen_AskSquat(
                    activity.viewModel::onSquatSubmitted, { backFromSquat(activity) },
                    squatReps, squatWeight, weightUnit,
                    activity.viewModel::onSquatWeightChange,
                    activity.viewModel::onSquatRepsChange,
                    activity.viewModel::onWeightUnitChange,
                    progress
                )
            }
            Destination.ASK_WORKOUT_DAYS -> {
                val workoutDays = uiState.value.workoutDays
                // Both workout day screens read and write the same workoutDays state, so choices
                // made on the manual screen are still shown here after popping back.
                SL3Screen_AskWorkoutDays(
                    { submitWorkoutDays(activity) }, { backFromWorkoutDays(activity) },
                    workoutDays,
                    activity.viewModel::onWorkoutDaysChange,
                    { openManualWorkoutDays(activity) },
                    progress
                )
            }
            Destination.ASK_WORKOUT_DAYS_MANUAL -> {
                val workoutDays = uiState.value.workoutDays
                // Submitting differs from the other workout day screen only in the destination
                // passed to onWorkoutDaysSubmitted.
                SL3Screen_AskWorkoutDaysManual(
                    {
                        submitManualWorkoutDays(activity)
                    }, { backFromManualWorkoutDays(activity) }, workoutDays,
                    activity.viewModel::onWorkoutDaysChange,
                    progress
                )
            }
            Destination.ASK_NOTIFICATION -> {
                SL3Screen_AskNotification(
                    { requestNotificationPermission(activity) }, { backFromNotification(activity) },
                    progress
                )
            }
            Destination.ASK_WIDGET -> {
                SL3Screen_AskWidget({ requestWidget(activity) },
                    { backFromWidget(activity) },
                    progress
                )
            }
            Destination.ASK_PROGRAM_START -> {
                val startDate = uiState.value.startDate
                // Unlike the earlier question screens, this one receives null instead of the
                // computed progress.
                SL3Screen_AskProgramStart(startDate, { completeProgramStart(activity) }, { backFromProgramStart(activity) }, activity.viewModel::onStartDateChange, null)
            }
            Destination.PROGRAM_GENERATING -> {
                // Completion goes straight to the view model through onProgramGenerationCompleted;
                // back pops the stack like the other screens.
                SL3Screen_ProgramGenerating(activity.viewModel::onProgramGenerationCompleted,
                    { backFromProgramGenerating(activity) },
                    10000
                )
            }
            Destination.PROGRAM_PLAN -> {
                val exerciseWeights = uiState.value.exerciseWeights
                val weightUnit = uiState.value.weightUnit
                // shouldBlockBack is forced true because this plan screen is only reached from the
                // onboarding flow in this class.
                SL3Screen_ProgramPlan(exerciseWeights, weightUnit, { openAdjustStartingWeights(activity) }, { completeProgramPlan(activity) }, shouldBlockBack = true)
            }
            Destination.ADJUST_STARTING_WEIGHTS -> {
                // The preview weights come from a separate flow, collected only while this
                // destination is composed.
                val adjustPreviewWeights = activity.viewModel.adjustPreviewExerciseWeights.collectAsState()
                val exerciseWeights = uiState.value.exerciseWeights
                val previewExerciseWeights = adjustPreviewWeights.value
                val weightUnit = uiState.value.weightUnit
                // This is recomputed on every recomposition of this branch, so it follows unit
                // changes in the view model.
                val originalStartWeightsInCurrentUnit =
                    activity.viewModel.originalStartWeightsInCurrentUnit()
                // The apply callback ends onboarding through applyAdjustedWeights, while the
                // preview callback only updates the preview flow collected above.
                SL3Screen_AdjustStartingWeights(
                    exerciseWeights, previewExerciseWeights, weightUnit,
                    { adjustedWeights -> applyAdjustedWeights(activity, adjustedWeights) },
                    originalStartWeightsInCurrentUnit,
                    { adjusted -> previewAdjustedWeights(activity, adjusted) },
                    { backFromAdjustStartingWeights(activity) }
                )
            }
        }
    }

    /**
     * No navigation call is made here; the view model receives the finished destination and
     * decides what follows.
     */
    private fun completeJourney(activity: SL3OnboardingActivity) {
        activity.viewModel.onDestinationCompleted(Destination.ASK_JOURNEY)
    }

    /**
     * Finishing the activity leaves onboarding entirely, with no view model call first.
     */
    private fun closeOnboarding(activity: SL3OnboardingActivity) {
        activity.finish()
    }

    private fun backFromBiologicalSex(activity: SL3OnboardingActivity) {
        // popBackStack returns to the previous entry; if nothing can be popped it returns false,
        // and this method ignores that result.
        activity.navController.popBackStack()
    }

    private fun backFromAge(activity: SL3OnboardingActivity) {
        activity.navController.popBackStack()
    }

    private fun backFromHeight(activity: SL3OnboardingActivity) {
        activity.navController.popBackStack()
    }

    private fun backFromWeight(activity: SL3OnboardingActivity) {
        activity.navController.popBackStack()
    }

    private fun backFromBenchPress(activity: SL3OnboardingActivity) {
        activity.navController.popBackStack()
    }

    private fun backFromSquat(activity: SL3OnboardingActivity) {
        activity.navController.popBackStack()
    }

    /**
     * The destination argument lets the view model tell a submit from the preset screen apart from
     * one from the manual screen.
     */
    private fun submitWorkoutDays(activity: SL3OnboardingActivity) {
        activity.viewModel.onWorkoutDaysSubmitted(Destination.ASK_WORKOUT_DAYS)
    }

    private fun backFromWorkoutDays(activity: SL3OnboardingActivity) {
        activity.navController.popBackStack()
    }

    private fun openManualWorkoutDays(activity: SL3OnboardingActivity) {
        // The route string must match the name the navigation graph registered for this
        // destination, here the enum entry's name.
        activity.navController.navigate("ASK_WORKOUT_DAYS_MANUAL")
    }

    private fun submitManualWorkoutDays(activity: SL3OnboardingActivity) {
        activity.viewModel.onWorkoutDaysSubmitted(Destination.ASK_WORKOUT_DAYS_MANUAL)
    }

    private fun backFromManualWorkoutDays(activity: SL3OnboardingActivity) {
        activity.navController.popBackStack()
    }

    /**
     * If permission is already granted, the result is reported straight away as true; otherwise
     * only the permission flow is launched, and this method reports nothing in that branch.
     */
    private fun requestNotificationPermission(activity: SL3OnboardingActivity) {
        val notificationPermissionRepo = activity.notificationPermissionRepo
        if (notificationPermissionRepo.hasNotificationPermission()) {
            activity.viewModel.onNotificationPermissionHandled(true)
        } else {
            notificationPermissionRepo.launchPermissionFlow()
        }
    }

    private fun backFromNotification(activity: SL3OnboardingActivity) {
        activity.navController.popBackStack()
    }

    private fun requestWidget(activity: SL3OnboardingActivity) {
        // Only the widget repo is called; this method makes no view model or navigation call.
        activity.widgetRepo.requestNextWorkoutWidget()
    }

    private fun backFromWidget(activity: SL3OnboardingActivity) {
        activity.navController.popBackStack()
    }

    /**
     * The start date is already held in the view model through onStartDateChange, so completion
     * only names the destination.
     */
    private fun completeProgramStart(activity: SL3OnboardingActivity) {
        activity.viewModel.onDestinationCompleted(Destination.ASK_PROGRAM_START)
    }

    private fun backFromProgramStart(activity: SL3OnboardingActivity) {
        activity.navController.popBackStack()
    }

    private fun backFromProgramGenerating(activity: SL3OnboardingActivity) {
        activity.navController.popBackStack()
    }

    /**
     * The plan screen stays on the back stack under the adjust screen, so
     * backFromAdjustStartingWeights returns to it.
     */
    private fun openAdjustStartingWeights(activity: SL3OnboardingActivity) {
        activity.navController.navigate("ADJUST_STARTING_WEIGHTS")
    }

    private fun completeProgramPlan(activity: SL3OnboardingActivity) {
        // The same view model call ends the plan whether or not weights were adjusted;
        // onAdjustedWeightsApplied makes it too.
        activity.viewModel.onProgramPlanCompleted()
    }

    /**
     * The view model receives the adjusted weights together with a callback and decides when to
     * run it, so the adjust screen stays shown until then.
     */
    private fun applyAdjustedWeights(activity: SL3OnboardingActivity, adjustedWeights: Map<String, Double>) {
        activity.viewModel.applyAdjustedStartingWeights(
            adjustedWeights,
            { onAdjustedWeightsApplied(activity) }
        )
    }

    /**
     * The adjust screen is popped first so the back stack is back on the plan entry, then the plan
     * is completed as the continue button on the plan screen does.
     */
    private fun onAdjustedWeightsApplied(activity: SL3OnboardingActivity) {
        activity.navController.popBackStack()
        activity.viewModel.onProgramPlanCompleted()
    }

    private fun previewAdjustedWeights(
        activity: SL3OnboardingActivity,
        adjusted: Map<String, Double>
    ) {
        // Only the preview flow the adjust branch collects is updated; the weights in the UI state
        // stay unchanged until applyAdjustedWeights runs.
        activity.viewModel.previewAdjustedWeights(adjusted)
    }

    private fun backFromAdjustStartingWeights(activity: SL3OnboardingActivity) {
        // Leaving without applying drops the preview and returns to the plan screen with its
        // exerciseWeights unchanged.
        activity.navController.popBackStack()
    }
}
