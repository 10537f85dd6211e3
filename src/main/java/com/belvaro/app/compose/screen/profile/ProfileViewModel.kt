/*
 * Backs a profile screen by loading the stored user and settings, publishing them as LiveData in
 * display units, saving edits, and running sign-out and account deletion. On creation it reads the
 * user and settings once and then collects the user observation, and each result goes through
 * setUser, which caches both and posts age, gender, height and weight. Each edit handler changes
 * the cached user in place and writes it to the database, and the observation then calls setUser
 * again. The cached user is lateinit, so the getters and edit handlers need setUser to have run
 * first. When the view model is cleared, it starts a server sync that outlives it.
 */
package com.belvaro.app.compose.screen.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.auth.AuthCredential
import com.belvaro.app.firebase.auth.AuthRepository
import com.belvaro.app.firebase.auth.model.AuthUser
import com.belvaro.app.firebase.auth.provider.AppleAuthProvider
import com.belvaro.app.firebase.auth.provider.FacebookAuthProvider
import com.belvaro.app.firebase.auth.provider.GoogleAuthProvider
import com.belvaro.app.firebase.health_integration.GoogleFitRepository
import com.belvaro.app.firebase.health_integration.HealthConnectRepository
import com.belvaro.app.revenuecat.RevenueCatRepository
import com.belvaro.app.belvaro3.repos.analytics.SL3AnalyticsRepo
import com.belvaro.app.belvaro3.repos.analytics.SL3SessionReplayRepo
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.RemoteDataRepository
import com.belvaro.lib.core.temp.data.model.base.Gender
import com.belvaro.lib.core.temp.data.model.base.Length
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.lib.core.temp.data.model.user.User
import com.belvaro.lib.core.temp.data.sync.DataSyncRepository
import com.belvaro.lib.core.temp.data.util.time.today
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.belvaro.lib.core.temp.prefs.TimerPrefsRepository
import com.belvaro.lib.core.temp.util.unit.convertLength
import com.belvaro.lib.core.temp.util.unit.convertWeight

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent

class ProfileViewModel(
    private val authRepository: AuthRepository<AuthCredential>,
    private val googleAuthProvider: GoogleAuthProvider,
    private val facebookAuthProvider: FacebookAuthProvider,
    private val appleAuthProvider: AppleAuthProvider,
    private val databaseRepository: DatabaseRepository,
    private val remoteDataRepository: RemoteDataRepository,
    private val syncRepository: DataSyncRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val googleFitRepository: GoogleFitRepository,
    private val healthConnectRepository: HealthConnectRepository,
    private val timerPrefsRepository: TimerPrefsRepository,
    private val revenueCatRepository: RevenueCatRepository,
    private val analyticsRepo: SL3AnalyticsRepo,
    private val sessionReplayRepo: SL3SessionReplayRepo,
) : ViewModel(), KoinComponent {
    /**
     * Sign-in state for the screen; SignedIn carries the display name, which is empty when the
     * account has none, and the email.
     */
    sealed class SignedInStatus {
        object NotSignedIn : SignedInStatus()
        data class SignedIn(val name: String, val email: String) : SignedInStatus()
    }

    private val _signedInStatusLiveData: MutableLiveData<SignedInStatus> = MutableLiveData()
    val signedInStatusLiveData: LiveData<SignedInStatus> = _signedInStatusLiveData

    private val _genderLiveData: MutableLiveData<Gender?> = MutableLiveData()
    val genderLiveData: LiveData<Gender?> = _genderLiveData

    private val _ageLiveData: MutableLiveData<Int?> = MutableLiveData()
    val ageLiveData: LiveData<Int?> = _ageLiveData

    private val _heightLiveData: MutableLiveData<Length?> = MutableLiveData()
    val heightLiveData: LiveData<Length?> = _heightLiveData

    private val _weightLiveData: MutableLiveData<Weight?> = MutableLiveData()
    val weightLiveData: LiveData<Weight?> = _weightLiveData

    /**
     * Gets true after sign-out or account deletion has cleared local data, so the screen can
     * close.
     */
    private val _closeScreenLiveData: MutableLiveData<Any?> = MutableLiveData()
    val closeScreenLiveData: LiveData<Any?> = _closeScreenLiveData

    /**
     * Gets the exception's localized message when sign-out or deletion fails, and that message can
     * be null.
     */
    private val _showErrorMessageLiveData: MutableLiveData<String?> = MutableLiveData()
    val showErrorMessageLiveData: LiveData<String?> = _showErrorMessageLiveData

    /**
     * Set only by setUser. Reading it before the first load throws
     * UninitializedPropertyAccessException, and getCurrentAge, getCurrentGender and the
     * on...Selected handlers all read it.
     */
    private lateinit var currentUser: User
    private lateinit var currentSettings: Settings

    init {
        // The one-time read fills the fields straight away. Settings are not observed but read
        // again for each user emission, so a change to settings alone does not post new values.
        viewModelScope.launch {
            val user = databaseRepository.getUser()
            val settings = databaseRepository.getSettings()
            if (user != null && settings != null) {
                setUser(user, settings)
            }

            // collect suspends until viewModelScope is cancelled, so no code after it inside this
            // launch would ever run.
            databaseRepository.observeUser().collect { user ->
                val settings = databaseRepository.getSettings()
                if (user != null && settings != null) {
                    setUser(user, settings)
                }
            }
        }
        // Called outside the launch block, so the collection above never blocks it.
        refreshSignInData()
    }

    /**
     * Nothing is posted unless both user and settings exist. Height is shown in inches when
     * weightUnit is POUNDS and in meters otherwise. For example, 1.8 m with pounds is posted as
     * about 70.9 in. Weight uses bodyweightUnit first, then weightUnit, then the unit stored in
     * shared prefs. postValue is used because callers may run off the main thread.
     */
    private fun setUser(user: User, settings: Settings) {
        this.currentUser = user
        this.currentSettings = settings

        _ageLiveData.postValue(user.age)
        _genderLiveData.postValue(currentUser.gender)
        _heightLiveData.postValue(currentUser.height?.let { height ->
            height.convertLength(
                if (currentSettings.weightUnit == Weight.Unit.POUNDS) {
                    Length.Unit.INCHES
                } else {
                    Length.Unit.METERS
                }
            )
        })
        _weightLiveData.postValue(currentUser.weight?.let { weight ->
            weight.convertWeight(
                currentSettings.bodyweightUnit ?: currentSettings.weightUnit ?: sharedPrefsRepository.getWeightUnit()
            )
        })
    }

    /**
     * Falls back to 30 when the stored age is null.
     */
    fun getCurrentAge(): Int {
        return currentUser.age ?: 30
    }

    fun getCurrentGender(): Gender {
        return currentUser.gender ?: Gender.UNDISCLOSED
    }

    override fun onCleared() {
        super.onCleared()
        // viewModelScope is already cancelled here, so GlobalScope lets the sync finish after the
        // screen is gone.
        GlobalScope.launch {
            syncRepository.syncDataWithServer(
                databaseRepository = databaseRepository,
                remoteDataRepository = remoteDataRepository,
            )
        }
    }

    /**
     * The new age is set on the cached user before the write, so a later setUser call carries it
     * back into ageLiveData.
     */
    fun onAgeSelected(age: Int) {
        currentUser.age = age
        currentUser.isDirty = true
        viewModelScope.launch {
            databaseRepository.insertOrUpdateUser(currentUser)
        }
    }

    /**
     * RevenueCat logout errors are swallowed, so deletion goes on without them. Any later
     * exception stops the remaining steps and posts an error. For example, if deleteServerData
     * throws, local data is kept and the screen stays open. The provider sign-outs run after the
     * close signal, so a failure there posts an error after close was requested.
     */
    fun onDeleteAccountConfirmed() {
        viewModelScope.launch {
            try {
                try {
                    revenueCatRepository.logOut()
                } catch (_: Exception) {
                }
                syncRepository.deleteServerData(
                    remoteDataRepository = remoteDataRepository,
                    revokeSignInMethods = true,
                )
                // true here and false in onSignOutConfirmed is the only difference in this call
                // between the two flows.
                authRepository.signOut(true)
                analyticsRepo.resetUserContext()
                sessionReplayRepo.onUserSignedOut()
                sharedPrefsRepository.setOngoingTimerInitialTime(null)
                sharedPrefsRepository.setStoredNote("")
                timerPrefsRepository.setTimerEnabled(true)
                sharedPrefsRepository.setSupportCardDismissed(false)
                sharedPrefsRepository.setPromoScreenDismissed(false)
                sharedPrefsRepository.setLastSyncTime(0L)
                // Local data is wiped after the server and auth steps, so a failure in those steps
                // leaves the local copy in place.
                databaseRepository.deleteAllData()
                _closeScreenLiveData.postValue(true)
                googleAuthProvider.signOut()
                facebookAuthProvider.signOut()
                appleAuthProvider.signOut()
            } catch (e: Exception) {
                _showErrorMessageLiveData.postValue(e.localizedMessage)
            }
        }
    }

    fun onGenderSelected(gender: Gender) {
        currentUser.gender = gender
        currentUser.isDirty = true
        viewModelScope.launch {
            databaseRepository.insertOrUpdateUser(currentUser)
        }
    }

    /**
     * The last-updated date is saved before the database write, in the same coroutine.
     */
    fun onHeightSelected(height: Length) {
        currentUser.height = height
        currentUser.isDirty = true
        viewModelScope.launch {
            sharedPrefsRepository.setHeightLastUpdated(today())
            databaseRepository.insertOrUpdateUser(currentUser)
        }
    }

    /**
     * Runs the same sequence as onDeleteAccountConfirmed, except that local data is first synced
     * to the server with purchases and the signOut flag, and server data is not deleted. A failed
     * sync stops the sign-out and keeps local data.
     */
    fun onSignOutConfirmed() {
        viewModelScope.launch {
            try {
                try {
                    revenueCatRepository.logOut()
                } catch (_: Exception) {
                }
                syncRepository.syncDataWithServer(
                    databaseRepository = databaseRepository,
                    remoteDataRepository = remoteDataRepository,
                    syncPurchases = true,
                    signOut = true,
                )
                authRepository.signOut(false)
                analyticsRepo.resetUserContext()
                sessionReplayRepo.onUserSignedOut()
                sharedPrefsRepository.setOngoingTimerInitialTime(null)
                sharedPrefsRepository.setStoredNote("")
                timerPrefsRepository.setTimerEnabled(true)
                sharedPrefsRepository.setSupportCardDismissed(false)
                sharedPrefsRepository.setPromoScreenDismissed(false)
                sharedPrefsRepository.setLastSyncTime(0L)
                databaseRepository.deleteAllData()
                _closeScreenLiveData.postValue(true)
                googleAuthProvider.signOut()
                facebookAuthProvider.signOut()
                appleAuthProvider.signOut()
            } catch (e: Exception) {
                _showErrorMessageLiveData.postValue(e.localizedMessage)
            }
        }
    }

    /**
     * The database write and the date come first. The Google Fit and Health Connect pushes then
     * run in that order, each in its own try, so one failing source does not skip the others.
     */
    fun onWeightSelected(weight: Weight) {
        currentUser.weight = weight
        currentUser.isDirty = true
        viewModelScope.launch {
            databaseRepository.insertOrUpdateUser(currentUser)
            sharedPrefsRepository.setBodyWeightLastUpdated(today())
            // Attempt to sync weight to Google Fit
            try {
                googleFitRepository.syncLastRecordedWeight()
            } catch (_: Exception) {
            }
            // Attempt to sync weight & height to Health Connect
            try {
                healthConnectRepository.syncLastRecordedWeight()
            } catch (_: Exception) {
            }
            try {
                // Height is pushed to Health Connect here even though only the weight changed.
                healthConnectRepository.syncLastRecordedHeight()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Public so the screen can refresh the status after sign-in changes. An Authenticated user
     * maps to SignedIn and an Anonymous user maps to NotSignedIn.
     */
    fun refreshSignInData() {
        viewModelScope.launch {
            when (val user = authRepository.currentUser()) {
                is AuthUser.Authenticated -> _signedInStatusLiveData.postValue(
                    SignedInStatus.SignedIn(
                        name = user.displayName ?: "",
                        email = user.email,
                    )
                )
                is AuthUser.Anonymous -> _signedInStatusLiveData.postValue(SignedInStatus.NotSignedIn)
            }
        }
    }

}
