/*
 * Builds chart data showing one exercise's progress over a chosen time interval, either for a
 * single exercise, a running total of the three main lifts, or bodyweight, and publishes it and
 * the chosen point through LiveData. initialize stores the exercise id and interval, then runs
 * updateUi. updateUi works in a coroutine: it loads settings and workouts, filters and sorts them,
 * converts weights to the user's units, and builds entries. It stores the result in chartData,
 * posts it, and then refreshes the selection. onDataEntrySelected reads chartData, so it shows
 * nothing until a load has finished. The chosen index is kept in selectedEntry across reloads.
 */
package com.belvaro.feat.progress.ui.details.subfragment

import com.belvaro.app.compose.screen.progress.util.ProgressChartInterval
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvaro.feat.progress.util.ProgressData
import com.belvaro.feat.progress.util.ProgressDataEntry
import com.belvaro.feat.progress.util.convertToRelativeEntries
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.data.convertWeight
import com.belvaro.lib.core.temp.data.util.time.moveDayBy
import com.belvaro.lib.core.temp.data.util.time.today
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent

// Heaviest completed set (result > 0) by weight; sets without a weight count as 0
private val Exercise.heaviestSet: Exercise.Set?
    get() = sets?.filter { it.result != null && it.result!! > 0 }
        ?.maxByOrNull { it.weight?.value ?: 0.0 }

class ProgressChartViewModel(
    private val databaseRepository: DatabaseRepository,
    private val sharedPrefsRepository: SharedPrefsRepository
) : ViewModel(), KoinComponent {

    var exerciseId: String? = null
    var progressChartInterval: ProgressChartInterval? = null
    /**
     * Index into chartData of the chosen chart point; null means the last entry is shown.
     */
    var selectedEntry: Int? = null

    /**
     * Result of the latest updateUi run, null until the first run ends; selectedEntry indexes into
     * it.
     */
    private var chartData: List<Pair<ProgressDataEntry, Float>>? = null

    /**
     * Posted only when the selected entry has a weight, so picking a time entry leaves the
     * previous weight value in place; the seconds LiveData below behaves the same way.
     */
    private val selectedExerciseWeightMutableLiveData = MutableLiveData<Weight>()
    val selectedExerciseWeightLiveData: LiveData<Weight> = selectedExerciseWeightMutableLiveData

    private val selectedExerciseSecondsMutableLiveData = MutableLiveData<Int>()
    val selectedExerciseSecondsLiveData: LiveData<Int> = selectedExerciseSecondsMutableLiveData

    private val selectedExerciseDateMutableLiveData = MutableLiveData<Long>()
    val selectedExerciseDateLiveData: LiveData<Long> = selectedExerciseDateMutableLiveData

    private val chartEntriesMutableLiveData =
        MutableLiveData<List<Pair<ProgressDataEntry, Float>>>()
    val chartEntriesLiveData: LiveData<List<Pair<ProgressDataEntry, Float>>> =
        chartEntriesMutableLiveData

    private fun updateUi() {
        viewModelScope.launch {
            // Re-posts the previous data first, so observers keep the old chart while the new one
            // is built.
            chartData?.let { chartData ->
                chartEntriesMutableLiveData.postValue(chartData)
            }

            // For example, ONE_MONTH gives today moved back 30 days; a null interval gives null,
            // which means no lower bound.
            val startDate = when (progressChartInterval) {
                ProgressChartInterval.ONE_MONTH -> {
                    moveDayBy(today(), -30)
                }
                ProgressChartInterval.THREE_MONTHS -> {
                    moveDayBy(today(), -90)
                }
                ProgressChartInterval.SIX_MONTHS -> {
                    moveDayBy(today(), -182)
                }
                ProgressChartInterval.ONE_YEAR -> {
                    moveDayBy(today(), -365)
                }
                ProgressChartInterval.TWO_YEARS -> {
                    moveDayBy(today(), -730)
                }
                else -> null
            }

            // The settings unit wins; shared prefs are used when settings or its unit are null.
            val weightUnit = databaseRepository.getSettings()?.weightUnit
                ?: sharedPrefsRepository.getWeightUnit()
            val bodyweightUnit = databaseRepository.getSettings()?.bodyweightUnit
                ?: sharedPrefsRepository.getBodyWeightUnit()

            val allWorkouts = databaseRepository.getAllWorkouts()
            val workouts = allWorkouts
                .filter {
                    it.start != null
                }.filter {
                    startDate == null || it.start!! >= startDate
                }
                .sortedBy {
                    it.start
                }.map {
                    it.convertWeight(weightUnit, bodyweightUnit)
                }

            // Workouts with a start inside the interval, sorted ascending by start
            var squatRef = 0.0
            var deadliftRef = 0.0
            var benchpressRef = 0.0
            val chartEntries = mutableListOf<ProgressDataEntry>()

            // Seeds the three lift values from the newest workouts before the interval, so the
            // first points in range still count lifts last done earlier; with no lower bound there
            // is nothing earlier to seed from.
            if (exerciseId == "SL_TOTAL_WEIGHT" && startDate != null) {
                val lastWorkoutEntries = allWorkouts.filter {
                    it.start != null && it.start!! < startDate
                }.sortedByDescending { it.start }
                    .map { it.convertWeight(weightUnit, bodyweightUnit) }

                loop@ for (workout in lastWorkoutEntries) {
                    // Stops once all three lifts have a value. The list is newest first, so the ==
                    // 0.0 guards keep the most recent weight for each lift.
                    if (!(squatRef > 0 && deadliftRef > 0 && benchpressRef > 0)) {
                        for (exercise in workout.exercises.orEmpty()) {
                            // Skips exercises that have no completed set with a weight.
                            val weight = exercise.heaviestSet?.weight?.value ?: continue
                            when (exercise.id) {
                                "SL_Squat" -> if (squatRef == 0.0) squatRef = weight
                                "SL_Deadlift" -> if (deadliftRef == 0.0) deadliftRef = weight
                                "SL_BenchPress" -> if (benchpressRef == 0.0) benchpressRef = weight
                            }
                        }
                    } else {
                        break@loop
                    }
                }
            }

            for (workout in workouts) {
                when (exerciseId) {
                    "SL_TOTAL_WEIGHT" -> {
                        for (exercise in workout.exercises.orEmpty()) {
                            val weight = exercise.heaviestSet?.weight?.value ?: continue
                            when (exercise.id) {
                                "SL_Squat" -> squatRef = weight
                                "SL_Deadlift" -> deadliftRef = weight
                                "SL_BenchPress" -> benchpressRef = weight
                            }
                        }
                        // The total is labelled with weightUnit because every workout was
                        // converted to it above.
                        val totalWeight = squatRef + benchpressRef + deadliftRef
                        chartEntries.add(
                            ProgressDataEntry(
                                dateInMillis = workout.start!!,
                                weight = Weight(weightUnit, totalWeight)
                            )
                        )
                    }
                    "SL_BODY_WEIGHT" -> {
                        // Workouts without a bodyweight add no point.
                        if (workout.bodyweight != null) {
                            chartEntries.add(
                                ProgressDataEntry(
                                    dateInMillis = workout.start!!,
                                    weight = workout.bodyweight
                                )
                            )
                        }
                    }
                    else -> {
                        for (exercise in workout.exercises.orEmpty()) {
                            if (exercise.id == exerciseId) {
                                val heaviestSet = exercise.heaviestSet
                                val weight = heaviestSet?.weight
                                // Weight goals chart the heaviest set's weight. Time goals chart
                                // that set's result as seconds. When no set has a weight,
                                // maxByOrNull picks the first completed set, and seconds may be
                                // null. Other goal types add nothing.
                                if (weight != null && exercise.goalType == Exercise.GoalType.WEIGHT) {
                                    chartEntries.add(
                                        ProgressDataEntry(
                                            dateInMillis = workout.start!!,
                                            weight = weight
                                        )
                                    )
                                } else if (exercise.goalType == Exercise.GoalType.TIME) {
                                    chartEntries.add(
                                        ProgressDataEntry(
                                            dateInMillis = workout.start!!,
                                            seconds = heaviestSet?.result
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // Replaces the cache; the Float paired with each entry comes from
            // convertToRelativeEntries with the same start date.
            chartData = ProgressData(chartEntries).convertToRelativeEntries(startDate)

            chartData?.let { chartData ->
                chartEntriesMutableLiveData.postValue(chartData)
            }

            // Update data entry
            onDataEntrySelected(selectedEntry)
        }
    }

    /**
     * Each call starts a fresh load with the given id and interval.
     */
    fun initialize(
        exerciseId: String,
        progressChartInterval: ProgressChartInterval
    ) {
        this.exerciseId = exerciseId
        this.progressChartInterval = progressChartInterval

        updateUi()
    }

    /**
     * Records the position even while chartData is still null, so the next load can apply it.
     */
    fun onDataEntrySelected(position: Int?) {
        selectedEntry = position
        if (position != null) {
            chartData?.let { chartData ->
                val progressDataEntry = chartData[position].first
                if (progressDataEntry.weight != null) {
                    selectedExerciseWeightMutableLiveData.postValue(progressDataEntry.weight!!)
                } else if (progressDataEntry.seconds != null) {
                    selectedExerciseSecondsMutableLiveData.postValue(progressDataEntry.seconds!!)
                }
                // The date is posted for every selected entry, even one with neither weight nor
                // seconds.
                selectedExerciseDateMutableLiveData.postValue(progressDataEntry.dateInMillis)
            }
        } else {
            // With no position, the last entry of chartData is shown; an empty list posts nothing.
            chartData?.map { it.first }?.lastOrNull()?.let { progressDataEntry ->
                if (progressDataEntry.weight != null) {
                    selectedExerciseWeightMutableLiveData.postValue(progressDataEntry.weight!!)
                } else if (progressDataEntry.seconds != null) {
                    selectedExerciseSecondsMutableLiveData.postValue(progressDataEntry.seconds!!)
                }
                selectedExerciseDateMutableLiveData.postValue(progressDataEntry.dateInMillis)
            }
        }
    }
}
