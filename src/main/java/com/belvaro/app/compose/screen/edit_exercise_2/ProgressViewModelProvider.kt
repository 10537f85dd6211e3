/*
 * Builds ProgressViewModel through Koin's resolveViewModel as a () -> ViewModel function. Storing
 * it in the activity's ViewModelStore means the activity's callers share one instance, so state
 * set up on it once can be read again later.
 */
package com.belvaro.app.compose.screen.edit_exercise_2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.belvaro.app.compose.screen.progress.ProgressViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

// Resolves the ProgressViewModel from Koin within the activity's scope.
@OptIn(KoinInternalApi::class)
internal class ProgressViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    /**
     * When extrasProducer is null, the activity's defaultViewModelCreationExtras are used. The
     * qualifier and the parameters lambda are forwarded to Koin unchanged.
     */
    override operator fun invoke(): ViewModel = resolveViewModel(
        ProgressViewModel::class,
        activity.viewModelStore,
        extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = activity.getKoinScope(),
        parameters = parameters
    )
}
