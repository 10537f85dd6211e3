/*
 * Holds the app theme as a read-only StateFlow, loaded once from shared preferences when the view
 * model is built.
 */
package com.belvaro.app.belvaro2.activity

import androidx.lifecycle.ViewModel
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.KoinComponent

class Belvaro2ActivityViewModel(
    private val sharedPrefsRepository: SharedPrefsRepository
) : ViewModel(), KoinComponent {

    /**
     * Nothing in this class writes to _theme, so theme keeps the value read at creation.
     */
    private val _theme = MutableStateFlow(
        sharedPrefsRepository.getTheme(false)
    )
    val theme: StateFlow<Theme> = _theme.asStateFlow()
}
