/*
 * Registers a Koin module whose factories build the two program wizard view models from the
 * Android context plus three injected dependencies.
 */
package com.belvaro.app.compose.screen.programwizard.api

import com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ProgramWizardViewModel
import com.belvaro.app.compose.screen.programwizard.api.activity.replace_exercise.ProgramWizardReplaceExerciseViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

class ProgramWizardDependencyInjector {
    val modules = module {
        viewModel {
            // Each get() resolves by its parameter's type, and androidContext() needs Koin started
            // with a context, or creation fails when requested.
            ProgramWizardViewModel(
                androidContext(),
                get(),
                get(),
                get(),
            )
        }

        viewModel {
            ProgramWizardReplaceExerciseViewModel(
                androidContext(),
                get(),
                get(),
                get(),
            )
        }
    }
}
