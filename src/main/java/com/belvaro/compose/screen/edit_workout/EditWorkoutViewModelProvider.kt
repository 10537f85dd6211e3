/*
 * Resolves the edit-workout view model from Koin for the supplied store owner, waiting until the
 * object is invoked.
 */
package com.belvaro.compose.screen.edit_workout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class EditWorkoutViewModelProvider(
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    /**
     * The return type narrows the declared ViewModel to EditWorkoutViewModel.
     */
    override fun invoke(): EditWorkoutViewModel =
        viewModelStoreOwner.getViewModel(EditWorkoutViewModel::class, qualifier, parameters)
}
