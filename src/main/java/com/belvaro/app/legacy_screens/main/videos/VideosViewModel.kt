/*
 * Splits every FormVideoData entry into available and unavailable lists according to the pro
 * subscription and publishes them, plus search and filter state, through LiveData.
 * generateExerciseVideoData is the single place that rebuilds the lists. The initial load,
 * preference changes, filter changes and each search open, close or query change all call it. Only
 * the pro branch applies activeFilters and searchQuery. Non-pro users get a plain free/paid split.
 * onVideoItemPressed reads the caches that each rebuild fills, so taps are judged against the
 * latest rebuild.
 */
package com.belvaro.app.legacy_screens.main.videos

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvaro.app.compose.screen.form.FormVideoData
import com.belvaro.app.legacy_screens.main.videos.filter.FilterVideoDataOption
import com.belvaro.app.legacy_screens.main.videos.filter.isVideoDataPassingFilters
import com.belvaro.lib.core.temp.feature.FeatureRepository
import org.koin.core.component.KoinComponent
import java.util.Locale

class VideosViewModel(
    private val featureRepository: FeatureRepository,
) : ViewModel(), KoinComponent {
    var navigation: Navigation? = null

    interface Navigation {
        fun goToGoProActivity()
        fun goToFilterVideosActivity(activeFilters: Set<FilterVideoDataOption>)
        fun goToExerciseVideoActivity(videoData: FormVideoData)
    }

    /**
     * A null value means search is closed. An empty string means it is open with no text, which
     * matches every title because contains("") is true.
     */
    private var searchQuery: String? = null //Observe by observing _searchExercisesLiveData
    private val _availableVideosLiveData = MutableLiveData<List<FormVideoData>>()
    val availableVideosLiveData: LiveData<List<FormVideoData>> =
        _availableVideosLiveData

    private val _unavailableVideosLiveData = MutableLiveData<List<FormVideoData>>()
    val unavailableVideosLiveData: LiveData<List<FormVideoData>> =
        _unavailableVideosLiveData


    private val _areFiltersAppliedLiveData = MutableLiveData<Boolean>()
    val areFiltersAppliedLiveData: LiveData<Boolean> =
        _areFiltersAppliedLiveData

    /**
     * Holds the full unfiltered split. onVideoItemPressed uses it to decide between the video
     * screen and the upgrade screen.
     */
    private val cachedAvailableVideos = ArrayList<FormVideoData>()
    private val cachedUnavailableVideos = ArrayList<FormVideoData>()

    private val _searchExercisesLiveData = MutableLiveData<String?>()
    val searchExercisesLiveData : LiveData<String?> = _searchExercisesLiveData

    private val activeFilters = mutableSetOf<FilterVideoDataOption>()

    /**
     * Fires for a change to any key in these preferences, not only the subscription, and rebuilds
     * the lists each time.
     */
    private val featurePrefsListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
            generateExerciseVideoData(
                isPro = featureRepository.hasProSubscription()
            )
        }

    init {
        generateExerciseVideoData(
            isPro = featureRepository.hasProSubscription(),
        )

        featureRepository.sharedPrefsRepository.sharedPreferences
            .registerOnSharedPreferenceChangeListener(featurePrefsListener)
    }

    /**
     * Clearing both caches first keeps repeated rebuilds from piling up duplicate entries.
     */
    private fun generateExerciseVideoData(isPro: Boolean) {
        cachedAvailableVideos.clear()
        cachedUnavailableVideos.clear()
        val allVideos = FormVideoData.values()

        if (isPro) {
            // The cache takes all videos before filtering, so a pro video hidden by a filter or
            // search still counts as available when tapped.
            cachedAvailableVideos += allVideos.toList()
            _availableVideosLiveData.postValue(
                allVideos
                    .filter { it.isVideoDataPassingFilters(activeFilters) }
                    .filter {
                        // The title is lowercased and then matched ignoring case. For example, the
                        // query "SQU" matches a title "Front Squat".
                        searchQuery == null
                                || it.title.lowercase(locale = Locale.ROOT)
                            .contains(
                                other = searchQuery!!,
                                ignoreCase = true
                            )
                    }
            )
            _unavailableVideosLiveData.postValue(listOf())
        } else {
            // This branch ignores activeFilters and searchQuery, so non-pro lists never shrink
            // when filtering or searching.
            _availableVideosLiveData.postValue(
                allVideos
                    .filter { it.isFree }
                    .also { cachedAvailableVideos += it }
            )
            _unavailableVideosLiveData.postValue(
                allVideos
                    .filter { !it.isFree }
                    .also { cachedUnavailableVideos += it }
            )

        }

        // This is posted in both branches, so it can report true for non-pro users even though
        // their lists are unfiltered.
        _areFiltersAppliedLiveData.postValue(activeFilters.isNotEmpty())
    }

    fun onFilterOptionsApplied(
        filterOptions: Set<FilterVideoDataOption>,
    ) {
        // The new options replace the old ones rather than being merged with them.
        activeFilters.clear()
        activeFilters += filterOptions

        generateExerciseVideoData(
            isPro = featureRepository.hasProSubscription()
        )
    }

    fun onFilterVideosPressed() {
        navigation?.goToFilterVideosActivity(activeFilters)
    }

    fun onSearchItemsClosed() {
        searchQuery = null

        _searchExercisesLiveData.postValue(searchQuery)

        generateExerciseVideoData(isPro = featureRepository.hasProSubscription())
    }

    fun onSearchItemsPressed() {
        searchQuery = ""

        _searchExercisesLiveData.postValue(searchQuery)

        generateExerciseVideoData(isPro = featureRepository.hasProSubscription())
    }

    /**
     * If the query is cleared to null while search is open, search is treated as closed. Later
     * changes are then ignored until onSearchItemsPressed runs again.
     */
    fun onSearchItemsQueryChanged(newQuery: String?) {
        // Query changes are ignored while the search is closed
        if(newQuery != searchQuery && searchQuery != null) {
            searchQuery = newQuery

            _searchExercisesLiveData.postValue(searchQuery)

            generateExerciseVideoData(isPro = featureRepository.hasProSubscription())
        }
    }

    fun onVideoItemPressed(videoData: FormVideoData) {
        // The caches are filled synchronously during the rebuild, while postValue delivers the
        // lists later. This check can therefore use data newer than what is on screen.
        if(cachedAvailableVideos.contains(videoData)) {
            navigation?.goToExerciseVideoActivity(videoData)
        } else {
            navigation?.goToGoProActivity()
        }
    }
}
