package com.belvaro.app.compose.screen.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.app.belvaro2.subscriptions.PlayStoreBillingRepo
import com.belvaro.app.compose.data.util.convertWeight
import com.belvaro.app.core2.api.schedule_generator.generateUpcomingWorkouts
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.time.today
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

/**
 * View model of the History tab: tells whether any finished workout exists (otherwise the empty
 * state, with an ongoing workout bar or a start button) and which Pro button to show.
 *
 * The subscription status is read from [FeatureRepository], whose flags the purchase
 * coordinator keeps in sync with the stores; [playStoreBillingRepo] is held for the store
 * connection the screen shares with the purchase flow.
 */
class HistoryViewModel(
    private val databaseRepository: DatabaseRepository,
    private val featureRepository: FeatureRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val playStoreBillingRepo: PlayStoreBillingRepo,
) : ViewModel(), KoinComponent {
    /**
     * This stays null until setNavigation is called. Every call through it is a safe call, so
     * events before that are dropped.
     */
    private var navigation: Navigation? = null

    private val _hasAnyWorkoutsLiveData = MutableLiveData<Boolean>()
    val hasAnyWorkoutsLiveData: LiveData<Boolean> = _hasAnyWorkoutsLiveData

    private val _subscriptionStatusLiveData = MutableLiveData<SubscriptionStatus>()
    val subscriptionStatusLiveData: LiveData<SubscriptionStatus> = _subscriptionStatusLiveData

    init {
        // This collection runs for the life of the view model and re-checks the state on every
        // database emission.
        viewModelScope.launch {
            // The unit is resolved once, when collection starts: the stored settings first, then
            // the shared preference.
            val weightUnit = databaseRepository.getSettings()?.weightUnit
                ?: sharedPrefsRepository.getWeightUnit()
            databaseRepository.observeWorkouts().collect { storedWorkouts ->
                val workouts = storedWorkouts.map { it.convertWeight(weightUnit) }
                // Once any workout is finished, the history exists and no empty-state call is
                // made.
                if (workouts.any { it.finish != null }) {
                    _hasAnyWorkoutsLiveData.postValue(true)
                } else {
                    _hasAnyWorkoutsLiveData.postValue(false)
                    // If several workouts are open, the first in list order is the one shown.
                    val ongoingWorkout = workouts.firstOrNull { it.start != null && it.finish == null }
                    if (ongoingWorkout != null) {
                        // Whole minutes since the ongoing workout started.
                        val minutesActive = ((today() - ongoingWorkout.start!!) / 1000 / 60).toInt()
                        // For example, a start 150,000 ms ago passes 2, because the division
                        // truncates 2.5 minutes.
                        navigation?.showNoWorkouts(true, minutesActive)
                    } else {
                        navigation?.showNoWorkouts(false, null)
                    }
                }
            }
        }
    }

    /**
     * Re-read on every resume, so a purchase made elsewhere shows at once. Pro wins over the
     * trial states.
     */
    fun onActivityResumed() {
        // The order matters: a Pro user is never shown a trial state, even if a trial is also
        // flagged available.
        val status = when {
            featureRepository.hasProSubscription() -> SubscriptionStatus.PRO
            featureRepository.isFreeTrialAvailable() -> SubscriptionStatus.FREE_TRIAL_AVAILABLE
            else -> SubscriptionStatus.FREE_TRIAL_NOT_AVAILABLE
        }
        // postValue may be called from any thread; when posts overlap, only the last value is
        // delivered.
        _subscriptionStatusLiveData.postValue(status)
    }

    fun startNewWorkoutSelected() {
        viewModelScope.launch {
            // Opens the next upcoming workout, started now; nothing happens when none can be generated.
            generateUpcomingWorkouts(databaseRepository, sharedPrefsRepository).firstOrNull()?.let {
                // Only the start time is set; the generated workout is otherwise used as it is.
                navigation?.goToWorkoutActivity(it.copy(start = today()))
            }
        }
    }

    fun resumeOngoingWorkoutSelected() {
        viewModelScope.launch {
            // This reads the stored workouts afresh rather than the converted ones from the
            // observer. If no workout is open, nothing happens.
            databaseRepository.getAllWorkouts().firstOrNull { it.start != null && it.finish == null }?.let {
                navigation?.goToWorkoutActivity(it)
            }
        }
    }

    fun onProButtonPressed() {
        navigation?.goToProActivity()
    }

    /**
     * Passing null detaches the screen, so the view model holds no reference to it afterwards.
     */
    fun setNavigation(navigation: Navigation?) {
        this.navigation = navigation
    }

    interface Navigation {
        /**
         * minutesActive is null exactly when ongoingWorkoutActive is false.
         */
        fun showNoWorkouts(ongoingWorkoutActive: Boolean, minutesActive: Int?)
        fun goToProActivity()
        fun goToWorkoutActivity(workout: Workout)
    }

    enum class SubscriptionStatus {
        PRO, FREE_TRIAL_AVAILABLE, FREE_TRIAL_NOT_AVAILABLE
    }
}
