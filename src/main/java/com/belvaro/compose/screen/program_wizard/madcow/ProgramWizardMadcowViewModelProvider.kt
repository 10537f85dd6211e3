/*
 * A callable that resolves ProgramWizardMadcowViewModel through Koin's resolveViewModel. The
 * instance is kept in the owner's ViewModelStore, and the optional qualifier and parameters are
 * applied with Koin's global root scope.
 */
package com.belvaro.compose.screen.program_wizard.madcow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class ProgramWizardMadcowViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ProgramWizardMadcowViewModel {
        // Owners that do not implement HasDefaultViewModelProviderFactory get
        // CreationExtras.Empty. GlobalContext.get() throws IllegalStateException if Koin has not
        // been started.
        return resolveViewModel(
        ProgramWizardMadcowViewModel::class,
        owner.viewModelStore,
        extras = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty,
        qualifier = qualifier,
        scope = GlobalContext.get().scopeRegistry.rootScope,
        parameters = parameters
    )
    }

}
