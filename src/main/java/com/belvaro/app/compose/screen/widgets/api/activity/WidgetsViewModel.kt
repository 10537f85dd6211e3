/*
 * Exposes the stored theme to the widgets screen as a read-only StateFlow, and writes the widget
 * promo dismissed flag when that screen is dismissed.
 */
package com.belvaro.app.compose.screen.widgets.api.activity

import androidx.lifecycle.ViewModel
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.KoinComponent

class WidgetsViewModel(
    private val sharedPrefsRepository: SharedPrefsRepository
) : ViewModel(), KoinComponent {

    /**
     * Seeded once at construction from getTheme(false); nothing in this class updates it
     * afterwards.
     */
    private val _theme = MutableStateFlow<Theme>(sharedPrefsRepository.getTheme(false))
    val theme: StateFlow<Theme> = _theme.asStateFlow()

    /**
     * Always writes true; no method here clears the flag.
     */
    fun onWidgetScreenDismissed() {
        sharedPrefsRepository.setWidgetPromoDismissed(true)
    }
}
