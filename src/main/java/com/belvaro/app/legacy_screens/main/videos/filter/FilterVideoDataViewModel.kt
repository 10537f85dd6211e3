/*
 * Holds the video filter screen's state, which is the set of active filter options and the full
 * video list, and publishes the match count and the active set through LiveData. initialize seeds
 * the options once per ViewModel instance, then loads every video in a coroutine and filters them.
 * Each toggle edits the set and filters again. Within each group (muscle, movement, weight type)
 * only one option can be active, because adding one removes its siblings.
 */
package com.belvaro.app.legacy_screens.main.videos.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.app.compose.screen.form.FormVideoData
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class FilterVideoDataViewModel : ViewModel(), KoinComponent {

    // LiveData

    private val _resultsSizeLiveData = MutableLiveData<Int>()
    /**
     * Number of videos that pass every active filter, recomputed on each initialize and toggle.
     */
    val resultsSizeLiveData: LiveData<Int> = _resultsSizeLiveData

    private val _activeFiltersLiveData = MutableLiveData<Set<FilterVideoDataOption>>()
    val activeFiltersLiveData: LiveData<Set<FilterVideoDataOption>> = _activeFiltersLiveData

    // State

    var isInitialized = false

    /**
     * The single source of filter state; filtering reads it directly, and it is the set that gets
     * posted.
     */
    var filterOptions: MutableSet<FilterVideoDataOption> = mutableSetOf()
    var allVideoData: MutableList<FormVideoData> = mutableListOf()

    // Lifecycle

    fun initialize(activeFilterVideoDataOptions: Set<FilterVideoDataOption>) {
        // Setup initial filter FilterOptions
        if (!isInitialized) {
            // On later calls the guard skips this step, so toggles made since the first call are
            // kept and the passed options are ignored.
            filterOptions.apply {
                clear()
                addAll(activeFilterVideoDataOptions)
            }
            isInitialized = true
        }

        // Get all videos
        viewModelScope.launch {
            // Until this runs the list is empty, so a toggle made earlier reports 0 results.
            allVideoData = FormVideoData.values().toMutableList()
            performFiltering()
        }
    }

    /**
     * Removing an option needs no group logic. Adding one swaps out its group siblings, so with
     * {CHEST, BARBELL} active, toggling BACK gives {BACK, BARBELL}. BELVARO_5x5 falls to else and
     * combines with any group.
     */
    fun onFilterVideoDataOptionToggled(filterOption: FilterVideoDataOption) {
        // User removed one of the active filters
        if (filterOptions.contains(filterOption)) {
            filterOptions.remove(filterOption)
            performFiltering()
            return
        }

        // User added a new filter
        // Remove any categories that are grouped
        when (filterOption) {
            FilterVideoDataOption.ABS, FilterVideoDataOption.ARMS, FilterVideoDataOption.BACK, FilterVideoDataOption.CHEST,
            FilterVideoDataOption.LEGS, FilterVideoDataOption.SHOULDERS -> filterOptions.apply {
                remove(FilterVideoDataOption.ABS)
                remove(FilterVideoDataOption.ARMS)
                remove(FilterVideoDataOption.BACK)
                remove(FilterVideoDataOption.CHEST)
                remove(FilterVideoDataOption.LEGS)
                remove(FilterVideoDataOption.SHOULDERS)
            }

            FilterVideoDataOption.SQUAT, FilterVideoDataOption.HIP_HINGE, FilterVideoDataOption.HORIZONTAL_PULL,
            FilterVideoDataOption.HORIZONTAL_PUSH, FilterVideoDataOption.VERTICAL_PULL, FilterVideoDataOption.VERTICAL_PUSH -> filterOptions.apply {
                remove(FilterVideoDataOption.SQUAT)
                remove(FilterVideoDataOption.HIP_HINGE)
                remove(FilterVideoDataOption.HORIZONTAL_PULL)
                remove(FilterVideoDataOption.HORIZONTAL_PUSH)
                remove(FilterVideoDataOption.VERTICAL_PULL)
                remove(FilterVideoDataOption.VERTICAL_PUSH)
            }

            FilterVideoDataOption.BARBELL, FilterVideoDataOption.BODY_WEIGHT,
            FilterVideoDataOption.DUMBBELL, FilterVideoDataOption.MACHINE -> filterOptions.apply {
                remove(FilterVideoDataOption.BARBELL)
                remove(FilterVideoDataOption.BODY_WEIGHT)
                remove(FilterVideoDataOption.DUMBBELL)
                remove(FilterVideoDataOption.MACHINE)
            }

            else -> { }
        }

        // Filter options have been cleared, now add the correct filter option
        filterOptions.add(filterOption)

        // Re-perform filtering with new FilterOptions
        performFiltering()
    }

    // Helpers

    private fun performFiltering() {
        // Filter videos
        val filteredData = allVideoData.filter { video -> video.isVideoDataPassingFilters(filterOptions) }

        // Notify UI about changes
        _resultsSizeLiveData.postValue(filteredData.size)
        // Posts the same mutable set instance rather than a copy.
        _activeFiltersLiveData.postValue(filterOptions)
    }
}
