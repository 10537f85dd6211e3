/*
 * Shows a RevenueCat paywall for the given offering in a full-screen box, with a top bar and an
 * optional overflow menu drawn over it. The menu's sign-out and delete actions go through
 * confirmation dialogs before the caller's callbacks run. Purchase events from the paywall
 * listener become checkout analytics callbacks, tagged with the plan captured when the purchase
 * started. A finished purchase, or a restore with an active "SL Pro" entitlement, calls
 * onPurchaseCompleted; back presses and dismiss requests reach onBack only when control is not
 * NONE.
 */
package com.belvaro.app.belvaro3.activity.gopro.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.ui.revenuecatui.Paywall
import com.revenuecat.purchases.ui.revenuecatui.PaywallListener
import com.revenuecat.purchases.ui.revenuecatui.PaywallOptions
import com.belvaro.app.R
import com.belvaro.app.belvaro3.activity.gopro.SL3GoProActivity
import com.belvaro.app.belvaro3.activity.gopro.views.SL3ConfirmationDialog
import com.belvaro.app.belvaro3.activity.gopro.views.SL3GoProOverflowMenu
import com.belvaro.app.belvaro3.activity.gopro.views.SL3GoProTopBar
import com.belvaro.app.belvaro3.repos.analytics.SL3AnalyticsRepo

/**
 * Screen that displays the RevenueCat purchase paywall.
 */
@Composable
fun SL3GoProPaywallScreen(
    offering: Offering,
    showOverflowMenu: Boolean,
    isSignedIn: Boolean,
    control: SL3GoProActivity.SL3GoProControl,
    onBack: () -> Unit,
    onCheckoutStarted: (SL3AnalyticsRepo.Action.Plan) -> Unit,
    onCheckoutCompleted: (SL3AnalyticsRepo.Action.Plan) -> Unit,
    onCheckoutCancelled: (SL3AnalyticsRepo.Action.Plan) -> Unit,
    onCheckoutFailed: (SL3AnalyticsRepo.Action.Plan) -> Unit,
    onPurchaseCompleted: () -> Unit,
    onContactSupport: () -> Unit,
    onSignOut: () -> Unit,
    onDeleteAccount: () -> Unit
) {
    // Opened by the top bar's action button and closed by every menu callback before it acts.
    var menuExpanded by remember { mutableStateOf(false) }
    var showSignOutDialog by remember { mutableStateOf(false) }
    var showDeleteDialog by remember { mutableStateOf(false) }
    // Set only in onPurchaseStarted, so a cancel, error or completion with no start seen before it
    // reports UNKNOWN. Being remembered state, it keeps the last started plan across
    // recompositions until the next start replaces it.
    var selectedPlan by remember { mutableStateOf(SL3AnalyticsRepo.Action.Plan.UNKNOWN) }

    // The handler stays enabled when control is NONE, so the back press is consumed and nothing
    // happens rather than the screen closing.
    BackHandler {
        if (control != SL3GoProActivity.SL3GoProControl.NONE) onBack()
    }

    // The paywall's own close request follows the same NONE rule as the system back press.
    val paywallOptions = PaywallOptions.Builder(dismissRequest = {
        if (control != SL3GoProActivity.SL3GoProControl.NONE) onBack()
    })
        .setOffering(offering)
        .setListener(object : PaywallListener {
            override fun onPurchaseStarted(rcPackage: Package) {
                // Track the selected plan
                selectedPlan = rcPackage.toAnalyticsPlan()
                onCheckoutStarted(selectedPlan)
            }

            // Analytics get the completion before onPurchaseCompleted runs, using the plan
            // recorded at purchase start.
            override fun onPurchaseCompleted(customerInfo: CustomerInfo, storeTransaction: StoreTransaction) {
                onCheckoutCompleted(selectedPlan)
                onPurchaseCompleted()
            }

            override fun onPurchaseCancelled() {
                onCheckoutCancelled(selectedPlan)
            }

            // The error itself is not passed on; only the plan reaches the failure callback.
            override fun onPurchaseError(error: PurchasesError) {
                onCheckoutFailed(selectedPlan)
            }

            override fun onRestoreCompleted(customerInfo: CustomerInfo) {
                // A missing entitlement gives null, which is not true, so nothing fires; restores
                // never produce checkout analytics.
                if (customerInfo.entitlements["SL Pro"]?.isActive == true) {
                    onPurchaseCompleted()
                }
            }
        })
        .build()

    androidx.compose.foundation.layout.Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .safeDrawingPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // Declared first so the top bar and menu that follow are drawn above it in the Box.
        Paywall(options = paywallOptions)

        // Top bar with back and overflow buttons
        SL3GoProTopBar(
            control = control,
            onNavClick = onBack,
            onActionClick = if (showOverflowMenu) { { menuExpanded = true } } else null
        )

        // The wrapper is aligned TopEnd so the menu opens from the corner where the overflow
        // action sits.
        if (showOverflowMenu) {
            androidx.compose.foundation.layout.Box(
                modifier = Modifier.align(Alignment.TopEnd)
            ) {
                SL3GoProOverflowMenu(
                    expanded = menuExpanded,
                    isSignedIn = isSignedIn,
                    onDismiss = { menuExpanded = false },
                    onContactSupport = { menuExpanded = false; onContactSupport() },
                    onSignOut = { menuExpanded = false; showSignOutDialog = true },
                    onDeleteAccount = { menuExpanded = false; showDeleteDialog = true }
                )
            }
        }
    }

    // Dialogs sit outside the Box and appear only after a menu choice sets their flag; dismissing
    // just clears the flag.
    if (showSignOutDialog) {
        SL3ConfirmationDialog(
            title = stringResource(R.string.dialog_sign_out_account_title),
            description = stringResource(R.string.dialog_sign_out_account_description),
            confirmText = stringResource(R.string.dialog_sign_out_account_confirm),
            cancelText = stringResource(R.string.dialog_sign_out_account_cancel),
            onConfirm = { showSignOutDialog = false; onSignOut() },
            onDismiss = { showSignOutDialog = false }
        )
    }

    // Marked destructive, and onDeleteAccount runs only from the confirm button.
    if (showDeleteDialog) {
        SL3ConfirmationDialog(
            title = stringResource(R.string.sl3_gopro_delete_account_title),
            description = stringResource(R.string.sl3_gopro_delete_account_description),
            confirmText = stringResource(R.string.sl3_gopro_delete_account_confirm),
            cancelText = stringResource(R.string.sl3_gopro_delete_account_cancel),
            isDestructive = true,
            onConfirm = { showDeleteDialog = false; onDeleteAccount() },
            onDismiss = { showDeleteDialog = false }
        )
    }
}

/**
 * Maps a RevenueCat Package to our analytics Plan enum.
 */
private fun Package.toAnalyticsPlan(): SL3AnalyticsRepo.Action.Plan {
    // Known package types map directly; any other type falls back to case-insensitive keyword
    // checks on the identifier.
    return when (packageType) {
        PackageType.MONTHLY -> SL3AnalyticsRepo.Action.Plan.MONTHLY
        PackageType.ANNUAL -> SL3AnalyticsRepo.Action.Plan.YEARLY
        PackageType.THREE_MONTH -> SL3AnalyticsRepo.Action.Plan.QUARTERLY
        else -> when {
            // Checks run in order and the first match wins, so "3monthly_pack" becomes MONTHLY,
            // never QUARTERLY, because it contains "monthly". "pro_Annual" skips the monthly test
            // and matches "annual", giving YEARLY.
            identifier.contains("monthly", ignoreCase = true) -> SL3AnalyticsRepo.Action.Plan.MONTHLY
            identifier.contains("yearly", ignoreCase = true) ||
                    identifier.contains("annual", ignoreCase = true) -> SL3AnalyticsRepo.Action.Plan.YEARLY
            identifier.contains("quarterly", ignoreCase = true) ||
                    identifier.contains("3month", ignoreCase = true) -> SL3AnalyticsRepo.Action.Plan.QUARTERLY
            else -> SL3AnalyticsRepo.Action.Plan.UNKNOWN
        }
    }
}
