/*
 * Keeps an editable list of rep targets, one per set, plus a set-rep scheme type, and turns each
 * edit into a rebuilt Exercise sent on updatedExerciseFlow. The list and scheme are seeded once
 * from initialExercise. Each handler changes the reps, scheme, ramp increment or backoff
 * percentage, then calls updateExerciseBasedOnSetRepChanges. That method reads those flows and
 * emits nothing while initialExercise is still null. initialStraightScheme holds the seeded
 * straight reps until the first rep or set edit clears it.
 */
package com.belvaro.app.compose.screen.sets_reps_2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.app.core2.internal.util.clampToMinWeight
import com.belvaro.app.belvaro2.util.generators.regenerateBackoffSets
import com.belvaro.app.belvaro2.util.generators.regenerateRampSets
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class SetsReps2ViewModel(
  private val sharedPrefsRepository: SharedPrefsRepository,
) : ViewModel(), KoinComponent {

  /**
   * Read once at construction; later theme changes are not picked up here.
   */
  private val _theme = MutableStateFlow(sharedPrefsRepository.getTheme(false))
  val theme = _theme.asStateFlow()

  var initialExercise: Exercise? = null
    set(value) {
      // Only the first non-null assignment is kept; later assignments are ignored, so the flows
      // are seeded only once.
      if (field == null && value != null) {
        field = value

        // With null sets, nothing is seeded: reps stay empty and the scheme stays CUSTOM.
        value.sets?.also { sets ->
          val reps = sets.map { it.target }
          _repsFlow.value = reps

          // A ramp increment outranks a backoff percentage. Only after both does the rep pattern
          // decide: [5,5,5] gives STRAIGHT, [10,8,6] gives PYRAMID, and [8,8,6] gives CUSTOM.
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
   * Restored by onSchemeTypeChanged when switching to STRAIGHT, RAMP or BACKOFF, so the seeded
   * reps survive a round trip through other schemes.
   */
  private var initialStraightScheme: List<Int>? = null

  private val _setRepSchemeTypeFlow = MutableStateFlow(SetRepSchemeType.CUSTOM)
  val setRepSchemeTypeFlow = _setRepSchemeTypeFlow.asStateFlow()

  private val _repsFlow = MutableStateFlow<List<Int>>(listOf())
  val repsFlow = _repsFlow.asStateFlow()

  /**
   * With room for one buffered value, tryEmit can hand off an update without suspending while a
   * collector is busy.
   */
  private val _updatedExerciseFlow = MutableSharedFlow<Exercise>(extraBufferCapacity = 1)
  val updatedExerciseFlow = _updatedExerciseFlow.asSharedFlow()

  /**
   * Defaults used when the initial exercise has no ramp increment or backoff percentage.
   */
  private val _rampSetIncrementFlow = MutableStateFlow(10.0)
  val rampSetIncrementFlow = _rampSetIncrementFlow.asStateFlow()

  private val _backoffPercentageFlow = MutableStateFlow(10)
  val backoffPercentageFlow = _backoffPercentageFlow.asStateFlow()

  private fun updateExerciseBasedOnSetRepChanges() {
    viewModelScope.launch {
      val initial = initialExercise ?: return@launch
      val oldSets = initial.sets.orEmpty()
      // Every set gets the heaviest weight of the initial exercise
      val maxWeightSet = initial.sets.orEmpty().maxByOrNull { it.weight?.value ?: 0.0 }
      // If no initial set has a weight, this falls back to zero kilograms.
      val newWeight = maxWeightSet?.weight ?: Weight(Weight.Unit.KILOGRAMS, 0.0)
      // Extra sets beyond the old count copy this last set, then take the new weight and reps. With
      // no initial sets, a blank set stands in for it.
      val lastSet = oldSets.lastOrNull() ?: Exercise.Set(weight = newWeight, target = 0)

      // The old sets keep their other fields by position. For example, with 3 old sets and reps
      // [8,8,8,8], indices 0 to 2 copy the old sets and index 3 copies the last one, all with
      // newWeight.
      val newSets = repsFlow.value.mapIndexed { index, targetReps ->
        oldSets.getOrNull(index)?.copy(weight = newWeight, target = targetReps)
          ?: lastSet.copy(weight = newWeight, target = targetReps)
      }

      val exerciseWithNewSetRepScheme = initial.copy(
        isUserDefined = true,
        sets = newSets,
      )

      // Each branch clears the field of the scheme not in use. Only RAMP and BACKOFF regenerate
      // per-set weights and clamp them.
      when (setRepSchemeTypeFlow.value) {
        SetRepSchemeType.RAMP -> {
          _updatedExerciseFlow.tryEmit(
            exerciseWithNewSetRepScheme
              .copy(
                rampSetIncrement = rampSetIncrementFlow.value,
                backOffPercentage = null,
              )
              .regenerateRampSets(true)
              .clampToMinWeight(),
          )
        }

        SetRepSchemeType.BACKOFF -> {
          _updatedExerciseFlow.tryEmit(
            exerciseWithNewSetRepScheme
              .copy(
                rampSetIncrement = null,
                backOffPercentage = backoffPercentageFlow.value,
              )
              .regenerateBackoffSets(true)
              .clampToMinWeight(),
          )
        }

        else -> {
          _updatedExerciseFlow.tryEmit(
            exerciseWithNewSetRepScheme.copy(
              rampSetIncrement = null,
              backOffPercentage = null,
            ),
          )
        }
      }
    }
  }

  fun onAddSetPressed() {
    viewModelScope.launch {
      // Appends a copy of the last set's reps; last() needs a non-empty list.
      _repsFlow.value = _repsFlow.value.toMutableList().apply {
        add(last())
      }
      updateExerciseBasedOnSetRepChanges()
      initialStraightScheme = null
    }
  }

  fun onCopySetPressed(setIndex: Int) {
    viewModelScope.launch {
      val mutated = _repsFlow.value.toMutableList()
      val copied = mutated.getOrNull(setIndex)
      if (copied != null) {
        // Overwrites the chosen set and every later set. For example, [10,8,6,4] with index 1
        // gives [10,8,8,8]. An out-of-range index leaves the reps unchanged, but an update is
        // still emitted.
        _repsFlow.value = mutated.mapIndexed { index, reps ->
          if (index >= setIndex) copied else reps
        }
      }
      updateExerciseBasedOnSetRepChanges()
      initialStraightScheme = null
    }
  }

  fun onDuplicateSetPressed(setIndex: Int) {
    viewModelScope.launch {
      val mutated = _repsFlow.value.toMutableList()
      val duplicate = mutated.getOrNull(setIndex)
      if (duplicate != null) {
        // Inserts the copy at the same index, so [10,8,6] with index 1 becomes [10,8,8,6].
        mutated.add(setIndex, duplicate)
        _repsFlow.value = mutated
      }
      updateExerciseBasedOnSetRepChanges()
      initialStraightScheme = null
    }
  }

  /**
   * Unlike rep edits, this keeps initialStraightScheme.
   */
  fun onRampSetBackoffPercentageChange(newPercentage: Int) {
    _backoffPercentageFlow.value = newPercentage
    updateExerciseBasedOnSetRepChanges()
  }

  fun onRampSetIncrementChange(newRampSetIncrement: Double) {
    _rampSetIncrementFlow.value = newRampSetIncrement
    updateExerciseBasedOnSetRepChanges()
  }

  fun onRemoveSetPressed(setIndex: Int) {
    viewModelScope.launch {
      val mutated = _repsFlow.value.toMutableList()
      // At least one set always remains.
      if (mutated.size > 1) {
        mutated.removeAt(setIndex)
        _repsFlow.value = mutated
      }
      updateExerciseBasedOnSetRepChanges()
      initialStraightScheme = null
    }
  }

  fun onRepsChanged(setIndex: Int, newValue: Int) {
    viewModelScope.launch {
      // Values outside 1 to 99 are dropped, and no update is emitted.
      if (newValue in 1..99) {
        _repsFlow.value = _repsFlow.value.toMutableList().apply {
          removeAt(setIndex)
          add(setIndex, newValue)
        }
        updateExerciseBasedOnSetRepChanges()
        initialStraightScheme = null
      }
    }
  }

  fun onRepsDecrement() {
    viewModelScope.launch {
      // Reps never go below 1; onRepsIncrement caps them at 99 the same way.
      _repsFlow.value = _repsFlow.value.map {
        if (it > 1) it - 1 else it
      }
      updateExerciseBasedOnSetRepChanges()
      initialStraightScheme = null
    }
  }

  fun onRepsIncrement() {
    viewModelScope.launch {
      _repsFlow.value = _repsFlow.value.map {
        if (it < 99) it + 1 else it
      }
      updateExerciseBasedOnSetRepChanges()
      initialStraightScheme = null
    }
  }

  fun onSchemeTypeChanged(newSchemeType: SetRepSchemeType) {
    viewModelScope.launch {
      // Picking the current scheme again does nothing and emits nothing.
      if (newSchemeType == _setRepSchemeTypeFlow.value) return@launch

      val oldSets = _repsFlow.value
      when (newSchemeType) {
        // Without a saved straight scheme, every set takes the last set's reps, so [10,8,6]
        // becomes [6,6,6].
        SetRepSchemeType.BACKOFF -> _repsFlow.value = initialStraightScheme ?: oldSets.map { oldSets.last() }
        // CUSTOM keeps the current reps as they are.
        SetRepSchemeType.CUSTOM -> Unit
        SetRepSchemeType.PYRAMID -> _repsFlow.value = listOf(10, 8, 6)
        SetRepSchemeType.RAMP -> _repsFlow.value = initialStraightScheme ?: oldSets.map { oldSets.last() }
        SetRepSchemeType.REVERSE_PYRAMID -> _repsFlow.value = listOf(6, 8, 10)
        SetRepSchemeType.STRAIGHT -> _repsFlow.value = initialStraightScheme ?: oldSets.map { oldSets.last() }
      }

      // Set after the reps so that the update sees both the new reps and the new scheme.
      _setRepSchemeTypeFlow.value = newSchemeType
      updateExerciseBasedOnSetRepChanges()
    }
  }

  fun onSetsDecrement() {
    viewModelScope.launch {
      val mutated = _repsFlow.value.toMutableList()
      // The set count never drops below one.
      if (mutated.size > 1) {
        mutated.removeLastOrNull()
      }
      _repsFlow.value = mutated
      updateExerciseBasedOnSetRepChanges()
      initialStraightScheme = null
    }
  }

  fun onSetsIncrement() {
    viewModelScope.launch {
      val mutated = _repsFlow.value.toMutableList()
      // Caps the count at 20 sets; a new set copies the first set's reps.
      if (mutated.size < 20) {
        mutated.add(mutated.first())
      }
      _repsFlow.value = mutated
    }
    updateExerciseBasedOnSetRepChanges()
    initialStraightScheme = null
  }

  /**
   * CUSTOM is the fallback whenever the reps match no named pattern.
   */
  enum class SetRepSchemeType {
    STRAIGHT, BACKOFF, RAMP, PYRAMID, REVERSE_PYRAMID, CUSTOM
  }
}
