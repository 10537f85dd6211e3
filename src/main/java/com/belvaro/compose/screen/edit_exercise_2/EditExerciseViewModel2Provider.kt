/*
 * When invoked, returns the EditExerciseViewModel2 held by the given owner, resolved through Koin
 * with the stored qualifier and optional parameters lambda.
 */
package com.belvaro.compose.screen.edit_exercise_2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// ----- EditExerciseViewModel2 of the owner
class EditExerciseViewModel2Provider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // Resolution goes through the owner's ViewModel store, so calls on the same owner return
        // the stored instance instead of creating a new one.
        return owner.getViewModel(
            clazz = EditExerciseViewModel2::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
