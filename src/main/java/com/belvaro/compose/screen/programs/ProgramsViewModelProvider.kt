/*
 * Wraps a Koin view-model lookup in a zero-argument function, so callers can obtain
 * ProgramsViewModel without holding the owner, qualifier or parameters themselves.
 */
package com.belvaro.compose.screen.programs

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [ProgramsViewModel] through Koin for the given [owner].
 */
class ProgramsViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ProgramsViewModel {
    /**
     * Repeated calls on one owner return the instance already in its ViewModelStore; null
     * qualifier or parameters select the default definition without arguments.
     */
    override fun invoke(): ProgramsViewModel = owner.getViewModel(
        clazz = ProgramsViewModel::class,
        qualifier = qualifier,
        parameters = parameters,
    )
}
