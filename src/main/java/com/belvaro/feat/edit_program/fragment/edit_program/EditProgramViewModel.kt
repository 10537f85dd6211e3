/*
 * Backs the program editing screen by keeping the program definition and its workout definitions
 * in memory, writing each change back to the local database and publishing the workout rows and
 * the schedule through LiveData. The init block loads the stored program and its workouts, and the
 * user action handlers then replace, reorder, add or delete entries. Assigning either private
 * definition field starts an asynchronous database write, so handlers change state only by
 * reassigning those fields and then calling emitWorkoutItems to rebuild the rows. Reordering and
 * deleting require a Power Pack subscription. A sync with the server runs when the activity stops.
 */
package com.belvaro.feat.edit_program.fragment.edit_program

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvaro.feat.edit_program.fragment.edit_program.adapter.DraggableWorkoutsRecyclerViewAdapter.WorkoutItem
import com.belvaro.feat.edit_program.fragment.edit_schedule.EditScheduleViewModel.Schedule
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.RemoteDataRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.data.sync.DataSyncRepository
import com.belvaro.lib.core.temp.data.util.data.applyWeightOverrides
import com.belvaro.lib.core.temp.data.util.data.convertWeight
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.logic.schedule.UpcomingWorkoutsRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent

/**
 * The ViewModel that powers the program editing screen.
 */
class EditProgramViewModel(
    internal val databaseRepository: DatabaseRepository,
    private val featureRepository: FeatureRepository,
    private val remoteDataRepository: RemoteDataRepository,
    private val syncRepository: DataSyncRepository,
) : ViewModel(), KoinComponent {

    /**
     * Every assignment stores the value and then launches a coroutine that saves a copy with
     * isDirty set to true. Because of this, each copy(...) assignment in this class also persists
     * the program. Assigning null skips the write.
     */
    private var _programDefinition: ProgramDefinition? = null
        set(value) {
            field = value
            viewModelScope.launch {
                if (value != null) databaseRepository.insertOrUpdateProgramDefinition(value.copy(isDirty = true))
            }
        }

    /**
     * Only non-empty lists are written. Assigning null or an empty list, for example after the
     * last workout is deleted, updates memory but writes nothing.
     */
    private var _workoutDefinitions: List<WorkoutDefinition>? = null
        set(value) {
            field = value
            viewModelScope.launch {
                if (value?.isNotEmpty() == true) databaseRepository.insertOrUpdateWorkoutDefinitions(value)
            }
        }

    /** Receives the navigation events sent by this ViewModel. */
    var navigation: Navigation? = null

    /**
     * These are the workouts put back by onResetWorkoutsPressed. Their ids become the program's
     * workoutIds in this order, A then B.
     */
    private val defaultWorkoutDefinitions = listOf(
        WorkoutDefinition(
            id = "SL_WorkoutA",
            name = "Workout A",
            nickname = null,
            exerciseIds = listOf(
                "SL_Squat",
                "SL_BenchPress",
                "SL_BarbellRow",
            ),
        ),
        WorkoutDefinition(
            id = "SL_WorkoutB",
            name = "Workout B",
            nickname = null,
            exerciseIds = listOf(
                "SL_Squat",
                "SL_OverheadPress",
                "SL_Deadlift",
            ),
        ),
    )

    /**
     * Used only by onEditWorkoutPressed, to work out the exercises and weights of a workout's next
     * session.
     */
    private val upcomingWorkoutsRepository = UpcomingWorkoutsRepository(
        databaseRepository,
        Dispatchers.IO,
    )

    // Workouts that can be added, in the order they are offered.
    private val allPossibleWorkoutDefinitions = listOf(
        WorkoutDefinition(
            id = "SL_WorkoutA",
            name = "Workout A",
            nickname = null,
            exerciseIds = listOf(
                "SL_Squat",
                "SL_BenchPress",
                "SL_BarbellRow",
            ),
        ),
        WorkoutDefinition(
            id = "SL_WorkoutB",
            name = "Workout B",
            nickname = null,
            exerciseIds = listOf(
                "SL_Squat",
                "SL_OverheadPress",
                "SL_Deadlift",
            ),
        ),
        WorkoutDefinition(
            id = "SL_WorkoutC",
            name = "Workout C",
            nickname = null,
            exerciseIds = listOf(
                "SL_FrontSquat",
                "SL_InclineBenchPress",
                "SL_RomanianDeadlift",
            ),
        ),
        WorkoutDefinition(
            id = "SL_WorkoutD",
            name = "Workout D",
            nickname = null,
            exerciseIds = listOf(
                "SL_Lunges",
                "SL_CloseGripBenchPress",
                "SL_DumbbellRow",
            ),
        ),
        WorkoutDefinition(
            id = "SL_WorkoutE",
            name = "Workout E",
            nickname = null,
            exerciseIds = listOf(
                "SL_Chinups",
                "SL_Dips",
                "SL_BarbellCurls",
                "SL_Skullcrushers",
            ),
        ),
        WorkoutDefinition(
            id = "SL_WorkoutF",
            name = "Workout F",
            nickname = null,
            exerciseIds = listOf(
                "SL_FacePull",
                "SL_HangingLegRaise",
                "SL_Planks",
            ),
        ),
    )

    /**
     * Kept private so only this ViewModel posts rows. The screen observes the read-only view
     * below.
     */
    private val _workoutItemLiveData = MutableLiveData<List<WorkoutItem>>()
    val workoutItemLiveData: LiveData<List<WorkoutItem>> = _workoutItemLiveData

    private val _scheduleLiveData = MutableLiveData<Schedule>()
    val scheduleLiveData: LiveData<Schedule> = _scheduleLiveData

    /**
     * Reassigning the two fields here also writes the loaded values back through their setters,
     * which marks the program dirty even when nothing was changed.
     */
    init {
        viewModelScope.launch {
            // Get the current program definition and the workout definitions for it.
            val programDefinition =
                databaseRepository.getProgramDefinition("SL5x5") ?: throw IllegalStateException("Default program definition not present.")

            // Workouts with no exercises are dropped here. Their ids still remain in the program's
            // workoutIds.
            val workoutDefinitions = databaseRepository.getWorkoutDefinitions(programDefinition.workoutIds)
                .filter { definition ->
                    definition.exerciseIds.isNotEmpty() // Do not include any empty workouts
                }

            _programDefinition = programDefinition
            _workoutDefinitions = workoutDefinitions

            emitWorkoutItems()

            // Initialize the schedule data.
            val settings = databaseRepository.getSettings()
            // When there are no settings, no schedule is posted and the observers get no value.
            if (settings != null) _scheduleLiveData.postValue(getScheduleFromSettings(settings))
        }
    }

    /** Called when the activity stops. Starts a sync operation to ensure changes are saved. */
    fun onActivityStopped() {
        // Use GlobalScope so that the job continues after the viewModelScope is cancelled at the end of this activity.
        GlobalScope.launch {
            // Runs on GlobalScope so the sync is not cancelled when viewModelScope ends.
            syncRepository.syncDataWithServer(databaseRepository, remoteDataRepository)
        }
    }

    /** Called when a workout edit has been saved. */
    fun onWorkoutsEdited() {
        viewModelScope.launch {
            // Unlike init, a missing program here quietly ends the refresh instead of throwing.
            val programDefinition =
                databaseRepository.getProgramDefinition("SL5x5") ?: return@launch

            val workoutDefinitions = databaseRepository.getWorkoutDefinitions(programDefinition.workoutIds)
                .filter { definition ->
                    definition.exerciseIds.isNotEmpty() // Do not include any empty workouts
                }

            _programDefinition = programDefinition
            _workoutDefinitions = workoutDefinitions

            emitWorkoutItems()
        }
    }

    /** Called when workouts are rearranged by the user. */
    fun onWorkoutsRearranged(workoutIds: List<String>) {
        // Without the subscription nothing changes, and the paywall screen opens instead.
        if (featureRepository.hasPowerPackSubscription()) {
            // Convert ids to definitions.
            val workoutDefinitions = mutableListOf<WorkoutDefinition>()
            // Ids are matched to definitions in the order given. An id with no loaded definition
            // is left out of the definition list, but it is still kept in the program's
            // workoutIds. No new row list is emitted here.
            workoutIds.forEach { workoutId ->
                _workoutDefinitions?.find { it.id == workoutId }
                    ?.let { workoutDefinitions += it }
            }
            _programDefinition = _programDefinition?.copy(workoutIds = workoutIds, isDirty = true)
            _workoutDefinitions = workoutDefinitions
        } else {
            // Open the go pro activity so that the editing of programs is a paywalled feature.
            navigation?.openGoProActivity()
        }
    }

    /** Called when a workout menu item is pressed. */
    fun onEditWorkoutPressed(workoutId: String) {
        viewModelScope.launch {
            // An id that is not loaded ends the coroutine and opens nothing.
            val workoutDefinition = _workoutDefinitions?.find { it.id == workoutId } ?: return@launch
            // Falls back to kilograms when there are no settings or no unit is set.
            val weightUnit = databaseRepository.getSettings()?.weightUnit ?: Weight.Unit.KILOGRAMS
            val exerciseIds = workoutDefinition.exerciseIds
            val exerciseWeightOverrides = databaseRepository.getExerciseWeightOverrides(exerciseIds)
            // first() needs at least one generated workout, because it throws on an empty list.
            // Only the next upcoming session supplies the exercises that are shown.
            val upcomingWorkouts = upcomingWorkoutsRepository.generateUpcomingWorkouts(workoutDefinition)
            val exercises = upcomingWorkouts.first().exercises?.map {
                val exercise = it.convertWeight(weightUnit)
                // The weight is converted to the user's unit first. A stored override is then
                // matched by exercise id and applied, and a null override is passed through when
                // there is no match.
                val weightOverride = exerciseWeightOverrides.find { override -> override.exerciseId == it.id }
                exercise.applyWeightOverrides(weightOverride?.weightOverride)
            }
            // The Workout is passed with an empty id and a copy of the definition, so later edits
            // do not change the cached instance.
            navigation?.openEditWorkoutActivity(
                workout = Workout(
                    id = "",
                    definition = workoutDefinition.copy(),
                    exercises = exercises,
                ))
        }
    }

    /** Called when a workout menu item is pressed. */
    fun onDeleteWorkoutPressed(workoutId: String) {
        if (!featureRepository.hasPowerPackSubscription()) {
            navigation?.openGoProActivity()
        } else {
            viewModelScope.launch {
                // Remove the workout from the program definition
                _programDefinition = _programDefinition?.let {
                    // remove() takes out only the first matching id. The setter marks the copy
                    // dirty even though isDirty is not set here.
                    val updatedWorkoutIds = it.workoutIds.toMutableList().apply {
                        remove(workoutId)
                    }
                    it.copy(workoutIds = updatedWorkoutIds)
                }

                val workoutDefinition = _workoutDefinitions?.find { it.id == workoutId }
                // The stored definition is deleted before the in-memory list changes. When the id
                // is not found, nothing is deleted.
                workoutDefinition?.let { (databaseRepository.deleteWorkoutDefinition(it)) }

                // When no definition matched, remove(null) leaves the list as it was. If the list
                // becomes empty, the setter writes nothing.
                val updatedWorkoutDefinitions = _workoutDefinitions?.toMutableList().apply {
                    this?.remove(workoutDefinition)
                }
                _workoutDefinitions = updatedWorkoutDefinitions

                // Emit the updated workout items
                emitWorkoutItems()
            }
        }
    }

    /** Called when schedule is pressed by the user. */
    fun onSchedulePressed() {
        // Update the schedule data.
        viewModelScope.launch {
            val settings = databaseRepository.getSettings()
            // The current schedule is rebuilt from settings each time. With no settings, the
            // editor does not open.
            if (settings != null) navigation?.openEditScheduleFragment(getScheduleFromSettings(settings))
        }
    }

    /** Called when the user has edited the [schedule]. */
    fun onScheduleEdited(schedule: Schedule) {
        viewModelScope.launch {
            val settings = databaseRepository.getSettings()
            if (settings != null) {
                // Exactly one of the three schedule fields is kept, depending on the chosen
                // schedule type, and the other two are cleared. For example, Schedule.Rest(2)
                // stores scheduledRestDays = 2 and sets the other two to null.
                settings.scheduledDaysPerWeek = if (schedule is Schedule.TimesPerWeek) schedule.times else null
                settings.scheduledRestDays = if (schedule is Schedule.Rest) schedule.restBetween else null
                settings.workoutDays = if (schedule is Schedule.Weekdays) schedule.days else null
                settings.isDirty = true
                databaseRepository.insertOrUpdateSettings(settings)
            }

            // The edited schedule is posted even when there are no settings to save it to.
            _scheduleLiveData.postValue(schedule)
        }
    }

    /** Derive a [Schedule] from a user's [settings]. */
    private fun getScheduleFromSettings(settings: Settings?): Schedule {
        // Callers in this class always pass non-null settings, so this branch only matters for
        // other callers.
        if (settings == null) return Schedule.TimesPerWeek(3)

        val workoutDays = settings.workoutDays
        val restDays = settings.scheduledRestDays
        val daysPerWeek = settings.scheduledDaysPerWeek

        // The checks run in priority order, and values out of range fall through to the next
        // check. For example, with empty workoutDays, restDays = 3 and daysPerWeek = 4, the rest
        // check fails because 3 is not below 3, and the result is TimesPerWeek(4). A rest value is
        // valid only when it is 1 or 2, and a days-per-week value only when it is 2 to 6.
        return when {
            workoutDays != null && workoutDays.isNotEmpty() -> Schedule.Weekdays(workoutDays)
            restDays != null && restDays > 0 && restDays < 3 -> Schedule.Rest(restDays)
            daysPerWeek != null && daysPerWeek > 1 && daysPerWeek < 7 -> Schedule.TimesPerWeek(daysPerWeek)
            else -> Schedule.TimesPerWeek(3)
        }
    }

    /** Called when the user confirms reset workouts. */
    fun onResetWorkoutsPressed() {
        // The delete finishes before the defaults are assigned, so the insert launched by the
        // setter is not undone by it. The program's workoutIds become SL_WorkoutA and SL_WorkoutB.
        viewModelScope.launch {
            // Delete all existing workouts, and insert the default A/B workouts.
            databaseRepository.deleteAllWorkoutDefinitions()
            _workoutDefinitions = defaultWorkoutDefinitions
            _programDefinition =
                _programDefinition?.copy(workoutIds = _workoutDefinitions!!.map { it.id }, isDirty = true)
            emitWorkoutItems()
        }
    }

    /** Called when the user creates a workout. */
    fun onCreateWorkoutPressed() {
        viewModelScope.launch {
            // This requires the init load to have finished, because the !! throws while the
            // definitions are still null.
            val existingWorkoutIds = _workoutDefinitions!!.map { it.id }
            // Takes the first catalogue entry whose id is not yet used. For example, with A and B
            // present it adds Workout C. With all six present it adds nothing, but the lists are
            // still reassigned and saved.
            val workoutToAdd = allPossibleWorkoutDefinitions.firstOrNull { definition ->
                !existingWorkoutIds.contains(definition.id)
            }

            val newWorkouts = mutableListOf<WorkoutDefinition>().apply {
                workoutToAdd?.let { add(it.copy(isDirty = true)) }
            }

            // Add the new workouts to the existing _workoutDefinitions list
            _workoutDefinitions = _workoutDefinitions.orEmpty() + newWorkouts
            // The program's workoutIds are rebuilt from the definition list. Ids of filtered-out
            // empty workouts are therefore dropped from the program at this point.
            _programDefinition =
                _programDefinition?.copy(workoutIds = _workoutDefinitions!!.map { it.id }, isDirty = true)
            emitWorkoutItems()
        }
    }

    /** Emit the current list of [WorkoutItem]s to [_workoutItemLiveData]. */
    private fun emitWorkoutItems() {
        // The coroutine reads _workoutDefinitions when it runs, not when it is launched. Exercise
        // lookups are done once per workout, in list order.
        viewModelScope.launch {
            val workoutDefinitions = _workoutDefinitions ?: return@launch

            // Populate the recycler view.
            val workoutItems = mutableListOf<WorkoutItem>()
            workoutDefinitions.forEach { workoutDefinition ->
                val exerciseDefinitions = databaseRepository.getExercises(workoutDefinition.exerciseIds)
                // Each exercise shows its short name, falling back to its full name and then to an
                // empty string.
                val shortNames = exerciseDefinitions.map { it.shortName ?: it.name ?: "" }
                workoutItems += WorkoutItem(workoutDefinition.id, workoutDefinition.name, shortNames)
            }

            // postValue is used so the list can be delivered from whichever thread the coroutine
            // runs on.
            _workoutItemLiveData.postValue(workoutItems)
        }
    }

    /** An interface that allows the ViewModel to send navigation events. */
    interface Navigation {
        fun openGoProActivity()
        /**
         * Receives a Workout built from the next upcoming session, with converted and overridden
         * weights.
         */
        fun openEditWorkoutActivity(workout: Workout)
        fun openEditScheduleFragment(schedule: Schedule)
    }
}
