/*
 * Exposes the theme, the weight and body-weight units, and two body-weight toggles as state flows,
 * each seeded once from shared preferences at construction. Each handler launches in
 * viewModelScope, writes preferences first and then emits, so collectors see the value just
 * persisted. Unit changes also update the database settings when a settings record exists. The
 * theme flow is never updated after construction.
 */
package com.belvaro.feat2.weightunit.api.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent

class WeightUnitViewModel(
    private val databaseRepository: DatabaseRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
) : ViewModel(), KoinComponent {

    private val _theme = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    val theme: StateFlow<Theme> = _theme.asStateFlow()

    private val _weightUnit = MutableStateFlow(sharedPrefsRepository.weightUnit)
    val weightUnit = _weightUnit

    private val _bodyWeightUnit = MutableStateFlow(sharedPrefsRepository.bodyWeightUnit)
    val bodyWeightUnit = _bodyWeightUnit

    private val _bodyWeightInWorkoutsEnabled = MutableStateFlow(sharedPrefsRepository.isBodyWeightEnabledInWorkouts)
    val bodyWeightInWorkoutsEnabled = _bodyWeightInWorkoutsEnabled.asStateFlow()

    private val _bodyWeightInGraphsEnabled = MutableStateFlow(sharedPrefsRepository.isBodyWeightEnabledInGraphs)
    val bodyWeightInGraphsEnabled = _bodyWeightInGraphsEnabled.asStateFlow()

    fun onBodyWeightInGraphsToggled() {
        viewModelScope.launch {
            // Reads the stored flag rather than the flow value, so the toggle inverts what
            // preferences hold; for example, stored true becomes false in both preferences and the
            // flow.
            val isGraphsEnabled = sharedPrefsRepository.isBodyWeightEnabledInGraphs
            sharedPrefsRepository.isBodyWeightEnabledInGraphs = !isGraphsEnabled
            _bodyWeightInGraphsEnabled.emit(!isGraphsEnabled)
        }
    }

    fun onBodyWeightInWorkoutsToggled() {
        viewModelScope.launch {
            // Uses the same read, invert, write, emit order as the graphs toggle.
            val isWorkoutsEnabled = sharedPrefsRepository.isBodyWeightEnabledInWorkouts
            sharedPrefsRepository.isBodyWeightEnabledInWorkouts = !isWorkoutsEnabled
            _bodyWeightInWorkoutsEnabled.emit(!isWorkoutsEnabled)
        }
    }

    fun onBodyWeightUnitChanged(bodyWeightUnit: Weight.Unit) {
        viewModelScope.launch {
            // With no stored settings, the database step is skipped, but preferences and the flow
            // still change.
            databaseRepository.getSettings()?.let {
                // Marks the settings dirty only when the stored unit actually changes
                it.updateIfDiffers(Settings::bodyweightUnit, bodyWeightUnit)
                // Saved even when the unit was already the same.
                databaseRepository.insertOrUpdateSettings(it)
            }
            // Preferences are written before emitting, so a collector reading preferences sees the
            // new unit.
            sharedPrefsRepository.bodyWeightUnit = bodyWeightUnit
            _bodyWeightUnit.emit(bodyWeightUnit)
        }
    }

    fun onWeightUnitChanged(weightUnit: Weight.Unit) {
        viewModelScope.launch {
            databaseRepository.getSettings()?.let {
                // Mirrors the body-weight path, updating the weightUnit field instead.
                it.updateIfDiffers(Settings::weightUnit, weightUnit)
                databaseRepository.insertOrUpdateSettings(it)
            }
            sharedPrefsRepository.weightUnit = weightUnit
            _weightUnit.emit(weightUnit)
        }
    }
}
