/*
 * Holds the schedule screen's state as three StateFlows, one for each way of choosing a schedule:
 * exact weekdays, rest days between sessions, or days per week. The initialScheduleData setter and
 * every handler set one mode and clear the other two. Until initialScheduleData is given a
 * non-null value, all three flows stay empty, so no mode is active. The theme is read from
 * preferences once, when the view model is constructed.
 */
package com.belvaro.compose.screen.schedule

import androidx.lifecycle.ViewModel

import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.settings.WeekdayType
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.koin.core.KoinComponent

class ScheduleViewModel(
    private val sharedPrefsRepository: SharedPrefsRepository
) : ViewModel(), KoinComponent {
    /**
     * The theme is read only here, so a later change in preferences does not reach this flow.
     */
    private val _theme = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    val theme: StateFlow<Theme> = _theme.asStateFlow()

    /**
     * Assigning null stores null but leaves the flows unchanged. Example: daysPerWeek = 4,
     * restDays = 2 and exactDays = empty give restDays 2, a null daysPerWeek and an empty list.
     */
    var initialScheduleData: ScheduleData? = null

        set(value) {
            field = value
            value?.let {
                val exactDays = it.exactDays.orEmpty()
                val restDays = it.restDays
                val daysPerWeek = it.daysPerWeek
                // Exact days take precedence over rest days, which take precedence over days per week
                if (exactDays.isNotEmpty()) {
                    _exactDays.value = exactDays
                    _daysPerWeek.value = null
                    _restDaysBetween.value = null
                } else if (restDays != null) {
                    _restDaysBetween.value = restDays
                    _daysPerWeek.value = null
                    _exactDays.value = emptyList()
                } else {
                    // When all three inputs are null or empty, days per week defaults to 3.
                    _daysPerWeek.value = daysPerWeek ?: 3
                    _exactDays.value = emptyList()
                    _restDaysBetween.value = null
                }
            }
        }
    private val _daysPerWeek = MutableStateFlow<Int?>(null)
    val daysPerWeek: StateFlow<Int?> = _daysPerWeek.asStateFlow()

    private val _restDaysBetween = MutableStateFlow<Int?>(null)
    val restDaysBetween: StateFlow<Int?> = _restDaysBetween.asStateFlow()

    private val _exactDays = MutableStateFlow<List<WeekdayType>>(emptyList())
    val exactDays: StateFlow<List<WeekdayType>> = _exactDays.asStateFlow()

    /**
     * Each toggle builds a new list, so the flow's value changes whenever the contents differ.
     * Days stay in the order they were tapped, not in weekday order.
     */
    fun onDayToggled(dayOfWeek: WeekdayType) {
        val newDays = _exactDays.value.toMutableList().apply {
            if (contains(dayOfWeek)) {
                remove(dayOfWeek)
            } else {
                add(dayOfWeek)
            }
        }
        _exactDays.value = newDays
        // With no exact days left, fall back to three days per week
        if (newDays.isEmpty()) {
            _daysPerWeek.value = 3
            _restDaysBetween.value = null
        } else {
            _daysPerWeek.value = null
            _restDaysBetween.value = null
        }
    }

    /**
     * The value is stored without a range check.
     */
    fun onDaysPerWeekSelected(daysPerWeek: Int) {
        _daysPerWeek.value = daysPerWeek
        _restDaysBetween.value = null
        _exactDays.value = emptyList()
    }

    /**
     * The value is stored without a range check, and any exact days are cleared.
     */
    fun onRestBetweenDaysSelected(restDays: Int) {
        _daysPerWeek.value = null
        _restDaysBetween.value = restDays
        _exactDays.value = emptyList()
    }

}
