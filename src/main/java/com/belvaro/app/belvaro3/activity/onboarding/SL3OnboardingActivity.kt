package com.belvaro.app.belvaro3.activity.onboarding

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.belvaro.app.belvaro3.activity.SL3BaseActivity
import com.belvaro.app.belvaro3.repos.analytics.SL3AnalyticsRepo
import com.belvaro.app.belvaro3.repos.notification.SL3NotificationPermissionRepo
import com.belvaro.app.belvaro3.repos.widget.SL3WidgetRepo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SL3OnboardingActivity : SL3BaseActivity() {
    private val viewModel: SL3OnboardingViewModel by viewModel()
    private val notificationPermissionRepo: SL3NotificationPermissionRepo by inject()
    private val widgetRepo: SL3WidgetRepo by inject()
    private val analyticsRepo: SL3AnalyticsRepo by inject()
    /**
     * Stays false until initialize reads it from the launching intent.
     */
    var isMandatory: Boolean = false
    private var didCompleteOnboarding: Boolean = false
    private lateinit var navController: NavHostController

    /**
     * Launchers must be registered while the activity is being constructed, because registering
     * after it reaches STARTED throws. Only RESULT_OK reaches the view model, so a cancelled or
     * failed purchase flow leaves onboarding where it was.
     */
    private val premiumActivityResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                viewModel.onPremiumFlowCompleted()
            }
        }

    /**
     * Registered at construction for the same reason as the premium launcher. A cancelled sign-in
     * is ignored here; the user stays on the sign-in screen.
     */
    private val signInActivityResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                viewModel.onSignInCompleted()
            }
        }

    override fun initialize(intent: Intent?) {
        // A null intent or an absent extra both give false, so onboarding is optional unless the
        // caller asks otherwise.
        isMandatory = intent?.getBooleanExtra(ARG_ONBOARDING_MANDATORY, false) ?: false
        // Permission results come back through this callback rather than through a launcher, so
        // the view model learns whether the request was handled.
        notificationPermissionRepo.register(this) { handled ->
            viewModel.onNotificationPermissionHandled(handled)
        }
        widgetRepo.register(this) { handled ->
            viewModel.onWidgetRequestHandled(handled)
        }
    }

    /**
     * The repo registrations made in initialize are released here on every destroy, including
     * configuration changes.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Leaving before the flow is finished drops the analytics journey context
        if (isFinishing && !didCompleteOnboarding) {
            analyticsRepo.clearJourneyContext()
        }
        notificationPermissionRepo.unregister()
        widgetRepo.unregister()
    }

    override fun provideContent(): @Composable () -> Unit {
        // rememberNavController returns the same controller across recompositions, so reassigning
        // the field here does not reset the back stack.
        val content: @Composable () -> Unit = {
            navController = rememberNavController()
            navController.registerScreenByIntent(SL3Screen.Home, Intent(this, SL3DashboardActivity::class.java))
            val onboardingViewModel: SL3OnboardingViewModel = viewModel
            navController.configureSL3NavGraph {
                composable<SL3Screen.Onboarding.Intro> {
                    // Each destination installs the same result handlers, so screen results reach
                    // handleEvent whichever screen is on top.
                    installScreenResultHandlers(
                        onboardingViewModel = onboardingViewModel,
                        onEvent = onboardingViewModel::handleEvent,
                        installPreviewResults = false
                    )
                    SL3OnboardingIntroScreen(
                        callbacks = SL3OnboardingIntroInteractionCallbacks(onContinue = {
                            onboardingViewModel.handleEvent(SL3OnboardingEvent.Continue)
                        })
                    )
                }
                composable<SL3Screen.Onboarding.Flow.Workouts> {
                    installScreenResultHandlers(
                        onboardingViewModel = onboardingViewModel,
                        onEvent = onboardingViewModel::handleEvent,
                        installPreviewResults = false
                    )
                    SL3OnboardingWorkoutsScreen(
                        showNotNowButton = onboardingViewModel.showNotNowButton(),
                        callbacks = SL3OnboardingWorkoutsInteractionCallbacks(onContinue = {
                            onboardingViewModel.handleEvent(SL3OnboardingEvent.Continue)
                        })
                    )
                }
                composable<SL3Screen.Onboarding.Flow.NotificationPermission> {
                    installScreenResultHandlers(
                        onboardingViewModel = onboardingViewModel,
                        onEvent = onboardingViewModel::handleEvent,
                        installPreviewResults = false
                    )
                    SL3OnboardingNotificationsPermissionScreen(
                        viewModel = onboardingViewModel,
                        showNotNowButton = onboardingViewModel.showNotNowButton(),
                        callbacks = SL3OnboardingNotificationPermissionInteractions(
                            onEnableNotifications = onboardingViewModel::requestNotificationPermission,
                            onNotNow = {
                                onboardingViewModel.handleEvent(SL3OnboardingEvent.Continue)
                            }
                        )
                    )
                }
                composable<SL3Screen.Onboarding.Flow.WidgetSetup> {
                    installScreenResultHandlers(
                        onboardingViewModel = onboardingViewModel,
                        onEvent = onboardingViewModel::handleEvent,
                        installPreviewResults = false
                    )
                    SL3OnboardingWidgetSetupScreen(
                        showNotNowButton = onboardingViewModel.showNotNowButton(),
                        callbacks = SL3OnboardingWidgetSetupInteractions(
                            onAddWidget = onboardingViewModel::requestWidgetPin,
                            onNotNow = {
                                onboardingViewModel.handleEvent(SL3OnboardingEvent.Continue)
                            }
                        )
                    )
                }
                composable<SL3Screen.Onboarding.Flow.Discounts> {
                    // collectAsStateWithLifecycle stops collecting below STARTED, so the screen
                    // shows the last state it received until it returns to the foreground.
                    val uiState by onboardingViewModel.uiState.collectAsStateWithLifecycle()
                    installScreenResultHandlers(
                        onboardingViewModel = onboardingViewModel,
                        onEvent = onboardingViewModel::handleEvent,
                        installPreviewResults = false
                    )
                    SL3OnboardingDiscountsScreen(
                        uiState = uiState.discountsUI,
                        showNotNowButton = onboardingViewModel.showNotNowButton(),
                        callbacks = SL3OnboardingDiscountsInteractionCallbacks(onNotNow = {
                            onboardingViewModel.handleEvent(SL3OnboardingEvent.Continue)
                        }, onFamilySelected = {
                            onboardingViewModel.launchPremiumFamilyUpgrade(premiumActivityResult)
                        }, onAnnualSelected = {
                            onboardingViewModel.launchPremiumAnnualUpgrade(premiumActivityResult)
                        })
                    )
                }
                composable<SL3Screen.Onboarding.Flow.PricingToggle> {
                    val uiState by onboardingViewModel.uiState.collectAsStateWithLifecycle()
                    installScreenResultHandlers(
                        onboardingViewModel = onboardingViewModel,
                        onEvent = onboardingViewModel::handleEvent,
                        installPreviewResults = false
                    )
                    SL3OnboardingPricingToggleScreen(
                        uiState = uiState.pricingToggleUI,
                        callbacks = SL3OnboardingPricingToggleInteractionCallbacks(onSelectOption = { option ->
                            onboardingViewModel.handleEvent(SL3OnboardingEvent.PricingOptionSelected(option))
                        }),
                    )
                }
                composable<SL3Screen.Onboarding.Flow.WelcomeFromFamily> {
                    val uiState by onboardingViewModel.uiState.collectAsStateWithLifecycle()
                    installScreenResultHandlers(
                        onboardingViewModel = onboardingViewModel,
                        onEvent = onboardingViewModel::handleEvent,
                        installPreviewResults = false
                    )
                    // Close and sign-in both send Continue. The view model alone decides where the
                    // flow goes next.
                    SL3OnboardingWelcomeFromFamilyScreen(
                        uiState = uiState.welcomeFromFamilyUI,
                        callbacks = SL3OnboardingWelcomeFromFamilyInteractionCallbacks(onClose = {
                            onboardingViewModel.handleEvent(SL3OnboardingEvent.Continue)
                        }, onSignIn = {
                            onboardingViewModel.handleEvent(SL3OnboardingEvent.Continue)
                        })
                    )
                }
                composable<SL3Screen.Auth.SignIn> {
                    val uiState by onboardingViewModel.uiState.collectAsStateWithLifecycle()
                    // uuid is null when the route has no arguments or no "userId" value.
                    // SL3SignInScreen receives that null unchanged.
                    val uuid = it.arguments?.getSL3UUID("userId")?.sL3ToUuid()
                    installScreenResultHandlers(
                        onboardingViewModel = onboardingViewModel,
                        onEvent = onboardingViewModel::handleEvent,
                        installPreviewResults = false
                    )
                    SL3SignInScreen(
                        signInResult = uiState.signInResult,
                        uiState = uiState.signInPluginUI,
                        userId = uuid,
                        didRegisterWaypointStudy = uiState.registerWaypointStudyUI.response,
                        onSignInFlowCompleted = {
                            onboardingViewModel.handleEvent(SL3OnboardingEvent.SignInCompleted)
                        },
                        onSignInFlowLaunched = {
                            val signInIntent = onboardingViewModel.buildSignInFlowIntent()
                            signInActivityResult.launch(signInIntent)
                        })
                }
            }
        }
        return content
    }

    companion object ARGS {
        const val ARG_CAN_GO_BACK: String = "SL3OnboardingActivity.CanGoBack"
        /**
         * initialize reads this key. If the extra is missing, it defaults to false.
         */
        const val ARG_ONBOARDING_MANDATORY: String = "SL3OnboardingActivity.Mandatory"
    }
}
