/*
 * Backs a progress details screen for one exercise or for one of two weight pseudo-exercises.
 * Assigning exerciseId starts three coroutines. They post the display name, post whether the id is
 * bookmarked, and choose a starting time range tab from workout history, which is passed through
 * the Navigation callback. The bookmark toggle rewrites the bookmarked id set in
 * ProgressPrefsRepository and posts the new state. Assign navigation before exerciseId, because a
 * null callback when the workouts arrive means no tab is forced.
 */
package com.belvaro.feat.progress.ui.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.app.compose.screen.main.progress.ProgressPrefsRepository
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.util.time.moveDayBy
import com.belvaro.lib.core.temp.data.util.time.today
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class ProgressDetailsViewModel(
    private val databaseRepository: DatabaseRepository,
    private val progressPrefsRepository: ProgressPrefsRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
) : ViewModel(), KoinComponent {

    /**
     * Each non-null assignment reruns all loading in onExerciseIdSet, even when the value is
     * unchanged; assigning null only clears the field.
     */
    var exerciseId: String? = null
        set(value) {
            field = value
            if (value != null) onExerciseIdSet(value)
        }

    var navigation: Navigation? = null

    private val _exerciseNameLiveData = MutableLiveData<String>()
    val exerciseNameLiveData: LiveData<String> = _exerciseNameLiveData

    private val _isExerciseBookmarkedLiveData = MutableLiveData<Boolean>()
    val isExerciseBookmarkedLiveData: LiveData<Boolean> = _isExerciseBookmarkedLiveData

    fun onExerciseBookmarkToggled() {
        viewModelScope.launch {
            // Does nothing until an id has been set.
            val id = exerciseId ?: return@launch
            val bookmarks = progressPrefsRepository.bookmarkedExerciseIds
            val isBookmarked = bookmarks.contains(id)
            if (isBookmarked) {
                progressPrefsRepository.setBookmarkedExerciseIds(bookmarks.minus(id))
            } else {
                progressPrefsRepository.setBookmarkedExerciseIds(bookmarks.plus(id))
            }
            // Posts the inverse of the state read before the write, so the LiveData matches the
            // stored set.
            _isExerciseBookmarkedLiveData.postValue(!isBookmarked)
        }
    }

    fun onExerciseIdSet(exerciseId: String) {
        viewModelScope.launch {
            // Weight pseudo-ids are shown by their raw id, while an exercise missing from the
            // database yields an empty name.
            _exerciseNameLiveData.postValue(
                if (exerciseId == TOTAL_WEIGHT_ID || exerciseId == BODY_WEIGHT_ID) {
                    exerciseId
                } else {
                    databaseRepository.getExercise(exerciseId)?.name ?: ""
                }
            )
        }
        // Pick the starting time range tab from the most recent workout containing this exercise
        viewModelScope.launch {
            val now = today()
            val allWorkoutsSorted = databaseRepository.getAllWorkouts().sortedByDescending { it.start }
            // Weight ids never appear in a workout's exercises, so any workout matches and the
            // newest workout decides the tab.
            val isWeight = exerciseId == TOTAL_WEIGHT_ID || exerciseId == BODY_WEIGHT_ID
            allWorkoutsSorted.firstOrNull {
                isWeight || it.exercises?.any { it.id == exerciseId } == true
            }?.start?.also {
                // Bounds are strict: a workout started 45 days ago fails the 30-day test but
                // passes the 90-day one, giving position 1. If no workout matches or its start is
                // null, tab 5 is forced.
                val position = when {
                    it > now.moveDayBy(-30) -> 0 // 1M
                    it > now.moveDayBy(-90) -> 1 // 3M
                    it > now.moveDayBy(-182) -> 2 // 6M
                    it > now.moveDayBy(-365) -> 3 // 1Y
                    it > now.moveDayBy(-730) -> 4 // 2Y
                    else -> 5 // ALL
                }
                navigation?.forceStartingTab(position)
            } ?: navigation?.forceStartingTab(5) /* ALL */
        }
        viewModelScope.launch {
            _isExerciseBookmarkedLiveData.postValue(
                progressPrefsRepository.bookmarkedExerciseIds.contains(exerciseId)
            )
        }
    }

    interface Navigation {
        fun forceStartingTab(position: Int)
    }

    companion object {
        private const val BODY_WEIGHT_ID = "SL_BODY_WEIGHT"
        private const val TOTAL_WEIGHT_ID = "SL_TOTAL_WEIGHT"
    }
}
