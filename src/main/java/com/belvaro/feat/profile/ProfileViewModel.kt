/*
 * Backs the profile screen: it loads the stored user and settings, exposes age, gender, height,
 * weight and sign-in state as LiveData, and writes the user's edits back to the local database.
 * The init block reads the user once and then follows observeUser. Each user and settings pair
 * goes through setUser, which fills the currentUser and currentSettings fields that the getters
 * and selection handlers rely on. Sign-out and account deletion clear the auth state and reset
 * preferences, and any exception is posted as an error message. When the view model is cleared, a
 * server sync is started in GlobalScope.
 */
package com.belvaro.feat.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.auth.AuthCredential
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
import com.belvaro.library.firebase.auth.AuthRepository
import com.belvaro.library.firebase.auth.model.AuthUser
import com.belvaro.library.firebase.auth.provider.AppleAuthProvider
import com.belvaro.library.firebase.auth.provider.FacebookAuthProvider
import com.belvaro.library.firebase.auth.provider.GoogleAuthProvider
import com.belvaro.library.firebase.health_integration.GoogleFitRepository
import com.belvaro.library.firebase.health_integration.HealthConnectRepository

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.koin.core.KoinComponent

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
) : ViewModel(),
    KoinComponent {

    /**
     * The two states that refreshSignInData posts: AuthUser.Authenticated becomes SignedIn, and
     * AuthUser.Anonymous becomes NotSignedIn.
     */
    sealed class SignedInStatus {
        object NotSignedIn : SignedInStatus()
        data class SignedIn(
            val name: String,
            val email: String,
        ) : SignedInStatus()
    }

    private val _signedInStatusLiveData = MutableLiveData<SignedInStatus>()
    val signedInStatusLiveData: LiveData<SignedInStatus> = _signedInStatusLiveData

    private val _genderLiveData = MutableLiveData<Gender>()
    val genderLiveData: LiveData<Gender> = _genderLiveData

    private val _ageLiveData = MutableLiveData<Int>()
    val ageLiveData: LiveData<Int> = _ageLiveData

    private val _heightLiveData = MutableLiveData<Length>()
    val heightLiveData: LiveData<Length> = _heightLiveData

    private val _weightLiveData = MutableLiveData<Weight>()
    val weightLiveData: LiveData<Weight> = _weightLiveData

    /**
     * Observers only care that a value was emitted; onDeleteAccountConfirmed posts true once the
     * local data has been wiped.
     */
    private val _closeScreenLiveData = MutableLiveData<Any>()
    val closeScreenLiveData: LiveData<Any> = _closeScreenLiveData

    private val _showErrorMessageLiveData = MutableLiveData<String>()
    val showErrorMessageLiveData: LiveData<String> = _showErrorMessageLiveData

    /**
     * Both are assigned only in setUser, so currentAge, currentGender and every on*Selected
     * handler throw UninitializedPropertyAccessException if they are used before the first user
     * and settings pair has arrived.
     */
    private lateinit var currentSettings: Settings
    private lateinit var currentUser: User

    init {
        // The one-off read fills the screen right away, and the collect then follows later
        // changes. Settings are read again on each emission, so a changed unit shows up with the
        // next user update. If the user or the settings are null, nothing is posted.
        viewModelScope.launch {
            val currentUser = databaseRepository.getUser()
            val settings = databaseRepository.getSettings()
            if (currentUser != null && settings != null) {
                setUser(currentUser, settings)
            }

            databaseRepository.observeUser().collect { user ->
                val settings = databaseRepository.getSettings()
                if (user != null && settings != null) {
                    setUser(user, settings)
                }
            }
        }

        // This runs apart from the user coroutine, so the sign-in state may be posted before the
        // profile values.
        refreshSignInData()
    }

    private fun setUser(user: User, settings: Settings) {
        currentUser = user
        currentSettings = settings

        _ageLiveData.postValue(user.age)
        _genderLiveData.postValue(currentUser.gender)

        val currentHeight = currentUser.height?.let {
            // The height unit comes from the weight unit setting: POUNDS gives inches, and any
            // other value, null included, gives meters. For example, a stored 1.8 m height is
            // posted in inches when the user weighs in pounds.
            when (currentSettings.weightUnit) {
                Weight.Unit.POUNDS -> it.convertLength(Length.Unit.INCHES)

                else -> it.convertLength(Length.Unit.METERS)
            }
        }

        _heightLiveData.postValue(currentHeight)

        val currentWeight = currentUser.weight?.let {
            // The body weight unit falls back in order: the bodyweightUnit setting first, then the
            // general weightUnit, then the unit saved in shared preferences.
            val bodyweightUnit = currentSettings.bodyweightUnit
                ?: currentSettings.weightUnit
                ?: sharedPrefsRepository.getWeightUnit()

            it.convertWeight(bodyweightUnit)
        }

        _weightLiveData.postValue(currentWeight)
    }

    fun refreshSignInData() {
        viewModelScope.launch {
            val user = authRepository.currentUser()
            when (user) {
                is AuthUser.Authenticated -> {
                    _signedInStatusLiveData.postValue(
                        SignedInStatus.SignedIn(
                            name = user.displayName ?: "",
                            email = user.email
                        )
                    )
                }

                is AuthUser.Anonymous -> {
                    _signedInStatusLiveData.postValue(SignedInStatus.NotSignedIn)
                }
            }
        }
    }

    /**
     * Returns 30 when no age is stored.
     */
    val currentAge: Int
        get() = currentUser.age ?: 30

    fun onAgeSelected(age: Int) {
        // The shared currentUser object is changed in place and flagged dirty before it is saved,
        // so the saved record carries both the new value and the flag.
        currentUser.age = age
        currentUser.dirty = true

        viewModelScope.launch {
            databaseRepository.insertOrUpdateUser(currentUser)
        }
    }

    val currentGender: Gender
        get() = currentUser.gender ?: Gender.UNDISCLOSED

    fun onGenderSelected(gender: Gender) {
        currentUser.gender = gender
        currentUser.dirty = true

        viewModelScope.launch {
            databaseRepository.insertOrUpdateUser(currentUser)
        }
    }

    fun onHeightSelected(height: Length) {
        currentUser.height = height
        currentUser.dirty = true

        viewModelScope.launch {
            // The date the height was last updated is written before the user record is saved.
            sharedPrefsRepository.setHeightLastUpdated(today())
            databaseRepository.insertOrUpdateUser(currentUser)
        }
    }

    fun onWeightSelected(weight: Weight) {
        currentUser.weight = weight
        currentUser.dirty = true

        viewModelScope.launch {
            // The weight is saved before the health syncs run. Each sync has its own try, so a
            // failure in one does not skip the others. The height is pushed to Health Connect here
            // as well.
            databaseRepository.insertOrUpdateUser(currentUser)
            sharedPrefsRepository.setBodyWeightLastUpdated(today())

            // Health integration sync failures are ignored
            try { googleFitRepository.syncLastRecordedWeight() } catch (_: Exception) {}
            try { healthConnectRepository.syncLastRecordedWeight() } catch (_: Exception) {}
            try { healthConnectRepository.syncLastRecordedHeight() } catch (_: Exception) {}
        }
    }

    fun onDeleteAccountConfirmed() {
        viewModelScope.launch {
            try {
                // Server data is deleted before the auth account, and the signOut with
                // deleteCurrentUser = true comes next. If either call throws, every later step is
                // skipped, so the preferences and the local database stay as they were and only
                // the error message is posted.
                syncRepository.deleteServerData(remoteDataRepository, withWarning = true)
                authRepository.signOut(deleteCurrentUser = true)

                // Puts the timer, note, dismissal flags and last sync time back to their starting
                // values; the timer is re-enabled rather than cleared.
                sharedPrefsRepository.setOngoingTimerInitialTime(null)
                sharedPrefsRepository.setStoredNote("")
                timerPrefsRepository.setTimerEnabled(true)
                sharedPrefsRepository.setSupportCardDismissed(false)
                sharedPrefsRepository.setPromoScreenDismissed(false)
                sharedPrefsRepository.setSignInScreenDismissed(false)
                sharedPrefsRepository.setLastSyncTime(0L)

                databaseRepository.deleteAllData()
                // The close event is posted before the provider sign-outs. If one of those then
                // throws, an error message arrives after the close event.
                _closeScreenLiveData.postValue(true)

                googleAuthProvider.signOut()
                facebookAuthProvider.signOut()
                appleAuthProvider.signOut()
            } catch (e: Exception) {
                _showErrorMessageLiveData.postValue(e.localizedMessage)
            }
        }
    }

    fun onSignOutConfirmed() {
        // GlobalScope lets sign-out finish even if the screen goes away first. invokeOnCompletion
        // calls refreshSignInData whether the block succeeded or threw.
        GlobalScope.launch {
            try {
                authRepository.signOut(deleteCurrentUser = false)
                googleAuthProvider.signOut()
                facebookAuthProvider.signOut()
                appleAuthProvider.signOut()
                sharedPrefsRepository.setMigrationAttempted(false)
                sharedPrefsRepository.setSignInScreenDismissed(false)
            } catch (e: Exception) {
                _showErrorMessageLiveData.postValue(e.localizedMessage)
            }
        }.invokeOnCompletion { refreshSignInData() }
    }

    override fun onCleared() {
        super.onCleared()

        // viewModelScope is already cancelled by the time onCleared runs, so the final sync is
        // launched in GlobalScope to let it run past the view model's lifetime.
        GlobalScope.launch {
            syncRepository.syncDataWithServer(databaseRepository, remoteDataRepository)
        }
    }
}
