/*
 * Registers both program wizard view models in a Koin module, each built from the Android context
 * and three dependencies resolved by type.
 */
package com.belvaro.feat2.programwizard.api

import com.belvaro.feat2.programwizard.api.activity.program_wizard.ProgramWizardViewModel
import com.belvaro.feat2.programwizard.api.activity.replace_exercise.ProgramWizardReplaceExerciseViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

class ProgramWizardDependencyInjector {

    val modules = module {
        // Each get() resolves by its constructor parameter type, so those types must be defined in
        // a loaded Koin module.
        viewModel { ProgramWizardViewModel(androidContext(), get(), get(), get()) }
        viewModel { ProgramWizardReplaceExerciseViewModel(androidContext(), get(), get(), get()) }
    }
}
