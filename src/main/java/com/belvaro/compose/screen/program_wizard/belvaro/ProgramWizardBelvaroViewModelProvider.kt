package com.belvaro.compose.screen.program_wizard.belvaro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the wizard view model through Koin, scoped to owner, so it survives while owner's
 * ViewModelStore does.
 */
internal fun ProgramWizardBelvaroViewModelProvider(
    owner: ViewModelStoreOwner,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?
): ViewModel =
    owner.getViewModel(ProgramWizardBelvaroViewModel::class, qualifier, parameters)
