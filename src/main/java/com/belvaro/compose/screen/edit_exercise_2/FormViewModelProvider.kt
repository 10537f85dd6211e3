/*
 * Each invoke call resolves the owner's FormViewModel through Koin, forwarding the stored
 * qualifier and the optional parameters lambda unchanged.
 */
package com.belvaro.compose.screen.edit_exercise_2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

import com.belvaro.compose.screen.form.FormViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// ----- FormViewModel of the owner
class FormViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // The instance lives in the owner's ViewModel store, so it outlives a single call and is
        // shared by every caller that uses the same owner.
        return owner.getViewModel(
            clazz = FormViewModel::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
