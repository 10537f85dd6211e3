/*
 * Holds the editing state for an exercise's increment and deload settings, and splits every change
 * into separate LiveData streams for observers. Each handler copies the current State with one
 * field changed and assigns it back through the state setter, which calls onStateUpdated to post
 * the derived values and then the whole state for saving. Editors are opened through the
 * Navigation callback set by the host. The frequency and deload handlers first check
 * featureRepository.hasPowerPack and send the user to the upgrade screen when it is false. Until
 * state is assigned, every handler does nothing.
 */
package com.belvaro.feat.edit_exercise.fragment.edit_increments

import android.os.Parcel
import android.os.Parcelable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.feature.FeatureRepository

import org.koin.core.KoinComponent

class EditIncrementsViewModel(
    private val featureRepository: FeatureRepository,
) : ViewModel(), KoinComponent {

    /**
     * Keeps the first non-null state ever assigned, because the setter only fills it while it is
     * still null; later edits leave it unchanged.
     */
    private var initialState: State? = null

    var navigation: Navigation? = null

    /**
     * The field is stored before observers are notified. Assigning null stores null but posts
     * nothing, so observers keep their last values.
     */
    var state: State? = null
        set(value) {
            if (initialState == null) initialState = value
            field = value
            value?.let(::onStateUpdated)
        }

    private val _saveIncrementLiveData = MutableLiveData<State>()
    val saveIncrementLiveData: LiveData<State> = _saveIncrementLiveData

    private val _incrementForAllExercisesEditedLiveData = MutableLiveData<State>()
    val incrementsForAllExercisesEditedLiveData: LiveData<State> = _incrementForAllExercisesEditedLiveData

    private val _progressiveOverloadActiveLiveData = MutableLiveData<Boolean>()
    val progressiveOverloadLiveData: LiveData<Boolean> = _progressiveOverloadActiveLiveData
    private val _incrementWeightLiveData = MutableLiveData<Pair<IncrementType, Weight>>()
    val incrementWeightLiveData: LiveData<Pair<IncrementType, Weight>> = _incrementWeightLiveData
    private val _incrementFrequencyLiveData = MutableLiveData<Int>()
    val incrementFrequencyLiveData: LiveData<Int> = _incrementFrequencyLiveData
    private val _incrementDisclaimerLiveData = MutableLiveData<Triple<IncrementType, Weight, Int>>()
    val incrementDisclaimerLiveData: LiveData<Triple<IncrementType, Weight, Int>> = _incrementDisclaimerLiveData

    private val _deloadActiveLiveData = MutableLiveData<Boolean>()
    val deloadActiveLiveData: LiveData<Boolean> = _deloadActiveLiveData
    private val _deloadPercentageLiveData = MutableLiveData<Int>()
    val deloadPercentageLiveData: LiveData<Int> = _deloadPercentageLiveData
    private val _deloadFrequencyLiveData = MutableLiveData<Int>()
    val deloadFrequencyLiveData: LiveData<Int> = _deloadFrequencyLiveData
    private val _deloadDisclaimerLiveData = MutableLiveData<Triple<IncrementType, Int, Int>>()
    val deloadDisclaimerLiveData: LiveData<Triple<IncrementType, Int, Int>> = _deloadDisclaimerLiveData

    init {
        state?.let(::onStateUpdated)
    }

    /**
     * Uses postValue, so it may run on any thread; values arrive later on the main thread, and
     * quick successive posts to one stream can merge into the last one. A frequency above zero
     * means the feature is on; for example, incrementFrequency -1 posts false for progressive
     * overload and -1 as the frequency.
     */
    private fun onStateUpdated(state: State) {
        val incrementType = state.incrementType
        val incrementWeight = state.incrementWeight
        val incrementFrequency = state.incrementFrequency
        val deloadPercentage = state.deloadPercentage
        val deloadFrequency = state.deloadFrequency

        _progressiveOverloadActiveLiveData.postValue(incrementFrequency > 0)

        _deloadActiveLiveData.postValue(deloadFrequency > 0)

        _incrementWeightLiveData.postValue(Pair(incrementType, incrementWeight))
        _deloadPercentageLiveData.postValue(deloadPercentage)

        _incrementFrequencyLiveData.postValue(incrementFrequency)
        _deloadFrequencyLiveData.postValue(deloadFrequency)

        _incrementDisclaimerLiveData.postValue(
            Triple(incrementType, incrementWeight, incrementFrequency)
        )
        _deloadDisclaimerLiveData.postValue(Triple(incrementType, deloadPercentage, deloadFrequency))

        // The full state is posted after all the derived values, so the saved state matches what
        // the individual streams report.
        _saveIncrementLiveData.postValue(state)
    }

    fun onDeloadFrequencyChanged(frequency: Int) {
        state = state?.copy(deloadFrequency = frequency)
    }

    fun onDeloadFrequencyPressed() {
        if (!featureRepository.hasPowerPack()) {
            navigation?.goToGoProActivity()
            return
        }

        state?.let { navigation?.openEditDeloadFrequencyDialog(frequency = it.deloadFrequency) }
    }

    fun onDeloadPercentageChanged(percentage: Int) {
        state = state?.copy(deloadPercentage = percentage)
    }

    fun onDeloadPercentagePressed() {
        if (!featureRepository.hasPowerPack()) {
            navigation?.goToGoProActivity()
            return
        }

        state?.let { navigation?.openEditDeloadPercentageDialog(percentage = it.deloadPercentage) }
    }

    /**
     * Without the power pack nothing changes, and the reassignment makes deloadActiveLiveData post
     * the unchanged flag again.
     */
    fun onDeloadToggled(active: Boolean) {
        if (!featureRepository.hasPowerPack()) {
            navigation?.goToGoProActivity()
            // Re-emit the current state
            state = state
            return
        }

        state?.let {
            // Turning off stores -1; turning on from a negative value stores 1, so an earlier
            // frequency such as 3 is not restored. A frequency of exactly 0 matches neither
            // branch, so toggling on leaves it inactive.
            if (it.deloadFrequency > 0 && !active) {
                state = state?.copy(deloadFrequency = -1)
            } else if (active && it.deloadFrequency < 0) {
                state = state?.copy(deloadFrequency = 1)
            }
        }
    }

    fun onIncrementFrequencyChanged(frequency: Int) {
        state = state?.copy(incrementFrequency = frequency)
    }

    fun onIncrementFrequencyPressed() {
        if (!featureRepository.hasPowerPack()) {
            navigation?.goToGoProActivity()
            return
        }

        state?.let {
            navigation?.openEditIncrementsFrequencyDialog(frequency = it.incrementFrequency)
        }
    }

    fun onIncrementTimeChanged(time: Int) {
        // Time increments reuse the Weight's value and keep its unit; for example, 30 becomes
        // value 30.0. The !! requires state to be set already.
        state = state?.copy(incrementWeight = state!!.incrementWeight.copy(value = time.toDouble()))
    }

    fun onIncrementWeightChanged(weight: Weight) {
        state = state?.copy(incrementWeight = weight)
    }

    /**
     * The increment type picks the dialog. For TIME the stored double is truncated by toInt, so
     * 12.7 opens the dialog with 12.
     */
    fun onIncrementsPressed() {
        state?.let {
            if (it.incrementType == IncrementType.WEIGHT) {
                navigation?.openEditIncrementsWeightDialog(it.incrementWeight)
            } else {
                navigation?.openEditIncrementsTimeDialog(it.incrementWeight.value.toInt())
            }
        }
    }

    /**
     * Same sentinel rules as onDeloadToggled (-1 when off, 1 when switched on from a negative
     * value), but with no power pack check.
     */
    fun onProgressiveOverloadToggled(active: Boolean) {
        state?.let {
            if (it.incrementFrequency > 0 && !active) {
                state = state?.copy(incrementFrequency = -1)
            } else if (active && it.incrementFrequency < 0) {
                state = state?.copy(incrementFrequency = 1)
            }
        }
    }

    /**
     * With the defaults both features are off (frequencies -1), the weight is zero kilograms, and
     * the type is WEIGHT.
     */
    data class State(
        val incrementType: IncrementType = IncrementType.WEIGHT,
        val incrementWeight: Weight = Weight(Weight.Unit.KILOGRAMS, 0.0),
        val incrementFrequency: Int = -1,
        val deloadPercentage: Int = 0,
        val deloadFrequency: Int = -1,
        val unit: Weight.Unit = Weight.Unit.KILOGRAMS,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * The write order is the contract with createFromParcel: type name, weight, increment
         * frequency, deload percentage, deload frequency, unit. Reordering either side corrupts
         * restored states.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(incrementType.name)
            dest.writeParcelable(incrementWeight, flags)
            dest.writeInt(incrementFrequency)
            dest.writeInt(deloadPercentage)
            dest.writeInt(deloadFrequency)
            dest.writeParcelable(unit, flags)
        }

        companion object CREATOR : Parcelable.Creator<State> {
            /**
             * Throws if the type string is null or is not an IncrementType name, and throws if
             * either parcelable reads back null.
             */
            override fun createFromParcel(parcel: Parcel): State = State(
                incrementType = IncrementType.valueOf(requireNotNull(parcel.readString())),
                incrementWeight = parcel.readParcelable(State::class.java.classLoader)!!,
                incrementFrequency = parcel.readInt(),
                deloadPercentage = parcel.readInt(),
                deloadFrequency = parcel.readInt(),
                unit = parcel.readParcelable(State::class.java.classLoader)!!,
            )

            override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
        }
    }

    /**
     * Decides whether the increment is edited in the weight dialog or the time dialog, and is
     * passed with each disclaimer.
     */
    enum class IncrementType {
        WEIGHT, TIME
    }

    /**
     * The host implements this. Every call goes through a safe call, so while navigation is null,
     * button presses and the upgrade redirect are dropped.
     */
    interface Navigation {

        fun openEditIncrementsWeightDialog(weight: Weight)

        fun openEditIncrementsTimeDialog(time: Int)

        fun openEditIncrementsFrequencyDialog(frequency: Int)

        fun openEditDeloadPercentageDialog(percentage: Int)

        fun openEditDeloadFrequencyDialog(frequency: Int)

        fun goToGoProActivity()
    }

}
