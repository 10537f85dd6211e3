/*
 * Backs the Programs tab with state flows for the stored programs, the selected program, the
 * weight unit and the item being edited, plus one-shot shared flows for navigation, external links
 * and share results. Many actions come as a pressed/confirmed pair: the pressed handler checks
 * ProStatus, stores its target in an edited* flow and emits a Navigation event, and the confirmed
 * handler reads that flow back, writes to DatabaseRepository and reloads. reloadFromDatabase
 * rebuilds the card list, adds placeholder cards for built-in programs, orders cards by the saved
 * arrangement and resolves the selection from settings. Clearing the view model starts a sync with
 * the server.
 */
package com.belvaro.app.compose.screen.programs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.app.analytics.api.AnalyticsRepo
import com.belvaro.app.compose.data.defaults.defaultWorkoutA
import com.belvaro.app.compose.data.defaults.defaultWorkoutB
import com.belvaro.app.compose.data.defaults.defaultWorkoutC
import com.belvaro.app.compose.data.defaults.defaultWorkoutD
import com.belvaro.app.compose.data.defaults.defaultWorkoutE
import com.belvaro.app.compose.data.defaults.defaultWorkoutF
import com.belvaro.app.compose.data.util.changeSetsReps
import com.belvaro.app.compose.data.util.convertWeight
import com.belvaro.app.compose.data.util.extractFullWorkoutDefinition
import com.belvaro.app.compose.data.util.generateFromSkeleton
import com.belvaro.app.compose.data.util.insertWorkout
import com.belvaro.app.compose.data.util.removeWorkout
import com.belvaro.app.compose.data.util.updateExercise
import com.belvaro.app.compose.data.util.updateWeight
import com.belvaro.app.compose.data.util.updateWorkoutDefinition
import com.belvaro.app.compose.screen.schedule.ScheduleData
import com.belvaro.app.compose.util.removeExercise
import com.belvaro.app.compose.util.updateExercise
import com.belvaro.app.firebase.share.FirebaseProgramSharingRepository
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.api.timer.TimerRepository
import com.belvaro.lib.core.temp.data.RemoteDataRepository
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.data.sync.DataSyncRepository
import com.belvaro.lib.core.temp.data.util.generator.FirebaseIdGenerator
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

/**
 * State and actions of the Programs tab: the program cards, the workouts, weights and sets/reps of
 * the selected program, and the dialogs and screens they open. Every write goes to the database and
 * is followed by a reload, so the flows always show what is stored.
 */
class ProgramsViewModel(
  private val databaseRepository: DatabaseRepository,
  private val featureRepository: FeatureRepository,
  internal val sharedPrefsRepository: SharedPrefsRepository,
  private val syncRepository: DataSyncRepository,
  private val remoteDataRepository: RemoteDataRepository,
  private val timerRepository: TimerRepository,
  private val programSharingRepository: FirebaseProgramSharingRepository,
  private val analyticsRepo: AnalyticsRepo
) : ViewModel(), KoinComponent {

  /**
   * Program id whose selection was held back because a workout was still open;
   * onChangeProgramConfirmed retries onProgramSelected with it after deleting that workout.
   */
  private var pendingProgramSwitch: String? = null
  /**
   * Id recorded by onResetProgramPressed when it shows the reset dialog; onResetProgramConfirmed
   * routes by it only when no matching program definition was found.
   */
  private var resetedProgramId: String? = null
  /**
   * Ids of the built-in programs. They are kept out of the saved card arrangement and turn on
   * reset availability, and a built-in id with no stored definition or workouts is sent to its
   * setup screen instead of being selected.
   */
  private val defaultProgramIds = listOf(
    "SL5x5",
    "SL5x5Lite",
    "SL5x5Mini",
    "SL5x5Plus",
    "SL5x5Ultra",
    "SL5x5UltraMax",
    "SL_Madcow5x5",
    "SLQuarantine",
    "SLIntermediate5x5"
  )

  /**
   * Read once at construction with the argument false; nothing in this class writes it again.
   */
  private val _theme = MutableStateFlow(sharedPrefsRepository.getTheme(false))

  /**
   * Cards shown on the tab: stored programs that have workouts plus built-in placeholders, with
   * weights converted to the user's unit and ordered by the saved arrangement.
   */
  private val _allPrograms = MutableStateFlow<List<ProgramDefinition>>(emptyList())
  val allPrograms = _allPrograms.asStateFlow()

  /**
   * Ids of stored programs with workouts, taken before placeholders are added, so a placeholder
   * card never appears here.
   */
  private val _programIdsThatCanBeDuplicated = MutableStateFlow<List<String>>(emptyList())
  val programIdsThatCanBeDuplicated = _programIdsThatCanBeDuplicated.asStateFlow()

  /**
   * The entry of allPrograms whose id matches settings.workoutProgram, or null when there is none;
   * workout and exercise edits start from this converted copy.
   */
  private val _selectedProgram = MutableStateFlow<ProgramDefinition?>(null)
  val selectedProgram = _selectedProgram.asStateFlow()

  /**
   * Stays kilograms before the first reload and whenever no settings row exists.
   */
  private val _weightUnit = MutableStateFlow<Weight.Unit>(Weight.Unit.KILOGRAMS)
  val weightUnit = _weightUnit.asStateFlow()

  /**
   * Program targeted by the last duplicate, delete, reset or rename press; the matching confirm
   * handler reads it back, so a press must come before its confirm.
   */
  private val _editedProgramDefinition = MutableStateFlow<ProgramDefinition?>(null)
  val editedProgramDefinition = _editedProgramDefinition.asStateFlow()

  /**
   * Workout targeted by the last rename, edit, weight or sets/reps press; onExerciseEdited and
   * onExerciseRemoved do nothing while it is null.
   */
  private val _editedWorkoutDefinition = MutableStateFlow<WorkoutDefinition?>(null)
  val editedWorkoutDefinition = _editedWorkoutDefinition.asStateFlow()

  /**
   * Exercise picked for a weight or sets/reps change; onExerciseEdited passes it as the old
   * exercise to replace.
   */
  private val _editedExercise = MutableStateFlow<Exercise?>(null)
  val editedExercise = _editedExercise.asStateFlow()

  /**
   * Resolved once when the view model is built; nothing in this class updates it afterwards, so
   * every gate below sees the status from construction time.
   */
  private val _proStatus = MutableStateFlow(resolveProStatus())
  val proStatus = _proStatus.asStateFlow()

  /**
   * Stays false until a reload finds a selected program; a reload with no selection leaves the
   * last value in place.
   */
  private val _isResetAvailable = MutableStateFlow(false)

  /**
   * One-shot events with no replay: an event emitted while nothing collects is lost, and tryEmit
   * fails and drops the event when the single buffer slot is already taken.
   */
  private val _navigation = MutableSharedFlow<Navigation>(extraBufferCapacity = 1)
  val navigation = _navigation.asSharedFlow()

  /**
   * Fed by onProgramInfoPressed with the address as given, under the same one-slot, no-replay
   * rules as navigation.
   */
  private val _goToExternalUrlFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)

  /**
   * Carries the Result from the sharing repository, so a failure reaches the screen as a failed
   * Result instead of being thrown here.
   */
  private val _programSharingUrlFlow = MutableSharedFlow<Result<String>>(extraBufferCapacity = 1)
  val programSharingUrlFlow = _programSharingUrlFlow.asSharedFlow()

  /**
   * The theme read from the preferences when the view model was made.
   */
  fun getTheme(): StateFlow<Theme> = _theme.asStateFlow()

  /**
   * True while the selected program is a built-in one, which can be reset to a fresh setup.
   */
  fun isResetAvailable(): StateFlow<Boolean> = _isResetAvailable.asStateFlow()

  /**
   * Addresses of program information pages to open in a browser.
   */
  fun getGoToExternalUrlFlow(): SharedFlow<String> = _goToExternalUrlFlow.asSharedFlow()

  /**
   * The first reload runs at construction, so the flows hold their empty defaults until it
   * completes.
   */
  init {
    // load programs
    viewModelScope.launch {
      reloadFromDatabase()
    }
  }

  override fun onCleared() {
    super.onCleared()
    // viewModelScope is cancelled when the view model is cleared, so the sync is launched in
    // GlobalScope to run past this point. The dirty flag passed along looks only at the selected
    // program.
    GlobalScope.launch {
      val hasDirtyPrograms = (_selectedProgram.value?.isDirty) == true

      syncRepository.syncDataWithServer(
        databaseRepository,
        remoteDataRepository,
        hasDirtyPrograms
      )
    }
  }

  /**
   * Reloads when the screen comes back, picking up anything written to the database or the saved
   * arrangement while it was away.
   */
  public fun onResume() {
    viewModelScope.launch {
      reloadFromDatabase()
    }
  }

  /**
   * Rebuilds every flow from storage in a fixed order: unit, program list, placeholders, unit
   * conversion, arrangement, ordering, selection. Write handlers call it after their database
   * write finishes so the flows show the written data.
   */
  private suspend fun reloadFromDatabase() {
    val settings = databaseRepository.getSettings()
    _weightUnit.value = settings?.weightUnit ?: Weight.Unit.KILOGRAMS
    // workouts?.isEmpty() == false keeps only programs whose workout list is present and
    // non-empty; a null list yields null, which is not equal to false.
    val allPrograms =
      databaseRepository.getAllProgramDefinitions().filter { it.workouts?.isEmpty() == false }
        .toMutableList()
    _programIdsThatCanBeDuplicated.value = allPrograms.map { it.id }
    // Each missing built-in program gets a placeholder card with no workout ids, but only when at
    // least one stored program exists. Each is put at index 1, pushing earlier placeholders down:
    // with stored [P], Lite then Mini give [P, Mini, Lite]. The sort further down reorders the
    // list again.
    if (allPrograms.isNotEmpty() && allPrograms.none { it.id == "SL5x5Lite" }) {
      allPrograms.add(
        1,
        ProgramDefinition(
          id = "SL5x5Lite",
          name = "BelvaRo 5×5 Lite",
          scheduledDaysPerWeek = 3,
          workoutIds = emptyList()
        )
      )
    }
    if (allPrograms.isNotEmpty() && allPrograms.none { it.id == "SL5x5Mini" }) {
      allPrograms.add(
        1,
        ProgramDefinition(
          id = "SL5x5Mini",
          name = "BelvaRo 5×5 Mini",
          scheduledDaysPerWeek = 3,
          workoutIds = emptyList()
        )
      )
    }
    if (allPrograms.isNotEmpty() && allPrograms.none { it.id == "SL5x5Plus" }) {
      allPrograms.add(
        1,
        ProgramDefinition(
          id = "SL5x5Plus",
          name = "BelvaRo 5×5 Plus",
          scheduledDaysPerWeek = 3,
          workoutIds = emptyList()
        )
      )
    }
    if (allPrograms.isNotEmpty() && allPrograms.none { it.id == "SL5x5Ultra" }) {
      allPrograms.add(
        1,
        ProgramDefinition(
          id = "SL5x5Ultra",
          name = "BelvaRo 5×5 Ultra",
          scheduledDaysPerWeek = 4,
          workoutIds = emptyList()
        )
      )
    }
    if (allPrograms.isNotEmpty() && allPrograms.none { it.id == "SL5x5UltraMax" }) {
      allPrograms.add(
        1,
        ProgramDefinition(
          id = "SL5x5UltraMax",
          name = "BelvaRo 5×5 Ultra Max",
          scheduledDaysPerWeek = 5,
          workoutIds = emptyList()
        )
      )
    }
    if (allPrograms.isNotEmpty() && allPrograms.none { it.id == "SLIntermediate5x5" }) {
      allPrograms.add(
        1,
        ProgramDefinition(
          id = "SLIntermediate5x5",
          name = "BelvaRo 5×5 Intermediate",
          scheduledDaysPerWeek = 3,
          workoutIds = emptyList()
        )
      )
    }
    if (allPrograms.isNotEmpty() && allPrograms.none { it.id == "SL_Madcow5x5" }) {
      // Madcow goes to index 2 instead of 1, one slot behind whatever sits at index 1 at this
      // point.
      allPrograms.add(2, ProgramDefinition(id = "SL_Madcow5x5", name = "Madcow 5×5", scheduledDaysPerWeek = 3, workoutIds = emptyList()))
    }
    if (allPrograms.isNotEmpty() && allPrograms.none { it.id == "SLQuarantine" }) {
      allPrograms.add(
        1,
        ProgramDefinition(
          id = "SLQuarantine",
          name = "Quarantine",
          scheduledDaysPerWeek = 3,
          workoutIds = emptyList()
        )
      )
    }
    // Conversion comes after the placeholders are added, so every card, placeholders included,
    // goes through convertWeight.
    val allProgramsConverted = allPrograms.map {
      it.convertWeight(_weightUnit.value)
    }
    // Adjust programArrangement
    val programArrangement = sharedPrefsRepository.getProgramArrangement().toMutableList()
    // The arrangement is rebuilt from user programs only: stored ids that still exist keep their
    // order, then ids not yet stored are appended. For example stored [b, x, a] with user ids [a,
    // b, c] gives [b, a, c]; x is dropped because its program is gone.
    val adjustedProgramArrangement = mutableListOf<String>()
    val allUserProgramIds =
      filterOutDefaultPrograms(allProgramsConverted).map { it.id }
    for (id in programArrangement) {
      if (allUserProgramIds.contains(id)) {
        adjustedProgramArrangement.add(id)
      }
    }
    for (id in allUserProgramIds) {
      if (!adjustedProgramArrangement.contains(id)) {
        adjustedProgramArrangement.add(id)
      }
    }
    // Written back on every reload, so deleted programs leave the saved arrangement and new ones
    // join its end.
    sharedPrefsRepository.setProgramArrangement(adjustedProgramArrangement)
    // Order programs by their position in the stored arrangement
    _allPrograms.value = allProgramsConverted.sortedBy {
      // The arrangement is read back from preferences for each program. Built-in ids are never in
      // it, so indexOf gives -1 and they sort ahead of every user program; sortedBy is stable, so
      // they keep their order among themselves.
      sharedPrefsRepository.getProgramArrangement().indexOf(it.id)
    }

    // With no settings row, or no program id in it, the selection falls back to SL5x5.
    val currentProgramId = databaseRepository.getSettings()?.workoutProgram ?: "SL5x5"
    _selectedProgram.value = _allPrograms.value.firstOrNull { it.id == currentProgramId }
    // If that id is not among the cards, the selection becomes null and this return skips the
    // reset flag update.
    val selectedProgram = _selectedProgram.value ?: return
    _isResetAvailable.value = defaultProgramIds.contains(selectedProgram.id)
  }

  /**
   * A pro subscription wins over a power pack when both are present.
   */
  private fun resolveProStatus() = when {
    featureRepository.hasProSubscription() -> ProStatus.PRO
    featureRepository.hasPowerPack() -> ProStatus.POWER_PACK
    else -> ProStatus.FREE
  }

  private fun filterOutDefaultPrograms(programs: List<ProgramDefinition>) =
    programs.filter { it.id !in defaultProgramIds }

  /**
   * Switches the active program by writing settings.workoutProgram. Reselecting the current
   * program does nothing, non-PRO users are sent to the upgrade screen, an open workout holds the
   * switch until the user confirms, and a built-in program with nothing stored yet opens its setup
   * screen.
   */
  fun onProgramSelected(programId: String) {
    if (selectedProgram.value?.id == programId) return

    if (_proStatus.value != ProStatus.PRO) {
      _navigation.tryEmit(Navigation.GOTO_GO_PRO_ACTIVITY)
      return
    }

    viewModelScope.launch {
      val workoutsTmp = databaseRepository.getAllWorkouts()
      // A workout with no finish time counts as open; the requested id is kept so the dialog's
      // confirm can retry the switch.
      if (workoutsTmp.any { it.finish == null }) {
        _navigation.tryEmit(Navigation.SHOW_ONGOING_WORKOUT_DIALOG)
        pendingProgramSwitch = programId
        return@launch
      }
      // Both the definition and at least one workout whose sourceProgram is this id must exist, so
      // a program that has never been set up or trained fails this check.
      val selectedProgramDefinition =
        databaseRepository.getAllProgramDefinitions().firstOrNull { it.id == programId }
      val selectedProgramWorkouts =
        databaseRepository.getAllWorkouts().firstOrNull { it.sourceProgram == programId }
      if (selectedProgramDefinition == null || selectedProgramWorkouts == null) {
        // Only built-in ids are routed to setup here. A user-made program that fails the check
        // above falls through and is selected anyway.
        if (defaultProgramIds.contains(programId)) {
          // SL5x5 also has a branch here, although reloadFromDatabase adds no placeholder card for
          // it.
          when (programId) {
            "SLIntermediate5x5" -> {
              _navigation.tryEmit(Navigation.GOTO_PROGRAM_SETUP_SL5X5_INTERMEDIATE_ACTIVITY)
            }
            "SL_Madcow5x5" -> {
              _navigation.tryEmit(Navigation.GOTO_PROGRAM_SETUP_MADCOW_ACTIVITY)
            }
            "SLQuarantine" -> {
              _navigation.tryEmit(Navigation.GOTO_PROGRAM_SETUP_SL5X5_QUARANTINE_ACTIVITY)
            }
            "SL5x5" -> {
              _navigation.tryEmit(Navigation.GOTO_PROGRAM_SETUP_SL5X5_ACTIVITY)
            }
            "SL5x5Ultra" -> {
              _navigation.tryEmit(Navigation.GOTO_PROGRAM_SETUP_SL5X5_ULTRA_ACTIVITY)
            }
            "SL5x5UltraMax" -> {
              _navigation.tryEmit(Navigation.GOTO_PROGRAM_SETUP_SL5X5_ULTRAMAX_ACTIVITY)
            }
            "SL5x5Plus" -> {
              _navigation.tryEmit(Navigation.GOTO_PROGRAM_SETUP_SL5X5_PLUS_ACTIVITY)
            }
            "SL5x5Mini" -> {
              _navigation.tryEmit(Navigation.GOTO_PROGRAM_SETUP_SL5X5_MINI_ACTIVITY)
            }
            "SL5x5Lite" -> {
              _navigation.tryEmit(Navigation.GOTO_PROGRAM_SETUP_SL5X5_LITE_ACTIVITY)
            }
          }
          return@launch
        }
      }
      // Marking settings dirty flags them for the next sync. With no settings row the switch stops
      // here and nothing is written.
      val settings =
        databaseRepository.getSettings()?.copy(workoutProgram = programId, isDirty = true) ?: return@launch
      databaseRepository.insertOrUpdateSettings(settings)

      // Reloads before the analytics call, so the flows already show the new selection.
      reloadFromDatabase()

      analyticsRepo.markProgramChange()
    }
  }

  /**
   * Card taps take the same path as an explicit selection, with the same gates.
   */
  fun onProgramCardPressed(programId: String) {
    onProgramSelected(programId)
  }

  /**
   * Moves a user program one place later in the saved arrangement: [a, b, c] with b gives [a, c,
   * b], and the last entry stays put. Built-in ids are never in the arrangement, so they return
   * early.
   */
  fun onMoveProgramDownPressed(programId: String) {
    viewModelScope.launch {
      val newProgramArrangement =
        sharedPrefsRepository.getProgramArrangement().toMutableList()
      val programIdInList = newProgramArrangement.firstOrNull { it == programId } ?: return@launch
      val position = newProgramArrangement.indexOf(programIdInList)
      if (position == -1) return@launch
      if (position < newProgramArrangement.size - 1) {
        // removeAt returns the id it removed, which is reinserted one place later in the shortened
        // list.
        newProgramArrangement.add(position + 1, newProgramArrangement.removeAt(position))
      }
      sharedPrefsRepository.setProgramArrangement(newProgramArrangement)
      reloadFromDatabase()
    }
  }

  /**
   * Mirror of the move down: [a, b, c] with b gives [b, a, c], and the first entry stays put.
   */
  fun onMoveProgramUpPressed(programId: String) {
    viewModelScope.launch {
      val newProgramArrangement =
        sharedPrefsRepository.getProgramArrangement().toMutableList()
      val programIdInList = newProgramArrangement.firstOrNull { it == programId } ?: return@launch
      val position = newProgramArrangement.indexOf(programIdInList)
      if (position == -1) return@launch
      if (position > 0) {
        newProgramArrangement.add(position - 1, newProgramArrangement.removeAt(position))
      }
      sharedPrefsRepository.setProgramArrangement(newProgramArrangement)
      reloadFromDatabase()
    }
  }

  /**
   * Deletes the first open workout and stops the timer, then retries the held switch. The retry
   * runs every gate again, so a second open workout would bring the dialog back.
   */
  fun onChangeProgramConfirmed() {
    viewModelScope.launch {
      databaseRepository.getAllWorkouts().firstOrNull { it.finish == null }?.let {
        databaseRepository.deleteWorkout(it)
        timerRepository.stopTimer()
      }
      pendingProgramSwitch?.let { onProgramSelected(it) }
    }
  }

  /**
   * Only PRO users reach the create dialog; its confirm calls onCreateProgramConfirmed.
   */
  fun onCreateProgramPressed() {
    if (_proStatus.value != ProStatus.PRO) {
      _navigation.tryEmit(Navigation.GOTO_GO_PRO_ACTIVITY)
      return
    }
    _navigation.tryEmit(Navigation.SHOW_CREATE_PROGRAM_DIALOG)
  }

  /**
   * A new program starts from the A and B skeletons filled with the stored exercises, under a
   * generated id and marked dirty. It is inserted and reloaded, then selected through
   * onProgramSelected, which runs its checks again and writes the setting.
   */
  fun onCreateProgramConfirmed(name: String) {
    viewModelScope.launch {
      val allExercises = databaseRepository.getAllExercises()
      val workoutA = defaultWorkoutA.generateFromSkeleton(allExercises)
      val workoutB = defaultWorkoutB.generateFromSkeleton(allExercises)
      val newProgram = ProgramDefinition(
        id = FirebaseIdGenerator.generateId(),
        name = name,
        workoutIds = listOf(workoutA.id, workoutB.id),
        workouts = listOf(workoutA, workoutB),
        isDirty = true
      )
      databaseRepository.insertOrUpdateProgramDefinition(newProgram)
      reloadFromDatabase()
      onProgramSelected(newProgram.id)
    }
  }

  /**
   * Stores the source program for the name dialog, whose confirm reads it back.
   */
  fun onDuplicateProgramPressed(programId: String) {
    if (_proStatus.value != ProStatus.PRO) {
      _navigation.tryEmit(Navigation.GOTO_GO_PRO_ACTIVITY)
      return
    }
    _editedProgramDefinition.value = _allPrograms.value.firstOrNull { it.id == programId }
    _navigation.tryEmit(Navigation.SHOW_DUPLICATE_PROGRAM_DIALOG)
  }

  /**
   * The copy keeps the source's workouts and workout ids and gets a new id and name. It is then
   * made active by writing settings directly, without the open-workout check or analytics mark of
   * onProgramSelected.
   */
  fun onDuplicateProgramConfirmed(newProgramName: String) {
    viewModelScope.launch {
      _editedProgramDefinition.value?.let { original ->
        val duplicatedProgram = original.copy(
          id = FirebaseIdGenerator.generateId(),
          name = newProgramName,
          isDirty = true
        )
        databaseRepository.insertOrUpdateProgramDefinition(duplicatedProgram)

        // Select new program
        val settings =
          databaseRepository.getSettings()?.copy(workoutProgram = duplicatedProgram.id, isDirty = true)
        if (settings != null) {
          databaseRepository.insertOrUpdateSettings(settings)
        }
      }
      reloadFromDatabase()
    }
  }

  fun onDeleteProgramPressed(programId: String) {
    if (_proStatus.value != ProStatus.PRO) {
      _navigation.tryEmit(Navigation.GOTO_GO_PRO_ACTIVITY)
      return
    }
    _editedProgramDefinition.value = _allPrograms.value.firstOrNull { it.id == programId }
    _navigation.tryEmit(Navigation.SHOW_CONFIRM_DELETE_PROGRAM_DIALOG)
  }

  /**
   * If the deleted program was the active one, settings fall back to SL5x5 so the selection does
   * not name a program that is gone.
   */
  fun onDeleteProgramConfirmed() {
    viewModelScope.launch {
      _editedProgramDefinition.value?.let {
        databaseRepository.deleteProgramDefinition(it)

        if (it.id == selectedProgram.value?.id) {
          // Select default program
          val settings = databaseRepository.getSettings()?.copy(workoutProgram = "SL5x5", isDirty = true)
          if (settings != null) {
            databaseRepository.insertOrUpdateSettings(settings)
          }
        }
      }
      reloadFromDatabase()
    }
  }

  fun onProgramInfoPressed(url: String) {
    _goToExternalUrlFlow.tryEmit(url)
  }

  /**
   * Among built-in programs, non-PRO users may reset only SL5x5; the others send them to the
   * upgrade screen. The edited definition is stored before this check and is null when the id has
   * no card.
   */
  fun onResetProgramPressed(programId: String) {
    _editedProgramDefinition.value = _allPrograms.value.firstOrNull { it.id == programId }
    if (defaultProgramIds.contains(programId) && programId != "SL5x5" && (
        proStatus.value == ProStatus.FREE || proStatus.value == ProStatus.POWER_PACK
        )
    ) {
      _navigation.tryEmit(Navigation.GOTO_GO_PRO_ACTIVITY)
    } else {
      resetedProgramId = programId
      _navigation.tryEmit(Navigation.SHOW_CONFIRM_RESET_PROGRAM_DIALOG)
    }
  }

  /**
   * Reset here means sending the user to a setup screen; nothing is deleted. With no stored
   * definition the route follows resetedProgramId; with one, definition.id decides.
   */
  fun onResetProgramConfirmed() {
    viewModelScope.launch {
      val definition = _editedProgramDefinition.value
      if (definition == null) {
        when (resetedProgramId) {
          "SL5x5Mini" -> {
            _navigation.tryEmit(Navigation.GOTO_PROGRAM_SETUP_SL5X5_MINI_ACTIVITY)
          }
          "SL5x5Plus" -> {
            _navigation.tryEmit(Navigation.GOTO_PROGRAM_SETUP_SL5X5_PLUS_ACTIVITY)
          }
          "SL5x5Lite" -> {
            _navigation.tryEmit(Navigation.GOTO_PROGRAM_SETUP_SL5X5_LITE_ACTIVITY)
          }
          "SL5x5Ultra" -> {
            _navigation.tryEmit(Navigation.GOTO_PROGRAM_SETUP_SL5X5_ULTRA_ACTIVITY)
          }
          "SL5x5UltraMax" -> {
            _navigation.tryEmit(Navigation.GOTO_PROGRAM_SETUP_SL5X5_ULTRAMAX_ACTIVITY)
          }
          "SL_Madcow5x5" -> {
            _navigation.tryEmit(Navigation.GOTO_PROGRAM_SETUP_MADCOW_ACTIVITY)
          }
          "SLQuarantine" -> {
            _navigation.tryEmit(Navigation.GOTO_PROGRAM_SETUP_SL5X5_QUARANTINE_ACTIVITY)
          }
          else -> _navigation.tryEmit(Navigation.GOTO_PROGRAM_SETUP_SL5X5_INTERMEDIATE_ACTIVITY)
        }
      } else {
        when (definition.id) {
          "SL5x5" -> {
            _navigation.tryEmit(Navigation.GOTO_PROGRAM_SETUP_SL5X5_ACTIVITY)
          }
          "SLIntermediate5x5", "SL_Madcow5x5", "SLQuarantine", "SL5x5Lite", "SL5x5Mini", "SL5x5Plus", "SL5x5Ultra", "SL5x5UltraMax" -> {
            // Only FREE is blocked at this point; POWER_PACK users were already sent to the
            // upgrade screen for these ids by onResetProgramPressed.
            if (proStatus.value == ProStatus.FREE) {
              _navigation.tryEmit(Navigation.GOTO_GO_PRO_ACTIVITY)
            } else {
              when (definition.id) {
                "SL5x5Mini" -> {
                  _navigation.tryEmit(Navigation.GOTO_PROGRAM_SETUP_SL5X5_MINI_ACTIVITY)
                }
                "SL5x5Plus" -> {
                  _navigation.tryEmit(Navigation.GOTO_PROGRAM_SETUP_SL5X5_PLUS_ACTIVITY)
                }
                "SL5x5Lite" -> {
                  _navigation.tryEmit(Navigation.GOTO_PROGRAM_SETUP_SL5X5_LITE_ACTIVITY)
                }
                "SL5x5Ultra" -> {
                  _navigation.tryEmit(Navigation.GOTO_PROGRAM_SETUP_SL5X5_ULTRA_ACTIVITY)
                }
                "SL5x5UltraMax" -> {
                  _navigation.tryEmit(Navigation.GOTO_PROGRAM_SETUP_SL5X5_ULTRAMAX_ACTIVITY)
                }
                "SL_Madcow5x5" -> {
                  _navigation.tryEmit(Navigation.GOTO_PROGRAM_SETUP_MADCOW_ACTIVITY)
                }
                "SLQuarantine" -> {
                  _navigation.tryEmit(Navigation.GOTO_PROGRAM_SETUP_SL5X5_QUARANTINE_ACTIVITY)
                }
                else -> _navigation.tryEmit(Navigation.GOTO_PROGRAM_SETUP_SL5X5_INTERMEDIATE_ACTIVITY)
              }
            }
          }
        }
      }
    }
  }

  /**
   * This gate blocks only FREE, so POWER_PACK users can rename while most other program actions
   * need PRO.
   */
  fun onRenameProgramPressed(programId: String) {
    if (_proStatus.value == ProStatus.FREE) {
      _navigation.tryEmit(Navigation.GOTO_GO_PRO_ACTIVITY)
      return
    }
    viewModelScope.launch {
      val program = _allPrograms.value.firstOrNull { it.id == programId } ?: return@launch
      _editedProgramDefinition.value = program
      _navigation.tryEmit(Navigation.SHOW_RENAME_PROGRAM_DIALOG)
    }
  }

  /**
   * Keeps the id and replaces only the name, marking the program dirty for sync.
   */
  fun onRenameProgramConfirmed(programName: String) {
    viewModelScope.launch {
      val program = _editedProgramDefinition.value ?: return@launch
      val renamedProgram = program.copy(name = programName, isDirty = true)
      databaseRepository.insertOrUpdateProgramDefinition(renamedProgram)
      reloadFromDatabase()
    }
  }

  /**
   * Moves a workout within the selected program: [A, B, C] from 0 to 2 removes A to leave [B, C],
   * then adding at 2 gives [B, C, A]. Indices at or past the workout count are ignored before the
   * FREE check runs.
   */
  fun onWorkoutsReordered(from: Int, to: Int) {
    val workoutCount = _selectedProgram.value?.workouts?.size ?: 0

    if (to < workoutCount && from < workoutCount) {
      if (_proStatus.value == ProStatus.FREE) {
        _navigation.tryEmit(Navigation.GOTO_GO_PRO_ACTIVITY)
        return
      }

      viewModelScope.launch {
        val selectedProgramWorkouts =
          _selectedProgram.value?.workouts?.toMutableList() ?: return@launch
        val item = selectedProgramWorkouts.removeAt(from)
        selectedProgramWorkouts.add(to, item)
        // workoutIds is rebuilt from the moved list so ids and definitions stay in the same order.
        _selectedProgram.value?.copy(
          workoutIds = selectedProgramWorkouts.map { it.id },
          workouts = selectedProgramWorkouts,
          isDirty = true
        )?.let { databaseRepository.insertOrUpdateProgramDefinition(it) }

        reloadFromDatabase()
      }
    }
  }

  fun onRenameWorkoutPressed(workoutId: String) {
    if (_proStatus.value != ProStatus.PRO) {
      _navigation.tryEmit(Navigation.GOTO_GO_PRO_ACTIVITY)
      return
    }
    viewModelScope.launch {
      val workouts = _selectedProgram.value?.workouts ?: return@launch
      val workout = workouts.firstOrNull { it.id == workoutId } ?: return@launch
      _editedWorkoutDefinition.value = workout
      _navigation.tryEmit(Navigation.SHOW_RENAME_WORKOUT_DIALOG)
    }
  }

  /**
   * A blank name clears the nickname by storing null. The workout comes from the rename press and
   * the program from the current selection.
   */
  fun onRenameWorkoutConfirmed(newWorkoutName: String) {
    viewModelScope.launch {
      val workout = _editedWorkoutDefinition.value ?: return@launch
      val renamedProgram = _selectedProgram.value?.let {
        it.updateWorkoutDefinition(
          workout.copy(
            nickname = if (newWorkoutName.isBlank()) {
              null
            } else {
              newWorkoutName
            }
          )
        )
      }
      renamedProgram?.let { databaseRepository.insertOrUpdateProgramDefinition(it) }
      reloadFromDatabase()
    }
  }

  /**
   * Runs on the IO dispatcher and reads the definition from the database, so the shared program is
   * the stored one, not the card passed through convertWeight. An unknown id emits nothing.
   */
  fun onShareProgramPressed(programId: String) {
    viewModelScope.launch(Dispatchers.IO) {
      val programDefinition =
        databaseRepository.getAllProgramDefinitions().firstOrNull { it.id == programId }
          ?: return@launch

      val result = programSharingRepository.shareProgram(programDefinition)
      _programSharingUrlFlow.tryEmit(result)
    }
  }

  /**
   * Checks the ids SL_WorkoutA to SL_WorkoutF in order and uses the skeleton paired with the first
   * one the program lacks; if none is missing, a copy of the F skeleton with a generated id is
   * used. The chosen skeleton is filled with stored exercises before insertWorkout.
   */
  fun onAddWorkoutPressed() {
    if (_proStatus.value != ProStatus.PRO) {
      _navigation.tryEmit(Navigation.GOTO_GO_PRO_ACTIVITY)
      return
    }
    viewModelScope.launch {
      val selectedProgram = _selectedProgram.value ?: return@launch
      val allExercises = databaseRepository.getAllExercises()

      val workout = when {
        !selectedProgram.workoutIds.contains("SL_WorkoutA") -> defaultWorkoutA
        !selectedProgram.workoutIds.contains("SL_WorkoutB") -> defaultWorkoutB
        !selectedProgram.workoutIds.contains("SL_WorkoutC") -> defaultWorkoutC
        !selectedProgram.workoutIds.contains("SL_WorkoutD") -> defaultWorkoutD
        !selectedProgram.workoutIds.contains("SL_WorkoutE") -> defaultWorkoutE
        !selectedProgram.workoutIds.contains("SL_WorkoutF") -> defaultWorkoutF
        else -> defaultWorkoutF.copy(id = FirebaseIdGenerator.generateId())
      }.generateFromSkeleton(allExercises)
      val updatedProgram = selectedProgram.insertWorkout(workout)
      databaseRepository.insertOrUpdateProgramDefinition(updatedProgram)

      reloadFromDatabase()
    }
  }

  /**
   * No pro check: any user may open the workout editor, and the workout stored here is what the
   * exercise callbacks below edit.
   */
  fun onEditWorkoutPressed(workoutId: String) {
    viewModelScope.launch {
      val workouts = _selectedProgram.value?.workouts ?: return@launch
      val workoutDefinition = workouts.firstOrNull { it.id == workoutId } ?: return@launch
      _editedWorkoutDefinition.value = workoutDefinition
      _navigation.tryEmit(Navigation.GOTO_EDIT_WORKOUT_ACTIVITY)
    }
  }

  /**
   * The copy gets a generated id so it does not share the source's id; everything else, exercises
   * included, is kept.
   */
  fun onDuplicateWorkoutPressed(workoutId: String) {
    if (_proStatus.value != ProStatus.PRO) {
      _navigation.tryEmit(Navigation.GOTO_GO_PRO_ACTIVITY)
      return
    }
    viewModelScope.launch {
      val selectedProgram = _selectedProgram.value ?: return@launch
      val workouts = selectedProgram.workouts ?: return@launch
      val workoutDefinition = workouts.firstOrNull { it.id == workoutId } ?: return@launch
      val updatedProgram =
        selectedProgram.insertWorkout(workoutDefinition.copy(id = FirebaseIdGenerator.generateId()))
      databaseRepository.insertOrUpdateProgramDefinition(updatedProgram)

      reloadFromDatabase()
    }
  }

  /**
   * Reloads first so the merge starts from the stored program. Each exercise of the old definition
   * that also appears, by id, in the edited one is applied with updateExercise; old exercises
   * missing from the edit are skipped by the fold. The whole definition is then replaced with the
   * edited one.
   */
  fun onWorkoutEdited(editedWorkout: Workout) {
    viewModelScope.launch {
      reloadFromDatabase()

      val editedWorkoutDefinition = editedWorkout.extractFullWorkoutDefinition() ?: return@launch
      val selectedProgram = _selectedProgram.value ?: return@launch
      val oldWorkoutDefinition =
        selectedProgram.workouts?.firstOrNull { it.id == editedWorkoutDefinition.id }
          ?: return@launch

      // Apply each edited exercise that still exists in the workout
      var updatedProgram = oldWorkoutDefinition.exercises?.fold(selectedProgram) { acc, old ->
        val updated =
          editedWorkoutDefinition.exercises?.firstOrNull { it.id == old.id } ?: return@fold acc
        acc.updateExercise(oldWorkoutDefinition.id, old, updated)
      } ?: selectedProgram
      // Replace the workout definition with the edited one
      updatedProgram = updatedProgram.updateWorkoutDefinition(
        editedWorkoutDefinition
      )

      databaseRepository.insertOrUpdateProgramDefinition(updatedProgram)

      reloadFromDatabase()
    }
  }

  /**
   * Needs the workout and exercise stored by an earlier press; if either is null the return inside
   * the argument list ends the coroutine before any write.
   */
  fun onExerciseEdited(editedExercise: Exercise) {
    viewModelScope.launch {
      reloadFromDatabase()
      val updatedProgram = _selectedProgram.value?.updateExercise(
        (_editedWorkoutDefinition.value ?: return@launch).id,
        _editedExercise.value ?: return@launch,
        editedExercise,
        false
      ) ?: return@launch
      databaseRepository.insertOrUpdateProgramDefinition(updatedProgram)
      reloadFromDatabase()
    }
  }

  /**
   * Removes the exercise by id from the workout stored by the last press; with no stored workout
   * nothing is written.
   */
  fun onExerciseRemoved(removedExerciseId: String) {
    viewModelScope.launch {
      reloadFromDatabase()
      val updatedProgram = _selectedProgram.value?.removeExercise(
        (_editedWorkoutDefinition.value ?: return@launch).id,
        removedExerciseId
      ) ?: return@launch
      databaseRepository.insertOrUpdateProgramDefinition(updatedProgram)
      reloadFromDatabase()
    }
  }

  /**
   * Copies days per week, rest days and exact days from the schedule screen onto the selected
   * program and marks it dirty.
   */
  fun onScheduleChanged(scheduleData: ScheduleData) {
    viewModelScope.launch {
      val updatedProgram = _selectedProgram.value?.copy(
        scheduledDaysPerWeek = scheduleData.daysPerWeek,
        scheduledRestDays = scheduleData.restDays,
        workoutDays = scheduleData.exactDays,
        isDirty = true
      ) ?: return@launch
      databaseRepository.insertOrUpdateProgramDefinition(updatedProgram)
      reloadFromDatabase()
    }
  }

  /**
   * A workout id not found in the selected program ends the coroutine without a write.
   */
  fun onDeleteWorkoutConfirmed(workoutId: String) {
    if (_proStatus.value != ProStatus.PRO) {
      _navigation.tryEmit(Navigation.GOTO_GO_PRO_ACTIVITY)
      return
    }
    viewModelScope.launch {
      val selectedProgram = _selectedProgram.value ?: return@launch
      val workouts = selectedProgram.workouts ?: return@launch
      val workout = workouts.firstOrNull { it.id == workoutId } ?: return@launch
      val updatedProgram = selectedProgram.removeWorkout(workout)
      databaseRepository.insertOrUpdateProgramDefinition(updatedProgram)

      reloadFromDatabase()
    }
  }

  /**
   * No pro check; both arguments are stored for onExerciseWeightChangeConfirmed before the dialog
   * opens.
   */
  fun onExerciseWeightChangePressed(workoutDefinition: WorkoutDefinition, exercise: Exercise) {
    _editedWorkoutDefinition.value = workoutDefinition
    _editedExercise.value = exercise
    _navigation.tryEmit(Navigation.SHOW_EDIT_EXERCISE_WEIGHT_DIALOG)
  }

  fun onSchedulePressed() {
    _navigation.tryEmit(Navigation.GOTO_EDIT_SCHEDULE_ACTIVITY)
  }

  /**
   * The new weight goes into the workout stored by the press, which then replaces its namesake in
   * the current selection, so that press must come first.
   */
  fun onExerciseWeightChangeConfirmed(weight: Double) {
    viewModelScope.launch {
      val selectedProgram = _selectedProgram.value ?: return@launch
      val exercise = _editedExercise.value ?: return@launch
      val workout = _editedWorkoutDefinition.value ?: return@launch
      // isWeightUserDefined = true marks the new weight as set by the user. The sets/reps change
      // below passes false.
      val updatedProgram = selectedProgram.updateWorkoutDefinition(
        workout.updateExercise(
          exercise.updateWeight(weight),
          isWeightUserDefined = true
        )
      )
      databaseRepository.insertOrUpdateProgramDefinition(updatedProgram)

      reloadFromDatabase()
    }
  }

  /**
   * Blocks only FREE. Timed exercises get the in-screen sets dialog, others the sets/reps screen;
   * both leave the workout and exercise stored for the confirm.
   */
  fun onExerciseSetRepSchemeChangePressed(exerciseId: String, workoutId: String) {
    if (_proStatus.value == ProStatus.FREE) {
      _navigation.tryEmit(Navigation.GOTO_GO_PRO_ACTIVITY)
      return
    }
    viewModelScope.launch {
      val workouts = _selectedProgram.value?.workouts ?: return@launch
      val workout = workouts.firstOrNull { workout -> workout.id == workoutId } ?: return@launch
      _editedWorkoutDefinition.value = workout
      val exercise =
        workout.exercises?.firstOrNull { exercise -> exercise.id == exerciseId } ?: return@launch
      _editedExercise.value = exercise
      if (exercise.goalType == Exercise.GoalType.TIME) {
        _navigation.tryEmit(Navigation.SHOW_EDIT_SETS_DIALOG)
      } else {
        _navigation.tryEmit(Navigation.GOTO_EDIT_SETS_REPS_ACTIVITY)
      }
    }
  }

  /**
   * Same path as the weight confirm, but the exercise is changed through changeSetsReps with the
   * pair as given.
   */
  fun onExerciseSetRepSchemeChangeConfirmed(newSetRepScheme: Pair<Int, Int>) {
    viewModelScope.launch {
      val selectedProgram = _selectedProgram.value ?: return@launch
      val exercise = _editedExercise.value ?: return@launch
      val workout = _editedWorkoutDefinition.value ?: return@launch
      val updatedProgram = selectedProgram.updateWorkoutDefinition(
        workout.updateExercise(exercise.changeSetsReps(newSetRepScheme), false)
      )
      databaseRepository.insertOrUpdateProgramDefinition(updatedProgram)

      reloadFromDatabase()
    }
  }

  /**
   * Events the screen turns into dialogs or screen launches; each GOTO_PROGRAM_SETUP value opens
   * the setup screen of one built-in program.
   */
  enum class Navigation {
    SHOW_CREATE_PROGRAM_DIALOG,
    SHOW_ONGOING_WORKOUT_DIALOG,
    SHOW_DUPLICATE_PROGRAM_DIALOG,
    SHOW_CONFIRM_DELETE_PROGRAM_DIALOG,
    SHOW_CONFIRM_RESET_PROGRAM_DIALOG,
    SHOW_RENAME_WORKOUT_DIALOG,
    SHOW_RENAME_PROGRAM_DIALOG,
    SHOW_EDIT_EXERCISE_WEIGHT_DIALOG,
    SHOW_EDIT_SETS_DIALOG,
    GOTO_EDIT_SETS_REPS_ACTIVITY,
    GOTO_EDIT_WORKOUT_ACTIVITY,
    GOTO_EDIT_EXERCISES_ACTIVITY,
    GOTO_EDIT_SCHEDULE_ACTIVITY,
    GOTO_GO_PRO_ACTIVITY,
    GOTO_PROGRAM_SETUP_SL5X5_ACTIVITY,
    GOTO_PROGRAM_SETUP_MADCOW_ACTIVITY,
    GOTO_PROGRAM_SETUP_SL5X5_INTERMEDIATE_ACTIVITY,
    GOTO_PROGRAM_SETUP_SL5X5_MINI_ACTIVITY,
    GOTO_PROGRAM_SETUP_SL5X5_LITE_ACTIVITY,
    GOTO_PROGRAM_SETUP_SL5X5_PLUS_ACTIVITY,
    GOTO_PROGRAM_SETUP_SL5X5_ULTRA_ACTIVITY,
    GOTO_PROGRAM_SETUP_SL5X5_ULTRAMAX_ACTIVITY,
    GOTO_PROGRAM_SETUP_SL5X5_QUARANTINE_ACTIVITY
  }

  /**
   * Checks compare against FREE or PRO by equality, never by the order of these values.
   */
  enum class ProStatus {
    FREE,
    POWER_PACK,
    PRO
  }
}
