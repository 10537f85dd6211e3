/*
 * Runs a step-by-step onboarding questionnaire for gender, age, body weight, height and strength
 * level, sending each next screen as a Navigation value through LiveData and handing moves to
 * another activity to an ActivityNavigation callback. On creation it loads the stored user,
 * settings and survey. Answers already in the stored user skip their screens by calling the next
 * handler directly, so the gender, age, weight and height chain can collapse. Answers wait in
 * private fields until finishOnboarding merges them into copies of the stored records, saves them,
 * imports defaults and starts a background server sync before opening the main screen.
 */
package com.belvaro.feat.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.compose.data.validation.migrateDefaultProgramDefinition
import com.belvaro.lib.analytics.api.AnalyticsRepo
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.RemoteDataRepository
import com.belvaro.lib.core.temp.data.model.base.Gender
import com.belvaro.lib.core.temp.data.model.base.Length
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.lib.core.temp.data.model.user.StrengthLevel
import com.belvaro.lib.core.temp.data.model.user.Survey
import com.belvaro.lib.core.temp.data.model.user.User
import com.belvaro.lib.core.temp.data.setup.DataSetupRepository
import com.belvaro.lib.core.temp.data.sync.DataSyncRepository
import com.belvaro.lib.core.temp.data.util.generator.DefaultDataOverridesGenerator
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.belvaro.library.firebase.auth.FirebaseAuthRepository
import com.belvaro.library.firebase.auth.model.AuthUser
import com.belvaro.library.firebase.purchases.repo.FirebasePurchaseRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OnboardingViewModel(
    private val authRepository: FirebaseAuthRepository,
    private val databaseRepository: DatabaseRepository,
    private val remoteDataRepository: RemoteDataRepository,
    private val syncRepository: DataSyncRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val dataSetupRepository: DataSetupRepository,
    private val defaultDataOverridesGenerator: DefaultDataOverridesGenerator,
    private val firebasePurchaseRepository: FirebasePurchaseRepository,
    private val analyticsRepo: AnalyticsRepo
) : ViewModel() {

    /**
     * The host activity sets this through activityNavigation; while it is null, sign-in and
     * main-screen moves are silently dropped.
     */
    interface ActivityNavigation {
        fun goToMainActivity()
        fun goToSignInActivity()
    }

    /**
     * The weight, height and strength screens each come in one value per unit. The NON_RETURNABLE
     * gender value is posted only for authenticated users, from init and from onSignInSuccess.
     */
    enum class Navigation {
        ONBOARDING_GENDER,
        ONBOARDING_GENDER_NON_RETURNABLE,
        ONBOARDING_AGE,
        ONBOARDING_WEIGHT_POUNDS,
        ONBOARDING_WEIGHT_KILOGRAMS,
        ONBOARDING_HEIGHT_INCHES,
        ONBOARDING_HEIGHT_METERS,
        ONBOARDING_STRENGTH_LEVEL_KILOGRAMS,
        ONBOARDING_STRENGTH_LEVEL_POUNDS,
        ONBOARDING_PREPARING
    }

    var activityNavigation: ActivityNavigation? = null

    /**
     * Every update goes through postValue, so it can be called from coroutines, and if several
     * posts land before the main thread runs, observers see only the last one.
     */
    private val _navigationLiveData = MutableLiveData<Navigation>()
    val navigationLiveData: LiveData<Navigation> = _navigationLiveData

    /**
     * These are null until the init coroutine finishes loading, and the skip checks in the
     * handlers treat null as nothing stored.
     */
    private var currentUserData: User? = null
    private var currentUserSettings: Settings? = null
    private var currentUserSurvey: Survey? = null

    /**
     * Each field stays null until its screen is answered or skipped. Skipping still fills it,
     * because the skip path calls the handler with the stored value.
     */
    private var selectedGender: Gender? = null
    private var selectedAge: Int? = null
    private var selectedWeight: Weight? = null
    private var selectedHeight: Length? = null
    private var selectedStrengthLevel: StrengthLevel? = null

    init {
        viewModelScope.launch {
            currentUserData = databaseRepository.getUser()
            currentUserSettings = databaseRepository.getSettings()
            currentUserSurvey = databaseRepository.getSurvey()

            // Only an already-authenticated user is sent straight into onboarding. Otherwise
            // nothing is posted and navigation waits for onGetStartedSelected or a sign-in.
            val currentUser = authRepository.currentUser()
            if (currentUser is AuthUser.Authenticated) {
                _navigationLiveData.postValue(Navigation.ONBOARDING_GENDER_NON_RETURNABLE)
                analyticsRepo.logOnboardingStarted()
            }
        }
    }

    fun onGetStartedSelected() {
        _navigationLiveData.postValue(Navigation.ONBOARDING_GENDER)
        analyticsRepo.logOnboardingStarted()
    }

    /**
     * Fills every answer with fixed values, such as 1.75 m and 80 kg, and finishes at once, so no
     * questionnaire screen is shown.
     */
    fun onPrefillSelected() {
        selectedAge = 25
        selectedGender = Gender.MALE
        selectedHeight = Length(Length.Unit.METERS, 1.75)
        selectedWeight = Weight(Weight.Unit.KILOGRAMS, 80.0)
        selectedStrengthLevel = StrengthLevel.ADVANCED
        finishOnboarding()
    }

    fun onSignInSelected() {
        activityNavigation?.goToSignInActivity()
    }

    fun onSignInSuccess() {
        // Defaults are imported before the sync, and the sync both pulls default data and pushes
        // removed items. The program definition is migrated only after the synced data is in
        // place.
        viewModelScope.launch {
            dataSetupRepository.importDefaultExercisesIfMissing()
            dataSetupRepository.importDefaultProgramDefinitionsIfMissing()
            dataSetupRepository.importDefaultWorkoutDefinitionsIfMissing()
            dataSetupRepository.fillUserDataAndSettingsWithDefaultsIfMissing()

            syncRepository.syncDataWithServer(
                databaseRepository = databaseRepository,
                remoteDataRepository = remoteDataRepository,
                pullDefaultData = true,
                pushRemovedItems = true
            )
            migrateDefaultProgramDefinition(databaseRepository)
            currentUserData = databaseRepository.getUser()
            currentUserSettings = databaseRepository.getSettings()
            // Workouts and survey are checked after the sync, so those stored on the server count.
            val hasWorkouts = databaseRepository.getAllWorkouts().isNotEmpty()
            val hasSurvey = databaseRepository.getSurvey() != null

            // Onboarding is shown when data setup is not ready, or when an authenticated account
            // has neither workouts nor a survey. For example, a new account with nothing on the
            // server lands on the gender screen, and any other case opens the main activity.
            val dataSetupReady = dataSetupRepository.isDataReady()
            if (!dataSetupReady) {
                _navigationLiveData.postValue(Navigation.ONBOARDING_GENDER_NON_RETURNABLE)
                analyticsRepo.logOnboardingStarted()
            } else if (authRepository.currentUser() is AuthUser.Authenticated && !hasWorkouts && !hasSurvey) {
                _navigationLiveData.postValue(Navigation.ONBOARDING_GENDER_NON_RETURNABLE)
                analyticsRepo.logOnboardingStarted()
            } else {
                activityNavigation?.goToMainActivity()
            }
        }
    }

    /**
     * Each handler either advances to the next screen or, when the stored user already has that
     * field, calls the next handler with it. For example, a stored age of 30 and a stored weight
     * turn a gender choice into onAgeSelected(30), then onWeightSelected, which posts the height
     * screen.
     */
    fun onGenderSelected(gender: Gender) {
        selectedGender = gender
        if (currentUserData?.age != null) {
            onAgeSelected(currentUserData!!.age!!)
        } else {
            _navigationLiveData.postValue(Navigation.ONBOARDING_AGE)
        }
    }

    fun onAgeSelected(age: Int) {
        selectedAge = age
        if (currentUserData?.weight != null) {
            onWeightSelected(currentUserData!!.weight!!)
        } else {
            _navigationLiveData.postValue(
                if (sharedPrefsRepository.bodyWeightUnit == Weight.Unit.KILOGRAMS) {
                    Navigation.ONBOARDING_WEIGHT_KILOGRAMS
                } else {
                    Navigation.ONBOARDING_WEIGHT_POUNDS
                }
            )
        }
    }

    /**
     * The height screen's unit follows the body weight preference: kilograms pick meters, and
     * anything else picks inches.
     */
    fun onWeightSelected(weight: Weight) {
        selectedWeight = weight
        if (currentUserData?.height != null) {
            onHeightSelected(currentUserData!!.height!!)
        } else {
            _navigationLiveData.postValue(
                if (sharedPrefsRepository.bodyWeightUnit == Weight.Unit.KILOGRAMS) {
                    Navigation.ONBOARDING_HEIGHT_METERS
                } else {
                    Navigation.ONBOARDING_HEIGHT_INCHES
                }
            )
        }
    }

    /**
     * Saves the new preference and reposts the weight screen, so the same step redraws in the
     * chosen unit.
     */
    fun onWeightUnitChanged(weightUnit: Weight.Unit) {
        sharedPrefsRepository.bodyWeightUnit = weightUnit
        _navigationLiveData.postValue(
            if (sharedPrefsRepository.bodyWeightUnit == Weight.Unit.KILOGRAMS) {
                Navigation.ONBOARDING_WEIGHT_KILOGRAMS
            } else {
                Navigation.ONBOARDING_WEIGHT_POUNDS
            }
        )
    }

    /**
     * Height is never skipped from stored data. The strength screen reads weightUnit, which is a
     * separate preference from bodyWeightUnit.
     */
    fun onHeightSelected(height: Length) {
        selectedHeight = height
        _navigationLiveData.postValue(
            if (sharedPrefsRepository.weightUnit == Weight.Unit.KILOGRAMS) {
                Navigation.ONBOARDING_STRENGTH_LEVEL_KILOGRAMS
            } else {
                Navigation.ONBOARDING_STRENGTH_LEVEL_POUNDS
            }
        )
    }

    /**
     * There is no separate length preference, so the height unit is stored as the body weight
     * unit: meters become kilograms and inches become pounds. This also changes the unit of any
     * later weight screen.
     */
    fun onHeightUnitChanged(lengthUnit: Length.Unit) {
        if (lengthUnit == Length.Unit.METERS) {
            sharedPrefsRepository.bodyWeightUnit = Weight.Unit.KILOGRAMS
        } else {
            sharedPrefsRepository.bodyWeightUnit = Weight.Unit.POUNDS
        }
        _navigationLiveData.postValue(
            if (sharedPrefsRepository.bodyWeightUnit == Weight.Unit.KILOGRAMS) {
                Navigation.ONBOARDING_HEIGHT_METERS
            } else {
                Navigation.ONBOARDING_HEIGHT_INCHES
            }
        )
    }

    fun onStrengthLevelSelected(strengthLevel: StrengthLevel) {
        selectedStrengthLevel = strengthLevel
        finishOnboarding()
    }

    fun onStrengthLevelWeightUnitChanged(weightUnit: Weight.Unit) {
        // Only the lifting weight unit changes here; the body weight unit is left as it is.
        sharedPrefsRepository.weightUnit = weightUnit
        _navigationLiveData.postValue(
            if (sharedPrefsRepository.weightUnit == Weight.Unit.KILOGRAMS) {
                Navigation.ONBOARDING_STRENGTH_LEVEL_KILOGRAMS
            } else {
                Navigation.ONBOARDING_STRENGTH_LEVEL_POUNDS
            }
        )
    }

    private fun finishOnboarding() {
        viewModelScope.launch {
            // The preparing screen is posted first so it stays visible while the slow imports and
            // writes below run.
            _navigationLiveData.postValue(Navigation.ONBOARDING_PREPARING)

            dataSetupRepository.importDefaultExercisesIfMissing()

            // Copies are edited so the loaded snapshots stay unchanged, and a missing record
            // starts from a freshly constructed default.
            val user = currentUserData?.copy() ?: User()
            val settings = currentUserSettings?.copy() ?: Settings()
            val survey = currentUserSurvey?.copy() ?: Survey()

            // Three days per week is set only when no schedule is stored, so an existing value is
            // kept.
            if (settings.scheduledDaysPerWeek == null) {
                settings.scheduledDaysPerWeek = 3
            }

            // Only answered values overwrite stored ones. Both unit settings, by contrast, are
            // always replaced with the current preferences.
            selectedGender?.let { user.gender = it }
            selectedAge?.let { user.age = it }
            selectedWeight?.let { user.weight = it }
            selectedHeight?.let { user.height = it }
            selectedStrengthLevel?.let { survey.initialStrengthLevel = it }

            settings.weightUnit = sharedPrefsRepository.weightUnit
            settings.bodyweightUnit = sharedPrefsRepository.bodyWeightUnit

            if (settings.weightSettings == null) {
                settings.weightSettings = dataSetupRepository.generateDefaultWeightSettings()
            }

            // User and settings are flagged dirty before they are written; the survey is written
            // without that flag.
            user.isDirty = true
            databaseRepository.insertOrUpdateUser(user)

            settings.isDirty = true
            databaseRepository.insertOrUpdateSettings(settings)

            databaseRepository.insertOrUpdateSurvey(survey)

            // The overrides are generated only when all five answers are present. Prefill, or a
            // full run through the screens including skipped ones, meets that condition.
            if (selectedGender != null &&
                selectedWeight != null &&
                selectedHeight != null &&
                selectedStrengthLevel != null &&
                selectedAge != null
            ) {
                defaultDataOverridesGenerator.importDefaultDataOverrides(
                    selectedGender!!,
                    selectedWeight!!,
                    selectedHeight!!,
                    selectedStrengthLevel!!,
                    selectedAge!!
                )
            }

            // Program and workout definitions are imported after the overrides, and the program
            // definition is migrated last.
            dataSetupRepository.importDefaultProgramDefinitionsIfMissing()
            dataSetupRepository.importDefaultWorkoutDefinitionsIfMissing()
            migrateDefaultProgramDefinition(databaseRepository)

            // A failed purchase redemption is swallowed, so onboarding still completes and opens
            // the main screen.
            try {
                firebasePurchaseRepository.redeemUserPurchases()
            } catch (exception: Exception) {
            }

            // The sync runs in GlobalScope, so it is not cancelled when this ViewModel is cleared
            // after leaving. It is not awaited, and unlike the sign-in sync it does not push
            // removed items.
            GlobalScope.launch {
                syncRepository.syncDataWithServer(
                    databaseRepository = databaseRepository,
                    remoteDataRepository = remoteDataRepository,
                    pullDefaultData = true
                )
            }

            analyticsRepo.logOnboardingCompleted()
            activityNavigation?.goToMainActivity()
        }
    }
}
