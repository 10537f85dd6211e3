/*
 * Backs an exercise-editing screen: it keeps a working copy of an exercise, and each non-null
 * assignment of that copy starts a coroutine that recomputes the StateFlows the UI reads. The
 * change handlers never edit the flows directly; they build a modified exercise and assign it, so
 * every edit goes through updateUi. Setting initialExercise once seeds the working copy with
 * copied sets. For barbell exercises, a plate calculator splits the per-side load into candidate
 * plates and searches their subsets for a combination matching the target. previewWeight and
 * weightUnit are shared state read by both the UI update and the plate calculation.
 */
package com.belvaro.compose.screen.edit_exercise

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvaro.app.compose.data.util.changeSetsReps
import com.belvaro.app.compose.data.util.convertForExercise
import com.belvaro.app.compose.screen.form.FormVideoData
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.settings.PlateCount
import com.belvaro.lib.core.temp.data.model.settings.WeightSettings
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.data.changeSets
import com.belvaro.lib.core.temp.data.util.data.getExerciseWeight
import com.belvaro.lib.core.temp.data.util.data.getSetsReps
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

import java.math.BigDecimal
import java.math.RoundingMode

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

import org.koin.core.component.KoinComponent

class EditExerciseViewModel(
    private val databaseRepository: DatabaseRepository,
    private val featureRepository: FeatureRepository,
    private val sharedPrefsRepository: SharedPrefsRepository
) : ViewModel(), KoinComponent {

    /**
     * Read once from preferences at construction; nothing in this class assigns it again.
     */
    private val _theme: MutableStateFlow<Theme> = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    val theme: StateFlow<Theme> = _theme.asStateFlow()

    /**
     * updateUi sets this to false whenever previewWeight is set, so a previewed weight cannot be
     * edited.
     */
    private val _isWeightEditingEnabledStateFlow: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val isWeightEditingEnabledStateFlow = _isWeightEditingEnabledStateFlow.asStateFlow()

    /**
     * Holds the exercise with every set carrying the displayed weight, the bar weight for this
     * exercise, and the next set with any previewWeight applied.
     */
    private val _editExerciseToolbarStateFlow: MutableStateFlow<Triple<Exercise, Weight, Exercise.Set>?> =
        MutableStateFlow(null)
    val editExerciseToolbarStateFlow = _editExerciseToolbarStateFlow.asStateFlow()

    private val _editExerciseEntriesStateFlow: MutableStateFlow<List<Entry>> =
        MutableStateFlow(listOf())
    val editExerciseEntriesStateFlow = _editExerciseEntriesStateFlow.asStateFlow()

    /**
     * Written only when the entries include WEIGHT, MACHINE_WEIGHT or ADDED_WEIGHT; otherwise it
     * keeps its previous value.
     */
    private val _exerciseWeightStateFlow: MutableStateFlow<Weight> =
        MutableStateFlow(Weight(Weight.Unit.KILOGRAMS, 0.0))
    val exerciseWeightStateFlow = _exerciseWeightStateFlow.asStateFlow()

    /**
     * Null until the first update; every entry list contains INCREMENTS, so each update writes it.
     */
    private val _exerciseIncrementStateFlow: MutableStateFlow<Pair<IncrementType, Weight>?> =
        MutableStateFlow(null)
    val exerciseIncrementStateFlow = _exerciseIncrementStateFlow.asStateFlow()

    /**
     * Taken from the first set's target when the DURATION entry is shown.
     */
    private val _exerciseDurationStateFlow: MutableStateFlow<Int> = MutableStateFlow(0)
    val exerciseDurationStateFlow = _exerciseDurationStateFlow.asStateFlow()

    private val _exerciseBarWeightStateFlow: MutableStateFlow<Weight> =
        MutableStateFlow(Weight(Weight.Unit.KILOGRAMS, 0.0))
    val exerciseBarWeightStateFlow = _exerciseBarWeightStateFlow.asStateFlow()

    private val _exerciseSetsRepsStateFlow: MutableStateFlow<Pair<Int, Int>> =
        MutableStateFlow(0 to 0)
    val exerciseSetsRepsStateFlow = _exerciseSetsRepsStateFlow.asStateFlow()

    private val _exerciseSetsStateFlow: MutableStateFlow<Int> = MutableStateFlow(0)
    val exerciseSetsStateFlow = _exerciseSetsStateFlow.asStateFlow()

    /**
     * Stays "-" while the settings have no weight settings for the current unit.
     */
    private val _exercisePlatesStateFlow: MutableStateFlow<String> = MutableStateFlow("-")
    val exercisePlatesStateFlow = _exercisePlatesStateFlow.asStateFlow()

    /**
     * Becomes true only when the feature repository reports the power pack; set as a side effect
     * of the plate calculation.
     */
    private val _plateCalculatorAvailableStateFlow: MutableStateFlow<Boolean> =
        MutableStateFlow(false)
    val plateCalculatorAvailableStateFlow = _plateCalculatorAvailableStateFlow.asStateFlow()
    private val _plateCalculatorDataStateFlow: MutableStateFlow<PlateCalculatorData?> =
        MutableStateFlow(null)
    val plateCalculatorDataStateFlow = _plateCalculatorDataStateFlow.asStateFlow()

    /**
     * Found by matching the exercise id against FormVideoData ids; null when none matches.
     */
    private val _exerciseInstructionsIdFlow: MutableStateFlow<FormVideoData?> =
        MutableStateFlow(null)
    val exerciseInstructionsIdFlow = _exerciseInstructionsIdFlow.asStateFlow()

    /**
     * With one extra buffer slot, the non-suspending tryEmit at the end of updateUi can hand off a
     * result even if a collector is still busy.
     */
    private val _saveExerciseAsResult =
        MutableSharedFlow<Exercise>(extraBufferCapacity = 1)
    val saveExerciseAsResult = _saveExerciseAsResult.asSharedFlow()

    /**
     * Any non-null assignment reruns updateUi, including reassigning the same instance; assigning
     * null leaves the flows unchanged.
     */
    var exercise: Exercise? = null
        set(value) {
            field = value
            if (value != null) {
                updateUi(value)
            }
        }
    /**
     * Recorded by onExerciseIncrementsChanged; this class does not read it.
     */
    var exerciseIncrementsAppliedToAllExercises: Boolean = false
    /**
     * Overrides the set weight in updateUi and the plate calculator; changing it has no effect
     * until exercise is assigned again.
     */
    var previewWeight: Weight? = null
    /**
     * Overwritten by updateUi from the stored settings before anything else reads it.
     */
    var weightUnit: Weight.Unit = Weight.Unit.KILOGRAMS
    var initialExercise: Exercise? = null
        set(value) {
            if (field == null && value != null) { // Assign only once.
                field = value
                // Create copies of sets so user can change things as desired
                val copiedSets = value.sets?.map { set -> set.copy() }
                val copiedWarmupSets = value.warmupSets?.map { set -> set.copy() }
                // The copied sets keep in-place weight edits in onExerciseWeightChanged from
                // reaching the sets of initialExercise; assigning exercise also triggers the first
                // updateUi.
                exercise = value.copy(sets = copiedSets, warmupSets = copiedWarmupSets)
                _exerciseInstructionsIdFlow.value = FormVideoData.values().find { it.id == value.id }
            }
        }

    /**
     * Picks the visible rows from goal and weight type. For example, a TIME exercise gets
     * DURATION, SETS and INCREMENTS, while a WEIGHT exercise with no weight type falls through to
     * the last branch.
     */
    private fun generateExerciseEntries(exercise: Exercise): List<Entry> {
        return if (exercise.goalType == Exercise.GoalType.WEIGHT && exercise.weightType == Exercise.WeightType.BARBELL) {
            listOf(
                Entry.WEIGHT,
                Entry.BAR_WEIGHT,
                Entry.INCREMENTS,
                Entry.SETS_REPS,
                Entry.PLATES
            )
        } else if (exercise.goalType == Exercise.GoalType.WEIGHT && exercise.weightType == Exercise.WeightType.DUMBBELL) {
            listOf(Entry.WEIGHT, Entry.INCREMENTS, Entry.SETS_REPS)
        } else if (exercise.goalType == Exercise.GoalType.WEIGHT && exercise.weightType == Exercise.WeightType.BODYWEIGHT) {
            listOf(Entry.ADDED_WEIGHT, Entry.INCREMENTS, Entry.SETS_REPS)
        } else if (exercise.goalType == Exercise.GoalType.WEIGHT && exercise.weightType == Exercise.WeightType.MACHINE) {
            listOf(Entry.MACHINE_WEIGHT, Entry.INCREMENTS, Entry.SETS_REPS)
        } else if (exercise.goalType == Exercise.GoalType.TIME) {
            listOf(Entry.DURATION, Entry.SETS, Entry.INCREMENTS)
        } else {
            listOf(Entry.WEIGHT, Entry.INCREMENTS, Entry.SETS_REPS)
        }
    }

    /**
     * Returns the first set without a result, else the first set. Null sets throw
     * IllegalStateException, and an empty list makes first() throw NoSuchElementException.
     */
    private fun getNextSet(exercise: Exercise): Exercise.Set {
        return exercise.sets?.firstOrNull { set -> set.result == null }
            ?: exercise.sets?.first()
            ?: throw IllegalStateException("Exercise has no sets.")
    }

    private suspend fun getPlatesCalculatorData(exercise: Exercise): PlateCalculatorData? {
        // Without the power pack, the calculator is flagged unavailable and no data is produced.
        if (!featureRepository.hasPowerPack()) {
            _plateCalculatorAvailableStateFlow.value = false
            return null
        } else {
            _plateCalculatorAvailableStateFlow.value = true
        }

        // Uses the same priority as updateUi: previewWeight first, then the exercise weight, then
        // zero.
        val weight: Weight = previewWeight ?: exercise.getExerciseWeight() ?: Weight(weightUnit, 0.0)
        // A null weight type returns null, after the availability flag has already been set to
        // true.
        val type: Exercise.WeightType = exercise.weightType ?: return null
        // A linked map keeps plates in settings order; equal plate weights overwrite earlier
        // entries.
        val plates: MutableMap<Double, Int> = linkedMapOf()

        databaseRepository.getSettings()?.weightSettings?.get(weightUnit)?.plates?.forEach { plate ->
            if (plate.weight.value > 0.0) {
                // Caps each plate count by how many of that plate fit in the total weight. For a
                // 100 kg total, 25 kg × 8 becomes min(8, 4) = 4.
                plates[plate.weight.value] = min(plate.count, (weight.value / plate.weight.value).toInt())
            }
        }
        // Falls back to 20 kg or 45 of the other unit when no bar weight is stored for this
        // exercise id.
        val barbellWeight: Weight = (databaseRepository.getSettings()?.weightSettings?.get(
            weightUnit
        )?.barbellWeight?.get(exercise.id)
            ?: Weight(
                weightUnit, if (weightUnit == Weight.Unit.KILOGRAMS) 20.0 else 45.0
            ))
        val barVisible: Boolean = type == Exercise.WeightType.BARBELL
        val barWeightVisible: Boolean = exercise.weightType == Exercise.WeightType.BARBELL
        // Weight to be loaded on each side of the bar
        val remainingWeight: BigDecimal = BigDecimal(weight.value.toString())
            .subtract(BigDecimal(barbellWeight.value.toString()))
            .divide(BigDecimal.valueOf(2), 3, RoundingMode.HALF_EVEN)
        val sortedWeights: MutableList<BigDecimal> = mutableListOf()
        // Worked example: 100 total with a 20 bar gives (100 − 20) / 2 = 40.000 per side. Counts
        // are halved per side with integer division, so 5 plates become 2.
        val calculable = plates
            .mapKeys { BigDecimal(it.key.toString()) }
            .mapValues { it.value / 2 }
        // BigDecimal keys are built from the same Double.toString text as in calculable, so their
        // scales match and the map lookups below succeed.
        val weights: List<BigDecimal> = plates.keys.filter { it > 0.0 }.map { BigDecimal(it.toString()) }
        weights.forEach { plateWeight ->
            val times = remainingWeight.divide(plateWeight, 0, RoundingMode.DOWN).toInt()
            val actual = calculable[plateWeight] ?: 0
            repeat(min(actual, times)) { sortedWeights.add(plateWeight) }
        }

        if (sortedWeights.size > 1) {
            sortedWeights.sortByDescending { it }
        }

        // A negative or zero per-side weight leaves no matching non-empty subset, so the result is
        // an empty list.
        val powerset = sortedWeights.powerset(remainingWeight)

        // For barbell exercises both flags are true and data is returned; every other weight type
        // gets null.
        return if (barVisible && (barWeightVisible || weight.value > 0.0)) {
            PlateCalculatorData(
                weightUnit,
                if (barWeightVisible) barbellWeight.value else 0.0,
                weight.value,
                plates,
                powerset.map { it.toDouble() },
                barWeightVisible
            )
        } else null
    }

    /**
     * Formats each plate as count×weight, heaviest first, separated by " · ", with the unit
     * abbreviation after the last. Null settings or plates give "-", and an empty plate list gives
     * an empty string.
     */
    private fun getPlatesString(weightSettings: WeightSettings?): String {
        return (weightSettings?.plates ?: return "-")
            .sortedByDescending { it.weight.value }
            .mapIndexed { index: Int, plate: PlateCount ->
                "${plate.count}\u00d7${plate.weight.value.toStringReduced(3)}${if (index == weightSettings?.plates?.size?.minus(
                        1
                    )
                ) plate.weight.unit.abbreviation else " \u00b7 "}"
            }
            .joinToString(separator = "", prefix = "", postfix = "")
    }

    /**
     * Cancelling the previous job lets the latest assignment win; a cancelled job stops at its
     * next suspension point, such as the withContext switch.
     */
    private var updateUiJob: Job? = null

    private fun updateUi(exercise: Exercise) {
        updateUiJob?.cancel()
        updateUiJob = viewModelScope.launch(Dispatchers.Default) {
            // Refreshed first because the barbell lookup, the defaults and getPlatesCalculatorData
            // all key on this unit.
            weightUnit =
                databaseRepository.getSettings()?.weightUnit ?: Weight.Unit.KILOGRAMS
            val barbellWeight: Weight =
                (databaseRepository.getSettings()?.weightSettings?.get(weightUnit)?.barbellWeight?.get(
                    exercise.id
                )
                    ?: Weight(
                        weightUnit,
                        if (weightUnit == Weight.Unit.KILOGRAMS) 20.0 else 45.0
                    ))
            // Throws if the exercise has no sets, which ends this job before any flow is written.
            val plannedSet: Exercise.Set = getNextSet(exercise)
            val nextSet = previewWeight?.let { newWeight -> plannedSet.copy(weight = newWeight) } ?: plannedSet
            val exerciseWeight: Weight =
                previewWeight ?: plannedSet.weight ?: Weight(weightUnit, 0.0)
            val entries: List<Entry> = generateExerciseEntries(exercise)
            val incrementFrequency: Int = exercise.incrementFrequency
            val setCount = exercise.sets?.size ?: 0
            val setsReps: Pair<Int, Int> = exercise.getSetsReps()
            // Increments are reported as zero when the increment frequency is zero or negative.
            val increments: Weight =
                if (incrementFrequency > 0) exercise.increments ?: Weight(weightUnit, 0.0) else Weight(weightUnit, 0.0)
            val platesString =
                databaseRepository.getSettings()?.weightSettings?.get(weightUnit)?.run {
                    getPlatesString(this)
                } ?: "-"
            // This copy only feeds the toolbar; the exercise property keeps its own set weights.
            val updatedExercise =
                exercise.copy(sets = exercise.sets?.map { set -> set.copy(weight = exerciseWeight) })
            _editExerciseToolbarStateFlow.value = Triple(updatedExercise, barbellWeight, nextSet)
            _isWeightEditingEnabledStateFlow.value = previewWeight == null
            _editExerciseEntriesStateFlow.value = entries
            // Only flows for shown entries are written, so hidden rows keep stale values from
            // earlier updates.
            if (entries.contains(Entry.WEIGHT)) {
                _exerciseWeightStateFlow.value = exerciseWeight
            }
            if (entries.contains(Entry.BAR_WEIGHT)) {
                _exerciseBarWeightStateFlow.value = barbellWeight
            }
            if (entries.contains(Entry.MACHINE_WEIGHT)) {
                _exerciseWeightStateFlow.value = exerciseWeight
            }
            if (entries.contains(Entry.ADDED_WEIGHT)) {
                _exerciseWeightStateFlow.value = exerciseWeight
            }
            if (entries.contains(Entry.SETS)) {
                _exerciseSetsStateFlow.value = setCount
            }
            if (entries.contains(Entry.SETS_REPS)) {
                _exerciseSetsRepsStateFlow.value = setsReps
            }
            if (entries.contains(Entry.PLATES)) {
                _exercisePlatesStateFlow.value = platesString
            }
            if (entries.contains(Entry.DURATION)) {
                _exerciseDurationStateFlow.value = exercise.sets?.first()?.target ?: 0
            }
            if (entries.contains(Entry.INCREMENTS)) {
                _exerciseIncrementStateFlow.value =
                    Pair(
                        if (exercise.goalType == Exercise.GoalType.WEIGHT) IncrementType.WEIGHT else IncrementType.TIME,
                        increments
                    )
            }
            // The plate calculation reads settings again, so it runs on the IO dispatcher.
            withContext(Dispatchers.IO) {
                val data = getPlatesCalculatorData(exercise)
                _plateCalculatorDataStateFlow.value = data
            }

            // Emits the exercise passed in, not the toolbar copy with overwritten set weights.
            _saveExerciseAsResult.tryEmit(exercise)
        }
    }

    /**
     * Persists a per-exercise bar weight into the settings, then refreshes the UI.
     */
    fun onExerciseBarWeightChanged(newWeight: Double) {
        viewModelScope.launch(Dispatchers.Default) {
            val settings = databaseRepository.getSettings() ?: return@launch
            val weightSettings = settings.weightSettings ?: return@launch
            val exercise = exercise ?: return@launch
            // The bar weight is stored only if the settings hold an entry for this unit; a missing
            // barbell map starts empty. Otherwise settings are saved unchanged apart from isDirty.
            val newWeightSettings = weightSettings.toMutableMap().run {
                val value = (get(weightUnit))?.run {
                    copy(barbellWeight = barbellWeight.orEmpty().toMutableMap().also { map ->
                        map[exercise.id] = Weight(weightUnit, newWeight)
                    })
                }
                if (value != null) put(weightUnit, value)
                this
            }

            val newSettings =
                settings.copy(weightSettings = newWeightSettings, isDirty = true)
            databaseRepository.insertOrUpdateSettings(newSettings)
            // Reassigning the captured exercise reruns updateUi, which reads the new bar weight
            // back from the settings.
            this@EditExerciseViewModel.exercise = exercise
        }
    }

    /**
     * Each set is rebuilt from its weight and the new duration with a null third argument; warmup
     * sets are kept.
     */
    fun onExerciseDurationChanged(newDuration: Int) {
        exercise = exercise?.let { exercise ->
            val newSets = exercise.sets?.map { set -> Exercise.Set(set.weight, newDuration, null) }
            exercise.copy(
                sets = newSets
            )
        }
    }

    /**
     * Replaces all four progression values at once; applyToAll is only stored in the flag.
     */
    fun onExerciseIncrementsChanged(
        incrementWeight: Weight,
        incrementFrequency: Int,
        deloadPercentage: Int,
        deloadFrequency: Int,
        applyToAll: Boolean
    ) {
        exerciseIncrementsAppliedToAllExercises = applyToAll
        exercise = exercise?.copy(
            increments = incrementWeight,
            incrementFrequency = incrementFrequency,
            deloadPercentage = deloadPercentage,
            deloadFrequency = deloadFrequency
        )
    }

    /**
     * Null sets stay null; the warmup sets are left as they are.
     */
    fun onExerciseSetsChanged(sets: Int) {
        exercise = exercise?.let { exercise ->
            exercise.copy(sets = exercise.sets?.changeSets(sets))
        }
    }

    fun onExerciseSetsRepsChanged(sets: Int, reps: Int) {
        // Warmup sets are dropped because they no longer match the new scheme.
        exercise = exercise?.changeSetsReps(sets to reps)?.copy(warmupSets = null)
    }

    /**
     * Mutates the existing set objects in place before copying the exercise; sets with no weight
     * keep null, and warmup sets are cleared.
     */
    fun onExerciseWeightChanged(newWeight: Double) {
        exercise = exercise?.let { exercise ->
            exercise.copy(sets = exercise.sets?.map { set ->
                set.weight = set.weight?.copy(value = newWeight)
                set
            }, warmupSets = null)
        }
    }

    /**
     * Starts again from initialExercise, discarding all edits; if initialExercise is null,
     * exercise becomes null and the UI is not refreshed.
     */
    fun onResetExercisePressed() {
        // Reset to default 5x5 with default increments, converted to the user's weight unit.
        exercise = initialExercise
            ?.changeSetsReps(5 to 5)
            ?.copy(
                increments = Weight(Weight.Unit.KILOGRAMS, 2.5).convertForExercise(weightUnit),
                incrementFrequency = 1,
                deloadPercentage = 10,
                deloadFrequency = 1
            )
    }

    /**
     * barWeight is zero when the bar weight is hidden, plates maps each plate weight to its capped
     * total count, and platesToShow is the chosen per-side combination.
     */
    data class PlateCalculatorData(
        val unit: Weight.Unit,
        val barWeight: Double,
        val weight: Double,
        val plates: Map<Double, Int>,
        val platesToShow: List<Double>,
        val barVisible: Boolean
    )

    /**
     * generateExerciseEntries supplies these in display order.
     */
    enum class Entry {
        WEIGHT, BAR_WEIGHT, MACHINE_WEIGHT, ADDED_WEIGHT, DURATION, INCREMENTS, SETS_REPS, SETS, PLATES
    }

    /**
     * WEIGHT for weight goals; every other goal type is reported as TIME.
     */
    enum class IncrementType { WEIGHT, TIME }


    /**
     * Builds all plate combinations and returns the one summing to [targetSum]
     * that contains the heaviest plate, preferring heavier plates overall.
     */
    private fun powerset(
        left: List<BigDecimal>,
        acc: Set<List<BigDecimal>>,
        targetSum: BigDecimal
    ): List<BigDecimal> {
        // Each item doubles the results by appending itself to every existing list; the Set
        // removes equal lists. For [20, 20, 15], this yields six lists, and only [20, 20] sums to
        // 40. Cost grows exponentially with the number of candidates.
        var sets: List<BigDecimal> = left
        var results: Set<List<BigDecimal>> = acc
        while (sets.isNotEmpty()) {
            results += results.map { it + sets.first() }
            sets = sets.drop(1)
        }

        // Comparing as doubles ignores BigDecimal scale, so 40.000 matches a sum of 40.0 even
        // though equals would not.
        return results
            .filter { sum(it).toDouble() == targetSum.toDouble() }
            .let { matching ->
                val largest = matching.flatten().maxOrNull()
                // Keeps only matches that use the single heaviest matching plate; with no matches,
                // largest is null and the result is empty.
                matching.filter { set -> set.contains(largest) }
            }
            .sortedWith(::powersetComparator)
            .lastOrNull() ?: emptyList()
    }

    /**
     * Starts the search with a set holding only the empty list, so the empty combination is always
     * a candidate.
     */
    fun List<BigDecimal>.powerset(targetSum: BigDecimal): List<BigDecimal> =
        powerset(this, setOf(emptyList()), targetSum)


    /**
     * Compares two plate lists by their weights sorted in descending order.
     */
    private fun powersetComparator(
        list1: List<BigDecimal>,
        list2: List<BigDecimal>
    ): Int {
        // Lists are compared index by index in descending order, treating a missing entry in list2
        // as zero. For example, [20, 10] beats [20, 5, 5] because 10 > 5 at index 1.
        val sortedList1 = list1.sortedDescending()
        val sortedList2 = list2.sortedDescending()

        sortedList1.forEachIndexed { index: Int, bigDecimal: BigDecimal ->
            if (bigDecimal.compareTo(sortedList2.getOrNull(index) ?: BigDecimal.ZERO) > 0) {
                return 1
            }

            if (bigDecimal.compareTo(sortedList2.getOrNull(index) ?: BigDecimal.ZERO) < 0) {
                return -1
            }
        }

        return 0
    }

    /**
     * Returns the sum of an iterable of BigDecimals.
     */
    private fun sum(values: Iterable<BigDecimal>): BigDecimal {
        // An empty input returns BigDecimal.ZERO.
        var currentSum = BigDecimal.ZERO
        for (value in values) {
            currentSum = currentSum.add(value)
        }
        return currentSum
    }
}
