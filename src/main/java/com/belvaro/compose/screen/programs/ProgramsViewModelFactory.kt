/*
 * Resolves ProgramsViewModel through Koin against the given ViewModelStoreOwner, passing the
 * optional qualifier and parameter supplier through unchanged and returning it typed as a plain
 * ViewModel.
 */
package com.belvaro.compose.screen.programs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class ProgramsViewModelFactory(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {
    override fun invoke(): ViewModel = owner.getViewModel<ProgramsViewModel>(qualifier, parameters)
}
