/*
 * Holds the state for a screen where the user picks the lifting and body weight units and turns
 * body weight on or off in workouts and graphs. Each value starts from the shared preferences and
 * is exposed as a flow that the UI collects. Each handler launches on viewModelScope, writes the
 * new value to the preferences and then emits it. Unit changes also go to the settings record in
 * the database when one exists. At creation a coroutine reconciles both stores.
 */
package com.belvaro.app.compose.screen.weight_unit.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.koin.core.component.KoinComponent

class WeightUnitViewModel(
    private val databaseRepository: DatabaseRepository,
    private val sharedPrefsRepository: SharedPrefsRepository
) : ViewModel(), KoinComponent {
    /**
     * The flows are seeded synchronously from the preferences, so the UI has a value before the
     * init coroutine finishes its reconciliation.
     */
    private val _theme = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    val theme = _theme.asStateFlow()

    private val _weightUnit = MutableStateFlow(sharedPrefsRepository.weightUnit)
    val weightUnit = _weightUnit

    private val _bodyWeightUnit = MutableStateFlow(sharedPrefsRepository.bodyWeightUnit)
    val bodyWeightUnit = _bodyWeightUnit

    private val _bodyWeightInWorkoutsEnabled =
        MutableStateFlow(sharedPrefsRepository.isBodyWeightEnabledInWorkouts)
    val bodyWeightInWorkoutsEnabled = _bodyWeightInWorkoutsEnabled.asStateFlow()

    private val _bodyWeightInGraphsEnabled =
        MutableStateFlow(sharedPrefsRepository.isBodyWeightEnabledInGraphs)
    val bodyWeightInGraphsEnabled = _bodyWeightInGraphsEnabled.asStateFlow()

    fun onBodyWeightInGraphsToggled() {
        with(viewModelScope) {
            launch {
                // The new value is derived from the stored preference rather than from the flow:
                // if the preference reads false, it is set to true and true is emitted, so the
                // flow follows the preference.
                val bodyWeightInGraphsEnabled = sharedPrefsRepository.isBodyWeightEnabledInGraphs

                with(sharedPrefsRepository) {
                    isBodyWeightEnabledInGraphs = !bodyWeightInGraphsEnabled
                }

                _bodyWeightInGraphsEnabled.emit(!bodyWeightInGraphsEnabled)
            }
        }
    }

    fun onBodyWeightInWorkoutsToggled() {
        with(viewModelScope) {
            launch {
                val bodyWeightInWorkoutsEnabled = sharedPrefsRepository.isBodyWeightEnabledInWorkouts

                with(sharedPrefsRepository) {
                    isBodyWeightEnabledInWorkouts = !bodyWeightInWorkoutsEnabled
                }

                _bodyWeightInWorkoutsEnabled.emit(!bodyWeightInWorkoutsEnabled)
            }
        }
    }

    /**
     * When no settings record exists, the database is left alone, but the preference and flow are
     * still updated.
     */
    fun onBodyWeightUnitChanged(bodyWeightUnit: Weight.Unit) {
        with(viewModelScope) {
            launch {
                databaseRepository.getSettings()?.let { settings ->
                    if (settings.bodyweightUnit != bodyWeightUnit) settings.isDirty = true

                    settings.bodyweightUnit = bodyWeightUnit
                    databaseRepository.insertOrUpdateSettings(settings)
                }

                // Inside this with block, the receiver-qualified assignment targets the
                // repository's property, not the parameter of the same name.
                with(sharedPrefsRepository) {
                    this.bodyWeightUnit = bodyWeightUnit
                    _bodyWeightUnit.emit(bodyWeightUnit)
                }
            }
        }
    }

    fun onWeightUnitChanged(weightUnit: Weight.Unit) {
        with(viewModelScope) {
            launch {
                databaseRepository.getSettings()?.let { settings ->
                    if (settings.weightUnit != weightUnit) settings.isDirty = true
                    settings.weightUnit = weightUnit

                    databaseRepository.insertOrUpdateSettings(settings)
                }

                with(sharedPrefsRepository) {
                    this.weightUnit = weightUnit
                    _weightUnit.emit(weightUnit)
                }
            }
        }
    }

    init {
        // Syncs the units between the stored settings and the preferences:
        // a unit in the settings overrides the preference, a missing one is filled in from it
        with(viewModelScope) {
            launch {
                val settings = databaseRepository.getSettings()

                val prefsWeightUnit = sharedPrefsRepository.weightUnit
                // Example: if the preferences hold one unit and the settings another, the settings
                // value replaces the preference and is emitted. If they match, nothing happens.
                val savedWeightUnit = databaseRepository.getSettings()?.weightUnit
                if (savedWeightUnit != null && savedWeightUnit != prefsWeightUnit) {
                    sharedPrefsRepository.weightUnit = savedWeightUnit
                    _weightUnit.emit(savedWeightUnit)
                } else if (savedWeightUnit == null && settings != null) {
                    settings.weightUnit = prefsWeightUnit
                    settings.isDirty = true
                }

                val prefsBodyWeightUnit = sharedPrefsRepository.bodyWeightUnit
                // The body weight unit is reconciled the same way, independently of the lifting
                // unit, so either one can be filled in while the other overrides.
                val savedBodyWeightUnit = databaseRepository.getSettings()?.bodyweightUnit
                if (savedBodyWeightUnit != null && savedBodyWeightUnit != prefsBodyWeightUnit) {
                    sharedPrefsRepository.bodyWeightUnit = savedBodyWeightUnit
                    _bodyWeightUnit.emit(savedBodyWeightUnit)
                } else if (savedBodyWeightUnit == null && settings != null) {
                    settings.bodyweightUnit = prefsBodyWeightUnit
                    settings.isDirty = true
                }

                // The settings object is saved only once, after both units are reconciled, so a
                // fill-in from either preference reaches the database in this single write; it is
                // skipped when no settings exist or nothing was filled in, so this early copy never
                // overwrites a unit picked on the screen meanwhile.
                if (savedWeightUnit == null || savedBodyWeightUnit == null) {
                    settings?.let { databaseRepository.insertOrUpdateSettings(it) }
                }
            }
        }
    }
}
