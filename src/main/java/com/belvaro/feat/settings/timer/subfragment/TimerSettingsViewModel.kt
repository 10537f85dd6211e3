/*
 * Backs the timer settings screen by reading the timer switches and enabled checkpoint times from
 * TimerPrefsRepository into LiveData. Toggles are written back to the repository, and checkpoint
 * taps are forwarded to a Navigation the host assigns. The same reads run at construction and on
 * every onActivityResumed call, so values changed elsewhere show when the user returns. Values go
 * out through postValue, so observers receive them asynchronously on the main thread.
 */
package com.belvaro.feat.settings.timer.subfragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvaro.lib.core.temp.prefs.TimerPrefsRepository
import org.koin.core.component.KoinComponent

class TimerSettingsViewModel(
    private val timerPrefsRepository: TimerPrefsRepository,
) : ViewModel(), KoinComponent {

    private val _timerEnabledLiveData = MutableLiveData<Boolean>()
    val timerEnabledLiveData: LiveData<Boolean> = _timerEnabledLiveData

    private val _timerRingEnabledLiveData = MutableLiveData<Boolean>()
    val timerRingEnabledLiveData: LiveData<Boolean> = _timerRingEnabledLiveData

    private val _timerVibrationEnabledLiveData = MutableLiveData<Boolean>()
    val timerVibrationEnabledLiveData: LiveData<Boolean> = _timerVibrationEnabledLiveData

    /**
     * Holds seconds only for enabled checkpoints, in repository order; an empty list means none
     * are enabled.
     */
    private val _timerSuccessCheckpointsLiveData = MutableLiveData<List<Int>>()
    val timerSuccessCheckpointsLiveData: LiveData<List<Int>> = _timerSuccessCheckpointsLiveData

    private val _timerFailureCheckpointsLiveData = MutableLiveData<List<Int>>()
    val timerFailureCheckpointsLiveData: LiveData<List<Int>> = _timerFailureCheckpointsLiveData

    /**
     * Stays null until the host assigns it; while null, the checkpoint taps do nothing.
     */
    var navigation: Navigation? = null

    init {
        _timerEnabledLiveData.postValue(timerPrefsRepository.isTimerEnabled())
        _timerRingEnabledLiveData.postValue(timerPrefsRepository.isTimerRingEnabled())
        _timerVibrationEnabledLiveData.postValue(timerPrefsRepository.isTimerVibrationEnabled())
        // For example, checkpoints 30s enabled, 60s disabled and 90s enabled post [30, 90].
        _timerSuccessCheckpointsLiveData.postValue(timerPrefsRepository.timerSuccessCheckpoints.filter { it.enabled }.map { it.seconds })
        _timerFailureCheckpointsLiveData.postValue(timerPrefsRepository.timerFailureCheckpoints.filter { it.enabled }.map { it.seconds })
    }

    /**
     * Repeats every read from init, so changes made while this screen was hidden reach the
     * observers.
     */
    fun onActivityResumed() {
        _timerEnabledLiveData.postValue(timerPrefsRepository.isTimerEnabled())
        _timerRingEnabledLiveData.postValue(timerPrefsRepository.isTimerRingEnabled())
        _timerVibrationEnabledLiveData.postValue(timerPrefsRepository.isTimerVibrationEnabled())
        _timerSuccessCheckpointsLiveData.postValue(timerPrefsRepository.timerSuccessCheckpoints.filter { it.enabled }.map { it.seconds })
        _timerFailureCheckpointsLiveData.postValue(timerPrefsRepository.timerFailureCheckpoints.filter { it.enabled }.map { it.seconds })
    }

    fun onFailureTimerPressed() {
        navigation?.goToFailureTimerSettingsFragment()
    }

    fun onSuccessTimerPressed() {
        navigation?.goToSuccessTimerSettingsFragment()
    }

    /**
     * Flips the stored flag and posts the flipped value without reading it again, so a stored true
     * becomes false in both the repository and the LiveData.
     */
    fun onTimerPressed() {
        timerPrefsRepository.isTimerEnabled().also {
            timerPrefsRepository.setTimerEnabled(!it)
            _timerEnabledLiveData.postValue(!it)
        }
    }

    fun onTimerRingPressed() {
        timerPrefsRepository.isTimerRingEnabled().also {
            timerPrefsRepository.setTimerRingEnabled(!it)
            _timerRingEnabledLiveData.postValue(!it)
        }
    }

    fun onTimerVibrationPressed() {
        timerPrefsRepository.isTimerVibrationEnabled().also {
            timerPrefsRepository.setTimerVibrationEnabled(!it)
            _timerVibrationEnabledLiveData.postValue(!it)
        }
    }

    interface Navigation {
        fun goToFailureTimerSettingsFragment()
        fun goToSuccessTimerSettingsFragment()
    }
}
