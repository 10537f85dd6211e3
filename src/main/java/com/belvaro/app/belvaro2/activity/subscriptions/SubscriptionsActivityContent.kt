/*
 * Builds the Compose UI of the subscriptions activity: a NavHost where each route shows one
 * subscription screen, plus a progress dialog and an error alert. The activity's view model drives
 * it. Its startDestination picks the first route, and four LaunchedEffect collectors listen to its
 * relays and to billing purchase updates. They navigate, export data, finish the activity or set
 * the error text. That error string is the only local state: the alert shows while it is non-null,
 * and the alert's lambda clears it.
 */
package com.belvaro.app.belvaro2.activity.subscriptions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navOptions

import com.belvaro.app.R
import com.belvaro.app.belvaro2.theme.BelvaroTheme
import com.belvaro.app.belvaro2.ui.base.BelvaroDialog_Alert
import com.belvaro.app.belvaro2.ui.base.BelvaroDialog_Content

class SubscriptionsActivityContent(
    private val activity: SubscriptionsActivity
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The same controller goes to the screens that navigate and to the navigation collector
        // below, so both act on one back stack.
        val qaNavHostController = rememberNavController()

        // rememberSaveable keeps the pending message across configuration changes, so an alert on
        // screen survives rotation; null means no alert.
        var error: String? by rememberSaveable { mutableStateOf<String?>(null) }

        NavHost(
            navController = qaNavHostController,
            startDestination = activity.viewModel.startDestination.name,
            modifier = Modifier
                .fillMaxSize()
                .background(BelvaroTheme.colors.background),
        ) {
            composable("SUBS_IMPORTANT_UPDATE") {
                SubsImportantUpdateScreen(activity = activity)
            }

            composable("SUBS_QA") {
                SubsQaScreen(activity = activity, navController = qaNavHostController)
            }

            composable("SUBS_FREE_TRIAL_1") {
                SubsFreeTrial1Screen(activity = activity, navController = qaNavHostController)
            }

            composable("SUBS_FREE_TRIAL_2") {
                SubsFreeTrial2Screen(activity = activity, navController = qaNavHostController)
            }

            composable("SUBS_OFFERS") {
                SubsOffersScreen(activity = activity, navController = qaNavHostController)
            }

            composable("SUBS_MANAGE") {
                SubsManageScreen(activity = activity)
            }
        }

        // collectAsState recomposes whenever the view model's flag changes, so the progress dialog
        // appears and disappears with it; passing ignore means a dismiss request has no effect
        // here.
        if (activity.viewModel.showRedeemingPurchasesDialog.collectAsState().value) {
            BelvaroDialog_Content(
                stringResource(R.string.key_subOffer_dialogTitle_processingPurchase),
                ::ignore,
                { CircularProgressIndicator() },
            )
        }

        // The lambda that sets error back to null removes this alert on the next recomposition.
        error?.let { e ->
            BelvaroDialog_Alert(
                stringResource(R.string.key_subOffer_dialogTitle_flowFailed),
                e,
                "",
                stringResource(R.string.key_ok),
                ::ignore,
                { error = null },
                false,
            )
        }

        // With constant keys, each of these effects starts once when the content enters
        // composition and is not restarted on recomposition; each collector is cancelled when the
        // content leaves composition.
        LaunchedEffect("Navigation") {
            activity.viewModel.navigateToSubscriptionsRelay
                .collect {
                    // Events other than Collapsed and OnTop are ignored.
                    when (it) {
                        is Collapsed -> {
                            // With inclusive = false, every entry above the named route is popped
                            // and that route stays on top; if the route is not on the back stack,
                            // nothing is popped.
                            qaNavHostController.popBackStack(
                                route = it.screen.name,
                                inclusive = false,
                            )
                        }
                        is OnTop -> {
                            qaNavHostController.navigate(
                                route = it.screen.name,
                                navOptions = navOptions {
                                    // launchSingleTop avoids pushing a second copy when the target
                                    // route is already on top of the back stack.
                                    launchSingleTop = true
                                },
                            )
                        }
                        else -> {}
                    }
                }
        }

        LaunchedEffect("Export Data") {
            activity.viewModel.exportDataRelay
                .collect {
                    // Each emission from the relay triggers one export with that emission's app
                    // events.
                    activity.exportData(
                        appEvents = it.appEvents,
                    )
                }
        }

        LaunchedEffect("Finish") {
            activity.viewModel.finishRelay
                .collect {
                    // Any emission finishes the activity, whatever its value.
                    activity.finish()
                }
        }

        LaunchedEffect("Purchase Errors") {
            activity.viewModel.billingClient
                .purchaseUpdates
                .collect {
                    when (val result = it.result) {
                        is Error -> {
                            // Because this when is used as an expression, it must be exhaustive,
                            // so Unexpected and ServiceDisconnected cover every error type it can
                            // receive.
                            error = when (val error = result.error) {
                                is Unexpected -> {
                                    // If the throwable has no message, toString on the null yields
                                    // the text "null" inside the formatted message.
                                    activity.getString(
                                        R.string.key_subOffer_dialogError_flowFailed,
                                        error.throwable.message.toString()
                                    )
                                }
                                is ServiceDisconnected -> {
                                    activity.getString(
                                        R.string.key_subOffer_dialogError_serviceDisconnected
                                    )
                                }
                            }
                        }
                        is Success -> {
                            // Every result in the list overwrites error, so the last one decides.
                            // For example, an ERROR followed by an OK leaves error null and no
                            // alert shows.
                            result.value.forEach { result ->
                                error = when (result.responseCode) {
                                    OK -> {
                                        null
                                    }
                                    // The generic message embeds both the debug message and the
                                    // numeric response code.
                                    ERROR -> {
                                        activity.getString(
                                            R.string.key_subOffer_dialogError_genericPurchaseError,
                                            result.debugMessage,
                                            result.responseCode.value,
                                        )
                                    }
                                    ITEM_ALREADY_OWNED -> {
                                        activity.getString(
                                            R.string.key_subscription_offer_alreadyOwnItem_message
                                        )
                                    }
                                    USER_CANCELED -> {
                                        activity.getString(
                                            R.string.key_subOffer_dialogError_userCanceledPurchaseError
                                        )
                                    }
                                    // The code's numeric value is formatted as text into the
                                    // message.
                                    FEATURE_NOT_SUPPORTED -> {
                                        activity.getString(
                                            R.string.key_subscription_offer_billingUnavailable_message,
                                            result.responseCode.value.toString()
                                        )
                                    }
                                    // These four service-side codes share one message.
                                    SERVICE_UNAVAILABLE,
                                    BILLING_UNAVAILABLE,
                                    SERVICE_TIMEOUT,
                                    SERVICE_DISCONNECTED -> {
                                        activity.getString(R.string.key_subOffer_dialogError_serviceUnavailable)
                                    }
                                    DEVELOPER_ERROR -> {
                                        activity.getString(R.string.key_subOffer_dialogError_developerError)
                                    }
                                    ITEM_NOT_OWNED -> {
                                        activity.getString(R.string.key_subOffer_dialogError_itemNotOwned)
                                    }
                                    ITEM_UNAVAILABLE -> {
                                        activity.getString(R.string.key_subOffer_dialogError_itemUnavailable)
                                    }
                                    else -> {
                                        // Any code not matched above falls back to a message that
                                        // shows its numeric value.
                                        activity.getString(
                                            R.string.key_subOffer_dialogError_unrecognizedGooglePlayResponseCode,
                                            result.responseCode.value.toString(),
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
        }
    }

    companion object {
        // No-op dismiss handler for the dialogs
        private fun ignore() { }
    }
}
