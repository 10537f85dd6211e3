/*
 * Declares a Koin module that builds a new WidgetsViewModel on each injection, resolving
 * SharedPrefsRepository from the container.
 */
package com.belvaro.app.compose.screen.widgets.api

import com.belvaro.app.compose.screen.widgets.api.activity.WidgetsViewModel
import org.koin.dsl.module

class WidgetsDependencyInjector {
    val modules = module {
        factory { WidgetsViewModel(sharedPrefsRepository = get()) }
    }
}
