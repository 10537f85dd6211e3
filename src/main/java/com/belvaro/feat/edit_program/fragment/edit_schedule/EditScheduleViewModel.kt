package com.belvaro.feat.edit_program.fragment.edit_schedule

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvaro.lib.core.temp.data.model.settings.WeekdayType
import kotlinx.parcelize.Parcelize

/**
 * Holds the schedule being edited. [scheduleLiveData] carries the schedule the screen starts from;
 * every choice the user makes becomes the new [schedule] and is handed to [saveScheduleLiveData]
 * for the host to store.
 */
class EditScheduleViewModel : ViewModel() {

    /** One kind of program schedule: fixed weekdays, a rest gap between workouts, or a weekly count. */
    sealed class Schedule : Parcelable {
        @Parcelize
        data class Weekdays(val days: List<WeekdayType>) : Schedule()

        @Parcelize
        data class Rest(val restBetween: Int) : Schedule()

        @Parcelize
        data class TimesPerWeek(val times: Int) : Schedule()
    }

    private val _scheduleLiveData = MutableLiveData<Schedule>()
    val scheduleLiveData: LiveData<Schedule> = _scheduleLiveData

    private val _saveScheduleLiveData = MutableLiveData<Schedule>()
    val saveScheduleLiveData: LiveData<Schedule> = _saveScheduleLiveData

    /** The schedule shown on the screen; setting it from outside does not save it. */
    var schedule: Schedule? = null
        set(value) {
            field = value
            if (value != null) _scheduleLiveData.value = value
        }

    fun onTimesPerWeekChecked(times: Int) = save(Schedule.TimesPerWeek(times))

    fun onRestChecked(restBetween: Int) = save(Schedule.Rest(restBetween))

    /** No checked day is no schedule, so an empty list is not saved. */
    fun onWeekdaysChecked(days: List<WeekdayType>) {
        if (days.isNotEmpty()) save(Schedule.Weekdays(days))
    }

    /**
     * The choice becomes the current schedule, so a recreated screen restores it, and is handed on
     * for saving; a choice equal to the current one is not saved again.
     */
    private fun save(newSchedule: Schedule) {
        if (newSchedule == schedule) return
        schedule = newSchedule
        _saveScheduleLiveData.value = newSchedule
    }
}
