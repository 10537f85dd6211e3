/*
 * Holds one program definition for import, converted to the user's weight unit, and saves it to
 * the database as the active program when the user confirms. initialize must run first: it fills
 * programDefinitionFlow from a coroutine, and onClickImportProgram reads only that flow's current
 * value. Each import attempt ends with one SUCCESS or FAILURE emitted on finishSignal for the
 * screen to react to.
 */
package com.belvaro.compose.screen.import_program

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvaro.compose.data.util.convertWeight
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

import org.koin.core.KoinComponent

class ImportProgramViewModel(
    private val databaseRepository: DatabaseRepository,
    private val sharedPrefsRepository: SharedPrefsRepository
) : ViewModel(), KoinComponent {

    enum class ImportResult {
        SUCCESS,
        FAILURE
    }

    private val _theme = MutableStateFlow(value = sharedPrefsRepository.getTheme(false))
    val theme = _theme.asStateFlow()

    private val _programDefinitionFlow = MutableStateFlow<ProgramDefinition?>(value = null)
    val programDefinitionFlow = _programDefinitionFlow.asStateFlow()

    /**
     * The one extra buffer slot lets emit return without suspending while a collector is slow;
     * with no collector at all the signal is dropped, because there is no replay.
     */
    private val _finishSignal = MutableSharedFlow<ImportResult>(extraBufferCapacity = 1)
    val finishSignal = _finishSignal.asSharedFlow()

    fun initialize(programDefinition: ProgramDefinition) {
        viewModelScope.launch {
            val settings = databaseRepository.getSettings()
            // A stored settings row takes priority, and the shared preference unit is used only
            // when getSettings returns null.
            val weightUnit = settings?.weightUnit ?: sharedPrefsRepository.getWeightUnit()
            _programDefinitionFlow.emit(value = programDefinition.convertWeight(weightUnit))
        }
    }

    fun onClickImportProgram() {
        viewModelScope.launch {
            // If initialize has not emitted yet, the import reports FAILURE at once instead of
            // waiting for a definition.
            val finalProgramDefinition = _programDefinitionFlow.value ?: run {
                _finishSignal.emit(value = ImportResult.FAILURE)
                return@launch
            }

            try {
                // The copy is saved with isActive set to true, while the definition held in the
                // flow keeps its own flag.
                databaseRepository.insertOrUpdateProgramDefinition(
                    finalProgramDefinition.copy(isActive = true)
                )
                _finishSignal.emit(value = ImportResult.SUCCESS)
            } catch (e: Exception) {
                _finishSignal.emit(value = ImportResult.FAILURE)
            }
        }
    }
}
