/*
 * Drives redemption of a web purchase link and publishes progress as a state flow for the screen.
 * handleIntent records the link, fails at once with InvalidLink when it is null or blank, and
 * otherwise redeems it in viewModelScope, moving to Loading, then Success or Failure. retry
 * replays the recorded link through the same path.
 */
package com.belvaro.app.belvaro3.activity.redemption

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.app.purchases.PurchaseCoordinator
import com.belvaro.app.belvaro3.purchases.redemption.SL3WebPurchaseRedemptionManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SL3WebPurchaseRedemptionViewModel(
    private val redemptionManager: SL3WebPurchaseRedemptionManager,
    private val purchaseCoordinator: PurchaseCoordinator
) : ViewModel() {

    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        data class Success(val result: SL3WebPurchaseRedemptionManager.Result.Success) : UiState()
        /**
         * Holds every non-success result, including InvalidLink for a missing link.
         */
        data class Failure(val result: SL3WebPurchaseRedemptionManager.Result) : UiState()
    }

    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Stored even when null or blank, so retry after an empty intent does nothing.
     */
    private var lastDataString: String? = null

    fun handleIntent(intent: Intent?) {
        val intentDataString = intent?.dataString
        lastDataString = intentDataString

        if (intentDataString.isNullOrBlank()) {
            _uiState.value = UiState.Failure(SL3WebPurchaseRedemptionManager.Result.InvalidLink)
            return
        }

        viewModelScope.launch {
            _uiState.value = UiState.Loading
            // Only the action and link are carried over; the incoming intent's extras are dropped.
            val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse(intentDataString))
            val result = redemptionManager.redeemFromIntent(activityIntent)
            when (result) {
                is SL3WebPurchaseRedemptionManager.Result.Success -> {
                    try {
                        // A failed refresh is swallowed, so a redeemed link still reports Success.
                        purchaseCoordinator.refreshEntitlements()
                    } catch (_: Exception) {
                    }
                    _uiState.value = UiState.Success(result)
                }
                else -> {
                    _uiState.value = UiState.Failure(result)
                }
            }
        }
    }

    fun retry() {
        val data = lastDataString ?: return
        handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse(data)))
    }
}
