/*
 * Keeps an in-memory list of timer checkpoints, sorted by seconds and loaded from
 * TimerPrefsRepository at creation. Each delete, add or toggle builds a new list, writes it all
 * back to the repository and posts it to timerCheckpointsLiveData. Editing takes two calls:
 * onTimerCheckPointEdit remembers the old seconds and asks for a dialog, then
 * onTimerCheckpointEditedOrAdded swaps that entry or simply adds one.
 */
package com.belvaro.feat.settings.timer.subfragment.success

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvaro.lib.core.temp.prefs.TimerPrefsRepository
import com.belvaro.lib.core.temp.prefs.TimerPrefsRepository.TimerCheckpoint
import org.koin.core.component.KoinComponent

internal class TimerSettingsSuccessViewModel(
    private val timerPrefsRepository: TimerPrefsRepository,
) : ViewModel(), KoinComponent {

    /**
     * While null, edit requests still set editedSeconds but no dialog is shown.
     */
    var navigation: Navigation? = null

    private var timerCheckpoints: List<TimerCheckpoint> = listOf()

    private val _timerCheckpointsLiveData = MutableLiveData<List<TimerCheckpoint>>()
    val timerCheckpointsLiveData: LiveData<List<TimerCheckpoint>> = _timerCheckpointsLiveData

    /**
     * Seconds of the checkpoint being edited; cleared once its replacement is applied.
     */
    var editedSeconds: Int? = null

    init {
        updateTimerCheckpoints()
    }

    fun onTimerCheckPointEdit(timerSeconds: Int) {
        editedSeconds = timerSeconds
        navigation?.showTimerEditingDialog(timerSeconds)
    }

    fun onTimerCheckpointDelete(timerSeconds: Int) {
        val existingCheckpoints = timerCheckpoints.map { it.seconds }
        // Unknown seconds leave the list, repository and LiveData untouched.
        if (timerSeconds !in existingCheckpoints) return

        timerCheckpoints = timerCheckpoints
            .toMutableList()
            .apply { removeIf { it.seconds == timerSeconds } }
            .sortedBy { it.seconds }

        timerPrefsRepository.timerSuccessCheckpoints = timerCheckpoints

        _timerCheckpointsLiveData.postValue(timerCheckpoints)
    }

    fun onTimerCheckpointEditedOrAdded(timerSeconds: Int) {
        editedSeconds
            ?.let {
                onTimerCheckpointDelete(it)
                onTimerCheckpointAdded(timerSeconds)

                editedSeconds = null
            }
        ?: onTimerCheckpointAdded(timerSeconds)
    }

    private fun onTimerCheckpointAdded(timerSeconds: Int) {
        val existingCheckpoints = timerCheckpoints.map { it.seconds }
        // Existing seconds are ignored, so each value appears at most once.
        if (timerSeconds in existingCheckpoints) return

        timerCheckpoints = timerCheckpoints
            .toMutableList()
            .apply { add(TimerCheckpoint(timerSeconds, enabled = true)) }
            .sortedBy { it.seconds }

        timerPrefsRepository.timerSuccessCheckpoints = timerCheckpoints

        _timerCheckpointsLiveData.postValue(timerCheckpoints)
    }

    fun onTimerCheckpointToggled(timerSeconds: Int) {
        // map keeps the current order, so no re-sort is needed; unmatched seconds save an
        // unchanged list.
        timerCheckpoints = timerCheckpoints
            .map {
                if (it.seconds == timerSeconds) {
                    TimerCheckpoint(
                        seconds = timerSeconds,
                        enabled = !it.enabled,
                    )
                } else it
            }

        timerPrefsRepository.timerSuccessCheckpoints = timerCheckpoints

        _timerCheckpointsLiveData.postValue(timerCheckpoints)
    }

    private fun updateTimerCheckpoints() {
        // Sorting here lets later updates start from ordered data.
        timerCheckpoints = timerPrefsRepository.timerSuccessCheckpoints.sortedBy { it.seconds }

        _timerCheckpointsLiveData.postValue(timerCheckpoints)
    }

    interface Navigation {
        fun showTimerEditingDialog(seconds: Int)
    }
}
