/*
 * Holds one exercise's progressive-overload and deload settings and republishes them as separate
 * state flows. A single nullable State is the source of truth, and each change goes through
 * setState, which copies the values into the flows and emits the whole State on saveChangesFlow.
 * The initialState setter seeds that state only while it is still null, so the change and toggle
 * handlers do nothing until initialState has been assigned. A frequency's sign encodes on or off:
 * positive means active, while negative or zero means inactive.
 */
package com.belvaro.compose.screen.increments

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import com.belvaro.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.compose.screen.edit_exercise_2.EditExerciseViewModel2.IncrementType
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.KoinComponent

class IncrementsViewModel(
    private val featureRepository: FeatureRepository,
    private val sharedPrefsRepository: SharedPrefsRepository
) : ViewModel(), KoinComponent {

    private val _theme = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    val theme = _theme.asStateFlow()

    private val _isUserPro = MutableStateFlow(featureRepository.hasPowerPack())
    val isUserPro = _isUserPro.asStateFlow()

    private val _exerciseIncrementStateFlow
            = MutableStateFlow<Pair<EditExerciseViewModel2.IncrementType, Weight>?>(null)
    val exerciseIncrementStateFlow = _exerciseIncrementStateFlow.asStateFlow()

    private var state: State? = null
    var initialState: State? = null
        set(value) {
            field = value
            // Later assignments only record the value and never overwrite edits already made to
            // state.
            if (state == null) setState(value)
        }
    private var applyToAllExercises = false

    fun getApplyToAllExercises() = applyToAllExercises
    fun setApplyToAllExercises(applyToAllExercises: Boolean) {
        this.applyToAllExercises = applyToAllExercises
    }

    private val _progressiveOverloadActiveFlow = MutableStateFlow(false)
    val progressiveOverloadActiveFlow = _progressiveOverloadActiveFlow.asStateFlow()

    private val _incrementFrequencyStateFlow = MutableStateFlow(0)
    val incrementFrequency = _incrementFrequencyStateFlow.asStateFlow()

    private val _deloadActiveFlow = MutableStateFlow(false)
    val deloadOverloadActiveFlow = _deloadActiveFlow.asStateFlow()

    private val _deloadPercentageStateFlow = MutableStateFlow(0)
    val deloadPercentageStateFlow = _deloadPercentageStateFlow.asStateFlow()

    private val _deloadFrequencyStateFlow = MutableStateFlow(0)
    val deloadFrequencyStateFlow = _deloadFrequencyStateFlow.asStateFlow()

    /**
     * With replay 0, a State emitted while nobody is collecting is not kept for later collectors.
     */
    private val _saveChangesFlow = MutableSharedFlow<State>(
        replay = 0,
        extraBufferCapacity = 1,
    )
    val saveChangesFlow = _saveChangesFlow.asSharedFlow()

    private fun setState(value: State?) {
        state = value
        // A null value still clears the field but leaves every flow holding its previous value.
        value?.let { onStateUpdated(it) }
    }

    private fun onStateUpdated(state: State) {
        val (
            incrementType: IncrementType,
            incrementWeight: Weight,
            incrementFrequency: Int,
            deloadPercentage: Int,
            deloadFrequency: Int,
            _: Weight.Unit,
        ) = state

        // For example, a frequency of 3 marks the section active, while -1 or 0 marks it inactive.
        _progressiveOverloadActiveFlow.value = incrementFrequency > 0
        _deloadActiveFlow.value = deloadFrequency > 0

        _exerciseIncrementStateFlow.value = Pair(incrementType, incrementWeight)
        _deloadPercentageStateFlow.value = deloadPercentage
        _incrementFrequencyStateFlow.value = incrementFrequency
        _deloadFrequencyStateFlow.value = deloadFrequency

        // tryEmit does not suspend, so a State that finds the one-slot buffer full is dropped.
        _saveChangesFlow.tryEmit(state)
    }

    fun onProgressiveOverloadToggled(active: Boolean) {
        // Switching off stores -1 and switching on stores 1, so a previous frequency such as 4 is
        // lost and reactivation starts at 1. A stored 0 matches neither branch and is left
        // unchanged.
        state?.let { currentState ->
            if (currentState.incrementFrequency > 0 && !active) {
                setState(state?.copy(incrementFrequency = -1))
            } else if (active && currentState.incrementFrequency < 0) {
                setState(state?.copy(incrementFrequency = 1))
            }
        }
    }

    fun onDeloadActiveToggled(active: Boolean) {
        // Uses the same sign rule as the progressive-overload toggle, applied to deloadFrequency.
        state?.let { currentState ->
            if (currentState.deloadFrequency > 0 && !active) {
                setState(state?.copy(deloadFrequency = -1))
            } else if (active && currentState.deloadFrequency < 0) {
                setState(state?.copy(deloadFrequency = 1))
            }
        }
    }

    fun onIncrementChanged(newIncrement: Double) {
        setState(
            this.state?.let { state ->
                return@let state.copy(incrementWeight = state.incrementWeight.copy(value = newIncrement))
            }
        )
    }

    fun onIncrementFrequencyChanged(frequency: Int) {
        // The value is stored unchecked, so passing 0 or a negative number turns progressive
        // overload off.
        setState(state?.copy(incrementFrequency = frequency))
    }

    fun onDeloadPercentageChanged(percentage: Int) {
        setState(state?.copy(deloadPercentage = percentage))
    }

    fun onDeloadFrequencyChanged(frequency: Int) {
        setState(state?.copy(deloadFrequency = frequency))
    }

    fun onApplyToAllExercisesPressed() {
        // The flag is never reset here. Re-publishing the unchanged state emits it again on
        // saveChangesFlow.
        applyToAllExercises = true
        setState(this@IncrementsViewModel.state)
    }

    /**
     * The defaults describe a weight increment of 0 kg with both progressive overload and deload
     * inactive (-1).
     */
    data class State(
        val incrementType: IncrementType = IncrementType.WEIGHT,
        val incrementWeight: Weight = Weight(Weight.Unit.KILOGRAMS, 0.0),
        val incrementFrequency: Int = -1,
        val deloadPercentage: Int = 0,
        val deloadFrequency: Int = -1,
        val unit: Weight.Unit = Weight.Unit.KILOGRAMS
    ) : Parcelable {
        override fun describeContents() = 0
        /**
         * Values are written in the exact order that createFromParcel reads them, so a change to
         * one side must be mirrored on the other.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(incrementType.name)
                writeParcelable(incrementWeight, flags)
                writeInt(incrementFrequency)
                writeInt(deloadPercentage)
                writeInt(deloadFrequency)
                writeParcelable(unit, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }

        class Creator : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State = with(parcel) {
                // A null type string fails the non-null assertion, and a name that matches no
                // IncrementType makes valueOf throw.
                State(
                    incrementType = IncrementType.valueOf(readString()!!),
                    incrementWeight = readParcelable(State::class.java.classLoader)!!,
                    incrementFrequency = readInt(),
                    deloadPercentage = readInt(),
                    deloadFrequency = readInt(),
                    unit = readParcelable(State::class.java.classLoader)!!,
                )
            }

            override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
        }
    }
}
