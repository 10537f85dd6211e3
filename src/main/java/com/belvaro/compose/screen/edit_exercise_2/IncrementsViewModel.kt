/*
 * Holds the increment and deload settings being edited for one exercise, and spreads each change
 * across separate StateFlows for the UI plus a stream for saving. Every change goes through
 * setState, which stores the working State and, when it is non-null, refreshes all derived flows
 * and emits the whole State on saveChangesFlow. The working state is seeded once through
 * initialState. Until then, the change handlers copy from null and publish nothing. Switching
 * progressive overload off stashes the frequencies in the cached fields so that switching it back
 * on can restore them.
 */
package com.belvaro.compose.screen.edit_exercise_2

import android.os.Parcelable

import androidx.lifecycle.ViewModel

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

import org.koin.core.KoinComponent

class IncrementsViewModel(
    private val featureRepository: FeatureRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
) : ViewModel(), KoinComponent {

    /**
     * A frequency of -1 means switched off, and onStateUpdated treats only values above 0 as
     * active, so 0 also reads as inactive.
     */
    @Parcelize
    data class State(
        val incrementType: EditExerciseViewModel2.IncrementType = EditExerciseViewModel2.IncrementType.WEIGHT,
        val incrementWeight: Weight = Weight(Weight.Unit.KILOGRAMS, 0.0),
        val incrementFrequency: Int = -1,
        val deloadPercentage: Int = 0,
        val deloadFrequency: Int = -1,
        val unit: Weight.Unit = Weight.Unit.KILOGRAMS,
    ) : Parcelable

    /**
     * Working copy that every handler copies from; it stays null until initialState or
     * onStateUpdatedFromDifferentComponent provides one.
     */
    private var state: State? = null

    private val _theme = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    val theme: StateFlow<Theme> = _theme.asStateFlow()

    private val _isUserPro = MutableStateFlow(featureRepository.hasPowerPack())
    val isUserPro: StateFlow<Boolean> = _isUserPro.asStateFlow()

    private val _progressiveOverloadActiveFlow = MutableStateFlow(false)
    val progressiveOverloadActiveFlow = _progressiveOverloadActiveFlow.asStateFlow()

    private val _exerciseIncrementStateFlow = MutableStateFlow<Pair<EditExerciseViewModel2.IncrementType, Weight>?>(null)
    val exerciseIncrementStateFlow = _exerciseIncrementStateFlow.asStateFlow()

    private val _incrementFrequencyStateFlow = MutableStateFlow(0)
    val incrementFrequency = _incrementFrequencyStateFlow.asStateFlow()

    private val _deloadActiveFlow = MutableStateFlow(false)
    val deloadOverloadActiveFlow = _deloadActiveFlow.asStateFlow()

    private val _deloadPercentageStateFlow = MutableStateFlow(0)
    val deloadPercentageStateFlow = _deloadPercentageStateFlow.asStateFlow()

    private val _deloadFrequencyStateFlow = MutableStateFlow(0)
    val deloadFrequencyStateFlow = _deloadFrequencyStateFlow.asStateFlow()

    private val _incrementState = MutableStateFlow<State?>(null)
    val incrementState = _incrementState.asStateFlow()

    /**
     * The single extra buffer slot lets tryEmit hand off a State without suspending; if a
     * collector has not yet taken the buffered value, a later tryEmit returns false and that State
     * is not emitted.
     */
    private val _saveChangesFlow = MutableSharedFlow<State>(extraBufferCapacity = 1)
    val saveChangesFlow: SharedFlow<State> = _saveChangesFlow.asSharedFlow()

    var initialState: State? = null
        set(value) {
            field = value
            // Only seed the working state if nothing has been set yet
            if (state == null) {
                setState(value)
            }
        }

    /**
     * Example: incrementFrequency 2 and deloadFrequency -1 give progressive overload active and
     * deload inactive.
     */
    private fun onStateUpdated(state: State) = with(state) {
        _progressiveOverloadActiveFlow.value = incrementFrequency > 0
        _deloadActiveFlow.value = deloadFrequency > 0
        _exerciseIncrementStateFlow.value = incrementType to incrementWeight
        _deloadPercentageStateFlow.value = deloadPercentage
        _incrementFrequencyStateFlow.value = incrementFrequency
        _deloadFrequencyStateFlow.value = deloadFrequency
        _incrementState.tryEmit(state)
        _saveChangesFlow.tryEmit(state)
    }

    private fun setState(value: State?) {
        this.state = value
        if (value != null) {
            onStateUpdated(value)
        }
    }

    /**
     * Filled only when progressive overload is switched off; each later switch-off overwrites
     * them.
     */
    var cachedIncrementFrequency: Int? = null
    var cachedDeloadFrequency: Int? = null

    var applyToAllExercises = false

    fun onApplyToAllExercisesPressed() {
        applyToAllExercises = true
        // Republishes the unchanged state so that saveChangesFlow emits again; the StateFlows
        // ignore the equal values.
        setState(state)
    }

    fun onDeloadFrequencyChanged(frequency: Int) = setState(state?.copy(deloadFrequency = frequency))

    fun onDeloadPercentageChanged(percentage: Int) = setState(state?.copy(deloadPercentage = percentage))

    /**
     * Keeps the unit and replaces only the amount, so 2.5 kg with newIncrement 5.0 becomes 5.0 kg.
     */
    fun onIncrementChanged(newIncrement: Double) = setState(
        state?.copy(incrementWeight = state?.incrementWeight?.let { it.copy(it.unit, newIncrement) }!!)
    )

    fun onIncrementFrequencyChanged(frequency: Int) = setState(state?.copy(incrementFrequency = frequency))

    /**
     * If user de-selects progressive overload, try and cache the settings in case the user re-selects it.
     */
    fun onProgressiveOverloadToggled(active: Boolean) {
        val currentState = state ?: return
        // Example: frequencies 3 and 4, switched off, are cached and both set to -1; switching
        // back on restores 3 and 4.
        if (currentState.incrementFrequency > 0 && !active) {
            cachedIncrementFrequency = state?.incrementFrequency
            cachedDeloadFrequency = state?.deloadFrequency
            setState(state?.copy(incrementFrequency = -1, deloadFrequency = -1))
        } else if (active && currentState.incrementFrequency < 0) {
            // When nothing has been cached yet, the defaults are 1 for increment and 3 for deload.
            setState(state?.copy(
                incrementFrequency = cachedIncrementFrequency ?: 1,
                deloadFrequency = cachedDeloadFrequency ?: 3,
            ))
        }
    }

    /**
     * Replaces the whole state, even after seeding, unlike the guarded initialState setter.
     */
    fun onStateUpdatedFromDifferentComponent(state: IncrementsViewModel.State) = setState(state)
}
