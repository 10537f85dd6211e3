/*
 * Holds the screen's theme and one exercise's form data as read-only StateFlows. The four data
 * flows start at null and change only when setData copies an entry into them.
 */
package com.belvaro.app.compose.screen.form

import androidx.lifecycle.ViewModel
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.KoinComponent

class FormViewModel(
    sharedPrefsRepository: SharedPrefsRepository
) : ViewModel(), KoinComponent {

    /**
     * Read once from the preferences at construction, with false as the argument. Nothing in this
     * class writes _theme again.
     */
    private val _theme = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    val theme: StateFlow<Theme> = _theme.asStateFlow()

    private val _shortVideoUrlFlow = MutableStateFlow<String?>(null)
    val shortVideoUrlFlow = _shortVideoUrlFlow.asStateFlow()

    private val _fullVideoUrlFlow = MutableStateFlow<String?>(null)
    val fullVideoUrlFlow = _fullVideoUrlFlow.asStateFlow()

    private val _exerciseFormInstructionsFlow = MutableStateFlow<Int?>(null)
    val exerciseFormInstructionsFlow = _exerciseFormInstructionsFlow.asStateFlow()

    private val _moreInfoUrlFlow = MutableStateFlow<String?>(null)
    val moreInfoUrlFlow = _moreInfoUrlFlow.asStateFlow()

    /**
     * Set the form data to be used by the view
     */
    fun setData(videoData: FormVideoData) {
        // All four values are overwritten on every call, nulls included, so a later entry with no
        // short clip clears the previous one.
        _shortVideoUrlFlow.value = videoData.shortVideoUrl
        _fullVideoUrlFlow.value = videoData.fullVideoUrl
        _exerciseFormInstructionsFlow.value = videoData.instructions
        _moreInfoUrlFlow.value = videoData.moreInfoUrl
    }
}
