package com.belvaro.compose.screen.program_wizard.madcow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the view model through Koin, scoped to the owner's store. Repeated calls on the same
 * owner return the same instance rather than creating a new one.
 */
class ProgramWizardMadcowViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ProgramWizardMadcowViewModel {
        return owner.getViewModel(clazz = ProgramWizardMadcowViewModel::class, qualifier, parameters)
    }

}
