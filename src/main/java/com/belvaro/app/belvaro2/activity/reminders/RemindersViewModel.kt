package com.belvaro.app.belvaro2.activity.reminders

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.app.core2.api.schedule_generator.generateUpcomingWorkouts
import com.belvaro.app.belvaro2.receivers.WorkoutReminderBroadcastReceiver
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.RemindersPrefsRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.belvaro.lib.core.temp.repos.RemindersRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

/**
 * ViewModel for workout reminder configuration. Exposes reminder preferences and
 * their state.
 */
class RemindersViewModel(
    private val context: Context,
    private val remindersPrefsRepository: RemindersPrefsRepository,
    private val remindersRepository: RemindersRepository,
    private val databaseRepository: DatabaseRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val featureRepository: FeatureRepository,
) : ViewModel(), KoinComponent {

    // Theme
    private val _theme = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    val theme: StateFlow<Theme> = _theme.asStateFlow()

    // Notification permission state
    private val _hasNotificationPermission = MutableStateFlow(false)
    val hasNotificationPermission: StateFlow<Boolean> = _hasNotificationPermission.asStateFlow()

    // Same-day reminder state
    private val _sameDayEnabled = MutableStateFlow(false)
    val sameDayEnabled: StateFlow<Boolean> = _sameDayEnabled.asStateFlow()

    /**
     * Placeholder text shown until the first refreshState() replaces it with the stored time.
     */
    private val _sameDayTimeDisplay = MutableStateFlow("9:00 AM")
    val sameDayTimeDisplay: StateFlow<String> = _sameDayTimeDisplay.asStateFlow()

    // Day-before reminder state
    private val _dayBeforeEnabled = MutableStateFlow(false)
    val dayBeforeEnabled: StateFlow<Boolean> = _dayBeforeEnabled.asStateFlow()

    private val _dayBeforeTimeDisplay = MutableStateFlow("9:00 AM")
    val dayBeforeTimeDisplay: StateFlow<String> = _dayBeforeTimeDisplay.asStateFlow()

    // Time picker dialog visibility
    private val _showSameDayTimePicker = MutableStateFlow(false)
    val showSameDayTimePicker: StateFlow<Boolean> = _showSameDayTimePicker.asStateFlow()

    private val _showDayBeforeTimePicker = MutableStateFlow(false)
    val showDayBeforeTimePicker: StateFlow<Boolean> = _showDayBeforeTimePicker.asStateFlow()

    init {
        viewModelScope.launch {
            refreshState()
        }
    }

    /**
     * Refresh reminder state from preferences.
     */
    private suspend fun refreshState() {
        // Permission is re-read on every refresh because it can change outside the app, for
        // example in system settings while the screen is paused.
        _hasNotificationPermission.value = hasNotificationPermission()

        val remindersEnabled = remindersPrefsRepository.areRemindersEnabled()
        val hasPermission = _hasNotificationPermission.value
        // A stored "enabled" flag still shows both toggles off when notification permission is
        // missing, so the UI never claims reminders that cannot be posted.
        val effectivelyEnabled = remindersEnabled && hasPermission

        // Get current timing mode
        val currentMode = remindersPrefsRepository.getReminderTimingMode()

        // Update toggle states based on current timing mode
        when (currentMode) {
            RemindersPrefsRepository.ReminderTimingMode.SAME_DAY -> {
                _sameDayEnabled.value = effectivelyEnabled
                _dayBeforeEnabled.value = false
            }
            RemindersPrefsRepository.ReminderTimingMode.DAY_BEFORE -> {
                _sameDayEnabled.value = false
                _dayBeforeEnabled.value = effectivelyEnabled
            }
        }

        updateTimeDisplays()
    }

    /**
     * Update time display values from preferences.
     */
    private fun updateTimeDisplays() {
        val sameDayHour = remindersPrefsRepository.getSameDayReminderHour()
        val sameDayMinute = remindersPrefsRepository.getSameDayReminderMinute()
        val dayBeforeHour = remindersPrefsRepository.getDayBeforeReminderHour()
        val dayBeforeMinute = remindersPrefsRepository.getDayBeforeReminderMinute()

        _sameDayTimeDisplay.value = formatTime(sameDayHour, sameDayMinute)
        _dayBeforeTimeDisplay.value = formatTime(dayBeforeHour, dayBeforeMinute)
    }

    /**
     * Format hour and minute to 12-hour time string.
     */
    private fun formatTime(hour: Int, minute: Int): String {
        // Maps 24-hour input to 12-hour text, e.g. 0:05 becomes "12:05 AM", 12:30 becomes "12:30
        // PM" and 17:00 becomes "5:00 PM".
        val amPm = if (hour < 12) "AM" else "PM"
        val displayHour = when {
            hour == 0 -> 12
            hour > 12 -> hour - 12
            else -> hour
        }
        // Minutes are zero-padded to two digits, so 9 and 5 give "9:05 AM".
        return String.format("%d:%02d %s", displayHour, minute, amPm)
    }

    /**
     * Check if the app has notification permission.
     */
    private fun hasNotificationPermission(): Boolean {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); below that it is
        // treated as granted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS,
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true // No runtime permission needed on older Android versions
        }
    }

    /**
     * Handle same-day reminder toggle.
     */
    fun onSameDayToggled(enabled: Boolean) {
        viewModelScope.launch {
            // Enabling needs the cached permission flag; when it is false nothing is written and
            // refreshState() below resets the toggle to its stored value, so the switch cannot
            // stay on without permission.
            if (enabled && hasNotificationPermission.value) {
                remindersPrefsRepository.setRemindersEnabled(true)
                remindersPrefsRepository.setReminderTimingMode(
                    RemindersPrefsRepository.ReminderTimingMode.SAME_DAY
                )
                rescheduleReminders()
            } else if (!enabled && !_dayBeforeEnabled.value) {
                remindersPrefsRepository.setRemindersEnabled(false)
                cancelAllReminders()
            }
            refreshState()
        }
    }

    /**
     * Handle day-before reminder toggle.
     */
    fun onDayBeforeToggled(enabled: Boolean) {
        viewModelScope.launch {
            if (enabled && hasNotificationPermission.value) {
                remindersPrefsRepository.setRemindersEnabled(true)
                remindersPrefsRepository.setReminderTimingMode(
                    RemindersPrefsRepository.ReminderTimingMode.DAY_BEFORE
                )
                rescheduleReminders()
            } else if (!enabled && !_sameDayEnabled.value) {
                remindersPrefsRepository.setRemindersEnabled(false)
                cancelAllReminders()
            }
            refreshState()
        }
    }

    /**
     * Called when time picker button is clicked for same-day.
     */
    fun onSameDayTimeClicked() {
        _showSameDayTimePicker.value = true
    }

    /**
     * Dismiss the same-day time picker dialog.
     */
    fun onSameDayTimePickerDismissed() {
        _showSameDayTimePicker.value = false
    }

    /**
     * Dismiss the day-before time picker dialog.
     */
    fun onDayBeforeTimePickerDismissed() {
        _showDayBeforeTimePicker.value = false
    }

    /**
     * Called when time picker button is clicked for day-before.
     */
    fun onDayBeforeTimeClicked() {
        _showDayBeforeTimePicker.value = true
    }

    /**
     * Called after same-day reminder time is selected.
     */
    fun onSameDayTimeSelected(hour: Int, minute: Int) {
        viewModelScope.launch {
            remindersPrefsRepository.setSameDayReminderHour(hour)
            remindersPrefsRepository.setSameDayReminderMinute(minute)
            updateTimeDisplays()
            _showSameDayTimePicker.value = false
            // Only reschedule if same-day is active
            if (_sameDayEnabled.value) {
                rescheduleReminders()
            }
        }
    }

    /**
     * Called after day-before reminder time is selected.
     */
    fun onDayBeforeTimeSelected(hour: Int, minute: Int) {
        viewModelScope.launch {
            remindersPrefsRepository.setDayBeforeReminderHour(hour)
            remindersPrefsRepository.setDayBeforeReminderMinute(minute)
            updateTimeDisplays()
            _showDayBeforeTimePicker.value = false
            // Only reschedule if day-before is active
            if (_dayBeforeEnabled.value) {
                rescheduleReminders()
            }
        }
    }

    /**
     * Called after notification permission is granted or denied.
     * @param granted Whether permission was granted
     */
    fun onPermissionResult(granted: Boolean) {
        // A denial is recorded here without a refresh, so the toggles keep their current values
        // until the next refreshState() call.
        _hasNotificationPermission.value = granted
        // Only refresh state if permission was granted; toggle state follows the timing mode
        if (granted) {
            viewModelScope.launch {
                refreshState()
            }
        }
    }

    /**
     * Reschedule all workout reminders.
     */
    private suspend fun rescheduleReminders() {
        // Schedules are rebuilt from freshly generated upcoming workouts rather than patched, so a
        // changed time or mode replaces every pending reminder.
        try {
            val upcomingWorkouts = generateUpcomingWorkouts(
                databaseRepository,
                sharedPrefsRepository,
            )
            remindersRepository.rescheduleWorkoutReminders(upcomingWorkouts, WorkoutReminderBroadcastReceiver::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancel all workout reminders.
     */
    private suspend fun cancelAllReminders() {
        try {
            remindersRepository.cancelAllWorkoutReminders()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called when the screen resumes to refresh state
     */
    fun onResume() {
        // Refreshing on resume picks up permission changes made while the screen was in the
        // background.
        viewModelScope.launch {
            refreshState()
        }
    }
}
