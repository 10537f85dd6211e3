/*
 * Registers Koin factory bindings for the edit-workout screen's main, working-sets and
 * warm-up-sets view models, so each injection builds a new instance whose single constructor
 * argument is resolved by get().
 */
package com.belvaro.app.compose.screen.edit_workout.di

import com.belvaro.app.compose.screen.edit_workout.EditWorkoutViewModel
import com.belvaro.app.compose.screen.edit_workout.subfragments.warmup_sets.EditWorkoutWarmupSetsViewModel
import com.belvaro.app.compose.screen.edit_workout.subfragments.working_sets.EditWorkoutWorkingSetsViewModel
import org.koin.dsl.module

class EditWorkoutDependencyInjector {
    val modules = module {
        factory { EditWorkoutViewModel(get()) }
        factory { EditWorkoutWorkingSetsViewModel(get()) }
        factory { EditWorkoutWarmupSetsViewModel(get()) }
    }
}
