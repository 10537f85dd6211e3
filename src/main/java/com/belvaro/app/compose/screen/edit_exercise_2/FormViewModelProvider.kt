/*
 * Provides a () -> ViewModel factory that builds FormViewModel through Koin's resolveViewModel. It
 * uses the given activity's ViewModelStore and Koin scope, so repeated calls within one activity
 * get the same stored instance.
 */
package com.belvaro.app.compose.screen.edit_exercise_2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.belvaro.app.compose.screen.form.FormViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

// Resolves the FormViewModel from Koin within the activity's scope.
@OptIn(KoinInternalApi::class)
internal class FormViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    /**
     * Creation extras come from the optional producer on each call and otherwise fall back to the
     * activity's default extras. The qualifier and parameters are passed through unchanged.
     */
    override operator fun invoke(): ViewModel = resolveViewModel(
        FormViewModel::class,
        activity.viewModelStore,
        extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = activity.getKoinScope(),
        parameters = parameters
    )
}
