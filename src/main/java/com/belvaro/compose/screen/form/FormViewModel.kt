/*
 * Holds the form screen's state as read-only StateFlows. The theme is read once from
 * SharedPrefsRepository at construction. The four video and instruction values start as null until
 * setData fills them from one FormVideoData entry.
 */
package com.belvaro.compose.screen.form

import androidx.lifecycle.ViewModel
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.KoinComponent

class FormViewModel(
    sharedPrefsRepository: SharedPrefsRepository
) : ViewModel(), KoinComponent {

    private val _theme = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    val theme = _theme.asStateFlow()

    private val _shortVideoUrlFlow = MutableStateFlow<String?>(null)
    val shortVideoUrlFlow = _shortVideoUrlFlow.asStateFlow()
    private val _fullVideoUrlFlow = MutableStateFlow<String?>(null)
    val fullVideoUrlFlow = _fullVideoUrlFlow.asStateFlow()
    private val _exerciseFormInstructionsFlow = MutableStateFlow<Int?>(null)
    val exerciseFormInstructionsFlow = _exerciseFormInstructionsFlow.asStateFlow()
    private val _moreInfoUrlFlow = MutableStateFlow<String?>(null)
    val moreInfoUrlFlow = _moreInfoUrlFlow.asStateFlow()


    /**
     * Overwrites all four flows together, so a later call with another entry replaces every value.
     * Nothing here ever changes theme after construction.
     */
    fun setData(videoData: FormVideoData) {
        _shortVideoUrlFlow.value = videoData.shortVideoUrl
        _fullVideoUrlFlow.value = videoData.fullVideoUrl
        _exerciseFormInstructionsFlow.value = videoData.instructions
        _moreInfoUrlFlow.value = videoData.moreInfoUrl
    }
}
