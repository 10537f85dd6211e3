/*
 * Tracks a workout's exercises for a set-logging screen and turns taps on a set into logged
 * results. It keeps a mutable copy of each exercise's sets, keyed by exercise id. Weight sets
 * cycle their result on each tap. Time sets drive a countdown timer that counts once per second.
 * Every set edit goes through updateNewSet, which writes the set into the map, reassigns exercises
 * (re-posting them to LiveData) and can report the change to Navigation along with the last edited
 * id and userPressed. Only one timer exists at a time, and it is finished when the activity
 * pauses.
 */
package com.belvaro.feat.workout.subfragment.log_working_sets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.lib.core.api.timer.api.TimerRingApi
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.prefs.TimerPrefsRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class LogWorkingSetsViewModel(
    private val timerPrefsRepository: TimerPrefsRepository,
    private val timerRingApi: TimerRingApi
) : ViewModel(),
    KoinComponent {
    /**
     * Set only by onExerciseSetPressed and passed to the parent with each notifying update.
     */
    private var lastEditedExerciseId: String? = null
    /**
     * Holds at most one timer; tapping a different set finishes it and replaces it.
     */
    private var countdownTimer: DurationExercisesCountdownTimer? = null
    /**
     * Set to true before each update the user caused, sent to the parent, then cleared after a
     * notifying update.
     */
    var userPressed: Boolean = false

    /**
     * Values are copies of each exercise's sets; a null value makes updateNewSet do nothing for
     * that exercise.
     */
    private val exerciseSetsMap = mutableMapOf<String, MutableList<Exercise.Set>?>()

    private val _exercisesLiveData = MutableLiveData<List<Exercise>>()
    val exercisesLiveData: LiveData<List<Exercise>>
        get() = _exercisesLiveData

    private val _bodyWeightLiveData = MutableLiveData<Weight>()
    val bodyWeightLiveData: LiveData<Weight>
        get() = _bodyWeightLiveData

    var bodyWeight: Weight? = null
        set(value) {
            field = value
            _bodyWeightLiveData.postValue(field)
        }

    /**
     * Assigning null neither rebuilds the map nor posts anything.
     */
    var exercises: List<Exercise>? = null
        set(value) {
            field = value

            field?.let {
                onExercisesUpdated(field!!)
            }
        }

    var navigation: Navigation? = null

    /**
     * Marks any timer finished with the result it has reached and drops it, so the next tap on a
     * time set creates a new one.
     */
    fun onActivityPaused() {
        countdownTimer?.forceFinish()
        countdownTimer = null
    }

    /**
     * When exercises are updated, we create a map of [Exercise.id] to their list of [Exercise.Set].
     * Each exercise is looked up by its ID within the map to update reps or duration, then the
     * parent workout is notified.
     *
     * Then the exercises are posted to [exercisesLiveData].
     */
    private fun onExercisesUpdated(newExercises: List<Exercise>) {
        // Entries are overwritten per id, and ids missing from the new list keep their old
        // entries.
        newExercises.forEach { exercise ->
            exerciseSetsMap[exercise.id] = exercise.sets?.toMutableList()
        }
        _exercisesLiveData.postValue(newExercises)
    }

    /**
     * When updating values, we store editing properties inside of [exerciseSetsMap].
     * By doing so, we can notify the parent of these changes.
     */
    internal fun updateNewSet(
        exerciseId: String,
        setIndex: Int,
        clickedSet: Exercise.Set,
        notifyParent: Boolean = true
    ) {
        // setIndex must be inside the stored list, or removeAt throws.
        val newSets = exerciseSetsMap[exerciseId]
        newSets?.let { safeNewSets ->
            safeNewSets.removeAt(setIndex)
            safeNewSets.add(setIndex, clickedSet)

            exercises?.let { safeExercises ->
                val mutableExercises = safeExercises.toMutableList()
                val replacedExercise = mutableExercises.firstOrNull { it.id == exerciseId }
                // The exercise gets the map's own list; the list copy is shallow, so this also
                // changes the Exercise object held in the current list.
                replacedExercise?.sets = newSets

                // Goes through the setter, which copies the sets back into the map and posts the
                // list.
                exercises = mutableExercises

                if (notifyParent) {
                    navigation?.notifyWorkingSetsUpdated(
                        exercises = mutableExercises,
                        lastEditedExerciseId = lastEditedExerciseId,
                        lastEditedSetIndex = setIndex,
                        userPressed = userPressed
                    )
                    // Cleared only here, so silent timer ticks leave the flag set for the next
                    // notifying update.
                    if (userPressed)
                        userPressed = false
                }
            }

        }
    }

    fun onExerciseSetPressed(exerciseId: String, setIndex: Int) {
        lastEditedExerciseId = exerciseId

        viewModelScope.launch {
            // lastEditedExerciseId is already set even if no exercise or set matches below.
            val exercise = (exercises ?: return@launch).firstOrNull { it.id == exerciseId }
                ?: return@launch
            // An exercise with no goal type is handled as a weight exercise.
            val goalType = exercise.goalType ?: Exercise.GoalType.WEIGHT
            val tempSets = exerciseSetsMap[exerciseId] ?: return@launch
            // Edits go to a copy; the stored set changes only when updateNewSet swaps it in.
            val clickedSet = (tempSets.getOrNull(setIndex) ?: return@launch).copy()

            when (goalType) {
                Exercise.GoalType.WEIGHT -> {
                    // True when the tapped set is the last one, e.g. setIndex 3 of 4 sets.
                    val lastWorkoutSetForExercise =
                        setIndex == (exerciseSetsMap[exerciseId]?.size ?: 0) - 1
                    // The parent hears about the last set on every tap except the one that clears
                    // a result of 0.
                    val shouldNotifyParentOfResults =
                        lastWorkoutSetForExercise && (clickedSet.result == null || clickedSet.result != 0)

                    if (shouldNotifyParentOfResults)
                        navigation?.onWorkingSetDoneForExercise(exercise)

                    // With target 5, taps give null -> 5 -> 4 -> ... -> 0 -> null.
                    when (clickedSet.result) {
                        null -> {
                            clickedSet.result = clickedSet.target
                        }
                        0 -> {
                            clickedSet.result = null
                        }
                        else -> {
                            clickedSet.result = clickedSet.result!! - 1
                        }
                    }

                    userPressed = true
                    updateNewSet(exerciseId, setIndex, clickedSet)
                }
                Exercise.GoalType.TIME -> {
                    // Also true when there is no timer. Any other timer is finished and dropped,
                    // and the block below starts a new one.
                    if (countdownTimer?.exerciseId != exerciseId || countdownTimer?.setIndex != setIndex) {
                        if (countdownTimer != null) {
                            countdownTimer?.forceFinish()
                            countdownTimer = null
                        }
                    } else {
                        // Tapping the timer's own set again starts it, stops it, or clears it back
                        // to NOT_STARTED.
                        countdownTimer?.let { countdownTimer ->
                            when (countdownTimer.state) {
                                CountdownTimerState.NOT_STARTED -> {
                                    countdownTimer.start()
                                    navigation?.showTimerSetToast(clickedSet.target)
                                }
                                CountdownTimerState.STARTED -> countdownTimer.finish()
                                CountdownTimerState.FINISHED -> countdownTimer.reset()
                            }
                        }
                    }


                    // A new timer starts at once; if its set already has a result, start() clears
                    // it instead of counting.
                    if (countdownTimer == null) {
                        countdownTimer =
                            DurationExercisesCountdownTimer(exerciseId = exerciseId, setIndex = setIndex)
                        countdownTimer?.start()

                        navigation?.showTimerSetToast(clickedSet.target)
                    }
                }
            }
        }
    }

    /**
     * Inner class, so it can reach exerciseSetsMap, updateNewSet, userPressed and viewModelScope.
     */
    inner class DurationExercisesCountdownTimer(
        val exerciseId: String,
        val setIndex: Int
    ) {
        var timerJob: Job? = null
        var state: CountdownTimerState = CountdownTimerState.NOT_STARTED

        /**
         * Creates a cold [Flow] that emits the elapsed seconds, starting at 0, once per second
         * for as long as the timer is [CountdownTimerState.STARTED].
         *
         * @return [Flow] of elapsed seconds
         */
        private fun createTimerFlow(): Flow<Int> = flow {
            // Emits 0 immediately. The state is checked again after each one-second delay, so
            // leaving STARTED ends the flow.
            var counter = 0
            while (state == CountdownTimerState.STARTED) {
                emit(counter++)
                delay(1000)
            }
        }

        fun start() {
            // With no such set, nothing happens and the state stays NOT_STARTED.
            val tempSet = (exerciseSetsMap[exerciseId] ?: return).getOrNull(setIndex) ?: return
            val clickedSet = tempSet.copy()

            // Only a set without a result counts up; otherwise the tap clears it.
            if (clickedSet.result == null) {
                userPressed = true
                // Sends the unchanged set to the parent to report the press before counting
                // begins.
                updateNewSet(exerciseId, setIndex, clickedSet)

                state = CountdownTimerState.STARTED
                // Cancels any earlier job so two loops never write the same set.
                timerJob?.cancel()

                timerJob = viewModelScope.launch {
                    val timerFlow = createTimerFlow()
                    // Each tick stores the elapsed seconds as the result without telling the
                    // parent. With target 30, results go 0 to 30, and tick 31 rings (if enabled)
                    // and finishes.
                    timerFlow.collect { count ->
                        if (count <= clickedSet.target) {
                            clickedSet.result = count
                            updateNewSet(
                                exerciseId,
                                setIndex,
                                clickedSet,
                                notifyParent = false
                            )
                        } else {
                            if (timerPrefsRepository.isTimerRingEnabled()) {
                                timerRingApi.ring()
                            }
                            // finish cancels timerJob, which is this same coroutine, and reports
                            // the reached result to the parent.
                            finish()
                            this.cancel()
                        }
                    }
                }
            } else {
                reset()
            }
        }

        /**
         * Stops the count by changing the state, then reports the stored set to the parent. Repeat
         * calls do nothing.
         */
        fun forceFinish() {
            if (state != CountdownTimerState.FINISHED) {
                state = CountdownTimerState.FINISHED

                userPressed = true
                val lastSet = (exerciseSetsMap[exerciseId] ?: return).getOrNull(setIndex)
                    ?: return
                val clonedSet = lastSet.copy()

                updateNewSet(exerciseId, setIndex, clonedSet)
            }
        }

        /**
         * Keeps the reached result, reports it with userPressed, and ignores calls once finished.
         */
        fun finish() {
            if (state != CountdownTimerState.FINISHED) {
                timerJob?.cancel()

                state = CountdownTimerState.FINISHED

                userPressed = true
                val lastSet = (exerciseSetsMap[exerciseId] ?: return).getOrNull(setIndex)
                    ?: return
                val clonedSet = lastSet.copy()

                updateNewSet(exerciseId, setIndex, clonedSet)
            }
        }

        /**
         * Clears the result and reports it, so the next tap on this set starts counting from 0.
         */
        fun reset() {
            timerJob?.cancel()
            state = CountdownTimerState.NOT_STARTED

            val lastSet = (exerciseSetsMap[exerciseId] ?: return).getOrNull(setIndex) ?: return
            val clonedSet = lastSet.copy()

            clonedSet.result = null
            userPressed = true
            updateNewSet(
                exerciseId,
                setIndex,
                clonedSet
            )
        }
    }

    enum class CountdownTimerState {
        NOT_STARTED,
        STARTED,
        FINISHED
    }

    /**
     * Only forwards the press; the new set arrives later through the exercises setter.
     */
    fun onAddExerciseSetPressed(exerciseId: String) {
        navigation?.notifyAddSetPressed(exerciseId)
    }

    /**
     * Every call is null-safe, so without a Navigation the edits still update LiveData.
     */
    interface Navigation {
        fun showTimerSetToast(duration: Int)
        fun notifyWorkingSetsUpdated(
            exercises: List<Exercise>,
            lastEditedExerciseId: String?,
            lastEditedSetIndex: Int?,
            userPressed: Boolean
        )

        fun onWorkingSetDoneForExercise(exercise: Exercise)
        fun notifyAddSetPressed(exerciseId: String)
    }
}
