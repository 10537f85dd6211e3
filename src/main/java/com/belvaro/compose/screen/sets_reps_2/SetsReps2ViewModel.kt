/*
 * Holds the editing state of a set and rep screen: one target rep count per set, the scheme type,
 * a ramp increment and a backoff percentage, each exposed as a read-only StateFlow. Assigning
 * initialExercise once seeds the reps and infers the scheme from the loaded sets. Each user action
 * rewrites the reps list, usually inside a viewModelScope coroutine, and then calls
 * updateExerciseBasedOnSetRepChanges. That method rebuilds the exercise's sets from the reps and
 * emits the result on updatedExerciseFlow. initialStraightScheme keeps a straight scheme read at
 * load so that scheme switches can restore it; every manual change to reps or set count clears it.
 */
package com.belvaro.compose.screen.sets_reps_2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvaro.core2.api.util.regenerateBackoffSets
import com.belvaro.core2.api.util.regenerateRampSets
import com.belvaro.core2.internal.util.clampToMinWeight
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import org.koin.core.KoinComponent

class SetsReps2ViewModel(
    private val sharedPrefsRepository: SharedPrefsRepository,
) : ViewModel(), KoinComponent {
    /**
     * The theme is read once, at construction; nothing shown here writes it again.
     */
    private val _theme = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    val theme: StateFlow<Theme> = _theme.asStateFlow()

    /**
     * Stays CUSTOM until initialExercise supplies sets that match another scheme.
     */
    private val _setRepSchemeTypeFlow: MutableStateFlow<SetRepSchemeType> =
        MutableStateFlow(SetRepSchemeType.CUSTOM)
    val setRepSchemeTypeFlow: StateFlow<SetRepSchemeType> = _setRepSchemeTypeFlow.asStateFlow()

    /**
     * Holds one entry per set, each the target reps; it stays empty until initialExercise has
     * non-null sets. The set-adding methods call first() or last() on it, so they expect at least
     * one set.
     */
    internal val _repsFlow: MutableStateFlow<List<Int>> = MutableStateFlow(emptyList())
    val repsFlow: StateFlow<List<Int>> = _repsFlow.asStateFlow()

    /**
     * With one buffer slot, the tryEmit in the rebuild succeeds without suspending while a
     * collector is busy. With no replay, an emission made when nothing collects is not kept.
     */
    private val _updatedExerciseFlow: MutableSharedFlow<Exercise> =
        MutableSharedFlow(extraBufferCapacity = 1)
    val updatedExerciseFlow: SharedFlow<Exercise> = _updatedExerciseFlow.asSharedFlow()

    /**
     * These defaults stay in effect unless the loaded exercise carries its own value or the user
     * changes it.
     */
    private val _rampSetIncrementFlow: MutableStateFlow<Double> = MutableStateFlow(10.0)
    val rampSetIncrementFlow: StateFlow<Double> = _rampSetIncrementFlow.asStateFlow()

    private val _backoffPercentageFlow: MutableStateFlow<Int> = MutableStateFlow(10)
    val backoffPercentageFlow: StateFlow<Int> = _backoffPercentageFlow.asStateFlow()

    var initialExercise: Exercise? = null
        set(value) {
            // Only the first non-null assignment counts; later assignments are ignored. If that
            // exercise has null sets, the field is stored but every flow keeps its default.
            if (field == null && value != null) {
                field = value
                val sets = value.sets
                if (sets != null) {
                    val reps = sets.map { it.target }
                    _repsFlow.value = reps
                    // The checks run in order, so a ramp increment wins over a backoff percentage.
                    // Equal reps such as [8, 8, 8] count as STRAIGHT. Only the exact lists [10, 8,
                    // 6] and [6, 8, 10] count as pyramids. An empty set list falls through to
                    // CUSTOM.
                    if (value.rampSetIncrement != null) {
                        _setRepSchemeTypeFlow.value = SetRepSchemeType.RAMP
                        _rampSetIncrementFlow.value = value.rampSetIncrement!!
                    } else if (value.backOffPercentage != null) {
                        _setRepSchemeTypeFlow.value = SetRepSchemeType.BACKOFF
                        _backoffPercentageFlow.value = value.backOffPercentage!!
                    } else if (reps.toSet().size == 1) {
                        _setRepSchemeTypeFlow.value = SetRepSchemeType.STRAIGHT
                        initialStraightScheme = reps
                    } else if (reps == listOf(10, 8, 6)) {
                        _setRepSchemeTypeFlow.value = SetRepSchemeType.PYRAMID
                    } else if (reps == listOf(6, 8, 10)) {
                        _setRepSchemeTypeFlow.value = SetRepSchemeType.REVERSE_PYRAMID
                    } else {
                        _setRepSchemeTypeFlow.value = SetRepSchemeType.CUSTOM
                    }
                }
            }
        }

    /**
     * Read by onSchemeTypeChanged for STRAIGHT, RAMP and BACKOFF; it is set only by the
     * initialExercise setter.
     */
    internal var initialStraightScheme: List<Int>? = null

    /**
     * Updates the value and rebuilds the exercise, leaving reps and initialStraightScheme
     * untouched.
     */
    fun onRampSetIncrementChange(newRampSetIncrement: Double) {
        _rampSetIncrementFlow.value = newRampSetIncrement
        updateExerciseBasedOnSetRepChanges()
    }

    fun onRampSetBackoffPercentageChange(newPercentage: Int) {
        _backoffPercentageFlow.value = newPercentage
        updateExerciseBasedOnSetRepChanges()
    }

    fun onSchemeTypeChanged(newSchemeType: SetRepSchemeType) {
        viewModelScope.launch {
            val currentSchemeType = _setRepSchemeTypeFlow.value

            // Choosing the scheme that is already active does nothing, so the reps are not reset.
            if (newSchemeType == currentSchemeType) {
                return@launch
            }

            val oldReps = repsFlow.value
            val newReps: List<Int>? = when (newSchemeType) {
                // Without a remembered straight scheme, every set takes the last set's reps, so
                // [10, 8, 6] becomes [6, 6, 6]; an empty list stays empty. CUSTOM falls to the
                // else branch and keeps the current reps.
                SetRepSchemeType.STRAIGHT -> initialStraightScheme ?: oldReps.map { oldReps.last() }
                SetRepSchemeType.PYRAMID -> listOf(10, 8, 6)
                SetRepSchemeType.REVERSE_PYRAMID -> listOf(6, 8, 10)
                SetRepSchemeType.RAMP -> initialStraightScheme ?: oldReps.map { oldReps.last() }
                SetRepSchemeType.BACKOFF -> initialStraightScheme ?: oldReps.map { oldReps.last() }
                else -> null
            }

            if (newReps != null) {
                _repsFlow.value = newReps
            }
            // Both the reps and the type are written before the rebuild, which reads them from the
            // flows.
            _setRepSchemeTypeFlow.value = newSchemeType
            updateExerciseBasedOnSetRepChanges()
        }
    }

    fun onSetsIncrement() {
        viewModelScope.launch {
            val oldReps = repsFlow.value.toMutableList()
            // Appends a copy of the first set's reps, up to 20 sets: [10, 8, 6] becomes [10, 8, 6,
            // 10].
            val newReps = if (oldReps.size < 20) oldReps.also { it.add(oldReps.first()) } else oldReps
            _repsFlow.value = newReps
        }
        updateExerciseBasedOnSetRepChanges()
        initialStraightScheme = null
    }

    fun onSetsDecrement() {
        viewModelScope.launch {
            val oldReps = repsFlow.value.toMutableList()
            // Always keeps at least one set; the last one is removed.
            val newReps = if (oldReps.size > 1) oldReps.also { it.removeLast() } else oldReps
            _repsFlow.value = newReps
            updateExerciseBasedOnSetRepChanges()
            initialStraightScheme = null
        }
    }

    fun onRepsIncrement() {
        viewModelScope.launch {
            val oldReps = repsFlow.value
            // Each set changes on its own and stays within 1..99, so [99, 10] becomes [99, 11].
            val newReps = oldReps.map { if (it < 99) it + 1 else it }
            _repsFlow.value = newReps
            updateExerciseBasedOnSetRepChanges()
            initialStraightScheme = null
        }
    }

    fun onRepsDecrement() {
        viewModelScope.launch {
            val oldReps = repsFlow.value
            val newReps = oldReps.map { if (it > 1) it - 1 else it }
            _repsFlow.value = newReps
            updateExerciseBasedOnSetRepChanges()
            initialStraightScheme = null
        }
    }

    fun onRepsChanged(setIndex: Int, newValue: Int) {
        viewModelScope.launch {
            // Values outside 1..99 are dropped; setIndex must be a valid index for removeAt and
            // add.
            if (newValue !in 1..99) return@launch
            val newReps = repsFlow.value.toMutableList().apply {
                removeAt(setIndex)
                add(setIndex, newValue)
            }
            _repsFlow.value = newReps
            updateExerciseBasedOnSetRepChanges()
            initialStraightScheme = null
        }
    }

    fun onAddSetPressed() {
        viewModelScope.launch {
            val newReps = repsFlow.value.toMutableList().apply {
                // Appends a copy of the last set's reps; this needs at least one set.
                add(this.last())
            }
            _repsFlow.value = newReps
            updateExerciseBasedOnSetRepChanges()
            initialStraightScheme = null
        }
    }

    fun onRemoveSetPressed(setIndex: Int) {
        viewModelScope.launch {
            val newReps = repsFlow.value.toMutableList().apply {
                // A single remaining set is never removed.
                if (this.size > 1) removeAt(setIndex)
            }
            _repsFlow.value = newReps
            updateExerciseBasedOnSetRepChanges()
            initialStraightScheme = null
        }
    }

    fun onDuplicateSetPressed(setIndex: Int) {
        viewModelScope.launch {
            val newReps = repsFlow.value.toMutableList().apply {
                val elementToDuplicate = getOrNull(setIndex)
                // An out-of-range index is ignored. Inserting at setIndex places the copy before
                // the original, so index 1 of [10, 8, 6] gives [10, 8, 8, 6].
                if (elementToDuplicate != null) add(setIndex, elementToDuplicate)
            }
            _repsFlow.value = newReps
            updateExerciseBasedOnSetRepChanges()
            initialStraightScheme = null
        }
    }

    fun onCopySetPressed(setIndex: Int) {
        viewModelScope.launch {
            val oldReps = repsFlow.value.toMutableList()
            val elementToCopy = oldReps.getOrNull(setIndex)
            if (elementToCopy != null) {
                // Overwrites the chosen set and every later set with its reps, so index 1 of [10,
                // 8, 6] gives [10, 8, 8]. The rebuild still runs when the index is out of range.
                _repsFlow.value = oldReps.mapIndexed { index, rep ->
                    if (index >= setIndex) elementToCopy else rep
                }
            }
            updateExerciseBasedOnSetRepChanges()
            initialStraightScheme = null
        }
    }

    /**
     * Returns without emitting until initialExercise is set. Each rebuild starts from the loaded
     * sets, not from an earlier emitted exercise.
     */
    internal fun updateExerciseBasedOnSetRepChanges() {
        viewModelScope.launch {
            val nonNullExercise = initialExercise ?: return@launch

            val oldSets = nonNullExercise.sets.orEmpty()

            // Every set gets the heaviest weight among the loaded sets, with a null weight counted
            // as 0.0. Weights 60, 80 and 70 give 80 on all sets; with no loaded sets, 0 kg is
            // used.
            val highestWeightSetInitial = nonNullExercise.sets.orEmpty().maxByOrNull {
                it.weight?.value ?: 0.0
            }
            val newSetWeight = highestWeightSetInitial?.weight ?: Weight(Weight.Unit.KILOGRAMS, 0.0)

            val oldReps = repsFlow.value

            val oldLastSet = oldSets.lastOrNull()
            // Sets beyond the original count are cloned from the original last set, with the new
            // weight and target applied; with no original sets, new sets are built.
            val newSets = oldReps.mapIndexed { setIndex, rep ->
                val setToCopy = oldSets.getOrElse(setIndex) { oldLastSet }
                setToCopy?.copy(weight = newSetWeight, target = rep) ?: Exercise.Set(weight = newSetWeight, target = rep)
            }

            // isCustomized is set on every emitted exercise, whichever scheme is chosen.
            val baseExercise = nonNullExercise.copy(sets = newSets, isCustomized = true)
            // RAMP and BACKOFF each set their own field and null the other. The sets are then
            // regenerated with warmup sets included and passed through clampToMinWeight. The other
            // schemes null both fields, so a ramp or backoff value from the loaded exercise is not
            // carried over.
            val newExercise = when (setRepSchemeTypeFlow.value) {
                SetRepSchemeType.RAMP -> {
                    baseExercise.copy(
                        rampSetIncrement = rampSetIncrementFlow.value,
                        backOffPercentage = null,
                    ).regenerateRampSets(
                        includeWarmupSets = true,
                    ).clampToMinWeight()
                }

                SetRepSchemeType.BACKOFF -> {
                    baseExercise.copy(
                        rampSetIncrement = null,
                        backOffPercentage = backoffPercentageFlow.value,
                    ).regenerateBackoffSets(
                        includeWarmupSets = true,
                    ).clampToMinWeight()
                }

                else -> {
                    baseExercise.copy(
                        rampSetIncrement = null,
                        backOffPercentage = null,
                    )
                }
            }

            // The Boolean result of tryEmit is not checked.
            _updatedExerciseFlow.tryEmit(newExercise)
        }
    }

    enum class SetRepSchemeType {
        STRAIGHT, BACKOFF, RAMP, PYRAMID, REVERSE_PYRAMID, CUSTOM,
    }
}
