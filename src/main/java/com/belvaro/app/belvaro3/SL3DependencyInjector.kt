package com.belvaro.app.belvaro3

import com.belvaro.app.firebase.auth.FirebaseAuthRepository
import com.belvaro.app.firebase.auth.provider.AppleAuthProvider
import com.belvaro.app.firebase.auth.provider.FacebookAuthProvider
import com.belvaro.app.firebase.auth.provider.GoogleAuthProvider
import com.belvaro.app.purchases.PurchaseCoordinator
import com.belvaro.app.revenuecat.RevenueCatRepository
import com.belvaro.app.belvaro3.activity.SL3BaseViewModel
import com.belvaro.app.belvaro3.activity.gopro.SL3GoProViewModel
import com.belvaro.app.belvaro3.activity.onboarding.SL3OnboardingViewModel
import com.belvaro.app.belvaro3.activity.redemption.SL3WebPurchaseRedemptionViewModel
import com.belvaro.app.belvaro3.purchases.SL3EntitlementRefreshObserver
import com.belvaro.app.belvaro3.purchases.redemption.SL3InstallReferrerRepo
import com.belvaro.app.belvaro3.purchases.redemption.SL3InstallReferrerRepoImpl
import com.belvaro.app.belvaro3.purchases.redemption.SL3WebPurchaseRedemptionClient
import com.belvaro.app.belvaro3.purchases.redemption.SL3WebPurchaseRedemptionClientImpl
import com.belvaro.app.belvaro3.purchases.redemption.SL3WebPurchaseRedemptionManager
import com.belvaro.app.belvaro3.purchases.redemption.SL3WebPurchaseRedemptionPrefs
import com.belvaro.app.belvaro3.purchases.redemption.SL3WebPurchaseRedemptionPrefsImpl
import com.belvaro.app.belvaro3.repos.analytics.SL3AnalyticsRepo
import com.belvaro.app.belvaro3.repos.analytics.SL3AnalyticsRepoImpl
import com.belvaro.app.belvaro3.repos.analytics.SL3PostHogReplayController
import com.belvaro.app.belvaro3.repos.analytics.SL3PostHogReplayControllerImpl
import com.belvaro.app.belvaro3.repos.analytics.SL3SessionReplayObserver
import com.belvaro.app.belvaro3.repos.analytics.SL3SessionReplayRepo
import com.belvaro.app.belvaro3.repos.analytics.SL3SessionReplayRepoImpl
import com.belvaro.app.belvaro3.repos.auth.SL3AuthRepo
import com.belvaro.app.belvaro3.repos.auth.SL3AuthRepoImpl
import com.belvaro.app.belvaro3.repos.notification.SL3NotificationPermissionRepo
import com.belvaro.app.belvaro3.repos.notification.SL3NotificationPermissionRepoImpl
import com.belvaro.app.belvaro3.repos.premium_status.SL3PremiumStatusRepo
import com.belvaro.app.belvaro3.repos.premium_status.SL3PremiumStatusRepoImpl
import com.belvaro.app.belvaro3.repos.shared_prefs.SL3SharedPrefsRepo
import com.belvaro.app.belvaro3.repos.shared_prefs.SL3SharedPrefsRepoImpl
import com.belvaro.app.belvaro3.repos.widget.SL3WidgetRepo
import com.belvaro.app.belvaro3.repos.widget.SL3WidgetRepoImpl
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.RemoteDataRepository
import com.belvaro.lib.core.temp.data.setup.DataSetupRepository
import com.belvaro.lib.core.temp.data.sync.DataSyncRepository
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.belvaro.lib.core.temp.prefs.TimerPrefsRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Collects the belvaro3 bindings into one Koin module. It adds nothing to the container until
 * the module is loaded.
 */
class SL3DependencyInjector {
    /**
     * Built when the injector is constructed. Every single is created lazily on its first get.
     * androidContext() only works after the Android context has been registered with Koin.
     */
    val modules = module {

        //-------------------------------------------------------------------------------------
        // Repos
        //-------------------------------------------------------------------------------------

        // Hold shared preferences used by the belvaro3 app
        single<SL3SharedPrefsRepo> { SL3SharedPrefsRepoImpl(androidContext()) }

        // Hold methods for requesting notification permissions
        single<SL3NotificationPermissionRepo> { SL3NotificationPermissionRepoImpl(androidContext()) }

        // Hold methods for interacting with the widget
        single<SL3WidgetRepo> { SL3WidgetRepoImpl(androidContext()) }

        // Hold methods for analytics
        single<SL3AnalyticsRepo> { SL3AnalyticsRepoImpl() }

        // Hold low-level PostHog session replay controls
        single<SL3PostHogReplayController> { SL3PostHogReplayControllerImpl() }

        // Hold session replay settings
        single<SL3SessionReplayRepo> {
            // The replay repo and SL3SessionReplayObserver share the one
            // SL3PostHogReplayController single. Settings written through the repo therefore drive
            // the same controller instance everywhere.
            SL3SessionReplayRepoImpl(
                prefsRepo = get<SL3SharedPrefsRepo>(),
                replayController = get<SL3PostHogReplayController>()
            )
        }

        // Session replay observer
        single<SL3SessionReplayObserver> {
            // The observer takes the shared replay repo, so it reacts to the same settings that
            // SL3GoProViewModel receives.
            SL3SessionReplayObserver(sessionReplayRepo = get<SL3SessionReplayRepo>())
        }

        // Hold methods for interacting with settings pertaining to premium status
        single<SL3PremiumStatusRepo> { SL3PremiumStatusRepoImpl(get<FeatureRepository>()) }

        // Hold methods for interacting with sl3-specific user authentication workflows
        single<SL3AuthRepo> { SL3AuthRepoImpl(get<FirebaseAuthRepository>()) }

        // Declared as a single so that only one observer exists per Koin container. It depends on
        // PurchaseCoordinator and SharedPrefsRepository, which this module does not declare.
        // Another module loaded with this one must provide them, or the first get of this observer
        // fails at runtime.
        single<SL3EntitlementRefreshObserver> {
            SL3EntitlementRefreshObserver(
                purchaseCoordinator = get<PurchaseCoordinator>(),
                sharedPrefsRepository = get<SharedPrefsRepository>()
            )
        }

        // This single holds the redemption prefs and is bound to the application context from
        // androidContext().
        single<SL3WebPurchaseRedemptionPrefs> { SL3WebPurchaseRedemptionPrefsImpl(androidContext()) }

        // This single holds the install referrer repo and is bound to the application context from
        // androidContext().
        single<SL3InstallReferrerRepo> { SL3InstallReferrerRepoImpl(androidContext()) }

        // Built without arguments, so it takes nothing from the container.
        single<SL3WebPurchaseRedemptionClient> { SL3WebPurchaseRedemptionClientImpl() }

        // Created once and shared, so the redemption view model and any other caller see the same
        // prefs, referrer and client state. The scheme is the custom URL scheme of the redemption
        // links (RevenueCat's "rc-" scheme of the project); it is passed as a literal here rather
        // than resolved from the container, so changing it means editing this line.
        single<SL3WebPurchaseRedemptionManager> {
            SL3WebPurchaseRedemptionManager(
                scheme = "rc-YOUR_REVENUECAT_PROJECT_ID",
                prefs = get<SL3WebPurchaseRedemptionPrefs>(),
                installReferrerRepo = get<SL3InstallReferrerRepo>(),
                client = get<SL3WebPurchaseRedemptionClient>()
            )
        }

        //-------------------------------------------------------------------------------------
        // View models
        //-------------------------------------------------------------------------------------

        // Base activity view model
        factory <SL3BaseViewModel> {
            // A factory, so each request gets a new view model. It reads the shared
            // SL3SharedPrefsRepo single.
            SL3BaseViewModel(
                sharedPrefsRepo = get<SL3SharedPrefsRepo>()
            )
        }

        // Onboarding activity view model
        factory <SL3OnboardingViewModel> {
            // A factory, so each request gets a new view model. DatabaseRepository and
            // DataSetupRepository must be declared in another loaded module.
            SL3OnboardingViewModel(
                sl3SharedPrefsRepo = get<SL3SharedPrefsRepo>(),
                sl3NotificationPermissionRepo = get<SL3NotificationPermissionRepo>(),
                sl3WidgetRepo = get<SL3WidgetRepo>(),
                sl3PremiumStatusRepo = get<SL3PremiumStatusRepo>(),
                sl3AuthRepo = get<SL3AuthRepo>(),
                localDatabaseRepo = get<DatabaseRepository>(),
                dataSetupRepository = get<DataSetupRepository>(),
                sl3AnalyticsRepo = get<SL3AnalyticsRepo>()
            )
        }

        // Web purchase redemption activity view model
        factory <SL3WebPurchaseRedemptionViewModel> {
            // The manager is a single, so redemption state outlives each new view model instance
            // built by this factory.
            SL3WebPurchaseRedemptionViewModel(
                redemptionManager = get<SL3WebPurchaseRedemptionManager>(),
                purchaseCoordinator = get<PurchaseCoordinator>()
            )
        }

        // Go pro activity view model
        factory <SL3GoProViewModel> {
            // A factory, so each request builds a new view model. The singles it pulls in, such as
            // SL3PremiumStatusRepo, SL3AuthRepo, SL3AnalyticsRepo and SL3SessionReplayRepo, are
            // still shared. Most dependencies here, including the auth providers, the sync and
            // remote data repositories, and the timer prefs, come from other loaded modules. Any
            // of them that is absent fails only when this view model is first requested, not when
            // the app starts.
            SL3GoProViewModel(
                revenueCatRepository = get<RevenueCatRepository>(),
                sl3PremiumStatusRepo = get<SL3PremiumStatusRepo>(),
                purchaseCoordinator = get<PurchaseCoordinator>(),
                authRepo = get<SL3AuthRepo>(),
                firebaseAuthRepository = get<FirebaseAuthRepository>(),
                localDatabaseRepo = get<DatabaseRepository>(),
                sharedPrefsRepo = get<SharedPrefsRepository>(),
                timerPrefsRepo = get<TimerPrefsRepository>(),
                dataSyncRepository = get<DataSyncRepository>(),
                remoteDataRepository = get<RemoteDataRepository>(),
                googleAuthProvider = get<GoogleAuthProvider>(),
                facebookAuthProvider = get<FacebookAuthProvider>(),
                appleAuthProvider = get<AppleAuthProvider>(),
                sl3AnalyticsRepo = get<SL3AnalyticsRepo>(),
                sl3SessionReplayRepo = get<SL3SessionReplayRepo>()
            )
        }
    }
}
