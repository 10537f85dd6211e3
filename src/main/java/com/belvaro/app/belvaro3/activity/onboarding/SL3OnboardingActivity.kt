package com.belvaro.app.belvaro3.activity.onboarding

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.belvaro.app.belvaro3.activity.SL3BaseActivity
import com.belvaro.app.belvaro3.repos.analytics.SL3AnalyticsRepo
import com.belvaro.app.belvaro3.repos.notification.SL3NotificationPermissionRepo
import com.belvaro.app.belvaro3.repos.widget.SL3WidgetRepo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SL3OnboardingActivity : SL3BaseActivity() {
    internal val viewModel: SL3OnboardingViewModel by viewModel()
    internal val notificationPermissionRepo: SL3NotificationPermissionRepo by inject()
    internal val widgetRepo: SL3WidgetRepo by inject()
    internal val analyticsRepo: SL3AnalyticsRepo by inject()
    /**
     * Stays false until initialize reads it from the launching intent.
     */
    var isMandatory: Boolean = false
    internal var didCompleteOnboarding: Boolean = false
    internal lateinit var navController: NavHostController

    /**
     * Launchers must be registered while the activity is being constructed, because registering
     * after it reaches STARTED throws. Only RESULT_OK reaches the view model, so a cancelled or
     * failed purchase flow leaves onboarding where it was.
     */
    internal val premiumActivityResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                viewModel.onPremiumFlowCompleted()
            }
        }

    /**
     * Registered at construction for the same reason as the premium launcher. A cancelled sign-in
     * is ignored here; the user stays on the sign-in screen.
     */
    internal val signInActivityResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                viewModel.onSignInCompleted()
            }
        }

    override fun initialize(intent: Intent) {
        // An absent extra gives false, so onboarding is optional unless the
        // caller asks otherwise.
        isMandatory = intent.getBooleanExtra(ARG_ONBOARDING_MANDATORY, false)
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
        // The steps, the navigation between them and the paywall, sign-in and completion
        // collectors live in OnboardingContent; rememberNavController there keeps the same
        // controller across recompositions, so the back stack is not reset.
        return {
            OnboardingContent(this).invoke()
        }
    }

    /**
     * Follows the destinations the view model sends until the composition leaves.
     */
    internal suspend fun navigate() {
        collectDestinations(this)
    }

    /**
     * Opens the paywall each time the view model asks for it.
     */
    internal suspend fun collectNavigation() {
        collectLaunchPremium(this)
    }

    internal suspend fun launchSignIn() {
        SignInCollector(this).emit(Unit)
    }

    internal fun trackAnalyticsScreens(analyticsScreens: List<SL3AnalyticsRepo.Screen>) {
        logScreensViewed(analyticsScreens, this)
    }

    companion object ARGS {
        const val ARG_CAN_GO_BACK: String = "SL3OnboardingActivity.CanGoBack"
        /**
         * initialize reads this key. If the extra is missing, it defaults to false.
         */
        const val ARG_ONBOARDING_MANDATORY: String = "SL3OnboardingActivity.Mandatory"
    }
}
