/*
 * Registers a Koin module from which Koin creates TimersViewModel instances with the viewModel
 * factory.
 */
package com.belvaro.app.compose.screen.timers.api

import com.belvaro.app.compose.screen.timers.api.activity.timers.TimersViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

class TimersDependencyInjector {

    val modules = module {
        viewModel {
            // Each get() resolves one constructor argument by type from the Koin graph.
            TimersViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }
    }

}
