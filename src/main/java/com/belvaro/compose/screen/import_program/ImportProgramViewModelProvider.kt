/*
 * Acts as a no-argument factory that fetches an ImportProgramViewModel through Koin for the given
 * store owner, optional qualifier and optional lazy parameters.
 */
package com.belvaro.compose.screen.import_program

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ImportProgramViewModelProvider(
    private val owner : ViewModelStoreOwner,
    private val qualifier : Qualifier?,
    private val parameters : (() -> ParametersHolder)?
) : () -> ViewModel {
    override operator fun invoke() : ViewModel {
        // Koin resolves through the owner's ViewModelStore, so repeated invocations for the same
        // owner and qualifier return the stored instance.
        return owner.getViewModel(ImportProgramViewModel::class, qualifier, parameters)
    }
}
