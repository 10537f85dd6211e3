/*
 * Declares a Koin module that builds LogWorkoutViewModel, filling its twelve dependencies from the
 * container.
 */
package com.belvaro.feat2.logworkout.api

import com.belvaro.feat2.logworkout.api.activity.LogWorkoutViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

class LogWorkoutDependencyInjector {

    val modules = module {
        // Koin's viewModel definition ties each created instance to the Android ViewModel
        // lifecycle of its owner.
        viewModel {
            // Each get() resolves by the parameter's type, so every type must be registered in a
            // loaded module, or creation fails.
            LogWorkoutViewModel(
                databaseRepository = get(),
                remoteDataRepository = get(),
                dataSyncRepository = get(),
                sharedPrefsRepository = get(),
                featureRepository = get(),
                timerRepository = get(),
                ratingPromptRepository = get(),
                googleFitRepository = get(),
                healthConnectRepository = get(),
                timerPrefsRepository = get(),
                analyticsRepo = get(),
                timerRingApi = get(),
            )
        }
    }
}
