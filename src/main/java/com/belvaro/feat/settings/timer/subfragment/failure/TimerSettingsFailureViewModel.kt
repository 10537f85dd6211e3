/*
 * Keeps the failure timer checkpoints as a list sorted by seconds, loaded from
 * TimerPrefsRepository when the view model is built. Every add, toggle or delete that changes the
 * list writes the whole list back to the repository and posts it to timerCheckpointsLiveData. An
 * edit runs in two steps: onTimerCheckPointEdit records the seconds being edited and asks
 * navigation for a dialog. The dialog's result then comes back through
 * onTimerCheckpointEditedOrAdded, which replaces that checkpoint, or adds a new one if no edit is
 * pending.
 */
package com.belvaro.feat.settings.timer.subfragment.failure

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.belvaro.lib.core.temp.prefs.TimerPrefsRepository
import com.belvaro.lib.core.temp.prefs.TimerPrefsRepository.TimerCheckpoint

import org.koin.core.component.KoinComponent

internal class TimerSettingsFailureViewModel(
    private val timerPrefsRepository: TimerPrefsRepository,
) : ViewModel(), KoinComponent {

    /**
     * Stays null until the host sets it; until then an edit request only records editedSeconds and
     * shows no dialog.
     */
    var navigation: Navigation? = null

    private var timerCheckpoints: List<TimerCheckpoint> = emptyList()

    private val _timerCheckpointsLiveData: MutableLiveData<List<TimerCheckpoint>> = MutableLiveData()

    val timerCheckpointsLiveData: LiveData<List<TimerCheckpoint>>
        get() = _timerCheckpointsLiveData

    /**
     * When not null, the next result from onTimerCheckpointEditedOrAdded replaces this checkpoint
     * instead of adding a new one.
     */
    var editedSeconds: Int? = null

    init {
        updateTimerCheckpoints()
    }

    fun onTimerCheckPointEdit(timerSeconds: Int) {
        editedSeconds = timerSeconds
        navigation?.showTimerEditingDialog(timerSeconds)
    }

    private fun onTimerCheckpointAdded(timerSeconds: Int) {
        val allTimerSeconds = timerCheckpoints.map { it.seconds }
        // Seconds act as a unique key, so a value already in the list is ignored.
        if (timerSeconds in allTimerSeconds) return

        // New checkpoints start enabled, and re-sorting keeps the order ascending, e.g. adding 60
        // to [30, 90] gives [30, 60, 90].
        timerCheckpoints = timerCheckpoints.toMutableList().apply {
            add(TimerCheckpoint(timerSeconds, true))
        }.sortedBy { it.seconds }
        timerPrefsRepository.timerFailureCheckpoints = timerCheckpoints
        _timerCheckpointsLiveData.postValue(timerCheckpoints)
    }

    fun onTimerCheckpointEditedOrAdded(timerSeconds: Int) {
        val origSeconds = editedSeconds
        if (origSeconds != null) {
            // For example, editing 60 to 45 deletes the 60 entry and then adds 45.
            onTimerCheckpointDelete(origSeconds)
            onTimerCheckpointAdded(timerSeconds)
            editedSeconds = null
        } else {
            onTimerCheckpointAdded(timerSeconds)
        }
    }

    fun onTimerCheckpointToggled(timerSeconds: Int) {
        // Matching entries are rebuilt with enabled flipped; an unknown value leaves the list
        // unchanged, but it is still saved and posted.
        timerCheckpoints = timerCheckpoints.map {
            if (it.seconds == timerSeconds) {
                TimerCheckpoint(timerSeconds, !it.enabled)
            } else {
                it
            }
        }
        timerPrefsRepository.timerFailureCheckpoints = timerCheckpoints
        _timerCheckpointsLiveData.postValue(timerCheckpoints)
    }

    fun onTimerCheckpointDelete(timerSeconds: Int) {
        val allTimerSeconds = timerCheckpoints.map { it.seconds }
        // If the value is absent, nothing is saved or posted.
        if (timerSeconds !in allTimerSeconds) return

        timerCheckpoints = timerCheckpoints.toMutableList().apply {
            removeIf { it.seconds == timerSeconds }
        }.sortedBy { it.seconds }
        timerPrefsRepository.timerFailureCheckpoints = timerCheckpoints
        _timerCheckpointsLiveData.postValue(timerCheckpoints)
    }

    private fun updateTimerCheckpoints() {
        // Sorting on load keeps the ascending order whatever order the stored list has.
        timerCheckpoints = timerPrefsRepository.timerFailureCheckpoints.sortedBy { it.seconds }
        _timerCheckpointsLiveData.postValue(timerCheckpoints)
    }

    interface Navigation {
        fun showTimerEditingDialog(seconds: Int)
    }

}
