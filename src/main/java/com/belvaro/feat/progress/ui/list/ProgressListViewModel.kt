/*
 * Turns the workout history into per-exercise chart series of (workout start time, value) and
 * publishes them through LiveData for bookmarked exercises, all other exercises and general
 * totals. The init block registers a preferences listener and calls refreshUi, and each preference
 * change calls it again. Each refresh first reloads the bookmarked ids and both weight units into
 * fields, then collects observeWorkouts. Every emission of finished workouts goes to the three
 * emit methods, which read those fields. User actions and the empty-history case go out through
 * the nullable navigation callback, and onCleared removes the listener.
 */
package com.belvaro.feat.progress.ui.list

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.core2.api.schedule_generator.generateUpcomingWorkouts
import com.belvaro.feat.progress.prefs.ProgressPrefsRepository
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.data.convertWeight
import com.belvaro.lib.core.temp.data.util.time.today
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent

class ProgressListViewModel(
    private val databaseRepository: DatabaseRepository,
    private val progressPrefsRepository: ProgressPrefsRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val featureRepository: FeatureRepository
) : ViewModel(), KoinComponent {

    /**
     * Set by the view; while it is null, every navigation call below is skipped without effect.
     */
    var navigation: Navigation? = null

    /**
     * The bookmarked and other-exercise methods split on this list, so each exercise goes into
     * exactly one of those two series.
     */
    private var bookmarkedExerciseIds: List<String> = listOf()
    private val _bookmarkedExercisesLiveData = MutableLiveData<List<ProgressListData>>()
    val bookmarkedExercisesLiveData: LiveData<List<ProgressListData>> = _bookmarkedExercisesLiveData

    private val _generalStatsLiveData = MutableLiveData<List<ProgressListData>>()
    val generalStatsLiveData: LiveData<List<ProgressListData>> = _generalStatsLiveData

    private val _otherExercisesLiveData = MutableLiveData<List<ProgressListData>>()
    val otherExercisesLiveData: LiveData<List<ProgressListData>> = _otherExercisesLiveData

    /**
     * Kept in a field because unregistering in onCleared needs the same instance, and
     * SharedPreferences does not keep listeners strongly reachable.
     */
    private val onSharedPreferenceChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
            refreshUi()
        }

    private val _subscriptionStatusLiveData = MutableLiveData<SubscriptionStatus>()
    val subscriptionStatusLiveData: LiveData<SubscriptionStatus> = _subscriptionStatusLiveData

    /**
     * Both units start as kilograms and are overwritten at the start of every refresh, before any
     * series is built.
     */
    var weightUnit: Weight.Unit = Weight.Unit.KILOGRAMS
    var bodyWeightUnit: Weight.Unit = Weight.Unit.KILOGRAMS
    private var refreshJob: Job? = null

    /**
     * Registering first means a preference change during construction still triggers a refresh.
     */
    init {
        progressPrefsRepository.getPrefs()
            .registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
        refreshUi()
    }

    /**
     * A pro subscription takes precedence over the trial check. postValue delivers the status to
     * observers later, on the main thread.
     */
    fun onActivityResumed() {
        if (featureRepository.hasProSubscription()) {
            _subscriptionStatusLiveData.postValue(SubscriptionStatus.PRO)
        } else {
            if (featureRepository.isFreeTrialAvailable()) {
                _subscriptionStatusLiveData.postValue(SubscriptionStatus.FREE_TRIAL_AVAILABLE)
            } else {
                _subscriptionStatusLiveData.postValue(SubscriptionStatus.FREE_TRIAL_NOT_AVAILABLE)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        progressPrefsRepository.getPrefs()
            .unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
    }

    /**
     * Cancelling the previous job stops its collector, so only one collection of workouts runs at
     * a time.
     */
    private fun refreshUi() {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            bookmarkedExerciseIds = progressPrefsRepository.getBookmarkedExerciseIds()
            // The settings row wins when it exists, and shared preferences are the fallback when
            // getSettings returns null.
            weightUnit = databaseRepository.getSettings()?.weightUnit
                ?: sharedPrefsRepository.getWeightUnit()
            bodyWeightUnit = databaseRepository.getSettings()?.bodyweightUnit
                ?: sharedPrefsRepository.getBodyWeightUnit()
            // collect never completes, so this coroutine lives until viewModelScope is cancelled;
            // each prefs change cancels the previous collector before launching a new one.
            databaseRepository.observeWorkouts().collect {
                // Only finished workouts count. Each one is converted to the current units before
                // any series is built.
                val workoutHistory = it.filter { workout ->
                    workout.finish != null
                }.map { workout ->
                    convertWeight(workout, weightUnit, bodyWeightUnit)
                }
                // When there are no finished workouts the three LiveData are not posted, so
                // observers keep whatever lists they last received.
                if (workoutHistory.isNotEmpty()) {
                    getAndEmitBookmarkedExercisesLiveData(workoutHistory)
                    getAndEmitGeneralStatsLiveData(workoutHistory)
                    getAndEmitOtherExercisesLiveData(workoutHistory)
                } else {
                    // This searches the raw emission because workoutHistory has already dropped
                    // unfinished workouts.
                    val ongoingWorkout = it.firstOrNull { workout -> workout.start != null && workout.finish == null }
                    if (ongoingWorkout != null && ongoingWorkout.start != null) {
                        // Milliseconds to minutes
                        val minutesActive = (today() - ongoingWorkout.start!!) / 60000
                        navigation?.showNoWorkouts(true, minutesActive.toInt())
                    } else {
                        navigation?.showNoWorkouts(false, null)
                    }
                }
            }
        }
    }

    /**
     * Builds one series per bookmarked exercise, in ascending workout start order. For each
     * workout, it drops sets whose result is null or 0, then takes the heaviest remaining set,
     * counting a null weight as 0. For example, sets (60, 5), (70, 0) and (65, 3) keep 60 and 65,
     * pick 65, and add the point (start, 65) for a WEIGHT goal or (start, 3) otherwise. An
     * exercise that appears twice in one workout adds two points with the same timestamp.
     */
    private suspend fun getAndEmitBookmarkedExercisesLiveData(fullHistory: List<Workout>) {
        val progressDataMap = mutableMapOf<String, MutableList<Pair<Long, Float>>>()
        val activeWorkoutHistory =
            fullHistory.filter { it.start != null }.sortedBy { it.start }
        activeWorkoutHistory.forEach { workout ->
            workout.exercises?.forEach { exercise ->
                if (exercise.id in bookmarkedExerciseIds) {
                    exercise.sets?.filter { set -> (set.result ?: 0) > 0 }
                        ?.maxByOrNull { set -> set.weight?.value ?: 0.0 }
                        ?.let { set ->
                            val progressData = (progressDataMap[exercise.id] ?: mutableListOf())
                            progressData.add(workout.start!! to (if (exercise.goalType == Exercise.GoalType.WEIGHT) set.weight?.value?.toFloat() ?: 0f else set.result?.toFloat() ?: 0f))
                            progressDataMap[exercise.id] = progressData
                        }
                }
            }
        }
        // Ids with no stored exercise are dropped. The name and goal type come from the stored
        // exercise, not from the copy inside the workout.
        progressDataMap.filterKeys { id ->
            databaseRepository.getExercise(id) != null
        }.map { entry ->
            ProgressListData(
                exerciseId = entry.key,
                exerciseName = databaseRepository.getExercise(entry.key)?.name
                    ?: "Unknown",
                exerciseGoalType = databaseRepository.getExercise(entry.key)?.goalType
                    ?: Exercise.GoalType.WEIGHT,
                weightUnit = weightUnit,
                data = entry.value.map { Pair(it.first, it.second) }
            )
        }.also {
            _bookmarkedExercisesLiveData.postValue(it)
        }
    }

    /**
     * Builds a total-weight series and, when enabled, a body-weight series. The local weightUnit
     * shadows the field and is read again from the same settings-then-prefs source.
     */
    private suspend fun getAndEmitGeneralStatsLiveData(fullHistory: List<Workout>) {
        val weightUnit =
            databaseRepository.getSettings()?.weightUnit ?: sharedPrefsRepository.getWeightUnit()
        val returnList = mutableListOf<ProgressListData>()
        // These running values persist across workouts, so each point sums the latest known best
        // of each lift. With squat 100 in workout 1 and bench 80 in workout 2, the points are 100
        // and then 180. A set with a null weight updates nothing, and goal type is ignored here.
        var squatWeight = 0.0
        var deadliftWeight = 0.0
        var benchpressWeight = 0.0
        val activeWorkoutHistory =
            fullHistory.filter { it.start != null }.sortedBy { it.start }.map { workout ->
                workout.exercises?.forEach { exercise ->
                    exercise.sets?.filter { set -> (set.result ?: 0) > 0 }
                        ?.maxByOrNull { set -> set.weight?.value ?: 0.0 }?.weight?.value?.let { weight ->
                            when (exercise.id) {
                                "SL_Squat" -> {
                                    squatWeight = weight
                                }
                                "SL_BenchPress" -> {
                                    benchpressWeight = weight
                                }
                                "SL_Deadlift" -> {
                                    deadliftWeight = weight
                                }
                            }
                        }
                }
                // The map builds the Weight with the local unit, and only its value is kept as the
                // float.
                workout.start!! to Weight(weightUnit, squatWeight + benchpressWeight + deadliftWeight)
            }.map { Pair(it.first, it.second.value.toFloat()) }
        returnList.add(ProgressListData(
            exerciseId = "SL_TOTAL_WEIGHT",
            exerciseName = null,
            exerciseGoalType = Exercise.GoalType.WEIGHT,
            weightUnit = weightUnit,
            data = activeWorkoutHistory
        ))
        // Body weight uses the same ordering as the total series, and a workout without a recorded
        // body weight is plotted as 0.
        if (sharedPrefsRepository.isBodyWeightEnabledInGraphs()) {
            val bodyweightHistory =
                fullHistory.filter { it.start != null }.sortedBy { it.start }.map {
                    it.start!! to (it.bodyweight ?: Weight(
                        Weight.Unit.KILOGRAMS,
                        0.0
                    ))
                }.map { Pair(it.first, it.second.value.toFloat()) }
            // This series is labelled with the bodyWeightUnit field, unlike the total series,
            // which uses the local weight unit.
            returnList.add(
                ProgressListData(
                    exerciseId = "SL_BODY_WEIGHT",
                    exerciseName = null,
                    exerciseGoalType = Exercise.GoalType.WEIGHT,
                    weightUnit = bodyWeightUnit,
                    data = bodyweightHistory
                )
            )
        }
        _generalStatsLiveData.postValue(returnList)
    }

    /**
     * Same point-building rule as the bookmarked series, applied to every exercise that is not
     * bookmarked.
     */
    private suspend fun getAndEmitOtherExercisesLiveData(fullHistory: List<Workout>) {
        val progressDataMap = mutableMapOf<String, MutableList<Pair<Long, Float>>>()
        val activeWorkoutHistory =
            fullHistory.filter { it.start != null }.sortedBy { it.start }
        activeWorkoutHistory.forEach { workout ->
            workout.exercises?.forEach { exercise ->
                if (exercise.id !in bookmarkedExerciseIds) {
                    exercise.sets?.filter { set -> (set.result ?: 0) > 0 }
                        ?.maxByOrNull { set -> set.weight?.value ?: 0.0 }
                        ?.let { set ->
                            val progressData = (progressDataMap[exercise.id] ?: mutableListOf())
                            progressData.add(workout.start!! to (if (exercise.goalType == Exercise.GoalType.WEIGHT) set.weight?.value?.toFloat() ?: 0f else set.result?.toFloat() ?: 0f))
                            progressDataMap[exercise.id] = progressData
                        }
                }
            }
        }
        progressDataMap.filterKeys { id ->
            databaseRepository.getExercise(id) != null
        }.map { entry ->
            ProgressListData(
                exerciseId = entry.key,
                exerciseName = databaseRepository.getExercise(entry.key)?.name
                    ?: "Unknown",
                exerciseGoalType = databaseRepository.getExercise(entry.key)?.goalType ?: Exercise.GoalType.WEIGHT,
                weightUnit = weightUnit,
                data = entry.value
            )
        }.also {
            _otherExercisesLiveData.postValue(it)
        }
    }

    /**
     * Uses the first generated upcoming workout. If the generated list is empty, nothing happens.
     */
    fun startNewWorkoutSelected() {
        viewModelScope.launch {
            val workouts = databaseRepository.generateUpcomingWorkouts(sharedPrefsRepository)
            workouts.firstOrNull()?.let {
                navigation?.goToWorkout(it)
            }
        }
    }

    /**
     * Reads all workouts directly, not the converted history, and opens the first one that has
     * started but not finished.
     */
    fun resumeOngoingWorkoutSelected() {
        viewModelScope.launch {
            val workouts = databaseRepository.getAllWorkouts()
            workouts.filter { it.start != null && it.finish == null }.firstOrNull()?.let {
                navigation?.goToWorkout(it)
            }
        }
    }

    fun onProButtonPressed() {
        navigation?.goToProActivity()
    }

    /**
     * data holds (workout start, value) pairs in ascending start order. exerciseName is null for
     * the general series ids.
     */
    data class ProgressListData(
        val exerciseId: String,
        val exerciseName: String? = null,
        val exerciseGoalType: Exercise.GoalType,
        val weightUnit: Weight.Unit,
        val data: List<Pair<Long, Float>>
    )

    /**
     * Implemented by the view. showNoWorkouts receives a minute count only when an ongoing workout
     * was found.
     */
    interface Navigation {
        fun showNoWorkouts(ongoingWorkoutActive: Boolean, minutesActive: Int?)

        fun goToWorkout(workout: Workout)

        fun goToProActivity()
    }

    /**
     * Posted by onActivityResumed; PRO is chosen before either trial state is checked.
     */
    enum class SubscriptionStatus {
        PRO, FREE_TRIAL_AVAILABLE, FREE_TRIAL_NOT_AVAILABLE
    }
}
