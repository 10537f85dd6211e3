/*
 * Holds the widgets screen's theme, read once from shared preferences when the view model is
 * built, and records in those preferences that the widget promo was dismissed.
 */
package com.belvaro.feat2.widgets.api.activity

import androidx.lifecycle.ViewModel

import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.koin.core.KoinComponent

class WidgetsViewModel(
    private val sharedPrefsRepository: SharedPrefsRepository,
) : ViewModel(), KoinComponent {
    /**
     * The theme is read only at construction with false as its argument, so later preference
     * changes do not reach this flow.
     */
    private val _theme = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    val theme: StateFlow<Theme> = _theme.asStateFlow()

    fun onWidgetScreenDismissed() {
        sharedPrefsRepository.isWidgetPromoDismissed = true
    }
}
