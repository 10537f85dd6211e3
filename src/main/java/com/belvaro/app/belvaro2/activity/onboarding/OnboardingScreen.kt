/*
 * Connects the onboarding nav graph to its step screens. Route names come straight from
 * OnboardingSteps, and each composable wrapper reads the NavBackStackEntry that NavHost supplies,
 * then passes it with the activity and controller to that step's destination. Two suspend
 * extensions turn the activity's flows into actions: handleNavigation drives a NavHostController,
 * and handleExternalNavigation opens other screens. Each runs inside a coroutineScope, so it lasts
 * as long as the coroutine that calls it and stops when that coroutine is cancelled.
 */
package com.belvaro.app.belvaro2.activity.onboarding

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataDaysInWeek
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingSteps
import kotlinx.coroutines.coroutineScope

/**
 * The routes of the onboarding nav graph. Each name equals the [OnboardingSteps] constant of the
 * same step, because the view model's navigation flow navigates to `step.name`.
 */
sealed class OnboardingScreen(val name: String) {
    /**
     * The route string is copied from the matching OnboardingSteps constant. Renaming a step
     * constant therefore renames its route too, which keeps the NavHost routes and the names the
     * navigation flow sends the same.
     */
    object REVIEWS : OnboardingScreen(OnboardingSteps.REVIEWS.name)
    object GOALS : OnboardingScreen(OnboardingSteps.GOALS.name)
    object INTRO_CHART : OnboardingScreen(OnboardingSteps.INTRO_CHART.name)
    object EXPERIENCE : OnboardingScreen(OnboardingSteps.EXPERIENCE.name)
    object CONSISTENCY : OnboardingScreen(OnboardingSteps.CONSISTENCY.name)
    object LOCATION : OnboardingScreen(OnboardingSteps.LOCATION.name)
    object WEEKLY_FREQUENCY : OnboardingScreen(OnboardingSteps.WEEKLY_FREQUENCY.name)
    object TIME_PER_WORKOUT : OnboardingScreen(OnboardingSteps.TIME_PER_WORKOUT.name)
    object DAYS_IN_WEEK : OnboardingScreen(OnboardingSteps.DAYS_IN_WEEK.name)
    object WIDGET : OnboardingScreen(OnboardingSteps.WIDGET.name)
    object SEX : OnboardingScreen(OnboardingSteps.SEX.name)
    object AGE : OnboardingScreen(OnboardingSteps.AGE.name)
    object HEIGHT : OnboardingScreen(OnboardingSteps.HEIGHT.name)
    object WEIGHT : OnboardingScreen(OnboardingSteps.WEIGHT.name)
    object WEIGHT_GOAL : OnboardingScreen(OnboardingSteps.WEIGHT_GOAL.name)
    object BENCH_PRESS : OnboardingScreen(OnboardingSteps.BENCH_PRESS.name)
    object SQUAT : OnboardingScreen(OnboardingSteps.SQUAT.name)
    object ALL_DONE : OnboardingScreen(OnboardingSteps.ALL_DONE.name)
    object PROGRAM_GENERATION : OnboardingScreen(OnboardingSteps.PROGRAM_GENERATION.name)
    object PROGRAM_READY : OnboardingScreen(OnboardingSteps.PROGRAM_READY.name)
    object PROGRAM_START_DATE : OnboardingScreen(OnboardingSteps.PROGRAM_START_DATE.name)
    object FINAL : OnboardingScreen(OnboardingSteps.FINAL.name)
}

/** A day picked on the days-in-week step. */
typealias DayInWeekItem = OnboardingDataDaysInWeek

/**
 * The back stack entry of the destination being drawn: NavHost provides it as the view model store
 * owner of each destination's content.
 */
@Composable
private fun currentEntry(): NavBackStackEntry =
    checkNotNull(LocalViewModelStoreOwner.current as? NavBackStackEntry) {
        "An onboarding step is drawn outside the onboarding nav graph"
    }

/**
 * Every wrapper gets its entry from currentEntry(). It must be called from inside a NavHost
 * destination's content; anywhere else checkNotNull throws IllegalStateException with the message
 * above. Goals passes the entry as a third argument.
 */
@Composable
internal fun OnboardingGoals(activity: OnboardingActivity, navHostController: NavHostController) =
    OnboardingGoalsDestination(activity, navHostController, currentEntry())

/**
 * Here the destination is built from the activity and controller alone, and the value it returns
 * is then called with the entry. The wrappers from Experience through Squat follow this same
 * two-step shape.
 */
@Composable
internal fun OnboardingIntroChart(activity: OnboardingActivity, navHostController: NavHostController) =
    OnboardingIntroChartDestination(activity, navHostController)(currentEntry())

@Composable
internal fun OnboardingExperience(activity: OnboardingActivity, navHostController: NavHostController) =
    OnboardingExperienceDestination(activity, navHostController)(currentEntry())

@Composable
internal fun OnboardingConsistency(activity: OnboardingActivity, navHostController: NavHostController) =
    OnboardingConsistencyDestination(activity, navHostController)(currentEntry())

@Composable
internal fun OnboardingLocation(activity: OnboardingActivity, navHostController: NavHostController) =
    OnboardingLocationDestination(activity, navHostController)(currentEntry())

@Composable
internal fun OnboardingWeeklyFrequency(activity: OnboardingActivity, navHostController: NavHostController) =
    OnboardingWeeklyFrequencyDestination(activity, navHostController)(currentEntry())

@Composable
internal fun OnboardingTimePerWorkout(activity: OnboardingActivity, navHostController: NavHostController) =
    OnboardingTimePerWorkoutDestination(activity, navHostController)(currentEntry())

@Composable
internal fun OnboardingDaysInWeek(activity: OnboardingActivity, navHostController: NavHostController) =
    OnboardingDaysInWeekDestination(activity, navHostController)(currentEntry())

@Composable
internal fun OnboardingAge(activity: OnboardingActivity, navHostController: NavHostController) =
    OnboardingAgeRoute(activity, navHostController)(currentEntry())

@Composable
internal fun OnboardingHeight(activity: OnboardingActivity, navHostController: NavHostController) =
    OnboardingHeightRoute(activity, navHostController)(currentEntry())

@Composable
internal fun OnboardingWeight(activity: OnboardingActivity, navHostController: NavHostController) =
    OnboardingWeightRoute(activity, navHostController)(currentEntry())

@Composable
internal fun OnboardingWeightGoal(activity: OnboardingActivity, navHostController: NavHostController) =
    OnboardingWeightGoalRoute(activity, navHostController)(currentEntry())

@Composable
internal fun OnboardingBenchPress(activity: OnboardingActivity, navHostController: NavHostController) =
    OnboardingBenchPressRoute(activity, navHostController)(currentEntry())

@Composable
internal fun OnboardingSquat(activity: OnboardingActivity, navHostController: NavHostController) =
    OnboardingSquatRoute(activity, navHostController)(currentEntry())

/**
 * AllDone, ProgramGeneration, ProgramReady and ProgramStartDate take the entry as a third
 * argument, as Goals does.
 */
@Composable
internal fun OnboardingAllDone(activity: OnboardingActivity, navHostController: NavHostController) =
    OnboardingAllDoneDestination(activity, navHostController, currentEntry())

@Composable
internal fun OnboardingProgramGeneration(activity: OnboardingActivity, navHostController: NavHostController) =
    OnboardingProgramGenerationDestination(activity, navHostController, currentEntry())

@Composable
internal fun OnboardingProgramReady(activity: OnboardingActivity, navHostController: NavHostController) =
    OnboardingProgramReadyDestination(activity, navHostController, currentEntry())

@Composable
internal fun OnboardingProgramStartDate(activity: OnboardingActivity, navHostController: NavHostController) =
    OnboardingStartDateDestination(activity, navHostController, currentEntry())

/** The final step takes no controller: there is no way back from it. */
@Composable
internal fun OnboardingFinal(activity: OnboardingActivity) =
    OnboardingFinalDestination(activity, currentEntry())

/** Follows the view model's steps on this controller until the calling coroutine is cancelled. */
internal suspend fun NavHostController.handleNavigation(activity: OnboardingActivity) = coroutineScope {
    // The controller and the new scope are both handed to collectOnboardingNavigation.
    // coroutineScope returns only after every coroutine launched in that scope has finished, and
    // cancelling the caller cancels them all.
    activity.collectOnboardingNavigation(this@handleNavigation, this)
}

/** Opens sign in and the paywall when the view model asks, until the calling coroutine is cancelled. */
internal suspend fun OnboardingActivity.handleExternalNavigation() = coroutineScope {
    // Same pattern as handleNavigation: the launch flows are collected in a child scope that ends
    // when the caller is cancelled.
    collectLaunchFlows(this)
}
