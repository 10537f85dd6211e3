/*
 * Builds the state for a progress screen. It produces graph series for bookmarked exercises and
 * for all other exercises, a running total of three lifts with optional body weight, an
 * empty-screen flag, search state, and a live duration for an unfinished workout. refreshUi is the
 * single recompute path: it reloads bookmark ids and units, then collects the workout stream, and
 * on each emission it converts weights, replaces the timer and rebuilds every series. Preference
 * changes and search-query changes both call refreshUi, which cancels the previous job so only one
 * collector runs. The workout button reads the timer's published pair to choose its destination.
 */
package com.belvaro.app.compose.screen.main.progress.list

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.app.compose.data.util.today
import com.belvaro.app.compose.screen.form.FormVideoData
import com.belvaro.app.compose.screen.main.progress.ProgressPrefsRepository
import com.belvaro.app.compose.screen.progress.util.ProgressListData
import com.belvaro.app.core2.api.schedule_generator.generateUpcomingWorkouts
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.data.convertWeight
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import kotlin.time.Duration.Companion.seconds

class ProgressListViewModel(
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val featureRepository: FeatureRepository,
    private val databaseRepository : DatabaseRepository,
    private val progressPrefsRepository: ProgressPrefsRepository
) : ViewModel(), KoinComponent {

    /**
     * Publishes the unfinished workout, paired with its elapsed milliseconds, into
     * _ongoingWorkoutWithDuration about once a second. Being inner lets it launch in
     * viewModelScope and write the view model's flow, so its job ends when the view model is
     * cleared.
     */
    inner class WorkoutDurationTimer(private val workout: Workout? = null) {

        /**
         * Job of the current collection; each start replaces it.
         */
        private var timer: (Job)? = null
        /**
         * Loop condition of the timer flow; finish clears it so the loop stops at its next check.
         */
        var isRunning = false

        /**
         * Cold flow: each pass reloads all workouts but looks only at the last one's finish.
         * Example: start 1_000_000 and now 1_065_500 give 65_500 ms, emitted as 65.
         */
        private fun createTimerFlow(): Flow<Int> = flow {
            while (isRunning) {
                // Before emitting the timer, check if the workout is finished and emit -1 if yes
                val lastWorkoutFinish = databaseRepository.getAllWorkouts().lastOrNull()?.finish
                // A finished last workout ends the timer, so the published pair is cleared.
                if (lastWorkoutFinish != null) {
                    emit(-1)
                    finish()
                    break
                }

                val currentTime = System.currentTimeMillis()
                val workoutStart = workout?.start ?: 0L
                // A missing or zero start yields -1, which the collector handles exactly like a
                // finished workout.
                val durationMillis =
                    if (workoutStart > 0) {
                        currentTime - workoutStart
                    } else {
                        -1L
                    }

                // Integer division truncates, so 65_999 ms becomes 65.
                val durationSeconds = (durationMillis / 1000).toInt()
                emit(durationSeconds)

                // Cancelling the job takes effect here, between ticks.
                delay(1.seconds)
            }
        }

        /**
         * The flag must be set before launching, or the flow's loop would exit at once.
         */
        fun start() {
            isRunning = true

            timer?.cancel()
            timer = viewModelScope.launch {
                // Negative values clear the published pair; any other value is republished in
                // whole milliseconds, so 65 becomes 65_000.
                createTimerFlow().collect { durationSeconds ->
                    if (durationSeconds < 0) {
                        // Finished workout!
                        this.cancel()
                        _ongoingWorkoutWithDuration.tryEmit(null)
                        return@collect
                    } else {
                        // A non-negative duration needs a start above zero, which only a non-null
                        // workout provides.
                        _ongoingWorkoutWithDuration.tryEmit(Pair(workout!!, durationSeconds.toLong() * 1000))
                    }
                }
            }
        }

        /**
         * Stops the loop, cancels the job and clears the published pair; calling it again only
         * repeats the null emission.
         */
        fun finish() {
            isRunning = false
            timer?.cancel()

            _ongoingWorkoutWithDuration.tryEmit(null)
        }

    }

    /**
     * Events for the UI to act on once; workout opening is the only kind.
     */
    sealed class Navigation {
        class WorkoutNav(val workout: Workout): Navigation()
    }

    /**
     * Replaced on every workout emission by checkForOngoingWorkout; refreshUi reads whether it is
     * null to pick the empty-screen flag.
     */
    private var workoutDurationTimer: WorkoutDurationTimer? = null

    /**
     * The one-slot buffer lets the non-suspending tryEmit hand an event to a busy collector; with
     * no replay, an event sent while nothing collects is not kept.
     */
    private val _navigation = MutableSharedFlow<Navigation>(extraBufferCapacity = 1)
    val navigation = _navigation.asSharedFlow()

    /**
     * Read once at construction; nothing shown updates it later.
     */
    private val _theme = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    val theme: StateFlow<Theme> = _theme.asStateFlow()

    /**
     * Read once at construction; nothing shown updates it later.
     */
    private val _isPro = MutableStateFlow(featureRepository.hasProSubscription())
    val isPro = _isPro.asStateFlow()

    /**
     * Null whenever no timer is publishing, including before the first tick of a new timer.
     */
    private val _ongoingWorkoutWithDuration = MutableStateFlow<Pair<Workout, Long>?>(null)
    val ongoingWorkoutWithDuration = _ongoingWorkoutWithDuration.asStateFlow()

    private val _isSearchActive = MutableStateFlow(false)
    val isSearchActive = _isSearchActive.asStateFlow()

    private val _isShowingEmptyScreen = MutableStateFlow(false)
    val isShowingEmptyScreen = _isShowingEmptyScreen.asStateFlow()

    private val _isShowingEmptySearch = MutableStateFlow<String?>(null)
    val isShowingEmptySearch = _isShowingEmptySearch.asStateFlow()

    /**
     * Copied from the progress prefs at the start of each refresh; it decides whether an exercise
     * lands in the bookmarked list or the other list.
     */
    private var bookmarkedExerciseIds: List<String> = emptyList()

    /**
     * One entry per exercise, each holding chronological date/value points.
     */
    private val _bookmarkedExercisesLiveData =
        MutableStateFlow<List<ProgressListData>>(emptyList())
    val bookmarkedExercisesLiveData = _bookmarkedExercisesLiveData.asStateFlow()

    private val _generalStatsLiveData = MutableStateFlow<List<ProgressListData>>(emptyList())
    val generalStatsLiveData = _generalStatsLiveData.asStateFlow()

    private val _otherExercisesLiveData =
        MutableStateFlow<List<ProgressListData>>(emptyList())
    val otherExercisesLiveData = _otherExercisesLiveData.asStateFlow()

    /**
     * Any change in the progress prefs triggers a full refresh. The field keeps a strong
     * reference, since SharedPreferences holds its listeners only weakly.
     */
    private val onSharedPreferenceChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
            refreshUi()
        }
    /**
     * Loaded at the start of each refresh and used both to convert workouts and to label each
     * exercise series.
     */
    private var weightUnit = Weight.Unit.KILOGRAMS
    private var bodyWeightUnit = Weight.Unit.KILOGRAMS


    // Declared before init, which starts the first refresh.
    private var refreshJob: Job? = null

    /**
     * The listener is registered before the first refresh so later bookmark changes also refresh.
     */
    init {
        progressPrefsRepository.prefs.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
        refreshUi()
    }

    /**
     * Blank means no filter; it changes only through setCurrentSearchQuery, which also refreshes.
     */
    private var currentSearchQuery = ""

    /**
     * Finds the first workout with no finish in repository order, converts it to the settings
     * units, and swaps in a fresh timer for it; with none, the timer is dropped.
     */
    private suspend fun checkForOngoingWorkout() {
        val workouts = databaseRepository.getAllWorkouts()

        val weightUnit = databaseRepository.getSettings()?.weightUnit ?: Weight.Unit.KILOGRAMS
        val bodyWeightUnit = databaseRepository.getSettings()?.bodyweightUnit ?: Weight.Unit.KILOGRAMS
        val workoutOngoing = workouts.find { workout -> workout.finish == null }?.convertWeight(weightUnit, bodyWeightUnit)

        if (workoutOngoing != null) {
            // The old timer is finished first so its job stops writing the published pair before
            // the new one starts.
            workoutDurationTimer?.finish()
            workoutDurationTimer = WorkoutDurationTimer(workoutOngoing)
            workoutDurationTimer?.start()
        } else {
            workoutDurationTimer?.finish()
            workoutDurationTimer = null
        }
    }

    /**
     * Builds one series per bookmarked exercise that matches the search. Example: sets of 60×5,
     * 70×0 and 65×3 drop the 70 because it has no result, so the point is 65 for a weight goal, or
     * 3 reps for any other goal.
     */
    private suspend fun getAndEmitBookmarkedExercisesLiveData(fullHistory: List<Workout>) {

        // Holds exerciseId to a list of its date / value pairs. Value can be weight or amount of reps.
        // Only exercises that are currently bookmarked are included, so history of exercises removed from the bookmarks is omitted.
        val bookMarkedExercisesList = LinkedHashMap<String, MutableList<Pair<Long, Float>>>()

        // Workouts without a start are skipped, which keeps the start!! below valid; ascending
        // order makes each series chronological.
        for (workout in fullHistory.filter { w -> w.start != null }.sortedBy { w -> w.start }) {
            for (exercise in workout.exercises.orEmpty()) {

                if (!bookmarkedExerciseIds.contains(exercise.id)) {
                    continue
                }

                // Apply search filter
                if (!isIncludedInSearch(currentSearchQuery, exercise.name.orEmpty())) {
                    continue
                }

                // An exercise with no set having a positive result adds no point for that workout.
                val maxSet = exercise.sets.orEmpty()
                    .filter { (it.result ?: 0) > 0 }
                    .maxByOrNull { it.weight?.value ?: 0.0 } ?: continue
                // LinkedHashMap keeps first-seen order, so series follow the earliest workout each
                // exercise appears in.
                bookMarkedExercisesList.getOrPut(exercise.id) { mutableListOf() }
                    .add(
                        Pair(
                            workout.start!!,
                            if (exercise.goalType == Exercise.GoalType.WEIGHT) maxSet.weight?.value?.toFloat() ?: 0f else maxSet.result?.toFloat() ?: 0f
                        )
                    )
            }
        }



        // Drop exercises that no longer exist in the database
        val bookMarkedExercisesListFiltered = bookMarkedExercisesList.filter {
            // Survivors are looked up again below for their name and goal type.
            databaseRepository.getExercise(it.key) != null
        }


        // weightUnit here is the field loaded by refreshUi, not a fresh settings read.
        val dataList = bookMarkedExercisesListFiltered.map {
            ProgressListData(
                exerciseId = it.key,
                exerciseName = databaseRepository.getExercise(it.key)?.name ?: "Unknown",
                exerciseGoalType = databaseRepository.getExercise(it.key)?.goalType ?: Exercise.GoalType.WEIGHT,
                weightUnit = weightUnit,
                data = it.value.map { pairItem -> pairItem.first to pairItem.second }
            )
        }

        _bookmarkedExercisesLiveData.emit(dataList)
    }


    /**
     * Any non-blank search empties the general stats, because they are not filtered by name.
     */
    private suspend fun getAndEmitGeneralStatsLiveData(fullHistory: List<Workout>) {
        if (currentSearchQuery.isNotBlank()) {
            _generalStatsLiveData.tryEmit(emptyList())
            return
        }

        // This local shadows the field, reading settings first and shared prefs second.
        val weightUnit = databaseRepository.getSettings()?.weightUnit
            ?: sharedPrefsRepository.getWeightUnit()

        // Find the current workout program definition used by the user.
        val currentWorkoutProgram = databaseRepository.getSettings()?.workoutProgram ?: "SL5x5"

        // Without a program definition it returns before emitting, so the previously emitted stats
        // stay on screen.
        val workoutProgramDefinition = databaseRepository.getProgramDefinition(currentWorkoutProgram)
            ?: run {
                // No workout program found
                return
            }

        // Fetch the exercises from the workout program definition
        val exercisesFromProgramDefinition = workoutProgramDefinition.workouts.orEmpty().flatMap { workout -> workout.exercises.orEmpty() }
        val exerciseIdsFromProgram = exercisesFromProgramDefinition.map { e -> e.id }

        // A lift whose SL exercise id is part of the program is matched by id,
        // otherwise the first exercise of its movement type in a workout is used.
        val strongliftSquatId = FormVideoData.SL_SQUAT.id
        val strongliftBenchpressId = FormVideoData.SL_BENCHPRESS.id
        val strongliftDeadliftId = FormVideoData.SL_DEADLIFT.id

        // If the program contains a lift's fixed id, only that id counts; otherwise the first
        // exercise of the matching movement type in each workout is used.
        val programHasSquatId = exerciseIdsFromProgram.contains(strongliftSquatId)
        val programHasBenchpressId = exerciseIdsFromProgram.contains(strongliftBenchpressId)
        val programHasDeadliftId = exerciseIdsFromProgram.contains(strongliftDeadliftId)


        val generalStats = ArrayList<ProgressListData>()

        // These carry across workouts, so a workout missing a lift reuses its last value. Example:
        // 100 + 60 + 120 gives 280; a later workout with only a 105 squat gives 285.
        var squat: Double = 0.0
        var bench: Double = 0.0
        var deadlift: Double = 0.0
        val totalList = mutableListOf<Pair<Long, Weight>>().apply {
            for (workout in fullHistory.filter { w -> w.start != null }.sortedBy { w -> w.start }) {
                // Reset per workout so the movement-type match is taken once per workout.
                var latestSquatFound = false
                var latestBenchFound = false
                var latestDeadliftFound = false

                // Exercises are ordered by their heaviest set weight, counting every set, so the
                // first movement-type match is the heaviest candidate.
                for (exercise in workout.exercises?.sortedByDescending { e -> e.sets.orEmpty().maxOfOrNull { set -> set.weight?.value ?: 0.0 } ?: 0.0 }.orEmpty()) {

                    val maxSet = exercise.sets.orEmpty()
                        .filter { (it.result ?: 0) > 0 }
                        .maxByOrNull { it.weight?.value ?: 0.0 }

                    // Exercises without a completed, weighted heaviest set cannot update any lift.
                    if (maxSet == null || maxSet.weight == null)
                        continue

                    val weight = maxSet.weight!!.value

                    if (programHasSquatId) {
                        if (exercise.id == strongliftSquatId) squat = weight
                    } else if (exercise.movementType == FormVideoData.SL_SQUAT.movement && !latestSquatFound) {
                        squat = weight
                        latestSquatFound = true
                    }


                    if (programHasBenchpressId) {
                        if (exercise.id == strongliftBenchpressId) bench = weight
                    } else if (exercise.movementType == FormVideoData.SL_BENCHPRESS.movement && !latestBenchFound) {
                        bench = weight
                        latestBenchFound = true
                    }


                    if (programHasDeadliftId) {
                        if (exercise.id == strongliftDeadliftId) deadlift = weight
                    } else if (exercise.movementType == FormVideoData.SL_DEADLIFT.movement && !latestDeadliftFound) {
                        deadlift = weight
                        latestDeadliftFound = true
                    }

                }

                // One point per started workout, even one with none of the lifts, using the
                // running values.
                this.add(workout.start!! to Weight(weightUnit, (squat + bench + deadlift)))
            }
        }

        // The fixed id and null name mark the combined series; its values come from the running
        // totals built above.
        generalStats.add(
            ProgressListData(
                exerciseId = "SL_TOTAL_WEIGHT",
                exerciseName = null,
                exerciseGoalType = Exercise.GoalType.WEIGHT,
                weightUnit = weightUnit,
                data = totalList.map { it.first to it.second.value.toFloat() }
            )
        )

        // Only add the body weight graph data if the user enabled it in settings
        if (sharedPrefsRepository.isBodyWeightEnabledInGraphs()) {
            // A workout without a body weight plots as 0; only the value is used, so the fallback
            // unit does not matter.
            val bodyWeightPairs: List<Pair<Long, Float>> =
                fullHistory.filter { w -> w.start != null }.sortedBy { w -> w.start }.map { workout ->
                    workout.start!! to (workout.bodyweight ?: Weight(Weight.Unit.KILOGRAMS, value = 0.0))
                }.map { it.first to it.second.value.toFloat() }

            val bodyWeightData = ProgressListData(
                exerciseId = "SL_BODY_WEIGHT",
                exerciseName = null,
                exerciseGoalType = Exercise.GoalType.WEIGHT,
                weightUnit = bodyWeightUnit,
                data = bodyWeightPairs
            )
            generalStats.add(bodyWeightData)
        }

        _generalStatsLiveData.emit(generalStats)
    }


    /**
     * Mirror of the bookmarked builder with the bookmark test inverted, so each matching exercise
     * appears in exactly one of the two lists.
     */
    private suspend fun getAndEmitOtherExercisesLiveData(fullHistory: List<Workout>) {

        // Holds exerciseId to a list of its date / value pairs. Value can be weight or amount of reps.
        val otherExercisesList = LinkedHashMap<String, MutableList<Pair<Long, Float>>>()

        for (workout in fullHistory.filter { w -> w.start != null }.sortedBy { w -> w.start }) {
            for (exercise in workout.exercises.orEmpty()) {

                if (bookmarkedExerciseIds.contains(exercise.id)) {
                    continue
                }

                // Apply search filter
                if (!isIncludedInSearch(currentSearchQuery, exercise.name.orEmpty())) {
                    continue
                }

                val maxSet = exercise.sets.orEmpty()
                    .filter { (it.result ?: 0) > 0 }
                    .maxByOrNull { it.weight?.value ?: 0.0 } ?: continue
                otherExercisesList.getOrPut(exercise.id) { mutableListOf() }
                    .add(
                        Pair(
                            workout.start!!,
                            if (exercise.goalType == Exercise.GoalType.WEIGHT) maxSet.weight?.value?.toFloat() ?: 0f else maxSet.result?.toFloat() ?: 0f
                        )
                    )
            }
        }

        // Drop exercises that no longer exist in the database
        val otherExercisesListFiltered = otherExercisesList.filter {
            databaseRepository.getExercise(it.key) != null
        }


        val dataList = otherExercisesListFiltered.map {
            ProgressListData(
                exerciseId = it.key,
                exerciseName = databaseRepository.getExercise(it.key)?.name ?: "Unknown",
                exerciseGoalType = databaseRepository.getExercise(it.key)?.goalType ?: Exercise.GoalType.WEIGHT,
                weightUnit = weightUnit,
                data = it.value
            )
        }

        _otherExercisesLiveData.emit(dataList)
    }

    /**
     * Every space-separated word must occur in the name, ignoring case and order. Example: "bench
     * inc" matches "Incline Bench Press", while "bench dead" does not.
     */
    private fun isIncludedInSearch(searchQuery: String, name: String): Boolean {
        // If the search query is blank, all items are included
        if (searchQuery.isBlank()) {
            return true
        }

        // Blank pieces from repeated spaces are removed before matching.
        val queryWords = searchQuery.split(" ").filter { it.isNotBlank() }

        return queryWords.all { query ->
            name.contains(query, ignoreCase = true)
        }
    }

    /**
     * Each call cancels the running refresh and starts a new one that recomputes all state from
     * the database stream.
     */
    private fun refreshUi() {
        // Without this, an earlier collector would keep emitting with stale query or bookmarks.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            bookmarkedExerciseIds = progressPrefsRepository.bookmarkedExerciseIds
            weightUnit = databaseRepository.getSettings()?.weightUnit
                ?: sharedPrefsRepository.getWeightUnit()
            bodyWeightUnit = databaseRepository.getSettings()?.bodyweightUnit
                ?: sharedPrefsRepository.getBodyWeightUnit()

            // Each call replaces the collector of the previous refresh.
            databaseRepository.observeWorkouts().collect { storedHistory ->
                // Every graph is drawn in the current units, whatever unit a workout was logged in.
                val fullHistory = storedHistory.map { w -> w.convertWeight(weightUnit, bodyWeightUnit) }
                // Runs with an empty history too, so the timer of a deleted ongoing workout is stopped.
                checkForOngoingWorkout()
                // With no history the series lists are not rebuilt and keep their last emitted
                // values.
                if (fullHistory.isEmpty()) {
                    // If there is no workout history, then show the empty screen - no matter if there is an ongoing workout or not.
                    _isShowingEmptyScreen.emit(true)
                } else {
                    if (workoutDurationTimer != null) {
                        // An ongoing workout alone doesn't hide the empty screen; at least one exercise has to be bookmarked as well.
                        val isAtLeastOneExerciseBookmarked = progressPrefsRepository.bookmarkedExerciseIds.isNotEmpty()
                        _isShowingEmptyScreen.emit(isAtLeastOneExerciseBookmarked.not())
                    } else {
                        _isShowingEmptyScreen.emit(false)
                    }
                    // Each builder emits into its own flow, so the lists update one after another.
                    getAndEmitBookmarkedExercisesLiveData(fullHistory)
                    getAndEmitGeneralStatsLiveData(fullHistory)
                    getAndEmitOtherExercisesLiveData(fullHistory)
                }
            }
        }
    }

    /**
     * Each query change restarts the whole refresh, including the database collection.
     */
    private fun setCurrentSearchQuery(value: String) {
        currentSearchQuery = value
        refreshUi()
    }


    /**
     * Unregistering stops preference changes from starting refreshes on a cleared model.
     */
    override fun onCleared() {
        super.onCleared()
        progressPrefsRepository.prefs
            .unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
    }
    /**
     * The search flag turns off before the query is cleared and the lists refresh.
     */
    fun onSearchClosed() {
        _isSearchActive.tryEmit(false)
        setCurrentSearchQuery("")
    }

    /**
     * The query is cleared and refreshed before the search flag turns on.
     */
    fun onSearchOpened() {
        setCurrentSearchQuery("")
        _isSearchActive.tryEmit(true)
    }

    fun onSearchQueryChange(query: String) {
        setCurrentSearchQuery(query)
    }

    /**
     * Navigates to the unfinished workout if one is published; otherwise it opens the next
     * generated workout, dated today and carrying the user's weight.
     */
    fun onWorkoutFabPressed() {
        viewModelScope.launch {
            val user = databaseRepository.getUser()

            // If there is an ongoing workout, then always navigate the user to it, ignoring any "next workout" that may have been calculated
            val ongoingWorkout = ongoingWorkoutWithDuration.value?.first
            if (ongoingWorkout != null) {
                _navigation.tryEmit(Navigation.WorkoutNav(workout = ongoingWorkout))
                return@launch
            }

            // Generate the next workout; without a program there is none to open.
            val nextWorkout = generateUpcomingWorkouts(
                databaseRepository = databaseRepository,
                sharedPrefsRepository = sharedPrefsRepository,
            ).firstOrNull() ?: return@launch

            // A missing user leaves the body weight null.
            _navigation.tryEmit(
                Navigation.WorkoutNav(workout = nextWorkout.copy(
                    start = today(),
                    bodyweight = user?.weight
                ))
            )
        }
    }


}
