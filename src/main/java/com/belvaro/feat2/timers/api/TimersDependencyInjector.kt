/*
 * Declares a Koin module that lets Koin build TimersViewModel when one is requested.
 */
package com.belvaro.feat2.timers.api

import com.belvaro.feat2.timers.api.activity.timers.TimersViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

class TimersDependencyInjector {

    val modules = module {

        // Each get() resolves one constructor argument by type, so all six types must already be
        // registered in loaded Koin modules.
        viewModel { TimersViewModel(get(), get(), get(), get(), get(), get()) }
    }
}
