/*
 * Keeps the exercise list for a workout's warmup screen and generates warmup sets for each
 * warmup-enabled exercise, using the stored weight unit and per-exercise barbell weights. The
 * result is published both to LiveData and to a Navigation listener. Settings are read when the
 * view model starts, on every settings change and on every updateExercises call, and nothing is
 * generated or published until they have been read once. Regeneration keeps an exercise's existing
 * warmup sets if any of them has a result, or if the generated sets match them in weight and
 * target. A press on a set's circle copies the exercise, flips that set's result, swaps the copy
 * into the list and republishes it without regenerating.
 */
package com.belvaro.feat.workout.subfragment.log_warmup_sets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.settings.WeightSettings
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.data.isCustom
import com.belvaro.app.ui.view.exercise.warmup_sets.util.gen.generateWarmupSets
import com.belvaro.app.ui.view.exercise.warmup_sets.util.gen.isWarmupEnabled

import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent

class LogWarmupSetsViewModel(
    private val databaseRepository: DatabaseRepository,
) : ViewModel(), KoinComponent {

    /**
     * Callbacks for the host; while navigation is null, every notification below is dropped.
     */
    interface Navigation{
        /**
         * After a regeneration, lastEditedSetIndex is null and userPressed is false; after a
         * circle press, they carry the pressed set's index and true.
         */
        fun notifyOnExerciseWarmupSetEdited(
            exercises: List<Exercise>,
            lastEditedExerciseId: String?,
            lastEditedSetIndex: Int?,
            userPressed: Boolean,
        )

        fun notifyGoToWorkingSetPressed(exerciseId: String)
        fun notifyOnEditExercisePressed(exercise: Exercise, warmupSetIndex: Int)
    }

    /**
     * Pairs an exercise with the barbell weight resolved for it, taken either from the settings
     * for the current unit or from the 20 kg / 45 lb default.
     */
    data class ExerciseWithWarmup(
        val exercise: Exercise,
        var barbellWeight: Weight?,
    )

    /**
     * Holds the last known list. Regeneration looks up each exercise's previous version here by
     * id, so it still holds the old list until generation finishes.
     */
    var exercises: List<Exercise>? = null
    /**
     * Null until settings have been read once; generation and updateUi return early while it is
     * null.
     */
    private var weightUnit: Weight.Unit? = null
    internal var weightSettings: Map<Weight.Unit, WeightSettings>? = null
    /**
     * Id of the exercise whose circle was pressed last; it is sent with every notification,
     * regenerations included.
     */
    private var lastEditedExerciseId: String? = null
    /**
     * True only between a circle press and the updateUi call it triggers, which clears it.
     */
    private var userPressed: Boolean = false
    private val _exercisesWithWarmupLiveData = MutableLiveData<List<ExerciseWithWarmup>>()
    val exercisesWithWarmupLiveData: LiveData<List<ExerciseWithWarmup>> =
        _exercisesWithWarmupLiveData
    var navigation: Navigation? = null

    init {
       // Each emission re-reads settings through getSettings rather than using the emitted value.
       // Missing settings fall back to kilograms and an empty map, so neither field stays null
       // after this.
       viewModelScope.launch {
            databaseRepository.observeSettings().collect {
                with(databaseRepository.getSettings()) {
                    this@LogWarmupSetsViewModel.weightUnit =
                        this?.weightUnit ?: Weight.Unit.KILOGRAMS
                    this@LogWarmupSetsViewModel.weightSettings =
                        this?.weightSettings ?: emptyMap()
                }
                // The fields are assigned first because generation returns early while they are
                // null. Nothing is regenerated before exercises has been set.
                this@LogWarmupSetsViewModel.exercises?.let { exercises ->
                    generateWarmupSetsAndUpdateUI(exercises)
                }
            }
        }
    }

    /**
     * Decides whether generated warmup sets replace the current ones. If any current set has a
     * result, the answer is false whatever was generated. Otherwise, null on either side or a
     * different size counts as a change, and equal sizes are compared index by index. Example:
     * current [40 kg×5, 60 kg×3] against generated [40 kg×5, 65 kg×3] gives true at index 1.
     */
    private fun didWarmupSetsChange(
        currentWarmupSets: List<Exercise.Set>?,
        generatedWarmupSets: List<Exercise.Set>?,
    ): Boolean {
        val warmupSetHasResultSet: Exercise.Set? =
            currentWarmupSets?.firstOrNull { it.result != null }
        if (warmupSetHasResultSet != null) return false
        // forEachIndexed is inline, so both returns inside it leave this function; if the loop
        // finishes, let turns its Unit into false.
        return if (currentWarmupSets == null || generatedWarmupSets == null || currentWarmupSets.size != generatedWarmupSets.size) true
        else generatedWarmupSets.forEachIndexed { index, generatedSet ->
            if (generatedSet.weight != currentWarmupSets[index].weight) return@didWarmupSetsChange true
            if (generatedSet.target != currentWarmupSets[index].target) return true
        }.let { false }
    }

    internal fun generateWarmupSetsAndUpdateUI(exercises: List<Exercise>) {
        val weightUnit = this.weightUnit ?: return
        val weightSettings = this.weightSettings ?: return
        val exercisesWithWarmup: MutableList<ExerciseWithWarmup> = mutableListOf()
        // Collects the categories met so far in this pass, in list order.
        val hasInitialWarmupSetByCategory: MutableSet<Exercise.Category> = mutableSetOf()
        exercises
            .filter { it.isWarmupEnabled() }
            .forEach { exercise ->
                val isStartingWorkingExerciseOfCategory: Boolean =
                    with(exercise) { warmupType == Exercise.WarmupType.BAR_MAIN || isCustom() }
                        .let {
                            // The flag is true only for a BAR_MAIN or custom exercise whose
                            // category appeared earlier in the list. An uncategorised exercise
                            // counts only if its movement is SQUAT and a SQUAT-category exercise
                            // came before it. Example: two BAR_MAIN exercises of one category give
                            // false to the first and true to the second.
                            if (exercise.category == null) {
                                if (it && exercise.movementType == Exercise.MovementType.SQUAT) {
                                    hasInitialWarmupSetByCategory.contains(Exercise.Category.SQUAT)
                                } else false
                            } else {
                                if (it) hasInitialWarmupSetByCategory.contains(exercise.category)
                                else false
                            }
                        }

                // if the barbell weight is not set, set the default barbell weight
                val barbellWeight: Weight = weightSettings[weightUnit]?.barbellWeight?.get(exercise.id)
                    ?: when (this@LogWarmupSetsViewModel.weightUnit) {
                        // The default depends on the unit: 20 kg for kilograms and 45 lb for any
                        // other unit.
                        Weight.Unit.KILOGRAMS -> Weight(
                            unit = Weight.Unit.KILOGRAMS,
                            value = 20.0
                        )

                        else -> Weight(
                            unit = Weight.Unit.POUNDS,
                            value = 45.0
                        )
                    }

                val generatedExercise: Exercise = exercise.generateWarmupSets(
                    barbellWeight,
                    isStartingWorkingExerciseOfCategory
                )

                // An exercise seen before is compared against its earlier, possibly logged, sets;
                // a new exercise is compared against itself as passed in.
                val currentExercise: Exercise =
                    this.exercises?.firstOrNull { it.id == generatedExercise.id } ?: exercise

                val generatedExerciseToBeAdded: Exercise =
                    if (didWarmupSetsChange(
                            currentWarmupSets = currentExercise.warmupSets,
                            generatedWarmupSets = generatedExercise.warmupSets,
                        )
                    ) {
                        generatedExercise.copy()
                    } else {
                        // Keeping the current sets preserves logged results.
                        generatedExercise.copy(
                            warmupSets = currentExercise.warmupSets
                        )
                    }

                exercisesWithWarmup.add(
                    ExerciseWithWarmup(
                        exercise = generatedExerciseToBeAdded,
                        barbellWeight = barbellWeight
                    )
                )

                // The category is added only after the exercise is processed, so an exercise never
                // counts its own category; uncategorised exercises add nothing.
                exercise.category?.let { hasInitialWarmupSetByCategory.add(it) }
            }

        // The listener hears before the stored list is replaced. Both it and exercises afterwards
        // hold only the warmup-enabled exercises.
        navigation?.notifyOnExerciseWarmupSetEdited(
            exercises = exercisesWithWarmup.map { it.exercise },
            lastEditedExerciseId,
            null,
            false
        )
        this.exercises = exercisesWithWarmup.map { it.exercise }
        // postValue hands the list to the main thread, so this may run on any thread.
        _exercisesWithWarmupLiveData.postValue(exercisesWithWarmup)
    }

    fun updateExercises(exercises: List<Exercise>?, regenerateWarmup: Boolean = true) {
        // A null list or one equal by == is ignored, so passing the same list again does nothing.
        if (exercises == null || exercises == this.exercises) return

        viewModelScope.launch {
            // Settings are re-read on every call so that generation uses the current unit and
            // barbell weights.
            with(databaseRepository.getSettings()) {
                this@LogWarmupSetsViewModel.weightUnit = this?.weightUnit ?: Weight.Unit.KILOGRAMS
                this@LogWarmupSetsViewModel.weightSettings = this?.weightSettings ?: emptyMap()
            }

            if (regenerateWarmup) {
                generateWarmupSetsAndUpdateUI(exercises)
            } else {
                // Without regeneration, the list is stored as given, including exercises without
                // warmup, and only wrapped with barbell weights for publishing.
                this@LogWarmupSetsViewModel.exercises = exercises
                updateUi(exercises = exercises, lastEditedSetIndex = null)
            }
        }
    }

    /**
     * Republishes exercises unchanged, without generating sets, and resolves barbell weights the
     * same way generation does.
     */
    private fun updateUi(exercises: List<Exercise>, lastEditedSetIndex: Int?) {
        val weightUnit = this.weightUnit ?: return
        val weightSettings = this.weightSettings ?: return
        val exercisesWithWarmup: MutableList<ExerciseWithWarmup> = mutableListOf()

        exercises
            .filter { it.isWarmupEnabled() }
            .forEach { exercise ->
                // if the barbell weight is not set, set the default barbell weight
                val barbellWeight: Weight = weightSettings[weightUnit]?.barbellWeight?.get(exercise.id)
                    ?: when (this@LogWarmupSetsViewModel.weightUnit) {
                        Weight.Unit.KILOGRAMS -> Weight(
                            unit = Weight.Unit.KILOGRAMS,
                            value = 20.0
                        )

                        else -> Weight(
                            unit = Weight.Unit.POUNDS,
                            value = 45.0
                        )
                    }

                exercisesWithWarmup.add(
                    ExerciseWithWarmup(
                        exercise = exercise,
                        barbellWeight = barbellWeight
                    )
                )
            }
        navigation?.notifyOnExerciseWarmupSetEdited(
            exercises = exercisesWithWarmup.map { it.exercise },
            lastEditedExerciseId,
            lastEditedSetIndex,
            userPressed
        )
        // Cleared after notifying, so only the notification caused by a press reports true.
        userPressed = false
        _exercisesWithWarmupLiveData.postValue(exercisesWithWarmup)
    }

    /**
     * Clears the result of the pressed warmup set, marking it not done.
     */
    fun onDoneCirclePressed(exercise: Exercise, warmupSetIndex: Int) {
        lastEditedExerciseId = exercise.id
        viewModelScope.launch {
            // Each set is copied before its result changes, so the set objects in the previous
            // list and in the published value stay untouched. Nothing happens if the exercise is
            // missing, has no warmup sets, or has a null entry at warmupSetIndex.
            exercises
                ?.firstOrNull { it.id == exercise.id }
                ?.let { it.copy(warmupSets = it.warmupSets?.map { it.copy() }) }
                ?.let { editedExercise ->
                    editedExercise.warmupSets?.let { sets ->
                        sets[warmupSetIndex]?.apply {
                            result = null
                        }
                    }
                        ?: return@launch
                    // Rebuilds the list in its original order, with only the edited exercise
                    // swapped by id.
                    val updatedExercises: MutableList<Exercise> = mutableListOf()
                    exercises?.forEach {
                        if (it.id == editedExercise.id) updatedExercises.add(editedExercise)
                        else updatedExercises.add(it)
                    }
                    exercises = updatedExercises
                    // Set before updateUi so that its notification reports the press.
                    userPressed = true
                    updateUi(exercises = updatedExercises, lastEditedSetIndex = warmupSetIndex)
                }
        }
    }

    fun onGoToWorkingSetPressed(exercise: Exercise, warmupSetIndex: Int) {
        navigation?.notifyGoToWorkingSetPressed(exercise.id)
    }

    /**
     * Logs the pressed warmup set by setting its result to its target.
     */
    fun onNotDoneCirclePressed(exercise: Exercise, warmupSetIndex: Int) {
        lastEditedExerciseId = exercise.id
        viewModelScope.launch {
            exercises
                ?.firstOrNull { it.id == exercise.id }
                ?.let { it.copy(warmupSets = it.warmupSets?.map { it.copy() }) }
                ?.let { editedExercise ->
                    editedExercise.warmupSets?.let { sets ->
                        sets[warmupSetIndex]?.apply {
                            result = target
                        }
                    }
                        ?: return@launch
                    val updatedExercises: MutableList<Exercise> = mutableListOf()
                    exercises?.forEach {
                        if (it.id == editedExercise.id) updatedExercises.add(editedExercise)
                        else updatedExercises.add(it)
                    }
                    exercises = updatedExercises
                    userPressed = true
                    updateUi(exercises = updatedExercises, lastEditedSetIndex = warmupSetIndex)
                    // Logging the last warmup set also moves on to the working sets: with three
                    // warmup sets, index 2 equals 3 - 1 and triggers the notification.
                    if (warmupSetIndex == (editedExercise.warmupSets?.size ?: 0) - 1)
                        navigation?.notifyGoToWorkingSetPressed(exercise.id)
                }
        }
    }

    /**
     * Only forwards the exercise and set index to the listener; no state here changes.
     */
    fun onWeightDistributionTextPressed(exercise: Exercise, warmupSetIndex: Int) {
        navigation?.notifyOnEditExercisePressed(exercise, warmupSetIndex)
    }
}
