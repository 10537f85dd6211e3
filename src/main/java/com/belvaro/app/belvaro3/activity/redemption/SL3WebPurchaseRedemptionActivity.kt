/*
 * Shows the activation screen for a web purchase and hands incoming links to the view model. The
 * activity passes both the launch intent and any later intent to `handleIntent`, then renders
 * `RedemptionScreen` from the view model's `uiState` flow. Idle and Loading show a spinner,
 * Success shows a confirmation, and Failure turns the `Result` it carries into a user-facing
 * message. `Try again` calls `retry`. `Continue` starts the splash intent in a fresh task and
 * finishes this activity.
 */
package com.belvaro.app.belvaro3.activity.redemption

import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import com.belvaro.app.belvaro3.activity.SL3BaseActivity
import com.belvaro.lib.core.temp.navigation.GoToAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belvaro.app.belvaro3.purchases.redemption.SL3WebPurchaseRedemptionManager.Result
import com.belvaro.app.belvaro3.views.SL3ButtonFilledPrimary
import com.belvaro.app.belvaro3.views.SL3ButtonOutlined

/**
 * Stateless: it draws only from `state`, and every action goes back to the caller through the two
 * callbacks, so the activity owns all navigation.
 */
@Composable
private fun RedemptionScreen(
    state: SL3WebPurchaseRedemptionViewModel.UiState,
    onTryAgain: () -> Unit,
    onContinue: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(PaddingValues(horizontal = 24.dp, vertical = 24.dp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        when (state) {
            // Idle is drawn the same as Loading, so the spinner is already visible before the
            // first `handleIntent` result arrives.
            SL3WebPurchaseRedemptionViewModel.UiState.Idle,
            SL3WebPurchaseRedemptionViewModel.UiState.Loading -> {
                CircularProgressIndicator()
                Spacer(Modifier.height(16.dp))
                Text(
                    text = "Activating your subscription…",
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center
                )
            }

            is SL3WebPurchaseRedemptionViewModel.UiState.Success -> {
                Text(
                    text = "Subscription activated.",
                    style = MaterialTheme.typography.headlineSmall,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(16.dp))
                SL3ButtonFilledPrimary(
                    modifier = Modifier.fillMaxWidth(),
                    text = "Continue",
                    onClick = onContinue
                )
            }

            is SL3WebPurchaseRedemptionViewModel.UiState.Failure -> {
                // Because this `when` is used as an expression, it must cover every `Result` case,
                // including `Success` and `NoRedemptionNeeded`. An `Error` whose message is blank
                // or whitespace-only, such as "  ", falls back to the generic retry text.
                val message = when (val result = state.result) {
                    Result.NoRedemptionNeeded -> "No subscription to activate."
                    is Result.Success -> "Subscription activated."
                    Result.InvalidLink -> "This link is invalid."
                    Result.InvalidToken -> "This link is no longer valid."
                    Result.PurchaseBelongsToOtherUser ->
                        "This purchase belongs to a different account on this device."
                    is Result.Expired -> "This link has expired. Please request a new link."
                    is Result.Error -> result.message.ifBlank { "Unable to activate subscription. Please try again." }
                }
                // The heading stays the same for every failure; only the message below it varies
                // with the result.
                Text(
                    text = "We couldn’t activate your subscription.",
                    style = MaterialTheme.typography.headlineSmall,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = message,
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Spacer(Modifier.height(16.dp))
                // Retrying is the primary action. The outlined `Continue` below it lets the user
                // leave without retrying.
                SL3ButtonFilledPrimary(
                    modifier = Modifier.fillMaxWidth(),
                    text = "Try again",
                    onClick = onTryAgain
                )
                Spacer(Modifier.height(8.dp))
                SL3ButtonOutlined(
                    modifier = Modifier.fillMaxWidth(),
                    text = "Continue",
                    onClick = onContinue
                )
            }
        }
    }
}

/**
 * Activates a subscription bought on the web. Opened by RevenueCat's redemption deep link
 * (<scheme>://redeem_web_purchase?redemption_token=…); Continue enters the app through the splash
 * screen, which routes by the premium state just refreshed.
 */
class SL3WebPurchaseRedemptionActivity : SL3BaseActivity() {
    /**
     * Obtained through Koin's `viewModel` delegate, so it is scoped to this activity's
     * ViewModelStore and keeps its state across configuration changes.
     */
    private val viewModel: SL3WebPurchaseRedemptionViewModel by viewModel()

    /**
     * Hands the intent that started the activity to the view model, which reads the redemption
     * link from it.
     */
    override fun initialize(intent: Intent) {
        viewModel.handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later `getIntent` calls see the newest link rather
        // than the one that first launched the activity.
        setIntent(intent)
        // A second link arriving while the screen is open starts a new redemption instead of being
        // ignored.
        viewModel.handleIntent(intent)
    }

    /**
     * `collectAsState` recomposes the screen on each `uiState` emission.
     */
    override fun provideContent(): @Composable () -> Unit = {
        val state by viewModel.uiState.collectAsState()
        RedemptionScreen(
            state = state,
            onTryAgain = { viewModel.retry() },
            onContinue = {
                startActivity(
                    GoToAction.splashActivityIntent()
                        .setPackage(packageName)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
                )
                finish()
            },
        )
    }
}
