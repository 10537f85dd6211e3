/*
 * Hosts the Go Pro flow in one Compose activity. initialize reads the control extra from the
 * intent. provideContent draws whichever screen the view model's screen state names, plus overlays
 * for processing, a support-details fallback and errors. User actions go to the view model, which
 * answers through an events flow. The activity turns each event into finishing, restarting at the
 * splash screen, sharing a CSV, opening email or showing an error. The control value shapes every
 * way out: the back handlers, the top bars, the free trial's back action and whether the paywall
 * offers its overflow menu.
 */
package com.belvaro.app.belvaro3.activity.gopro

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.belvaro.app.R
import com.belvaro.app.belvaro3.activity.SL3BaseActivity
import com.belvaro.app.belvaro3.activity.gopro.screens.SL3GoProFreeTrial1Screen
import com.belvaro.app.belvaro3.activity.gopro.screens.SL3GoProFreeTrial2Screen
import com.belvaro.app.belvaro3.activity.gopro.screens.SL3GoProPaywallScreen
import com.belvaro.app.belvaro3.activity.gopro.screens.SL3Screen_GoProWelcomeBack
import com.belvaro.app.belvaro3.activity.gopro.screens.SL3Screen_GoProWelcomeBackPowerPack
import com.belvaro.app.belvaro3.activity.gopro.views.SL3ContactSupportFallbackDialog
import com.belvaro.app.belvaro3.activity.gopro.views.SL3GoProTopBar
import com.belvaro.app.belvaro3.theme.SL3
import com.belvaro.app.belvaro3.views.SL3ButtonFilledPrimary
import com.belvaro.lib.core.temp.navigation.GoToAction
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The Go Pro screen (paywall). Reached by the implicit actions "action.goto.gopro" and
 * "action.goto.subscriptions"; the control extra (EXTRA_CONTROL, which NavAction.subscriptionsIntent
 * writes) says how the user may leave it. It finishes with RESULT_OK once Pro is active, otherwise with
 * RESULT_CANCELED.
 */
class SL3GoProActivity : SL3BaseActivity() {

    /**
     * How the paywall can be left: a back arrow, a close button, or not at all (the user has to
     * buy Pro or leave the app).
     */
    enum class SL3GoProControl {
        BACK,
        CLOSE,
        /**
         * NONE disables the back gesture for the whole content, gives the first free trial screen
         * no back action and adds the paywall's overflow menu.
         */
        NONE,
    }

    /**
     * Resolved lazily from Koin and scoped to this activity, so its state outlives configuration
     * changes, unlike the remembered values in provideContent.
     */
    private val viewModel: SL3GoProViewModel by viewModel()

    /**
     * CLOSE when the launching intent names no control, as the GoToAction intents do.
     */
    private var control: SL3GoProControl = SL3GoProControl.CLOSE

    override fun initialize(intent: Intent) {
        // Matches the extra against the enum names exactly. "BACK" gives BACK, while "back", an
        // unknown name or a missing extra gives CLOSE.
        control = intent.getStringExtra(EXTRA_CONTROL)
            ?.let { name -> SL3GoProControl.entries.firstOrNull { it.name == name } }
            ?: SL3GoProControl.CLOSE
    }

    /**
     * Each flow is collected as Compose state, so a change in screen, offering, sign-in or
     * processing recomposes this lambda. The two remembered values hold dialog state and are lost
     * when the activity is recreated.
     */
    override fun provideContent(): @Composable () -> Unit = {
        val screen by viewModel.screen.collectAsState()
        val offering by viewModel.offering.collectAsState()
        val isSignedIn by viewModel.isSignedIn.collectAsState()
        val isProcessing by viewModel.isProcessing.collectAsState()
        var supportDetailsForFallback by remember { mutableStateOf<String?>(null) }
        var errorMessage by remember { mutableStateOf<String?>(null) }

        // Registered first, so any screen's own handler still wins; with NONE the welcome back
        // and loading screens cannot be left with the back gesture either.
        BackHandler(enabled = control == SL3GoProControl.NONE) {}

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(SL3.colors.background),
        ) {
            // The Box stacks the chosen screen over the background colour. The processing,
            // fallback and error dialogs below open in their own windows over it.
            when (screen) {
                // LOADING registers no back handler of its own, so only the NONE handler above
                // applies here.
                SL3GoProViewModel.Screen.LOADING -> {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }

                SL3GoProViewModel.Screen.OFFERINGS_UNAVAILABLE -> {
                    // Try again re-runs viewModel.load(). This screen stays until the view model
                    // publishes another screen state.
                    SL3GoProUnavailableScreen(
                        control = control,
                        onClickBack = { close() },
                        onClickTryAgain = { viewModel.load() },
                    )
                }

                SL3GoProViewModel.Screen.WELCOME_BACK -> {
                    // Both welcome-back variants wire the same three callbacks, and only the
                    // composable differs.
                    SL3Screen_GoProWelcomeBack(
                        onClickReadMore = { openHelp() },
                        onClickExportWorkoutData = { viewModel.onExportDataClicked(this@SL3GoProActivity) },
                        onClickContinue = { viewModel.onContinueFromWelcomeBack() },
                    )
                }

                SL3GoProViewModel.Screen.WELCOME_BACK_POWER_PACK -> {
                    SL3Screen_GoProWelcomeBackPowerPack(
                        onClickReadMore = { openHelp() },
                        onClickExportWorkoutData = { viewModel.onExportDataClicked(this@SL3GoProActivity) },
                        onClickContinue = { viewModel.onContinueFromWelcomeBack() },
                    )
                }

                SL3GoProViewModel.Screen.FREE_TRIAL_1 -> {
                    // With NONE the back action is null. Any other control closes the activity
                    // without setting a result.
                    SL3GoProFreeTrial1Screen(
                        onClickContinue = { viewModel.onContinueFromFreeTrial1() },
                        onClickBack = if (control == SL3GoProControl.NONE) null else ({ close() }),
                        control = control,
                    )
                }

                SL3GoProViewModel.Screen.FREE_TRIAL_2 -> {
                    // Back here goes to the view model instead of closing the activity, whatever
                    // the control value.
                    SL3GoProFreeTrial2Screen(
                        onClickContinue = { viewModel.onContinueFromFreeTrial2() },
                        onClickBack = { viewModel.onBackFromFreeTrial2() },
                        control = control,
                    )
                }

                SL3GoProViewModel.Screen.PAYWALL -> {
                    // While offering is null, the paywall branch draws nothing and only the
                    // background shows.
                    offering?.let { currentOffering ->
                        SL3GoProPaywallScreen(
                            offering = currentOffering,
                            // Account actions are offered where the paywall cannot be left.
                            showOverflowMenu = control == SL3GoProControl.NONE,
                            isSignedIn = isSignedIn,
                            control = control,
                            onBack = { close() },
                            onCheckoutStarted = { plan -> viewModel.onCheckoutStarted(plan) },
                            onCheckoutCompleted = { plan -> viewModel.onCheckoutCompleted(plan) },
                            onCheckoutCancelled = { plan -> viewModel.onCheckoutCancelled(plan) },
                            onCheckoutFailed = { plan -> viewModel.onCheckoutFailed(plan) },
                            onPurchaseCompleted = { viewModel.onPurchaseCompleted() },
                            onContactSupport = { viewModel.onContactSupportClicked(this@SL3GoProActivity) },
                            onSignOut = { viewModel.onSignOutConfirmed() },
                            onDeleteAccount = { viewModel.onDeleteAccountConfirmed() },
                        )
                    }
                }
            }
        }

        if (isProcessing) {
            // The no-op onDismissRequest and both disabled dismiss properties make the spinner
            // block all input until isProcessing turns false.
            Dialog(
                onDismissRequest = {},
                properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
            ) {
                CircularProgressIndicator()
            }
        }

        supportDetailsForFallback?.let { details ->
            SL3ContactSupportFallbackDialog(
                supportEmail = SUPPORT_EMAIL,
                deviceInfo = details,
                onDismiss = { supportDetailsForFallback = null },
            )
        }

        errorMessage?.let { message ->
            AlertDialog(
                onDismissRequest = { errorMessage = null },
                confirmButton = {
                    TextButton(onClick = { errorMessage = null }) {
                        Text(text = stringResource(R.string.key_ok))
                    }
                },
                title = { Text(text = stringResource(R.string.key_subOffer_dialogTitle_flowFailed)) },
                text = { Text(text = message) },
            )
        }

        LaunchedEffect("Events") {
            // The constant key starts this collection once when the content enters composition and
            // cancels it when the content leaves.
            viewModel.events.collect { event ->
                when (event) {
                    is SL3GoProViewModel.Event.Finish -> {
                        // Without hasPro no result is set, so the caller receives RESULT_CANCELED.
                        if (event.hasPro) setResult(RESULT_OK)
                        finish()
                    }
                    SL3GoProViewModel.Event.Restart -> {
                        // Restarts at the splash screen in a fresh task. NEW_TASK with CLEAR_TASK
                        // drops every activity of the old task, and setPackage keeps the implicit
                        // intent inside this app.
                        startActivity(
                            GoToAction.splashActivityIntent()
                                .setPackage(packageName)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
                        )
                        finish()
                    }
                    is SL3GoProViewModel.Event.ShareCsv -> shareCsv(event.uri)
                    is SL3GoProViewModel.Event.ContactSupport -> {
                        // With no email app to take the intent, the details go into state, and the
                        // fallback dialog shows them next to the support address.
                        if (!sendSupportEmail(event.supportDetails)) {
                            supportDetailsForFallback = event.supportDetails
                        }
                    }
                    is SL3GoProViewModel.Event.Error -> errorMessage = event.message
                }
            }
        }
    }

    /**
     * Leaves without a purchase; the caller gets RESULT_CANCELED.
     */
    private fun close() {
        finish()
    }

    private fun openHelp() {
        try {
            // When no app can open the help link, the exception is swallowed and the tap does
            // nothing.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(HELP_URL)))
        } catch (_: ActivityNotFoundException) {
        }
    }

    private fun shareCsv(uri: Uri) {
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/csv"
            putExtra(Intent.EXTRA_STREAM, uri)
            // The app picked in the share sheet needs the grant to read the file behind the URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // createChooser shows the picker each time, even if a default app for text/csv is set.
        startActivity(Intent.createChooser(sendIntent, "Share CSV file"))
    }

    /**
     * Opens an email app addressed to support with the details; false when there is none, so the
     * caller shows the details to copy instead.
     */
    private fun sendSupportEmail(supportDetails: String): Boolean {
        // ACTION_SENDTO with a bare mailto: resolves only to email apps. EXTRA_EMAIL takes the
        // recipients as a string array.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(SUPPORT_EMAIL))
            putExtra(Intent.EXTRA_TEXT, supportDetails)
        }
        // Returns false only on ActivityNotFoundException. Any other exception from startActivity
        // propagates.
        return try {
            startActivity(intent)
            true
        } catch (_: ActivityNotFoundException) {
            false
        }
    }

    companion object {
        /** Name of the SL3GoProControl; the same key as NavAction.EXTRA_GO_PRO_CONTROL. */
        const val EXTRA_CONTROL = "SL3GoProActivity.Control"

        private const val SUPPORT_EMAIL = "support@liftapp.example"
        private const val HELP_URL = "https://support.liftapp.example"
    }
}

/**
 * Shown when no offering could be loaded (no connection, or RevenueCat not reachable); nothing can
 * be bought until a retry succeeds.
 */
@Composable
private fun SL3GoProUnavailableScreen(
    control: SL3GoProActivity.SL3GoProControl,
    onClickBack: () -> Unit,
    onClickTryAgain: () -> Unit,
) {
    // With NONE no handler is added here, and the activity-wide disabled-back handler swallows the
    // gesture. Otherwise this later-registered handler wins and closes the activity.
    if (control != SL3GoProActivity.SL3GoProControl.NONE) {
        BackHandler { onClickBack() }
    }
    Column(
        modifier = Modifier.fillMaxSize().safeDrawingPadding(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The top bar's navigation button calls the same onClickBack as the back gesture.
        SL3GoProTopBar(
            control = control,
            onNavClick = onClickBack,
        )
        // weight(1f) gives the message all the height left between the top bar and the button,
        // which keeps the button at the bottom.
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f).padding(24.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(R.string.no_internet),
                color = SL3.colors.onSurface,
                textAlign = TextAlign.Center,
                style = SL3.typography.headlineSmall,
            )
        }
        // Try again stays available for every control value, including NONE.
        SL3ButtonFilledPrimary(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            text = stringResource(R.string.try_again),
            onClick = onClickTryAgain,
        )
    }
}
