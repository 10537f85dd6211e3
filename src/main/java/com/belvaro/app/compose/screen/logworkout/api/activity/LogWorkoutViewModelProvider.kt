/*
 * Builds the activity's LogWorkoutViewModel through Koin as a function object. The instance lives
 * in the activity's ViewModelStore, so repeated invocations for the same store get the same
 * ViewModel back instead of creating another one.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

class LogWorkoutViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> LogWorkoutViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): LogWorkoutViewModel {
        // Storing the ViewModel in this store makes its lifetime follow the activity's store
        // rather than one invoke call.
        val owner = activity.viewModelStore
        // Caller-supplied extras win. Without a producer, the activity's default creation extras
        // are used.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        // Koin looks up or creates the ViewModel by class and qualifier in the store, resolving
        // dependencies from the activity's Koin scope.
        return resolveViewModel<LogWorkoutViewModel>(
            vmClass = LogWorkoutViewModel::class,
            viewModelStore = owner,
            extras = extras,
            qualifier = qualifier,
            scope = activity.getKoinScope(),
            parameters = parameters
        )
    }
}
