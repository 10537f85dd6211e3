/*
 * Runs the older paywall flow inside one activity. initialize stores the mandatory flag on the
 * view model. provideContent builds a NavHost whose routes are the names of
 * SubscriptionsViewModel.Destination, starting at the view model's startDestination. Every screen
 * reads the same activity-held view model. Four LaunchedEffects collect its navigation, export,
 * finish and error streams for as long as the content stays composed.
 */
package com.belvaro.app.belvaro2.activity.subscriptions

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.belvaro.app.R
import com.belvaro.app.belvaro2.activity.Belvaro2Activity
import com.belvaro.app.belvaro2.activity.subscriptions.SubscriptionsViewModel.Destination
import com.belvaro.app.belvaro2.theme.BelvaroTheme
import com.belvaro.app.belvaro2.ui.base.BelvaroDialog_Alert

/**
 * The earlier paywall: one nav graph over the view model's destinations, started at the one the
 * view model picks from the user's purchases.
 */
class SubscriptionsActivity : Belvaro2Activity() {

  companion object ARGS {
    /**
     * Boolean extra on the starting intent; when true the paywall on its start screen cannot be
     * closed.
     */
    const val ARG_SUBSCRIPTIONS_MANDATORY = "SubscriptionsActivity.Mandatory"
  }

  /**
   * The provider is passed to lazy as its initializer and runs once, on first access. The flag set
   * in initialize and the state each screen reads therefore belong to the same instance.
   */
  internal val viewModel: SubscriptionsViewModel by lazy(
      SubscriptionsViewModelProvider(this, null, null, null))

  override fun initialize(intent: Intent) {
    // A missing extra reads as false, so an intent without it opens a paywall that can be closed.
    viewModel.isMandatory = intent.getBooleanExtra(ARG_SUBSCRIPTIONS_MANDATORY, false)
  }

  /**
   * errorDialogText is remembered across recompositions. collectErrorDialog sets it and the alert
   * shows, and either dialog button sets it back to null, which removes the alert.
   */
  override fun provideContent(): @Composable () -> Unit = {
    val navController = rememberNavController()
    val errorDialogText = remember { mutableStateOf<String?>(null) }

    NavHost(
        navController = navController,
        startDestination = viewModel.startDestination.name,
        modifier = Modifier.fillMaxSize().background(BelvaroTheme.colors.background),
    ) {
      // Routes use Destination names, so they match startDestination.name and whatever
      // collectDestinations navigates to.
      composable(Destination.SUBS_IMPORTANT_UPDATE.name) {
        SubsImportantUpdateScreen(this@SubscriptionsActivity)
      }
      // Only Q&A receives the controller, because its back action pops the stack and finishes the
      // activity when there is nothing left to pop.
      composable(Destination.SUBS_QA.name) {
        SubsQaScreen(this@SubscriptionsActivity, navController)
      }
      // The free-trial and offers contents are built from the activity and controller. What they
      // return is then called with the composable block's receiver scope and its
      // NavBackStackEntry.
      composable(Destination.SUBS_FREE_TRIAL_1.name) {
        SubsFreeTrial1Content(this@SubscriptionsActivity, navController)(this, it)
      }
      composable(Destination.SUBS_FREE_TRIAL_2.name) {
        SubsFreeTrial2Content(this@SubscriptionsActivity, navController)(this, it)
      }
      composable(Destination.SUBS_OFFERS.name) {
        SubsOffersContent(this@SubscriptionsActivity, navController)(this, it)
      }
      composable(Destination.SUBS_MANAGE.name) {
        SubsManageScreen(this@SubscriptionsActivity)
      }
    }

    errorDialogText.value?.let { text ->
      BelvaroDialog_Alert(
          title = stringResource(R.string.key_subOffer_dialogTitle_flowFailed),
          text = text,
          dismissText = "",
          confirmText = stringResource(R.string.key_ok),
          onDismiss = { errorDialogText.value = null },
          onConfirm = { errorDialogText.value = null },
          isCancelable = true,
      )
    }

    LaunchedEffect("Navigation") { collectDestinations(this@SubscriptionsActivity, navController) }
    LaunchedEffect("Export Data") { collectExportData(this@SubscriptionsActivity) }
    LaunchedEffect("Finish") { collectFinish(this@SubscriptionsActivity) }
    LaunchedEffect("Errors") { collectErrorDialog(this@SubscriptionsActivity, errorDialogText) }
  }
}
