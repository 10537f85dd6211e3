/*
 * Registers the three edit-workout view models with Koin as view-model factories, each built from
 * one constructor dependency that Koin resolves with get() when the view model is requested; the
 * module takes effect only once loaded into Koin.
 */
package com.belvaro.feat.edit_workout.di

import com.belvaro.feat.edit_workout.EditWorkoutViewModel
import com.belvaro.feat.edit_workout.subfragments.warmup_sets.EditWorkoutWarmupSetsViewModel
import com.belvaro.feat.edit_workout.subfragments.working_sets.EditWorkoutWorkingSetsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

class EditWorkoutDependencyInjector {

    val modules = module {
        viewModel { EditWorkoutViewModel(get()) }
        viewModel { EditWorkoutWorkingSetsViewModel(get()) }
        viewModel { EditWorkoutWarmupSetsViewModel(get()) }
    }
}
