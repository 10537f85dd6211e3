/*
 * Resolves ProgramWizardBelvaroViewModel from Koin's root scope into the owner's ViewModelStore,
 * so repeated calls with the same owner return the instance already stored there. The qualifier
 * and parameters are passed through unchanged.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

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
internal fun ProgramWizardBelvaroViewModelProvider(
    owner: ViewModelStoreOwner,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?
): ViewModel =
    resolveViewModel(
        ProgramWizardBelvaroViewModel::class,
        owner.viewModelStore,
        extras = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty,
        qualifier = qualifier,
        scope = GlobalContext.get().scopeRegistry.rootScope,
        parameters = parameters
    )
