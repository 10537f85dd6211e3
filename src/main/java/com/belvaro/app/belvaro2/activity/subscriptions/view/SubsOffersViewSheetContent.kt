/*
 * Fills a bottom sheet with the all-plans offer content, passing the trial flag, three prices and
 * three plan callbacks straight through. Only the continue action is handled here, and it hides
 * the sheet within the caller's scope.
 */
package com.belvaro.app.belvaro2.activity.subscriptions.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ExperimentalMaterialApi
@Composable
internal fun ColumnScope.SubsOffersViewSheetContent(
    userHasFreeTrialAvailable: Boolean,
    yearlyPrice: String,
    quarterlyPrice: String,
    monthlyPrice: String,
    onRequestYearlyFlow: () -> Unit,
    onRequestQuarterlyFlow: () -> Unit,
    onRequestMonthlyFlow: () -> Unit,
    scope: CoroutineScope,
    bottomSheetState: ModalBottomSheetState,
) {
    // hide() suspends, so onContinue launches it in scope rather than calling it directly.
    // Continuing only closes the sheet and starts no plan flow.
    AllPlansBottomSheetContent(
        hasFreeTrial = userHasFreeTrialAvailable,
        yearlyPrice = yearlyPrice,
        quarterlyPrice = quarterlyPrice,
        monthlyPrice = monthlyPrice,
        onRequestYearlyFlow = onRequestYearlyFlow,
        onRequestQuarterlyFlow = onRequestQuarterlyFlow,
        onRequestMonthlyFlow = onRequestMonthlyFlow,
        onContinue = {
            scope.launch { bottomSheetState.hide() }
        },
    )
}
