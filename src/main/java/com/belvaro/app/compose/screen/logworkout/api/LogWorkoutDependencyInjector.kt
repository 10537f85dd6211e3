/*
 * Declares a Koin module that builds LogWorkoutViewModel. Each constructor argument is filled with
 * get() from whatever the container has registered for that parameter's type.
 */
package com.belvaro.app.compose.screen.logworkout.api

import com.belvaro.app.compose.screen.logworkout.api.activity.LogWorkoutViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

class LogWorkoutDependencyInjector {

    /**
     * This module must be loaded into Koin before the view model is first requested. Otherwise
     * resolution fails.
     */
    val modules = module {
        // viewModel ties each instance to the owner that requests it, so the same owner gets the
        // same instance back.
        viewModel {
            // Arguments are named, so their order does not matter. get() infers each type from its
            // parameter, and any type without a binding makes creation throw.
            LogWorkoutViewModel(
                databaseRepository = get(), // DatabaseRepository
                remoteDataRepository = get(), // RemoteDataRepository
                dataSyncRepository = get(), // DataSyncRepository
                sharedPrefsRepository = get(), // SharedPrefsRepository
                featureRepository = get(), // FeatureRepository
                timerRepository = get(), // TimerRepository
                ratingPromptRepository = get(), // RatingPromptRepository
                googleFitRepository = get(), // GoogleFitRepository
                healthConnectRepository = get(), // HealthConnectRepository
                timerPrefsRepository = get(), // TimerPrefsRepository
                timerRingApi = get(), // TimerRingApi
                remindersPrefsRepository = get(), // RemindersPrefsRepository
                remindersRepository = get(), // RemindersRepository
                sl3AnalyticsRepo = get(),
            )
        }
    }
}
