/*
 * Backs the settings screen by reading preferences, the local database, feature flags, auth state
 * and the health-integration repositories, and publishing each piece of screen state through its
 * own LiveData. Three coroutines started at construction keep the profile, subscription and
 * weight-unit state current from repository flows. Timer, warm-up, go-pro and health states are
 * refreshed on demand by onActivityResumed and by a SharedPreferences listener. User actions
 * either flip a stored preference and post the new value, or gather data and hand off to the
 * Navigation callback, which the host assigns and onCleared drops. When the ViewModel is cleared,
 * the listener is removed and dirty settings are synced to the server in a coroutine that outlives
 * it.
 */
package com.belvaro.feat.settings

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.AuthCredential
import com.belvaro.core2.api.csv.generateCsvFile
import com.belvaro.feature.whatsnew.api.prefs.WhatsNewPrefsRepository
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.RemoteDataRepository
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.purchase.PurchaseType
import com.belvaro.lib.core.temp.data.model.purchase.SubscriptionDuration
import com.belvaro.lib.core.temp.data.model.purchase.isActive
import com.belvaro.lib.core.temp.data.model.purchase.skuToSubscriptionDuration
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.lib.core.temp.data.model.user.Survey
import com.belvaro.lib.core.temp.data.model.user.User
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.sync.DataSyncRepository
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.belvaro.lib.core.temp.prefs.TimerPrefsRepository
import com.belvaro.library.firebase.auth.AuthRepository
import com.belvaro.library.firebase.auth.model.AuthUser
import com.belvaro.library.firebase.health_integration.GoogleFitRepository
import com.belvaro.library.firebase.health_integration.HealthConnectRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent

/**
 * All collaborators arrive through the constructor. The KoinComponent marker allows Koin lookups,
 * but every dependency used below is a constructor parameter.
 */
class SettingsViewModel(
    private val authRepository: AuthRepository<AuthCredential>,
    private val databaseRepository: DatabaseRepository,
    private val remoteDataRepository: RemoteDataRepository,
    private val syncRepository: DataSyncRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val timerPrefsRepository: TimerPrefsRepository,
    private val googleFitRepository: GoogleFitRepository,
    private val healthConnectRepository: HealthConnectRepository,
    private val featureRepository: FeatureRepository,
    private val whatsNewPrefsRepository: WhatsNewPrefsRepository,
) : ViewModel(), KoinComponent {

    /**
     * Callbacks implemented by the host view. Every call goes through navigation?., so actions
     * that reach it do nothing while navigation is null, that is, before the host assigns it or
     * after onCleared.
     */
    interface Navigation {
        fun goToSplashActivity()
        fun goToProfileActivity()
        fun goToProActivity()
        fun exportData(uri: Uri)
        fun goToTimerSettingsActivity()
        fun goToSubscriptionActivity()
        /**
         * Receives everything gathered by the three contact handlers. Either purchase argument is
         * null when no purchase of that kind is stored.
         */
        fun showContactUsEmail(
            contactUsType: ContactUsType,
            lastProPurchase: Purchase?,
            lastPowerPackPurchase: Purchase?,
            numberOfWorkouts: Int,
            uri: Uri,
            user: User?,
            survey: Survey?,
            settings: Settings?,
            programDefinition: ProgramDefinition?
        )
        fun showWeightUnitPickerDialog()
        fun requestHealthConnectPermissions()
        fun goToHealthConnectPlayStore()
    }

    /**
     * Tells the email which contact handler started it; the three handlers build the rest of the
     * payload the same way.
     */
    enum class ContactUsType {
        REPORT_ISSUE,
        REQUEST_FEATURE,
        ASK_QUESTION,
    }

    /**
     * Derived in onActivityResumed with a fixed precedence: a pro subscription wins over trial
     * availability.
     */
    enum class GoProStatus {
        PRO,
        FREE_TRIAL_AVAILABLE,
        FREE_TRIAL_NOT_AVAILABLE,
    }

    /**
     * Posted only by observeAuthChanges. It stays unset until the first Authenticated or Anonymous
     * user arrives, and any other auth state posts nothing.
     */
    private val _profileStatusLiveData: MutableLiveData<SettingsViewState.ProfileStatus> = MutableLiveData()
    val profileStatusLiveData: LiveData<SettingsViewState.ProfileStatus> = _profileStatusLiveData

    private val _subscriptionStatusLiveData: MutableLiveData<SettingsViewState.SubscriptionStatus> = MutableLiveData()
    val subscriptionStatusLiveData: LiveData<SettingsViewState.SubscriptionStatus> = _subscriptionStatusLiveData

    private val _themeLiveData: MutableLiveData<Theme> = MutableLiveData()
    val themeLiveData: LiveData<Theme> = _themeLiveData

    private val _timerEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val timerEnabledLiveData: LiveData<Boolean> = _timerEnabledLiveData

    private val _autoLockDisplayEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val autoLockDisplayEnabledLiveData: LiveData<Boolean> = _autoLockDisplayEnabledLiveData

    private val _autoSwitchToWarmupEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val autoSwitchToWarmupEnabledLiveData: LiveData<Boolean> = _autoSwitchToWarmupEnabledLiveData

    /**
     * First is the lifting weight unit, second the bodyweight unit, as paired in observeSettings.
     */
    private val _weightUnitLiveData: MutableLiveData<Pair<Weight.Unit, Weight.Unit>> = MutableLiveData()
    val weightUnitLiveData: LiveData<Pair<Weight.Unit, Weight.Unit>> = _weightUnitLiveData

    private val _googleFitLiveData: MutableLiveData<SettingsViewState.GoogleFitStatus> = MutableLiveData()
    val googleFitLiveData: LiveData<SettingsViewState.GoogleFitStatus> = _googleFitLiveData

    private val _healthConnectLiveData: MutableLiveData<SettingsViewState.HealthConnectStatus> = MutableLiveData()
    val healthConnectLiveData: LiveData<SettingsViewState.HealthConnectStatus> = _healthConnectLiveData

    /**
     * Null means no override has been picked in this session; init posts null and
     * onSLProTypeChanged posts the choice.
     */
    private val _proStatusLiveData: MutableLiveData<SLProType?> = MutableLiveData()
    val proStatusLiveData: LiveData<SLProType?> = _proStatusLiveData

    /**
     * Set to false in init and not changed anywhere else in this class.
     */
    private val _showResetWhatsNewScreen: MutableLiveData<Boolean?> = MutableLiveData()
    val showResetWhatsNewScreen: LiveData<Boolean?> = _showResetWhatsNewScreen

    /**
     * Assigned by the host view; onCleared sets it back to null so the cleared ViewModel keeps no
     * reference to the view.
     */
    var navigation: Navigation? = null

    /**
     * Carries the localizedMessage of failures in onResetDataConfirmed, which can itself be null.
     */
    private val _showErrorMessageLiveData: MutableLiveData<String?> = MutableLiveData()
    val showErrorMessageLiveData: LiveData<String?> = _showErrorMessageLiveData

    /**
     * Stays null until onActivityResumed runs for the first time.
     */
    private val _goProStatusLiveData: MutableLiveData<GoProStatus?> = MutableLiveData()
    val goProStatusLiveData: LiveData<GoProStatus?> = _goProStatusLiveData

    /**
     * Any key change, not only health-related ones, re-runs the health checks. SharedPreferences
     * holds its listeners weakly, so this field keeps the listener alive, and the same instance is
     * needed to unregister it in onCleared.
     */
    private val onSharedPreferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
        checkThirdPartyHealthIntegrations()
    }

    /**
     * Each observe function collects a flow and suspends for as long as the scope lives, so each
     * needs its own launch. Called in sequence inside one coroutine, the second would never start.
     */
    init {
        viewModelScope.launch {
            observeAuthChanges()
        }
        viewModelScope.launch {
            observePurchases()
        }
        viewModelScope.launch {
            observeSettings()
        }
        _timerEnabledLiveData.postValue(timerPrefsRepository.isTimerEnabled)
        _autoLockDisplayEnabledLiveData.postValue(sharedPrefsRepository.getAutoLockDisplayEnabled())
        // Shown as enabled only when the preference is on and the power pack is owned. For
        // example, the preference set to true without a power pack posts false.
        _autoSwitchToWarmupEnabledLiveData.postValue(sharedPrefsRepository.isAutoSwitchToWarmupEnabled() && featureRepository.hasPowerPack())
        _themeLiveData.postValue(sharedPrefsRepository.getTheme(false))
        _proStatusLiveData.postValue(null)
        _showResetWhatsNewScreen.postValue(false)
        // Paired with the unregister call in onCleared; until then, any preference write triggers
        // checkThirdPartyHealthIntegrations.
        sharedPrefsRepository.getSharedPreferences().registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
    }

    /**
     * Re-reads state that no flow here observes: health status, timer, warm-up flag and go-pro
     * status. It is also called from onSLProTypeChanged after feature flags change.
     */
    fun onActivityResumed() {
        checkThirdPartyHealthIntegrations()
        _timerEnabledLiveData.postValue(timerPrefsRepository.isTimerEnabled)
        _autoSwitchToWarmupEnabledLiveData.postValue(sharedPrefsRepository.isAutoSwitchToWarmupEnabled() && featureRepository.hasPowerPack())
        // Precedence: PRO if subscribed, otherwise whether a free trial is offered.
        if (featureRepository.hasProSubscription()) {
            _goProStatusLiveData.postValue(GoProStatus.PRO)
        } else if (featureRepository.isFreeTrialAvailable()) {
            _goProStatusLiveData.postValue(GoProStatus.FREE_TRIAL_AVAILABLE)
        } else {
            _goProStatusLiveData.postValue(GoProStatus.FREE_TRIAL_NOT_AVAILABLE)
        }
    }

    /**
     * The Google Fit state is read synchronously. For Health Connect, the enabled flag picks
     * between a permission check and availability checks.
     */
    private fun checkThirdPartyHealthIntegrations() {
        if (googleFitRepository.isSignedIn()) {
            _googleFitLiveData.postValue(SettingsViewState.GoogleFitStatus.Connected)
        } else {
            _googleFitLiveData.postValue(SettingsViewState.GoogleFitStatus.NotConnected)
        }

        val isHealthConnectEnabled = sharedPrefsRepository.isHealthConnectEnabled()
        if (isHealthConnectEnabled) {
            // hasPermissions suspends, so the Connected or missing-permissions status is posted
            // only once this coroutine runs, after the method has returned.
            viewModelScope.launch {
                if (healthConnectRepository.hasPermissions()) {
                    _healthConnectLiveData.postValue(SettingsViewState.HealthConnectStatus.Connected)
                } else {
                    _healthConnectLiveData.postValue(SettingsViewState.HealthConnectStatus.ConnectedButMissingPermissions)
                }
            }
        } else if (!isHealthConnectEnabled) {
            // Checked in order: not available at all, then not installed on the device, and only
            // then plain NotConnected.
            if (!healthConnectRepository.isAvailable()) {
                _healthConnectLiveData.postValue(SettingsViewState.HealthConnectStatus.Unavailable)
            } else if (!healthConnectRepository.isPresentOnDevice()) {
                _healthConnectLiveData.postValue(SettingsViewState.HealthConnectStatus.NeedsExternalApp)
            } else {
                _healthConnectLiveData.postValue(SettingsViewState.HealthConnectStatus.NotConnected)
            }
        }
    }

    /**
     * Reads the stored preference directly, so it does not depend on whether themeLiveData has
     * been delivered yet.
     */
    fun getCurrentTheme(): Theme {
        return sharedPrefsRepository.getTheme(false)
    }

    /**
     * Drops the view reference and the listener first, then starts the sync.
     */
    override fun onCleared() {
        super.onCleared()
        navigation = null
        sharedPrefsRepository.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
        // viewModelScope is already cancelled when onCleared runs, so the sync is launched in
        // GlobalScope, which lets it outlive this ViewModel.
        GlobalScope.launch {
            val settings = databaseRepository.getSettings()
            // The == true comparison also covers a missing settings row: null settings skip the
            // sync.
            if (settings?.isDirty == true) {
                syncRepository.syncDataWithServer(databaseRepository, remoteDataRepository)
            }
        }
    }

    /**
     * Saves the theme before posting it, so getCurrentTheme and the LiveData agree.
     */
    fun onThemePressed(theme: Theme) {
        sharedPrefsRepository.setTheme(theme)
        _themeLiveData.postValue(theme)
    }

    fun onProfilePressed() {
        navigation?.goToProfileActivity()
    }

    fun onSubscriptionPressed() {
        navigation?.goToSubscriptionActivity()
    }

    /**
     * Loads purchases, builds the CSV export, picks the most relevant pro and power-pack
     * purchases, then passes them with user data to the email callback.
     */
    fun onReportIssuePressed(context: Context) {
        viewModelScope.launch {
            val allPurchases = databaseRepository.getAllPurchases()
            // The CSV is generated before the email is shown, and its Uri goes along with the
            // email.
            val uri = generateCsvFile(context, databaseRepository)
            val lastProPurchase = allPurchases
                .filter { it.what == PurchaseType.SLPRO }
                .maxByOrNull {
                    // Ranking for the pro purchase: lifetime ranks highest, then the latest
                    // expiry, and a null expiry ranks lowest. For example, with expiries 100 and
                    // 200 plus a lifetime SKU, the lifetime one is chosen; with 100 and null, the
                    // one at 100 is chosen.
                    if (it.sku.skuToSubscriptionDuration() == SubscriptionDuration.LIFETIME) {
                        Long.MAX_VALUE
                    } else {
                        it.expires ?: Long.MIN_VALUE
                    }
                }
            // Every purchase that is not SLPRO counts here. A null expiry ranks highest, so with
            // expiries 500 and null, the null one is picked.
            val lastPowerPackPurchase = allPurchases
                .filter { it.what != PurchaseType.SLPRO }
                .maxByOrNull { it.expires ?: Long.MAX_VALUE }
            navigation?.showContactUsEmail(
                contactUsType = ContactUsType.REPORT_ISSUE,
                lastProPurchase = lastProPurchase,
                lastPowerPackPurchase = lastPowerPackPurchase,
                numberOfWorkouts = databaseRepository.getAllWorkouts().size,
                uri = uri,
                user = databaseRepository.getUser(),
                survey = databaseRepository.getSurvey(),
                settings = databaseRepository.getSettings(),
                programDefinition = databaseRepository.getProgramDefinition(
                    (databaseRepository.getSettings()?.workoutProgram ?: "SL5x5")
                )
            )
        }
    }

    /**
     * Same steps as onReportIssuePressed; only the contact type differs.
     */
    fun onRequestFeaturePressed(context: Context) {
        viewModelScope.launch {
            val allPurchases = databaseRepository.getAllPurchases()
            val uri = generateCsvFile(context, databaseRepository)
            val lastProPurchase = allPurchases
                .filter { it.what == PurchaseType.SLPRO }
                .maxByOrNull {
                    if (it.sku.skuToSubscriptionDuration() == SubscriptionDuration.LIFETIME) {
                        Long.MAX_VALUE
                    } else {
                        it.expires ?: Long.MIN_VALUE
                    }
                }
            val lastPowerPackPurchase = allPurchases
                .filter { it.what != PurchaseType.SLPRO }
                .maxByOrNull { it.expires ?: Long.MAX_VALUE }
            navigation?.showContactUsEmail(
                contactUsType = ContactUsType.REQUEST_FEATURE,
                lastProPurchase = lastProPurchase,
                lastPowerPackPurchase = lastPowerPackPurchase,
                numberOfWorkouts = databaseRepository.getAllWorkouts().size,
                uri = uri,
                user = databaseRepository.getUser(),
                survey = databaseRepository.getSurvey(),
                settings = databaseRepository.getSettings(),
                programDefinition = databaseRepository.getProgramDefinition(
                    (databaseRepository.getSettings()?.workoutProgram ?: "SL5x5")
                )
            )
        }
    }

    /**
     * Same steps as onReportIssuePressed, with the ASK_QUESTION type.
     */
    fun onAskQuestionAsked(context: Context) {
        viewModelScope.launch {
            val allPurchases = databaseRepository.getAllPurchases()
            val uri = generateCsvFile(context, databaseRepository)
            val lastProPurchase = allPurchases
                .filter { it.what == PurchaseType.SLPRO }
                .maxByOrNull {
                    if (it.sku.skuToSubscriptionDuration() == SubscriptionDuration.LIFETIME) {
                        Long.MAX_VALUE
                    } else {
                        it.expires ?: Long.MIN_VALUE
                    }
                }
            val lastPowerPackPurchase = allPurchases
                .filter { it.what != PurchaseType.SLPRO }
                .maxByOrNull { it.expires ?: Long.MAX_VALUE }
            navigation?.showContactUsEmail(
                contactUsType = ContactUsType.ASK_QUESTION,
                lastProPurchase = lastProPurchase,
                lastPowerPackPurchase = lastPowerPackPurchase,
                numberOfWorkouts = databaseRepository.getAllWorkouts().size,
                uri = uri,
                user = databaseRepository.getUser(),
                survey = databaseRepository.getSurvey(),
                settings = databaseRepository.getSettings(),
                programDefinition = databaseRepository.getProgramDefinition(
                    (databaseRepository.getSettings()?.workoutProgram ?: "SL5x5")
                )
            )
        }
    }

    fun onTimerPressed() {
        navigation?.goToTimerSettingsActivity()
    }

    /**
     * Reads the current flag, stores its inverse and posts that inverse, so the preference and the
     * LiveData flip together.
     */
    fun onAutoLockPressed() {
        val isAutoLockDisplayEnabled = sharedPrefsRepository.getAutoLockDisplayEnabled()
        sharedPrefsRepository.setAutoLockDisplayEnabled(!isAutoLockDisplayEnabled)
        _autoLockDisplayEnabledLiveData.postValue(!isAutoLockDisplayEnabled)
    }

    /**
     * Without the power pack, the preference is left untouched and the user is sent to the pro
     * screen instead.
     */
    fun onAutoSwitchToWarmupPressed() {
        if (featureRepository.hasPowerPack()) {
            val autoSwitchToWarmupEnabled = sharedPrefsRepository.isAutoSwitchToWarmupEnabled()
            sharedPrefsRepository.setAutoSwitchToWarmupEnabled(!autoSwitchToWarmupEnabled)
            _autoSwitchToWarmupEnabledLiveData.postValue(!autoSwitchToWarmupEnabled)
        } else {
            navigation?.goToProActivity()
        }
    }

    /**
     * Only clears the what's-new preferences; showResetWhatsNewScreen is not updated here.
     */
    fun onClearWhatsNewScreenPressed() {
        whatsNewPrefsRepository.clear()
    }

    /**
     * isDirty is set only when a unit actually changes, and it is never reset here. For example,
     * the same weight unit with a new bodyweight unit still marks the settings dirty, which makes
     * onCleared sync them.
     */
    fun onWeightUnitSelected(weightUnit: Weight.Unit, bodyweightUnit: Weight.Unit) {
        viewModelScope.launch {
            databaseRepository.getSettings()?.apply {
                if (this.weightUnit != weightUnit) isDirty = true
                this.weightUnit = weightUnit
                if (this.bodyweightUnit != bodyweightUnit) isDirty = true
                this.bodyweightUnit = bodyweightUnit
                // No LiveData is posted here. The new pair reaches weightUnitLiveData through the
                // observeSettings flow.
                databaseRepository.insertOrUpdateSettings(this)
            }
            // The preferences are written even when no settings row exists; observeSettings falls
            // back to them in that case.
            sharedPrefsRepository.setWeightUnit(weightUnit)
            sharedPrefsRepository.setBodyWeightUnit(bodyweightUnit)
        }
    }

    /**
     * Overrides the feature flags stored in preferences. NONE, SLPRO and POWERPACK set fixed
     * combinations of the test-card, power-pack and pro flags. TEST_CARD leaves the power-pack and
     * pro flags as they were.
     */
    fun onSLProTypeChanged(slProType: SLProType) {
        when (slProType) {
            SLProType.NONE -> {
                sharedPrefsRepository.setUsingTestCard(false)
                sharedPrefsRepository.setPowerPackEnabled(false)
                sharedPrefsRepository.setProSubscriptionEnabled(false)
            }
            SLProType.TEST_CARD -> {
                sharedPrefsRepository.setUsingTestCard(true)
                // Recomputes features from the stored purchases in a coroutine. The
                // onActivityResumed call at the end of the method runs before this finishes, so it
                // is repeated here after the update.
                viewModelScope.launch {
                    val purchases = databaseRepository.getAllPurchases()
                    featureRepository.update(purchases, true)
                    onActivityResumed()
                }
            }
            SLProType.SLPRO -> {
                sharedPrefsRepository.setUsingTestCard(false)
                sharedPrefsRepository.setPowerPackEnabled(true)
                sharedPrefsRepository.setProSubscriptionEnabled(true)
            }
            SLProType.POWERPACK -> {
                sharedPrefsRepository.setUsingTestCard(false)
                sharedPrefsRepository.setPowerPackEnabled(true)
                sharedPrefsRepository.setProSubscriptionEnabled(false)
            }
        }
        // Runs for every type, including TEST_CARD before its coroutine completes.
        _proStatusLiveData.postValue(slProType)
        onActivityResumed()
    }

    /**
     * Deletes server data only for authenticated users, then resets the local preferences, then
     * wipes the database. Any exception stops the sequence, posts its message and skips
     * navigation. Steps that already ran are not rolled back.
     */
    fun onResetDataConfirmed() {
        viewModelScope.launch {
            try {
                if (authRepository.currentUser() is AuthUser.Authenticated) {
                    syncRepository.deleteServerData(remoteDataRepository, false)
                }
                // Reset locally stored preferences to their defaults
                sharedPrefsRepository.setOngoingTimerInitialTime(null)
                // Each call restores the initial state of one stored preference; the timer is
                // switched back on.
                sharedPrefsRepository.setStoredNote("")
                timerPrefsRepository.setTimerEnabled(true)
                sharedPrefsRepository.setSupportCardDismissed(false)
                sharedPrefsRepository.setPromoScreenDismissed(false)
                sharedPrefsRepository.setSignInScreenDismissed(false)
                sharedPrefsRepository.setLastSyncTime(0)
                // Runs last, so a failure in an earlier step leaves the local database intact.
                databaseRepository.deleteAllData()
            } catch (e: Exception) {
                _showErrorMessageLiveData.postValue(e.localizedMessage)
                return@launch
            }
            // Kept in its own try, so a failure to navigate is also reported through
            // showErrorMessageLiveData.
            try {
                navigation?.goToSplashActivity()
            } catch (e: Exception) {
                _showErrorMessageLiveData.postValue(e.localizedMessage)
            }
        }
    }

    /**
     * Toggles sign-in and posts nothing itself; googleFitLiveData changes on the next resume or
     * preference change.
     */
    fun onGoogleFitPressed(activity: Activity) {
        if (googleFitRepository.isSignedIn()) {
            googleFitRepository.signOut()
        } else {
            googleFitRepository.signIn(activity)
        }
    }

    /**
     * Disables the integration if it is enabled. Otherwise it tries to enable it and asks for
     * permissions if they are missing. No status is posted here; the preference listener or the
     * next resume refreshes it.
     */
    fun onHealthConnectPressed() {
        viewModelScope.launch {
            if (healthConnectRepository.isEnabled()) {
                healthConnectRepository.disable()
            } else {
                try {
                    healthConnectRepository.tryEnable()

                    if (healthConnectRepository.hasPermissions()) {
                        // Already there all good!
                    } else {
                        navigation?.requestHealthConnectPermissions()
                    }
                } catch (e: HealthConnectRepository.HealthConnectException.NeedsPlayStoreUpdate) {
                    navigation?.goToHealthConnectPlayStore()
                } catch (e: Exception) {
                    // Other failures are ignored
                }
            }
        }
    }

    /**
     * Maps each emitted user: Authenticated shows its email, Anonymous shows signed out, and any
     * other state leaves the last posted value.
     */
    private suspend fun observeAuthChanges() {
        authRepository.observeCurrentUser().collect { authUser ->
            if (authUser is AuthUser.Authenticated) {
                _profileStatusLiveData.postValue(
                    SettingsViewState.ProfileStatus.SignedIn(emailAddress = authUser.email)
                )
            } else if (authUser is AuthUser.Anonymous) {
                _profileStatusLiveData.postValue(SettingsViewState.ProfileStatus.NotSignedIn)
            }
        }
    }

    /**
     * Recomputes the subscription status on every emission of the purchase list.
     */
    private suspend fun observePurchases() {
        databaseRepository.observePurchases().collect { purchases ->
            val lastProPurchase = purchases
                .filter { it.what == PurchaseType.SLPRO }
                .maxByOrNull {
                    // Here a null expiry ranks as high as a lifetime SKU. For example, with
                    // expiries 100 and null, the null one is chosen.
                    if (it.expires == null || it.sku.skuToSubscriptionDuration() == SubscriptionDuration.LIFETIME) {
                        Long.MAX_VALUE
                    } else {
                        // expires is non-null at this point, because the null case returned
                        // Long.MAX_VALUE above.
                        it.expires!!
                    }
                }
            // Checked in order: no pro purchase, inactive, active but not recurring, and active
            // and recurring. A recurring lifetime purchase reports a null renew date.
            val subscriptionStatus =
                when {
                    lastProPurchase == null -> {
                        SettingsViewState.SubscriptionStatus.NotActive
                    }
                    !lastProPurchase.isActive() -> {
                        SettingsViewState.SubscriptionStatus.Expired(lastProPurchase.expires)
                    }
                    !lastProPurchase.isRecurring -> {
                        SettingsViewState.SubscriptionStatus.ActiveButExpires(lastProPurchase.expires)
                    }
                    else -> {
                        SettingsViewState.SubscriptionStatus.Active(
                            renewDate =
                                if (lastProPurchase.sku.skuToSubscriptionDuration() == SubscriptionDuration.LIFETIME) {
                                    null
                                } else {
                                    lastProPurchase.expires
                                }
                        )
                    }
                }
            _subscriptionStatusLiveData.postValue(subscriptionStatus)
        }
    }

    /**
     * Each unit falls back to its stored preference separately when settings are null.
     */
    private suspend fun observeSettings() {
        databaseRepository.observeSettings().collect { settings ->
            val weightUnit = settings?.weightUnit ?: sharedPrefsRepository.getWeightUnit()
            val bodyweightUnit = settings?.bodyweightUnit ?: sharedPrefsRepository.getBodyWeightUnit()
            _weightUnitLiveData.postValue(Pair(weightUnit, bodyweightUnit))
        }
    }

    /**
     * Unconditional route to the pro screen; compare onAutoSwitchToWarmupPressed, which takes this
     * route only when the power pack is missing.
     */
    fun onProButtonPressed() {
        navigation?.goToProActivity()
    }

    /**
     * Builds the CSV in a coroutine and passes its Uri to the host to export.
     */
    fun onExportDataPressed(context: Context) {
        viewModelScope.launch {
            val uri = generateCsvFile(context, databaseRepository)
            navigation?.exportData(uri)
        }
    }

    /**
     * Choices for onSLProTypeChanged; proStatusLiveData echoes the last one chosen.
     */
    enum class SLProType {
        NONE, TEST_CARD, SLPRO, POWERPACK
    }
}
