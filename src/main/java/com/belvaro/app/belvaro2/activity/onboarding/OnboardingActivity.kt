/*
 * Hosts the whole onboarding flow in one activity, whose Compose navigation graph starts on the
 * reviews screen and maps each OnboardingScreen entry to its screen. The shared view model holds
 * flow state, such as the mandatory flag and the chosen sex, and receives the user's actions from
 * the screens wired here. Results from the sign-in and subscription activities are passed to the
 * view model only on RESULT_OK. Two launched effects with constant keys run once per composition
 * and stay active across recompositions: one hands the nav controller to handleNavigation, the
 * other calls handleExternalNavigation on the activity.
 */
package com.belvaro.app.belvaro2.activity.onboarding

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.belvaro.app.belvaro2.activity.Belvaro2Activity
import com.belvaro.app.belvaro2.activity.onboarding.view.OnboardingReviewsView
import com.belvaro.app.belvaro2.activity.onboarding.view.OnboardingWidgetView
import com.belvaro.app.belvaro2.theme.BelvaroTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.belvaro.app.belvaro2.activity.onboarding.view.OnboardingSexView

class OnboardingActivity : Belvaro2Activity() {

  /**
   * The companion is named ARGS, so callers can write either
   * OnboardingActivity.ARGS.ARG_ONBOARDING_MANDATORY or the shorter
   * OnboardingActivity.ARG_ONBOARDING_MANDATORY.
   */
  companion object ARGS {
    /**
     * Boolean extra on the starting intent; when true the onboarding is marked as mandatory.
     */
    const val ARG_ONBOARDING_MANDATORY = "OnboardingActivity.Mandatory"
  }

  /**
   * Resolved lazily through Koin on first access; the result callbacks, initialize and every
   * screen lambda below share this one instance.
   */
  internal val viewModel by viewModel<OnboardingViewModel>()

  /** Sign in flow */
  val signInActivityResult: ActivityResultLauncher<Intent> =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
          // Any other result code, including a cancelled sign-in, is ignored, so the view model
          // hears only of a completed sign-in.
          viewModel.onSignInCompleted()
        }
      }

  /** Subscription flow */
  val subscriptionActivityResult: ActivityResultLauncher<Intent> =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult
        ->
        if (activityResult.resultCode == RESULT_OK) {
          // As with sign-in, a cancelled or failed purchase screen never reaches the view model.
          viewModel.onPurchaseScreenCompleted()
        }
      }

  override fun initialize(intent: Intent) {
    if (intent != null) {
      // A missing extra reads as false, so onboarding is optional unless the caller explicitly
      // sets the flag.
      val isOnboardingMandatory = intent.getBooleanExtra(ARG_ONBOARDING_MANDATORY, false)
      viewModel.onboardingMandatory = isOnboardingMandatory
    }
  }

  /**
   * The nav controller is remembered, so recomposition keeps the same back stack instead of
   * restarting at the reviews screen.
   */
  override fun provideContent(): @Composable () -> Unit = {
    val navController = rememberNavController()
    NavHost(
        navController = navController,
        startDestination = OnboardingScreen.REVIEWS.name,
        modifier =
            Modifier.fillMaxSize().background(BelvaroTheme.colors.background).safeDrawingPadding()
    ) {
      // As the start destination, this screen has nothing beneath it in the back stack, so its
      // back action finishes the activity rather than popping.
      composable(OnboardingScreen.REVIEWS.name) {
        // collectAsState recomposes this screen whenever the flag changes; when onboarding is
        // mandatory, the progress indicator is hidden.
        val isOnboardingMandatory by viewModel.isOnboardingMandatory.collectAsState()
        // Continue goes through the view model rather than the nav controller, so the next
        // destination is chosen there.
        OnboardingReviewsView(
            hideProgress = isOnboardingMandatory,
            onClickContinue = { viewModel.onFinishReviews() },
            onClickBack = { this@OnboardingActivity.finish() })
      }
      // These screens take the activity and the shared nav controller directly, unlike the
      // reviews, widget and sex screens, which are wired to view model callbacks here.
      composable(OnboardingScreen.GOALS.name) { OnboardingGoals(this@OnboardingActivity, navController) }
      composable(OnboardingScreen.INTRO_CHART.name) { OnboardingIntroChart(this@OnboardingActivity, navController) }
      composable(OnboardingScreen.EXPERIENCE.name) { OnboardingExperience(this@OnboardingActivity, navController) }
      composable(OnboardingScreen.CONSISTENCY.name) { OnboardingConsistency(this@OnboardingActivity, navController) }
      composable(OnboardingScreen.LOCATION.name) { OnboardingLocation(this@OnboardingActivity, navController) }
      composable(OnboardingScreen.WEEKLY_FREQUENCY.name) { OnboardingWeeklyFrequency(this@OnboardingActivity, navController) }
      composable(OnboardingScreen.TIME_PER_WORKOUT.name) { OnboardingTimePerWorkout(this@OnboardingActivity, navController) }
      composable(OnboardingScreen.DAYS_IN_WEEK.name) { OnboardingDaysInWeek(this@OnboardingActivity, navController) }
      // Back pops one entry from the back stack, while continue is left to the view model.
      composable(OnboardingScreen.WIDGET.name) {
        OnboardingWidgetView(
            onClickContinue = { viewModel.onWidgetScreenFinished() },
            onClickBack = { navController.popBackStack() })
      }
      composable(OnboardingScreen.SEX.name) {
        // The chosen sex lives in the view model's state, so returning to this screen shows the
        // earlier selection.
        val sex by viewModel.onboardingSex.collectAsState()
        OnboardingSexView(
            sex = sex,
            onSexSelected = { viewModel.onSexSelected(it) },
            onBackRequest = { navController.popBackStack() })
      }
      composable(OnboardingScreen.AGE.name) { OnboardingAge(this@OnboardingActivity, navController) }
      composable(OnboardingScreen.HEIGHT.name) { OnboardingHeight(this@OnboardingActivity, navController) }
      composable(OnboardingScreen.WEIGHT.name) { OnboardingWeight(this@OnboardingActivity, navController) }
      composable(OnboardingScreen.WEIGHT_GOAL.name) { OnboardingWeightGoal(this@OnboardingActivity, navController) }
      composable(OnboardingScreen.BENCH_PRESS.name) { OnboardingBenchPress(this@OnboardingActivity, navController) }
      composable(OnboardingScreen.SQUAT.name) { OnboardingSquat(this@OnboardingActivity, navController) }
      composable(OnboardingScreen.ALL_DONE.name) { OnboardingAllDone(this@OnboardingActivity, navController) }
      composable(OnboardingScreen.PROGRAM_GENERATION.name) {
        OnboardingProgramGeneration(this@OnboardingActivity, navController)
      }
      composable(OnboardingScreen.PROGRAM_READY.name) {
        OnboardingProgramReady(this@OnboardingActivity, navController)
      }
      composable(OnboardingScreen.PROGRAM_START_DATE.name) {
        OnboardingProgramStartDate(this@OnboardingActivity, navController)
      }
      // The final screen gets only the activity and no nav controller.
      composable(OnboardingScreen.FINAL.name) { OnboardingFinal(this@OnboardingActivity) }
    }

    LaunchedEffect("Navigation") { navController.handleNavigation(this@OnboardingActivity) }
    LaunchedEffect("External Navigation") { this@OnboardingActivity.handleExternalNavigation() }
  }
}
