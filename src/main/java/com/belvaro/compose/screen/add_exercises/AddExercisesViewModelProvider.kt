/*
 * Wraps a view-model store owner, an optional qualifier and an optional parameter supplier as a
 * no-argument function; each call resolves an AddExercisesViewModel through Koin's getViewModel
 * scoped to that owner.
 */
package com.belvaro.compose.screen.add_exercises

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

public class AddExercisesViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> AddExercisesViewModel {
    override fun invoke(): AddExercisesViewModel = owner.getViewModel(
        qualifier = qualifier,
        parameters = parameters,
    )
}
