/*
 * Drives the workout history screen: a coroutine started at construction watches stored workouts
 * and reports through LiveData whether any has finished, and when none has, tells the attached
 * Navigation whether one is still running and for how many minutes. Subscription state is
 * recomputed into a second LiveData on each onActivityResumed call. The other handlers look up a
 * workout or screen and hand it to Navigation, which is a nullable field set from outside.
 */
package com.belvaro.feat.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.compose.data.util.convertWeight
import com.belvaro.core2.api.schedule_generator.generateUpcomingWorkouts
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.time.today
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent

class HistoryViewModel(
    private val databaseRepository: DatabaseRepository,
    private val featureRepository: FeatureRepository,
    private val sharedPrefsRepository: SharedPrefsRepository
) : ViewModel(), KoinComponent {
    /**
     * Every use goes through a safe call, so events that arrive before setNavigation or after it
     * is cleared are dropped, not queued.
     */
    private var navigation: Navigation? = null

    private val _hasAnyWorkoutsLiveData = MutableLiveData<Boolean>()
    val hasAnyWorkoutsLiveData: LiveData<Boolean> = _hasAnyWorkoutsLiveData

    private val _subscriptionStatusLiveData = MutableLiveData<SubscriptionStatus>()
    val subscriptionStatusLiveData: LiveData<SubscriptionStatus> = _subscriptionStatusLiveData

    init {
        viewModelScope.launch {
            // The unit is resolved once, when the coroutine starts: database settings first, then
            // shared preferences, then kilograms. Later setting changes do not reconvert the
            // stream.
            val weightUnit = databaseRepository.getSettings()?.weightUnit
                ?: (sharedPrefsRepository.getWeightUnit()) ?: Weight.Unit.KILOGRAMS
            databaseRepository.observeWorkouts().map { workouts ->
                workouts.map { it.convertWeight(weightUnit) }
            }.collect { workouts ->
                if (workouts.any { it.finish != null }) {
                    _hasAnyWorkoutsLiveData.postValue(true)
                } else {
                    _hasAnyWorkoutsLiveData.postValue(false)
                    // Ongoing means started but not finished, the same rule
                    // resumeOngoingWorkoutSelected uses.
                    val ongoingWorkouts = workouts.filter { it.start != null && it.finish == null }
                    if (ongoingWorkouts.any()) {
                        val timeNow = today()
                        // Whole minutes since the first ongoing workout started, truncated: a
                        // start 150000 below today() gives 150000 / 1000 / 60 = 2.
                        val timeActive = ((timeNow - ongoingWorkouts.first().start!!) / 1000 / 60).toInt()
                        navigation?.showNoWorkouts(true, timeActive)
                    } else {
                        navigation?.showNoWorkouts(false, null)
                    }
                }
            }
        }
    }

    fun onActivityResumed() {
        // Checked in priority order, so a pro subscriber is reported as PRO whatever trial
        // availability says.
        if (featureRepository.hasProSubscription()) {
            _subscriptionStatusLiveData.postValue(SubscriptionStatus.PRO)
        } else if (featureRepository.isFreeTrialAvailable()) {
            _subscriptionStatusLiveData.postValue(SubscriptionStatus.FREE_TRIAL_AVAILABLE)
        } else {
            _subscriptionStatusLiveData.postValue(SubscriptionStatus.FREE_TRIAL_NOT_AVAILABLE)
        }
    }

    fun startNewWorkoutSelected() {
        viewModelScope.launch {
            // Only the first generated workout is opened. If none is generated, nothing happens.
            generateUpcomingWorkouts(databaseRepository, sharedPrefsRepository).firstOrNull()?.let {
                navigation?.goToWorkoutActivity(it)
            }
        }
    }

    fun resumeOngoingWorkoutSelected() {
        viewModelScope.launch {
            databaseRepository.getAllWorkouts().filter { it.start != null && it.finish == null }.firstOrNull()?.let {
                navigation?.goToWorkoutActivity(it)
            }
        }
    }

    fun onProButtonPressed() {
        navigation?.goToProActivity()
    }

    fun getNavigation(): Navigation? {
        return this.navigation
    }

    fun setNavigation(navigation: Navigation?) {
        this.navigation = navigation
    }

    interface Navigation {
        fun showNoWorkouts(ongoingWorkoutActive: Boolean, minutesActive: Int?)
        fun goToProActivity()
        fun goToWorkoutActivity(workout: Workout)
    }

    enum class SubscriptionStatus {
        PRO, FREE_TRIAL_AVAILABLE, FREE_TRIAL_NOT_AVAILABLE
    }
}
