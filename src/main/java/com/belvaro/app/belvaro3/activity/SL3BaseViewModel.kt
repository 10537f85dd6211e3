/*
 * Loads the saved theme for SL3BaseActivity and exposes it as a read-only StateFlow for Compose to
 * collect.
 */
package com.belvaro.app.belvaro3.activity

import androidx.lifecycle.ViewModel
import com.belvaro.app.belvaro3.repos.shared_prefs.SL3SharedPrefsRepo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.KoinComponent

internal class SL3BaseViewModel(
    private val sharedPrefsRepo: SL3SharedPrefsRepo,
) : ViewModel(), KoinComponent {

    /**
     * Seeded once from the stored preference when the view model is built.
     */
    private val _theme = MutableStateFlow(sharedPrefsRepo.theme)
    val theme = _theme.asStateFlow()
}
