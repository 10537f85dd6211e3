/*
 * Gives Koin a () -> ViewModel factory for IncrementsViewModel. The instance is kept in the
 * activity's ViewModelStore and resolved in its Koin scope, so every caller within one activity
 * shares one IncrementsViewModel.
 */
package com.belvaro.app.compose.screen.edit_exercise_2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

// Resolves the IncrementsViewModel from Koin within the activity's scope.
@OptIn(KoinInternalApi::class)
internal class IncrementsViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    /**
     * Extras are taken from extrasProducer when it is given and otherwise from the activity's
     * defaults. The qualifier and parameters go to Koin as received.
     */
    override operator fun invoke(): ViewModel = resolveViewModel(
        IncrementsViewModel::class,
        activity.viewModelStore,
        extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = activity.getKoinScope(),
        parameters = parameters
    )
}
