/*
 * Builds the ImportProgramViewModel for an activity through Koin as a no-argument function, so a
 * caller can defer creating it until the first call. Lookup goes through the activity's
 * ViewModelStore and Koin scope.
 */
package com.belvaro.app.compose.screen.import_program

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
class ImportProgramActivityViewModelInitializer(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ImportProgramViewModel {
    /**
     * Without an extras producer, the activity's default creation extras are used. The qualifier
     * and parameters are passed through as given, and null means none.
     */
    override fun invoke(): ImportProgramViewModel = resolveViewModel(
        vmClass = ImportProgramViewModel::class,
        viewModelStore = activity.viewModelStore,
        extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = activity.getKoinScope(),
        parameters = parameters
    )
}
