/*
 * Sets up the process once at start: onCreate wraps the default crash handler, configures PostHog,
 * starts Koin, then pulls two instances from the started container. Koin start runs
 * koinStartDeclaration, which loads the library modules and then three app Modules filled by the
 * *ModuleDeclaration functions. Those functions register the companion's *Definition builders
 * through the private declare helper. Each builder constructs one instance from a Scope only when
 * that type is first requested, so nothing here is built during module loading. The shared state
 * is the global Koin container and the PostHog and Purchases singletons.
 */
package com.belvaro.app

import android.app.Application
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import com.belvaro.app.analytics.AnalyticsDependencyInjector
import com.belvaro.app.analytics.api.AnalyticsRepo
import com.belvaro.app.belvaro2.activity.Belvaro2ActivityViewModel
import com.belvaro.app.belvaro2.activity.reminders.RemindersViewModel
import com.belvaro.app.belvaro2.activity.signin.SignInViewModel
import com.belvaro.app.belvaro2.activity.splash.SplashViewModel
import com.belvaro.app.belvaro2.internal.notification.AndroidNotificationRepository
import com.belvaro.app.belvaro2.internal.reminders.AlarmManagerRemindersRepository
import com.belvaro.app.belvaro2.subscriptions.PlayStoreBillingRepo
import com.belvaro.app.belvaro3.SL3DependencyInjector
import com.belvaro.app.belvaro3.repos.analytics.SL3SessionReplayObserver
import com.belvaro.app.compose.di.ComposeDependencyInjector
import com.belvaro.app.compose.screen.edit_workout.di.EditWorkoutDependencyInjector
import com.belvaro.app.compose.screen.history.di.HistoryDependencyInjector
import com.belvaro.app.compose.screen.logworkout.api.LogWorkoutDependencyInjector
import com.belvaro.app.compose.screen.profile.ProfileViewModel
import com.belvaro.app.compose.screen.programwizard.api.ProgramWizardDependencyInjector
import com.belvaro.app.compose.screen.settings.SettingsViewModel
import com.belvaro.app.compose.screen.timers.api.TimersDependencyInjector
import com.belvaro.app.compose.screen.weight_unit.WeightUnitDependencyInjector
import com.belvaro.app.compose.screen.widgets.api.WidgetsDependencyInjector
import com.belvaro.app.firebase.auth.AuthRepository
import com.belvaro.app.firebase.auth.FirebaseAuthRepository
import com.belvaro.app.firebase.auth.provider.AppleAuthProvider
import com.belvaro.app.firebase.auth.provider.FacebookAuthProvider
import com.belvaro.app.firebase.auth.provider.GoogleAuthProvider
import com.belvaro.app.firebase.data.FirebaseRemoteDataRepository
import com.belvaro.app.firebase.health_integration.GoogleFitRepository
import com.belvaro.app.firebase.health_integration.HealthConnectRepository
import com.belvaro.app.firebase.sync.FirebaseDataSyncRepository
import com.belvaro.app.purchases.PurchaseCoordinator
import com.belvaro.app.revenuecat.RevenueCatRepository
import com.belvaro.app.ui.plates.EditPlatesViewModel
import com.belvaro.app.legacy_screens.main.videos.VideosViewModel
import com.belvaro.app.legacy_screens.main.videos.filter.FilterVideoDataViewModel
import com.belvaro.lib.core.api.di.CoreLibraryDependencyInjector
import com.belvaro.lib.core.temp.data.RemoteDataRepository
import com.belvaro.lib.core.temp.data.setup.DataSetupRepository
import com.belvaro.lib.core.temp.data.sync.DataSyncRepository
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.RemindersPrefsRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.belvaro.lib.core.temp.prefs.TimerPrefsRepository
import com.belvaro.lib.core.temp.ratings.RatingPromptPrefsRepository
import com.belvaro.lib.core.temp.ratings.RatingPromptRepository
import com.belvaro.lib.core.temp.repos.NotificationRepository
import com.belvaro.lib.core.temp.repos.RemindersRepository
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.posthog.PostHog
import com.posthog.android.PostHogAndroid
import com.posthog.android.PostHogAndroidConfig
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.startKoin
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModelOf
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The application: sets up the crash handler, analytics and purchases, then starts Koin with the
 * library modules and the app's own definitions (each definition class, e.g. FeatureRepositoryDefinition,
 * calls the companion function of the same name, e.g. featureRepositoryDefinition).
 */
class BelvaRoApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // With no default handler there is nothing to forward to, so no wrapper is installed and
        // uncaught exceptions then skip the PostHog crash event.
        Thread.getDefaultUncaughtExceptionHandler()?.let { handler ->
            Thread.setDefaultUncaughtExceptionHandler(CrashReportingHandler(handler))
        }
        // Runs before startKoin, so instances built during or after start-up find PostHog already
        // configured when a key is given.
        setUpPostHog()
        // Must come before the get calls below. Koin's get resolves from the global context, which
        // does not exist until startKoin has run.
        startKoin(KoinStartDeclaration(this))
        // Session replay is checked each time the app comes to the foreground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(get<SL3SessionReplayObserver>())
        // Runs once per process creation, not on each return to the foreground as the observer
        // above does.
        get<AnalyticsRepo>().logAppOpened()
    }

    /**
     * PostHog is set up only when an API key is configured (system property
     * [POSTHOG_API_KEY_PROPERTY]); without one every analytics call does nothing.
     */
    private fun setUpPostHog() {
        // orEmpty lets the single isBlank check reject both an unset property and one holding only
        // whitespace.
        val apiKey = System.getProperty(POSTHOG_API_KEY_PROPERTY).orEmpty()
        if (apiKey.isBlank()) return
        // The default host is used only when the host property is unset; a set but blank host
        // property is passed through unchanged.
        val config = PostHogAndroidConfig(apiKey = apiKey, host = System.getProperty(POSTHOG_HOST_PROPERTY) ?: POSTHOG_DEFAULT_HOST)
        // The callback keeps the config so it can read the host when flags load.
        config.onFeatureFlags = FeatureFlagsLoadedCallback(config)
        PostHogAndroid.setup(this, config)
    }

    companion object {
        private const val TAG = "BelvaRoApplication"
        const val POSTHOG_API_KEY_PROPERTY = "belvaro.posthog.apiKey"
        const val POSTHOG_HOST_PROPERTY = "belvaro.posthog.host"
        private const val POSTHOG_DEFAULT_HOST = "https://us.i.posthog.com"
        const val REVENUECAT_API_KEY_PROPERTY = "belvaro.revenuecat.apiKey"
        // Koin's root scope is named "_root_"; definitions declared here live in it.
        private val ROOT_SCOPE_QUALIFIER = named("_root_")
        // The project id placeholder SL3DependencyInjector passes to the redemption manager.
        private const val REVENUECAT_DEFAULT_API_KEY = "YOUR_REVENUECAT_PROJECT_ID"

        /**
         * The SharedPrefsRepository is resolved lazily from the scope on first use, so it only has
         * to be declared in some loaded module, in any order.
         */
        fun featureRepositoryDefinition(scope: Scope, parameters: ParametersHolder): Any = FeatureRepository(sharedPrefsRepository = scope.get())

        fun sharedPrefsRepositoryDefinition(application: BelvaRoApplication, scope: Scope, parameters: ParametersHolder): Any = SharedPrefsRepository(application)

        fun timerPrefsRepositoryDefinition(application: BelvaRoApplication, scope: Scope, parameters: ParametersHolder): Any = TimerPrefsRepository(application)

        fun ratingPromptRepositoryDefinition(scope: Scope, parameters: ParametersHolder): Any =
            RatingPromptRepository(databaseRepository = scope.get(), ratingPromptPrefsRepository = scope.get())

        fun remindersPrefsRepositoryDefinition(application: BelvaRoApplication, scope: Scope, parameters: ParametersHolder): Any = RemindersPrefsRepository(application)

        /**
         * FirebaseAuth.getInstance() returns the default app's singleton, so this repository and
         * FirebaseRemoteDataRepository see the same signed-in user.
         */
        fun firebaseAuthRepositoryDefinition(scope: Scope, parameters: ParametersHolder): Any = FirebaseAuthRepository(firebaseAuth = FirebaseAuth.getInstance())

        /**
         * The repository is given the IO dispatcher for its blocking network and storage work.
         */
        fun firebaseDataSyncRepositoryDefinition(scope: Scope, parameters: ParametersHolder): Any = FirebaseDataSyncRepository(
            networkRepository = scope.get(),
            authenticationRepository = scope.get(),
            sharedPrefsRepository = scope.get(),
            dispatcher = Dispatchers.IO,
        )

        fun facebookAuthProviderDefinition(scope: Scope, parameters: ParametersHolder): Any = FacebookAuthProvider()

        fun appleAuthProviderDefinition(scope: Scope, parameters: ParametersHolder): Any = AppleAuthProvider()

        fun ratingPromptPrefsRepositoryDefinition(application: BelvaRoApplication, scope: Scope, parameters: ParametersHolder): Any =
            RatingPromptPrefsRepository(context = application)

        fun dataSetupRepositoryDefinition(application: BelvaRoApplication, scope: Scope, parameters: ParametersHolder): Any =
            DataSetupRepository(context = application, databaseRepository = scope.get(), sharedPrefsRepository = scope.get())

        /**
         * RevenueCatRepository reads Purchases.sharedInstance, so Purchases is configured first, with
         * the project key the app is given (system property [REVENUECAT_API_KEY_PROPERTY]).
         */
        fun revenueCatRepositoryDefinition(scope: Scope, parameters: ParametersHolder): Any {
            // This check means configure runs at most once per process. If Purchases was already
            // configured elsewhere, the property is never read and that configuration is kept.
            if (!Purchases.isConfigured) {
                val apiKey = System.getProperty(REVENUECAT_API_KEY_PROPERTY) ?: REVENUECAT_DEFAULT_API_KEY
                // androidContext() returns the context koinStartDeclaration registered, which is
                // the application.
                Purchases.configure(PurchasesConfiguration.Builder(scope.androidContext(), apiKey).build())
            }
            return RevenueCatRepository()
        }

        /**
         * Resolving this coordinator first resolves RevenueCatRepository, so
         * revenueCatRepositoryDefinition, and with it Purchases.configure, always runs before
         * PurchaseCoordinator is built.
         */
        fun purchaseCoordinatorDefinition(scope: Scope, parameters: ParametersHolder): Any = PurchaseCoordinator(
            webPurchaseRedemptionManager = scope.get(),
            revenueCatRepository = scope.get(),
            databaseRepository = scope.get(),
            featureRepository = scope.get(),
        )

        fun playStoreBillingRepoDefinition(application: BelvaRoApplication, scope: Scope, parameters: ParametersHolder): Any = PlayStoreBillingRepo(application)

        /**
         * All three Firebase getInstance calls return default-app singletons shared with the other
         * Firebase-backed repositories.
         */
        fun firebaseRemoteDataRepositoryDefinition(application: BelvaRoApplication, scope: Scope, parameters: ParametersHolder): Any = FirebaseRemoteDataRepository(
            context = application,
            firebaseAuth = FirebaseAuth.getInstance(),
            firebaseDatabase = FirebaseDatabase.getInstance(),
            firebaseFirestore = FirebaseFirestore.getInstance(),
            dispatcher = Dispatchers.IO,
        )

        fun healthConnectRepositoryDefinition(application: BelvaRoApplication, scope: Scope, parameters: ParametersHolder): Any =
            HealthConnectRepository(context = application, sharedPrefsRepository = scope.get(), databaseRepository = scope.get())

        /**
         * SplashViewModel is declared as a Factory, so each request builds a new view model. Its
         * five dependencies are singletons and are shared.
         */
        fun splashViewModelDefinition(scope: Scope, parameters: ParametersHolder): Any = SplashViewModel(
            databaseRepository = scope.get(),
            dataSetupRepository = scope.get(),
            authRepository = scope.get(),
            purchaseCoordinator = scope.get(),
            sharedPrefsRepository = scope.get(),
        )

        fun belvaro2ActivityViewModelDefinition(scope: Scope, parameters: ParametersHolder): Any = Belvaro2ActivityViewModel(sharedPrefsRepository = scope.get())

        fun googleFitRepositoryDefinition(scope: Scope, parameters: ParametersHolder): Any =
            GoogleFitRepository(context = scope.androidContext(), sharedPrefsRepository = scope.get(), databaseRepository = scope.get())

        /**
         * Takes the context from the scope instead of an application parameter. Both give the same
         * object, because koinStartDeclaration registers the application as the Android context.
         */
        fun alarmManagerRemindersRepositoryDefinition(scope: Scope, parameters: ParametersHolder): Any =
            AlarmManagerRemindersRepository(context = scope.androidContext(), remindersPrefsRepository = scope.get())

        fun androidNotificationRepositoryDefinition(scope: Scope, parameters: ParametersHolder): Any = AndroidNotificationRepository(context = scope.androidContext())

        fun editPlatesViewModelDefinition(scope: Scope, parameters: ParametersHolder): Any = EditPlatesViewModel(databaseRepository = scope.get())

        /**
         * Preferences, features, ratings, reminders and first-run setup.
         */
        fun preferencesAndSetupModuleDeclaration(application: BelvaRoApplication, module: Module): Any {
            // Each call registers a root-scope singleton. Nothing is constructed here: the
            // definition objects only capture the application for later.
            module.declare(SharedPrefsRepository::class, SharedPrefsRepositoryDefinition(application))
            module.declare(TimerPrefsRepository::class, TimerPrefsRepositoryDefinition(application))
            module.declare(RemindersPrefsRepository::class, RemindersPrefsRepositoryDefinition(application))
            module.declare(FeatureRepository::class, FeatureRepositoryDefinition())
            module.declare(RatingPromptPrefsRepository::class, RatingPromptPrefsRepositoryDefinition(application))
            module.declare(RatingPromptRepository::class, RatingPromptRepositoryDefinition())
            module.declare(DataSetupRepository::class, DataSetupRepositoryDefinition(application))
            // Registered under the RemindersRepository interface only, so lookups must ask for
            // that interface. A lookup for AlarmManagerRemindersRepository finds no definition.
            module.declare(RemindersRepository::class, AlarmManagerRemindersRepositoryDefinition())
            // The same rule applies here: only NotificationRepository resolves to the Android
            // implementation.
            module.declare(NotificationRepository::class, AndroidNotificationRepositoryDefinition())
            return module
        }

        /**
         * Sign-in, cloud data, purchases and health sync.
         */
        fun accountAndSyncModuleDeclaration(application: BelvaRoApplication, module: Module): Any {
            // Declared with AuthRepository as a secondary type, so get<FirebaseAuthRepository>()
            // and get<AuthRepository>() return the same singleton.
            module.declare(FirebaseAuthRepository::class, FirebaseAuthRepositoryDefinition(), AuthRepository::class)
            // This is the opposite case to the line above. Only the RemoteDataRepository type is
            // registered, so the Firebase class itself cannot be looked up.
            module.declare(RemoteDataRepository::class, FirebaseRemoteDataRepositoryDefinition(application))
            module.declare(DataSyncRepository::class, FirebaseDataSyncRepositoryDefinition())
            module.declare(GoogleAuthProvider::class, GoogleAuthProviderDefinition(application))
            module.declare(FacebookAuthProvider::class, FacebookAuthProviderDefinition())
            module.declare(AppleAuthProvider::class, AppleAuthProviderDefinition())
            module.declare(PlayStoreBillingRepo::class, PlayStoreBillingRepoDefinition(application))
            module.declare(RevenueCatRepository::class, RevenueCatRepositoryDefinition())
            module.declare(PurchaseCoordinator::class, PurchaseCoordinatorDefinition())
            module.declare(HealthConnectRepository::class, HealthConnectRepositoryDefinition(application))
            module.declare(GoogleFitRepository::class, GoogleFitRepositoryDefinition())
            return module
        }

        /**
         * View models of the app's own screens; a new instance each time one is asked for.
         */
        fun viewModelsModuleDeclaration(module: Module): Any {
            // Kind.Factory makes declare use FactoryInstanceFactory, giving a new instance on
            // every request. The viewModelOf lines below use Koin's own DSL, which builds each
            // view model through its constructor.
            module.declare(SplashViewModel::class, SplashViewModelDefinition(), kind = Kind.Factory)
            module.declare(Belvaro2ActivityViewModel::class, Belvaro2ActivityViewModelDefinition(), kind = Kind.Factory)
            module.declare(EditPlatesViewModel::class, EditPlatesViewModelDefinition(), kind = Kind.Factory)
            module.viewModelOf(::SettingsViewModel)
            module.viewModelOf(::RemindersViewModel)
            module.viewModelOf(::SignInViewModel)
            module.viewModelOf(::ProfileViewModel)
            module.viewModelOf(::VideosViewModel)
            module.viewModelOf(::FilterVideoDataViewModel)
            return module
        }

        /**
         * Records the feature flags PostHog loaded for this user.
         */
        fun featureFlagsLoadedCallback(config: PostHogAndroidConfig) {
            // Only the configured host is logged, at info level; the loaded flag values are not
            // read here.
            Log.i(TAG, "PostHog feature flags loaded for ${config.host}")
        }

        fun koinStartDeclaration(application: BelvaRoApplication, koinApplication: KoinApplication) {
            // This must precede modules() so that the scope.androidContext() calls inside
            // definitions find the application when they run.
            koinApplication.androidContext(application)
            // The three app Modules are created and filled right here by running their declaration
            // functions. Only the definitions are registered; the instances are built later, on
            // request.
            koinApplication.modules(
                CoreLibraryDependencyInjector().modules,
                AnalyticsDependencyInjector().modules,
                ComposeDependencyInjector().modules,
                HistoryDependencyInjector().modules,
                EditWorkoutDependencyInjector().modules,
                WeightUnitDependencyInjector().modules,
                WidgetsDependencyInjector().modules,
                SL3DependencyInjector().modules,
                LogWorkoutDependencyInjector().modules,
                ProgramWizardDependencyInjector().modules,
                TimersDependencyInjector().modules,
                Module().also { PreferencesAndSetupModuleDeclaration(application).invoke(it) },
                Module().also { AccountAndSyncModuleDeclaration(application).invoke(it) },
                Module().also { ViewModelsModuleDeclaration().invoke(it) },
            )
        }

        /**
         * Reports the crash to analytics, then lets the platform handler end the process.
         */
        fun crashReportingHandler(handler: Thread.UncaughtExceptionHandler, thread: Thread, e: Throwable) {
            // Logging and capture come first, and the wrapped handler comes last. The platform's
            // default handler ends the process, so anything after it may never run.
            Log.e(TAG, "Uncaught exception in ${thread.name}", e)
            // The exception is sent as its toString, which is the class name and message without a
            // stack trace.
            PostHog.capture(event = "App_Crashed", properties = mapOf("exception" to e.toString()))
            handler.uncaughtException(thread, e)
        }

        fun googleAuthProviderDefinition(application: BelvaRoApplication, scope: Scope, parameters: ParametersHolder): Any {
            // The same web client id string is used for both the ID token and the server auth
            // code, and requestEmail adds the email scope. As a singleton definition this builds
            // the client once per process.
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(application.getString(R.string.default_web_client_id))
                .requestServerAuthCode(application.getString(R.string.default_web_client_id))
                .requestEmail()
                .build()
            return GoogleAuthProvider(googleSignInClient = GoogleSignIn.getClient(application, options))
        }

        /**
         * Registers [definition] as the root-scope instance of [type] (and [secondaryTypes]), a
         * singleton unless [kind] says otherwise.
         */
        @OptIn(KoinInternalApi::class)
        private fun Module.declare(type: KClass<*>, definition: Definition<Any>, vararg secondaryTypes: KClass<*>, kind: Kind = Kind.Singleton) {
            // The root scope qualifier puts every app definition in Koin's root scope, where the
            // plain get calls resolve.
            val beanDefinition = BeanDefinition(
                scopeQualifier = ROOT_SCOPE_QUALIFIER,
                primaryType = type,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes.toList(),
            )
            // A singleton gets SingleInstanceFactory, which builds on the first request and caches
            // the instance. Every other kind gets FactoryInstanceFactory, which builds a new
            // instance on every request.
            val factory = if (kind == Kind.Singleton) SingleInstanceFactory(beanDefinition) else FactoryInstanceFactory(beanDefinition)
            // indexPrimaryType maps the primary type to the factory. indexSecondaryTypes then maps
            // each secondary type to that same factory, so for example FirebaseAuthRepository and
            // AuthRepository share one cached instance.
            indexPrimaryType(factory)
            if (secondaryTypes.isNotEmpty()) indexSecondaryTypes(factory)
        }
    }
}
