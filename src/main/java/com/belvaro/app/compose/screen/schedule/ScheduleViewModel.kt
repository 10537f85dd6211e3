package com.belvaro.app.compose.screen.schedule

import androidx.lifecycle.ViewModel
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.settings.WeekdayType
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.KoinComponent

/**
 * At most one of the three selectors holds a value at a time; every setter below clears the other
 * two.
 */
class ScheduleViewModel(
    private val sharedPrefsRepository: SharedPrefsRepository
) : ViewModel(), KoinComponent {

    /**
     * The theme is read once at construction; later changes to the stored theme do not reach this
     * flow.
     */
    private val _theme = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    val theme: StateFlow<Theme> = _theme.asStateFlow()

    // State for daysPerWeek (Mode: Default)
    private val _daysPerWeek = MutableStateFlow<Int?>(null)
    val daysPerWeek: StateFlow<Int?> = _daysPerWeek.asStateFlow()

    // State for restDaysBetween (Mode: Rest Between Days)
    private val _restDaysBetween = MutableStateFlow<Int?>(null)
    val restDaysBetween: StateFlow<Int?> = _restDaysBetween.asStateFlow()

    // State for exactDays (Mode: Exact Days)
    private val _exactDays = MutableStateFlow<List<WeekdayType>>(emptyList())
    val exactDays: StateFlow<List<WeekdayType>> = _exactDays.asStateFlow()

    // Initial state (not reactive); setting it loads the selectors from it
    var initialScheduleData: ScheduleData? = null
        set(value) {
            // Assigning null stores null but leaves the three selector flows holding their current
            // values.
            field = value
            // Load initial values from ScheduleData if available
            value?.let {
                // A null list and an empty list are treated alike, so neither selects the
                // exact-days mode and the next branch decides.
                val exactDays = it.exactDays ?: emptyList()
                val restDays = it.restDays
                val daysPerWeek = it.daysPerWeek

                // Apply mode logic to determine which selector to show
                when {
                    exactDays.isNotEmpty() -> {
                        // Show exactDays mode
                        _exactDays.value = exactDays
                        _daysPerWeek.value = null
                        _restDaysBetween.value = null
                    }

                    // Precedence is exact days, then rest days, then days per week; a non-empty
                    // day list wins even when restDays is also set.
                    restDays != null -> {
                        // Show restDaysBetween mode
                        _restDaysBetween.value = restDays
                        _daysPerWeek.value = null
                        _exactDays.value = emptyList()
                    }

                    else -> {
                        // Show daysPerWeek mode with provided value or default of 3
                        _daysPerWeek.value = daysPerWeek ?: 3
                        _exactDays.value = emptyList()
                        _restDaysBetween.value = null
                    }
                }
            }
        }

    // Method to update exactDays when user toggles a day (mutual exclusivity)
    fun onDayToggled(dayOfWeek: WeekdayType) {
        val currentDays = _exactDays.value.toMutableList()
        val isSelected = currentDays.contains(dayOfWeek)

        if (isSelected) {
            // The list holds each day at most once because a day is only added when it is absent.
            currentDays.remove(dayOfWeek)
        } else {
            currentDays.add(dayOfWeek)
        }

        _exactDays.value = currentDays

        // Mutual exclusivity: if exactDays has selections, clear other modes
        // If exactDays becomes empty, reset to default mode (3 days)
        if (currentDays.isEmpty()) {
            _daysPerWeek.value = 3
            _restDaysBetween.value = null
        } else {
            _daysPerWeek.value = null
            _restDaysBetween.value = null
        }
    }

    // Method to update daysPerWeek (Mode: Default)
    fun onDaysPerWeekSelected(daysPerWeek: Int) {
        _daysPerWeek.value = daysPerWeek
        // Mutual exclusivity: clear other modes
        _restDaysBetween.value = null
        _exactDays.value = emptyList()
    }

    // Method to update restDaysBetween (Mode: Rest Between Days)
    fun onRestBetweenDaysSelected(restDays: Int) {
        // Mutual exclusivity: clear other modes
        _daysPerWeek.value = null
        _restDaysBetween.value = restDays
        _exactDays.value = emptyList()
    }
}
