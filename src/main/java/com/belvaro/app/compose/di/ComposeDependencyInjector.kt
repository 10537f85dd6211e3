/*
 * Declares a Koin module that tells the dependency container how to build the app's Compose screen
 * view models and several app-wide singletons. The `viewModelOf` entries resolve every constructor
 * parameter from other definitions by type. The two progress view models are wired by hand so each
 * gets its own `ProgressPrefsRepository` bound to the Android context. Singletons are created on
 * first request and then shared. The module must be loaded by a Koin start that supplies
 * `androidContext`, or resolving the context-based definitions throws.
 */
package com.belvaro.app.compose.di

import com.belvaro.app.belvaro2.server.apis.SLApiService
import com.danikula.videocache.HttpProxyCacheServer
import com.belvaro.app.compose.prefs.DeloadAfterBreakPrefsRepository
import com.belvaro.app.compose.prefs.WhatsNewPrefsRepository
import com.belvaro.app.compose.screen.add_exercises.AddExercisesViewModel
import com.belvaro.app.compose.screen.copy_settings.CopySettingsViewModel
import com.belvaro.app.compose.screen.create_exercise.CreateExerciseViewModel
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel
import com.belvaro.app.compose.screen.editworkout.EditWorkoutViewModel
import com.belvaro.app.compose.screen.exercise_filters.ExerciseFiltersViewModel
import com.belvaro.app.compose.screen.form.FormViewModel
import com.belvaro.app.compose.screen.import_program.ImportProgramViewModel
import com.belvaro.app.compose.screen.main.home.HomeViewModel
import com.belvaro.app.compose.screen.main.progress.ProgressPrefsRepository
import com.belvaro.app.compose.screen.main.progress.list.ProgressListViewModel
import com.belvaro.app.compose.screen.programs.ProgramsViewModel
import com.belvaro.app.compose.screen.progress.ProgressViewModel
import com.belvaro.app.compose.screen.schedule.ScheduleViewModel
import com.belvaro.app.compose.screen.sets_reps_2.SetsReps2ViewModel
import com.belvaro.app.compose.screen.workout_summary.WorkoutSummaryViewModel
import com.belvaro.app.firebase.purchases.repo.FirebasePurchaseRepository
import com.belvaro.app.firebase.share.FirebaseProgramSharingRepository

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

class ComposeDependencyInjector {
    /**
     * Built when the injector is constructed, so each injector instance holds its own module
     * object.
     */
    val modules = module {

        viewModelOf(::HomeViewModel)

        // The three `get()` calls fill the first three parameters by type; the prefs repository is
        // created inline instead of fetched, so every view model instance receives a new one.
        viewModel {
            ProgressListViewModel(
                get(),
                get(),
                get(),
                ProgressPrefsRepository(androidContext())
            )
        }

        // Wired like the list view model, including a new prefs repository per instance.
        viewModel {
            ProgressViewModel(
                get(),
                get(),
                get(),
                ProgressPrefsRepository(androidContext())
            )
        }

        viewModelOf(::ProgramsViewModel)
        viewModelOf(::EditWorkoutViewModel)
        viewModelOf(::AddExercisesViewModel)
        viewModelOf(::CopySettingsViewModel)
        viewModelOf(::ExerciseFiltersViewModel)
        viewModelOf(::WorkoutSummaryViewModel)
        viewModelOf(::ImportProgramViewModel)
        viewModelOf(::CreateExerciseViewModel)
        viewModelOf(::EditExerciseViewModel2)
        viewModelOf(::ScheduleViewModel)
        viewModelOf(::SetsReps2ViewModel)
        viewModelOf(::FormViewModel)
        viewModelOf(::IncrementsViewModel)

        // These prefs repositories and the services below are single instances shared by every
        // consumer that asks Koin for them.
        single { WhatsNewPrefsRepository(androidContext()) }
        single { DeloadAfterBreakPrefsRepository(androidContext()) }
        singleOf(::FirebasePurchaseRepository)
        single { SLApiService() }
        singleOf(::FirebaseProgramSharingRepository)
        // One proxy cache server, so all callers share the same local cache.
        single { HttpProxyCacheServer(androidContext()) }

    }
}
