package com.belvaro.app.compose.screen.settings

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.AuthCredential
import com.belvaro.app.compose.prefs.WhatsNewPrefsRepository
import com.belvaro.app.core2.api.csv.generateCsvFile
import com.belvaro.app.firebase.auth.AuthRepository
import com.belvaro.app.firebase.auth.model.AuthUser
import com.belvaro.app.firebase.health_integration.GoogleFitRepository
import com.belvaro.app.firebase.health_integration.HealthConnectRepository
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.RemoteDataRepository
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.purchase.PurchaseType
import com.belvaro.lib.core.temp.data.model.purchase.SubscriptionDuration
import com.belvaro.lib.core.temp.data.model.purchase.skuToSubscriptionDuration
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.lib.core.temp.data.model.user.Survey
import com.belvaro.lib.core.temp.data.model.user.User
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.sync.DataSyncRepository
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.RemindersPrefsRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.belvaro.lib.core.temp.prefs.TimerPrefsRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

/**
 * State and actions of the Settings tab. Screens and system surfaces are opened through the
 * [Navigation] the fragment registers.
 */
class SettingsViewModel(
    private val authRepository: AuthRepository<AuthCredential>,
    private val databaseRepository: DatabaseRepository,
    private val remoteDataRepository: RemoteDataRepository,
    private val syncRepository: DataSyncRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val timerPrefsRepository: TimerPrefsRepository,
    private val remindersPrefsRepository: RemindersPrefsRepository,
    private val googleFitRepository: GoogleFitRepository,
    private val healthConnectRepository: HealthConnectRepository,
    private val featureRepository: FeatureRepository,
    private val whatsNewPrefsRepository: WhatsNewPrefsRepository,
) : ViewModel(), KoinComponent {

    /**
     * The fragment sets this through setNavigation and onCleared clears it. Every call goes
     * through ?., so actions taken before it is set or after it is cleared do nothing.
     */
    interface Navigation {
        fun goToSplashActivity()
        fun goToProfileActivity()
        fun goToProActivity()
        fun goToSubscriptionActivity()
        fun goToManageSubscriptionActivity()
        fun goToTimerSettingsActivity()
        fun goToRemindersActivity()
        fun exportData(uri: Uri)
        fun showContactUsEmail(
            lastProPurchase: Purchase?,
            lastPowerPackPurchase: Purchase?,
            numberOfWorkouts: Int,
            csvUri: Uri,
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
     * Posted only by onActivityResumed, so it holds no value until the first resume or a developer
     * pro pick.
     */
    enum class GoProStatus {
        PRO,
        FREE_TRIAL_AVAILABLE,
        FREE_TRIAL_NOT_AVAILABLE,
    }

    /**
     * Chosen in the developer pro picker; only TEST_CARD changes how the entitlements are worked
     * out.
     */
    enum class SLProType {
        NONE, TEST_CARD, SLPRO, POWERPACK
    }

    /**
     * What the reminders item shows: off, or the time (24-hour) of the current timing mode.
     */
    data class RemindersStatus(
        val enabled: Boolean,
        val hour: Int,
        val minute: Int,
        val timingMode: RemindersPrefsRepository.ReminderTimingMode,
    )

    /**
     * Each MutableLiveData is kept private and exposed as read-only LiveData. Values go out
     * through postValue, so they may be set from coroutines and listeners, and of several quick
     * posts only the latest may reach observers.
     */
    private val _profileStatusLiveData: MutableLiveData<SettingsViewState.ProfileStatus> = MutableLiveData()
    val profileStatusLiveData: LiveData<SettingsViewState.ProfileStatus> = _profileStatusLiveData

    private val _themeLiveData: MutableLiveData<Theme> = MutableLiveData()
    val themeLiveData: LiveData<Theme> = _themeLiveData

    private val _timerEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val timerEnabledLiveData: LiveData<Boolean> = _timerEnabledLiveData

    private val _autoLockDisplayEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val autoLockDisplayEnabledLiveData: LiveData<Boolean> = _autoLockDisplayEnabledLiveData

    private val _autoSwitchToWarmupEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val autoSwitchToWarmupEnabledLiveData: LiveData<Boolean> = _autoSwitchToWarmupEnabledLiveData

    private val _weightUnitLiveData: MutableLiveData<Pair<Weight.Unit, Weight.Unit>> = MutableLiveData()
    val weightUnitLiveData: LiveData<Pair<Weight.Unit, Weight.Unit>> = _weightUnitLiveData

    private val _remindersStatusLiveData: MutableLiveData<RemindersStatus> = MutableLiveData()
    val remindersStatusLiveData: LiveData<RemindersStatus> = _remindersStatusLiveData

    /**
     * Both health statuses are posted only by checkThirdPartyHealthIntegrations.
     */
    private val _googleFitLiveData: MutableLiveData<SettingsViewState.GoogleFitStatus> = MutableLiveData()
    val googleFitLiveData: LiveData<SettingsViewState.GoogleFitStatus> = _googleFitLiveData

    private val _healthConnectLiveData: MutableLiveData<SettingsViewState.HealthConnectStatus> = MutableLiveData()
    val healthConnectLiveData: LiveData<SettingsViewState.HealthConnectStatus> = _healthConnectLiveData

    /**
     * Null hides the developer pro picker; it is only set after a type was picked.
     */
    private val _proStatusLiveData: MutableLiveData<SLProType?> = MutableLiveData()
    val proStatusLiveData: LiveData<SLProType?> = _proStatusLiveData

    private val _showResetWhatsNewScreen: MutableLiveData<Boolean> = MutableLiveData()
    val showResetWhatsNewScreen: LiveData<Boolean> = _showResetWhatsNewScreen

    private val _showErrorMessageLiveData: MutableLiveData<String> = MutableLiveData()
    val showErrorMessageLiveData: LiveData<String> = _showErrorMessageLiveData

    private val _goProStatusLiveData: MutableLiveData<GoProStatus> = MutableLiveData()
    val goProStatusLiveData: LiveData<GoProStatus> = _goProStatusLiveData

    /**
     * Held only between setNavigation and onCleared, so no reference to it is kept after
     * onCleared.
     */
    private var navigation: Navigation? = null

    /**
     * Any change in the app's shared preferences re-runs the health integration check; Google Fit
     * and Health Connect both keep their enabled flag there.
     */
    private val onSharedPreferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
        checkThirdPartyHealthIntegrations()
    }

    init {
        // Each observer gets its own coroutine because collect suspends for as long as the flow
        // runs; both end when viewModelScope is cancelled. Until their first emission, profile
        // status and weight units hold no value.
        viewModelScope.launch {
            observeAuthChanges()
        }
        viewModelScope.launch {
            observeSettings()
        }
        // The go-pro and health statuses are not set here; they are first posted by
        // onActivityResumed or by a preference change.
        _timerEnabledLiveData.postValue(timerPrefsRepository.isTimerEnabled())
        _autoLockDisplayEnabledLiveData.postValue(sharedPrefsRepository.getAutoLockDisplayEnabled())
        // Shown as on only while the power pack is owned; the stored flag is left as it is.
        _autoSwitchToWarmupEnabledLiveData.postValue(sharedPrefsRepository.isAutoSwitchToWarmupEnabled() && featureRepository.hasPowerPack())
        _themeLiveData.postValue(sharedPrefsRepository.getTheme(false))
        _proStatusLiveData.postValue(null)
        _showResetWhatsNewScreen.postValue(false)
        postRemindersStatus()
        // The listener lives in a field because SharedPreferences holds registered listeners only
        // weakly, so an inline lambda could be collected and stop firing. The field is declared
        // above init, so it is already set when it is registered here.
        sharedPrefsRepository.getSharedPreferences().registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
    }

    fun setNavigation(navigation: Navigation) {
        this.navigation = navigation
    }

    /**
     * Everything another screen may have changed (timers, reminders, purchases, health
     * permissions) is read again.
     */
    fun onActivityResumed() {
        checkThirdPartyHealthIntegrations()
        _timerEnabledLiveData.postValue(timerPrefsRepository.isTimerEnabled())
        _autoSwitchToWarmupEnabledLiveData.postValue(sharedPrefsRepository.isAutoSwitchToWarmupEnabled() && featureRepository.hasPowerPack())
        postRemindersStatus()
        // Pro subscription takes precedence over free-trial availability.
        if (featureRepository.hasProSubscription()) {
            _goProStatusLiveData.postValue(GoProStatus.PRO)
        } else if (featureRepository.isFreeTrialAvailable()) {
            _goProStatusLiveData.postValue(GoProStatus.FREE_TRIAL_AVAILABLE)
        } else {
            _goProStatusLiveData.postValue(GoProStatus.FREE_TRIAL_NOT_AVAILABLE)
        }
    }

    private fun postRemindersStatus() {
        val (hour, minute) = remindersPrefsRepository.getCurrentReminderTime()
        _remindersStatusLiveData.postValue(
            RemindersStatus(
                enabled = remindersPrefsRepository.areRemindersEnabled(),
                hour = hour,
                minute = minute,
                timingMode = remindersPrefsRepository.getReminderTimingMode(),
            )
        )
    }

    private fun checkThirdPartyHealthIntegrations() {
        if (googleFitRepository.isSignedIn()) {
            _googleFitLiveData.postValue(SettingsViewState.GoogleFitStatus.Connected)
        } else {
            _googleFitLiveData.postValue(SettingsViewState.GoogleFitStatus.NotConnected)
        }

        // Once enabled, the status is only Connected or ConnectedButMissingPermissions.
        if (sharedPrefsRepository.isHealthConnectEnabled()) {
            // hasPermissions suspends, so this status is posted after the function returns and
            // after the Google Fit status; the other branches post at once.
            viewModelScope.launch {
                if (healthConnectRepository.hasPermissions()) {
                    _healthConnectLiveData.postValue(SettingsViewState.HealthConnectStatus.Connected)
                } else {
                    _healthConnectLiveData.postValue(SettingsViewState.HealthConnectStatus.ConnectedButMissingPermissions)
                }
            }
        } else if (!healthConnectRepository.isAvailable()) {
            _healthConnectLiveData.postValue(SettingsViewState.HealthConnectStatus.Unavailable)
        } else if (!healthConnectRepository.isPresentOnDevice()) {
            _healthConnectLiveData.postValue(SettingsViewState.HealthConnectStatus.NeedsExternalApp)
        } else {
            // Reached only when Health Connect is available and present on the device but not
            // enabled.
            _healthConnectLiveData.postValue(SettingsViewState.HealthConnectStatus.NotConnected)
        }
    }

    /**
     * Reads the preferences directly, so it has the value before the first posted theme is
     * delivered.
     */
    fun getCurrentTheme(): Theme {
        return sharedPrefsRepository.getTheme(false)
    }

    /**
     * Settings edited here (the weight units) are marked dirty; leaving the screen pushes them to
     * the server. GlobalScope, because viewModelScope is already cancelled at this point.
     */
    override fun onCleared() {
        super.onCleared()
        navigation = null
        sharedPrefsRepository.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
        // This coroutine outlives the view model, and nothing here cancels it. It syncs only when
        // a settings row exists and is dirty, so a null row syncs nothing.
        GlobalScope.launch {
            val settings = databaseRepository.getSettings()
            if (settings?.isDirty == true) {
                syncRepository.syncDataWithServer(databaseRepository, remoteDataRepository)
            }
        }
    }

    fun onThemePressed(theme: Theme) {
        // Stored before posting, so getCurrentTheme returns the new theme at once.
        sharedPrefsRepository.setTheme(theme)
        _themeLiveData.postValue(theme)
    }

    fun onProfilePressed() {
        navigation?.goToProfileActivity()
    }

    /**
     * Subscribers manage their subscription; everyone else gets the paywall.
     */
    fun onSubscriptionPressed() {
        if (featureRepository.hasProSubscription()) {
            navigation?.goToManageSubscriptionActivity()
        } else {
            navigation?.goToSubscriptionActivity()
        }
    }

    fun onTimerPressed() {
        navigation?.goToTimerSettingsActivity()
    }

    fun onRemindersPressed() {
        navigation?.goToRemindersActivity()
    }

    fun onAutoLockPressed() {
        // The toggle reads the stored value rather than the LiveData, so the stored flag decides
        // the new state.
        val isAutoLockDisplayEnabled = sharedPrefsRepository.getAutoLockDisplayEnabled()
        sharedPrefsRepository.setAutoLockDisplayEnabled(!isAutoLockDisplayEnabled)
        _autoLockDisplayEnabledLiveData.postValue(!isAutoLockDisplayEnabled)
    }

    /**
     * A power pack feature: without it the user is sent to the paywall and nothing is stored.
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

    fun onClearWhatsNewScreenPressed() {
        whatsNewPrefsRepository.clear()
    }

    fun onProButtonPressed() {
        navigation?.goToProActivity()
    }

    /**
     * Both units are written to the settings row (marked dirty when a unit changes) and to the
     * preferences, which serve as the fallback while there is no settings row.
     */
    fun onWeightUnitSelected(weightUnit: Weight.Unit, bodyweightUnit: Weight.Unit) {
        viewModelScope.launch {
            databaseRepository.getSettings()?.apply {
                // isDirty is only ever set here, never cleared, so picking the same units leaves
                // it as it was; the row is saved either way.
                if (this.weightUnit != weightUnit) isDirty = true
                this.weightUnit = weightUnit
                if (this.bodyweightUnit != bodyweightUnit) isDirty = true
                this.bodyweightUnit = bodyweightUnit
                databaseRepository.insertOrUpdateSettings(this)
            }
            // Nothing is posted here; the shown units come from observeSettings, which falls back
            // to these preferences.
            sharedPrefsRepository.setWeightUnit(weightUnit)
            sharedPrefsRepository.setBodyWeightUnit(bodyweightUnit)
        }
    }

    /**
     * The developer pro picker. Entitlements are always worked out again from the stored
     * purchases, so SLPRO and POWERPACK unlock nothing that was not bought; TEST_CARD only records
     * that the purchases were made with a Play test card.
     */
    fun onSLProTypeChanged(slProType: SLProType) {
        // The picked type is posted right away, before this coroutine updates the entitlements;
        // onActivityResumed then posts the statuses worked out from them.
        viewModelScope.launch {
            val purchases = databaseRepository.getAllPurchases()
            featureRepository.update(purchases, slProType == SLProType.TEST_CARD)
            onActivityResumed()
        }
        _proStatusLiveData.postValue(slProType)
    }

    /**
     * Deletes the server data (signed-in users only), resets the local preferences and wipes the
     * database, then restarts at the splash screen, which starts first-run setup again. Any
     * failure stops before the database is wiped and is shown as a message.
     */
    fun onResetDataConfirmed() {
        viewModelScope.launch {
            // Server data is deleted first, so a failed delete leaves the preferences and the
            // database as they were. A later failure leaves the preferences reset while the
            // database may still hold its data.
            try {
                // Server data is deleted only for a signed-in user; for anyone else the reset is
                // local only.
                if (authRepository.currentUser() is AuthUser.Authenticated) {
                    syncRepository.deleteServerData(remoteDataRepository, false)
                }
                sharedPrefsRepository.setOngoingTimerInitialTime(null)
                sharedPrefsRepository.setStoredNote("")
                timerPrefsRepository.setTimerEnabled(true)
                sharedPrefsRepository.setSupportCardDismissed(false)
                sharedPrefsRepository.setPromoScreenDismissed(false)
                sharedPrefsRepository.setSignInScreenDismissed(false)
                sharedPrefsRepository.setLastSyncTime(0)
                // Alarms already set for the deleted schedule post nothing while this is off.
                remindersPrefsRepository.setRemindersEnabled(false)
                databaseRepository.deleteAllData()
            } catch (e: Exception) {
                _showErrorMessageLiveData.postValue(e.localizedMessage ?: e.toString())
                return@launch
            }
            // Navigation has its own try, so a failure here is shown as a message but does not
            // undo the reset.
            try {
                navigation?.goToSplashActivity()
            } catch (e: Exception) {
                _showErrorMessageLiveData.postValue(e.localizedMessage ?: e.toString())
            }
        }
    }

    fun onGoogleFitPressed(activity: Activity) {
        // No status is posted here; it is refreshed on resume or by a preference change.
        if (googleFitRepository.isSignedIn()) {
            googleFitRepository.signOut()
        } else {
            googleFitRepository.signIn(activity)
        }
    }

    /**
     * Toggles Health Connect; enabling asks for the permissions still missing, and an outdated
     * Health Connect sends the user to the store.
     */
    fun onHealthConnectPressed() {
        viewModelScope.launch {
            if (healthConnectRepository.isEnabled) {
                healthConnectRepository.disable()
            } else {
                try {
                    healthConnectRepository.tryEnable()
                    if (!healthConnectRepository.hasPermissions()) {
                        navigation?.requestHealthConnectPermissions()
                    }
                } catch (e: HealthConnectRepository.HealthConnectException.NeedsPlayStoreUpdate) {
                    // This catch must stay before the general one, or Exception would take this
                    // case too.
                    navigation?.goToHealthConnectPlayStore()
                } catch (e: Exception) {
                    // Not available on this device: the status stays as it is.
                }
            }
            // Runs after every branch, a failed enable included. The permission request is not
            // awaited, so its outcome shows on resume or after a preference change.
            checkThirdPartyHealthIntegrations()
        }
    }

    /**
     * Opens an email to support with the account details and the workouts as a CSV attachment,
     * generated at the moment of the press.
     */
    fun onContactSupportPressed(context: Context) {
        viewModelScope.launch {
            val allPurchases = databaseRepository.getAllPurchases()
            val uri = generateCsvFile(context, databaseRepository)
            // Lifetime purchases rank above every dated one; a dated purchase without expiry ranks
            // lowest.
            val lastProPurchase = allPurchases
                .filter { it.what == PurchaseType.SLPRO }
                .maxByOrNull {
                    // With expiries 100 and 200 and one lifetime sku, the lifetime purchase is
                    // picked; without it, the one expiring at 200 is.
                    if (it.sku.skuToSubscriptionDuration() == SubscriptionDuration.LIFETIME) {
                        Long.MAX_VALUE
                    } else {
                        it.expires ?: Long.MIN_VALUE
                    }
                }
            // Every purchase that is not SLPRO counts here. A missing expiry ranks highest, the
            // opposite of the pro ranking: with expiries 100, 200 and null, the null one is
            // picked.
            val lastPowerPackPurchase = allPurchases
                .filter { it.what != PurchaseType.SLPRO }
                .maxByOrNull { it.expires ?: Long.MAX_VALUE }
            // Settings are read once, for the email and for the program definition. With no
            // settings row or no program in it, the definition for "SL5x5" is looked up.
            val settings = databaseRepository.getSettings()
            navigation?.showContactUsEmail(
                lastProPurchase = lastProPurchase,
                lastPowerPackPurchase = lastPowerPackPurchase,
                numberOfWorkouts = databaseRepository.getAllWorkouts().size,
                csvUri = uri,
                user = databaseRepository.getUser(),
                survey = databaseRepository.getSurvey(),
                settings = settings,
                programDefinition = databaseRepository.getProgramDefinition(settings?.workoutProgram ?: "SL5x5")
            )
        }
    }

    /**
     * Writes every finished workout to a CSV file and hands its content URI to the share sheet.
     */
    fun onExportDataPressed(context: Context) {
        viewModelScope.launch {
            try {
                val uri = generateCsvFile(context, databaseRepository)
                navigation?.exportData(uri)
            } catch (e: Exception) {
                _showErrorMessageLiveData.postValue(e.localizedMessage ?: e.toString())
            }
        }
    }

    private suspend fun observeAuthChanges() {
        authRepository.observeCurrentUser().collect { authUser ->
            when (authUser) {
                is AuthUser.Authenticated -> _profileStatusLiveData.postValue(
                    SettingsViewState.ProfileStatus.SignedIn(email = authUser.email)
                )
                AuthUser.Anonymous -> _profileStatusLiveData.postValue(SettingsViewState.ProfileStatus.NotSignedIn)
            }
        }
    }

    private suspend fun observeSettings() {
        databaseRepository.observeSettings().collect { settings ->
            val weightUnit = settings?.weightUnit ?: sharedPrefsRepository.getWeightUnit()
            // Each unit falls back to the preferences when the settings row, or that unit in it,
            // is null.
            val bodyweightUnit = settings?.bodyweightUnit ?: sharedPrefsRepository.getBodyWeightUnit()
            _weightUnitLiveData.postValue(Pair(weightUnit, bodyweightUnit))
        }
    }
}
