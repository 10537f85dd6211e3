package com.belvaro.app.compose.screen.import_program

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvaro.app.compose.data.util.convertWeight
import com.belvaro.app.firebase.share.FirebaseProgramSharingRepository
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

import org.koin.core.component.KoinComponent

/**
 * Shows a program someone shared and stores it among the user's programs on request.
 */
class ImportProgramViewModel(
    private val databaseRepository: DatabaseRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val programSharingRepository: FirebaseProgramSharingRepository,
) : ViewModel(), KoinComponent {

    enum class ImportResult {
        SUCCESS,
        FAILURE
    }

    /**
     * Read once at construction; later theme changes in prefs are not picked up here.
     */
    private val _theme = MutableStateFlow(value = sharedPrefsRepository.getTheme(false))
    val theme = _theme.asStateFlow()

    /**
     * Null means the program has not been loaded yet. loadSharedProgram and onClickImportProgram
     * both test for it.
     */
    private val _programDefinitionFlow = MutableStateFlow<ProgramDefinition?>(value = null)
    val programDefinitionFlow = _programDefinitionFlow.asStateFlow()

    /**
     * Without replay, a result emitted while no collector is subscribed is lost; the screen starts
     * the load only once it collects.
     */
    private val _finishSignal = MutableSharedFlow<ImportResult>(extraBufferCapacity = 1)
    /**
     * The buffer of one lets an emit return without waiting for a slow collector to take the
     * result.
     */
    val finishSignal = _finishSignal.asSharedFlow()

    /**
     * Fetches the shared program with this id once; a failed fetch ends the screen with FAILURE.
     * Later calls, after a recreation, keep the program already loaded.
     */
    fun loadSharedProgram(programId: String) {
        // A recreated screen calls this again. The guard skips the fetch once a program is loaded.
        if (_programDefinitionFlow.value != null) return
        viewModelScope.launch {
            // A successful fetch hands off to initialize, which emits in a second coroutine after
            // the unit lookup.
            programSharingRepository.importSharedProgram(programId)
                .onSuccess { initialize(it) }
                .onFailure { _finishSignal.emit(value = ImportResult.FAILURE) }
        }
    }

    /**
     * Database settings win over the shared-prefs unit; the program is converted before anyone
     * observes it.
     */
    fun initialize(programDefinition: ProgramDefinition) {
        viewModelScope.launch {
            val settings = databaseRepository.getSettings()
            // A unit in the database settings wins. The shared preference is used only when there
            // are no settings or no unit.
            val weightUnit = settings?.weightUnit ?: sharedPrefsRepository.getWeightUnit()
            // The program is converted before emission, so collectors never see it in the original
            // units.
            _programDefinitionFlow.emit(value = programDefinition.convertWeight(weightUnit))
        }
    }

    fun onClickImportProgram() {
        viewModelScope.launch {
            // Importing before initialize has emitted reports FAILURE rather than inserting
            // nothing.
            val finalProgramDefinition = _programDefinitionFlow.value ?: run {
                _finishSignal.emit(value = ImportResult.FAILURE)
                return@launch
            }

            try {
                // The stored copy is marked dirty, so the next sync takes it to the user's account;
                // the shown definition itself is left unchanged.
                databaseRepository.insertOrUpdateProgramDefinition(
                    finalProgramDefinition.copy(isDirty = true)
                )
                _finishSignal.emit(value = ImportResult.SUCCESS)
            } catch (e: Exception) {
                _finishSignal.emit(value = ImportResult.FAILURE)
            }
        }
    }
}
