/*
 * Shows the splash screen from the view model's state flows and routes the user once loading
 * finishes. When loading ends, the current splash variant picks one view model navigation call.
 * The view model then sends navigation events that this activity turns into activity launches.
 * Screens opened through externalActivityResult report back to the view model when they close. The
 * main screen is the only destination that ends this activity.
 */
package com.belvaro.app.belvaro2.activity.splash

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import com.belvaro.app.legacy_screens.main.MainActivity
import com.belvaro.app.belvaro2.activity.Belvaro2Activity
import com.belvaro.app.belvaro2.navigation.NavAction
import com.belvaro.app.belvaro3.activity.gopro.SL3GoProActivity
import com.belvaro.app.belvaro3.navigation.SL3NavAction
import com.belvaro.app.belvaro3.theme.SL3
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : Belvaro2Activity() {

    /**
     * Koin supplies the view model. It is created lazily on first access.
     */
    internal val viewModel: SplashViewModel by viewModel()

    /**
     * Nothing is read from the launching intent. All routing comes from view model state.
     */
    override fun initialize(intent: Intent) {
    }

    override fun provideContent(): @Composable () -> Unit {
        return {
            // collectAsState recomposes the screen whenever one of these flows emits.
            val isLoadingData = viewModel.isLoadingData.collectAsState()
            val splashScreenVariant = viewModel.splashScreenVariant.collectAsState()
            val signedInEmail = viewModel.signedInEmail.collectAsState()

            SL3 {
                SplashScreen(
                    splashScreenVariant = splashScreenVariant.value,
                    isLoadingData = isLoadingData.value,
                    signedInEmail = signedInEmail.value,
                    onShowOnboarding = { viewModel.onShowOnboarding() },
                    onShowGoPro = { viewModel.onShowGoPro() },
                    onShowLogin = { viewModel.onShowLogin() },
                    onDirectToBelvaro1 = { viewModel.onDirectToBelvaro1() },
                    onDirectToBelvaro3 = { viewModel.onDirectToBelvaro3() },
                )
            }

            // The effect is keyed on both values, so it restarts when loading finishes or the
            // variant changes. A variant that changes after loading therefore triggers a new
            // route.
            LaunchedEffect(isLoadingData.value, splashScreenVariant.value) {
                // While loading, no automatic routing happens. The screen's callbacks can still
                // call the same view model methods.
                if (!isLoadingData.value) {
                    // This reads the flow's current value rather than the collected snapshot. For
                    // example, SHOW_POST_SS3 maps to onDirectToBelvaro3 and SHOW_MAIN maps to
                    // onDirectToBelvaro1.
                    when (viewModel.splashScreenVariant.value) {
                        SplashViewModel.SplashScreenVariant.FIRST_TIME -> {
                            viewModel.onShowOnboarding()
                        }
                        SplashViewModel.SplashScreenVariant.SHOW_GO_PRO -> {
                            viewModel.onShowGoPro()
                        }
                        SplashViewModel.SplashScreenVariant.SHOW_FEATURES_OR_SIGN_IN -> {
                            viewModel.onShowLogin()
                        }
                        SplashViewModel.SplashScreenVariant.SHOW_POST_SS3 -> {
                            viewModel.onDirectToBelvaro3()
                        }
                        SplashViewModel.SplashScreenVariant.SHOW_MAIN -> {
                            viewModel.onDirectToBelvaro1()
                        }
                    }
                }
            }

            // Opens the screen requested by the view model; the main screen replaces this one
            LaunchedEffect("External Navigation") {
                // The effect key is a constant, so collection starts once per composition.
                // launchIn(this) stops it when the effect's scope is cancelled.
                viewModel.externalNavigation.onEach { navigation ->
                    when (navigation) {
                        SplashViewModel.ExternalNavigation.ONBOARDING -> {
                            // Launching through externalActivityResult means returning from
                            // onboarding calls onReturnFromExternalSource.
                            externalActivityResult.launch(
                                SL3NavAction.onboardingIntent(context = this@SplashActivity),
                            )
                        }
                        SplashViewModel.ExternalNavigation.GO_PRO -> {
                            // The subscriptions screen is opened with the BACK control.
                            externalActivityResult.launch(
                                NavAction.subscriptionsIntent(
                                    context = this@SplashActivity,
                                    control = SL3GoProActivity.SL3GoProControl.BACK,
                                ),
                            )
                        }
                        SplashViewModel.ExternalNavigation.MAIN -> {
                            // Only this case uses plain startActivity, so no result callback
                            // follows.
                            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                            // Finishing removes the splash from the back stack.
                            finish()
                        }
                        SplashViewModel.ExternalNavigation.SIGN_IN -> {
                            // Sign-in and account creation share one intent builder and differ
                            // only in isSignUp.
                            externalActivityResult.launch(
                                NavAction.signInIntent(
                                    context = this@SplashActivity,
                                    isSignUp = false,
                                ),
                            )
                        }
                        SplashViewModel.ExternalNavigation.CREATE_ACCOUNT -> {
                            externalActivityResult.launch(
                                NavAction.signInIntent(
                                    context = this@SplashActivity,
                                    isSignUp = true,
                                ),
                            )
                        }
                    }
                }.launchIn(this)
            }
        }
    }

    /**
     * Registration runs as a property initializer during construction, before the activity starts,
     * as the Activity Result API requires. The result code and data are ignored, so a cancel also
     * triggers onReturnFromExternalSource.
     */
    val externalActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        viewModel.onReturnFromExternalSource()
    }
}
