/*
 * Holds the three values the instructions screen shows, exposed as read-only LiveData backed by
 * private mutable fields. setData fills all three at once from a single ExerciseVideoData entry: a
 * nullable short clip URL, the full video URL and a string resource id.
 */
package com.belvaro.feat.videos.subfragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvaro.feat.videos.model.ExerciseVideoData
import org.koin.core.KoinComponent

class ExerciseInstructionsViewModel(
): ViewModel(), KoinComponent {

    private val _shortVideoUrlLiveData = MutableLiveData<String?>()
    val shortVideoUrlLiveData: LiveData<String?> = _shortVideoUrlLiveData

    private val _fullVideoUrlLiveData = MutableLiveData<String>()
    val fullVideoUrlLiveData: LiveData<String> = _fullVideoUrlLiveData

    private val _exerciseFormInstructionsLiveData = MutableLiveData<Int>()
    val exerciseFormInstructionsLiveData: LiveData<Int> = _exerciseFormInstructionsLiveData

    /**
     * postValue is asynchronous, so values reach observers on a later main-thread pass; observers
     * registered afterwards still get them as the latest value.
     */
    fun setData(videoData: ExerciseVideoData){
        _shortVideoUrlLiveData.postValue(videoData.shortVideoUrl)
        _fullVideoUrlLiveData.postValue(videoData.fullVideoUrl)
        _exerciseFormInstructionsLiveData.postValue(videoData.instructions)
    }
}
