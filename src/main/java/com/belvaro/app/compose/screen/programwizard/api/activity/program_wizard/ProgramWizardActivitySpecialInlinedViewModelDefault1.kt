/*
 * Function object that gets the activity's ProgramWizardViewModel through Koin on each call. It
 * combines the activity's ViewModelStore, its creation extras and its Koin scope. Because the
 * store belongs to the activity, repeated calls return the instance already kept there instead of
 * building a new one.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

class ProgramWizardActivitySpecialInlinedViewModelDefault1(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ProgramWizardViewModel {
    override operator fun invoke(): ProgramWizardViewModel {
        val viewModelStore = activity.viewModelStore
        // Caller-supplied extras win; when the producer is null, the activity's default creation
        // extras are used instead.
        val extras: CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope: Scope = activity.getKoinScope()
        return resolveViewModel(
            ProgramWizardViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }
}
