/*
 * Builds the state for the progress list screen: per-exercise progress series split into
 * bookmarked and other exercises, a general chart of combined squat, bench and deadlift plus
 * optional body weight, and the unfinished workout with its elapsed time. refreshUi recomputes
 * everything and runs at construction, on every progress preference change and on every search
 * query assignment. It keeps one collector on the database workout flow, which rebuilds all three
 * lists on each emission. The list builders read shared fields (units, bookmarked ids, search
 * query) that refreshUi sets before it starts collecting. An inner timer republishes the
 * unfinished workout every minute, and a navigation flow carries the workout to open when the
 * floating button is pressed.
 */
package com.belvaro.compose.screen.main.progress.list

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.compose.data.util.today
import com.belvaro.compose.screen.form.FormVideoData
import com.belvaro.compose.screen.main.progress.ProgressPrefsRepository
import com.belvaro.compose.screen.progress.util.ProgressListData
import com.belvaro.core2.api.schedule_generator.generateUpcomingWorkouts
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Exercise.GoalType
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.data.convertWeight
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import java.time.Duration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent

class ProgressListViewModel(
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val featureRepository: FeatureRepository,
    private val databaseRepository: DatabaseRepository,
    private val progressPrefsRepository: ProgressPrefsRepository,
) : ViewModel(), KoinComponent {
    /**
     * One-off navigation events; WorkoutNav carries the workout the screen should open, either the
     * ongoing one or a freshly generated upcoming one.
     */
    sealed class Navigation {
        class WorkoutNav(val workout: Workout) : Navigation()
    }

    /**
     * Publishes its workout paired with elapsed seconds into _ongoingWorkoutWithDuration once per
     * minute until finish() is called; with a null workout the job runs but never publishes.
     */
    inner class WorkoutDurationTimer(private val workout: Workout? = null) {
        private var timerJob: Job? = null

        var isRunning: Boolean = false

        fun start() {
            isRunning = true
            // Cancelling any earlier job keeps a second start() call from leaving two loops
            // emitting.
            timerJob?.cancel()
            timerJob = viewModelScope.launch {
                // The flow emits once right away and then every minute, so the workout is
                // published as soon as start() runs.
                createTimerFlow().collectLatest {
                    // A timer built without a workout skips every tick.
                    val currentWorkout = workout ?: return@collectLatest
                    // The arithmetic treats start as seconds. Example: start 1_000_000 and now
                    // 1_000_600_000 ms give (1_000_600_000 - 1_000_000_000) / 1000 = 600 seconds.
                    val durationSeconds =
                        (System.currentTimeMillis() - (currentWorkout.start ?: 0L) * 1000) / 1000
                    _ongoingWorkoutWithDuration.emit(currentWorkout to durationSeconds)
                }
            }
        }

        fun finish() {
            isRunning = false
            timerJob?.cancel()
            // tryEmit on a MutableStateFlow always succeeds, so the ongoing-workout state is
            // cleared at once, before any new timer publishes.
            _ongoingWorkoutWithDuration.tryEmit(null)
        }

        /**
         * Endless ticker that stops only when the collecting job is cancelled; the emitted value
         * itself is ignored.
         */
        private fun createTimerFlow(): Flow<Int> = flow {
            while (true) {
                emit(0)
                delay(Duration.ofMinutes(1).toMillis())
            }
        }
    }

    /**
     * With no replay, an event sent while nothing collects is dropped; the extra buffer slot lets
     * tryEmit succeed without suspending when a collector is slow.
     */
    private val _navigation = MutableSharedFlow<Navigation>(extraBufferCapacity = 1)
    val navigation = _navigation.asSharedFlow()

    /**
     * Theme and pro status are read once at construction and nothing here updates them.
     */
    private val _theme = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    val theme = _theme.asStateFlow()

    private val _isPro = MutableStateFlow(featureRepository.hasProSubscription())
    val isPro = _isPro.asStateFlow()

    /**
     * Null when no workout is unfinished; otherwise the workout in display units and its elapsed
     * seconds, refreshed each minute by the timer.
     */
    private val _ongoingWorkoutWithDuration = MutableStateFlow<Pair<Workout, Long>?>(null)
    val ongoingWorkoutWithDuration = _ongoingWorkoutWithDuration.asStateFlow()
    /**
     * Replaced on each ongoing-workout check; the old one is finished first so only one timer
     * publishes.
     */
    private var workoutDurationTimer: WorkoutDurationTimer? = null
    /**
     * Holds the long-running collector started by refreshUi so the next refresh can cancel it.
     */
    private var refreshJob: Job? = null

    private val _isSearchActive = MutableStateFlow(false)
    val isSearchActive = _isSearchActive.asStateFlow()

    private val _isShowingEmptyScreen = MutableStateFlow(false)
    val isShowingEmptyScreen = _isShowingEmptyScreen.asStateFlow()

    private val _isShowingEmptySearch = MutableStateFlow<String?>(null)
    val isShowingEmptySearch = _isShowingEmptySearch.asStateFlow()

    /**
     * Loaded by refreshUi and used to split exercises: an id in this list goes to the bookmarked
     * series, any other id to the other series.
     */
    private var bookmarkedExerciseIds = emptyList<String>()
    private val _bookmarkedExercisesLiveData = MutableStateFlow<List<ProgressListData>>(emptyList())
    val bookmarkedExercisesLiveData = _bookmarkedExercisesLiveData.asStateFlow()

    private val _generalStatsLiveData = MutableStateFlow<List<ProgressListData>>(emptyList())
    val generalStatsLiveData = _generalStatsLiveData.asStateFlow()

    private val _otherExercisesLiveData = MutableStateFlow<List<ProgressListData>>(emptyList())
    val otherExercisesLiveData = _otherExercisesLiveData.asStateFlow()

    /**
     * Display units set by refreshUi from database settings, falling back to shared preferences;
     * workouts are converted to them before any list is built.
     */
    private var weightUnit: Weight.Unit = Weight.Unit.KILOGRAMS
    private var bodyWeightUnit: Weight.Unit = Weight.Unit.KILOGRAMS
    /**
     * Every assignment, even of the same value, reruns refreshUi so the lists are filtered again.
     */
    private var currentSearchQuery: String = ""
        set(value) {
            field = value
            refreshUi()
        }

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly; any change
     * in the progress preferences rebuilds the lists.
     */
    private val onSharedPreferenceChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
            refreshUi()
        }

    /**
     * The listener is registered before the first refresh and removed again in onCleared.
     */
    init {
        progressPrefsRepository.getPrefs()
            .registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)

        refreshUi()
    }

    override fun onCleared() {
        super.onCleared()
        progressPrefsRepository.getPrefs()
            .unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
    }

    /**
     * Clearing the query triggers a refresh, so an opened search starts from the full, unfiltered
     * lists.
     */
    fun onSearchOpened() {
        currentSearchQuery = ""
        _isSearchActive.tryEmit(true)
    }

    /**
     * Resetting the query after closing brings back the general stats, which stay empty while a
     * non-blank query is set.
     */
    fun onSearchClosed() {
        _isSearchActive.tryEmit(false)
        currentSearchQuery = ""
    }

    fun onSearchQueryChange(query: String) {
        currentSearchQuery = query
    }

    /**
     * Opens the published ongoing workout if there is one; otherwise builds the first generated
     * upcoming workout, dated today and carrying the user's stored weight as body weight.
     */
    fun onWorkoutFabPressed() {
        viewModelScope.launch {
            val user = databaseRepository.getUser()

            // Returning here keeps an unfinished workout from being replaced by a new one.
            _ongoingWorkoutWithDuration.value?.first?.let {
                _navigation.tryEmit(Navigation.WorkoutNav(it))
                return@launch
            }

            val upcomingWorkout = generateUpcomingWorkouts(
                databaseRepository, sharedPrefsRepository,
            ).first().copy(
                start = today(),
                bodyweight = user?.weight,
            )
            _navigation.tryEmit(Navigation.WorkoutNav(upcomingWorkout))
        }
    }

    /**
     * Bookmarks and units must be loaded before collecting, since every list builder reads those
     * fields.
     */
    private fun refreshUi() {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            bookmarkedExerciseIds = progressPrefsRepository.getBookmarkedExerciseIds()

            weightUnit = databaseRepository.getSettings()?.weightUnit
                ?: sharedPrefsRepository.getWeightUnit()
            bodyWeightUnit = databaseRepository.getSettings()?.bodyweightUnit
                ?: sharedPrefsRepository.getBodyWeightUnit()

            // collect never returns while the workouts flow stays open, so the previous refresh
            // job is cancelled first and only one collector recomputes the lists on every
            // database change. Each workout is converted to the current units first.
            databaseRepository.observeWorkouts().map { list -> list.map { it.convertWeight(weightUnit, bodyWeightUnit) } }.collect { workouts ->
                _isShowingEmptyScreen.emit(workouts.isNullOrEmpty())
                // With no workouts the three lists keep their previous values; only the
                // empty-screen flag and the ongoing-workout check are updated.
                if (workouts.isNullOrEmpty()) {
                    checkForOngoingWorkout()
                    return@collect
                }

                getAndEmitGeneralStatsLiveData(workouts)
                getAndEmitBookmarkedExercisesLiveData(workouts)
                getAndEmitOtherExercisesLiveData(workouts)
                checkForOngoingWorkout()
            }
        }
    }

    /**
     * Finds the first workout without a finish time, converts it with settings units (kilograms
     * when settings are missing, unlike refreshUi's preference fallback) and restarts the timer
     * for it, or clears the state when none is found.
     */
    private suspend fun checkForOngoingWorkout() {
        val allWorkouts = databaseRepository.getAllWorkouts()
        val weightUnit = databaseRepository.getSettings()?.weightUnit ?: Weight.Unit.KILOGRAMS
        val bodyweightUnit = databaseRepository.getSettings()?.bodyweightUnit
            ?: Weight.Unit.KILOGRAMS

        val ongoingWorkout = allWorkouts.find { workout -> workout.finish == null }
            ?.convertWeight(weightUnit, bodyweightUnit)

        // Finishing first stops the old ticker and clears the published workout, so a workout
        // finished since the last check disappears.
        workoutDurationTimer?.finish()
        if (ongoingWorkout != null) {
            workoutDurationTimer = WorkoutDurationTimer(ongoingWorkout).apply { start() }
        } else {
            workoutDurationTimer = null
        }
    }

    /**
     * Builds one series per bookmarked exercise that matches the search: for each dated workout in
     * start order, the point is the start time and the heaviest set with a positive result.
     * Example: results 5, 0, 3 with weights 100, 120, 90 drop the 120 set and give 100, or that
     * set's result 5 when the goal type is not WEIGHT.
     */
    private suspend fun getAndEmitBookmarkedExercisesLiveData(fullHistory: List<Workout>) {
        // collect all exercises from history
        val allExercises = mutableMapOf<String, MutableList<Pair<Long, Float>>>()
        fullHistory.filter { it.start != null }
            .sortedBy { it.start }
            .forEach {
                it.exercises?.forEach { exercise ->
                    if (exercise.id !in bookmarkedExerciseIds) return@forEach
                    if (!isIncludedInSearch(currentSearchQuery, exercise.name ?: "")) return@forEach

                    val maxOfTheSetsWeight = exercise.sets
                        ?.filter { (it.result ?: 0) > 0 } // filter for larger than zero values
                        ?.maxByOrNull { it.weight?.value ?: 0.0 } // one with max weight

                    if (maxOfTheSetsWeight != null) { // workout iteration has bookmarked exercise
                        // An exercise logged twice in one workout adds two points with the same
                        // time.
                        val newList = (allExercises[exercise.id] ?: mutableListOf()).apply {
                            val weight = if (exercise.goalType == GoalType.WEIGHT) {
                                maxOfTheSetsWeight.weight?.value?.toFloat() ?: 0f
                            } else maxOfTheSetsWeight.result?.toFloat() ?: 0f
                            add(it.start!! to weight)
                        }
                        allExercises.put(exercise.id, newList)
                    }
                }
            }

        // keep only exercises that still exist in the database
        val addedExercises = allExercises.filter { databaseRepository.getExercise(it.key) != null }

        // finalise
        _bookmarkedExercisesLiveData.emit(
            addedExercises.map {
                // Name and goal type come from the current exercise record; weightUnit labels the
                // series even when its values are results.
                ProgressListData(
                    exerciseId = it.key,
                    progressListCategory = databaseRepository.getExercise(it.key)?.name ?: "Unknown",
                    progressListCategoryType = databaseRepository.getExercise(it.key)?.goalType
                        ?: GoalType.WEIGHT,
                    weightUnit = weightUnit,
                    progressionValues = it.value.map { (time, weight) -> time to weight }
                )
            }
        )
    }

    /**
     * Builds the combined total chart and, when enabled, the body-weight chart; both are emptied
     * while a non-blank query is set. If no program definition is found, it returns without
     * emitting and the previous stats stay.
     */
    private suspend fun getAndEmitGeneralStatsLiveData(fullHistory: List<Workout>) {
        if (currentSearchQuery.isNotBlank()) {
            _generalStatsLiveData.tryEmit(emptyList())
            return
        }

        // ======= BELVARO_5X5 =======
        val slWeightUnit = databaseRepository.getSettings()?.weightUnit
            ?: sharedPrefsRepository.getWeightUnit()

        // SL5x5 is used when settings or their program are missing.
        val workoutProgram = databaseRepository.getSettings()?.workoutProgram
            ?: "SL5x5"
        val programDefinition = databaseRepository
            .getProgramDefinition(workoutProgram)
            ?: return

        // If the program lists an SL lift id, only that exact id feeds the matching best;
        // otherwise any exercise whose movement type matches the lift counts.
        val generalStats = mutableListOf<ProgressListData>()

        // Compatibility Layer for older programs used for BelvaRo 5x5
        val slSquatIsProgrammed = programDefinition.workouts
            ?.flatMap { it.exercises ?: listOf() }
            ?.map { it.id }
            ?.contains(FormVideoData.SL_SQUAT.id) ?: false
        val slBenchIsProgrammed = programDefinition.workouts
            ?.flatMap { it.exercises ?: listOf() }
            ?.map { it.id }
            ?.contains(FormVideoData.SL_BENCHPRESS.id) ?: false
        val slDeadliftIsProgrammed = programDefinition.workouts
            ?.flatMap { it.exercises ?: listOf() }
            ?.map { it.id }
            ?.contains(FormVideoData.SL_DEADLIFT.id) ?: false

        // Each best carries over between workouts and is overwritten by the lift's latest value,
        // not kept as a maximum. Example: squat 100, bench 60, deadlift 120 give 280; a later
        // workout with only squat 105 gives 285.
        var bestSquat: Double = 0.0
        var bestBench: Double = 0.0
        var bestDeadlift: Double = 0.0
        val totalDataPoints = mutableListOf<Pair<Long, Weight>>()
        val bodyWeightDataPoints = mutableListOf<Pair<Long, Weight>>()

        fullHistory.filter { it.start != null }
            .sortedBy { it.start }
            .forEach {
                // Reset per workout so the movement-type path takes only the first matching
                // exercise in descending id order.
                var hasSeenSquat = false
                var hasSeenBench = false
                var hasSeenDeadlift = false

                // BelvaRo 5x5 Progress/Stats
                it.exercises?.sortedByDescending { it.id }?.forEach { exercise ->
                    val maxOfTheSetsWeight = exercise.sets
                        ?.filter { (it.result ?: 0) > 0 } // filter for larger than zero values
                        ?.maxByOrNull { it.weight?.value ?: 0.0 } // one with max weight
                        ?: return@forEach
                    // A heaviest set without a weight leaves all bests untouched.
                    val max = maxOfTheSetsWeight.weight?.value ?: return@forEach

                    // On the id path, a lift repeated within one workout overwrites the best each
                    // time, so the later occurrence wins.
                    if (slSquatIsProgrammed) {
                        if (exercise.id == FormVideoData.SL_SQUAT.id) {
                            bestSquat = max
                        }
                    } else {
                        if (exercise.movementType == FormVideoData.SL_SQUAT.movement) {
                            if (!hasSeenSquat) {
                                bestSquat = max
                                hasSeenSquat = true
                            }
                        }
                    }
                    if (slBenchIsProgrammed) {
                        if (exercise.id == FormVideoData.SL_BENCHPRESS.id) {
                            bestBench = max
                        }
                    } else {
                        if (exercise.movementType == FormVideoData.SL_BENCHPRESS.movement) {
                            if (!hasSeenBench) {
                                bestBench = max
                                hasSeenBench = true
                            }
                        }
                    }
                    if (slDeadliftIsProgrammed) {
                        if (exercise.id == FormVideoData.SL_DEADLIFT.id) {
                            bestDeadlift = max
                        }
                    } else {
                        if (exercise.movementType == FormVideoData.SL_DEADLIFT.movement) {
                            if (!hasSeenDeadlift) {
                                bestDeadlift = max
                                hasSeenDeadlift = true
                            }
                        }
                    }
                }

                // One point per dated workout, even one without any of the lifts, using the
                // carried-over bests.
                totalDataPoints += it.start!! to Weight(slWeightUnit, (bestSquat + bestBench + bestDeadlift))
            }

        generalStats += ProgressListData(
            exerciseId = "SL_TOTAL_WEIGHT",
            progressListCategory = null,
            progressListCategoryType = Exercise.GoalType.WEIGHT,
            weightUnit = slWeightUnit,
            progressionValues = totalDataPoints.map {
                it.first to it.second.value.toFloat()
            }
        )

        // A missing body weight is plotted as 0 kg; only the value goes into the series, which is
        // labelled with bodyWeightUnit.
        if (sharedPrefsRepository.isBodyWeightEnabledInGraphs()) {
            fullHistory.filter { it.start != null }
                .sortedBy { it.start }
                .forEach { workout ->
                    bodyWeightDataPoints += workout.start!! to (workout.bodyweight
                        ?: Weight(Weight.Unit.KILOGRAMS, 0.0))
                }

            generalStats += ProgressListData(
                exerciseId = "SL_BODY_WEIGHT",
                progressListCategory = null,
                progressListCategoryType = Exercise.GoalType.WEIGHT,
                weightUnit = bodyWeightUnit,
                progressionValues = bodyWeightDataPoints.map {
                    it.first to it.second.value.toFloat()
                }
            )
        }
        _generalStatsLiveData.emit(generalStats)
    }

    /**
     * Same series building as the bookmarked list, but for exercises not bookmarked, so each
     * exercise appears in only one of the two lists.
     */
    private suspend fun getAndEmitOtherExercisesLiveData(fullHistory: List<Workout>) {
        // collect all exercises from history
        val allExercises = mutableMapOf<String, MutableList<Pair<Long, Float>>>()
        fullHistory.filter { it.start != null }
            .sortedBy { it.start }
            .forEach {
                it.exercises?.forEach { exercise ->
                    if (exercise.id in bookmarkedExerciseIds) return@forEach
                    if (!isIncludedInSearch(currentSearchQuery, exercise.name ?: "")) return@forEach

                    val maxOfTheSetsWeight = exercise.sets
                        ?.filter { (it.result ?: 0) > 0 } // filter for larger than zero values
                        ?.maxByOrNull { it.weight?.value ?: 0.0 } // one with max weight

                    if (maxOfTheSetsWeight != null) { // workout iteration has this exercise
                        val newList = (allExercises[exercise.id] ?: mutableListOf()).apply {
                            val weight = if (exercise.goalType == GoalType.WEIGHT) {
                                maxOfTheSetsWeight.weight?.value?.toFloat() ?: 0f
                            } else maxOfTheSetsWeight.result?.toFloat() ?: 0f
                            add(it.start!! to weight)
                        }
                        allExercises.put(exercise.id, newList)
                    }
                }
            }

        // keep only exercises that still exist in the database
        val addedExercises = allExercises.filter { databaseRepository.getExercise(it.key) != null }

        // finalise
        _otherExercisesLiveData.emit(
            addedExercises.map {
                ProgressListData(
                    exerciseId = it.key,
                    progressListCategory = databaseRepository.getExercise(it.key)?.name ?: "Unknown",
                    progressListCategoryType = databaseRepository.getExercise(it.key)?.goalType
                        ?: GoalType.WEIGHT,
                    weightUnit = weightUnit,
                    progressionValues = it.value
                )
            }
        )
    }

    /**
     * True when every space-separated word of the query occurs in the name, ignoring case; a blank
     * query has no words and matches everything. Example: "bench inc" matches "Incline Bench
     * Press".
     */
    private fun isIncludedInSearch(query: String, string: String): Boolean {
        return query
            .split(" ")
            .filter { it.isNotBlank() }
            .all { string.contains(it, ignoreCase = true) }
    }
}
