package com.belvaro.app.belvaro2.activity.subscriptions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavHostController
import com.belvaro.app.belvaro2.activity.subscriptions.SubscriptionsViewModel.Destination
import com.belvaro.app.belvaro2.activity.subscriptions.view.SubsImportantUpdateView
import com.belvaro.app.belvaro2.activity.subscriptions.view.SubsManageView
import com.belvaro.app.belvaro2.activity.subscriptions.view.SubsQAView

/**
 * The lapsed-subscription screen. Its toolbar, and so its way out, is hidden while the paywall is
 * mandatory and starts here.
 */
@Composable
internal fun SubsImportantUpdateScreen(activity: SubscriptionsActivity) {
  val viewModel = activity.viewModel
  // The toolbar is hidden only when the paywall is mandatory and started here. Reached from
  // another start destination, this screen keeps its way back. While the paywall is mandatory,
  // back does nothing.
  SubsImportantUpdateView(
      showToolbar = !viewModel.isMandatory || viewModel.startDestination != Destination.SUBS_IMPORTANT_UPDATE,
      range = viewModel.numberOfWorkoutsSinceYear.collectAsState().value,
      expiredPurchase = viewModel.lastExpiredProSubscription.collectAsState().value,
      powerPackPurchase = viewModel.lastPowerPackSubscription.collectAsState().value,
      hasFreeTrial = viewModel.eligibleForFreeTrial.collectAsState().value,
      onClickMoreInfo = { viewModel.onClickMoreInfo() },
      onClickContinue = { viewModel.onClickContinueInImportantUpdate() },
      onClickBack = { if (!viewModel.isMandatory) activity.finish() },
  )
}

/** Questions and answers; back returns to the screen that opened it, or closes a paywall started here. */
@Composable
internal fun SubsQaScreen(activity: SubscriptionsActivity, navController: NavHostController) {
  val viewModel = activity.viewModel
  // popBackStack returns false when this is the only entry, that is, when Q&A was the start
  // destination, and then the activity finishes.
  SubsQAView(
      isPowerPack = viewModel.eligibleForPowerPackOffer.collectAsState().value,
      hasFreeTrial = viewModel.eligibleForFreeTrial.collectAsState().value,
      onClickBack = { if (!navController.popBackStack()) activity.finish() },
      onExportDataClick = { viewModel.onExportDataClicked(activity) },
  )
}

/** The user's purchases; back closes the paywall. */
@Composable
internal fun SubsManageScreen(activity: SubscriptionsActivity) {
  // Back always finishes the activity, even when this screen was reached from another screen in
  // the graph.
  SubsManageView(
      allPurchases = activity.viewModel.allPurchases.collectAsState().value,
      onClickBack = { activity.finish() },
  )
}
