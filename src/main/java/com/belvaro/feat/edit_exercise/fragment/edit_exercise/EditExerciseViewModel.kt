/*
 * Backs a screen that edits one workout exercise's weight, bar weight, duration, increments, sets,
 * reps and plates. Each assignment to exercise stores a copy and snapshots the first value as
 * initialExercise. It then starts a coroutine that reads the settings, derives every display
 * value, and posts only those for the entries that generateExerciseEntries returns. Edit actions
 * build a changed copy and reassign exercise, which reruns that pipeline and reports the result
 * through Navigation. Press actions read the current values and ask Navigation to open a dialog or
 * fragment, or to go to the upgrade screen when the power pack is missing.
 */
package com.belvaro.feat.edit_exercise.fragment.edit_exercise

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.feat.edit_exercise.fragment.edit_exercise.util.generateExerciseEntries
import com.belvaro.feat.edit_exercise.fragment.edit_increments.EditIncrementsViewModel.IncrementType
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.settings.WeightSettings
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.data.changeSets
import com.belvaro.lib.core.temp.data.util.data.changeSetsReps
import com.belvaro.lib.core.temp.data.util.data.getExerciseWeight
import com.belvaro.lib.core.temp.data.util.data.getSetsReps
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import com.belvaro.lib.core.temp.feature.FeatureRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.min

/**
 * Settings are read from and written to DatabaseRepository, while FeatureRepository gates the
 * plate calculator and the sets and sets/reps editors behind the power pack.
 */
class EditExerciseViewModel(
    private val databaseRepository: DatabaseRepository,
    private val featureRepository: FeatureRepository,
) : ViewModel(), KoinComponent {

    /**
     * The plates map holds each plate weight with a count capped by both the owned count and how
     * many fit into the full weight. platesToShow is one side's plates, summing to half of weight
     * minus bar.
     */
    data class PlateCalculatorData(
        val unit: Weight.Unit,
        val barWeight: Double,
        val weight: Double,
        val plates: Map<Double, Int>,
        val platesToShow: List<Double>,
        val barVisible: Boolean,
    )

    var exercise: Exercise? = null
        set(value) {
            // Data class copy() is shallow, so the stored exercise still shares its sets list and
            // set objects with the value passed in.
            field = value?.copy()
            field?.let { exercise ->
                onExerciseUpdated(exercise)
                // The snapshot is taken only on the first non-null assignment. Sets and warmup
                // sets are copied one by one because onExerciseWeightChanged mutates set objects
                // in place, which would otherwise change the snapshot too.
                if (initialExercise == null) {
                    val clonedSets = exercise.sets?.map { it.copy() }
                    val clonedWarmupSets = exercise.warmupSets?.map { it.copy() }
                    initialExercise = exercise.copy(
                        sets = clonedSets,
                        warmupSets = clonedWarmupSets
                    )
                }
            }
        }

    /**
     * Read by onResetExercisePressed to restore the exercise as it was first assigned.
     */
    var initialExercise: Exercise? = null

    // Preview mode: this weight is shown instead of the exercise's and the weight / duration dialogs don't open.
    var previewWeight: Weight? = null

    /**
     * Filled only inside the onExerciseUpdated coroutine, from the settings or KILOGRAMS when
     * there are no settings, so it stays null until the first update has run.
     */
    var defaultWeightUnit: Weight.Unit? = null

    /**
     * Every call through this is null-safe, so without a navigation the actions change state but
     * open nothing.
     */
    var navigation: Navigation? = null


    /**
     * UI
     */

    enum class Entry {
        /**
         * generateExerciseEntries decides which of these apply to an exercise, and each entry
         * gates which LiveData below gets a value.
         */
        WEIGHT,
        BAR_WEIGHT,
        MACHINE_WEIGHT,
        ADDED_WEIGHT,
        DURATION,
        INCREMENTS,
        SETS_REPS,
        SETS,
        PLATES,
    }

    /**
     * Posted last in each update, after all value streams.
     */
    private val _exerciseEditEntries = MutableLiveData<List<Entry>>()
    val exerciseEditEntries: LiveData<List<Entry>> = _exerciseEditEntries

    private val _exerciseWeightLiveData = MutableLiveData<Weight>()
    val exerciseWeightLiveData: LiveData<Weight> = _exerciseWeightLiveData

    private val _barWeightLiveData = MutableLiveData<Weight>()
    val barWeightLiveData: LiveData<Weight> = _barWeightLiveData

    /**
     * The type is WEIGHT or TIME depending on the goal type. The weight is zero in the exercise
     * unit when incrementFrequency is 0 or less.
     */
    private val _incrementsLiveData = MutableLiveData<Pair<IncrementType, Weight?>>()
    val incrementsLiveData: LiveData<Pair<IncrementType, Weight?>> = _incrementsLiveData

    private val _setsRepsLiveData = MutableLiveData<Pair<Int, Int>>()
    val setsRepsLiveData: LiveData<Pair<Int, Int>> = _setsRepsLiveData

    /**
     * Format is count×weight per plate, heaviest first, joined by " · ", with the unit
     * abbreviation after the last plate only. It is "-" when the unit has no settings.
     */
    private val _platesLiveData = MutableLiveData<String>()
    val platesLiveData = _platesLiveData

    private val _addedWeightLiveData = MutableLiveData<Weight>()
    val addedWeightLiveData: LiveData<Weight> = _addedWeightLiveData

    private val _bodyWeightLiveData = MutableLiveData<Weight>()
    val bodyWeightLiveData: LiveData<Weight> = _bodyWeightLiveData

    private val _machineWeightLiveData = MutableLiveData<Weight>()
    val machineWeightLiveData: LiveData<Weight> = _machineWeightLiveData

    /**
     * Target of the first set.
     */
    private val _durationLiveData = MutableLiveData<Int>()
    val durationLiveData: LiveData<Int> = _durationLiveData

    private val _setsLiveData = MutableLiveData<Int>()
    val setsLiveData: LiveData<Int> = _setsLiveData

    private val _plateCalculatorLiveData = MutableLiveData<PlateCalculatorData?>()
    val plateCalculatorLiveData: LiveData<PlateCalculatorData?> = _plateCalculatorLiveData

    /**
     * Set to false or true on every update depending on the power pack, before the calculator data
     * is computed.
     */
    private val _plateCalculatorAvailableLiveData = MutableLiveData<Boolean>()
    val plateCalculatorAvailableLiveData: LiveData<Boolean> = _plateCalculatorAvailableLiveData

    /**
     * Only set, to true, by onAllExercisesIncrementsChanged. Nothing here resets it.
     */
    var exerciseIncrementsAppliedToAllExercises = false


    /**
     * The previous run is cancelled so an older, slower coroutine cannot post stale values after a
     * newer exercise was assigned.
     */
    private var onExerciseUpdatedJob: Job? = null

    private fun onExerciseUpdated(exercise: Exercise) {
        onExerciseUpdatedJob?.cancel()
        onExerciseUpdatedJob = viewModelScope.launch {
            val settings = databaseRepository.getSettings()
            val weightUnit = settings?.weightUnit ?: Weight.Unit.KILOGRAMS
            defaultWeightUnit = weightUnit
            val entries = generateExerciseEntries(exercise)
            // previewWeight wins over the exercise's own weight. When neither exists, the fallback
            // is zero in the settings unit.
            val weight = previewWeight ?: getExerciseWeight(exercise) ?: Weight(
                defaultWeightUnit!!,
                0.0
            )
            val exerciseUnit = weight.unit
            val sets = exercise.sets?.size ?: 0
            val setsReps = getSetsReps(exercise)
            // The elvis binds only to the else branch. When incrementFrequency > 0,
            // exercise.increments passes through as is; otherwise the result is zero in the
            // exercise unit.
            val increments =
                if (exercise.incrementFrequency > 0) exercise.increments else null
                    ?: Weight(exerciseUnit, 0.0)
            // Bar weights are stored per unit and keyed by exercise id. Without one, the default
            // is 20.0 for kilograms and 45.0 for any other unit.
            val barbellWeightForUnit = databaseRepository.getSettings()
                ?.weightSettings?.get(exerciseUnit)?.barbellWeight
            val barWeight =
                (barbellWeightForUnit ?: emptyMap())[exercise.id] ?: Weight(
                    exerciseUnit,
                    if (exerciseUnit == Weight.Unit.KILOGRAMS) 20.0 else 45.0
                )
            val weightSettings = databaseRepository.getSettings()?.weightSettings?.get(exerciseUnit)
            // getPlatesString already returns "-" for a null plate list; this covers a missing
            // settings entry for the unit.
            val plates = weightSettings?.let { getPlatesString(it) } ?: "-"
            if (entries.contains(Entry.WEIGHT)) {
                _exerciseWeightLiveData.postValue(weight)
            }
            if (entries.contains(Entry.ADDED_WEIGHT)) {
                _addedWeightLiveData.postValue(weight)
            }
            if (entries.contains(Entry.MACHINE_WEIGHT)) {
                _machineWeightLiveData.postValue(weight)
            }
            if (entries.contains(Entry.BAR_WEIGHT)) {
                _barWeightLiveData.postValue(barWeight)
            }
            if (entries.contains(Entry.DURATION)) {
                _durationLiveData.postValue(exercise.sets?.first()?.target ?: 0)
            }
            if (entries.contains(Entry.INCREMENTS)) {
                val isWeight = exercise.goalType == Exercise.GoalType.WEIGHT
                val type = if (isWeight) IncrementType.WEIGHT else IncrementType.TIME
                _incrementsLiveData.postValue(Pair(type, increments))
            }
            if (entries.contains(Entry.PLATES)) {
                _platesLiveData.postValue(plates)
            }
            if (entries.contains(Entry.SETS)) {
                _setsLiveData.postValue(sets)
            }
            if (entries.contains(Entry.SETS_REPS)) {
                _setsRepsLiveData.postValue(setsReps)
            }
            // The plate search enumerates subsets, which grows as 2^n with the plate count, so it
            // runs on the IO dispatcher rather than the main one.
            withContext(Dispatchers.IO) {
                _plateCalculatorLiveData.postValue(getPlatesCalculatorData(exercise))
            }
            _exerciseEditEntries.postValue(entries)
            // Every update, including the first assignment, is reported as the edit result.
            navigation?.setExerciseEditedAsResult(exercise)
        }
    }

    /**
     * Returns null without the power pack, without a unit or weight type, and for any non-barbell
     * exercise. Because isBarbellEx and barVisible test the same condition, barbell exercises
     * always get data.
     */
    private suspend fun getPlatesCalculatorData(
        exercise: Exercise
    ): PlateCalculatorData? {
        if (!featureRepository.hasPowerPack()) {
            _plateCalculatorAvailableLiveData.postValue(false)
            return null
        } else {
            _plateCalculatorAvailableLiveData.postValue(true)
        }
        val weight = previewWeight ?: getExerciseWeight(exercise) ?: Weight(
            defaultWeightUnit!!,
            0.0
        )
        // The unit comes from the exercise's own weight even in preview mode, falling back to the
        // settings unit.
        val unit = getExerciseWeight(exercise)?.unit ?: defaultWeightUnit ?: return null
        val weightType = exercise.weightType ?: return null
        val plates = mutableMapOf<Double, Int>()
        val weightSettings = databaseRepository.getSettings()?.weightSettings?.get(unit)
        // Example: weight 100, a 20 plate owned 8 times gives min(8, 100/20=5) = 5. A repeated
        // plate weight overwrites the earlier entry.
        weightSettings?.plates?.forEach { plate ->
            plates[plate.weight.value] =
                min(plate.count, (weight.value / plate.weight.value).toInt())
        }

        val settings = databaseRepository.getSettings()
        val bar: Weight =
            settings?.weightSettings?.get(unit)?.barbellWeight?.get(exercise.id) ?: Weight(
                unit,
                if (unit == Weight.Unit.KILOGRAMS) 20.0 else 45.0
            )

        val isBarbellEx = weightType == Exercise.WeightType.BARBELL
        val barVisible = exercise.weightType == Exercise.WeightType.BARBELL

        // Weight to load on each side of the bar
        val remainingWeight =
            BigDecimal(weight.value.toString()).subtract(BigDecimal(bar.value.toString()))
                .divide(BigDecimal.valueOf(2), 2, RoundingMode.HALF_EVEN)

        val platesAvailable = mutableListOf<BigDecimal>()
        val platesBigDecimal = plates.mapKeys { BigDecimal(it.key.toString()) }
        // The quotient keeps the scale of remainingWeight, so 40.00/15.0 = 2.67 and intValue
        // truncates it to 2. The cap halves the count in the plates map, because plates go on in
        // pairs. Example: 20 with count 5 gives min(5/2=2, 40/20=2) = two 20s on the list.
        plates.keys.map { BigDecimal(it.toString()) }.forEach { weight ->
            val count = remainingWeight.divide(weight, RoundingMode.HALF_EVEN).intValue()
            repeat(
                min(
                    ((platesBigDecimal[weight] ?: 0) / 2),
                    count
                )
            ) {
                platesAvailable += weight
            }
        }

        // Descending order makes every subset built by powerset list its plates heaviest first.
        if (platesAvailable.size > 1) {
            platesAvailable.sortDescending()
        }
        Log.d("Vorlan", "Available plates = $platesAvailable")
        Log.d("Vorlan", "Remaining weight = $remainingWeight")
        // Empty when no subset of the per-side plates adds up to exactly remainingWeight.
        val platesToShowList = platesAvailable.powerset(remainingWeight)
        Log.d("Vorlan", "Plates to show = $platesToShowList")

        if (isBarbellEx) {
            if (barVisible || weight.value > 0.0) {
                val barWeight = if (barVisible) bar.value else 0.0
                return PlateCalculatorData(
                    unit,
                    barWeight,
                    weight.value,
                    plates,
                    platesToShowList.map { it.toDouble() },
                    barVisible
                )
            }
        }
        return null
    }

    /**
     * A null settings object or plate list gives "-".
     */
    private fun getPlatesString(weightSettings: WeightSettings?): String {
        var platesString = ""
        weightSettings?.plates?.sortedByDescending { it.weight.value }?.let { plates ->
            plates.forEachIndexed { index, plate ->
                val suffix = if (index == plates.size - 1) {
                    plate.weight.unit.abbreviation
                } else {
                    " · "
                }
                platesString += "${plate.count}×${toStringReduced(plate.weight.value, 3)}${suffix}"
            }
        } ?: run {
            platesString = "-"
        }
        return platesString
    }

    // Picks the subset of plates that adds up to targetSum, preferring the heaviest plates
    private fun powerset(
        left: List<BigDecimal>,
        acc: Set<List<BigDecimal>>,
        targetSum: BigDecimal
    ): List<BigDecimal> {
        // Works on local copies so the parameters stay untouched while the subset set grows.
        var remainingValues = left
        var accumulator = acc

        // Each step adds, for every existing subset, a copy with the next plate appended. Using a
        // Set collapses identical lists that repeated plate weights produce. For n plates this
        // gives up to 2^n subsets.
        while (remainingValues.isNotEmpty()) {
            val sub = remainingValues.drop(1)
            val rest = remainingValues.first()
            val appended = accumulator.map { a -> a + rest }
            accumulator += appended
            remainingValues = sub
        }

        val filteredList = accumulator.filter { sum(it).toDouble() == targetSum.toDouble() }

        // Among exact subsets, only those containing the heaviest plate used are kept. They are
        // then ordered by comparing plates heaviest first, and lastOrNull takes the greatest.
        // Example: for [20,20,10,10] and target 40, [20,20] beats [20,10,10] at the second plate.
        // A list that is a prefix of another compares as equal.
        return filteredList.flatten()
            .maxOrNull()
            ?.let { maxObj ->
                filteredList
                    .filter { it.contains(maxObj) }
                    .sortedWith { a, b ->
                        // Compare elements by elements sorted in descending order
                        val aSorted = a.sortedDescending()
                        // Inputs arrive sorted already, but sorting here keeps the comparison
                        // independent of that.
                        val bSorted = b.sortedDescending()
                        aSorted.forEachIndexed { index, i ->
                            val bItem = bSorted.getOrElse(index) { BigDecimal.ZERO }
                            when {
                                i > bItem -> return@sortedWith 1
                                i < bItem -> return@sortedWith -1
                            }
                        }
                        return@sortedWith 0
                    }
            }
            ?.lastOrNull()
            ?: emptyList()
    }

    /**
     * Seeds the search with a set holding only the empty list, so the empty subset is a candidate
     * too.
     */
    fun List<BigDecimal>.powerset(targetSum: BigDecimal) =
        powerset(this, setOf(emptyList()), targetSum)

    /**
     * Starts from ZERO, so an empty list sums to zero.
     */
    private fun sum(list: Iterable<BigDecimal>) = list.fold(BigDecimal.ZERO) { a, b -> a + b }


    /**
     * Navigation
     */

    interface Navigation {
        /**
         * Called after every update and by onAllExercisesIncrementsChanged, which bypasses the
         * update pipeline.
         */
        fun setExerciseEditedAsResult(exercise: Exercise)
        fun openEditAddedWeightDialog(addedWeight: Weight)
        fun openEditBarWeightDialog(barWeight: Weight)
        fun openEditWeightDialog(weight: Weight)
        fun openEditMachineWeightDialog(machineWeight: Weight)
        fun openEditDurationDialog(duration: Int)
        fun openEditSetsDialog(sets: Int)
        fun openEditIncrementsFragment(
            incrementType: IncrementType,
            incrementWeight: Weight,
            incrementFrequency: Int,
            deloadPercentage: Int,
            deloadFrequency: Int,
            unit: Weight.Unit
        )
        fun openEditSetsRepsFragment(exercise: Exercise)
        fun openEditPlatesFragment(weightUnit: Weight.Unit)
        fun goToGoProActivity()
    }


    /**
     * Actions
     */

    fun onExerciseSetsChanged(sets: Int) {
        // changeSets resizes the set list to the given count, and the reassignment reruns
        // onExerciseUpdated.
        exercise = exercise?.copy(
            sets = exercise?.sets?.changeSets(sets)
        )
    }

    /**
     * Saves the bar weight under the new weight's unit for this exercise id and marks the settings
     * dirty. It does nothing when the settings, weight settings or exercise are missing. When that
     * unit has no entry or no barbellWeight map, only the dirty flag changes.
     */
    fun onExerciseBarWeightChanged(weight: Weight) {
        viewModelScope.launch {
            val settings = databaseRepository.getSettings() ?: return@launch
            val currentSettings = settings.weightSettings ?: return@launch
            val localExercise = exercise ?: return@launch
            val unit = weight.unit
            val newWeightSettings = currentSettings.toMutableMap()
            val newSettings = currentSettings[unit]?.let { weightSettings ->
                val newBarbellWeight = weightSettings.barbellWeight?.toMutableMap()
                newBarbellWeight?.set(localExercise.id, weight)
                weightSettings.copy(
                    barbellWeight = newBarbellWeight
                )
            }
            if (newSettings != null) {
                newWeightSettings[unit] = newSettings
            }
            val new = settings.copy(
                weightSettings = newWeightSettings,
                dirty = true
            )
            databaseRepository.insertOrUpdateSettings(new)
            // Reassigning the unchanged exercise reruns the update so the new bar weight and plate
            // data get posted.
            exercise = localExercise
        }
    }

    /**
     * Mutates every existing set object in place, and those objects are shared with earlier
     * copies, then clears the warmup sets.
     */
    fun onExerciseWeightChanged(weight: Weight) {
        exercise = exercise?.copy(
            sets = exercise?.sets?.map { set ->
                set.weight = weight
                // The same set object is returned, so the new list holds the mutated originals.
                set
            },
            warmupSets = null
        )
    }

    /**
     * Added and machine weights are stored as the plain set weight, so both delegate here.
     */
    fun onAddedWeightChanged(weight: Weight) {
        onExerciseWeightChanged(weight)
    }

    /**
     * Same delegation as for added weight.
     */
    fun onMachineWeightChanged(weight: Weight) {
        onExerciseWeightChanged(weight)
    }

    fun onExerciseDurationChanged(duration: Int) {
        exercise = exercise?.copy(
            sets = exercise?.sets?.map {
                // Each set is rebuilt with its old weight and the duration as its target.
                Exercise.Set(it.weight, duration, null)
            }
        )
    }

    fun onExerciseIncrementsChanged(
        incrementWeight: Weight,
        incrementFrequency: Int,
        deloadPercentage: Int,
        deloadFrequency: Int
    ) {
        // Only the increment fields change, and the sets and warmup sets stay as they are.
        exercise = exercise?.copy(
            increments = incrementWeight,
            incrementFrequency = incrementFrequency,
            deloadPercentage = deloadPercentage,
            deloadFrequency = deloadFrequency
        )
    }

    fun onExerciseSetsRepsChanged(sets: Int, reps: Int) {
        // changeSetsReps may return null, in which case exercise becomes null and no update runs.
        exercise = exercise?.changeSetsReps(Pair(sets, reps))?.copy(
            warmupSets = null
        )
    }

    /**
     * Replaces the sets wholesale with the list from the sets/reps editor and drops the warmup
     * sets.
     */
    fun onExerciseSetsRepsChanged(exerciseSets: List<Exercise.Set>) {
        exercise = exercise?.copy(
            sets = exerciseSets,
            warmupSets = null
        )
    }

    /**
     * Preview mode blocks opening the weight dialogs.
     */
    fun onExerciseAddedWeightPressed() {
        if (previewWeight != null) {
            return
        }
        exercise?.let {
            // Falls back to zero in defaultWeightUnit when the exercise has no weight.
            val weight = getExerciseWeight(it) ?: Weight(defaultWeightUnit!!, 0.0)
            navigation?.openEditAddedWeightDialog(weight)
        }
    }

    /**
     * Has no preview check. It stops silently when the exercise has no weight, because the bar
     * weight is keyed by that weight's unit.
     */
    fun onExerciseEditBarWeightPressed() {
        viewModelScope.launch {
            val exercise = exercise ?: return@launch
            val weightSettings = databaseRepository.getSettings()?.weightSettings
            val unit = getExerciseWeight(exercise)?.unit ?: return@launch
            val barWeight = weightSettings?.get(unit)?.barbellWeight?.get(exercise.id) ?: Weight(
                unit,
                if (unit == Weight.Unit.KILOGRAMS) 20.0 else 45.0
            )
            navigation?.openEditBarWeightDialog(barWeight)
        }
    }

    fun onExerciseEditWeightPressed() {
        if (previewWeight != null) {
            return
        }
        exercise?.let {
            val weight = getExerciseWeight(it) ?: Weight(defaultWeightUnit!!, 0.0)
            navigation?.openEditWeightDialog(weight)
        }
    }

    fun onExerciseEditMachineWeightPressed() {
        if (previewWeight != null) {
            return
        }
        exercise?.let {
            val weight = getExerciseWeight(it) ?: Weight(defaultWeightUnit!!, 0.0)
            navigation?.openEditMachineWeightDialog(weight)
        }
    }

    /**
     * Opens only when the first set has a non-null target.
     */
    fun onExerciseDurationPressed() {
        if (previewWeight != null) {
            return
        }
        exercise?.let { exercise ->
            exercise.sets?.first()?.target?.let { target ->
                navigation?.openEditDurationDialog(target)
            }
        }
    }

    fun onExerciseIncrementsPressed() {
        viewModelScope.launch {
            val settings = databaseRepository.getSettings()
            val weightUnit = settings?.weightUnit ?: Weight.Unit.KILOGRAMS
            exercise?.let { exercise ->
                val incrementType = if (exercise.goalType == Exercise.GoalType.TIME) {
                    IncrementType.TIME
                } else {
                    IncrementType.WEIGHT
                }
                // Defaults are zero kilograms for the increment and 1 for the deload frequency.
                // The unit prefers the exercise weight over the settings unit.
                val increments = exercise.increments ?: Weight(Weight.Unit.KILOGRAMS, 0.0)
                val incrementsFrequency = exercise.incrementFrequency
                val deloadPercentage = exercise.deloadPercentage
                val deloadFrequency = exercise.deloadFrequency ?: 1
                val exerciseUnit = getExerciseWeight(exercise)?.unit ?: weightUnit
                navigation?.openEditIncrementsFragment(
                    incrementType,
                    increments,
                    incrementsFrequency,
                    deloadPercentage,
                    deloadFrequency,
                    exerciseUnit
                )
            }
        }
    }

    /**
     * Leaves exercise unchanged and reports the changed copy straight to navigation, so no
     * LiveData is updated.
     */
    fun onAllExercisesIncrementsChanged(
        incrementWeight: Weight,
        incrementFrequency: Int,
        deloadPercentage: Int,
        deloadFrequency: Int
    ) {
        // The flag is set only when an exercise exists.
        exercise?.let {
            val newExercise = it.copy(
                increments = incrementWeight,
                incrementFrequency = incrementFrequency,
                deloadPercentage = deloadPercentage,
                deloadFrequency = deloadFrequency
            )
            exerciseIncrementsAppliedToAllExercises = true
            navigation?.setExerciseEditedAsResult(newExercise)
        }
    }

    /**
     * Without the power pack this leads to the upgrade screen instead of the editor.
     */
    fun onSetsRepsPressed() {
        if (!featureRepository.hasPowerPack()) {
            navigation?.goToGoProActivity()
        } else {
            exercise?.let { navigation?.openEditSetsRepsFragment(it) }
        }
    }

    /**
     * Same power pack gate as onSetsRepsPressed.
     */
    fun onExerciseSetsPressed() {
        if (!featureRepository.hasPowerPack()) {
            navigation?.goToGoProActivity()
        } else {
            exercise?.let { navigation?.openEditSetsDialog(it.sets!!.size) }
        }
    }

    /**
     * The snapshot's sets are copied again so later in-place edits cannot reach initialExercise.
     * The setter leaves the snapshot as it is because it is already non-null.
     */
    fun onResetExercisePressed() {
        initialExercise?.let {
            val clonedSets = it.sets?.map { set -> set.copy() }
            val clonedWarmupSets = it.warmupSets?.map { set -> set.copy() }
            exercise = it.copy(
                sets = clonedSets,
                warmupSets = clonedWarmupSets
            )
        }
    }

    fun onPlatesPressed() {
        exercise?.let { exercise ->
            val unit = getExerciseWeight(exercise)?.unit ?: defaultWeightUnit ?: return
            navigation?.openEditPlatesFragment(unit)
        }
    }
}
