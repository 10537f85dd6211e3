/*
 * Holds the editable progression settings of one exercise and fans each change out to the screen.
 * Each copy-based mutator edits a copy of the private state and passes it to setState. setState
 * stores it, and onStateUpdated republishes each field on its own StateFlow and the whole state on
 * incrementState and saveChangesFlow. While state is null those mutators do nothing, so
 * initialState or onStateUpdatedFromDifferentComponent must supply a state first. A frequency of
 * -1 marks a feature as off, and the cached frequencies let switching back on restore earlier
 * values.
 */
package com.belvaro.app.compose.screen.edit_exercise_2

import android.os.Parcelable

import androidx.lifecycle.ViewModel

import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2.IncrementType
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.parcelize.Parcelize

import org.koin.core.component.KoinComponent

class IncrementsViewModel(
    private val featureRepository: FeatureRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
) : ViewModel(), KoinComponent {

    /**
     * Read once at construction, so later changes in preferences do not reach this flow.
     */
    private val _theme = MutableStateFlow<Theme>(sharedPrefsRepository.getTheme(false))
    val theme: StateFlow<Theme> = _theme.asStateFlow()

    /**
     * Read once at construction, like the theme.
     */
    private val _isUserPro = MutableStateFlow(featureRepository.hasPowerPack())
    val isUserPro: StateFlow<Boolean> = _isUserPro.asStateFlow()

    /**
     * Set to true only when incrementFrequency > 0, so both 0 and -1 read as off.
     */
    private val _progressiveOverloadActiveFlow = MutableStateFlow(false)
    val progressiveOverloadActiveFlow: StateFlow<Boolean> = _progressiveOverloadActiveFlow.asStateFlow()

    private val _exerciseIncrementStateFlow = MutableStateFlow<Pair<IncrementType, Weight>?>(null)
    val exerciseIncrementStateFlow: StateFlow<Pair<IncrementType, Weight>?> = _exerciseIncrementStateFlow.asStateFlow()

    private val _incrementFrequencyStateFlow = MutableStateFlow(0)
    val incrementFrequency: StateFlow<Int> = _incrementFrequencyStateFlow.asStateFlow()

    private val _deloadActiveFlow = MutableStateFlow(false)
    val deloadOverloadActiveFlow: StateFlow<Boolean> = _deloadActiveFlow.asStateFlow()

    private val _deloadPercentageStateFlow = MutableStateFlow(0)
    val deloadPercentageStateFlow: StateFlow<Int> = _deloadPercentageStateFlow.asStateFlow()

    private val _deloadFrequencyStateFlow = MutableStateFlow(0)
    val deloadFrequencyStateFlow: StateFlow<Int> = _deloadFrequencyStateFlow.asStateFlow()

    private val _incrementState = MutableStateFlow<State?>(null)
    val incrementState: StateFlow<State?> = _incrementState.asStateFlow()

    /**
     * With no replay, values emitted while nobody collects are lost. The single extra buffer slot
     * lets tryEmit return without suspending when a collector lags by one value.
     */
    private val _saveChangesFlow = MutableSharedFlow<State>(extraBufferCapacity = 1)
    val saveChangesFlow: SharedFlow<State> = _saveChangesFlow.asSharedFlow()

    private fun onStateUpdated(state: State) {
        // Takes the first five components in declaration order, so unit is not republished on any
        // flow.
        val (incrementType, exerciseIncrement, incrementFrequency, deloadPercentage, deloadFrequency) = state
        _progressiveOverloadActiveFlow.value = incrementFrequency > 0
        _deloadActiveFlow.value = deloadFrequency > 0
        _exerciseIncrementStateFlow.value = incrementType to exerciseIncrement
        _deloadPercentageStateFlow.value = deloadPercentage
        _incrementFrequencyStateFlow.value = incrementFrequency
        _deloadFrequencyStateFlow.value = deloadFrequency

        // A StateFlow skips a value equal to its current one, so setState(state) with an unchanged
        // state does not renotify here. saveChangesFlow still emits each time.
        _incrementState.tryEmit(state)
        _saveChangesFlow.tryEmit(state)
    }

    /**
     * Only the first assignment seeds the live state. Once state is non-null, later assignments
     * update this field but leave state and the flows untouched.
     */
    var initialState: State? = null
        set(value) {
            field = value
            if (state == null) {
                setState(value)
            }
        }

    private var state: State? = null

    private fun setState(value: State?) {
        state = value
        value?.let { onStateUpdated(it) }
    }

    var cachedIncrementFrequency: Int? = null
    var cachedDeloadFrequency: Int? = null

    var applyToAllExercises = false

    fun onProgressiveOverloadToggled(newValue: Boolean) {
        val state = state ?: return
        // Example: frequencies 2 and 3 switched off cache 2 and 3 and store -1 for both. Switching
        // on again restores 2 and 3. If nothing was cached, it uses 1 and 3. A frequency of 0
        // matches neither branch.
        if (state.incrementFrequency > 0 && !newValue) {
            // Remember the frequencies so that re-enabling restores them
            cachedIncrementFrequency = this.state?.incrementFrequency
            cachedDeloadFrequency = this.state?.deloadFrequency
            setState(this.state?.copy(incrementFrequency = -1, deloadFrequency = -1))
        } else if (newValue && state.incrementFrequency < 0) {
            setState(
                this.state?.copy(
                    incrementFrequency = cachedIncrementFrequency ?: 1,
                    deloadFrequency = cachedDeloadFrequency ?: 3,
                )
            )
        }
    }

    /** Deload switch: off stores -1 as the deload frequency, on restores the cached one or 1. */
    fun onDeloadActiveToggled(active: Boolean) {
        val state = state ?: return
        // Unlike the overload switch, this caches only the deload frequency and leaves
        // incrementFrequency alone.
        if (state.deloadFrequency > 0 && !active) {
            cachedDeloadFrequency = state.deloadFrequency
            setState(state.copy(deloadFrequency = -1))
        } else if (active && state.deloadFrequency < 0) {
            setState(state.copy(deloadFrequency = cachedDeloadFrequency ?: 1))
        }
    }

    fun onApplyToAllExercisesPressed() {
        applyToAllExercises = true
        // Republishes the unchanged state so saveChangesFlow emits again and a collector can read
        // the flag now set to true.
        setState(state)
    }

    fun onIncrementFrequencyChanged(newIncrementFrequency: Int) {
        setState(state?.copy(incrementFrequency = newIncrementFrequency))
    }

    fun onStateUpdatedFromDifferentComponent(state: State) {
        setState(state)
    }

    fun onIncrementChanged(newIncrement: Double) {
        // Replaces only the number inside the weight and keeps its unit.
        setState(state?.let { it.copy(incrementWeight = it.incrementWeight.copy(value = newIncrement)) })
    }

    fun onDeloadPercentageChanged(newDeloadPercentage: Int) {
        setState(state?.copy(deloadPercentage = newDeloadPercentage))
    }

    fun onDeloadFrequencyChanged(newDeloadFrequency: Int) {
        setState(state?.copy(deloadFrequency = newDeloadFrequency))
    }

    /** Progression menu: option 0 turns progressive overload off, any other option turns it on. */
    fun onProgressionSelected(index: Int) {
        onProgressiveOverloadToggled(index != 0)
    }

    /** Frequency menu: options 0..3 are every 1..4 workouts, any other option every 5. */
    fun onIncrementFrequencySelected(index: Int) {
        // Example: index 2 gives 3, and index 7 or -1 gives 5.
        onIncrementFrequencyChanged(if (index in 0..3) index + 1 else 5)
    }

    /** Deload menu: options 0..9 are 0..45 percent in steps of 5, any other option 50 percent. */
    fun onDeloadPercentageSelected(index: Int) {
        // Example: index 4 gives 20. Negative indexes also fall to 50.
        onDeloadPercentageChanged(if (index in 0..9) index * 5 else 50)
    }

    /** Deload frequency menu: options 0..3 are after 1..4 failed workouts, any other option 5. */
    fun onDeloadFrequencySelected(index: Int) {
        // Example: index 0 gives 1, and a negative index gives 5.
        onDeloadFrequencyChanged(if (index in 0..3) index + 1 else 5)
    }

    /**
     * Both frequencies default to -1, so a default state has overload and deload off. It is
     * parcelable so that it can be saved and restored as a whole.
     */
    @Parcelize
    data class State(
        val incrementType: IncrementType = IncrementType.WEIGHT,
        val incrementWeight: Weight = Weight(Weight.Unit.KILOGRAMS, 0.0),
        val incrementFrequency: Int = -1,
        val deloadPercentage: Int = 0,
        val deloadFrequency: Int = -1,
        val unit: Weight.Unit = Weight.Unit.KILOGRAMS,
    ) : Parcelable
}
